/*
 * Maps a country iso and a code to a state's letters and full name. There is no id field, so
 * nothing here tells apart two rows with the same iso and code.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBStateBean
 * @Description 号码所属州数据表
 */
public class DBStateBean extends BaseBean {

    private String iso;
    private String code;
    private String letters;
    private String name;

    /**
     * The four Strings come in field order: iso, code, letters, then name.
     */
    public DBStateBean(String iso, String code, String letters, String name) {
        this.iso = iso;
        this.code = code;
        this.letters = letters;
        this.name = name;
    }

    public DBStateBean() {
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
