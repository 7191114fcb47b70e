/*
 * Wraps a list of RateListBean rows with one getter and setter; the list is stored without copying
 * and is null until set. Each nested row holds a countryEn name, an iso code, a double rate and a
 * letters string.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class GlobalSmsrateListBean extends BaseBean {

    private List<RateListBean> rateList;

    public List<RateListBean> getRateList() {
        return rateList;
    }

    public void setRateList(List<RateListBean> rateList) {
        this.rateList = rateList;
    }
    /**
     * letters is set by the client (first letter of countryEn).
     */

    public static class RateListBean extends BaseBean {

        private String countryEn;
        private String iso;
        /**
         * A double, so decimal rates such as 0.1 are held as the nearest binary value; display
         * code should round when formatting.
         */
        private double rate;
        private String letters;

        public String getCountryEn() {
            return countryEn;
        }

        public void setCountryEn(String countryEn) {
            this.countryEn = countryEn;
        }

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        /**
         * Returns null for any row whose setLetters was never called, so grouping by letters must
         * handle null.
         */
        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }
    }
}
