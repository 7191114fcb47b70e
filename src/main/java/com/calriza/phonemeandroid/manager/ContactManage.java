/*
 * Maintains the local contact table stored through greenDAO and announces each change on EventBus
 * as an EventContact carrying a status code. Contacts come in from the device phone book or single
 * inserts, and are deleted or renamed through DBHelper; queries use LIKE filters on name and
 * number. buildContact is where every DBContactBean here is assembled: it strips spaces and dashes
 * from the number, splits off an international prefix and country code when PhoneNumUtils
 * recognises one, and derives a sort letter from the name's pinyin. Query methods return null or
 * false when the app has no DaoSession.
 */
package com.calriza.phonemeandroid.manager;

import android.text.TextUtils;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.PhoneBookBean;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBContactBeanDao;
import com.calriza.phonemeandroid.db.DBHelper;
import com.calriza.phonemeandroid.db.DaoSession;
import com.calriza.phonemeandroid.event.EvenStatus;
import com.calriza.phonemeandroid.event.EventContact;
import com.calriza.phonemeandroid.utils.ContactsUtils;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactManage {
    private static ContactManage instance;
    private static final String TAG = ContactManage.class.getSimpleName();

    /**
     * The synchronized method creates the shared instance lazily on first use.
     */
    public static synchronized ContactManage getInstance() {
        if (instance == null)
            instance = new ContactManage();
        return instance;
    }

    /**
     * Reads every device contact, builds each without an avatar and with both flags false, inserts
     * them as one batch and posts a single STATUS_CONTACT_OTHER event instead of one per contact.
     * When no contacts are returned it stops before touching the database or posting. The logs
     * record timings between steps.
     */
    public void importContact() {
        LogUtils.e("---importContact1---", System.currentTimeMillis() + "");
        List<PhoneBookBean> phoneBookBeans = ContactsUtils.getContacts();
        LogUtils.e("---importContact2---", System.currentTimeMillis() + "");
        if (DataUtils.isEmpty(phoneBookBeans)) return;
        List<DBContactBean> dbContactBeans = new ArrayList<>();
        for (PhoneBookBean phoneBookBean : phoneBookBeans) {
            DBContactBean contactBean = buildContact(phoneBookBean.getName(), phoneBookBean.getNumber(),
                    phoneBookBean.getId(), null, false, false);
            dbContactBeans.add(contactBean);
        }
        LogUtils.e("---importContact3---", System.currentTimeMillis() + "");
        DBHelper.insertContact(dbContactBeans);
        LogUtils.e("---importContact4---", System.currentTimeMillis() + "");
        EventBus.getDefault().post(new EventContact(EvenStatus.STATUS_CONTACT_OTHER));
    }

    public void insertContact(String name, String number, String contactId, boolean weContact, boolean favorite) {
        // Goes through the overloads, so the event posted is STATUS_CONTACT_ADD.
        insertContact(buildContact(name, number, contactId, null, weContact, favorite));
    }

    public void insertContact(DBContactBean contactBean) {
        insertContact(EvenStatus.STATUS_CONTACT_ADD, contactBean);
    }

    /**
     * The database write comes before the event so subscribers that query the table see the new
     * row.
     */
    public void insertContact(int type, DBContactBean contactBean) {
        DBHelper.insertContact(contactBean);
        EventBus.getDefault().post(new EventContact(type, contactBean));
    }

    public void deleteContact(long id) {
        // Only the id is set, so the delete event carries a bean with no name or number.
        DBContactBean contactBean = new DBContactBean();
        contactBean.setId(id);
        deleteContact(contactBean);
    }

    public void deleteContact(DBContactBean contactBean) {
        DBHelper.deleteContact(contactBean);
        EventBus.getDefault().post(new EventContact(EvenStatus.STATUS_CONTACT_DELETE, contactBean));
    }

    public void updateContactName(DBContactBean contactBean) {
        DBHelper.updateContact(contactBean);
        EventBus.getDefault().post(new EventContact(EvenStatus.STATUS_CONTACT_UPDATE, contactBean));
    }

    /**
     * The search text is wrapped in % on both sides, so an empty search matches every row with a
     * name or number, and % or _ typed by the user act as wildcards. Results list favourites
     * first, then sort by initial letter.
     */
    public List<DBContactBean> inquireContact(String search) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        LogUtils.e("==inquireContact1===", System.currentTimeMillis() + "");
        List<DBContactBean> dbList = daoSession.getDBContactBeanDao().queryBuilder()
                .whereOr(DBContactBeanDao.Properties.DisplayNumber.like("%" + search + "%"),
                        DBContactBeanDao.Properties.Name.like("%" + search + "%"))
                .orderDesc(DBContactBeanDao.Properties.Favorite)
                .orderAsc(DBContactBeanDao.Properties.Letters).build().list();
        LogUtils.e("==inquireContact2===", System.currentTimeMillis() + "");
        return dbList;
    }

    public boolean hasContact() {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return false;
        // Counts all rows, with no filter.
        long count = daoSession.getDBContactBeanDao().queryBuilder().count();
        if (count > 0)
            return true;
        else
            return false;
    }

    public List<DBContactBean> inquireContactByFavorite(boolean favorite) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        List<DBContactBean> dbList = daoSession.getDBContactBeanDao().queryBuilder()
                .where(DBContactBeanDao.Properties.Favorite.eq(favorite)).build().list();
        return dbList;
    }

    public List<DBContactBean> inquireWeContact(String search) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        // greenDAO joins the where and whereOr conditions with AND, so only contacts marked
        // WeContact whose stored number or name matches are returned. This matches Number, which
        // excludes any split-off country code, not DisplayNumber.
        List<DBContactBean> contactBeans = daoSession.getDBContactBeanDao().queryBuilder()
                .where(DBContactBeanDao.Properties.WeContact.eq(true))
                .whereOr(DBContactBeanDao.Properties.Number.like("%" + search + "%"),
                        DBContactBeanDao.Properties.Name.like("%" + search + "%"))
                .build().list();
        return contactBeans;
    }

    /**
     * Exact match on the stored number without its country code; when several rows match, the
     * first one listed is returned.
     */
    public DBContactBean inquireContactByNumber(String number) {
        DaoSession daoSession = App.getDaoSession();
        if (daoSession == null) return null;
        List<DBContactBean> list = daoSession.getDBContactBeanDao().queryBuilder()
                .where(DBContactBeanDao.Properties.Number.eq(number)).build().list();
        if (DataUtils.isEmpty(list))
            return null;
        else
            return list.get(0);
    }

    /**
     * Uses the current time in milliseconds as the contactId, with both flags false.
     */
    public static DBContactBean buildContact(String name, String number, String avatar) {
        return buildContact(name, number, String.valueOf(System.currentTimeMillis()), avatar, false, false);
    }

    public static DBContactBean buildContact(String name, String number, String contactId, String avatar,
                                             boolean web, boolean favorite) {
        // The row id comes from DataUtils.generateAnId.
        return buildContact(DataUtils.generateAnId(), name, number, contactId, avatar, web, favorite);
    }

    public static DBContactBean buildContact(long id, String name, String number, String contactId, String avatar,
                                             boolean web, boolean favorite) {
        String code = "";
        // Example: "+420 123-456 789" becomes "+420123456789".
        String handleNumber = number.replace(" ", "").replace("-", "").trim();//去除空格和"-"
        String storeNumber = handleNumber;
        LogUtils.d(TAG, "handleNumber = " + handleNumber);
        boolean readyInputCode = PhoneNumUtils.readyInputCode(handleNumber);
        // When no code is recognised, the displayed and stored numbers are both the cleaned string
        // and the code stays empty.
        if (readyInputCode) {
            NumberFabric fabric = PhoneNumUtils.extractNumFabric(handleNumber);//显示如：+420 123456789，区号与号码分开存储
            LogUtils.d(TAG, "NumberFabric = " + fabric);
            // Both code and prefix must be present; otherwise the cleaned number is kept as it is.
            if (!TextUtils.isEmpty(fabric.getCode()) && !TextUtils.isEmpty(fabric.getPrefix())) {
                // For prefix "00", code "420" and number "123456789" the display becomes "00 420
                // 123456789"; with prefix "+" it becomes "+420 123456789". Any other prefix leaves
                // the display as it was but still splits off the code and stored number.
                if (fabric.getPrefix().equals("00")) {
                    handleNumber = fabric.getPrefix() + " " + fabric.getCode() + " " + fabric.getNumber();
                } else if (fabric.getPrefix().equals("+")) {
                    handleNumber = fabric.getPrefix() + fabric.getCode() + " " + fabric.getNumber();
                }
                LogUtils.d(TAG, "displayNumber = " + handleNumber);
                code = fabric.getCode();
                storeNumber = fabric.getNumber();
            }
        }
        DBContactBean contactBean = new DBContactBean();
        contactBean.setId(id);
        contactBean.setName(name);
        contactBean.setContactId(contactId);
        contactBean.setDisplayNumber(handleNumber);
        contactBean.setNumber(storeNumber);
        contactBean.setCode(code);
        contactBean.setWeContact(web);
        contactBean.setFavorite(favorite);
        // The initial letter set here drives the ascending sort in inquireContact.
        contactBean.setLetters(getInitials(contactBean.getName()));
        contactBean.setAvatar(avatar);
        return contactBean;
    }

    /**
     * Takes the first character of the name's pinyin, uppercased; empty pinyin or a first
     * character outside A to Z gives "#". Example: "zhang" gives "Z", and "1abc" gives "#".
     */
    public static String getInitials(String name) {
        String pinyin = PinyinUtils.getPingYin(name);
        if (TextUtils.isEmpty(pinyin)) return "#";
        String initials = pinyin.substring(0, 1).toUpperCase();
        if (initials.matches("[A-Z]")) {
            initials = initials.toUpperCase();
        } else {
            initials = "#";
        }
        return initials;
    }
}
