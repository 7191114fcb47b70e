/*
 * One rate row: a country iso, a dialed-number prefix, the rate held as text in point, a route
 * name and a group_id that ties rows together. The getters and setters do no parsing or
 * validation, so turning point into a number and matching prefixes against a dialed number fall to
 * the caller.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBRateBean
 * @Description 通话费率数据表，数据来自下载的费率文件
 */
public class DBRateBean extends BaseBean {

    private long id;
    private int group_id;
    private String iso;
    private String prefix;
    /**
     * Held as a String, so callers must parse it and handle text that is not a number.
     */
    private String point;
    private String named_route_name;

    /**
     * Arguments follow the field order; group_id is the only int among them after id.
     */
    public DBRateBean(long id, int group_id, String iso, String prefix, String point, String named_route_name) {
        this.id = id;
        this.group_id = group_id;
        this.iso = iso;
        this.prefix = prefix;
        this.point = point;
        this.named_route_name = named_route_name;
    }

    public DBRateBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getNamed_route_name() {
        return named_route_name;
    }

    public void setNamed_route_name(String named_route_name) {
        this.named_route_name = named_route_name;
    }
}
