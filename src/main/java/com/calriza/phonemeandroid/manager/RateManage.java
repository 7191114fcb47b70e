/*
 * Keeps call-rate rows and SMS-rate rows in the local DAO database and keeps a rate-version object
 * as a JSON string in SPUtils. Every database method first gets App.getDaoSession() and returns a
 * neutral result (false, nothing, an empty list or null) when it is null. Call-rate lookup for a
 * dialled number works by longest prefix: queryCycleRateByNumber shortens the number one digit at
 * a time and asks queryCallRate for an exact prefix match each time. SMS rates get a first-letter
 * field before they are saved, and they can be searched by Chinese country name.
 */
package com.calriza.phonemeandroid.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.res.ResRateVersionBean;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBRateBean;
import com.calriza.phonemeandroid.db.DBRateBeanDao;
import com.calriza.phonemeandroid.db.DBSmsRetaBean;
import com.calriza.phonemeandroid.db.DBSmsRetaBeanDao;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资费管理类
 */
public class RateManage {
    private final static String TAG = RateManage.class.getSimpleName();
    /**
     * SPUtils key for the version JSON. setCallRateVersion writes it and getCallRateVersion reads
     * it.
     */
    private final static String KEY_RATE_VERSION = "key_rate_version";
    private static RateManage instance;

    /**
     * Creates the single instance lazily while holding the class lock, so concurrent first calls
     * share one object.
     */
    public static RateManage getInstance() {
        synchronized (RateManage.class){
            if (instance == null){
                instance = new RateManage();
            }
            return instance;
        }
    }

