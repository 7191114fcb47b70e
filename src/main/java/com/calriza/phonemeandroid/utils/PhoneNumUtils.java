/*
 * Looks up countries and splits dialled numbers into prefix, country code and local part. Lookups
 * by name, ISO or code go through DBHelper, and the fuzzy search uses the DAO session. The chosen
 * country is kept as JSON in SPUtils and read back by getCurrentCountry, which falls back to the
 * device ISO and then to the fixed code 91. Both extract methods find the code by testing the
 * leading 4, 3, 2, then 1 digits against DBHelper.hasCountryCode, so the longest match wins.
 */
package com.calriza.phonemeandroid.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBCountryBeanDao;
import com.calriza.phonemeandroid.db.DBHelper;
import com.calriza.phonemeandroid.db.DaoSession;

import java.util.List;

public class PhoneNumUtils {
    private static final String KEY_SAVE_CURRENT_COUNTRY = "key_save_current_country";

    private static final String TAG = PhoneNumUtils.class.getSimpleName();

    /**
     * 通过名字查询国家名字
     */
    public static DBCountryBean getCountryByName(String name){
        return DBHelper.inquireCountryByName(name);
    }

    /**
     * 通过国家仪表查询国家名字
     */
    public static DBCountryBean getCountryByCode(String code){
        return DBHelper.inquireCountryByCode(code);
    }

    /**
     * 通过iso查询国家名字
     */
    public static DBCountryBean getCountryByIso(String iso){
        return DBHelper.inquireCountryByIso(iso);
    }

    /**
     * 通过iso获取国籍名称
     */
    public static String getCountryNameByIso(String iso){
        // Each of these getters returns null when the lookup finds no row.
        DBCountryBean dbCountryBean = getCountryByIso(iso);
        if(dbCountryBean != null){
            return dbCountryBean.getCountry_us();
        }else{
            return null;
        }
    }

    /**
     * 通过iso获取国籍代码
     */
    public static String getCountryCodeByIso(String iso){
        DBCountryBean dbCountryBean = getCountryByIso(iso);
        if(dbCountryBean != null){
            return dbCountryBean.getCountryCode();
        }else{
            return null;
        }
    }

    /**
     * 通过国家代码获取iso名称
     */
    public static String getCountryIsoByCode(String code){
        DBCountryBean dbCountryBean = getCountryByCode(code);
        if(dbCountryBean != null){
            return dbCountryBean.getIso();
        }else{
            return null;
        }
    }

    /**
     * 通过国家代码获取国家名称
     */
    public static String getCountryNameByCode(String code){
        DBCountryBean dbCountryBean = getCountryByCode(code);
        if(dbCountryBean != null){
            return dbCountryBean.getCountry_us();
        }else{
            return null;
        }
    }

    /**
     * 通过模糊查询国家
     * nameOrCode 名称或者国家代码
     */
    public static List<DBCountryBean> inquireCountryCode(String nameOrCode){
        // Without a DAO session, null is returned rather than an empty list.
        DaoSession daoSession = App.getDaoSession();
        if(daoSession == null){
            return null;
        }
        // The input is matched as a substring of either the English name or the code, and results
        // are ordered by the Letters column.
        List<DBCountryBean> countries = daoSession.getDBCountryBeanDao().queryBuilder()
                .whereOr(DBCountryBeanDao.Properties.Country_us.like("%" + nameOrCode + "%")
                        , DBCountryBeanDao.Properties.CountryCode.like("%" + nameOrCode + "%"))
                .orderAsc(DBCountryBeanDao.Properties.Letters).build()
                .list();
        return countries;
    }

    /**
     * 保存选择的国家
     */
    public static void saveCurrentCountry(DBCountryBean countryBean){
        // A null bean is ignored, so the previous choice stays saved.
        if(countryBean == null){
            return;
        }
        SPUtils.putString(KEY_SAVE_CURRENT_COUNTRY, JSONObject.toJSONString(countryBean));
    }

