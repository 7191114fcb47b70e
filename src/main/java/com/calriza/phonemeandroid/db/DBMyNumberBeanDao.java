/*
 * Maps DBMyNumberBean objects to and from rows of the DBMY_NUMBER_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by a long id. The Properties class fixes each field's ordinal,
 * Java type and column name. createTable lays the columns out in that same order, the two
 * bindValues methods write an entity into statement parameters at ordinal plus one, and the
 * readEntity methods read cursor columns back at offset plus ordinal. All of these orderings must
 * stay in step, so adding, removing or reordering a field means changing the Properties entry, the
 * CREATE statement, both bind methods and both read methods together. Primitive fields become NOT
 * NULL columns, while String and Double fields may hold NULL.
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
 * The key type is Long for the base class, while the id property itself is declared long.class;
 * readKey, getKey and updateKeyAfterInsert below convert between the two.
 */
public class DBMyNumberBeanDao extends AbstractDao<DBMyNumberBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of reading this constant.
     */
    public static final String TABLENAME = "DBMY_NUMBER_BEAN";

    /**
     * Properties of entity DBMyNumberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property whose fourth argument is true, marking it the primary key, held in
         * column _id; its ordinal 0 is why readKey reads column offset + 0 and bindValues binds it
         * as parameter 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0 and read back as
         * true for any non-zero value.
         */
        public final static Property AriplaneModeFlag = new Property(1, boolean.class, "ariplaneModeFlag", false, "ARIPLANE_MODE_FLAG");
        /**
         * String properties map to nullable TEXT columns; a null String leaves its parameter
         * unbound on write and reads back as null.
         */
        public final static Property Iso = new Property(2, String.class, "iso", false, "ISO");
        /**
         * int properties map to INTEGER NOT NULL columns, so both read methods fetch them with
         * getInt and no null check.
         */
        public final static Property IncomeCallMinutes = new Property(3, int.class, "incomeCallMinutes", false, "INCOME_CALL_MINUTES");
        public final static Property Prefix = new Property(4, String.class, "prefix", false, "PREFIX");
        /**
         * Double is the boxed type, so this field can be null; it maps to a nullable REAL column,
         * unlike the primitive int and boolean fields.
         */
        public final static Property MonthlyRentalRate = new Property(5, Double.class, "monthlyRentalRate", false, "MONTHLY_RENTAL_RATE");
        /**
         * Date-like fields such as this one are plain String properties in TEXT columns; the DAO
         * does no parsing or formatting of them.
         */
        public final static Property ValidDate = new Property(6, String.class, "validDate", false, "VALID_DATE");
        public final static Property BuyDate = new Property(7, String.class, "buyDate", false, "BUY_DATE");
        public final static Property SendMmsAmount = new Property(8, Double.class, "sendMmsAmount", false, "SEND_MMS_AMOUNT");
        public final static Property NumberId = new Property(9, String.class, "numberId", false, "NUMBER_ID");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        public final static Property MmsRate = new Property(11, Double.class, "mmsRate", false, "MMS_RATE");
        public final static Property RemainderIncomeCallMinutes = new Property(12, int.class, "remainderIncomeCallMinutes", false, "REMAINDER_INCOME_CALL_MINUTES");
        /**
         * The property name, the column name and the literal in createTable must match character
         * for character, whatever their spelling.
         */
        public final static Property Privoder = new Property(13, String.class, "privoder", false, "PRIVODER");
        public final static Property MuteFlag = new Property(14, boolean.class, "muteFlag", false, "MUTE_FLAG");
        public final static Property Sip = new Property(15, String.class, "sip", false, "SIP");
        public final static Property SubRenewFlag = new Property(16, boolean.class, "subRenewFlag", false, "SUB_RENEW_FLAG");
        public final static Property SuiteName = new Property(17, String.class, "suiteName", false, "SUITE_NAME");
        /**
         * One of exactly two long.class properties, with id; it is bound with bindLong and read
         * with getLong, so the full 64-bit value is kept.
         */
        public final static Property SuiteId = new Property(18, long.class, "suiteId", false, "SUITE_ID");
        public final static Property OrderNo = new Property(19, String.class, "orderNo", false, "ORDER_NO");
        public final static Property OutboundSuiteList = new Property(20, String.class, "outboundSuiteList", false, "OUTBOUND_SUITE_LIST");
        public final static Property RemainderSendSmsAmount = new Property(21, Double.class, "remainderSendSmsAmount", false, "REMAINDER_SEND_SMS_AMOUNT");
        /**
         * As with every entry here, the column name must equal the quoted name in createTable
         * exactly or queries built from this Property will name a missing column.
         */
        public final static Property RemainderSendMmsAmout = new Property(22, Double.class, "remainderSendMmsAmout", false, "REMAINDER_SEND_MMS_AMOUT");
        public final static Property SendSmsAmount = new Property(23, Double.class, "sendSmsAmount", false, "SEND_SMS_AMOUNT");
        public final static Property RenewMonths = new Property(24, int.class, "renewMonths", false, "RENEW_MONTHS");
        /**
         * Kept as a String, so any time format stored here is whatever the caller supplied.
         */
        public final static Property GmtCreate = new Property(25, String.class, "gmtCreate", false, "GMT_CREATE");
        public final static Property FeeType = new Property(26, int.class, "feeType", false, "FEE_TYPE");
        public final static Property UserId = new Property(27, int.class, "userId", false, "USER_ID");
        public final static Property SubStatus = new Property(28, int.class, "subStatus", false, "SUB_STATUS");
        public final static Property RemainderCalloutMinutes = new Property(29, int.class, "remainderCalloutMinutes", false, "REMAINDER_CALLOUT_MINUTES");
        public final static Property VoiceEnabled = new Property(30, boolean.class, "voiceEnabled", false, "VOICE_ENABLED");
        public final static Property SubProductType = new Property(31, String.class, "subProductType", false, "SUB_PRODUCT_TYPE");
        public final static Property SmsRate = new Property(32, Double.class, "smsRate", false, "SMS_RATE");
        public final static Property VoiceRate = new Property(33, Double.class, "voiceRate", false, "VOICE_RATE");
        public final static Property PhoneNumber = new Property(34, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property SmsEnabled = new Property(35, boolean.class, "smsEnabled", false, "SMS_ENABLED");
        public final static Property MmsEnabled = new Property(36, boolean.class, "mmsEnabled", false, "MMS_ENABLED");
        public final static Property SubProductId = new Property(37, String.class, "subProductId", false, "SUB_PRODUCT_ID");
        public final static Property Region = new Property(38, String.class, "region", false, "REGION");
        public final static Property NextResetSuiteDate = new Property(39, String.class, "nextResetSuiteDate", false, "NEXT_RESET_SUITE_DATE");
        public final static Property Status = new Property(40, int.class, "status", false, "STATUS");
        public final static Property Nickname = new Property(41, String.class, "nickname", false, "NICKNAME");
        public final static Property VoiceMailGreet = new Property(42, String.class, "voiceMailGreet", false, "VOICE_MAIL_GREET");
        public final static Property OpenVoiceMail = new Property(43, boolean.class, "openVoiceMail", false, "OPEN_VOICE_MAIL");
        public final static Property DefaultVoiceMail = new Property(44, boolean.class, "defaultVoiceMail", false, "DEFAULT_VOICE_MAIL");
        public final static Property OpenTransfer = new Property(45, boolean.class, "openTransfer", false, "OPEN_TRANSFER");
        public final static Property TransferNumber = new Property(46, String.class, "transferNumber", false, "TRANSFER_NUMBER");
        /**
         * Ordinal 47 is the last one, so the table has 48 columns and both bind methods use
         * parameter indices 1 through 48.
         */
        public final static Property TransferIso = new Property(47, String.class, "transferIso", false, "TRANSFER_ISO");
    }


    /**
     * Builds a DAO from configuration alone, with no session attached.
     */
    public DBMyNumberBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that belongs to the given session; both are handed to the base class.
     */
    public DBMyNumberBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does nothing; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: long, int and boolean fields become INTEGER NOT
        // NULL, String becomes TEXT and Double becomes REAL, both nullable. The only PRIMARY KEY
        // is _id, and in SQLite an INTEGER PRIMARY KEY column is an alias for the rowid. The
        // column order matches the property ordinals used by the bind and read methods.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMY_NUMBER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ARIPLANE_MODE_FLAG\" INTEGER NOT NULL ," + // 1: ariplaneModeFlag
                "\"ISO\" TEXT," + // 2: iso
                "\"INCOME_CALL_MINUTES\" INTEGER NOT NULL ," + // 3: incomeCallMinutes
                "\"PREFIX\" TEXT," + // 4: prefix
                "\"MONTHLY_RENTAL_RATE\" REAL," + // 5: monthlyRentalRate
                "\"VALID_DATE\" TEXT," + // 6: validDate
                "\"BUY_DATE\" TEXT," + // 7: buyDate
                "\"SEND_MMS_AMOUNT\" REAL," + // 8: sendMmsAmount
                "\"NUMBER_ID\" TEXT," + // 9: numberId
                "\"TYPE\" TEXT," + // 10: type
                "\"MMS_RATE\" REAL," + // 11: mmsRate
                "\"REMAINDER_INCOME_CALL_MINUTES\" INTEGER NOT NULL ," + // 12: remainderIncomeCallMinutes
                "\"PRIVODER\" TEXT," + // 13: privoder
                "\"MUTE_FLAG\" INTEGER NOT NULL ," + // 14: muteFlag
                "\"SIP\" TEXT," + // 15: sip
                "\"SUB_RENEW_FLAG\" INTEGER NOT NULL ," + // 16: subRenewFlag
                "\"SUITE_NAME\" TEXT," + // 17: suiteName
                "\"SUITE_ID\" INTEGER NOT NULL ," + // 18: suiteId
                "\"ORDER_NO\" TEXT," + // 19: orderNo
                "\"OUTBOUND_SUITE_LIST\" TEXT," + // 20: outboundSuiteList
                "\"REMAINDER_SEND_SMS_AMOUNT\" REAL," + // 21: remainderSendSmsAmount
                "\"REMAINDER_SEND_MMS_AMOUT\" REAL," + // 22: remainderSendMmsAmout
                "\"SEND_SMS_AMOUNT\" REAL," + // 23: sendSmsAmount
                "\"RENEW_MONTHS\" INTEGER NOT NULL ," + // 24: renewMonths
                "\"GMT_CREATE\" TEXT," + // 25: gmtCreate
                "\"FEE_TYPE\" INTEGER NOT NULL ," + // 26: feeType
                "\"USER_ID\" INTEGER NOT NULL ," + // 27: userId
                "\"SUB_STATUS\" INTEGER NOT NULL ," + // 28: subStatus
                "\"REMAINDER_CALLOUT_MINUTES\" INTEGER NOT NULL ," + // 29: remainderCalloutMinutes
                "\"VOICE_ENABLED\" INTEGER NOT NULL ," + // 30: voiceEnabled
                "\"SUB_PRODUCT_TYPE\" TEXT," + // 31: subProductType
                "\"SMS_RATE\" REAL," + // 32: smsRate
                "\"VOICE_RATE\" REAL," + // 33: voiceRate
                "\"PHONE_NUMBER\" TEXT," + // 34: phoneNumber
                "\"SMS_ENABLED\" INTEGER NOT NULL ," + // 35: smsEnabled
                "\"MMS_ENABLED\" INTEGER NOT NULL ," + // 36: mmsEnabled
                "\"SUB_PRODUCT_ID\" TEXT," + // 37: subProductId
                "\"REGION\" TEXT," + // 38: region
                "\"NEXT_RESET_SUITE_DATE\" TEXT," + // 39: nextResetSuiteDate
                "\"STATUS\" INTEGER NOT NULL ," + // 40: status
                "\"NICKNAME\" TEXT," + // 41: nickname
                "\"VOICE_MAIL_GREET\" TEXT," + // 42: voiceMailGreet
                "\"OPEN_VOICE_MAIL\" INTEGER NOT NULL ," + // 43: openVoiceMail
                "\"DEFAULT_VOICE_MAIL\" INTEGER NOT NULL ," + // 44: defaultVoiceMail
                "\"OPEN_TRANSFER\" INTEGER NOT NULL ," + // 45: openTransfer
                "\"TRANSFER_NUMBER\" TEXT," + // 46: transferNumber
                "\"TRANSFER_ISO\" TEXT);"); // 47: transferIso
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // that case is a no-op. Any rows in the table are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMY_NUMBER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into stmt as positional parameters, at parameter index =
     * property ordinal + 1 because SQLite parameters are numbered from 1. Example: transferIso has
     * ordinal 47 and is bound at 48. This method and the SQLiteStatement overload below must stay
     * identical in order and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMyNumberBean entity) {
        // Clearing first resets every parameter to NULL. Null String and Double fields below are
        // skipped rather than bound, so without this step a reused statement would keep the
        // previous entity's value in those slots.
        stmt.clearBindings();
        // The key is bound as a long at parameter 1; since the id property is declared long.class,
        // there is no null case to check.
        stmt.bindLong(1, entity.getId());
        // Booleans are encoded as 1L for true and 0L for false to fit the INTEGER NOT NULL column.
        stmt.bindLong(2, entity.getAriplaneModeFlag() ? 1L: 0L);
 
        // Each nullable field follows this pattern: fetch it once and bind it only when it is
        // non-null, otherwise leave the cleared NULL in place.
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }
        // An int widens to long for bindLong. Primitives are always bound, so these parameters are
        // never left NULL.
        stmt.bindLong(4, entity.getIncomeCallMinutes());
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(5, prefix);
        }
 
        // The Double is unboxed for bindDouble only inside the null check; unboxing a null Double
        // would throw NullPointerException.
        Double monthlyRentalRate = entity.getMonthlyRentalRate();
        if (monthlyRentalRate != null) {
            stmt.bindDouble(6, monthlyRentalRate);
        }
 
        String validDate = entity.getValidDate();
        if (validDate != null) {
            stmt.bindString(7, validDate);
        }
 
        String buyDate = entity.getBuyDate();
        if (buyDate != null) {
            stmt.bindString(8, buyDate);
        }
 
        Double sendMmsAmount = entity.getSendMmsAmount();
        if (sendMmsAmount != null) {
            stmt.bindDouble(9, sendMmsAmount);
        }
 
        String numberId = entity.getNumberId();
        if (numberId != null) {
            stmt.bindString(10, numberId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        Double mmsRate = entity.getMmsRate();
        if (mmsRate != null) {
            stmt.bindDouble(12, mmsRate);
        }
        // Ordinal 12 goes to parameter 13; int fields need no guard because they cannot be null.
        stmt.bindLong(13, entity.getRemainderIncomeCallMinutes());
 
        String privoder = entity.getPrivoder();
        if (privoder != null) {
            stmt.bindString(14, privoder);
        }
        // muteFlag, ordinal 14, is written at parameter 15 as 1 or 0.
        stmt.bindLong(15, entity.getMuteFlag() ? 1L: 0L);
 
        String sip = entity.getSip();
        if (sip != null) {
            stmt.bindString(16, sip);
        }
        stmt.bindLong(17, entity.getSubRenewFlag() ? 1L: 0L);
 
        String suiteName = entity.getSuiteName();
        if (suiteName != null) {
            stmt.bindString(18, suiteName);
        }
        // suiteId is passed as a full long with no narrowing, matching its long.class property.
        stmt.bindLong(19, entity.getSuiteId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(20, orderNo);
        }
 
        String outboundSuiteList = entity.getOutboundSuiteList();
        if (outboundSuiteList != null) {
            stmt.bindString(21, outboundSuiteList);
        }
 
        Double remainderSendSmsAmount = entity.getRemainderSendSmsAmount();
        if (remainderSendSmsAmount != null) {
            stmt.bindDouble(22, remainderSendSmsAmount);
        }
 
        Double remainderSendMmsAmout = entity.getRemainderSendMmsAmout();
        if (remainderSendMmsAmout != null) {
            stmt.bindDouble(23, remainderSendMmsAmout);
        }
 
        Double sendSmsAmount = entity.getSendSmsAmount();
        if (sendSmsAmount != null) {
            stmt.bindDouble(24, sendSmsAmount);
        }
        // renewMonths, ordinal 24, is written at parameter 25.
        stmt.bindLong(25, entity.getRenewMonths());
 
        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(26, gmtCreate);
        }
        // The four int fields at ordinals 26 to 29 fill parameters 27 to 30 back to back, none of
        // them guarded.
        stmt.bindLong(27, entity.getFeeType());
        stmt.bindLong(28, entity.getUserId());
        stmt.bindLong(29, entity.getSubStatus());
        stmt.bindLong(30, entity.getRemainderCalloutMinutes());
        stmt.bindLong(31, entity.getVoiceEnabled() ? 1L: 0L);
 
        String subProductType = entity.getSubProductType();
        if (subProductType != null) {
            stmt.bindString(32, subProductType);
        }
 
        Double smsRate = entity.getSmsRate();
        if (smsRate != null) {
            stmt.bindDouble(33, smsRate);
        }
 
        Double voiceRate = entity.getVoiceRate();
        if (voiceRate != null) {
            stmt.bindDouble(34, voiceRate);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(35, phoneNumber);
        }
        // smsEnabled and mmsEnabled, ordinals 35 and 36, take parameters 36 and 37 as 1 or 0.
        stmt.bindLong(36, entity.getSmsEnabled() ? 1L: 0L);
        stmt.bindLong(37, entity.getMmsEnabled() ? 1L: 0L);
 
        String subProductId = entity.getSubProductId();
        if (subProductId != null) {
            stmt.bindString(38, subProductId);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(39, region);
        }
 
        String nextResetSuiteDate = entity.getNextResetSuiteDate();
        if (nextResetSuiteDate != null) {
            stmt.bindString(40, nextResetSuiteDate);
        }
        // status is an int, so it is always bound; a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(41, entity.getStatus());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(42, nickname);
        }
 
        String voiceMailGreet = entity.getVoiceMailGreet();
        if (voiceMailGreet != null) {
            stmt.bindString(43, voiceMailGreet);
        }
        // The three voice-mail and transfer flags, ordinals 43 to 45, occupy parameters 44 to 46.
        stmt.bindLong(44, entity.getOpenVoiceMail() ? 1L: 0L);
        stmt.bindLong(45, entity.getDefaultVoiceMail() ? 1L: 0L);
        stmt.bindLong(46, entity.getOpenTransfer() ? 1L: 0L);
 
        String transferNumber = entity.getTransferNumber();
        if (transferNumber != null) {
            stmt.bindString(47, transferNumber);
        }
 
        // This is the last parameter, 48; a null transferIso leaves the final TRANSFER_ISO column
        // NULL.
        String transferIso = entity.getTransferIso();
        if (transferIso != null) {
            stmt.bindString(48, transferIso);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, but on the Android SQLiteStatement
     * path. Any change to an index or to null handling there must be repeated here, or the two
     * write paths will store different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMyNumberBean entity) {
        // As above, the cleared NULL stands in for every null String or Double skipped below.
        stmt.clearBindings();
        // Parameter 1 carries the key, matching ordinal 0 and column _id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAriplaneModeFlag() ? 1L: 0L);
 
        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(3, iso);
        }
        // Primitive int, bound unconditionally at ordinal 3 + 1.
        stmt.bindLong(4, entity.getIncomeCallMinutes());
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(5, prefix);
        }
 
        // Guarded so a null Double is never unboxed; the REAL column then stays NULL.
        Double monthlyRentalRate = entity.getMonthlyRentalRate();
        if (monthlyRentalRate != null) {
            stmt.bindDouble(6, monthlyRentalRate);
        }
 
        String validDate = entity.getValidDate();
        if (validDate != null) {
            stmt.bindString(7, validDate);
        }
 
        String buyDate = entity.getBuyDate();
        if (buyDate != null) {
            stmt.bindString(8, buyDate);
        }
 
        Double sendMmsAmount = entity.getSendMmsAmount();
        if (sendMmsAmount != null) {
            stmt.bindDouble(9, sendMmsAmount);
        }
 
        String numberId = entity.getNumberId();
        if (numberId != null) {
            stmt.bindString(10, numberId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        Double mmsRate = entity.getMmsRate();
        if (mmsRate != null) {
            stmt.bindDouble(12, mmsRate);
        }
        stmt.bindLong(13, entity.getRemainderIncomeCallMinutes());
 
        String privoder = entity.getPrivoder();
        if (privoder != null) {
            stmt.bindString(14, privoder);
        }
        // Boolean to 1L or 0L, as in the other overload.
        stmt.bindLong(15, entity.getMuteFlag() ? 1L: 0L);
 
        String sip = entity.getSip();
        if (sip != null) {
            stmt.bindString(16, sip);
        }
        stmt.bindLong(17, entity.getSubRenewFlag() ? 1L: 0L);
 
        String suiteName = entity.getSuiteName();
        if (suiteName != null) {
            stmt.bindString(18, suiteName);
        }
        // suiteId keeps its full long value at parameter 19.
        stmt.bindLong(19, entity.getSuiteId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(20, orderNo);
        }
 
        String outboundSuiteList = entity.getOutboundSuiteList();
        if (outboundSuiteList != null) {
            stmt.bindString(21, outboundSuiteList);
        }
 
        Double remainderSendSmsAmount = entity.getRemainderSendSmsAmount();
        if (remainderSendSmsAmount != null) {
            stmt.bindDouble(22, remainderSendSmsAmount);
        }
 
        // Ordinal 22 goes to parameter 23; the getter name matches the property name as declared
        // in Properties.
        Double remainderSendMmsAmout = entity.getRemainderSendMmsAmout();
        if (remainderSendMmsAmout != null) {
            stmt.bindDouble(23, remainderSendMmsAmout);
        }
 
        Double sendSmsAmount = entity.getSendSmsAmount();
        if (sendSmsAmount != null) {
            stmt.bindDouble(24, sendSmsAmount);
        }
        // renewMonths at parameter 25, unguarded because it is primitive.
        stmt.bindLong(25, entity.getRenewMonths());
 
        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(26, gmtCreate);
        }
        stmt.bindLong(27, entity.getFeeType());
        stmt.bindLong(28, entity.getUserId());
        stmt.bindLong(29, entity.getSubStatus());
        stmt.bindLong(30, entity.getRemainderCalloutMinutes());
        // voiceEnabled at parameter 31 as 1 or 0.
        stmt.bindLong(31, entity.getVoiceEnabled() ? 1L: 0L);
 
        String subProductType = entity.getSubProductType();
        if (subProductType != null) {
            stmt.bindString(32, subProductType);
        }
 
        Double smsRate = entity.getSmsRate();
        if (smsRate != null) {
            stmt.bindDouble(33, smsRate);
        }
 
        Double voiceRate = entity.getVoiceRate();
        if (voiceRate != null) {
            stmt.bindDouble(34, voiceRate);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(35, phoneNumber);
        }
        stmt.bindLong(36, entity.getSmsEnabled() ? 1L: 0L);
        stmt.bindLong(37, entity.getMmsEnabled() ? 1L: 0L);
 
        String subProductId = entity.getSubProductId();
        if (subProductId != null) {
            stmt.bindString(38, subProductId);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(39, region);
        }
 
        String nextResetSuiteDate = entity.getNextResetSuiteDate();
        if (nextResetSuiteDate != null) {
            stmt.bindString(40, nextResetSuiteDate);
        }
        // status at parameter 41, always bound.
        stmt.bindLong(41, entity.getStatus());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(42, nickname);
        }
 
        String voiceMailGreet = entity.getVoiceMailGreet();
        if (voiceMailGreet != null) {
            stmt.bindString(43, voiceMailGreet);
        }
        // Flags at parameters 44 to 46, in the same order as their ordinals 43 to 45.
        stmt.bindLong(44, entity.getOpenVoiceMail() ? 1L: 0L);
        stmt.bindLong(45, entity.getDefaultVoiceMail() ? 1L: 0L);
        stmt.bindLong(46, entity.getOpenTransfer() ? 1L: 0L);
 
        String transferNumber = entity.getTransferNumber();
        if (transferNumber != null) {
            stmt.bindString(47, transferNumber);
        }
 
        // Final parameter 48; a null transferIso stays NULL.
        String transferIso = entity.getTransferIso();
        if (transferIso != null) {
            stmt.bindString(48, transferIso);
        }
    }

    /**
     * Reads the key from the first column of the entity's block, at offset + 0. getLong returns a
     * primitive that is boxed, so the result here is never null, and the schema declares _id NOT
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBMyNumberBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor's current row, reading column offset + ordinal for
        // each field, so the entity's columns can start partway through a wider row. Booleans come
        // from getShort != 0, and every String or Double column is checked with isNull first so
        // NULL becomes null. Arguments are positional in ordinal order 0 to 47, so swapping two
        // arguments of the same type would still compile but fill the wrong fields.
        DBMyNumberBean entity = new DBMyNumberBean( //
            cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // ariplaneModeFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iso
            cursor.getInt(offset + 3), // incomeCallMinutes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // prefix
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // monthlyRentalRate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // buyDate
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // sendMmsAmount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // numberId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // mmsRate
            cursor.getInt(offset + 12), // remainderIncomeCallMinutes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // privoder
            cursor.getShort(offset + 14) != 0, // muteFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sip
            cursor.getShort(offset + 16) != 0, // subRenewFlag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // suiteName
            cursor.getLong(offset + 18), // suiteId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // orderNo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // outboundSuiteList
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // remainderSendSmsAmount
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // remainderSendMmsAmout
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // sendSmsAmount
            cursor.getInt(offset + 24), // renewMonths
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // gmtCreate
            cursor.getInt(offset + 26), // feeType
            cursor.getInt(offset + 27), // userId
            cursor.getInt(offset + 28), // subStatus
            cursor.getInt(offset + 29), // remainderCalloutMinutes
            cursor.getShort(offset + 30) != 0, // voiceEnabled
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // subProductType
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // smsRate
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // voiceRate
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // phoneNumber
            cursor.getShort(offset + 35) != 0, // smsEnabled
            cursor.getShort(offset + 36) != 0, // mmsEnabled
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // subProductId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // region
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // nextResetSuiteDate
            cursor.getInt(offset + 40), // status
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // nickname
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // voiceMailGreet
            cursor.getShort(offset + 43) != 0, // openVoiceMail
            cursor.getShort(offset + 44) != 0, // defaultVoiceMail
            cursor.getShort(offset + 45) != 0, // openTransfer
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // transferNumber
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // transferIso
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMyNumberBean entity, int offset) {
        // Overwrites every field of an existing entity from the cursor's current row, using the
        // same offset + ordinal mapping as the constructor form above, so an object can be
        // refreshed in place instead of allocated anew.
        entity.setId(cursor.getLong(offset + 0));
        // Any non-zero stored value reads as true; only 0 reads as false.
        entity.setAriplaneModeFlag(cursor.getShort(offset + 1) != 0);
        // isNull is tested first so a NULL TEXT column sets the field to null, mirroring
        // bindValues leaving null Strings unbound.
        entity.setIso(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncomeCallMinutes(cursor.getInt(offset + 3));
        entity.setPrefix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The isNull test keeps getDouble from being relied on for NULL; a NULL REAL column sets
        // the Double field to null.
        entity.setMonthlyRentalRate(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setValidDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuyDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendMmsAmount(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setNumberId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMmsRate(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        // int columns are read with getInt and no null test, which matches their NOT NULL
        // declaration in createTable.
        entity.setRemainderIncomeCallMinutes(cursor.getInt(offset + 12));
        entity.setPrivoder(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMuteFlag(cursor.getShort(offset + 14) != 0);
        entity.setSip(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubRenewFlag(cursor.getShort(offset + 16) != 0);
        entity.setSuiteName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // suiteId is read with getLong to keep the full 64-bit value.
        entity.setSuiteId(cursor.getLong(offset + 18));
        entity.setOrderNo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOutboundSuiteList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRemainderSendSmsAmount(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setRemainderSendMmsAmout(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setSendSmsAmount(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        // renewMonths comes from column offset + 24.
        entity.setRenewMonths(cursor.getInt(offset + 24));
        entity.setGmtCreate(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFeeType(cursor.getInt(offset + 26));
        entity.setUserId(cursor.getInt(offset + 27));
        entity.setSubStatus(cursor.getInt(offset + 28));
        entity.setRemainderCalloutMinutes(cursor.getInt(offset + 29));
        // voiceEnabled is true for any non-zero value at offset + 30.
        entity.setVoiceEnabled(cursor.getShort(offset + 30) != 0);
        entity.setSubProductType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSmsRate(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setVoiceRate(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setPhoneNumber(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSmsEnabled(cursor.getShort(offset + 35) != 0);
        entity.setMmsEnabled(cursor.getShort(offset + 36) != 0);
        entity.setSubProductId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setRegion(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setNextResetSuiteDate(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // status is read as a primitive int, so a stored 0 stays 0.
        entity.setStatus(cursor.getInt(offset + 40));
        entity.setNickname(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setVoiceMailGreet(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // The three flags at offsets 43 to 45 are decoded the same way, each true when non-zero.
        entity.setOpenVoiceMail(cursor.getShort(offset + 43) != 0);
        entity.setDefaultVoiceMail(cursor.getShort(offset + 44) != 0);
        entity.setOpenTransfer(cursor.getShort(offset + 45) != 0);
        entity.setTransferNumber(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // Column offset + 47 is the last one this entity owns; any columns after it in a wider row
        // are not read here.
        entity.setTransferIso(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBMyNumberBean entity, long rowId) {
        // After an insert, copies the row id SQLite assigned into the entity and returns it as the
        // key. Because _id is an INTEGER PRIMARY KEY, and so the rowid, the two values are the
        // same. Example: an insert returning rowId 7 leaves getId() equal to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBMyNumberBean entity) {
        // A null entity yields a null key instead of an exception; for any other entity the long
        // id is boxed, so the key is never null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBMyNumberBean entity) {
        // Always throws UnsupportedOperationException, so any call to hasKey on this DAO fails at
        // runtime, whatever the entity's id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class run update operations for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
