/*
 * Reads, adds, replaces and deletes device contacts through the Android contacts provider via the
 * App instance's ContentResolver, and formats phone numbers for display. insertContacts finds a
 * contact by exact display name and reuses its first raw contact, or creates a raw contact with a
 * name row, then adds a mobile number row. updateContacts deletes a raw contact and then calls
 * insertContacts. existNumber asks the provider's phone filter whether any contact matches a
 * number.
 */
package com.calriza.phonemeandroid.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.PhoneBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 手机联系人管理
 */

public class ContactsUtils {
    private static final String TAG = ContactsUtils.class.getSimpleName();

    public static List<PhoneBookBean> getContacts() {
        List<PhoneBookBean> contacts = new ArrayList<>();
        // Query info
        ContentResolver resolver = App.getInstance().getContentResolver();
        // A null projection returns all columns. A null cursor gives an empty list.
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            // Search contacts
            while (cursor.moveToNext()) {
                // Get contacts ID
                String contactsId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                String contactsName = "", contactsNumber = "", rawContactsId = "", type = "", avatar = "";
                // Only the first raw contact of each contact is used, so phones stored under its
                // other raw contacts are not listed.
                Cursor cursorRaw = resolver.query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + " = ?", new String[]{contactsId}, null);
                if (cursorRaw.moveToFirst()) {
                    rawContactsId = cursorRaw.getString(cursorRaw.getColumnIndex(RawContacts._ID));
                }
                cursorRaw.close();

                // Get contacts phone number
                int isPhone = Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)));
                if (isPhone > 0) {
                    Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null, Phone.RAW_CONTACT_ID + " = ?", new String[]{rawContactsId}, null);
                    // Each phone row becomes its own bean, so a contact with two numbers appears
                    // twice with the same contactsId. The avatar stays empty.
                    while (phoneCursor.moveToNext()) {
                        contactsNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                        type = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.TYPE));
                        contactsName = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));
                        phoneCursor.getString(phoneCursor.getColumnIndex(Phone.RAW_CONTACT_ID));

                        LogUtils.d(TAG, "avatar = " + avatar);
                        PhoneBookBean bookBean = new PhoneBookBean(contactsId, contactsName, contactsNumber, type, avatar);
                        LogUtils.d(TAG, "bookBean = " + bookBean);
                        contacts.add(bookBean);
                    }
                    phoneCursor.close();
                }
            }
            cursor.close();
        }
        return contacts;
    }


    public static boolean insertContacts(String contactsName, String phoneNumber) {
        // getContactsId returns 0 when no display name matches, and getRawContactId returns 0 when
        // the contact has no raw contact. In either case a new raw contact is created below.
        long contactId = ContactsUtils.getContactsId(App.getInstance(), contactsName);
        if (contactId != 0) {
            contactId = getRawContactId(contactId);
        }
        ContentValues values = new ContentValues();
        if (contactId == 0) {
            // Inserting empty values creates a raw contact with no account, and parseId reads its
            // new row id from the returned URI.
            Uri rawContactUri = App.getInstance().getContentResolver().insert(RawContacts.CONTENT_URI, values);
            ContentResolver contentResolver = App.getInstance().getContentResolver();
            //在所有RawContacts中的位置
            long rawContactId = ContentUris.parseId(rawContactUri);
            contactId = rawContactId;
            Uri dataUri = Uri.parse("content://com.android.contacts/data");
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            // DATA2 under the StructuredName type is the given-name column.
            values.put(ContactsContract.Data.DATA2, contactsName);
            contentResolver.insert(dataUri, values);
            values.clear();
        }
        // From here contactId holds a raw contact id, either found or just created, because Data
        // rows link to raw contacts rather than to aggregated contacts.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phoneNumber);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        Uri uri = Uri.parse("content://com.android.contacts/data");
        App.getInstance().getContentResolver().insert(uri, values);
        // Returns true whatever the inserts produce.
        return true;
    }

    public static boolean updateContacts(String id, String oPhone, String nPhone, String contactsName) {
        // id is an aggregated contact id; it is turned into its first raw contact id, and that raw
        // contact is deleted.
        if (!deleteContacts(String.valueOf(getRawContactId(Long.parseLong(id))))) {
            return false;
        }
        // insertContacts looks the name up again. If no other contact has that name, it creates a
        // fresh raw contact, so the contact ends up with a new id.
        insertContacts(contactsName, nPhone);
        return true;
    }

    public static boolean deleteContacts(String contactId) {
        // The argument is used as a raw contact id because it is appended to the RawContacts URI.
        // A non-numeric string throws NumberFormatException.
        Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, Long.parseLong(contactId));
        int count = App.getInstance().getContentResolver().delete(uri, null, null);
        return count > 0;
    }

    /**
     * Returns the first raw contact id of an aggregated contact, or 0 when there is none or the
     * query returns null.
     */
    private static long getRawContactId(long contactId) {
        long rawId = 0;
        Cursor c = App.getInstance().getContentResolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                RawContacts.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                rawId = c.getLong(0);
            }
            c.close();
        }
        return rawId;
    }

    public static long getContactsId(Context context, String name) {
        Cursor cursor = null;
        long id = 0;
        try {
            // Scans every contact in order and returns the first whose display name equals name
            // exactly, case included. Returns 0 when nothing matches or when any exception occurs.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (name.equals(displayName)) {
                    String sId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    cursor.close();
                    id = Long.parseLong(sId);
                    return id;
                }
            }
        } catch (Exception ex) {
            // lookup failed, treat as not found
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    public static boolean existNumber(Context context, String firstPhone) {
        Cursor cursor = null;
        try {
            // Any row returned by the provider's phone filter means the number exists. A failed
            // query is logged and gives false.
            Uri dataPhoneUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + firstPhone);
            cursor = context.getContentResolver().query(dataPhoneUri, new String[]{Phone.DISPLAY_NAME}, null, null, null);
            if (!cursor.moveToFirst()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * For us, ca, au and gb the first digit becomes the code, e.g. "14155550123" gives "+1 (415)
     * 5550123". Other regions drop code.length() leading digits: code "33", "33612345678" gives
     * "+33 612345678".
     */
    public static String formatPhone(String region, String phone, String code) {
        String right = "";
        String left = "";
        String space = "";
        String temp = region.toLowerCase();
        if (temp.equals("do")) {
            temp = "dodo";
        }
        if (!TextUtils.isEmpty(phone)) {
            if ("us".equals(temp) || "ca".equals(temp) || "au".equals(temp) || "gb".equals(temp)) {
                left = "+" + phone.substring(0, 1);
                right = " (" + phone.substring(1, Math.min(4, phone.length())) + ") ";
                space = phone.substring(Math.min(4, phone.length()), phone.length());
            } else {
                left = "+" + code;
                right = " " + phone.substring(Math.min(code.length(), phone.length()), phone.length());
                space = "";
            }
            // The literal text "国际呼叫" is returned unformatted.
            if (!phone.equals("国际呼叫")) {
                phone = left + right + space;
            }
        }
        // For cn, "+86 " is added unless the result already starts with "+86". Code "86" with
        // "8613800000000" gives "+86 13800000000" unchanged.
        return temp.equals("cn") && (phone == null || !phone.startsWith("+86")) ? ("+86 " + phone) : phone;
    }
}
