/*
 * Keeps the conversation log of SMS, calls and voicemail in a greenDAO table, with each row tagged
 * with the saved account's SIP. Incoming server items pass through saveReceiveSms into
 * buildMessage, which writes each row to the table at once. Their server ids are then joined with
 * commas and reported back as read, and the new rows are posted on EventBus as one RECEIVE
 * EventSms. Reads, read-marking and deletes are limited to the logged-in account's SIP. Most of
 * them return an empty result when there is no DaoSession or nobody is logged in.
 */
package com.calriza.phonemeandroid.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.bean.res.ResCallBean;
import com.calriza.phonemeandroid.bean.res.ResSmsBean;
import com.calriza.phonemeandroid.bean.res.ResVoiceMailBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMessageBeanDao;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.event.EventSms;
import com.calriza.phonemeandroid.event.SMSEvent;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageManage {


    private static final String TAG = MessageManage.class.getSimpleName();

    /**
     * 客服编号 - 客服
     */
    public static final String CUSTOMER_SERVICE_NUMBER = "cs01";

    /**
     * 消息类型 - 短信
     */
    public static final int MESSAGE_TYPE = 0;

    /**
     * 消息类型 - 拨号
     */
    public static final int PHONE_TYPE = 1;

    /**
     * 消息类型 - 语音信箱
     */
    public static final int VOICE_TYPE = 2;

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static MessageManage instance;

    public static MessageManage getInstance() {
        // The null check and the creation both run under the class lock, so two threads making the
        // first call at the same moment cannot build two instances.
        synchronized (MessageManage.class) {
            if (instance == null) {
                instance = new MessageManage();
            }
        }
        return instance;
    }

    private MessageManage() {

    }

    /**
     * Seeds a customer-service welcome row only when the account has no message rows at all, so it
     * appears once per SIP. The saved account must be non-null, because its SIP is read without a
     * check.
     */
    public void createCustomerService() {
        LogUtils.d(TAG, "createCustomerService");
        DaoSession daoSession = App.getDaoSession();
        AccountBean bean = AccountManage.getInstance().getSaveAccount();
        QueryBuilder<DBMessageBean> qb = daoSession.getDBMessageBeanDao().queryBuilder();
        List<DBMessageBean> lists = qb.where(DBMessageBeanDao.Properties.UserSip.eq(bean.getSip())).list();
        String serviceName = App.getInstance().getString(R.string.str_service);
        String welcomeText = App.getInstance().getString(R.string.str_cs_fast_msg);
        if (DataUtils.isEmpty(lists)) {
            // isRead is false, so the welcome row counts toward inquireUnreadCount until the
            // conversation is marked read. hNum is CUSTOMER_SERVICE_NUMBER, so later
            // customer-service messages land in the same conversation.
            DBMessageBean buildBean = buildMessage(bean.getSip(), CUSTOMER_SERVICE_NUMBER, serviceName, "", welcomeText, MESSAGE_TYPE, false, false, MESSAGE_TYPE, null, null, bean.getSip(), null);
            daoSession.getDBMessageBeanDao().insertOrReplace(buildBean);
        }
    }

    /**
     * 处理收到的语音信箱
     *
     * @param voiceMailBeans
     */
    public void handlerReceiveVoice(List<ResVoiceMailBean> voiceMailBeans) {
        // A null or empty batch returns before any server call or event.
        if (DataUtils.isEmpty(voiceMailBeans)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<DBMessageBean> lists = new ArrayList<>();
        for (ResVoiceMailBean voiceMailBean : voiceMailBeans) {
            ids.add(String.valueOf(voiceMailBean.getId()));
            String formalNum = PhoneNumUtils.extractNumFabric(voiceMailBean.getCallee()).getCode();
            // The callee is used as both the display and the stored number, the server file path
            // goes into netPath, and the duration is stored as text in att. Each row is saved
            // here, before the server hears that the batch was read.
            DBMessageBean bean = saveReceiveSms(voiceMailBean.getPhoneNumber(), voiceMailBean.getCallee(), formalNum, voiceMailBean.getCallee(),
                    VOICE_TYPE, null, voiceMailBean.getPath(), null, String.valueOf(voiceMailBean.getDuration()));
            lists.add(bean);
        }
        // 更新服务器数据
        String joinId = DataUtils.arrayToString(ids, ",");
        // The ids go in one call, so ids 12 and 15 are sent as the single string "12,15".
        NetRequestContract.getInstance().reqSetVoiceMailRead(joinId, null);

        // The whole batch goes out as one event rather than one event per voicemail.
        EventBus.getDefault().post(new EventSms("", lists, SMSEvent.RECEIVE.getType()));
    }

    /**
     * 处理收到的消息
     *
     * @param smsBeans
     */
    public void handlerReceiveMessage(ResSmsBean... smsBeans) {
        if (DataUtils.isEmpty(smsBeans)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<DBMessageBean> lists = new ArrayList<>();
        for (ResSmsBean smsBean : smsBeans) {
            ids.add(String.valueOf(smsBean.getId()));
            String fromNumber;
            // getFormNumber must be non-null. A sender equal to "cs01" is stored under the display
            // name "Service" with hNum "cs01", which threads it with the welcome row.
            if (smsBean.getFormNumber().equals(CUSTOMER_SERVICE_NUMBER)) {
                fromNumber = "Service";
                String formalNum = PhoneNumUtils.extractNumFabric(fromNumber).getCode();
                DBMessageBean receiveBean = saveReceiveSms(smsBean.getToNumber(), fromNumber, formalNum, CUSTOMER_SERVICE_NUMBER,
                        MESSAGE_TYPE, smsBean.getContent(), null, null, null);
                lists.add(receiveBean);
            } else {
                // Any other sender gets a "+" prefix, so 15551234 becomes "+15551234". The full
                // string stays as the display number, and hCode and hNum come from the code and
                // number parts that PhoneNumUtils.extractNumFabric returns.
                fromNumber = "+" + smsBean.getFormNumber();
                String formalNum = PhoneNumUtils.extractNumFabric(fromNumber).getCode();
                DBMessageBean receiveBean = saveReceiveSms(smsBean.getToNumber(), fromNumber, formalNum, PhoneNumUtils.extractNumFabric(fromNumber).getNumber(),
                        MESSAGE_TYPE, smsBean.getContent(), null, null, null);
                lists.add(receiveBean);
            }
        }
        // 更新服务器数据
        String joinId = DataUtils.arrayToString(ids, ",");
        NetRequestContract.getInstance().reqUpdateRead(joinId, null);

        EventBus.getDefault().post(new EventSms("", lists, SMSEvent.RECEIVE.getType()));
    }


    /**
     * 处理收到的未接来电
     *
     * @param callBeans
     */
    public void handlerReceiveUnreadCall(ResCallBean... callBeans) {
        if (DataUtils.isEmpty(callBeans)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<DBMessageBean> lists = new ArrayList<>();
        for (ResCallBean callBean : callBeans) {
            ids.add(String.valueOf(callBean.getId()));

            String formalNum = PhoneNumUtils.extractNumFabric(callBean.getCallerNumber()).getCode();
            // Content is the empty string rather than null, and the row is stored as a PHONE_TYPE
            // entry that is not yet read.
            DBMessageBean receiveBean = saveReceiveSms(callBean.getDestNumber(), callBean.getCallerNumber(), formalNum, callBean.getCallerNumber(),
                    PHONE_TYPE, "", null, null, null);
            lists.add(receiveBean);
        }
        // 更新服务器数据
        String joinId = DataUtils.arrayToString(ids, ",");
        // Missed calls are reported through their own read endpoint, apart from SMS and voicemail.
        NetRequestContract.getInstance().reqUpdateCallRead(joinId, null);

        EventBus.getDefault().post(new EventSms("", lists, SMSEvent.RECEIVE.getType()));
    }

    /**
     * Logs one call that has already happened. Unlike the handlers above, it makes no server call;
     * it posts a single-row event and returns the stored row.
     */
    public DBMessageBean handlerReceiveCall(String number, String myNumber, String duration) {
        DBMessageBean dbMessageBean = saveReceiveSms(myNumber, number, PhoneNumUtils.extractNumFabric(number).getCode(), number, PHONE_TYPE, null, null, null, duration);
        List<DBMessageBean> lists = new ArrayList<>();
        lists.add(dbMessageBean);
        EventBus.getDefault().post(new EventSms("", lists, SMSEvent.RECEIVE.getType()));
        return dbMessageBean;
    }


    /*
       保存发送的消息
     */
    public DBMessageBean saveSendSms(String mNum, String hDisNum, String hCode, String hNum, int msgType, String content, String att) {
        DBMessageBean dbMessageBean = buildMessage(mNum, hNum, hDisNum, hCode, content, MESSAGE_TYPE, true, true, msgType, null, null, AccountManage.getInstance().getSaveAccount().getSip(), att);
        List<DBMessageBean> lists = new ArrayList<>();
        lists.add(dbMessageBean);
        EventBus.getDefault().post(new EventSms("", lists, SMSEvent.RECEIVE.getType()));
        return dbMessageBean;
    }

    /*
    保存接收的消息
     */
    public DBMessageBean saveReceiveSms(String mNum, String hDisNum, String hCode, String hNum, int msgType, String content, String netPath, String localPath, String att) {
        return buildMessage(mNum, hNum, hDisNum, hCode, content, MESSAGE_TYPE, false, false, msgType, netPath, localPath, AccountManage.getInstance().getSaveAccount().getSip(), att);
    }

    /**
     * 更新DBMessageBean
     *
     * @param bean
     */
    public void updateMessage(DBMessageBean bean) {
        // Rewrites the row that has the bean's key, or inserts it if there is none.
        App.getDaoSession().getDBMessageBeanDao().insertOrReplace(bean);
    }


    /**
     * Builds the conversation list from raw SQL and reads the columns by position, so the column
     * order from SqlUtils.inquireSmsByNameOrNumSql must match the reads below. It returns an empty
     * list when nobody is logged in or the cursor is null.
     */
    public List<DisMessageBean> inquireSmsByNameOrNum(String nameOrNum, boolean isSort) {
        DaoSession daoSession = App.getDaoSession();

        List<DisMessageBean> disMessageBeans = new ArrayList<>();

        if (!AccountManage.getInstance().isLogin()) {
            return disMessageBeans;
        }

        Cursor cursor = daoSession.getDatabase().rawQuery(SqlUtils.inquireSmsByNameOrNumSql(nameOrNum, AccountManage.getInstance().getSaveAccount().getSip(), isSort), null);
        if (cursor == null) {
            return disMessageBeans;
        }
        try {
            while (cursor.moveToNext()) {
                DisMessageBean disMessage = new DisMessageBean();
                // Columns 0 to 15 are read in order; the date at column 15 is taken as epoch
                // milliseconds.
                int index = 0;
                disMessage.setBid(cursor.getLong(index++));
                disMessage.setName(cursor.getString(index++));
                disMessage.setAvatar(cursor.getString(index++));
                disMessage.setId(cursor.getLong(index++));
                disMessage.setmNum(cursor.getString(index++));
                disMessage.sethDisNum(cursor.getString(index++));
                disMessage.sethNum(cursor.getString(index++));
                disMessage.sethCode(cursor.getString(index++));
                disMessage.setContent(cursor.getString(index++));
                disMessage.setStatus(cursor.getInt(index++));
                // Flags are stored as integers: 1 means true and any other value means false.
                disMessage.setRead(cursor.getInt(index++) == 1);
                disMessage.setMine(cursor.getInt(index++) == 1);
                disMessage.setMsgType(cursor.getInt(index++));
                disMessage.setNetPath(cursor.getString(index++));
                disMessage.setLocalPath(cursor.getString(index++));
                Date date = new Date(cursor.getLong(index++));
                disMessage.setDate(date);
                // columns 16 and 17 are not read
                index = 18;
                disMessage.setUnreadCount(cursor.getInt(index++));
                disMessage.setDid(cursor.getLong(index++));
                disMessage.setMute(cursor.getInt(index++) == 1);
                disMessage.setBlack(cursor.getInt(index) == 1);
                LogUtils.d(TAG, "disMessage = " + disMessage);
                if (TextUtils.isEmpty(nameOrNum)) {
                    disMessageBeans.add(disMessage);
                } else {
                    // With a filter, a row is kept only when its mNum equals nameOrNum exactly, so
                    // "+1555" does not match "1555".
                    if (disMessage.getmNum().equals(nameOrNum)) {
                        disMessageBeans.add(disMessage);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("Exception = " + e.getMessage());
        } finally {
            cursor.close();
        }
        return disMessageBeans;
    }

    /*
    获取未读消息数量
     */
    public long inquireUnreadCount() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) {
            return 0;
        }
        long count = 0;
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            count = daoSession.getDBMessageBeanDao().queryBuilder().where(DBMessageBeanDao.Properties.Read.eq(false),
                    DBMessageBeanDao.Properties.UserSip.eq(bean.getSip())).count();
        }
        return count;
    }

    //获取某个号码的短信列表
    public List<DBMessageBean> getMessageByNumber(String number) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) {
            return null;
        }
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            List<DBMessageBean> list = daoSession.getDBMessageBeanDao().queryBuilder().where(DBMessageBeanDao.Properties.HNum.eq(number),
                    DBMessageBeanDao.Properties.UserSip.eq(bean.getSip())).build().list();
            return list;
        } else {
            return null;
        }
    }

    //将短信设置成已读消息
    public void updateNumberRead(String myNum, String otherNum) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) {
            return;
        }
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            daoSession.getDatabase().execSQL(SqlUtils.setSmsReadByNumSql(otherNum, bean.getSip()));
            EventBus.getDefault().post(new EventSms(myNum, null, SMSEvent.READING.getType()));
        }
    }

    //创建短信实例
    public DBMessageBean buildMessage(String mNum, String hNum, String hDisNum, String hCode, String content,
                                      int status, boolean isRead, boolean isMine,
                                      int msgType, String netPath, String localPath, String userSip, String att) {
        DaoSession daoSession = App.getDaoSession();
        DBMessageBean bean = new DBMessageBean();
        bean.setMNum(mNum);
        bean.setHNum(hNum);
        bean.setHDisNum(hDisNum);
        bean.setHCode(hCode);
        bean.setContent(content);
        bean.setStatus(status);
        bean.setRead(isRead);
        bean.setMine(isMine);
        bean.setMsgType(msgType);
        bean.setNetPath(netPath);
        bean.setLocalPath(localPath);
        bean.setUserSip(userSip);
        bean.setAttach(att);
        bean.setDate(new Date());
        //保存
        daoSession.getDBMessageBeanDao().insertOrReplace(bean);
        return bean;
    }

    //删除某个号码的短信
    public void deleteSMSByNumber(String myNum) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) {
            return;
        }
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            daoSession.getDatabase().execSQL(SqlUtils.deleteSmsByNumSql(myNum, bean.getSip()));
            EventBus.getDefault().post(new EventSms("", null, SMSEvent.DELETE.getType()));
        }
    }

    /*
        根据关键字搜索短信
     */
    public List<DBMessageBean> searchSmsHistory(String number, String key) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) {
            return null;
        }
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            List<DBMessageBean> list = daoSession.getDBMessageBeanDao().queryBuilder()
                    .where(DBMessageBeanDao.Properties.UserSip.eq(bean.getSip()), DBMessageBeanDao.Properties.HNum.eq(number),
                            DBMessageBeanDao.Properties.Content.like("%" + key + "%"))
                    .build().list();
            return list;
        } else {
            return null;
        }
    }


}
