/*
 * Entity for one address-book contact, keyed by a primitive long id. Identity rests on the id
 * alone: equals and hashCode read only id. replace overwrites every field, so after it the bean
 * equals the one it copied.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBContactBean
 * @Description 通讯录联系人数据表
 */
public class DBContactBean extends BaseBean {

    /**
     * Primitive, so it defaults to 0 and is never null; the DAO binds it on every insert.
     */
    private long id;
    private String name;
    private String number;          //去掉区号的号码
    private String displayNumber;   //展示的号码
    private String code;            //国家区号
    private String contactId;
    private String avatar;
    private String letters;         //索引字母
    /**
     * Stored as 0 or 1 in a NOT NULL column, like favorite.
     */
    private boolean weContact;
    private boolean favorite;

    /**
     * Arguments follow the DAO's column order, which readEntity relies on when it builds a bean
     * from a cursor.
     */
    public DBContactBean(long id, String name, String number, String displayNumber, String code,
            String contactId, String avatar, String letters, boolean weContact, boolean favorite) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.displayNumber = displayNumber;
        this.code = code;
        this.contactId = contactId;
        this.avatar = avatar;
        this.letters = letters;
        this.weContact = weContact;
        this.favorite = favorite;
    }

    public DBContactBean() {
    }

    /**
     * Copies every field of other into this bean, id included.
     */
    public void replace(DBContactBean other) {
        // The id is copied too, so afterwards this bean equals other and lands in the same hash
        // bucket.
        this.id = other.id;
        this.name = other.name;
        this.number = other.number;
        this.displayNumber = other.displayNumber;
        this.code = other.code;
        this.contactId = other.contactId;
        this.avatar = other.avatar;
        this.letters = other.letters;
        this.weContact = other.weContact;
        this.favorite = other.favorite;
    }

    /**
     * Two beans are equal when their ids are, so a bean carrying only an id finds its row in a list.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DBContactBean) {
            // Null fails the instanceof test and yields false.
            return id == ((DBContactBean) obj).id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the way Long.hashCode does, so equal ids give equal hashes; id
        // 4294967296 (1 << 32) hashes to 1.
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean getWeContact() {
        return weContact;
    }

    public void setWeContact(boolean weContact) {
        this.weContact = weContact;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
