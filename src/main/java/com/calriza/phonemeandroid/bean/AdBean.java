/*
 * Holds four String values describing one ad placement as a mutable bean, each with a plain getter
 * and setter and null until set.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class AdBean extends BaseBean {
   private String adPlace;
   private String adSourceName;
   private String adFormatType;
   /**
    * adPlaceID and adPlace are separate fields, and setting one never changes the other.
    */
   private String adPlaceID;

    public String getAdPlace() {
        return adPlace;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }
}
