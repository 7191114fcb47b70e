/*
 * Builds raw SQLite statements as strings for callers to run against the record, message, contact,
 * rate, voicemail and number-function tables. Plain values are placed inside quoted literals after
 * escapeQuote doubles their quotes. The two search queries also escape backslash, % and _ and add
 * ESCAPE '\', so the search text is matched literally inside '%...%'. None of the methods runs the
 * SQL itself.
 */
package com.calriza.phonemeandroid.utils;

public class SqlUtils {

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeQuote(String value){
        // A null input stays null; when a caller concatenates it, the literal holds the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static String inquireRecordSql(String nameOrNumber, int type){
        if(nameOrNumber == null){
            nameOrNumber = "";
        }
        // A quote becomes '||''' so the literal closes, is joined to a literal holding one quote,
        // and reopens. Example: "a'b" gives '%a'||'''b%', which evaluates to %a'b%.
        nameOrNumber = nameOrNumber.replace("\\","\\\\").replace("%","\\%").replace("_","\\_" ).replace("'", "'||'''");
        // The inner query keeps one row per number, date and own number, limited to CALL_STATUS 1
        // when type is 1. LIKE '%%' matches any non-null NUMBER. The outer part adds contact name
        // and avatar, group counts and number-function flags, filters by display number or contact
        // name, and returns the newest 1000 rows.
        String sql = "SELECT" +
                "  b._id bid," +
                "  b.name," +
                "  b.AVATAR," +
                "  a.* ," +
                "  c.count," +
                "  d._id did," +
                "  d.MUTE," +
                "  d.BLACK," +
                "  d.TOP," +
                "  d.HIDE" +
                "   FROM" +
                "  ( SELECT * FROM DBRECORD_BEAN WHERE "
                +(type == 1 ? " CALL_STATUS = 1 AND ":"")+" NUMBER LIKE '%%' GROUP BY NUMBER, CALL_DATE, MY_NUMBER ORDER BY CALL_TIMING DESC ) a" +
                "  LEFT JOIN DBCONTACT_BEAN b ON a.NUMBER = b.NUMBER" +
                "  LEFT JOIN ( SELECT NUMBER, COUNT( 1 ) count FROM DBRECORD_BEAN GROUP BY NUMBER, CALL_DATE, MY_NUMBER ) c ON a.NUMBER = c.NUMBER " +
                "  LEFT JOIN DBNUM_FUNCTION_BEAN d ON a.NUMBER = d.REAL_NUMBER" +
                "  WHERE" +
                "  a.DISPLAY_NUMBER LIKE '%" + nameOrNumber +"%' ESCAPE '\\'" +
                "   OR b.NAME LIKE '%" + nameOrNumber +"%' ESCAPE '\\'" +
                "   GROUP BY" +
                "  a.NUMBER," +
                "  a.CALL_DATE," +
                "  a.MY_NUMBER" +
                "   ORDER BY" +
                "  a.CALL_TIMING DESC" +
                "   LIMIT 1000";
        LogUtils.d("RecordManage", "sql = " + sql);
        return sql;
    }

    public static String inquireRateByIsoSql(String iso){
        // For one ISO, keeps per POINT and NAMED_ROUTE_NAME pair only the row with the largest
        // _id.
        String sql =
                "SELECT" +
                "  a._id," +
                "  a.GROUP_ID," +
                "  a.ISO," +
                "  a.PREFIX," +
                "  a.POINT," +
                "  a.NAMED_ROUTE_NAME" +
                "  FROM" +
                "  DBRATE_BEAN a" +
                "  WHERE" +
                "  _id IN (" +
                "  SELECT" +
                "   max( _id ) id" +
                "   FROM" +
                "   DBRATE_BEAN" +
                "   WHERE" +
                "   ISO = '"+escapeQuote(iso)+"' GROUP BY" +
                "  POINT," +
                "  NAMED_ROUTE_NAME)";
        return sql;
    }

