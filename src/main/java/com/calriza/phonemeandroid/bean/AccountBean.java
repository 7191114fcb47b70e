/*
 * Holds one account's data as a mutable bean: login and identity strings, daily counters with
 * their caps, interval and point values, and a list of numbers, each carried by the nested
 * PhoneNumbersBean. Every method declared here either returns one field or overwrites it, with no
 * checks, conversion or derived values. Any rule between fields, such as a count against its cap
 * or a remainder against its total, must be kept by whoever calls the setters. Fields start at
 * Java defaults (zero, false or null) until set. Nothing here synchronises access across threads.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so whatever that base declares comes along with it. The body shown adds only
 * private fields, each with one getter and one setter. The implicit no-argument constructor leaves
 * every field at its default.
 */
public class AccountBean extends BaseBean {
    /**
     * The account key is held as a long, while PhoneNumbersBean.userId is an int. Copying this
     * value into that field needs a cast, and any value above 2147483647 loses its high bits on
     * the way.
     */
    private long id;
    /**
     * This flag, videoAdmobExceed and wheelExceed sit beside count and cap fields with matching
     * names. No method sets a flag from those counts; each flag holds exactly what its setter
     * received.
     */
    private boolean adClickAdmobExceed;
    private String agoraAppId;
    private String appId;
    /**
     * checkInPoints and checkinPointsTotal are separate ints whose names differ only in
     * capitalisation and suffix. Neither is computed from the other, so a caller that changes one
     * must update the other itself.
     */
    private int checkInPoints;
    private String clientIp;
    /**
     * The daily counts (dailyAdmobAdClicks, dailyAdmobVideos, dailyWheels) pair by name with the
     * maxDaily fields further down. The class never compares them, so a count of 12 against a cap
     * of 10 is stored without complaint.
     */
    private int dailyAdmobAdClicks;
    private int dailyAdmobVideos;
    private int dailyWheels;
    private String deviceId;
    private String email;
    private boolean firstChargeFlag;
    private String imIp;
    /**
     * The port is kept as a String, so a caller opening a connection must parse it first.
     * Integer.parseInt throws NumberFormatException for null and for non-numeric text such as an
     * empty string.
     */
    private String imTcpPort;
    /**
     * installTime and lastSignIn are plain Strings. No parsing or format check happens, so their
     * format is whatever the setter was given.
     */
    private String installTime;
    private String inviteCode;
    private int inviteCount;
    private int invitePoints;
    private String ipLocation;
    /**
     * isDisplayNumber, isDistributionPlan and isLocked are ints, not booleans, so code that reads
     * them decides which values count as on. Their getters follow the getIs pattern, so bean tools
     * report properties named isDisplayNumber and so on, keeping the prefix.
     */
    private int isDisplayNumber;
    private int isDistributionPlan;
    private int isLocked;
    /**
     * The field is named isNewUser, but its accessors are isNewUser and setNewUser, which by
     * JavaBeans rules expose a property called newUser. Mapping that goes by field name and
     * mapping that goes by accessor name will therefore disagree on this one key.
     */
    private boolean isNewUser;
    private String iso;
    private String lastSignIn;
    /**
     * loginType is a bare int. The values it may take are not defined in this class.
     */
    private int loginType;
    private int maxDailyAdmobClicks;
    private int maxDailyAdmobVideos;
    private int maxDailyWheels;
    /**
     * minVersion is an int, while version and versionCode are Strings. A comparison needs a parse
     * first: a versionCode of "12" parses to 12, which is then compared with minVersion.
     */
    private int minVersion;
    private String password;
    private String pk;
    private String platform;
    private int signInCount;
    private String sip;
    private String token;
    private int totalAdClicks;
    /**
     * totalPoints is the only double among the point fields; the others are ints. Adding an int to
     * it is exact, but fractional sums carry binary rounding, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalPoints;
    private String version;
    private String versionCode;
    private boolean videoAdmobExceed;
    /**
     * videoInterval and wheelInterval are bare ints with no unit recorded here. Nothing clamps
     * them, so zero or negative values pass straight through to readers.
     */
    private int videoInterval;
    private boolean wheelExceed;
    private int wheelInterval;
    private int wheelPoints;
    private int checkinPointsTotal;
    private int videoPoints;
    /**
     * showFreeTrial is a String, unlike the boolean hasTriedFlag and sameDeviceExceedTrialCount
     * below it. Reading it as yes or no needs a string test. Boolean.parseBoolean returns false
     * for null and for anything other than "true" in any case.
     */
    private String showFreeTrial;
    private String googleId;
    private boolean hasTriedFlag;
    private boolean sameDeviceExceedTrialCount;
    /**
     * transferVoiceMailSeconds is an int count of seconds by name only. No conversion or bound is
     * applied when it is set or read.
     */
    private int transferVoiceMailSeconds;

