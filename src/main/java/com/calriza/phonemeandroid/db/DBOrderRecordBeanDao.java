/*
 * Maps DBOrderRecordBean objects to rows of the DBORDER_RECORD_BEAN table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads and refreshes entities.
 * Writes go from entity to statement through bindValues, and reads go from cursor to entity
 * through the readEntity overloads. After an insert, updateKeyAfterInsert copies the new row id
 * back into the entity. The Properties ordinals, the column order in createTable, the 1-based bind
 * indexes and the cursor offsets all describe the same seventeen columns, so a column added or
 * moved must be changed in all four places.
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
 * The key type is Long while the entity id is a primitive long, so getKey boxes the id and yields
 * null only for a null entity.
 */
public class DBOrderRecordBeanDao extends AbstractDao<DBOrderRecordBean, Long> {

    /**
     * createTable and dropTable quote the same name as literals rather than reading this constant,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "DBORDER_RECORD_BEAN";

    /**
     * Properties of entity DBOrderRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset used in readEntity
         * and is one less than the bind index in bindValues. Id is the only property flagged as
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property OrderType = new Property(2, int.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderStatus = new Property(3, int.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Points = new Property(4, double.class, "points", false, "POINTS");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ProductId = new Property(6, String.class, "productId", false, "PRODUCT_ID");
        public final static Property Environment = new Property(7, String.class, "environment", false, "ENVIRONMENT");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        public final static Property DetailsOrderId = new Property(9, String.class, "detailsOrderId", false, "DETAILS_ORDER_ID");
        public final static Property PriceText = new Property(10, String.class, "priceText", false, "PRICE_TEXT");
        /**
         * Price is the only boxed type here, which is how a missing price is stored as NULL; the
         * int and double properties map to NOT NULL columns.
         */
        public final static Property Price = new Property(11, Double.class, "price", false, "PRICE");
        public final static Property Currency = new Property(12, String.class, "currency", false, "CURRENCY");
        public final static Property PlanName = new Property(13, String.class, "planName", false, "PLAN_NAME");
        public final static Property Number = new Property(14, String.class, "number", false, "NUMBER");
        public final static Property Iso = new Property(15, String.class, "iso", false, "ISO");
        public final static Property UserSip = new Property(16, String.class, "userSip", false, "USER_SIP");
    }


    public DBOrderRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DBOrderRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_NO is UNIQUE, so inserting a second row with the same non-null order number fails
        // with a constraint error; SQLite still allows many rows whose ORDER_NO is NULL.
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBORDER_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"ORDER_NO\" TEXT UNIQUE ," + // 1: orderNo
                "\"ORDER_TYPE\" INTEGER NOT NULL ," + // 2: orderType
                "\"ORDER_STATUS\" INTEGER NOT NULL ," + // 3: orderStatus
                "\"POINTS\" REAL NOT NULL ," + // 4: points
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"PRODUCT_ID\" TEXT," + // 6: productId
                "\"ENVIRONMENT\" TEXT," + // 7: environment
                "\"TOKEN\" TEXT," + // 8: token
                "\"DETAILS_ORDER_ID\" TEXT," + // 9: detailsOrderId
                "\"PRICE_TEXT\" TEXT," + // 10: priceText
                "\"PRICE\" REAL," + // 11: price
                "\"CURRENCY\" TEXT," + // 12: currency
                "\"PLAN_NAME\" TEXT," + // 13: planName
                "\"NUMBER\" TEXT," + // 14: number
                "\"ISO\" TEXT," + // 15: iso
                "\"USER_SIP\" TEXT);"); // 16: userSip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBORDER_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes the column with ordinal n-1, so orderNo goes to parameter 2 and userSip to
     * 17. Nullable fields are bound only when they are non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOrderRecordBean entity) {
        // Statements can be reused across entities, so clearing first is what turns a skipped null
        // field into NULL; without it, the previous entity's value would be written again.
        stmt.clearBindings();
        // The id is a primitive long, so it is always bound, even for an entity whose row does not
        // exist yet.
        stmt.bindLong(1, entity.getId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        // orderType, orderStatus and points are primitives matching NOT NULL columns, so they are
        // bound unconditionally, and an unset value is written as 0.
        stmt.bindLong(3, entity.getOrderType());
        stmt.bindLong(4, entity.getOrderStatus());
        stmt.bindDouble(5, entity.getPoints());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindString(8, environment);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        String detailsOrderId = entity.getDetailsOrderId();
        if (detailsOrderId != null) {
            stmt.bindString(10, detailsOrderId);
        }
 
        String priceText = entity.getPriceText();
        if (priceText != null) {
            stmt.bindString(11, priceText);
        }
 
        // A null price leaves PRICE as NULL instead of writing 0.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(12, price);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(13, currency);
        }
 
        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(14, planName);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(15, number);
        }
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(16, iso);
        }
 
        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(17, userSip);
        }
    }

    /**
     * Binds exactly what the DatabaseStatement overload binds, but to a plain Android
     * SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOrderRecordBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        stmt.bindLong(3, entity.getOrderType());
        stmt.bindLong(4, entity.getOrderStatus());
        stmt.bindDouble(5, entity.getPoints());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindString(8, environment);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        String detailsOrderId = entity.getDetailsOrderId();
        if (detailsOrderId != null) {
            stmt.bindString(10, detailsOrderId);
        }
 
        String priceText = entity.getPriceText();
        if (priceText != null) {
            stmt.bindString(11, priceText);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(12, price);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(13, currency);
        }
 
        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(14, planName);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(15, number);
        }
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(16, iso);
        }
 
        String userSip = entity.getUserSip();
        if (userSip != null) {
            stmt.bindString(17, userSip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row (0 for a plain query of
        // this table), and the key is the first of them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBOrderRecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seventeen consecutive columns starting at offset; with offset
        // 3, for example, price is read from column 14. Nullable columns are tested with isNull
        // first, so a NULL becomes a Java null instead of being passed through getString or
        // getDouble.
        DBOrderRecordBean entity = new DBOrderRecordBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.getInt(offset + 2), // orderType
            cursor.getInt(offset + 3), // orderStatus
            cursor.getDouble(offset + 4), // points
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // environment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // detailsOrderId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // priceText
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // price
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // currency
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // planName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // number
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // iso
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // userSip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBOrderRecordBean entity, int offset) {
        // Overwrites every field of an existing entity using the same offsets and null rules as
        // the constructor path above, so the two overloads must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderType(cursor.getInt(offset + 2));
        entity.setOrderStatus(cursor.getInt(offset + 3));
        entity.setPoints(cursor.getDouble(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnvironment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDetailsOrderId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPriceText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setCurrency(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlanName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIso(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserSip(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBOrderRecordBean entity, long rowId) {
        // rowId is the value SQLite returns for the insert. Because _id is an INTEGER PRIMARY KEY,
        // it equals the row's _id, and storing it keeps the entity tied to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBOrderRecordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBOrderRecordBean entity) {
        // Every call throws; the primitive id has no null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells the base class that the entity may be changed in place through its
     * setters, as the three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