    /**
     * Returns true only when the call-rate table has at least one row. It returns false when there
     * is no DaoSession.
     */
    public boolean hasCallRateData(){
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return false;
        }
        return daoSession.getDBRateBeanDao().queryBuilder().count() > 0;
    }

    /**
     * An empty stored string returns null. Otherwise the string is parsed with fastjson, so the
     * round trip depends on ResRateVersionBean.toString producing JSON that parses back into the
     * bean.
     */
    public ResRateVersionBean getCallRateVersion(){
        String beanStr = SPUtils.getString(KEY_RATE_VERSION);
        LogUtils.d(TAG, "getCallRateVersion beanStr = "+beanStr);
        if (TextUtils.isEmpty(beanStr)){
            return null;
        }
        return JSONObject.parseObject(beanStr, ResRateVersionBean.class);
    }

    /**
     * A null argument is ignored, so the previously stored version stays in place.
     */
    public void setCallRateVersion(ResRateVersionBean rateVersion) {
        LogUtils.d(TAG, "setCallRateVersion rateVersion = "+rateVersion);
        if (rateVersion != null){
            SPUtils.putString(KEY_RATE_VERSION, rateVersion.toString());
        }
    }

    public void deleteAll() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return;
        }
        daoSession.getDBRateBeanDao().deleteAll();
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction. A row whose key already exists
     * is overwritten rather than duplicated.
     */
    public void insertCallRateData(List<DBRateBean> data) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return;
        }
        daoSession.getDBRateBeanDao().insertOrReplaceInTx(data);
    }

    /**
     * Runs the raw SQL built by SqlUtils and maps each row by the column names from
     * DBRateBeanDao.Properties. It never returns null: a missing session, an empty iso or a null
     * cursor all give an empty list.
     */
    public List<DBRateBean> queryCallRatesByIso(String iso){
        List<DBRateBean> dataList = new ArrayList<>();
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return dataList;
        }
        if (TextUtils.isEmpty(iso)){
            return dataList;
        }
        Cursor cursor = daoSession.getDatabase().rawQuery(SqlUtils.inquireRateByIsoSql(iso), null);
        if (cursor == null){
            return dataList;
        }
        // If reading a row throws, the error is logged and the rows read so far are returned. The
        // finally block closes the cursor on both paths.
        try {
            while (cursor.moveToNext()) {
                DBRateBean bean = new DBRateBean();
                bean.setId(cursor.getLong(cursor.getColumnIndex(DBRateBeanDao.Properties.Id.columnName)));
                bean.setGroup_id(cursor.getInt(cursor.getColumnIndex(DBRateBeanDao.Properties.Group_id.columnName)));
                bean.setIso(cursor.getString(cursor.getColumnIndex(DBRateBeanDao.Properties.Iso.columnName)));
                bean.setPoint(cursor.getString(cursor.getColumnIndex(DBRateBeanDao.Properties.Point.columnName)));
                bean.setPrefix(cursor.getString(cursor.getColumnIndex(DBRateBeanDao.Properties.Prefix.columnName)));
                bean.setNamed_route_name(cursor.getString(cursor.getColumnIndex(DBRateBeanDao.Properties.Named_route_name.columnName)));
                dataList.add(bean);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insertCallRateData Exception = "+e.getMessage());
        } finally {
            cursor.close();
        }

        return dataList;
    }

    /**
     * Finds the longest stored prefix that matches the number. Example: "8613800138000" is cut to
     * "8613800138", then "8613800138", "861380013" and so on down to "8" are tried in turn, and
     * the first hit is returned. If no prefix matches, the result is null.
     */
    public DBRateBean queryCycleRateByNumber(String number, DBCountryBean countryBean) {
        if (TextUtils.isEmpty(number)){
            return null;
        }
        // Capping the number at 10 digits bounds the lookup to at most 10 queries.
        if (number.length() > 10) {
            number = number.substring(0, 10);
        }

        String queryNum;
        DBRateBean rateBean;
        for (int len = number.length(); len > 0; len--) {
            queryNum = number.substring(0, len);
            rateBean = RateManage.getInstance().queryCallRate(queryNum);
            LogUtils.d(TAG,"queryNum = "+queryNum);
            LogUtils.d(TAG,"queryCallRate rateBean = "+rateBean);
            if (rateBean != null){
                return rateBean;
            }
        }
        return null;
    }

    /**
     * Exact match on the prefix column. When several rows share a prefix, the first one in the
     * query result is returned.
     */
    public DBRateBean queryCallRate(String prefixNumber){
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return null;
        }
        List<DBRateBean> list = daoSession.getDBRateBeanDao().queryBuilder().where(DBRateBeanDao.Properties.Prefix.eq(prefixNumber)).build().list();
        return DataUtils.isEmpty(list)? null : list.get(0);
    }

    public boolean hasSmsRateData(){
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return false;
        }
        return daoSession.getDBSmsRetaBeanDao().queryBuilder().count() > 0;
    }

    /**
     * Sets letters to the upper-cased first character of the English country name, so "china"
     * becomes "C". Rows with an empty name keep their existing letters. The list is then saved in
     * one insert-or-replace transaction.
     */
    public void insertSmsRateData(List<DBSmsRetaBean> data) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return;
        }
        for (DBSmsRetaBean bean : data) {
            if (!TextUtils.isEmpty(bean.getCountryEn())){
                bean.setLetters(bean.getCountryEn().substring(0, 1).toUpperCase());
            }
        }
        daoSession.getDBSmsRetaBeanDao().insertOrReplaceInTx(data);
    }

    /**
     * Matches rows whose Chinese country name contains the keyword anywhere and sorts them by
     * English name, ascending. It returns null, not an empty list, when there is no DaoSession.
     */
    public List<DBSmsRetaBean> querySmsRates(final String keyword) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null){
            return null;
        }

        List<DBSmsRetaBean> dataList = daoSession.getDBSmsRetaBeanDao().queryBuilder()
                .where(DBSmsRetaBeanDao.Properties.CountryCn.like("%"+keyword+"%"))
                .orderAsc(DBSmsRetaBeanDao.Properties.CountryEn)
                .build()
                .list();
        return dataList;
    }
}
