/*
 * Maps DBCountryBean to a four-column table that has no key column. Writes bind the four strings
 * by position, and reads rebuild a bean from the same positions. Every key hook returns null or
 * false and nothing is written back after an insert, so a bean never learns which row holds it.
 */
package com.calriza.phonemeandroid.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCOUNTRY_BEAN". It has no primary key, hence the Void key type.
 */
public class DBCountryBeanDao extends AbstractDao<DBCountryBean, Void> {

    public static final String TABLENAME = "DBCOUNTRY_BEAN";

    /**
     * Properties of entity DBCountryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as a primary key, and ordinals 0 to 3 give statement parameters 1
         * to 4.
         */
        public final static Property CountryCode = new Property(0, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Country_us = new Property(1, String.class, "country_us", false, "COUNTRY_US");
        public final static Property Iso = new Property(2, String.class, "iso", false, "ISO");
        public final static Property Letters = new Property(3, String.class, "letters", false, "LETTERS");
    }


    public DBCountryBeanDao(DaoConfig config) {
        super(config);
    }

    public DBCountryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns are nullable TEXT with no key; SQLite still gives each row a hidden rowid,
        // which this class never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOUNTRY_BEAN\" (" + //
                "\"COUNTRY_CODE\" TEXT," + // 0: countryCode
                "\"COUNTRY_US\" TEXT," + // 1: country_us
                "\"ISO\" TEXT," + // 2: iso
                "\"LETTERS\" TEXT);"); // 3: letters
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOUNTRY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCountryBean entity) {
        // Clearing first leaves skipped null strings bound as NULL rather than as a previous
        // entity's value.
        stmt.clearBindings();

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(1, countryCode);
        }

        String country_us = entity.getCountry_us();
        if (country_us != null) {
            stmt.bindString(2, country_us);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(4, letters);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCountryBean entity) {
        // Same bindings for a plain SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(1, countryCode);
        }

        String country_us = entity.getCountry_us();
        if (country_us != null) {
            stmt.bindString(2, country_us);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(4, letters);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the key is always null.
        return null;
    }

    @Override
    public DBCountryBean readEntity(Cursor cursor, int offset) {
        // Reads the four columns at offset plus ordinal, so offset 2 puts iso at column 4; a NULL
        // column becomes null.
        DBCountryBean entity = new DBCountryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // countryCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country_us
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iso
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // letters
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCountryBean entity, int offset) {
        // Overwrites all four fields of an existing bean from the same positions.
        entity.setCountryCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCountry_us(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIso(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLetters(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * rowId is dropped, since the bean has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DBCountryBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DBCountryBean entity) {
        // Every bean, null included, maps to a null key.
        return null;
    }

    @Override
    public boolean hasKey(DBCountryBean entity) {
        // Reports every bean as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
