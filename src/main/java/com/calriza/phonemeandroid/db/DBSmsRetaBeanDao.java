/*
 * Maps DBSmsRetaBean objects to rows of the DBSMS_RETA_BEAN table through greenDAO. createTable
 * and dropTable manage the schema, the two bindValues methods copy an entity into an insert or
 * update statement, and the readEntity methods copy a cursor row back into an entity. Column
 * positions are fixed by the Properties ordinals, so the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) must change together.
 * The long id is the row key and is written back to the entity after an insert.
 */
package com.calriza.phonemeandroid.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBSmsRetaBeanDao extends AbstractDao<DBSmsRetaBean, Long> {

    public static final String TABLENAME = "DBSMS_RETA_BEAN";

    /**
     * Properties of entity DBSmsRetaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The column is named "_id" while the field is
         * "id", so queries built from this property target "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CountryEn = new Property(1, String.class, "countryEn", false, "COUNTRY_EN");
        public final static Property Letters = new Property(2, String.class, "letters", false, "LETTERS");
        public final static Property Iso = new Property(3, String.class, "iso", false, "ISO");
        /**
         * Rate is a primitive int with no null state, so its column is NOT NULL and it is bound
         * and read without null checks.
         */
        public final static Property Rate = new Property(4, int.class, "rate", false, "RATE");
        public final static Property Prefix = new Property(5, String.class, "prefix", false, "PREFIX");
        public final static Property GmtCreate = new Property(6, String.class, "gmtCreate", false, "GMT_CREATE");
        public final static Property CountryCn = new Property(7, String.class, "countryCn", false, "COUNTRY_CN");
    }


    public DBSmsRetaBeanDao(DaoConfig config) {
        super(config);
    }

    public DBSmsRetaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table leaves the statement with nothing to do.
        // When it is false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSMS_RETA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COUNTRY_EN\" TEXT," + // 1: countryEn
                "\"LETTERS\" TEXT," + // 2: letters
                "\"ISO\" TEXT," + // 3: iso
                "\"RATE\" INTEGER NOT NULL ," + // 4: rate
                "\"PREFIX\" TEXT," + // 5: prefix
                "\"GMT_CREATE\" TEXT," + // 6: gmtCreate
                "\"COUNTRY_CN\" TEXT);"); // 7: countryCn
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSMS_RETA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * SQLite parameter indexes start at 1, so each field is bound at its Property ordinal plus
     * one. For example, Rate has ordinal 4 and is bound at index 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSmsRetaBean entity) {
        // A null String is skipped rather than bound. Clearing first makes that slot hold NULL
        // instead of a value left from an earlier use of the statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String countryEn = entity.getCountryEn();
        if (countryEn != null) {
            stmt.bindString(2, countryEn);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(4, iso);
        }
        stmt.bindLong(5, entity.getRate());

        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(6, prefix);
        }

        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(7, gmtCreate);
        }

        String countryCn = entity.getCountryCn();
        if (countryCn != null) {
            stmt.bindString(8, countryCn);
        }
    }

    /**
     * Binds the same way as the method above, but for a raw Android SQLiteStatement. Both methods
     * must stay identical when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSmsRetaBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String countryEn = entity.getCountryEn();
        if (countryEn != null) {
            stmt.bindString(2, countryEn);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(4, iso);
        }
        stmt.bindLong(5, entity.getRate());

        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(6, prefix);
        }

        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(7, gmtCreate);
        }

        String countryCn = entity.getCountryCn();
        if (countryCn != null) {
            stmt.bindString(8, countryCn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBSmsRetaBean entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's row id, and rowId here equals the
        // id that was bound at index 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBSmsRetaBean entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBSmsRetaBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBSmsRetaBean readEntity(Cursor cursor, int offset) {
        // Builds an entity from the eight columns starting at offset. Each text column is checked
        // with isNull, while id and rate are read directly. With offset 0 it reads columns 0 to 7;
        // with offset 8 it reads columns 8 to 15.
        DBSmsRetaBean entity = new DBSmsRetaBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // countryEn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // letters
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iso
            cursor.getInt(offset + 4), // rate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // prefix
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gmtCreate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // countryCn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSmsRetaBean entity, int offset) {
        // Overwrites every field of the given entity, including the id, from the same columns the
        // constructor form reads.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCountryEn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLetters(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIso(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRate(cursor.getInt(offset + 4));
        entity.setPrefix(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGmtCreate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryCn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
}
