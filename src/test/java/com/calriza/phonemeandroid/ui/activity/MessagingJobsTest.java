/*
 * Drives the messaging screens against a backend obtained from Jobs. Received texts are saved
 * through MessageManage.handlerReceiveMessage, and other parties' texts go through backend.call.
 * Results are read back in three places: the adapters' data, the local greenDAO store and the
 * server's lists. Before each test the connection service is built and bindable but not created,
 * so only tests that call connection.create() go online; after each test the Netty client is
 * disconnected. Asynchronous results are waited for with Jobs.until, which is given a condition.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.next;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calriza.backend.StubBackend;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.bean.res.ResSmsBean;
import com.calriza.phonemeandroid.custom.EnterSMSView;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMessageBeanDao;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.dialogs.BuyNumberDialog;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.ui.adapter.MessageAdapter;
import com.calriza.phonemeandroid.ui.adapter.SMSDetailsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Messaging: the conversation list and its long-press menu and shake, a conversation,
 * sending to one and to several recipients, receiving, the customer-service thread, and the
 * per-conversation settings with history search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MessagingJobsTest {

    /**
     * Set once for the class and used by every helper that talks to the server.
     */
    private static StubBackend backend;
    /**
     * Built fresh for each test but created only by the tests that need a live connection.
     */
    private ServiceController<ConnectionService> connection;

    @BeforeClass
    public static void startBackend() {
        backend = Jobs.backend();
    }

    /** The connection service, bindable as on a device; created only by the tests that go online. */
    @Before
    public void bindable() {
        connection = Robolectric.buildService(ConnectionService.class);
        // Registering the binder makes the app's bindService resolve to this service without
        // creating it.
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), ConnectionService.class), connection.get().onBind(null));
    }

    @After
    public void disconnect() {
        // Closes any connection a test opened, so it does not carry into the next test.
        NettyClient.getInstance().disconnect();
    }

    @Test
    public void listPinsMutesBlocksHidesOnShakeAndDeletes() throws Exception {
        Jobs.signedIn();
        // The second text is received later, so it lists first; the customer-service thread
        // ("Service") lists last.
        receive("12125550111", "Your code is 4321");
        receive("12125550122", "Lunch?");
        SensorManager sensors = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before MainActivity is built, so a listener the app registers while
        // it is created can find an accelerometer.
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_message);
        Jobs.until(() -> threads(list).equals(Arrays.asList("+12125550122", "+12125550111", "Service")));

        // Pinning moves +12125550111 above the newer +12125550122.
        menu(list, "+12125550111", R.id.top);
        assertEquals(Arrays.asList("+12125550111", "+12125550122", "Service"), threads(list));

        more(list, "+12125550122", R.id.tv_mute);
        // After the pin, +12125550122 is at row 1.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_mute_flag).getVisibility());
        more(list, "+12125550122", R.id.tv_blocked);
        // Muting and blocking from the list both reach the server: list 2 holds muted numbers and
        // list 1 holds blocked ones.
        Jobs.until(() -> numberList(2).contains("12125550122") && numberList(1).contains("12125550122"));

        more(list, "+12125550111", R.id.tv_hide); // asks first; "don't ask again" hides the next one at once
        // Ticking "don't ask again" before closing is what lets the "Service" thread be hidden at
        // once, with no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_not_ask).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        more(list, "Service", R.id.tv_hide);
        // Hidden threads stay in the list until a shake.
        assertEquals(3, threads(list).size());
        for (int i = 0; i < 5; i++) { // a shake: the phone jerked to and fro
            // Readings alternate x between 400 and -400 with z at 9.8; Thread.sleep spaces them 60
            // ms apart in real time, not in looper time.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{i % 2 == 0 ? 400 : -400, 0, 9.8f}).build());
            Thread.sleep(60);
        }
        // Runs the main-looper tasks due within 300 ms, which covers work posted after the shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Both hidden threads are gone, and only the visible one remains.
        assertEquals(Arrays.asList("+12125550122"), threads(list));

        menu(list, "+12125550122", R.id.delete);
        assertEquals(Arrays.asList(), threads(list));
    }

    @Test
    public void withCodesHiddenASearchListsOnlyTheMatchingThread() {
        Jobs.signedIn();
        receive("12125550111", "Your code is 4321");
        receive("15550000000", "Note to self"); // from the number it was sent to
        FunctionManage.getInstance().setTop("+12125550111", true); // as the list's "top" menu pins it
        // as the list searches with hiding on; the search keeps only threads of the number searched for
        List<String> found = MessageManage.getInstance().inquireSmsByNameOrNum("15550000000", true)
                .stream().map(DisMessageBean::gethDisNum).collect(Collectors.toList());
        // Only the thread of the number searched for is returned, even though another thread is
        // pinned.
        assertEquals(Arrays.asList("+15550000000"), found);
    }

    @Test
    public void opensAThreadFromTheListAndMarksItRead() {
        Jobs.signedIn();
        // Two unread texts in one thread give an unread count of "2".
        receive("12125550133", "First", "Second");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_message);
        Jobs.until(() -> threads(list).contains("+12125550133"));
        View row = row(list, threads(list).indexOf("+12125550133"));
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        row.performClick();
        // Robolectric does not launch started activities, so the chat is built from the intent
        // that next returns for the click.
        SMSDetailsActivity chat = Robolectric.buildActivity(SMSDetailsActivity.class, next(SMSDetailsActivity.class)).setup().get();
        assertEquals("+12125550133", NumberShopJobsTest.text(chat, R.id.tv_name));
        assertEquals(Arrays.asList("First", "Second"), bubbles(chat));
        // Opening the thread resets its stored unread count.
        assertEquals(0, thread("+12125550133").getUnreadCount());
    }

    @Test
    public void sendsToOneRecipientWithTheSignature() throws Exception {
        Jobs.signedIn();
        // A number is owned before sending; the test for sending without one shows a purchase
        // dialog instead.
        ownNumber();
        // Each peer is {token, number}.
        String[] bob = peer();
        SmsSetActivity settings = Robolectric.buildActivity(SmsSetActivity.class).setup().get();
        settings.findViewById(R.id.iv_switch_sms_sign).performClick();
        Jobs.type(settings, R.id.et_sms_sgin, "-- Ann");
        ((XTitleBar) settings.findViewById(R.id.titleBar_headFastLib)).getTvTools().performClick();

        SMSNewActivity compose = compose();
        Jobs.type(compose, R.id.et_search, bob[1] + "*");
        EditText text = ((EnterSMSView) compose.findViewById(R.id.enter_sms_view)).getEtSmsContent();
        // The compose box starts with a newline and the signature, so inserting at 0 puts the body
        // above it.
        assertEquals("\n-- Ann", text.getText().toString());
        text.getText().insert(0, "See you at six");
        compose.findViewById(R.id.v_sms_send).performClick();

        SMSDetailsActivity chat = Robolectric.buildActivity(SMSDetailsActivity.class, next(SMSDetailsActivity.class)).setup().get();
        Jobs.until(() -> inbox(bob[0]).contains("See you at six\n-- Ann"));
        assertEquals(Arrays.asList("See you at six\n-- Ann"), bubbles(chat));
        // Status 0 marks a sent record that went through; the expired-number test waits for status
        // 1 instead.
        assertEquals(0, sent("See you at six\n-- Ann").get(0).getStatus());
    }

    @Test
    public void sendsToSeveralRecipientsOneAfterAnother() throws Exception {
        Jobs.signedIn();
        ownNumber();
        String[] bob = peer(), cat = peer();
        SMSNewActivity compose = compose();
        Jobs.type(compose, R.id.et_search, bob[1] + "*");
        Jobs.type(compose, R.id.et_search, cat[1] + "*");
        ((EnterSMSView) compose.findViewById(R.id.enter_sms_view)).getEtSmsContent().setText("Party at eight");
        compose.findViewById(R.id.v_sms_send).performClick();

        // Sending to several recipients is done once both inboxes have the text and the compose
        // screen is finishing.
        Jobs.until(() -> inbox(bob[0]).contains("Party at eight") && inbox(cat[0]).contains("Party at eight") && compose.isFinishing());
        List<String> threads = sent("Party at eight").stream().map(DBMessageBean::getHNum).sorted().collect(Collectors.toList());
        // Stored thread numbers drop the first character of the bought number, as the settings
        // test looks up 2125550155 for +12125550155.
        assertEquals(Arrays.asList(bob[1].substring(1), cat[1].substring(1)), threads);
    }

    @Test
    public void enterTurnsTheTypedNumberIntoARecipient() {
        Jobs.signedIn();
        SMSNewActivity compose = compose();
        EditText search = compose.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("12125550166");
        // The Enter key is dispatched while the search field has focus, which turns the typed text
        // into a recipient row.
        compose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView recipients = compose.findViewById(R.id.rv_send_contacts);
        assertEquals(1, recipients.getAdapter().getItemCount());
        assertEquals("12125550166", NumberShopJobsTest.text(row(recipients, 0), R.id.tv_name));
    }

    @Test
    public void sendingNeedsAnOwnedNumberTheServerStillHonours() throws Exception {
        Jobs.signedIn();
        SMSNewActivity compose = compose();
        // With no owned number, sending opens BuyNumberDialog and stores nothing as sent.
        Jobs.type(compose, R.id.et_search, "12125550166*");
        ((EnterSMSView) compose.findViewById(R.id.enter_sms_view)).getEtSmsContent().setText("Hello");
        compose.findViewById(R.id.v_sms_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyNumberDialog);
        assertTrue(sent("Hello").isEmpty());

        String mine = ownNumber();
        receive("12125550166", "Are you there?");
        // The number expires only on the server after it is stored locally, so the app still sends
        // from it and the server refuses.
        backend.expire(mine);
        SMSDetailsActivity chat = chat(thread("+12125550166"));
        EditText text = ((EnterSMSView) chat.findViewById(R.id.enter_sms_view)).getEtSmsContent();
        text.setText("Yes");
        chat.findViewById(R.id.v_sms_send).performClick();
        // The refused send is marked with status 1 and a toast; row 1 is the reply under the
        // received text at row 0.
        Jobs.until(() -> sent("Yes").get(0).getStatus() == 1);
        assertEquals("This number has expired", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(chat.findViewById(R.id.rv_messages), 1).findViewById(R.id.v_right_fail_flag).getVisibility());
    }

    @Test
    public void tappingANamedThreadsNameAddsAContactWithItsNumber() {
        Jobs.signedIn();
        // The contact is stored with the same "+" form that the thread shows, so the chat title
        // shows "Amy".
        ContactManage.getInstance().insertContact("Amy", "+12125550177", "c77", false, false);
        receive("12125550177", "Hi");
        SMSDetailsActivity chat = chat(thread("+12125550177"));
        assertEquals("Amy", NumberShopJobsTest.text(chat, R.id.tv_name));
        chat.findViewById(R.id.tv_name).performClick();
        Intent add = shadowOf(chat).getNextStartedActivity();
        // Tapping the name starts a contact insert with the thread's number as the "phone" extra.
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("+12125550177", add.getStringExtra("phone"));
    }

    @Test
    public void pullsMissedSmsOnSignInShowsRepliesLiveAndDropsBlockedSenders() throws Exception {
        AccountBean me = Jobs.signedIn();
        String mine = ownNumber();
        String[] bob = peer();
        // Sent while the app is offline, so the text waits on the server until connection.create()
        // lets the app pull it, which empties the account's server inbox.
        sms(bob, mine, "Missed you");
        connection.create();
        Jobs.until(() -> !stored("Missed you").isEmpty() && inbox(me.getToken()).isEmpty());

        SMSDetailsActivity chat = chat(thread("+" + bob[1]));
        ((EnterSMSView) chat.findViewById(R.id.enter_sms_view)).getEtSmsContent().setText("On my way");
        chat.findViewById(R.id.v_sms_send).performClick();
        Jobs.until(() -> inbox(bob[0]).contains("On my way"));
        sms(bob, mine, "Great");
        // Earlier, sent and live texts all appear in one chat, in time order.
        Jobs.until(() -> bubbles(chat).equals(Arrays.asList("Missed you", "On my way", "Great")));
        assertEquals("one thread, as it opens again", bubbles(chat), MessageManage.getInstance().getMessageByNumber(bob[1].substring(1))
                .stream().map(DBMessageBean::getContent).collect(Collectors.toList()));

        FunctionManage.getInstance().setBlack("+" + bob[1], true);
        sms(bob, mine, "Spam");
        // The later service reply shows that incoming texts are still being handled, so the
        // missing "Spam" is not just a matter of timing.
        backend.serviceReply(me.getSip(), "Ping");
        Jobs.until(() -> !stored("Ping").isEmpty());
        assertTrue(stored("Spam").isEmpty());
    }

    @Test
    public void customerServiceThreadSendsFromTheAccountAndGetsReplies() throws Exception {
        AccountBean me = Jobs.signedIn();
        connection.create();
        // Waits until the server sees the account online before sending to customer service.
        Jobs.until(() -> backend.online(me.getSip()));
        // The customer-service thread is found by the display name in the app string str_service.
        SMSDetailsActivity chat = chat(thread(App.getInstance().getString(R.string.str_service)));
        ((EnterSMSView) chat.findViewById(R.id.enter_sms_view)).getEtSmsContent().setText("My number won't ring");
        chat.findViewById(R.id.v_sms_send).performClick();
        Jobs.until(() -> backend.toService(me.getSip()).contains("My number won't ring"));

        backend.serviceReply(me.getSip(), "We're on it");
        Jobs.until(() -> bubbles(chat).contains("We're on it"));
        // The text sent to customer service is stored as sent with status 0.
        assertEquals(0, sent("My number won't ring").get(0).getStatus());
    }

    @Test
    public void settingsSwitchFlagsSearchHistoryAndDeleteTheThread() throws Exception {
        Jobs.signedIn();
        receive("12125550155", "Lunch at noon", "See you there");
        Intent intent = new Intent(App.getInstance(), SMSDetailsSetActivity.class).putExtra("key_intent_phone_number", "+12125550155");
        SMSDetailsSetActivity settings = Robolectric.buildActivity(SMSDetailsSetActivity.class, intent).setup().get();
        // Mute and block reach the server's lists, and stick-top makes the thread first in the
        // unfiltered search.
        for (int id : new int[]{R.id.sb_mute, R.id.sb_block, R.id.sb_stick_top}) {
            settings.findViewById(id).performClick();
        }
        Jobs.until(() -> numberList(2).contains("12125550155") && numberList(1).contains("12125550155"));
        DisMessageBean thread = thread("+12125550155");
        assertTrue(thread.isMute() && thread.isBlack());
        assertEquals("+12125550155", MessageManage.getInstance().inquireSmsByNameOrNum("", false).get(0).gethDisNum());

        settings.findViewById(R.id.tv_history).performClick();
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class, next(SearchHistoryActivity.class)).setup().get();
        // Lowercase "lunch" finds "Lunch at noon" but not "See you there", so one row is returned.
        Jobs.type(search, R.id.tv_search, "lunch");
        RecyclerView found = search.findViewById(R.id.rv_sms_history);
        assertEquals("Lunch at noon", ((TextView) row(found, 0).findViewById(R.id.tv_left_content)).getText().toString());
        assertEquals(1, found.getAdapter().getItemCount());

        settings.findViewById(R.id.tv_delete).performClick();
        // Confirming the delete removes the thread's stored texts and finishes the settings
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(MessageManage.getInstance().getMessageByNumber("2125550155").isEmpty());
        assertTrue(settings.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** SMS from a number to the saved account, stored as the app stores a received one. */
    private static void receive(String from, String... texts) {
        // Each text becomes its own ResSmsBean addressed to 15550000000, with a nanoTime id.
        for (String text : texts) {
            ResSmsBean sms = new ResSmsBean();
            sms.setId(System.nanoTime());
            sms.setFormNumber(from);
            sms.setToNumber("15550000000");
            sms.setContent(text);
            MessageManage.getInstance().handlerReceiveMessage(sms);
            try {
                // The 5 ms pause gives each text its own receive time, so the order of texts is
                // fixed.
                Thread.sleep(5); // each its own time
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<String> threads(RecyclerView list) {
        // Idles the looper first, so adapter updates posted by earlier actions are applied before
        // the data is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((MessageAdapter) list.getAdapter()).getData().stream().map(DisMessageBean::gethDisNum).collect(Collectors.toList());
    }

    private static DisMessageBean thread(String disNumber) {
        // Searches the full unfiltered list; a thread that is not there fails the test with an
        // AssertionError.
        return MessageManage.getInstance().inquireSmsByNameOrNum("", false).stream()
                .filter(t -> disNumber.equals(t.gethDisNum())).findFirst().orElseThrow(AssertionError::new);
    }

    /** Long-presses a thread of the list and picks an item of its popup menu. */
    private static void menu(RecyclerView list, String thread, int item) {
        row(list, threads(list).indexOf(thread)).performLongClick();
        // The popup is read from the application's latest popup window, and the entry whose menu
        // id matches is clicked by its position.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                items.performItemClick(null, i, i);
            }
        }
        Jobs.until(() -> true);
    }

    /** "More" on a thread, then one of its functions. */
    private static void more(RecyclerView list, String thread, int function) {
        menu(list, thread, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(function).performClick();
        Jobs.until(() -> true);
    }

    private static SMSNewActivity compose() {
        // The "phonenumber" extra is set to "All" for every compose screen in these tests.
        Intent intent = new Intent(App.getInstance(), SMSNewActivity.class).putExtra("phonenumber", "All");
        return Robolectric.buildActivity(SMSNewActivity.class, intent).setup().get();
    }

    private static SMSDetailsActivity chat(DisMessageBean thread) {
        // The thread bean itself is passed as the extra that the chat reads.
        Intent intent = new Intent(App.getInstance(), SMSDetailsActivity.class).putExtra("key_intent_sms_details", thread);
        return Robolectric.buildActivity(SMSDetailsActivity.class, intent).setup().get();
    }

    private static List<String> bubbles(SMSDetailsActivity chat) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        return ((SMSDetailsAdapter) list.getAdapter()).getData().stream().map(DBMessageBean::getContent).collect(Collectors.toList());
    }

    private static List<DBMessageBean> stored(String content) {
        // Exact match on content in the local store, covering both received and sent texts.
        return App.getDaoSession().getDBMessageBeanDao().queryBuilder().where(DBMessageBeanDao.Properties.Content.eq(content)).list();
    }

    private static List<DBMessageBean> sent(String content) {
        // getMine keeps only the records the app stored as its own sent texts.
        return stored(content).stream().filter(DBMessageBean::getMine).collect(Collectors.toList());
    }

    /** The saved account's numbers of a function list on the server (1 blocked, 2 muted). */
    private static List<String> numberList(int type) {
        try {
            // Failures are rethrown unchecked so the helper can be used inside Jobs.until
            // conditions.
            JSONArray list = backend.call("user/numberBlackList", token(), o("type", type)).getJSONArray("data");
            return list.stream().map(n -> ((JSONObject) n).getString("phoneNumber")).collect(Collectors.toList());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A second party on the stand-in: a device account with a Canadian number; returns {token, number}. */
    private static String[] peer() throws Exception {
        // A nanoTime device id makes each peer a new account on the server.
        String token = backend.call("user/signUp", null, o("deviceId", "peer-" + System.nanoTime(), "iso", "CA"))
                .getJSONObject("data").getString("token");
        return new String[]{token, buy(token, "CA")};
    }

    /** Gives the saved account a US number and stores its numbers as MainActivity does. */
    private static String ownNumber() throws Exception {
        String number = buy(token(), "US");
        // An empty number filter lists all of the account's numbers, which are converted to
        // DBMyNumberBean and stored as MainActivity does.
        JSONArray mine = backend.call("phoneNumber/list", token(), o("phoneNumber", "")).getJSONArray("data");
        NumberManage.getInstance().updateNumberData(JSON.parseArray(mine.toJSONString(), DBMyNumberBean.class));
        return number;
    }

    /** Orders a number and pays it with a purchase token, as the billing flow would. */
    private static String buy(String token, String iso) throws Exception {
        // Takes the first number offered for the country, orders a one-month number product for
        // it, then pays with "paid-" plus the order number.
        String number = backend.call("phoneNumber/getByIso", token, o("iso", iso, "size", 1))
                .getJSONArray("data").getJSONObject(0).getString("number");
        String order = backend.call("order/create", token, o("orderType", 1, "productId", "sub_number_1m",
                "phoneNumber", number, "phoneNumberIso", iso)).getJSONObject("data").getString("orderNo");
        backend.call("order/googlePayBuy", token, o("orderNo", order, "productId", "sub_number_1m", "purchaseToken", "paid-" + order));
        return number;
    }

    private static String token() {
        return AccountManage.getInstance().getSaveAccount().getToken();
    }

    private static void sms(String[] from, String to, String text) throws Exception {
        // Fails at once unless the server answers the send with code 0.
        assertEquals(0, backend.call("sms/send", from[0], o("fromNumber", from[1], "toNumber", to, "msg", text)).getIntValue("code"));
    }

    /** The texts waiting for an account on the server. */
    private static List<String> inbox(String token) {
        try {
            // Pulls the texts waiting on the server for that token and keeps only their content.
            JSONArray sms = backend.call("sms/pull", token, new JSONObject()).getJSONArray("data");
            return sms.stream().map(m -> ((JSONObject) m).getString("content")).collect(Collectors.toList());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        // Arguments alternate String key and value, so o("type", 2) builds {"type":2}.
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }
}
