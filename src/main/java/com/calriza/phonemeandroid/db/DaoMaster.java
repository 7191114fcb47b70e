/*
 * Sets up the database layer for ten entity DAOs. createAllTables and dropAllTables call each
 * DAO's static schema method. The constructor registers every DAO class so the base class can
 * prepare one configuration per DAO, and newSession passes those configurations to a DaoSession.
 * OpenHelper creates the tables when Android makes a new database file, and DevOpenHelper rebuilds
 * them when the version changes. A session is obtained by opening a database through a helper,
 * wrapping it in a DaoMaster and calling newSession.
 */
package com.calriza.phonemeandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this as the database version. Raising it makes Android call onUpgrade
     * on existing databases, and in DevOpenHelper that deletes all stored data.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DBCallLimitRuleBeanDao.createTable(db, ifNotExists);
        DBContactBeanDao.createTable(db, ifNotExists);
        DBCountryBeanDao.createTable(db, ifNotExists);
        DBMessageBeanDao.createTable(db, ifNotExists);
        DBMyNumberBeanDao.createTable(db, ifNotExists);
        DBNumFunctionBeanDao.createTable(db, ifNotExists);
        DBOrderRecordBeanDao.createTable(db, ifNotExists);
        DBRateBeanDao.createTable(db, ifNotExists);
        DBSmsRetaBeanDao.createTable(db, ifNotExists);
        DBStateBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBCallLimitRuleBeanDao.dropTable(db, ifExists);
        DBContactBeanDao.dropTable(db, ifExists);
        DBCountryBeanDao.dropTable(db, ifExists);
        DBMessageBeanDao.dropTable(db, ifExists);
        DBMyNumberBeanDao.dropTable(db, ifExists);
        DBNumFunctionBeanDao.dropTable(db, ifExists);
        DBOrderRecordBeanDao.dropTable(db, ifExists);
        DBRateBeanDao.dropTable(db, ifExists);
        DBSmsRetaBeanDao.dropTable(db, ifExists);
        DBStateBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database opens or creates the named file, and that is when onCreate
        // or onUpgrade runs.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here. DaoSession looks up each of these classes in
        // daoConfigMap and fails on a null configuration for any class left out.
        registerDaoClass(DBCallLimitRuleBeanDao.class);
        registerDaoClass(DBContactBeanDao.class);
        registerDaoClass(DBCountryBeanDao.class);
        registerDaoClass(DBMessageBeanDao.class);
        registerDaoClass(DBMyNumberBeanDao.class);
        registerDaoClass(DBNumFunctionBeanDao.class);
        registerDaoClass(DBOrderRecordBeanDao.class);
        registerDaoClass(DBRateBeanDao.class);
        registerDaoClass(DBSmsRetaBeanDao.class);
        registerDaoClass(DBStateBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Uses Session scope, so within one session loading the same key returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because Android calls onCreate only for a newly created database, where
            // none of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that tables absent from the older schema cause no error.
            // It then recreates the whole current schema with no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
