package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(
nameInDb = "DBNUM_FUNCTION_BEAN"
)
public class DBNumFunctionBean extends BaseBean{
    @Id
    private long id;                                //DB标识

    private String disNumber;
    private String prefix;
    private String code;

    private String realNumber;                      //号码
    private String userSip;

    private boolean mute;                           //免打扰
    private boolean black;                          //黑名单
    private boolean top;                            //置顶
    private boolean hide;                           //隐藏
    private boolean delete;                         //删除

    @Generated(hash = 1856577159)
public DBNumFunctionBean(long id, String disNumber, String prefix, String code,
        String realNumber, String userSip, boolean mute, boolean black,
        boolean top, boolean hide, boolean delete) {
    this.id = id;
    this.disNumber = disNumber;
    this.prefix = prefix;
    this.code = code;
    this.realNumber = realNumber;
    this.userSip = userSip;
    this.mute = mute;
    this.black = black;
    this.top = top;
    this.hide = hide;
    this.delete = delete;
}

    @Generated(hash = 1422076686)
public DBNumFunctionBean() {
}

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealNumber() {
        return this.realNumber;
    }

    public void setRealNumber(String realNumber) {
        this.realNumber = realNumber;
    }

    public boolean getMute() {
        return this.mute;
    }

    public void setMute(boolean isMute) {
        this.mute = isMute;
    }

    public boolean getBlack() {
        return this.black;
    }

    public void setBlack(boolean isBlack) {
        this.black = isBlack;
    }

    public boolean getTop() {
        return this.top;
    }

    public void setTop(boolean isTop) {
        this.top = isTop;
    }

    public boolean getHide() {
        return this.hide;
    }

    public void setHide(boolean isHide) {
        this.hide = isHide;
    }

    public boolean getDelete() {
        return this.delete;
    }

    public void setDelete(boolean isDelete) {
        this.delete = isDelete;
    }

    public String getDisNumber() {
        return this.disNumber;
    }

    public void setDisNumber(String disNumber) {
        this.disNumber = disNumber;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUserSip() {
        return this.userSip;
    }

    public void setUserSip(String userSip) {
        this.userSip = userSip;
    }

}
