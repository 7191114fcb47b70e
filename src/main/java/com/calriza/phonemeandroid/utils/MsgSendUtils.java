/*
 * Turns a picked-contact result into a text block for a message. The method reads the contact's
 * display name and id from the returned URI, then queries the phone table for every number stored
 * under that id. It formats the name and each number with the two string resources and joins them
 * in order. It returns null when there is no intent, no cursor, or any failure while reading.
 */
package com.calriza.phonemeandroid.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.calriza.phonemeandroid.R;

import java.util.ArrayList;
import java.util.List;

public class MsgSendUtils {
    public static String handlerSmsAddContact(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        String smsAddInfo = "";
        String name = "";
        List<String> phones = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        // managedQuery leaves the cursor's lifecycle to the activity, so only the phone cursor
        // below is closed here.
        Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);
        if (cursor != null) {
            // If the result is empty, moveToFirst fails and the getString calls throw, which the
            // catch turns into null.
            cursor.moveToFirst();
            try {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                name = cursor.getString(nameFieldColumnIndex); // 得到用户名
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The contact id is spliced into the selection, so the phone query matches rows of
                // that one contact only.
                Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                try {
                    while (phone.moveToNext()) {
                        String userphone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.add(userphone);
                    }
                } finally {
                    if (phone != null) {
                        phone.close();
                    }
                }
                // The name tag comes first and each number tag follows it; a contact with no
                // numbers yields just the name line.
                smsAddInfo = String.format(activity.getString(R.string.str_name_tag), name);
                for (String phoneNum : phones){
                    smsAddInfo += String.format(activity.getString(R.string.str_phone_tag), phoneNum);
                }
                return smsAddInfo;
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }
}