    /**
     * 获取当前国家
     */
    public static DBCountryBean getCurrentCountry(){
        String countryStr = SPUtils.getString(KEY_SAVE_CURRENT_COUNTRY);
        LogUtils.d(TAG, "getCurrentCountry countryStr = " + countryStr);
        // Nothing saved: the device ISO is tried first, then the fixed code 91.
        if(TextUtils.isEmpty(countryStr)){
            DBCountryBean countryBean = getCountryByIso(DeviceUtils.getCountryIso(App.getInstance()));
            LogUtils.d(TAG, "getCurrentCountry countryBean111 = " + countryBean);
            if(countryBean == null){
                countryBean = getCountryByCode("91");
            }
            return countryBean;
        }else{
            try {
                // Unparseable JSON falls back to code 91; the outer catch returns null if even
                // that fallback throws.
                try {
                    return JSONObject.parseObject(countryStr, DBCountryBean.class);
                }catch (Exception e){
                    return getCountryByCode("91");
                }
            }catch (Throwable t){
                return null;
            }
        }
    }

    /**
     * 准备输入国家代码
     */
    public static boolean readyInputCode(String num){
        if(TextUtils.isEmpty(num)){
            return false;
        }
        // Only a leading "+" or "00" counts as the start of an international number.
        return num.startsWith("+") || num.startsWith("00");
    }

    /**
     * 提取纯号码和区号
     */
    public static NumberFabric extractNumFabric(String num){
        NumberFabric numberFabric = new NumberFabric();
        if(TextUtils.isEmpty(num)){
            return numberFabric;
        }
        // The display number keeps the input exactly as typed, spaces and dashes included.
        numberFabric.setDisNumber(num);
        LogUtils.d(TAG, "num = " + num);
        if(num.startsWith("+") || num.startsWith("00")){
            // Separators are removed only on the international branch; other input is stored
            // unchanged as the number.
            num = num.replace(" ", "");
            num = num.replace("-", "");
            num = num.trim();
            numberFabric.setPrefix("+");
            String justNum = num;
            if(justNum.startsWith("00")){
                numberFabric.setPrefix("00");
                justNum = justNum.substring(2, justNum.length());
                LogUtils.d(TAG, "justNum = " + justNum);
            }
            // Example: "+12 345-678" becomes "12345678", and "1234", "123", "12", "1" are tried in
            // turn; the first stored code is set and the rest becomes the number.
            justNum = justNum.replace("+", "");
            int limit = 4;
            // Short input lowers the first probe so substring never runs past the end; "12" starts
            // at length 2.
            if(justNum.length() < 4){
                limit = justNum.length();
            }
            // If no prefix matches, the number stays as the full digits and no code is set.
            numberFabric.setNumber(justNum);
            while (limit >= 1){
                String code = justNum.substring(0, limit);
                LogUtils.d(TAG, "code = " + code);
                if (DBHelper.hasCountryCode(code)) {
                    numberFabric.setCode(code);
                    justNum = justNum.substring(limit, justNum.length());
                    numberFabric.setNumber(justNum);
                    break;
                }
                limit --;
            }
        }else{
            numberFabric.setNumber(num);
        }
        return numberFabric;
    }

    /**
     * 提取纯号码和区号
     */
    public static NumberFabric extractSmsNumFabric(String num){
        // Unlike extractNumFabric, this strips and searches every non-empty input, with or without
        // a leading "+" or "00".
        NumberFabric numberFabric = new NumberFabric();
        if(TextUtils.isEmpty(num)){
            return numberFabric;
        }
        numberFabric.setDisNumber(num);
        LogUtils.d(TAG, "num = " + num);
        num = num.replace(" ", "");
        num = num.replace("-", "");
        num = num.trim();
        // The prefix is "+" by default, even when the input has no plus sign, and only "00"
        // changes it.
        numberFabric.setPrefix("+");
        String justNum = num;
        if(justNum.startsWith("00")){
            numberFabric.setPrefix("00");
            justNum = justNum.substring(2, justNum.length());
            LogUtils.d(TAG, "justNum = " + justNum);
        }
        justNum = justNum.replace("+", "");
        int limit = 4;
        if(justNum.length() < 4){
            limit = justNum.length();
        }
        numberFabric.setNumber(justNum);
        while (limit >= 1){
            String code = justNum.substring(0, limit);
            LogUtils.d(TAG, "code = " + code);
            if (DBHelper.hasCountryCode(code)) {
                numberFabric.setCode(code);
                justNum = justNum.substring(limit, justNum.length());
                numberFabric.setNumber(justNum);
                break;
            }
            limit --;
        }
        return numberFabric;
    }

}
