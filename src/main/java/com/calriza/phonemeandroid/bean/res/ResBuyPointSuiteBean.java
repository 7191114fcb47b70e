/*
 * Describes one suite with an id and name, an int points count, a double price, and two flags,
 * firstCharge and select.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResBuyPointSuiteBean extends BaseBean {

    private String id;
    private String name;
    private int points;
    /**
     * A primitive double, so binary rounding applies; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double price;
    private boolean firstCharge;
    /**
     * Starts false and changes only through setSelect; nothing here ties it to the other fields.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isFirstCharge() {
        return firstCharge;
    }

    public void setFirstCharge(boolean firstCharge) {
        this.firstCharge = firstCharge;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
