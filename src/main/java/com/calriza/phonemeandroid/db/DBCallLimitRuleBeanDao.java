/*
 * Maps DBCallLimitRuleBean to a one-column table whose nullable Long id is the primary key. Writes
 * go through bindValues and reads through readKey and readEntity. After an insert,
 * updateKeyAfterInsert stores the new row id back on the bean, so a bean saved with a null id
 * carries its id afterwards.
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
 * DAO for table "DBCALL_LIMIT_RULE_BEAN".
 */
public class DBCallLimitRuleBeanDao extends AbstractDao<DBCallLimitRuleBean, Long> {

    public static final String TABLENAME = "DBCALL_LIMIT_RULE_BEAN";

    /**
     * Properties of entity DBCallLimitRuleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the _id column, bound as statement
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public DBCallLimitRuleBeanDao(DaoConfig config) {
        super(config);
    }

    public DBCallLimitRuleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserting with id NULL makes
        // SQLite pick the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCALL_LIMIT_RULE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCALL_LIMIT_RULE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCallLimitRuleBean entity) {
        // Clearing first matters because a null id skips the bind; without it, parameter 1 could
        // keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCallLimitRuleBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCallLimitRuleBean readEntity(Cursor cursor, int offset) {
        DBCallLimitRuleBean entity = new DBCallLimitRuleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCallLimitRuleBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCallLimitRuleBean entity, long rowId) {
        // The rowId from the insert becomes the bean's id; a bean inserted with a null id that
        // lands at row 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCallLimitRuleBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCallLimitRuleBean entity) {
        // A bean with a null id has not been given a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
