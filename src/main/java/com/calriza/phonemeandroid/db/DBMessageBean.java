/*
 * Holds one chat message as a row of the DBMESSAGE_BEAN table, which DBMessageBeanDao reads and
 * writes. The DAO builds instances through the full constructor when reading rows, and reads them
 * back through the getters when binding statements.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Date;

/**
 * @ClassName DBMessageBean
 * @Description 聊天记录数据表
 */
public class DBMessageBean extends BaseBean {
  /**
   * Null until the row is inserted; DBMessageBeanDao.updateKeyAfterInsert then sets it to the
   * SQLite row id.
   */
  private Long id; //与数据库表主键ID对应
  private String mNum; //我的号码
  private String hDisNum; //通讯录展示的号码
  private String hNum; //与我通信的通讯录号码
  private String hCode; //通讯录号码对应的国家iso码，用于显示国旗
  private String content; //聊天内容
  /**
   * Stored in a NOT NULL column, so an unset status is saved as 0; the same holds for msgType.
   */
  private int status;   //消息发送的状态
  /**
   * Saved as 1 or 0; on reading, any non-zero value becomes true, and the same holds for mine.
   */
  private boolean read; //这是是否读过
  private boolean mine; //是否是我的消息
  private int msgType; //消息的模式，是否是什么类型，案例 视频，文字，语音，文件,用户自己添加的自定义消息
  private String netPath;  //服务器保存的资源，图片，语音，文件所对应的服务器地址路径,在语音至文下，则保存的是语音转文之后的文字
  private String localPath; //保存在手机本地的路径
  /**
   * Persisted as epoch milliseconds; a null date is stored as a NULL column.
   */
  private Date date; //时间
  private String userSip;  //用户的sip账号
  private String attach; // 一些在IMMessage的attach属性

  /**
   * The parameter order follows column ordinals 0 to 14, which DBMessageBeanDao.readEntity depends
   * on when it builds beans from a cursor.
   */
  public DBMessageBean(Long id, String mNum, String hDisNum, String hNum, String hCode,
      String content, int status, boolean read, boolean mine, int msgType, String netPath,
      String localPath, Date date, String userSip, String attach) {
    this.id = id;
    this.mNum = mNum;
    this.hDisNum = hDisNum;
    this.hNum = hNum;
    this.hCode = hCode;
    this.content = content;
    this.status = status;
    this.read = read;
    this.mine = mine;
    this.msgType = msgType;
    this.netPath = netPath;
    this.localPath = localPath;
    this.date = date;
    this.userSip = userSip;
    this.attach = attach;
  }

  /**
   * Leaves id null, so inserting the bean lets SQLite assign the key.
   */
  public DBMessageBean() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getMNum() {
    return mNum;
  }

  public void setMNum(String mNum) {
    this.mNum = mNum;
  }

  public String getHDisNum() {
    return hDisNum;
  }

  public void setHDisNum(String hDisNum) {
    this.hDisNum = hDisNum;
  }

  public String getHNum() {
    return hNum;
  }

  public void setHNum(String hNum) {
    this.hNum = hNum;
  }

  public String getHCode() {
    return hCode;
  }

  public void setHCode(String hCode) {
    this.hCode = hCode;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * DBMessageBeanDao calls getRead and getMine by these exact names, so renaming them means
   * changing the DAO too.
   */
  public boolean getRead() {
    return read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public boolean getMine() {
    return mine;
  }

  public void setMine(boolean mine) {
    this.mine = mine;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public String getNetPath() {
    return netPath;
  }

  public void setNetPath(String netPath) {
    this.netPath = netPath;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getUserSip() {
    return userSip;
  }

  public void setUserSip(String userSip) {
    this.userSip = userSip;
  }

  public String getAttach() {
    return attach;
  }

  public void setAttach(String attach) {
    this.attach = attach;
  }
}
