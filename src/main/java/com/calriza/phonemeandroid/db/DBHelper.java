/*
 * Static helpers over the greenDAO session from App.getDaoSession(): they seed the country table
 * from the code.json asset, look countries up by dialing code, English name or ISO code, and write
 * contact and own-number rows. Every method fetches the session itself and returns early when it
 * is null. Lookups return false or null, and writes do nothing. initializationCodeData is the only
 * entry that feeds data in from outside; it leans on haveCodeData so the asset is loaded into an
 * empty table only.
 */
package com.calriza.phonemeandroid.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @ClassName DBHelper
 * @Description 数据库操作帮助类
 */
public class DBHelper {

  /**
   * Log tag for the dump of the raw country JSON.
   */
  private static final String TAG = DBHelper.class.getSimpleName();

  /**
   * 初始化josn中引入的国家区号
   *
   * @param mContext
   */
  public static void initializationCodeData(Context mContext) {
    // Returns when any country row already exists, or when there is no session, because
    // haveCodeData reports true then; the asset is parsed only into an empty table.
    if (haveCodeData()) {
      return;
    }
    StringBuilder stringBuilder = new StringBuilder();
    //1,得到资源
    AssetManager am = mContext.getAssets();
    //2,得到文件流
    try {
      // Reads the asset as UTF-8 and joins its lines with no separator, which keeps the JSON valid
      // because line breaks are only whitespace between tokens.
      BufferedReader br = new BufferedReader(new InputStreamReader(am.open("code.json"), "utf-8"));
      String line = null;
      while ((line = br.readLine()) != null) {
        stringBuilder.append(line);
      }
      br.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    LogUtils.d(TAG, "解析的数据是" + stringBuilder.toString());
    // fastjson turns the top-level JSON array into one DBCountryBean per element, matching JSON
    // keys to bean properties.
    List<DBCountryBean> countryLists = JSONObject.parseArray(stringBuilder.toString(), DBCountryBean.class);
    // All parsed countries are written in a single transaction.
    insertCountryCode(countryLists);
  }

  /**
   * 是否存在国家区号
   *
   * @return true, 表示已有数据
   */
  public static boolean haveCodeData() {
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      // A missing session counts as data present, so initializationCodeData skips loading instead
      // of querying.
      return true;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Counts every country row; a single row is enough to return true.
    long count = countryBeanDao.queryBuilder().count();
    if (count == 0) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 存不存在该国家的区号
   *
   * @param countryCode 国家区号
   * @return
   */
  public static boolean hasCountryCode(String countryCode) {
    // Null or empty codes return false without touching the database.
    if (TextUtils.isEmpty(countryCode)) {
      return false;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return false;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Exact match on the country-code column; a count of 1 or more gives true.
    long count = countryBeanDao.queryBuilder().where(
        DBCountryBeanDao.Properties.CountryCode.eq(countryCode)
    ).count();
    if (count == 0) {
      return false;
    } else {
      return true;
    }

  }

  /**
   * 插入国家区号信息
   *
   * @param countryBeanList 国家信息表列表
   */
  public static void insertCountryCode(List<DBCountryBean> countryBeanList) {
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Plain insert, not insert-or-replace; the haveCodeData guard in initializationCodeData keeps
    // this to one load into an empty table.
    countryBeanDao.insertInTx(countryBeanList);
  }

  /**
   * 通过国家英文国家名称获取对应的实体类
   *
   * @param countryName
   * @return
   */
  public static DBCountryBean inquireCountryByName(String countryName) {
    if (TextUtils.isEmpty(countryName)) {
      return null;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return null;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Exact match on the English-name column; with several matches the first row of the unordered
    // result is returned.
    List<DBCountryBean> list = countryBeanDao.queryBuilder().where(
        DBCountryBeanDao.Properties.Country_us.eq(countryName)
    ).build().list();
    if (DataUtils.isEmpty(list)) {
      return null;
    }
    return list.get(0);
  }

  /**
   * 通过国家的区号的查询实体类
   *
   * @param countryCode 国家区号
   * @return 国家实体类
   */
  public static DBCountryBean inquireCountryByCode(String countryCode) {
    if (TextUtils.isEmpty(countryCode)) {
      return null;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return null;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Several countries can share a dialing code; only the first row of the unordered result comes
    // back.
    List<DBCountryBean> countryBeanList = countryBeanDao.queryBuilder().where(
        DBCountryBeanDao.Properties.CountryCode.eq(countryCode)
    ).build().list();
    if (DataUtils.isEmpty(countryBeanList)) {
      return null;
    }
    return countryBeanList.get(0);
  }

  /**
   * 通过国家iso码查询国家实体类
   *
   * @param iso 国家iso码
   * @return
   */
  public static DBCountryBean inquireCountryByIso(String iso) {
    if (TextUtils.isEmpty(iso)) {
      return null;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return null;
    }
    DBCountryBeanDao countryBeanDao = daoSession.getDBCountryBeanDao();
    // Exact match on the ISO column; returns null when no row matches.
    List<DBCountryBean> countryBeanList = countryBeanDao.queryBuilder().where(
        DBCountryBeanDao.Properties.Iso.eq(iso)
    ).build().list();
    if (DataUtils.isEmpty(countryBeanList)) {
      return null;
    }
    return countryBeanList.get(0);
  }

  /**
   * 插入通讯录
   *
   * @param contactBeanArray
   */
  public static void insertContact(List<DBContactBean> contactBeanArray) {
    // A null or empty list returns before the session is fetched.
    if (DataUtils.isEmpty(contactBeanArray)) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBContactBeanDao contactBeanDao = daoSession.getDBContactBeanDao();
    // Rows whose primary key already exists are replaced, all in one transaction; entities without
    // a key get new rows.
    contactBeanDao.insertOrReplaceInTx(contactBeanArray);
  }

  /**
   * 插入联系人
   *
   * @param contactBean
   */
  public static void insertContact(DBContactBean contactBean) {
    if (contactBean == null) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBContactBeanDao contactBeanDao = daoSession.getDBContactBeanDao();
    // Replaces the row with the same key, or inserts when there is none.
    contactBeanDao.insertOrReplace(contactBean);
  }

  /**
   * 删除联系人
   *
   * @param contactBean
   */
  public static void deleteContact(DBContactBean contactBean) {
    if (contactBean == null) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBContactBeanDao contactBeanDao = daoSession.getDBContactBeanDao();
    // Deletes by the entity's primary key, so the bean must carry its id.
    contactBeanDao.delete(contactBean);
  }

  /**
   * 更新联系人
   *
   * @param contactBean
   */
  public static void updateContact(DBContactBean contactBean) {
    if (contactBean == null) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBContactBeanDao contactBeanDao = daoSession.getDBContactBeanDao();
    // Updates the row matched by the entity's key; the bean must already have its id.
    contactBeanDao.update(contactBean);
  }

  /**
   * 插入或替换我的号码
   *
   * @param dbMyNumberBeans
   */
  public static void insertNumber(DBMyNumberBean... dbMyNumberBeans) {
    // The varargs array goes to DataUtils.isEmpty, which decides whether anything is written.
    if (DataUtils.isEmpty(dbMyNumberBeans)) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBMyNumberBeanDao dbMyNumberBeanDao = daoSession.getDBMyNumberBeanDao();
    // Insert-or-replace for every number in one transaction.
    dbMyNumberBeanDao.insertOrReplaceInTx(dbMyNumberBeans);
  }

  /**
   * 删除我的号码
   *
   * @param dbMyNumberBean
   */
  public static void deleteNumber(DBMyNumberBean dbMyNumberBean) {
    if (dbMyNumberBean == null) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBMyNumberBeanDao dbMyNumberBeanDao = daoSession.getDBMyNumberBeanDao();
    dbMyNumberBeanDao.delete(dbMyNumberBean);
  }

  /**
   * 更新我的号码
   *
   * @param dbMyNumberBean
   */
  public static void updateNumber(DBMyNumberBean dbMyNumberBean) {
    if (dbMyNumberBean == null) {
      return;
    }
    DaoSession daoSession = App.getDaoSession();
    if (daoSession == null) {
      return;
    }
    DBMyNumberBeanDao dbMyNumberBeanDao = daoSession.getDBMyNumberBeanDao();
    dbMyNumberBeanDao.update(dbMyNumberBean);
  }
}