    public static String inquireSmsByNameOrNumSql(String nameOrNum, String sip, boolean hideMessage){

        if(nameOrNum == null){
            nameOrNum = "";
        }
        nameOrNum = nameOrNum.replace("\\","\\\\").replace("%","\\%").replace("_","\\_" ).replace("'", "'||'''");
        sip = escapeQuote(sip);
        LogUtils.e("nameOrNum = "+nameOrNum);
        // Returns one row per conversation number for this SIP account, with contact data, an
        // unread count from rows where read is 0, and flags joined on both number and SIP.
        // hideMessage drops rows whose HIDE is 1 but keeps those with no flag row. Pinned rows
        // sort by DATE and all others get 1, so with DATE values above 1 pinned conversations come
        // first, then everything by DATE.
        String sql = "SELECT" +
                "  b._id bid," +
                "  b.name," +
                "  b.AVATAR," +
                "  a.* ," +
                "  c.count," +
                "  d._id did," +
                "  d.MUTE," +
                "  d.BLACK," +
                "  d.TOP," +
                "  d.HIDE" +
                "   FROM" +
                "  ( SELECT * FROM DBMESSAGE_BEAN WHERE USER_SIP = '"+sip+"' AND H_NUM LIKE '%%' GROUP BY H_NUM ORDER BY DATE DESC ) a" +
                "  LEFT JOIN DBCONTACT_BEAN b ON a.H_NUM = b.NUMBER" +
                "  LEFT JOIN ( SELECT H_NUM, COUNT( 1 ) count FROM DBMESSAGE_BEAN WHERE read = 0 GROUP BY H_NUM ) c ON a.H_NUM = c.H_NUM" +
                "  LEFT JOIN DBNUM_FUNCTION_BEAN d ON a.H_NUM = d.REAL_NUMBER" +
                "   AND d.USER_SIP = '"+sip+"' " +
                "  WHERE "+
                (hideMessage ? "(d.HIDE <> 1" +
                        "   OR d.HIDE IS NULL)" +
                        "   AND ":"")+
                " (a.H_DIS_NUM LIKE '%" + nameOrNum +"%' ESCAPE '\\'" +
                "   OR b.NAME LIKE '%" + nameOrNum +"%' ESCAPE '\\')" +
                "   GROUP BY" +
                "  a.H_NUM" +
                "   ORDER BY" +
                "  CASE" +
                "      WHEN TOP = '1' THEN" +
                "   DATE ELSE 1" +
                "   END DESC," +
                "  DATE DESC";
        return sql;
    }

    public static String setSmsReadByNumSql(String num, String sip){
        // Only unread rows of this number and SIP account are changed.
        String sql = "UPDATE DBMESSAGE_BEAN" +
                "   SET READ = '1'" +
                "   WHERE" +
                "  H_NUM = '"+escapeQuote(num)+"' AND READ = '0' AND USER_SIP = '"+escapeQuote(sip)+"'";
        return sql;
    }

    public static String deleteSmsByNumSql(String num, String sip){
        String sql = "DELETE FROM DBMESSAGE_BEAN WHERE H_NUM = '"+escapeQuote(num)+"' AND USER_SIP = '"+escapeQuote(sip)+"'";
        return sql;
    }

    public static String inquireVoiceMail(String nameOrNum, String sip){
        nameOrNum = escapeQuote(nameOrNum);
        // The search text is quote-escaped but not LIKE-escaped here, so % and _ in it act as
        // wildcards.
        String sql = "SELECT" +
                " b._id bid," +
                " b.name," +
                " b.AVATAR," +
                " a.*" +
                "FROM" +
                " ( SELECT * FROM DBVOICE_MAIL_BEAN WHERE SIP = '"+escapeQuote(sip)+"' AND REAL_NUMBER LIKE '%%'" +
                " GROUP BY REAL_NUMBER " +
                ") a" +
                " LEFT JOIN DBCONTACT_BEAN b ON a.REAL_NUMBER = b.NUMBER" +
                " WHERE" +
                " a.PHONE_NUMBER LIKE '%" + nameOrNum +"%' " +
                " OR b.NAME LIKE '%" + nameOrNum +"%'";
        return sql;
    }

    public static String resetBlockSql(String sip){
        // Clears the block flag on every number of the given SIP account; resetMuteSql does the
        // same for mute.
        String sql = "UPDATE DBNUM_FUNCTION_BEAN SET BLACK = '0' WHERE USER_SIP = '"+escapeQuote(sip)+"'";
        return sql;
    }

    public static String resetMuteSql(String sip){
        String sql = "UPDATE DBNUM_FUNCTION_BEAN SET MUTE = '0' WHERE USER_SIP = '"+escapeQuote(sip)+"'";
        return sql;
    }

    public static String reqTodayLowFrequencyCount(int threshold, String callDate){
        // Counts calls on one date whose END_TIMING minus CALL_TIMING is below the threshold.
        String sql = "SELECT COUNT(*) " +
                " FROM DBRECORD_BEAN " +
                " WHERE (END_TIMING-CALL_TIMING)<"+threshold+" AND CALL_DATE = '"+escapeQuote(callDate)+"'";
        return sql;
    }

    public static String reqSameNumberCount(String number, int count, String callDate){
        // Takes the latest count calls to one number on one date and counts how many have CONNECT
        // = 0.
        String sql = "SELECT " +
                " COUNT( * )  " +
                " FROM " +
                " ( SELECT * FROM DBRECORD_BEAN WHERE NUMBER = '"+escapeQuote(number)+"' AND CALL_DATE='"+escapeQuote(callDate)+"' ORDER BY CALL_TIMING DESC LIMIT '"+count+"' ) a " +
                "  WHERE " +
                " CONNECT = 0";
        return sql;
    }
}
