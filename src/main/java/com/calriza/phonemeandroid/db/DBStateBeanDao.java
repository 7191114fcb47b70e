/*
 * Maps DBStateBean objects to the DBSTATE_BEAN table, whose four columns are all nullable TEXT and
 * which declares no primary key. The key type is Void: readKey, getKey and updateKeyAfterInsert
 * return null, and hasKey returns false, so these entities carry no key value to find them by. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets
 * share one column order.
 */
package com.calriza.phonemeandroid.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBStateBeanDao extends AbstractDao<DBStateBean, Void> {

    public static final String TABLENAME = "DBSTATE_BEAN";

    /**
     * Properties of entity DBStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with no primary-key flag, so ISO is an ordinary text column.
         */
        public final static Property Iso = new Property(0, String.class, "iso", false, "ISO");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Letters = new Property(2, String.class, "letters", false, "LETTERS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public DBStateBeanDao(DaoConfig config) {
        super(config);
    }

    public DBStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is marked unique, so rows with identical values are all accepted. SQLite still
        // gives each row its implicit rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTATE_BEAN\" (" +
                "\"ISO\" TEXT," + // 0: iso
                "\"CODE\" TEXT," + // 1: code
                "\"LETTERS\" TEXT," + // 2: letters
                "\"NAME\" TEXT);"); // 3: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTATE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the four strings at ordinal plus one; for example, name has ordinal 3 and goes to
     * index 4. clearBindings runs first so that a null field stays NULL instead of keeping a value
     * from an earlier use of the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBStateBean entity) {
        stmt.clearBindings();
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(1, iso);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Uses the same mapping as the method above, for a raw SQLiteStatement. Change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBStateBean entity) {
        stmt.clearBindings();
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(1, iso);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read at offset.
        return null;
    }    

    @Override
    public DBStateBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 3 and turns NULL cells into null fields. For
        // example, with offset 4 it reads columns 4 to 7.
        DBStateBean entity = new DBStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // iso
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // letters
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBStateBean entity, int offset) {
        // Overwrites all four fields of the given entity from the same columns.
        entity.setIso(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLetters(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DBStateBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DBStateBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DBStateBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
