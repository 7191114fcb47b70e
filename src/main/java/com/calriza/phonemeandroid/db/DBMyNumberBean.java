package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(
active = false,
nameInDb = "DBMY_NUMBER_BEAN"
)

public class DBMyNumberBean extends BaseBean{
    @Id
    private long id;                            //DB标识
    //子类号码属性
    private boolean ariplaneModeFlag;           //是否已关闭通话
    private String iso;                         //国家码
    private int incomeCallMinutes;              //总呼入限制
    private String prefix;                      //前缀
    private Double monthlyRentalRate;           //月租

    private String validDate;                   //到期时间
    private String buyDate;                     //购买时间

    private Double sendMmsAmount;               //总发MMS条数
    private String numberId;                    //号码id
    private String type;                        //号码类型

    private Double mmsRate;                     //MMS费率
    private int remainderIncomeCallMinutes;     //剩余呼入分钟数

    private String privoder;                    //号码提供商
    private boolean muteFlag;                   //免打扰
    private String sip;                         //账号

    private boolean subRenewFlag;               //可否续费
    private String suiteName;                   //套餐名
    private long suiteId;                       //套餐id

    private String orderNo;                     //订单号
    private String outboundSuiteList;           //呼出套餐列表
    private Double remainderSendSmsAmount;      //剩余发SMS总条数

    private Double remainderSendMmsAmout;       //余发MMS总条数
    private Double sendSmsAmount;               //总发SMS条数
    private int renewMonths;                    //续费月数

    private String gmtCreate;                   //创建时间
    private int feeType;                        //类型
    private int userId;                         //所属id
    private int subStatus;                      //状态

    private int remainderCalloutMinutes;        //余呼出分钟数
    private boolean voiceEnabled;               //语音是否启用
    private String subProductType;              //子产品类型

    private Double smsRate;                    //SMS费率
    private Double voiceRate;                   //语音费率

    private String phoneNumber;                 //手机号
    private boolean smsEnabled;                 //SMS是否启用
    private boolean mmsEnabled;                 //MMS是否启用

    private String subProductId;                //子产品id
    private String region;                      //子区域
    private String nextResetSuiteDate;          //下次重置套餐日期

    private int status;                         //号码状态
    //号码功能属性
    private String nickname;                    //昵称
    private String voiceMailGreet;              //语音留言

    private boolean openVoiceMail;              //语音留言开启
    private boolean defaultVoiceMail;           //默认语音留言
    private boolean openTransfer;               //呼叫转移

    private String transferNumber;              //转接号码
    private String transferIso;                 //转接国家码

    public int getRemainderCalloutMinutes() {
        return remainderCalloutMinutes;
    }

    public void setRemainderCalloutMinutes(int remainderCalloutMinutes) {
        this.remainderCalloutMinutes = remainderCalloutMinutes;
    }

