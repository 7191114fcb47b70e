/*
 * Maps DBNumFunctionBean objects to rows of the DBNUM_FUNCTION_BEAN SQLite table on top of
 * greenDAO's AbstractDao, keyed by the entity's long id. Writing goes through bindValues, which
 * puts the fields into statement parameters 1 to 11. Reading goes through readEntity, which takes
 * columns offset+0 to offset+10 in the same order. That single column order is shared by
 * Properties, createTable, both bindValues overloads and both readEntity overloads, so adding or
 * moving a field means changing all of them together.
 */
package com.calriza.phonemeandroid.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBNumFunctionBeanDao extends AbstractDao<DBNumFunctionBean, Long> {

    public static final String TABLENAME = "DBNUM_FUNCTION_BEAN";

    /** Properties of entity DBNumFunctionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's zero-based position and matches the offset
         * used in readEntity; only Id is flagged as primary key and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DisNumber = new Property(1, String.class, "disNumber", false, "DIS_NUMBER");
        public final static Property Prefix = new Property(2, String.class, "prefix", false, "PREFIX");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property RealNumber = new Property(4, String.class, "realNumber", false, "REAL_NUMBER");
        public final static Property UserSip = new Property(5, String.class, "userSip", false, "USER_SIP");
        public final static Property Mute = new Property(6, boolean.class, "mute", false, "MUTE");
        public final static Property Black = new Property(7, boolean.class, "black", false, "BLACK");
        public final static Property Top = new Property(8, boolean.class, "top", false, "TOP");
        public final static Property Hide = new Property(9, boolean.class, "hide", false, "HIDE");
        public final static Property Delete = new Property(10, boolean.class, "delete", false, "DELETE");
    }


    public DBNumFunctionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the config so the base class can work within that DaoSession.
     */
    public DBNumFunctionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "DBNUM_FUNCTION_BEAN"
        // ..., which does nothing when the table already exists; false makes SQLite fail if it
        // does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBNUM_FUNCTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DIS_NUMBER\" TEXT," + // 1: disNumber
                "\"PREFIX\" TEXT," + // 2: prefix
                "\"CODE\" TEXT," + // 3: code
                "\"REAL_NUMBER\" TEXT," + // 4: realNumber
                "\"USER_SIP\" TEXT," + // 5: userSip
                "\"MUTE\" INTEGER NOT NULL ," + // 6: mute
                "\"BLACK\" INTEGER NOT NULL ," + // 7: black
                "\"TOP\" INTEGER NOT NULL ," + // 8: top
                "\"HIDE\" INTEGER NOT NULL ," + // 9: hide
                "\"DELETE\" INTEGER NOT NULL );"); // 10: delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBNUM_FUNCTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNumFunctionBean entity) {
        // A null string is written by leaving its parameter unbound, so bindings left over from an
        // earlier use of the same statement must be cleared first; otherwise a null field would
        // save the previous row's value.
        stmt.clearBindings();

        // SQL parameters are 1-based, so field position n in Properties binds to parameter n+1.
        stmt.bindLong(1, entity.getId());
 
        String disNumber = entity.getDisNumber();
        if (disNumber != null) {
            stmt.bindString(2, disNumber);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(3, prefix);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String realNumber = entity.getRealNumber();
        if (realNumber != null) {
            stmt.bindString(5, realNumber);
        }
 
        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(6, userSip);
        }
        // Booleans are stored as 1 or 0 in NOT NULL INTEGER columns; a primitive boolean is never
        // null, so these bind unconditionally.
        stmt.bindLong(7, entity.getMute() ? 1L: 0L);
        stmt.bindLong(8, entity.getBlack() ? 1L: 0L);
        stmt.bindLong(9, entity.getTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getHide() ? 1L: 0L);
        stmt.bindLong(11, entity.getDelete() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNumFunctionBean entity) {
        // Same binding as the Database overload but for a raw Android SQLiteStatement; the two
        // must stay identical in parameter order and null handling.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
 
        String disNumber = entity.getDisNumber();
        if (disNumber != null) {
            stmt.bindString(2, disNumber);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(3, prefix);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String realNumber = entity.getRealNumber();
        if (realNumber != null) {
            stmt.bindString(5, realNumber);
        }
 
        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(6, userSip);
        }
        stmt.bindLong(7, entity.getMute() ? 1L: 0L);
        stmt.bindLong(8, entity.getBlack() ? 1L: 0L);
        stmt.bindLong(9, entity.getTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getHide() ? 1L: 0L);
        stmt.bindLong(11, entity.getDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read at offset rather than at index 0
        // so the entity can sit inside a wider joined row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBNumFunctionBean readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so a stored NULL becomes a null field; the boolean
        // columns are NOT NULL and are read as nonzero = true, so a stored 2 would also read as
        // true.
        DBNumFunctionBean entity = new DBNumFunctionBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // disNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // prefix
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userSip
            cursor.getShort(offset + 6) != 0, // mute
            cursor.getShort(offset + 7) != 0, // black
            cursor.getShort(offset + 8) != 0, // top
            cursor.getShort(offset + 9) != 0, // hide
            cursor.getShort(offset + 10) != 0 // delete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBNumFunctionBean entity, int offset) {
        // Refills an existing object in place, with the same column order and conversions as the
        // constructing overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDisNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrefix(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserSip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMute(cursor.getShort(offset + 6) != 0);
        entity.setBlack(cursor.getShort(offset + 7) != 0);
        entity.setTop(cursor.getShort(offset + 8) != 0);
        entity.setHide(cursor.getShort(offset + 9) != 0);
        entity.setDelete(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBNumFunctionBean entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite is the rowid itself, so the rowid
        // returned by the insert is the entity's key and is written back into it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBNumFunctionBean entity) {
        // Because id is a primitive long, any non-null entity yields a key, 0 if it was never set;
        // only a null entity gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBNumFunctionBean entity) {
        // The id field cannot be absent, so this check is not answered and always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this type may be updated in place through
        // update calls.
        return true;
    }
    
}
