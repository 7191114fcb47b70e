/*
 * Robolectric tests that drive the contact screens, the blocked and muted settings and the blocked
 * list against an in-memory device contacts provider and the backend that Jobs starts.
 * DeviceContacts answers the contacts authority from SQLite tables and views, and deviceContact
 * fills it through the app's ContentResolver, so a test must register the provider before adding
 * rows. The helpers row and texts lay out a RecyclerView so its rows can be clicked or read. The
 * helpers listed and setListed read and write the backend's number lists directly, so server state
 * can be checked apart from the UI.
 */
package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contacts (import, pick, add with avatar, edit, details) and the blocked and muted numbers. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test. The helpers below call Jobs.backend() again to reach the same
        // backend.
        Jobs.backend();
    }

    /** The device's contacts provider as far as the app reads it: raw contacts, their data rows, the contact and phone views. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * The in-memory database is set in onCreate and lives only as long as this provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database with no file, so each registered provider
            // starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
            // Picks the structured-name rows of data and exposes their data1 column as
            // display_name.
            db.execSQL("CREATE VIEW names AS SELECT raw_contact_id, data1 AS display_name FROM data WHERE mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'");
            // Gives one row per raw contact, with contact_id as _id and the name from names (null
            // through the LEFT JOIN when absent). has_phone_number is 1 when a phone data row
            // exists for that raw contact and 0 otherwise.
            db.execSQL("CREATE VIEW contacts AS SELECT r.contact_id AS _id, n.display_name, EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '"
                    + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r LEFT JOIN names n ON n.raw_contact_id = r._id");
            // Every phone data row, carrying the display name of the same raw contact.
            db.execSQL("CREATE VIEW phones AS SELECT d.*, n.display_name FROM data d LEFT JOIN names n USING (raw_contact_id) WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            return true;
        }

        /**
         * Maps a URI path to a table or view by prefix, and anything unmatched, such as "/data",
         * goes to data. For example, Phone.CONTENT_URI has path "/data/phones", giving phones, and
         * "/raw_contacts" never matches the "/contacts" prefix.
         */
        private static String table(Uri uri) {
            String path = uri.getPath();
            return path.startsWith("/raw_contacts") ? "raw_contacts" : path.startsWith("/contacts") ? "contacts" : path.startsWith("/data/phones") ? "phones" : "data";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort go straight to SQLite, so every column the app asks
            // for must exist in the chosen table or view.
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // deviceContact inserts a raw contact with empty ContentValues, and SQLite needs a
            // null-column hack to insert a row with no values, so contact_id is named here.
            long id = db.insert(table(uri), "raw_contacts".equals(table(uri)) ? "contact_id" : null, values);
            // Gives each new raw contact a contact_id equal to its own _id, making it its own
            // contact. After a data insert no row matches and nothing changes.
            db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE contact_id IS NULL");
            // The caller parses the new row id back out of this URI.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Saves a contact as the device's contacts app does: a raw contact, then its name row and its phone row. */
    private static void deviceContact(String name, String number) {
        // The resolver reaches DeviceContacts only after the test has registered it under
        // ContactsContract.AUTHORITY.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues row = new ContentValues();
        row.put(Data.RAW_CONTACT_ID, raw);
        row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, row);
        // The same ContentValues is reused so the phone row keeps RAW_CONTACT_ID.
        // StructuredName.DISPLAY_NAME and Phone.NUMBER are both the data1 column, so the number
        // replaces the name in this row.
        row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.NUMBER, number);
        row.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, row);
    }

    static View row(RecyclerView rv, int position) {
        // A fixed 1000 by 3000 layout makes the RecyclerView bind view holders. Only positions
        // that fit in that height have a holder, so the asked-for row must be within it.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView rv, int id) {
        // Lays out as row does, then reads the TextView with the given id in each row in adapter
        // order, so every row must be laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The numbers the backend holds for the account: type 1 blocked, 2 muted. */
    static List<String> listed(AccountBean me, int type) {
        try {
            // Posts the type with the account's token and collects the phoneNumber of each entry
            // in the reply's data array.
            JSONObject reply = Jobs.backend().call("user/numberBlackList/", me.getToken(), new JSONObject().fluentPut("type", type));
            List<String> out = new ArrayList<>();
            reply.getJSONArray("data").forEach(o -> out.add(((JSONObject) o).getString("phoneNumber")));
            return out;
        } catch (Exception e) {
            // Failures are wrapped as an unchecked exception so callers, including lambdas, need
            // not declare them.
            throw new IllegalStateException(e);
        }
    }

    static void setListed(AccountBean me, int type, String number) throws Exception {
        // Writes one number to the backend list of the given type with setType 1. A test uses it
        // to put a number on the server before the screen reads it.
        Jobs.backend().call("user/setNumberBlackList/", me.getToken(), new JSONObject().fluentPut("type", type).fluentPut("setType", 1).fluentPut("number", number));
    }

    /** Opens the blocked list and lets its pull-to-refresh start (it starts after a delay). */
    static BlockedActivity blocked() {
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class).setup().get();
        // Advancing the main looper by one second of fake time runs the tasks posted within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void refreshImportsDeviceContactsAndATapReturnsThePick() {
        // The provider must be registered before deviceContact writes rows.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        deviceContact("Bob Stone", "+1 415-555-0101");
        deviceContact("Amy Wu", "+44 20 7946 0000");
        // A contact stored in the app before import, which the refresh below is expected to drop.
        ContactManage.getInstance().insertContact("Old Gone", "+14155550999", "7", false, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_contacts);
        // Before a refresh only the app's own stored contacts are listed.
        assertEquals(List.of("Old Gone"), texts(rv, R.id.tv_name));
        activity.findViewById(R.id.tv_title_tool).performClick();
        // The tool button imports the device contacts. The list then holds just those two, sorted
        // by name, and "Old Gone" is no longer shown.
        Jobs.until(() -> texts(rv, R.id.tv_name).equals(List.of("Amy Wu", "Bob Stone")));
        // Numbers show as country code then national digits with spaces and dashes removed, e.g.
        // "+44 20 7946 0000" becomes "+44 2079460000".
        assertEquals(List.of("+44 2079460000", "+1 4155550101"), texts(rv, R.id.tv_number));

        ((EditText) activity.findViewById(R.id.et_search)).setText("415");
        // Typing "415" filters the list, and only Bob's national digits contain it.
        assertEquals(List.of("Bob Stone"), texts(rv, R.id.tv_name));
        row(rv, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds the national number and the country code separately: "4155550101" and
        // "1".
        DBContactBean picked = (DBContactBean) shadowOf(activity).getResultIntent().getSerializableExtra("key_contact_data");
        assertEquals("4155550101", picked.getNumber());
        assertEquals("1", picked.getCode());
        assertTrue(activity.isFinishing());

        // The search screen reads the same stored contacts. Tapping a hit opens the message
        // details for that contact instead of returning a result.
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_contacts);
        ((EditText) search.findViewById(R.id.et_search)).setText("Amy");
        assertEquals(List.of("Amy Wu"), texts(found, R.id.tv_name));
        row(found, 0).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(SMSDetailsActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Amy Wu", ((DBContactBean) chat.getSerializableExtra("key_intent_sms_details")).getName());

        // The in-call picker lists all stored contacts, and tapping any row finishes it.
        ContactTwoActivity inCall = Robolectric.buildActivity(ContactTwoActivity.class).setup().get();
        RecyclerView all = inCall.findViewById(R.id.rv_contacts);
        assertEquals(List.of("Amy Wu", "Bob Stone"), texts(all, R.id.tv_name));
        row(all, 1).performClick();
        assertTrue(inCall.isFinishing());
    }

    @Test
    public void firstLoadOfTheMessagesTabOffersTheImportOnce() {
        Jobs.signedIn();
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        deviceContact("Dan Reyes", "+1 212 555 0133");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Routes MainActivity's bind to ConnectionService so it receives that service's binder.
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(new ComponentName(App.getInstance(), ConnectionService.class),
                Robolectric.buildService(ConnectionService.class).get().onBind(null));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Running posted main-looper tasks lets the import offer appear.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if no DialogGeneral was shown.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogGeneral).findFirst().get();
        offer.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming starts the import. The stored contact is keyed by national digits, so "+1 212
        // 555 0133" is found as "2125550133".
        Jobs.until(() -> ContactManage.getInstance().inquireContactByNumber("2125550133") != null);
        assertEquals("Dan Reyes", ContactManage.getInstance().inquireContactByNumber("2125550133").getName());
        // The flag records that the offer was taken, which is how it is offered only once.
        assertTrue(SPUtils.getBoolean("key_already_imported", false));
    }

    @Test
    public void addsAContactWithACroppedAvatarThenEditsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContactUpdateActivity add = Robolectric.buildActivity(ContactUpdateActivity.class,
                new Intent().putExtra("key_intent_phone_number", "+14155550123")).setup().get();
        // The create button stays disabled until a name is typed.
        assertFalse("a contact needs a name", add.findViewById(R.id.tv_create).isEnabled());
        ((EditText) add.findViewById(R.id.et_content_name)).setText("Cleo Park");

        add.findViewById(R.id.iv_avatar).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A four-byte file stands for the picked image. Its size is checked against the saved
        // avatar below.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the picked image makes the activity start a crop. That intent is run in a real
        // UCropActivity and its result fed back.
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(add).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        add.findViewById(R.id.tv_create).performClick();
        // Saving with only the number from the intent stores one contact.
        List<DBContactBean> saved = ContactManage.getInstance().inquireContact("");
        assertEquals(1, saved.size());
        DBContactBean contact = saved.get(0);
        assertEquals("Cleo Park", contact.getName());
        // "+14155550123" is split into code and national number for display as "+1 4155550123".
        assertEquals("+1 4155550123", contact.getDisplayNumber());
        // The saved avatar is a file URI whose file has the same four bytes as the picked one.
        assertEquals(4, new File(Uri.parse(contact.getAvatar()).getPath()).length());
        assertTrue(add.isFinishing());

        // Editing passes the stored contact in. Saving must update that row, not add a second, and
        // keep the avatar.
        ContactUpdateActivity edit = Robolectric.buildActivity(ContactUpdateActivity.class,
                new Intent().putExtra("key_intent_contact", contact)).setup().get();
        ((EditText) edit.findViewById(R.id.et_content_name)).setText("Cleo Park-Lee");
        edit.findViewById(R.id.tv_create).performClick();
        saved = ContactManage.getInstance().inquireContact("");
        assertEquals(1, saved.size());
        assertEquals("Cleo Park-Lee", saved.get(0).getName());
        assertEquals(contact.getAvatar(), saved.get(0).getAvatar());
    }

    @Test
    public void reimportWithOnlyTheWritePermissionKeepsTheStoredContacts() {
        ContactManage.getInstance().insertContact("Eve Hart", "+14155550999", "7", false, false);
        // WRITE_CONTACTS alone does not allow reading device contacts, so the refresh must leave
        // the stored contact in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        activity.findViewById(R.id.tv_title_tool).performClick();
        assertNotNull(ContactManage.getInstance().inquireContactByNumber("4155550999"));
    }

    @Test
    public void addsAContactWhoseNumberIsTypedWith00() {
        ContactUpdateActivity add = Robolectric.buildActivity(ContactUpdateActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_content_name)).setText("Ada Moss");
        EditText number = add.findViewById(R.id.et_phone_number);
        for (char c : "0014155550123".toCharArray()) { // key by key on the phone keyboard
            // KEYCODE_0 through KEYCODE_9 are consecutive, so adding the digit's offset from '0'
            // gives its key, e.g. '4' gives KEYCODE_4.
            number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
        add.findViewById(R.id.tv_create).performClick();
        // The typed 00 prefix is kept in front, then code 1 and the national number.
        assertEquals("00 1 4155550123", ContactManage.getInstance().inquireContact("").get(0).getDisplayNumber());
    }

    @Test
    public void detailsBlockMuteAndFavourThenDeleteTheContact() {
        AccountBean me = Jobs.signedIn();
        // Built from a formatted number. Local lookups below accept both "+14155550102" and the
        // national "4155550102".
        DBContactBean contact = ContactManage.buildContact("Bob Stone", "+1 415 555 0102", null);
        ContactManage.getInstance().insertContact(contact);
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class,
                new Intent().putExtra(ContactDetailsActivity.KEY_CONTACT_BEAN_DATA, contact)).setup().get();
        details.findViewById(R.id.sb_block).performClick();
        details.findViewById(R.id.sb_mute).performClick();
        details.findViewById(R.id.tv_favorites).performClick();
        // Block, mute and favourite each take effect locally, but the server lists hold the number
        // as "14155550102" only once the calls are done.
        Jobs.until(() -> listed(me, 1).contains("14155550102") && listed(me, 2).contains("14155550102"));
        assertTrue(FunctionManage.getInstance().isBlackByRealNumber("+14155550102"));
        assertTrue(FunctionManage.getInstance().isMuteByRealNumber("+14155550102"));
        assertTrue(ContactManage.getInstance().inquireContactByNumber("4155550102").getFavorite());

        details.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation in a dialog, and only confirming removes the contact and
        // closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(ContactManage.getInstance().hasContact());
        assertTrue(details.isFinishing());
    }

    @Test
    public void blockedListTakesTheServerListAndRemoveUnblocks() throws Exception {
        AccountBean me = Jobs.signedIn();
        // The number is put only on the server, so the screen must fetch it for the local check to
        // pass.
        setListed(me, 1, "14155550188");
        BlockedActivity blocked = blocked();
        RecyclerView rv = blocked.findViewById(R.id.rv_blocked);
        Jobs.until(() -> rv.getAdapter().getItemCount() == 1);
        // The local check finds the number by national digits, without the country code.
        assertTrue(FunctionManage.getInstance().isBlackByRealNumber("4155550188"));

        row(rv, 0).findViewById(R.id.tv_remove).performClick();
        // The row disappears at once. The server list is emptied later, hence the wait.
        assertEquals(0, rv.getAdapter().getItemCount());
        Jobs.until(() -> listed(me, 1).isEmpty());
        assertFalse(FunctionManage.getInstance().isBlackByRealNumber("4155550188"));
    }

    @Test
    public void aRefusedSettingIsRolledBackAndARefusedListKeepsTheLocalRows() {
        AccountBean me = Jobs.signedIn();
        // Blocking succeeds while the token is still valid, giving a local blocked row that is
        // also on the server.
        FunctionManage.getInstance().setBlack("+14155550177", true);
        Jobs.until(() -> listed(me, 1).contains("14155550177"));
        // Storing an unusable token makes every later backend call fail for this account.
        me.setToken("ended");
        AccountManage.getInstance().updateAccount(me);

        FunctionManage.getInstance().setMute("+14155550177", true);
        Jobs.until(() -> ShadowToast.shownToastCount() == 1);
        // The refused mute is undone locally, and the toast starts with the mute-failure text.
        assertFalse(FunctionManage.getInstance().isMuteByRealNumber("+14155550177"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(RuntimeEnvironment.getApplication().getString(R.string.str_fail_set_mute)));
        // the reply's thread toasted through the main thread and went on
        Jobs.until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals(ToastUtil.class.getName())));

        BlockedActivity blocked = blocked();
        // Opening the list fetches it with the refused token, which shows a second toast.
        Jobs.until(() -> ShadowToast.shownToastCount() == 2);
        RecyclerView rv = blocked.findViewById(R.id.rv_blocked);
        // After the refused fetch, the list still shows the locally blocked number in its stored
        // "+" form.
        assertEquals(List.of("+14155550177"), texts(rv, R.id.tv_number));
    }
}