    @Override
    public boolean equals(Object obj) {
        if(null == obj){
            return false;
        }

        if(obj instanceof DBMyNumberBean){
            DBMyNumberBean bean = (DBMyNumberBean) obj;
            return id == bean.id;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Generated(hash = 1942298169)
    public DBMyNumberBean(long id, boolean ariplaneModeFlag, String iso,
            int incomeCallMinutes, String prefix, Double monthlyRentalRate,
            String validDate, String buyDate, Double sendMmsAmount, String numberId,
            String type, Double mmsRate, int remainderIncomeCallMinutes,
            String privoder, boolean muteFlag, String sip, boolean subRenewFlag,
            String suiteName, long suiteId, String orderNo,
            String outboundSuiteList, Double remainderSendSmsAmount,
            Double remainderSendMmsAmout, Double sendSmsAmount, int renewMonths,
            String gmtCreate, int feeType, int userId, int subStatus,
            int remainderCalloutMinutes, boolean voiceEnabled,
            String subProductType, Double smsRate, Double voiceRate,
            String phoneNumber, boolean smsEnabled, boolean mmsEnabled,
            String subProductId, String region, String nextResetSuiteDate,
            int status, String nickname, String voiceMailGreet,
            boolean openVoiceMail, boolean defaultVoiceMail, boolean openTransfer,
            String transferNumber, String transferIso) {
        this.id = id;
        this.ariplaneModeFlag = ariplaneModeFlag;
        this.iso = iso;
        this.incomeCallMinutes = incomeCallMinutes;
        this.prefix = prefix;
        this.monthlyRentalRate = monthlyRentalRate;
        this.validDate = validDate;
        this.buyDate = buyDate;
        this.sendMmsAmount = sendMmsAmount;
        this.numberId = numberId;
        this.type = type;
        this.mmsRate = mmsRate;
        this.remainderIncomeCallMinutes = remainderIncomeCallMinutes;
        this.privoder = privoder;
        this.muteFlag = muteFlag;
        this.sip = sip;
        this.subRenewFlag = subRenewFlag;
        this.suiteName = suiteName;
        this.suiteId = suiteId;
        this.orderNo = orderNo;
        this.outboundSuiteList = outboundSuiteList;
        this.remainderSendSmsAmount = remainderSendSmsAmount;
        this.remainderSendMmsAmout = remainderSendMmsAmout;
        this.sendSmsAmount = sendSmsAmount;
        this.renewMonths = renewMonths;
        this.gmtCreate = gmtCreate;
        this.feeType = feeType;
        this.userId = userId;
        this.subStatus = subStatus;
        this.remainderCalloutMinutes = remainderCalloutMinutes;
        this.voiceEnabled = voiceEnabled;
        this.subProductType = subProductType;
        this.smsRate = smsRate;
        this.voiceRate = voiceRate;
        this.phoneNumber = phoneNumber;
        this.smsEnabled = smsEnabled;
        this.mmsEnabled = mmsEnabled;
        this.subProductId = subProductId;
        this.region = region;
        this.nextResetSuiteDate = nextResetSuiteDate;
        this.status = status;
        this.nickname = nickname;
        this.voiceMailGreet = voiceMailGreet;
        this.openVoiceMail = openVoiceMail;
        this.defaultVoiceMail = defaultVoiceMail;
        this.openTransfer = openTransfer;
        this.transferNumber = transferNumber;
        this.transferIso = transferIso;
    }

    @Generated(hash = 591677959)
    public DBMyNumberBean() {
    }

    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public boolean getAriplaneModeFlag() {
        return this.ariplaneModeFlag;
    }
    public void setAriplaneModeFlag(boolean ariplaneModeFlag) {
        this.ariplaneModeFlag = ariplaneModeFlag;
    }
    public String getIso() {
        return this.iso;
    }
    public void setIso(String iso) {
        this.iso = iso;
    }
    public int getIncomeCallMinutes() {
        return this.incomeCallMinutes;
    }
    public void setIncomeCallMinutes(int incomeCallMinutes) {
        this.incomeCallMinutes = incomeCallMinutes;
    }
    public String getPrefix() {
        return this.prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public Double getMonthlyRentalRate() {
        return this.monthlyRentalRate;
    }
    public void setMonthlyRentalRate(Double monthlyRentalRate) {
        this.monthlyRentalRate = monthlyRentalRate;
    }
    public String getValidDate() {
        return this.validDate;
    }
    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
    public String getBuyDate() {
        return this.buyDate;
    }
    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }
    public Double getSendMmsAmount() {
        return this.sendMmsAmount;
    }
    public void setSendMmsAmount(Double sendMmsAmount) {
        this.sendMmsAmount = sendMmsAmount;
    }
    public String getNumberId() {
        return this.numberId;
    }
    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public Double getMmsRate() {
        return this.mmsRate;
    }
    public void setMmsRate(Double mmsRate) {
        this.mmsRate = mmsRate;
    }
    public int getRemainderIncomeCallMinutes() {
        return this.remainderIncomeCallMinutes;
    }
    public void setRemainderIncomeCallMinutes(int remainderIncomeCallMinutes) {
        this.remainderIncomeCallMinutes = remainderIncomeCallMinutes;
    }
    public String getPrivoder() {
        return this.privoder;
    }
    public void setPrivoder(String privoder) {
        this.privoder = privoder;
    }
    public boolean getMuteFlag() {
        return this.muteFlag;
    }
    public void setMuteFlag(boolean muteFlag) {
        this.muteFlag = muteFlag;
    }
    public String getSip() {
        return this.sip;
    }
    public void setSip(String sip) {
        this.sip = sip;
    }
    public boolean getSubRenewFlag() {
        return this.subRenewFlag;
    }
    public void setSubRenewFlag(boolean subRenewFlag) {
        this.subRenewFlag = subRenewFlag;
    }
    public String getSuiteName() {
        return this.suiteName;
    }
    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }
    public long getSuiteId() {
        return this.suiteId;
    }
    public void setSuiteId(long suiteId) {
        this.suiteId = suiteId;
    }
    public String getOrderNo() {
        return this.orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getOutboundSuiteList() {
        return this.outboundSuiteList;
    }
    public void setOutboundSuiteList(String outboundSuiteList) {
        this.outboundSuiteList = outboundSuiteList;
    }
    public Double getRemainderSendSmsAmount() {
        return this.remainderSendSmsAmount;
    }
    public void setRemainderSendSmsAmount(Double remainderSendSmsAmount) {
        this.remainderSendSmsAmount = remainderSendSmsAmount;
    }
    public Double getRemainderSendMmsAmout() {
        return this.remainderSendMmsAmout;
    }
    public void setRemainderSendMmsAmout(Double remainderSendMmsAmout) {
        this.remainderSendMmsAmout = remainderSendMmsAmout;
    }
    public Double getSendSmsAmount() {
        return this.sendSmsAmount;
    }
    public void setSendSmsAmount(Double sendSmsAmount) {
        this.sendSmsAmount = sendSmsAmount;
    }
    public int getRenewMonths() {
        return this.renewMonths;
    }
    public void setRenewMonths(int renewMonths) {
        this.renewMonths = renewMonths;
    }
    public String getGmtCreate() {
        return this.gmtCreate;
    }
    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public int getFeeType() {
        return this.feeType;
    }
    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }
    public int getUserId() {
        return this.userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getSubStatus() {
        return this.subStatus;
    }
    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }
    public boolean getVoiceEnabled() {
        return this.voiceEnabled;
    }
    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }
    public String getSubProductType() {
        return this.subProductType;
    }
    public void setSubProductType(String subProductType) {
        this.subProductType = subProductType;
    }
    public Double getSmsRate() {
        return this.smsRate;
    }
    public void setSmsRate(Double smsRate) {
        this.smsRate = smsRate;
    }
    public Double getVoiceRate() {
        return this.voiceRate;
    }
    public void setVoiceRate(Double voiceRate) {
        this.voiceRate = voiceRate;
    }
    public String getPhoneNumber() {
        return this.phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public boolean getSmsEnabled() {
        return this.smsEnabled;
    }
    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }
    public boolean getMmsEnabled() {
        return this.mmsEnabled;
    }
    public void setMmsEnabled(boolean mmsEnabled) {
        this.mmsEnabled = mmsEnabled;
    }
    public String getSubProductId() {
        return this.subProductId;
    }
    public void setSubProductId(String subProductId) {
        this.subProductId = subProductId;
    }
    public String getRegion() {
        return this.region;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public String getNextResetSuiteDate() {
        return this.nextResetSuiteDate;
    }
    public void setNextResetSuiteDate(String nextResetSuiteDate) {
        this.nextResetSuiteDate = nextResetSuiteDate;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public boolean getOpenVoiceMail() {
        return this.openVoiceMail;
    }
    public void setOpenVoiceMail(boolean openVoiceMail) {
        this.openVoiceMail = openVoiceMail;
    }
    public boolean getDefaultVoiceMail() {
        return this.defaultVoiceMail;
    }
    public void setDefaultVoiceMail(boolean defaultVoiceMail) {
        this.defaultVoiceMail = defaultVoiceMail;
    }
    public boolean getOpenTransfer() {
        return this.openTransfer;
    }
    public void setOpenTransfer(boolean openTransfer) {
        this.openTransfer = openTransfer;
    }
    public String getVoiceMailGreet() {
        return this.voiceMailGreet;
    }
    public void setVoiceMailGreet(String voiceMailGreet) {
        this.voiceMailGreet = voiceMailGreet;
    }
    public String getTransferNumber() {
        return this.transferNumber;
    }
    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }
    public String getTransferIso() {
        return this.transferIso;
    }
    public void setTransferIso(String transferIso) {
        this.transferIso = transferIso;
    }

}
