/*
 * Keeps per-number flags (mute, blacklist, pin to top, hide, delete) for the logged-in account in
 * a local greenDAO table, keyed by real number plus the account's SIP. Each setter loads the row
 * for a display number, or builds an unsaved one, through createOrFindFunctionBean, changes one
 * flag, then saves it through updateNumFunction. updateNumFunction stamps the SIP, writes the row
 * and posts an EventSms so screens refresh. Mute and blacklist changes are also sent to the
 * server, and the local flag is flipped back if the server replies with a nonzero code. The sync
 * methods run a reset statement from SqlUtils for the account, then set the flag again for each
 * number in a server list.
 */
package com.calriza.phonemeandroid.manager;

import android.text.TextUtils;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResNumFunctionBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBNumFunctionBean;
import com.calriza.phonemeandroid.db.DBNumFunctionBeanDao;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.event.EventSms;
import com.calriza.phonemeandroid.event.SMSEvent;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DeviceUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.SqlUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能角标管理类
 */
public class FunctionManage {
    private static final String TAG = FunctionManage.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance under the class lock.
     */
    private static FunctionManage instance;

    public static FunctionManage getInstance() {
        synchronized (FunctionManage.class) {
            if (instance == null) {
                instance = new FunctionManage();
            }
            return instance;
        }
    }

    private FunctionManage() {
    }

