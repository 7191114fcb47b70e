/*
 * Holds a file string and an md5 string, with value equality over both.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Objects;

/**
 * Saved in SP by its toString(); equals tells whether the server's rate file changed.
 */
public class ResRateVersionBean extends BaseBean {

    private String file;
    private String md5;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses and is false for null, so equals(null) returns false.
        if (!(o instanceof ResRateVersionBean)) return false;
        ResRateVersionBean that = (ResRateVersionBean) o;
        // Objects.equals treats two nulls as equal; the same file with a different md5 makes the
        // beans unequal.
        return Objects.equals(file, that.file) && Objects.equals(md5, that.md5);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal beans always get equal hash codes.
        return Objects.hash(file, md5);
    }
}
