/*
 * Holds two lists of country entries, bests and others. Each entry carries iso, name, prefix and
 * service strings plus a hasStateList flag. The getters return the stored list objects themselves,
 * so a caller that changes a returned list changes the bean.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class ResBCCountryBean extends BaseBean {

    /**
     * Null until set; the bean does not replace a missing list with an empty one.
     */
    private List<NumCountryBean> bests;
    private List<NumCountryBean> others;

    public List<NumCountryBean> getBests() {
        return bests;
    }

    public void setBests(List<NumCountryBean> bests) {
        this.bests = bests;
    }

    public List<NumCountryBean> getOthers() {
        return others;
    }

    public void setOthers(List<NumCountryBean> others) {
        this.others = others;
    }

    /**
     * Static nested, so entries can be built without an outer ResBCCountryBean.
     */
    public static class NumCountryBean extends BaseBean {

        private String iso;
        private String name;
        private String prefix;
        private String service;
        /**
         * Primitive boolean read through isHasStateList; it reads false when never set.
         */
        private boolean hasStateList;

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public boolean isHasStateList() {
            return hasStateList;
        }

        public void setHasStateList(boolean hasStateList) {
            this.hasStateList = hasStateList;
        }
    }
}