    /**
     * 设置是否免打扰
     *
     * @param disNumber 显示号码
     * @param mute      true设置免打扰，false取消
     */
    public void setMute(String disNumber, boolean mute) {
        // Returns null when there is no DAO session or no login, in which case nothing is stored
        // or sent.
        DBNumFunctionBean bean = createOrFindFunctionBean(disNumber);
        if (bean != null) {
            bean.setMute(mute);
            // Saved locally before the request so the UI reflects the change at once; the callback
            // below undoes it on failure.
            updateNumFunction(bean);
            String realNumber = bean.getRealNumber();
            String code = bean.getCode();
            // A bean without a stored country code falls back to the code for the device's country
            // ISO, so the server gets the number with a country prefix.
            if (TextUtils.isEmpty(code)) {
                code = PhoneNumUtils.getCountryCodeByIso(DeviceUtils.getCountryIso(App.getInstance()));
            }
            // Example: code "1" and real number "5550100" give "15550100"; no plus sign is added
            // here.
            realNumber = code + realNumber;
            // First argument 2 selects the mute kind (setBlack uses 1); the second is 1 to set and
            // 2 to cancel.
            NetRequestContract.getInstance().reqSetFunctionNum(2, mute ? 1 : 2, 0, realNumber, new Back<String>() {
                @Override
                public void onBack(ResponseBean<String> response) {
                    // Any nonzero response code counts as failure: the captured bean gets its mute
                    // flag inverted back, is saved again, and a toast shows the server message.
                    if (response.getCode() != 0) {
                        bean.setMute(!mute);
                        updateNumFunction(bean);
                        ToastUtil.show(App.getInstance().getString(R.string.str_fail_set_mute) + response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 设置是否黑名单
     *
     * @param disNumber 显示号码
     * @param black     true设置黑名单，false取消
     */
    public void setBlack(String disNumber, boolean black) {
        DBNumFunctionBean bean = createOrFindFunctionBean(disNumber);
        if (bean != null) {
            bean.setBlack(black);
            updateNumFunction(bean);
            String realNumber = bean.getRealNumber();
            String code = bean.getCode();
            if (TextUtils.isEmpty(code)) {
                code = PhoneNumUtils.getCountryCodeByIso(DeviceUtils.getCountryIso(App.getInstance()));
            }
            realNumber = code + realNumber;
            // Same request shape as setMute with kind 1 for blacklist; on a nonzero code the flag
            // is rolled back and saved again.
            NetRequestContract.getInstance().reqSetFunctionNum(1, black ? 1 : 2, 0, realNumber, new Back<String>() {
                @Override
                public void onBack(ResponseBean<String> response) {
                    if (response.getCode() != 0) {
                        bean.setBlack(!black);
                        updateNumFunction(bean);
                        ToastUtil.show(App.getInstance().getString(R.string.str_fail_set_black) + response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 设置是否置顶
     *
     * @param disNumber 显示号码
     * @param top       true设置置顶，false取消
     */
    public void setTop(String disNumber, boolean top) {
        DBNumFunctionBean bean = createOrFindFunctionBean(disNumber);
        if (bean != null) {
            bean.setTop(top);
            // Pinning is local only: no server request and no rollback.
            updateNumFunction(bean);
        }
    }

    /**
     * 设置是否隐藏
     *
     * @param disNumber 显示号码
     * @param hide      true设置隐藏，false取消
     */
    public void setHide(String disNumber, boolean hide) {
        DBNumFunctionBean bean = createOrFindFunctionBean(disNumber);
        if (bean != null) {
            bean.setHide(hide);
            // Like pinning, hiding is stored locally only.
            updateNumFunction(bean);
        }
    }

    /**
     * 设置是否删除
     *
     * @param disNumber 显示号码
     * @param delete    true设置删除，false取消
     */
    public void setDelete(String disNumber, boolean delete) {
        DBNumFunctionBean bean = createOrFindFunctionBean(disNumber);
        if (bean != null) {
            bean.setDelete(delete);
            // Deletion is only a flag on the row; the row itself stays in the table.
            updateNumFunction(bean);
        }
    }

    /**
     * 更新本地功能角标
     */
    private void updateNumFunction(DBNumFunctionBean... beans) {
        // Does nothing without a session or login, so flag changes already made to the beans in
        // memory are not persisted.
        DaoSession session = App.getDaoSession();
        if (session == null) return;
        if (!AccountManage.getInstance().isLogin()) {
            return;
        }
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        for (DBNumFunctionBean bean : beans) {
            // Stamps the current account's SIP on every bean, since every lookup in this class
            // filters by UserSip and would not find the row otherwise.
            bean.setUserSip(accountBean.getSip());
        }
        DBNumFunctionBeanDao dao = session.getDBNumFunctionBeanDao();
        // A freshly built bean is inserted and a loaded one is replaced, all in one transaction.
        dao.insertOrReplaceInTx(beans);
        //更新页面
        EventBus.getDefault().post(new EventSms("", null, SMSEvent.FUNCTION.getType()));
    }

    /**
     * 取得号码功能角标,如果不存在就创建
     *
     * @param disNumber 显示号码
     */
    private DBNumFunctionBean createOrFindFunctionBean(String disNumber) {
        DaoSession session = App.getDaoSession();
        if (session == null) return null;
        if (!AccountManage.getInstance().isLogin()) {
            return null;
        }
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        // Splits the display number into code, prefix and bare number; the bare number is the
        // lookup key.
        NumberFabric fabric = PhoneNumUtils.extractNumFabric(disNumber);
        String number = fabric.getNumber();
        // The localized customer-service label is not a phone number, so it maps to
        // MessageManage.CUSTOMER_SERVICE_NUMBER for both lookup and storage.
        if (disNumber.equals(App.getInstance().getString(R.string.str_service))) {
            number = MessageManage.CUSTOMER_SERVICE_NUMBER;
        }
        // Matches by real number and the account's SIP, so each account keeps its own flags for
        // the same number.
        List<DBNumFunctionBean> beans = session.getDBNumFunctionBeanDao().queryBuilder()
                .where(DBNumFunctionBeanDao.Properties.RealNumber.eq(number))
                .where(DBNumFunctionBeanDao.Properties.UserSip.eq(accountBean.getSip()))
                .build().list();
        DBNumFunctionBean bean;
        // No row yet: build one with a generated id and all four flags false; it is not saved
        // here, only by updateNumFunction after a setter changes it.
        if (DataUtils.isEmpty(beans)) {
            bean = new DBNumFunctionBean();
            bean.setId(DataUtils.generateAnId());
            bean.setRealNumber(fabric.getNumber());
            bean.setDisNumber(disNumber);
            bean.setCode(fabric.getCode());
            bean.setPrefix(fabric.getPrefix());
            bean.setMute(false);
            bean.setBlack(false);
            bean.setHide(false);
            bean.setTop(false);
            if (disNumber.equals(App.getInstance().getString(R.string.str_service))) {
                bean.setRealNumber(MessageManage.CUSTOMER_SERVICE_NUMBER);
            }
        } else {
            // If several rows match, the first one returned is used.
            bean = beans.get(0);
        }
        return bean;
    }

    /**
     * 查询所有黑名单号码
     */
    public List<DBNumFunctionBean> inquireBlacklist() {
        DaoSession session = App.getDaoSession();
        if (session == null) return null;
        if (!AccountManage.getInstance().isLogin()) {
            return null;
        }
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        // Returns only this account's blacklisted rows; returns null, not an empty list, when
        // there is no session or login.
        return session.getDBNumFunctionBeanDao().queryBuilder()
                .where(DBNumFunctionBeanDao.Properties.Black.eq(true))
                .where(DBNumFunctionBeanDao.Properties.UserSip.eq(accountBean.getSip()))
                .build().list();
    }

    /**
     * 通过号码查询功能角标
     * @param disNumber 显示号码
     */
    public DBNumFunctionBean getFunctionByDisNum(String disNumber){
        DaoSession session = App.getDaoSession();
        if (session == null) return null;
        if (!AccountManage.getInstance().isLogin()) {
            return null;
        }
        // An empty display number yields null before any parsing.
        if(TextUtils.isEmpty(disNumber)){
            return null;
        }
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        NumberFabric fabric = PhoneNumUtils.extractNumFabric(disNumber);
        String number = fabric.getNumber();
        if (disNumber.equals(App.getInstance().getString(R.string.str_service))) {
            number = MessageManage.CUSTOMER_SERVICE_NUMBER;
        }
        List<DBNumFunctionBean> beans = session.getDBNumFunctionBeanDao().queryBuilder()
                .where(DBNumFunctionBeanDao.Properties.RealNumber.eq(number))
                .where(DBNumFunctionBeanDao.Properties.UserSip.eq(accountBean.getSip()))
                .build().list();
        // Read-only counterpart of createOrFindFunctionBean: same key, but returns null instead of
        // building a row.
        if(!DataUtils.isEmpty(beans)) return beans.get(0);
        return null;
    }

    /**
     * 判断本地是否是黑名单号码
     */
    public boolean isBlackByRealNumber(String number) {
        // The number is parsed as a display number by getFunctionByDisNum; no row, no session or
        // no login all read as not blacklisted.
        DBNumFunctionBean bean = getFunctionByDisNum(number);
        if(bean==null) return false;
        return bean.getBlack();
    }

    /**
     * 判断本地是否是免打扰号码
     */
    public boolean isMuteByRealNumber(String number) {
        // Missing row, no session or no login all read as not muted.
        DBNumFunctionBean bean = getFunctionByDisNum(number);
        if(bean==null) return false;
        return bean.getMute();
    }

    /**
     * 同步黑名单
     */
    public void syncBlack(List<ResNumFunctionBean> blackList) {
        DaoSession session = App.getDaoSession();
        if (session == null) return;
        if (AccountManage.getInstance().isLogin()) {
            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            // The reset runs only when logged in, but the loop below still runs; each setBlack
            // then returns early without a login.
            session.getDatabase().execSQL(SqlUtils.resetBlockSql(accountBean.getSip()));
        }
        for (ResNumFunctionBean resBean : blackList) {
            // Server numbers come without a plus, so one is added before parsing; the bare number
            // is then passed to setBlack as a display number.
            NumberFabric numberFabric = PhoneNumUtils.extractNumFabric("+" + resBean.getPhoneNumber());
            // setBlack also sends a blacklist request to the server for each entry, and saves and
            // posts a refresh event per number.
            setBlack(numberFabric.getNumber(), true);
        }
    }

    /**
     * 同步免打扰
     */
    public void syncMute(List<ResNumFunctionBean> muteList) {
        DaoSession session = App.getDaoSession();
        if (session == null) return;
        if (AccountManage.getInstance().isLogin()) {
            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            // Same flow as syncBlack for the mute flag: reset the account's rows, then call
            // setMute for each server entry, which also issues one request per number.
            session.getDatabase().execSQL(SqlUtils.resetMuteSql(accountBean.getSip()));
        }
        for (ResNumFunctionBean resBean : muteList) {
            setMute(PhoneNumUtils.extractNumFabric("+" + resBean.getPhoneNumber()).getNumber(), true);
        }
    }
}
