/*
 * Holds a two-level record plus a nested list: TestBean wraps an int code and a DataBean, and
 * DataBean carries scalar values, an empty LastCheckinBean and a list of PhoneNumbersBean entries.
 * Every class only stores and returns values; nothing is validated, converted or derived, so each
 * getter returns exactly what its setter last stored. No call order is required, but a getter
 * called before its setter returns the Java default: 0, 0.0, false or null. Lists passed to
 * setters are kept by reference and returned by the same getters, so edits through either side
 * show up in the bean. Any level of the tree may be null, so callers must check each step when
 * walking from TestBean down to a phone entry.
 */
package com.calriza.phonemeandroid.bean;

import java.util.List;

/**
 * code and data are independent fields, so every combination can be held: any code with data
 * present, or data left null. Nothing here checks which one arrived.
 */
public class TestBean {

    /**
     * Stays 0 until setCode runs, so getCode cannot tell a missing value from an explicit 0.
     */
    private int code;
    /**
     * Null until setData is called, so a chain such as getData().getPhoneNumbers() throws a
     * NullPointerException on a fresh TestBean.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, so changes made to the returned object are visible
     * through later getData calls.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference outright; values set on the previous DataBean are not merged or
     * carried over.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a TestBean instance. It has no logic beyond
     * field access, and it keeps its own sip and iso, separate from the same-named fields on each
     * phone entry.
     */
    public static class DataBean {

        private String appId;
        private String clientIp;
        private String email;
        /**
         * The daily and total counters are plain ints with no increment or reset logic here.
         * totalAdClicks is not computed from the four daily counts, so setting dailyFbAdClicks to
         * 3 leaves totalAdClicks wherever it was.
         */
        private int dailyAdmobAdClicks;
        private int dailyAdmobVideos;
        private int dailyFbAdClicks;
        private int dailyFbVideos;
        private int dailyWheels;
        private String deviceId;
        /**
         * Both flags default to false, so an unset flag reads the same as an explicit false.
         */
        private boolean firstChargeFlag;
        private boolean hasTriedFlag;
        private int id;
        /**
         * Time values such as installTime and lastSignIn are kept as raw strings. No parsing or
         * time-zone handling happens in this class, so any text, or null, is accepted as is.
         */
        private String installTime;
        private String inviteCode;
        private String pk;
        private String iso;
        private int inviteCount;
        /**
         * Points are doubles, so binary floating-point rounding applies. For example, adding 0.1
         * three times gives 0.30000000000000004, not 0.3, and exact equality checks on these
         * values can fail.
         */
        private double invitePoints;
        private String ipLocation;
        /**
         * isLocked is an int rather than a boolean, so any int value can be stored. Callers must
         * compare it against a specific number, because there is no boolean view of it.
         */
        private int isLocked;
        /**
         * Typed as the empty LastCheckinBean, so the only thing this field can convey is whether
         * it is null or not.
         */
        private LastCheckinBean lastCheckin;
        private String lastSignIn;
        private int loginType;
        /**
         * minVersion is an int, while version and versionCode are strings. Comparing minVersion
         * with either string needs a conversion that this class does not perform.
         */
        private int minVersion;
        /**
         * May be null, or an empty list. Code that reads getPhoneNumbers().get(0) must first check
         * both cases, or it throws a NullPointerException or an IndexOutOfBoundsException.
         */
        private List<PhoneNumbersBean> phoneNumbers;
        private String imIp;
        private String sip;
        /**
         * The port is kept as text. Turning it into a number with Integer.parseInt throws a
         * NumberFormatException when the value is null or not numeric.
         */
        private String imTcpPort;
        /**
         * isDistributionPlan, showFreeTrial and isDisplayNumber are ints used in place of
         * booleans. Like isLocked, they accept any int and default to 0.
         */
        private int isDistributionPlan;
        private String agoraAppId;
        private String password;
        private String platform;
        private String versionCode;
        private String token;
        private int signInCount;
        private int totalAdClicks;
        /**
         * Read and written only through isIsNewUser and setIsNewUser; there is no method named
         * isNewUser().
         */
        private boolean isNewUser;
        private String version;
        private double wheelPoints;
        private int showFreeTrial;
        /**
         * checkinPointsTotal is an int, while totalPoints is a double. The two are separate, and
         * setting one never updates the other.
         */
        private int checkinPointsTotal;
        private double totalPoints;
        private int isDisplayNumber;
        /**
         * Elements are boxed Integers and may be null. Unboxing a null element, for example int p
         * = list.get(0), throws a NullPointerException.
         */
        private List<Integer> checkinPointsArr;

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this bean's state.
         */
        public List<Integer> getCheckinPointsArr() {
            return checkinPointsArr;
        }

