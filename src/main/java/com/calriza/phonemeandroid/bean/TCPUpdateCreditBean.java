/*
 * Holds one credit record as fourteen fields. They are ids, a SIP value, point amounts and type, a
 * client IP and its location, iso and platform strings, a version, a log time and a charge flag.
 * Field and accessor names keep snake_case, as in setTotal_points, so the accessor names follow
 * the field names exactly. Every accessor stores or returns its value with no checks.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 发送credit给后台
 */
public class TCPUpdateCreditBean extends BaseBean {
    /**
     * The boolean getter uses the is prefix, as in isCharge_to_fsgui_flag, and returns false until
     * set.
     */
    private boolean charge_to_fsgui_flag;
    private String iso;
    /**
     * total_points and points are independent ints. Setting points does not change total_points,
     * and nothing checks that one fits within the other.
     */
    private int total_points;
    private String points_type;
    private String version;
    private String platform;
    private String ip_location;
    /**
     * log_time is kept as a string, and this class imposes no date format on it.
     */
    private String log_time;
    private int points;
    private int relation_id;
    private int user_id;
    private String client_ip;
    private String sip;
    /**
     * id is an int here, while MyOutboundSuiteBean holds its id as a long.
     */
    private int id;

    public boolean isCharge_to_fsgui_flag() {
        return charge_to_fsgui_flag;
    }

    public void setCharge_to_fsgui_flag(boolean charge_to_fsgui_flag) {
        this.charge_to_fsgui_flag = charge_to_fsgui_flag;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public String getPoints_type() {
        return points_type;
    }

    public void setPoints_type(String points_type) {
        this.points_type = points_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIp_location() {
        return ip_location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
