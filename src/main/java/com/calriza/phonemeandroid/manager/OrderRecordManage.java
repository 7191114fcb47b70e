/*
 * Stores purchase order records in greenDAO and lists the logged-in account's records newest first
 * by createTime. insertOrderRecord gives each record a time-based id that rises strictly within
 * the process. It skips the insert when any record already has the same order number.
 */
package com.calriza.phonemeandroid.manager;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBeanDao;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.utils.DataUtils;

import java.util.List;

public class OrderRecordManage {


    private static final String TAG = OrderRecordManage.class.getSimpleName();

    private static OrderRecordManage instance;

    public static OrderRecordManage getInstance() {
        synchronized (OrderRecordManage.class) {
            if (instance == null) {
                instance = new OrderRecordManage();
            }
            return instance;
        }
    }

    /**
     * The last id handed out. It is kept only in memory, so after a restart ids start again from
     * the clock.
     */
    private long lastId;

    private OrderRecordManage() {

    }


    public void insertOrderRecord(DBOrderRecordBean bean) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return;
        if (bean == null) return;
        // the time is the id; records saved within one millisecond take the next free value
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        // Calls at clock values 1000, 1000 and 1000 get ids 1000, 1001 and 1002. The id is used up
        // even when the insert below is skipped.
        bean.setId(lastId);
        if (!hisOrderRecord(bean.getOrderNo())) {
            daoSession.getDBOrderRecordBeanDao().insert(bean);
        }
    }

    public void deleteOrderRecord(DBOrderRecordBean bean) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return;
        daoSession.getDBOrderRecordBeanDao().delete(bean);
    }

    public void updateOrderRecordStatus(DBOrderRecordBean bea) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return;
        daoSession.getDBOrderRecordBeanDao().update(bea);
    }

    /**
     * Returns null, not an empty list, when there is no session or nobody is logged in.
     */
    public List<DBOrderRecordBean> inquireOrderRecord() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        if (AccountManage.getInstance().isLogin()) {
            AccountBean bean = AccountManage.getInstance().getSaveAccount();
            List<DBOrderRecordBean> lists = daoSession.getDBOrderRecordBeanDao().queryBuilder()
                    .where(DBOrderRecordBeanDao.Properties.UserSip.eq(bean.getSip()))
                    .orderDesc(DBOrderRecordBeanDao.Properties.CreateTime)
                    .build().list();
            return lists;
        } else {
            return null;
        }
    }

    /**
     * Matches the order number across all accounts. It returns true when there is no session,
     * which makes insertOrderRecord skip the insert.
     */
    public boolean hisOrderRecord(String orderNo) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return true;
        List<DBOrderRecordBean> lists = daoSession.getDBOrderRecordBeanDao().queryBuilder()
                .where(DBOrderRecordBeanDao.Properties.OrderNo.eq(orderNo)).build().list();
        if (DataUtils.isEmpty(lists)) return false;
        return true;
    }


}