    public int getTransferVoiceMailSeconds() {
        return transferVoiceMailSeconds;
    }

    public void setTransferVoiceMailSeconds(int transferVoiceMailSeconds) {
        this.transferVoiceMailSeconds = transferVoiceMailSeconds;
    }

    public boolean isSameDeviceExceedTrialCount() {
        return sameDeviceExceedTrialCount;
    }

    public void setSameDeviceExceedTrialCount(boolean sameDeviceExceedTrialCount) {
        this.sameDeviceExceedTrialCount = sameDeviceExceedTrialCount;
    }

    /**
     * By bean naming rules this getter, together with setHasTriedFlag, exposes a property called
     * hasTriedFlag.
     */
    public boolean isHasTriedFlag() {
        return hasTriedFlag;
    }

    public void setHasTriedFlag(boolean hasTriedFlag) {
        this.hasTriedFlag = hasTriedFlag;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getShowFreeTrial() {
        return showFreeTrial;
    }

    public void setShowFreeTrial(String showFreeTrial) {
        this.showFreeTrial = showFreeTrial;
    }

    /**
     * phoneNumbers is declared apart from the other fields and stays null until setPhoneNumbers
     * runs. Callers that iterate it must check for null first.
     */
    private List<PhoneNumbersBean> phoneNumbers;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAdClickAdmobExceed() {
        return adClickAdmobExceed;
    }

    public void setAdClickAdmobExceed(boolean adClickAdmobExceed) {
        this.adClickAdmobExceed = adClickAdmobExceed;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCheckInPoints() {
        return checkInPoints;
    }

    public void setCheckInPoints(int checkInPoints) {
        this.checkInPoints = checkInPoints;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public int getDailyAdmobAdClicks() {
        return dailyAdmobAdClicks;
    }

    public void setDailyAdmobAdClicks(int dailyAdmobAdClicks) {
        this.dailyAdmobAdClicks = dailyAdmobAdClicks;
    }

    public int getDailyAdmobVideos() {
        return dailyAdmobVideos;
    }

    public void setDailyAdmobVideos(int dailyAdmobVideos) {
        this.dailyAdmobVideos = dailyAdmobVideos;
    }

    public int getDailyWheels() {
        return dailyWheels;
    }

    public void setDailyWheels(int dailyWheels) {
        this.dailyWheels = dailyWheels;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isFirstChargeFlag() {
        return firstChargeFlag;
    }

    public void setFirstChargeFlag(boolean firstChargeFlag) {
        this.firstChargeFlag = firstChargeFlag;
    }

    public String getImIp() {
        return imIp;
    }

    public void setImIp(String imIp) {
        this.imIp = imIp;
    }

    public String getImTcpPort() {
        return imTcpPort;
    }

    public void setImTcpPort(String imTcpPort) {
        this.imTcpPort = imTcpPort;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInvitePoints() {
        return invitePoints;
    }

    public void setInvitePoints(int invitePoints) {
        this.invitePoints = invitePoints;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(String ipLocation) {
        this.ipLocation = ipLocation;
    }

    public int getIsDisplayNumber() {
        return isDisplayNumber;
    }

    public void setIsDisplayNumber(int isDisplayNumber) {
        this.isDisplayNumber = isDisplayNumber;
    }

    public int getIsDistributionPlan() {
        return isDistributionPlan;
    }

    public void setIsDistributionPlan(int isDistributionPlan) {
        this.isDistributionPlan = isDistributionPlan;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getLastSignIn() {
        return lastSignIn;
    }

    public void setLastSignIn(String lastSignIn) {
        this.lastSignIn = lastSignIn;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getMaxDailyAdmobClicks() {
        return maxDailyAdmobClicks;
    }

    public void setMaxDailyAdmobClicks(int maxDailyAdmobClicks) {
        this.maxDailyAdmobClicks = maxDailyAdmobClicks;
    }

    public int getMaxDailyAdmobVideos() {
        return maxDailyAdmobVideos;
    }

    public void setMaxDailyAdmobVideos(int maxDailyAdmobVideos) {
        this.maxDailyAdmobVideos = maxDailyAdmobVideos;
    }

    public int getMaxDailyWheels() {
        return maxDailyWheels;
    }

    public void setMaxDailyWheels(int maxDailyWheels) {
        this.maxDailyWheels = maxDailyWheels;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTotalAdClicks() {
        return totalAdClicks;
    }

    public void setTotalAdClicks(int totalAdClicks) {
        this.totalAdClicks = totalAdClicks;
    }

    /**
     * Returns the raw double. Turning it into text with String.valueOf shows a trailing ".0" for
     * whole values, so 15 points reads as "15.0".
     */
    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isVideoAdmobExceed() {
        return videoAdmobExceed;
    }

    public void setVideoAdmobExceed(boolean videoAdmobExceed) {
        this.videoAdmobExceed = videoAdmobExceed;
    }

    public int getVideoInterval() {
        return videoInterval;
    }

    public void setVideoInterval(int videoInterval) {
        this.videoInterval = videoInterval;
    }

    public boolean isWheelExceed() {
        return wheelExceed;
    }

    public void setWheelExceed(boolean wheelExceed) {
        this.wheelExceed = wheelExceed;
    }

    public int getWheelInterval() {
        return wheelInterval;
    }

    public void setWheelInterval(int wheelInterval) {
        this.wheelInterval = wheelInterval;
    }

    public int getWheelPoints() {
        return wheelPoints;
    }

    public void setWheelPoints(int wheelPoints) {
        this.wheelPoints = wheelPoints;
    }

    public int getCheckinPointsTotal() {
        return checkinPointsTotal;
    }

    public void setCheckinPointsTotal(int checkinPointsTotal) {
        this.checkinPointsTotal = checkinPointsTotal;
    }

    public int getVideoPoints() {
        return videoPoints;
    }

    public void setVideoPoints(int videoPoints) {
        this.videoPoints = videoPoints;
    }


    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this account's list, and a null list and an empty list are distinct states.
     */
    public List<PhoneNumbersBean> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null clears the field.
     */
    public void setPhoneNumbers(List<PhoneNumbersBean> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }


    /**
     * A static nested class, so its instances hold no link to an AccountBean and can be created
     * without one. Unlike the outer class, it does not extend BaseBean. It holds one number's data
     * as flat fields, each with one getter and one setter.
     */
    public static class PhoneNumbersBean {
        /**
         * The spelling ariplaneModeFlag is used in the field, getter and setter alike. Anything
         * matching by name must use this exact spelling, and the same holds for privoder below.
         */
        private boolean ariplaneModeFlag;
        private String buyDate;
        private int calloutMinutes;
        private boolean defaultVoiceMail;
        /**
         * description is a list of strings. Its getter and setter pass the reference through
         * unchanged, and it is null until set.
         */
        private List<String> description;
        private int feeType;
        private double givesPoint;
        private int globalCalloutMinutes;
        private int globalSendMmsAmount;
        private int globalSendSmsAmount;
        private String gmtCreate;
        private String gmtModified;
        /**
         * id and userId are ints here, narrower than the outer account's long id.
         */
        private int id;
        private int incomeCallMinutes;
        /**
         * index is a plain int with no bound check. Nothing keeps it equal to this entry's
         * position in the outer list; it holds whatever was set.
         */
        private int index;
        private String iso;
        private boolean mmsEnabled;
        /**
         * The rates (smsRate, mmsRate, voiceRate, monthlyRentalRate) and givesPoint are doubles.
         * Sums and products built from them carry binary rounding: 0.1 * 3 gives
         * 0.30000000000000004 rather than 0.3.
         */
        private double mmsRate;
        private double monthlyRentalRate;
        private boolean muteFlag;
        /**
         * nextResetSuiteDate, buyDate, validDate, gmtCreate and gmtModified are Strings stored
         * unparsed. Comparing them as dates requires parsing by the caller.
         */
        private String nextResetSuiteDate;
        private String numberId;
        private boolean openTransfer;
        private boolean openVoiceMail;
        private String orderNo;
        private String phoneNumber;
        private String prefix;
        private String privoder;
        private String region;
        /**
         * Each remainder field pairs by name with a total such as calloutMinutes or sendSmsAmount.
         * No method here decrements a remainder or checks that it stays at or below its total, so
         * a remainder of 70 against a total of 60 is stored as given.
         */
        private int remainderCalloutMinutes;
        private int remainderGlobalCalloutMinutes;
        private int remainderGlobalSendMmsAmount;
        private int remainderGlobalSendSmsAmount;
        private int remainderIncomeCallMinutes;
        private int remainderSendMmsAmount;
        private int remainderSendSmsAmount;
        private int renewMonths;
        private int sendMmsAmount;
        private int sendSmsAmount;
        private String sip;
        private boolean smsEnabled;
        private double smsRate;
        /**
         * status, subStatus and feeType are bare ints. The values they may take are not defined in
         * this class.
         */
        private int status;
        private String subProductId;
        private String subProductType;
        private boolean subRenewFlag;
        private int subStatus;
        private int suiteId;
        private String suiteName;
        /**
         * transferIso and transferNumber are Strings kept beside the boolean openTransfer. Setting
         * openTransfer to true does not require transferNumber to be non-null.
         */
        private String transferIso;
        private String transferNumber;
        private String type;
        private int userId;
        private String validDate;
        private boolean voiceEnabled;
        /**
         * voiceMailGreet is stored as given. It is not linked to openVoiceMail or
         * defaultVoiceMail, so each of the three must be set on its own.
         */
        private String voiceMailGreet;
        private double voiceRate;
        private String nickname;

        public int getGlobalCalloutMinutes() {
            return globalCalloutMinutes;
        }

        public void setGlobalCalloutMinutes(int globalCalloutMinutes) {
            this.globalCalloutMinutes = globalCalloutMinutes;
        }

        public boolean isAriplaneModeFlag() {
            return ariplaneModeFlag;
        }

        public void setAriplaneModeFlag(boolean ariplaneModeFlag) {
            this.ariplaneModeFlag = ariplaneModeFlag;
        }

        public int getRemainderGlobalSendSmsAmount() {
            return remainderGlobalSendSmsAmount;
        }

        public void setRemainderGlobalSendSmsAmount(int remainderGlobalSendSmsAmount) {
            this.remainderGlobalSendSmsAmount = remainderGlobalSendSmsAmount;
        }

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public int getSendMmsAmount() {
            return sendMmsAmount;
        }

        public void setSendMmsAmount(int sendMmsAmount) {
            this.sendMmsAmount = sendMmsAmount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVoiceMailGreet() {
            return voiceMailGreet;
        }

        public void setVoiceMailGreet(String voiceMailGreet) {
            this.voiceMailGreet = voiceMailGreet;
        }

        public int getRemainderIncomeCallMinutes() {
            return remainderIncomeCallMinutes;
        }

        public void setRemainderIncomeCallMinutes(int remainderIncomeCallMinutes) {
            this.remainderIncomeCallMinutes = remainderIncomeCallMinutes;
        }

        public String getPrivoder() {
            return privoder;
        }

        public void setPrivoder(String privoder) {
            this.privoder = privoder;
        }

        public boolean isMuteFlag() {
            return muteFlag;
        }

        public void setMuteFlag(boolean muteFlag) {
            this.muteFlag = muteFlag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRemainderGlobalSendMmsAmount() {
            return remainderGlobalSendMmsAmount;
        }

        public void setRemainderGlobalSendMmsAmount(int remainderGlobalSendMmsAmount) {
            this.remainderGlobalSendMmsAmount = remainderGlobalSendMmsAmount;
        }

        public boolean isSubRenewFlag() {
            return subRenewFlag;
        }

        public void setSubRenewFlag(boolean subRenewFlag) {
            this.subRenewFlag = subRenewFlag;
        }

        public String getSuiteName() {
            return suiteName;
        }

        public void setSuiteName(String suiteName) {
            this.suiteName = suiteName;
        }

        public int getSuiteId() {
            return suiteId;
        }

        public void setSuiteId(int suiteId) {
            this.suiteId = suiteId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getRenewMonths() {
            return renewMonths;
        }

        public void setRenewMonths(int renewMonths) {
            this.renewMonths = renewMonths;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public int getRemainderGlobalCalloutMinutes() {
            return remainderGlobalCalloutMinutes;
        }

        public void setRemainderGlobalCalloutMinutes(int remainderGlobalCalloutMinutes) {
            this.remainderGlobalCalloutMinutes = remainderGlobalCalloutMinutes;
        }

        public int getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(int subStatus) {
            this.subStatus = subStatus;
        }

        public double getSmsRate() {
            return smsRate;
        }

        public void setSmsRate(double smsRate) {
            this.smsRate = smsRate;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public boolean isSmsEnabled() {
            return smsEnabled;
        }

        public void setSmsEnabled(boolean smsEnabled) {
            this.smsEnabled = smsEnabled;
        }

        public double getGivesPoint() {
            return givesPoint;
        }

        public void setGivesPoint(double givesPoint) {
            this.givesPoint = givesPoint;
        }

        public int getRemainderSendMmsAmount() {
            return remainderSendMmsAmount;
        }

        public void setRemainderSendMmsAmount(int remainderSendMmsAmount) {
            this.remainderSendMmsAmount = remainderSendMmsAmount;
        }

        public boolean isMmsEnabled() {
            return mmsEnabled;
        }

        public void setMmsEnabled(boolean mmsEnabled) {
            this.mmsEnabled = mmsEnabled;
        }

        public String getSubProductId() {
            return subProductId;
        }

        public void setSubProductId(String subProductId) {
            this.subProductId = subProductId;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getNextResetSuiteDate() {
            return nextResetSuiteDate;
        }

        public void setNextResetSuiteDate(String nextResetSuiteDate) {
            this.nextResetSuiteDate = nextResetSuiteDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCalloutMinutes() {
            return calloutMinutes;
        }

        public void setCalloutMinutes(int calloutMinutes) {
            this.calloutMinutes = calloutMinutes;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public int getIncomeCallMinutes() {
            return incomeCallMinutes;
        }

        public void setIncomeCallMinutes(int incomeCallMinutes) {
            this.incomeCallMinutes = incomeCallMinutes;
        }

        public double getMonthlyRentalRate() {
            return monthlyRentalRate;
        }

        public void setMonthlyRentalRate(double monthlyRentalRate) {
            this.monthlyRentalRate = monthlyRentalRate;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(String buyDate) {
            this.buyDate = buyDate;
        }

        public String getNumberId() {
            return numberId;
        }

        public void setNumberId(String numberId) {
            this.numberId = numberId;
        }

        public double getMmsRate() {
            return mmsRate;
        }

        public void setMmsRate(double mmsRate) {
            this.mmsRate = mmsRate;
        }

        public int getGlobalSendMmsAmount() {
            return globalSendMmsAmount;
        }

        public void setGlobalSendMmsAmount(int globalSendMmsAmount) {
            this.globalSendMmsAmount = globalSendMmsAmount;
        }

        public String getTransferIso() {
            return transferIso;
        }

        public void setTransferIso(String transferIso) {
            this.transferIso = transferIso;
        }

        public String getSip() {
            return sip;
        }

        public void setSip(String sip) {
            this.sip = sip;
        }

        public String getTransferNumber() {
            return transferNumber;
        }

        public void setTransferNumber(String transferNumber) {
            this.transferNumber = transferNumber;
        }

        public boolean isOpenVoiceMail() {
            return openVoiceMail;
        }

        public void setOpenVoiceMail(boolean openVoiceMail) {
            this.openVoiceMail = openVoiceMail;
        }

        public int getRemainderCalloutMinutes() {
            return remainderCalloutMinutes;
        }

        public void setRemainderCalloutMinutes(int remainderCalloutMinutes) {
            this.remainderCalloutMinutes = remainderCalloutMinutes;
        }

        public int getRemainderSendSmsAmount() {
            return remainderSendSmsAmount;
        }

        public void setRemainderSendSmsAmount(int remainderSendSmsAmount) {
            this.remainderSendSmsAmount = remainderSendSmsAmount;
        }

        public int getSendSmsAmount() {
            return sendSmsAmount;
        }

        public void setSendSmsAmount(int sendSmsAmount) {
            this.sendSmsAmount = sendSmsAmount;
        }

        public int getGlobalSendSmsAmount() {
            return globalSendSmsAmount;
        }

        public void setGlobalSendSmsAmount(int globalSendSmsAmount) {
            this.globalSendSmsAmount = globalSendSmsAmount;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isVoiceEnabled() {
            return voiceEnabled;
        }

        public void setVoiceEnabled(boolean voiceEnabled) {
            this.voiceEnabled = voiceEnabled;
        }

        public String getSubProductType() {
            return subProductType;
        }

        public void setSubProductType(String subProductType) {
            this.subProductType = subProductType;
        }

        public double getVoiceRate() {
            return voiceRate;
        }

        public void setVoiceRate(double voiceRate) {
            this.voiceRate = voiceRate;
        }

        public boolean isDefaultVoiceMail() {
            return defaultVoiceMail;
        }

        public void setDefaultVoiceMail(boolean defaultVoiceMail) {
            this.defaultVoiceMail = defaultVoiceMail;
        }

        public boolean isOpenTransfer() {
            return openTransfer;
        }

        public void setOpenTransfer(boolean openTransfer) {
            this.openTransfer = openTransfer;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Returns the stored list reference, so changes made through it alter this entry's
         * description.
         */
        public List<String> getDescription() {
            return description;
        }

        public void setDescription(List<String> description) {
            this.description = description;
        }
    }
}
