/*
 * Maps DBContactBean to a ten-column table keyed by the bean's own long id. The two bindValues
 * overloads write the fields as statement parameters in Properties order. The readEntity overloads
 * read them back at offset plus ordinal, and updateKeyAfterInsert copies the row id onto the bean.
 * Strings may be NULL in the table, but id and the two flags may not, matching the primitive
 * fields.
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
 * DAO for table "DBCONTACT_BEAN".
 */
public class DBContactBeanDao extends AbstractDao<DBContactBean, Long> {

    public static final String TABLENAME = "DBCONTACT_BEAN";

    /**
     * Properties of entity DBContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long means the key can't be null, which is why hasKey below
         * throws instead of testing it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Number = new Property(2, String.class, "number", false, "NUMBER");
        public final static Property DisplayNumber = new Property(3, String.class, "displayNumber", false, "DISPLAY_NUMBER");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property ContactId = new Property(5, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Letters = new Property(7, String.class, "letters", false, "LETTERS");
        public final static Property WeContact = new Property(8, boolean.class, "weContact", false, "WE_CONTACT");
        public final static Property Favorite = new Property(9, boolean.class, "favorite", false, "FAVORITE");
    }


    public DBContactBeanDao(DaoConfig config) {
        super(config);
    }

    public DBContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid; the flags are NOT NULL
        // because the bean's booleans always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NUMBER\" TEXT," + // 2: number
                "\"DISPLAY_NUMBER\" TEXT," + // 3: displayNumber
                "\"CODE\" TEXT," + // 4: code
                "\"CONTACT_ID\" TEXT," + // 5: contactId
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"LETTERS\" TEXT," + // 7: letters
                "\"WE_CONTACT\" INTEGER NOT NULL ," + // 8: weContact
                "\"FAVORITE\" INTEGER NOT NULL );"); // 9: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBContactBean entity) {
        // Clearing first leaves each skipped null string bound as NULL instead of a value from the
        // previous entity.
        stmt.clearBindings();
        // The id is bound even when it is 0, so an insert stores the bean's own id. Each bean must
        // carry a distinct id before insert, since the default 0 is stored as _id 0 too.
        stmt.bindLong(1, entity.getId());

        // The parameter index is the Property ordinal plus one, so Name, with ordinal 1, goes to
        // parameter 2.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }

        String displayNumber = entity.getDisplayNumber();
        if (displayNumber != null) {
            stmt.bindString(4, displayNumber);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(6, contactId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(8, letters);
        }
        // Booleans are written as 1 or 0 and read back as nonzero or zero in readEntity.
        stmt.bindLong(9, entity.getWeContact() ? 1L : 0L);
        stmt.bindLong(10, entity.getFavorite() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBContactBean entity) {
        // Same bindings as the DatabaseStatement overload, for a plain SQLiteStatement; a column
        // change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }

        String displayNumber = entity.getDisplayNumber();
        if (displayNumber != null) {
            stmt.bindString(4, displayNumber);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(6, contactId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(8, letters);
        }
        stmt.bindLong(9, entity.getWeContact() ? 1L : 0L);
        stmt.bindLong(10, entity.getFavorite() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is needed, since _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public DBContactBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 the name comes from
        // column 4; NULL text becomes null.
        DBContactBean entity = new DBContactBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contactId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // letters
            cursor.getShort(offset + 8) != 0, // weContact
            cursor.getShort(offset + 9) != 0 // favorite
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBContactBean entity, int offset) {
        // Fills an existing bean instead of creating one, overwriting every field from the same
        // positions.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContactId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLetters(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeContact(cursor.getShort(offset + 8) != 0);
        entity.setFavorite(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBContactBean entity, long rowId) {
        // Because _id aliases the rowid, rowId here equals the id that was bound, so setting it
        // back leaves the bean's id as it was.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBContactBean entity) {
        if (entity != null) {
            // Boxes the primitive id, so any non-null bean yields a non-null key, 0 included.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBContactBean entity) {
        // A primitive id always holds some value, so there is no unset state to test and every
        // call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
