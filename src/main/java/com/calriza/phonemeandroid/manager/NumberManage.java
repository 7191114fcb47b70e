/*
 * Keeps the user's own phone numbers and the state lookup rows in greenDAO, along with two values
 * in SharedPreferences: the chosen default number and a per-day count of SMS captcha sends. Each
 * change to the number table posts an EventNumber so that observers reload. updateNumberData
 * reconciles a server list with the local rows by copying local nicknames onto it, deleting local
 * rows that are missing from it and then inserting all of it. Number queries are limited to the
 * saved account's SIP and split by validity date.
 */
package com.calriza.phonemeandroid.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.SendCaptchaCountBean;
import com.calriza.phonemeandroid.db.DBHelper;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.db.DBMyNumberBeanDao;
import com.calriza.phonemeandroid.db.DBStateBean;
import com.calriza.phonemeandroid.db.DBStateBeanDao;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumberManage {

    //我的号码默认的一条
    private static final String KEY_DEF_NUMBER_DATE = "key_def_number_date";

    /**
     * Holds the SendCaptchaCountBean's toString output, which is read back with fastjson, so that
     * toString must produce JSON with a date and a count.
     */
    private static final String KEY_SMS_CAPTCHA_COUNT = "key_sms_captcha_count";

    private static NumberManage instance;

    public static NumberManage getInstance() {
        synchronized (NumberManage.class) {
            if (instance == null) {
                instance = new NumberManage();
            }
        }
        return instance;
    }

    private NumberManage() {

    }

    public void insertNumber(DBMyNumberBean... beans) {
        DBHelper.insertNumber(beans);
        EventBus.getDefault().post(new EventNumber());
    }

    /**
     * The bean handed on to the delete carries only the id.
     */
    public void deleteNumber(int id) {
        DBMyNumberBean numberBean = new DBMyNumberBean();
        numberBean.setId(id);
        deleteNumber(numberBean);
    }

    public void deleteNumber(DBMyNumberBean bean) {
        DBHelper.deleteNumber(bean);
        EventBus.getDefault().post(new EventNumber());
    }

    /**
     * Updates go through the same DBHelper.insertNumber path as inserts.
     */
    public void updateNumber(DBMyNumberBean bean) {
        DBHelper.insertNumber(bean);
        EventBus.getDefault().post(new EventNumber());
    }

    /**
     * serverBean must be non-null, because its size is read. The local side comes from
     * inquireNumber, so expired rows and other accounts' rows neither give nicknames nor get
     * deleted. For example, local A ("Work") and B against server A and C: the server's A takes
     * "Work", B is deleted if no server entry equals it, and A and C are inserted.
     */
    public void updateNumberData(List<DBMyNumberBean> serverBean) {
        List<DBMyNumberBean> dbBeans = inquireNumber();

        if (!DataUtils.isEmpty(dbBeans) && !DataUtils.isEmpty(serverBean)) {
            for (DBMyNumberBean dbBean : dbBeans) {
                for (DBMyNumberBean serverB : serverBean) {
                    // Nicknames are matched by phone number, while the removal below depends on
                    // DBMyNumberBean.equals through contains.
                    if (dbBean.getPhoneNumber().equals(serverB.getPhoneNumber())) {
                        serverB.setNickname(dbBean.getNickname());
                    }
                }
            }
        }

        if (!DataUtils.isEmpty(dbBeans)) {
            for (DBMyNumberBean bean : dbBeans) {
                if (!serverBean.contains(bean)) {
                    // Each deletion posts its own EventNumber, and the final insert posts one
                    // more.
                    deleteNumber(bean);
                }
            }
        }


        DBMyNumberBean[] numberBeans = new DBMyNumberBean[serverBean.size()];
        serverBean.toArray(numberBeans);
        insertNumber(numberBeans);
    }

    /**
     * Returns null when there is no session or no row exists for the SIP. Otherwise it returns
     * only the rows whose validDate, read as yyyy-MM-dd, lies after now, which can be an empty
     * list. With no account or no token, rows with an empty SIP are searched instead.
     */
    public List<DBMyNumberBean> inquireNumber() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        AccountBean bean = AccountManage.getInstance().getSaveAccount();
        String sip;
        if (bean == null || bean.getToken() == null) {
            sip = "";
        } else {
            sip = bean.getSip();
        }

        List<DBMyNumberBean> lists = daoSession.getDBMyNumberBeanDao().queryBuilder().where(DBMyNumberBeanDao.Properties.Sip.eq(sip)).build().list();
        List<DBMyNumberBean> dbMyNumberBeans = new ArrayList<>();
        if (DataUtils.isEmpty(lists)) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (DBMyNumberBean bean1 : lists) {
            //未过期
            long time = DateUtils.reverseDate(bean1.getValidDate(), "yyyy-MM-dd").getTime();
            if (time > now) {
                dbMyNumberBeans.add(bean1);
            }
        }

        return dbMyNumberBeans;
    }


    /**
     * Has no SIP or date filter, so it returns every account's rows, expired ones included.
     */
    public List<DBMyNumberBean> inquireAllNumbers() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        return daoSession.getDBMyNumberBeanDao().queryBuilder().build().list();
    }

    /**
     * The counterpart of inquireNumber that keeps the rows already expired. A row whose time
     * equals now exactly falls into neither list.
     */
    public List<DBMyNumberBean> inquireNumberThree() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        AccountBean bean = AccountManage.getInstance().getSaveAccount();
        String sip;
        if (bean == null || bean.getToken() == null) {
            sip = "";
        } else {
            sip = bean.getSip();
        }
        List<DBMyNumberBean> lists = daoSession.getDBMyNumberBeanDao().queryBuilder().where(DBMyNumberBeanDao.Properties.Sip.eq(sip)).build().list();
        List<DBMyNumberBean> dbMyNumberBeans = new ArrayList<>();
        if (DataUtils.isEmpty(lists)) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (DBMyNumberBean bean1 : lists) {
            //已经过期
            long time = DateUtils.reverseDate(bean1.getValidDate(), "yyyy-MM-dd").getTime();
            if (time < now) {
                dbMyNumberBeans.add(bean1);
            }
        }

        return dbMyNumberBeans;
    }

    /**
     * Searches across all accounts and validity states and returns the first match, or null for an
     * empty number.
     */
    public DBMyNumberBean inquireNumberByNum(String number) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        if (TextUtils.isEmpty(number)) return null;
        List<DBMyNumberBean> lists = daoSession.getDBMyNumberBeanDao().queryBuilder()
                .where(DBMyNumberBeanDao.Properties.PhoneNumber.eq(number)).build().list();
        if (DataUtils.isEmpty(lists)) return null;
        return lists.get(0);
    }

    /**
     * 设置我的号码默认的一条
     *
     * @param bean
     */
    public void setDefNumber(DBMyNumberBean bean) {
        if (bean == null) return;
        // Stores the bean's toString output, which getDefNumber parses as JSON.
        SPUtils.putString(KEY_DEF_NUMBER_DATE, bean.toString());
    }

    /**
     * 获取我的号码默认的一条
     *
     * @return
     */
    public DBMyNumberBean getDefNumber() {
        String json = SPUtils.getString(KEY_DEF_NUMBER_DATE);
        DBMyNumberBean defNumber = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                defNumber = JSONObject.parseObject(json, DBMyNumberBean.class);
            } catch (Exception e) {
                defNumber = null;
            }
        }

        if (defNumber == null) {
            // 只有一条我的号码时，获取的默认号码就是它
            List<DBMyNumberBean> lists = inquireNumber();
            if (!DataUtils.isEmpty(lists) && lists.size() == 1)
                defNumber = lists.get(0);
        }
        return defNumber;
    }

    public void insertStateData(List<DBStateBean> lists) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return;
        // Upserts the whole list in one transaction.
        daoSession.getDBStateBeanDao().insertOrReplaceInTx(lists);
    }

    /**
     * The iso must match exactly, and the name or the code must contain the key; greenDAO ANDs the
     * where clause with the whereOr group.
     */
    public List<DBStateBean> inquireStateData(String iso, String key) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        return daoSession.getDBStateBeanDao().queryBuilder()
                .where(DBStateBeanDao.Properties.Iso.eq(iso))
                .whereOr(DBStateBeanDao.Properties.Name.like("%" + key + "%"),
                        DBStateBeanDao.Properties.Code.like("%" + key + "%")).build().list();
    }


    /**
     * Counts captcha sends per calendar day. A stored count of 5 for today becomes 6, while a
     * stored entry from another day, or one that cannot be read, restarts at today with 1.
     */
    public static void addSmsCaptchaCount() {
        SendCaptchaCountBean countBean = null;
        String json = SPUtils.getString(KEY_SMS_CAPTCHA_COUNT);
        String nowDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(json)) {
            countBean = new SendCaptchaCountBean();
            countBean.setDate(nowDate);
            countBean.setCount(1);
        } else {
            countBean = JSONObject.parseObject(json, SendCaptchaCountBean.class);
            if (countBean != null) {
                if (countBean.getDate().equals(nowDate)) {
                    countBean.setCount(countBean.getCount() + 1);
                } else {
                    countBean.setDate(nowDate);
                    countBean.setCount(1);
                }
            } else {
                countBean = new SendCaptchaCountBean();
                countBean.setDate(nowDate);
                countBean.setCount(1);
            }
        }

        SPUtils.putString(KEY_SMS_CAPTCHA_COUNT, countBean.toString());
    }


    /**
     * Returns true only when the stored date is today and the count is above 5, so a count of 5
     * gives false and 6 gives true.
     */
    public static boolean todayExceedFiveSms() {
        boolean exceed = false;
        String json = SPUtils.getString(KEY_SMS_CAPTCHA_COUNT);
        String nowDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(json)) return exceed;
        SendCaptchaCountBean bean = JSONObject.parseObject(json, SendCaptchaCountBean.class);
        if (bean == null) return exceed;
        if (bean.getDate().equals(nowDate)) {
            if (bean.getCount() > 5) return true;
            return exceed;
        }
        return exceed;
    }
}
