package com.calriza.phonemeandroid;

import android.app.Application;

import com.calriza.phonemeandroid.db.DBHelper;
import com.calriza.phonemeandroid.db.DaoMaster;
import com.calriza.phonemeandroid.db.DaoSession;

/**
 * The application. Opens the greenDAO session and fills the country table from assets/code.json
 * once at start.
 */
public class App extends Application {

    private static App instance;
    /** Null until onCreate has run; callers treat null as "no database". */
    private static DaoSession daoSession;

    /** "1" after the splash screen logged in on its own, "0" after a manual login. */
    public static String autoLogin = "0";
    /** True while a call is connected. */
    public static boolean IS_ON_THE_PHONE = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = DaoMaster.newDevSession(this, "phoneme.db");
        DBHelper.initializationCodeData(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