        /**
         * Keeps the caller's list reference. Later changes the caller makes to that list are
         * visible through getCheckinPointsArr.
         */
        public void setCheckinPointsArr(List<Integer> checkinPointsArr) {
            this.checkinPointsArr = checkinPointsArr;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImTcpPort() {
            return imTcpPort;
        }

        public void setImTcpPort(String imTcpPort) {
            this.imTcpPort = imTcpPort;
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

        public int getSignInCount() {
            return signInCount;
        }

        public void setSignInCount(int signInCount) {
            this.signInCount = signInCount;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Not summed from checkinPointsArr. With the array holding [1, 2, 3], this still returns
         * whatever setCheckinPointsTotal last stored, or 0 if it was never called.
         */
        public int getCheckinPointsTotal() {
            return checkinPointsTotal;
        }

        public void setCheckinPointsTotal(int checkinPointsTotal) {
            this.checkinPointsTotal = checkinPointsTotal;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * Returns the raw int as stored; no mapping to true or false is done.
         */
        public int getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(int isLocked) {
            this.isLocked = isLocked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDailyWheels() {
            return dailyWheels;
        }

        public void setDailyWheels(int dailyWheels) {
            this.dailyWheels = dailyWheels;
        }

        public int getTotalAdClicks() {
            return totalAdClicks;
        }

        public void setTotalAdClicks(int totalAdClicks) {
            this.totalAdClicks = totalAdClicks;
        }

        public int getDailyFbAdClicks() {
            return dailyFbAdClicks;
        }

        public void setDailyFbAdClicks(int dailyFbAdClicks) {
            this.dailyFbAdClicks = dailyFbAdClicks;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Returns null unless setLastCheckin was called. Because LastCheckinBean has no fields, a
         * non-null result carries no further data.
         */
        public LastCheckinBean getLastCheckin() {
            return lastCheckin;
        }

        public void setLastCheckin(LastCheckinBean lastCheckin) {
            this.lastCheckin = lastCheckin;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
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

        public String getInstallTime() {
            return installTime;
        }

        public void setInstallTime(String installTime) {
            this.installTime = installTime;
        }

        public int getDailyAdmobAdClicks() {
            return dailyAdmobAdClicks;
        }

        public void setDailyAdmobAdClicks(int dailyAdmobAdClicks) {
            this.dailyAdmobAdClicks = dailyAdmobAdClicks;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getAgoraAppId() {
            return agoraAppId;
        }

        public void setAgoraAppId(String agoraAppId) {
            this.agoraAppId = agoraAppId;
        }

        public int getIsDistributionPlan() {
            return isDistributionPlan;
        }

        public void setIsDistributionPlan(int isDistributionPlan) {
            this.isDistributionPlan = isDistributionPlan;
        }

        public int getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public int getShowFreeTrial() {
            return showFreeTrial;
        }

        public void setShowFreeTrial(int showFreeTrial) {
            this.showFreeTrial = showFreeTrial;
        }

        public String getImIp() {
            return imIp;
        }

        public void setImIp(String imIp) {
            this.imIp = imIp;
        }

        public String getSip() {
            return sip;
        }

        public void setSip(String sip) {
            this.sip = sip;
        }

        public int getDailyFbVideos() {
            return dailyFbVideos;
        }

        public void setDailyFbVideos(int dailyFbVideos) {
            this.dailyFbVideos = dailyFbVideos;
        }

        /**
         * Returns 0 when never set, which is also a valid-looking version number.
         */
        public int getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(int minVersion) {
            this.minVersion = minVersion;
        }

        public int getDailyAdmobVideos() {
            return dailyAdmobVideos;
        }

        public void setDailyAdmobVideos(int dailyAdmobVideos) {
            this.dailyAdmobVideos = dailyAdmobVideos;
        }

        public boolean isHasTriedFlag() {
            return hasTriedFlag;
        }

        public void setHasTriedFlag(boolean hasTriedFlag) {
            this.hasTriedFlag = hasTriedFlag;
        }

        /**
         * Boolean accessor named for the isNewUser field; it returns false until
         * setIsNewUser(true) is called.
         */
        public boolean isIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(boolean isNewUser) {
            this.isNewUser = isNewUser;
        }

        public boolean isFirstChargeFlag() {
            return firstChargeFlag;
        }

        public void setFirstChargeFlag(boolean firstChargeFlag) {
            this.firstChargeFlag = firstChargeFlag;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Changing this value does not touch totalPoints.
         */
        public double getInvitePoints() {
            return invitePoints;
        }

        public void setInvitePoints(double invitePoints) {
            this.invitePoints = invitePoints;
        }

        public double getWheelPoints() {
            return wheelPoints;
        }

        public void setWheelPoints(double wheelPoints) {
            this.wheelPoints = wheelPoints;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        /**
         * Not recomputed from the other point fields. After setInvitePoints(5.0) and
         * setWheelPoints(2.0), this still returns the last value given to setTotalPoints, or 0.0
         * if there was none.
         */
        public double getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(double totalPoints) {
            this.totalPoints = totalPoints;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        /**
         * Returns the stored list, or null if setPhoneNumbers was never called. Entries come back
         * in the list's own order.
         */
        public List<PhoneNumbersBean> getPhoneNumbers() {
            return phoneNumbers;
        }

        /**
         * Stores the reference without copying, so the caller and this bean share one list.
         */
        public void setPhoneNumbers(List<PhoneNumbersBean> phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
        }

        /**
         * Declares no members, so every instance is identical apart from its identity.
         */
        public static class LastCheckinBean {

        }

        /**
         * One entry per element of phoneNumbers. It holds quotas, rates, flags and texts as
         * independent fields, with no arithmetic between them.
         */
        public static class PhoneNumbersBean {

            private boolean muteFlag;
            private boolean ariplaneModeFlag;
            private String validDate;
            private boolean defaultVoiceMail;
            /**
             * Each quota and its remainder counterpart, such as sendMmsAmount and
             * remainderSendMmsAmount, are separate ints. Setting sendMmsAmount to 100 does not
             * change remainderSendMmsAmount, so any relation between them must be kept by the
             * caller.
             */
            private int sendMmsAmount;
            private String type;
            private String voiceMailGreet;
            private int remainderIncomeCallMinutes;
            private String privoder;
            private boolean openVoiceMail;
            private int id;
            private int remainderGlobalSendMmsAmount;
            private boolean subRenewFlag;
            private String suiteName;
            private int suiteId;
            private String orderNo;
            /**
             * Defaults to 0, so an unset index cannot be told apart from a real 0.
             */
            private int index;
            private int renewMonths;
            /**
             * feeType, status and subStatus are plain ints. They take any value and carry no
             * checking or mapping here.
             */
            private int feeType;
            private int remainderGlobalCalloutMinutes;
            private int subStatus;
            /**
             * The rates are doubles, so the same floating-point rounding caveat as the point
             * fields applies.
             */
            private double smsRate;
            private String phoneNumber;
            private boolean smsEnabled;
            private double givesPoint;
            private int remainderSendMmsAmount;
            private boolean mmsEnabled;
            private String subProductId;
            private String region;
            private String nextResetSuiteDate;
            private int status;
            private int calloutMinutes;
            /**
             * gmtModified and gmtCreate, like validDate, buyDate and nextResetSuiteDate, are
             * unparsed strings and may be null.
             */
            private String gmtModified;
            private int incomeCallMinutes;
            private String buyDate;
            private String numberId;
            private String gmtCreate;
            private int remainderGlobalSendSmsAmount;
            /**
             * Stored on its own; nothing checks that it matches the enclosing DataBean's id.
             */
            private int userId;
            private boolean voiceEnabled;
            private double voiceRate;
            private double mmsRate;
            private String subProductType;
            private boolean openTransfer;
            private int remainderCalloutMinutes;
            private int remainderSendSmsAmount;
            private String transferIso;
            private int sendSmsAmount;
            private String transferNumber;
            /**
             * Separate from DataBean.sip. Setting one leaves the other unchanged.
             */
            private String sip;
            private String prefix;
            private int globalSendSmsAmount;
            private String nickname;
            /**
             * May be null. Like the other lists, it is held and returned by reference.
             */
            private List<String> description;
            private int globalCalloutMinutes;
            private int globalSendMmsAmount;
            private double monthlyRentalRate;
            /**
             * Separate from both transferIso and DataBean.iso. Each is set on its own.
             */
            private String iso;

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

            /**
             * Returns the stored remainder without reference to incomeCallMinutes.
             */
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

            /**
             * Read straight from the field; it is not computed from renewMonths or any other rate.
             */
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

            /**
             * Independent of calloutMinutes; nothing here ever decreases this value.
             */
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
             * Returns the stored list itself, or null when setDescription was never called.
             */
            public List<String> getDescription() {
                return description;
            }

            public void setDescription(List<String> description) {
                this.description = description;
            }

        }
    }
}
