/*
 * Maps DBRateBean objects to the six-column DBRATE_BEAN table for greenDAO's AbstractDao. The base
 * class calls bindValues to write an entity into a statement and readEntity to build or refresh an
 * entity from a cursor row. Property ordinals, the column order in createTable, the bind indexes
 * (ordinal plus one) and the cursor offsets must stay aligned. After an insert,
 * updateKeyAfterInsert stores the row id back in the entity.
 */
package com.calriza.phonemeandroid.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBRateBeanDao extends AbstractDao<DBRateBean, Long> {

    public static final String TABLENAME = "DBRATE_BEAN";

    /**
     * Properties of entity DBRateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Apart from Id, only Group_id is a primitive, and it maps to a NOT NULL column; the four
         * String properties may be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, int.class, "group_id", false, "GROUP_ID");
        public final static Property Iso = new Property(2, String.class, "iso", false, "ISO");
        public final static Property Prefix = new Property(3, String.class, "prefix", false, "PREFIX");
        public final static Property Point = new Property(4, String.class, "point", false, "POINT");
        public final static Property Named_route_name = new Property(5, String.class, "named_route_name", false, "NAMED_ROUTE_NAME");
    }


    public DBRateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DBRateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the order table, _id here has no AUTOINCREMENT, so under SQLite's rules the id of
        // a deleted row may be given again to a later insert that does not supply its own id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBRATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"ISO\" TEXT," + // 2: iso
                "\"PREFIX\" TEXT," + // 3: prefix
                "\"POINT\" TEXT," + // 4: point
                "\"NAMED_ROUTE_NAME\" TEXT);"); // 5: named_route_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBRATE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * id and group_id are primitives, so they are always bound. The four strings are bound only
     * when non-null, and clearBindings beforehand makes the skipped ones NULL rather than
     * leftovers from the previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBRateBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(5, point);
        }
 
        String named_route_name = entity.getNamed_route_name();
        if (named_route_name != null) {
            stmt.bindString(6, named_route_name);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for the Android SQLiteStatement; both must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBRateBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(5, point);
        }
 
        String named_route_name = entity.getNamed_route_name();
        if (named_route_name != null) {
            stmt.bindString(6, named_route_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBRateBean readEntity(Cursor cursor, int offset) {
        // Reads six columns from offset onward; with offset 0, for example, prefix comes from
        // column 3. A NULL string column becomes a Java null, while group_id is read directly
        // because its column is NOT NULL.
        DBRateBean entity = new DBRateBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iso
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // prefix
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // point
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // named_route_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBRateBean entity, int offset) {
        // Refreshes an existing instance using the same offsets and null checks as the constructor
        // path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getInt(offset + 1));
        entity.setIso(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrefix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoint(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNamed_route_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBRateBean entity, long rowId) {
        // For this INTEGER PRIMARY KEY table, the row id returned by the insert is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBRateBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBRateBean entity) {
        // Always throws, since the primitive id has no null state to check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update this entity in place through its setters.
        return true;
    }
    
}
