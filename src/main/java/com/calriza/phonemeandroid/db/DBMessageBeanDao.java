/*
 * Maps DBMessageBean to the SQLite table DBMESSAGE_BEAN through greenDAO's AbstractDao. Properties
 * lists each column with its ordinal 0 to 14. createTable and dropTable issue the DDL. bindValues
 * copies bean fields into statement parameters 1 to 15, and readEntity copies cursor columns from
 * a given offset back into beans. The Long id lives in the _id column; it is written back into the
 * bean after insert, and all key lookups use it.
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
 * DAO for table "DBMESSAGE_BEAN".
 */
public class DBMessageBeanDao extends AbstractDao<DBMessageBean, Long> {

    /**
     * Table name, matching the quoted name used in the DDL below.
     */
    public static final String TABLENAME = "DBMESSAGE_BEAN";

    /**
     * Properties of entity DBMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which readEntity adds to the cursor
         * offset and bindValues turns into a 1-based parameter; Id is the only primary key and
         * maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MNum = new Property(1, String.class, "mNum", false, "M_NUM");
        public final static Property HDisNum = new Property(2, String.class, "hDisNum", false, "H_DIS_NUM");
        public final static Property HNum = new Property(3, String.class, "hNum", false, "H_NUM");
        public final static Property HCode = new Property(4, String.class, "hCode", false, "H_CODE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * Primitive fields such as status, read, mine and msgType map to NOT NULL columns; object
         * fields may be NULL.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Read = new Property(7, boolean.class, "read", false, "READ");
        public final static Property Mine = new Property(8, boolean.class, "mine", false, "MINE");
        public final static Property MsgType = new Property(9, int.class, "msgType", false, "MSG_TYPE");
        public final static Property NetPath = new Property(10, String.class, "netPath", false, "NET_PATH");
        public final static Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * Date is stored as an INTEGER column holding epoch milliseconds.
         */
        public final static Property Date = new Property(12, java.util.Date.class, "date", false, "DATE");
        public final static Property UserSip = new Property(13, String.class, "userSip", false, "USER_SIP");
        public final static Property Attach = new Property(14, String.class, "attach", false, "ATTACH");
    }


    public DBMessageBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also attaches the session this DAO belongs to.
     */
    public DBMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE fails in SQLite if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id INTEGER PRIMARY KEY" makes _id the SQLite rowid alias, so inserting with a NULL id
        // gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_NUM\" TEXT," + // 1: mNum
                "\"H_DIS_NUM\" TEXT," + // 2: hDisNum
                "\"H_NUM\" TEXT," + // 3: hNum
                "\"H_CODE\" TEXT," + // 4: hCode
                "\"CONTENT\" TEXT," + // 5: content
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"READ\" INTEGER NOT NULL ," + // 7: read
                "\"MINE\" INTEGER NOT NULL ," + // 8: mine
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 9: msgType
                "\"NET_PATH\" TEXT," + // 10: netPath
                "\"LOCAL_PATH\" TEXT," + // 11: localPath
                "\"DATE\" INTEGER," + // 12: date
                "\"USER_SIP\" TEXT," + // 13: userSip
                "\"ATTACH\" TEXT);"); // 14: attach
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMessageBean entity) {
        // Statements are reused and null fields are skipped rather than bound, so clearing stops a
        // value left over from the previous entity from landing in a NULL slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (id != null) {
            // Parameter index is column ordinal plus one, because SQLite parameters start at 1:
            // id, ordinal 0, binds to 1, and attach, ordinal 14, binds to 15.
            stmt.bindLong(1, id);
        }

        String mNum = entity.getMNum();
        if (mNum != null) {
            stmt.bindString(2, mNum);
        }

        String hDisNum = entity.getHDisNum();
        if (hDisNum != null) {
            stmt.bindString(3, hDisNum);
        }

        String hNum = entity.getHNum();
        if (hNum != null) {
            stmt.bindString(4, hNum);
        }

        String hCode = entity.getHCode();
        if (hCode != null) {
            stmt.bindString(5, hCode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getStatus());
        // Booleans are written as 1 or 0.
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
        stmt.bindLong(9, entity.getMine() ? 1L : 0L);
        stmt.bindLong(10, entity.getMsgType());

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(11, netPath);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Date is written as getTime() milliseconds.
            stmt.bindLong(13, date.getTime());
        }

        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(14, userSip);
        }

        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(15, attach);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the Android SQLiteStatement; any column
     * change must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mNum = entity.getMNum();
        if (mNum != null) {
            stmt.bindString(2, mNum);
        }

        String hDisNum = entity.getHDisNum();
        if (hDisNum != null) {
            stmt.bindString(3, hDisNum);
        }

        String hNum = entity.getHNum();
        if (hNum != null) {
            stmt.bindString(4, hNum);
        }

        String hCode = entity.getHCode();
        if (hCode != null) {
            stmt.bindString(5, hCode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
        stmt.bindLong(9, entity.getMine() ? 1L : 0L);
        stmt.bindLong(10, entity.getMsgType());

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(11, netPath);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date.getTime());
        }

        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(14, userSip);
        }

        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(15, attach);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBMessageBean readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, so a row can start mid-cursor; with
        // offset 0, attach comes from column 14.
        DBMessageBean entity = new DBMessageBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mNum
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hDisNum
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hNum
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getInt(offset + 6), // status
                cursor.getShort(offset + 7) != 0, // read
                cursor.getShort(offset + 8) != 0, // mine
                cursor.getInt(offset + 9), // msgType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // netPath
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localPath
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // date
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userSip
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // attach
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBMessageBean entity, int offset) {
        // Fills an existing bean with the same column mapping as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHDisNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setRead(cursor.getShort(offset + 7) != 0);
        entity.setMine(cursor.getShort(offset + 8) != 0);
        entity.setMsgType(cursor.getInt(offset + 9));
        entity.setNetPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUserSip(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAttach(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DBMessageBean entity, long rowId) {
        // Writes the new row id back into the bean, so later update or delete calls on it find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBMessageBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DBMessageBean entity) {
        // Unlike getKey, this dereferences the entity directly; it is true once an id is set.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on this DAO.
        return true;
    }

}
