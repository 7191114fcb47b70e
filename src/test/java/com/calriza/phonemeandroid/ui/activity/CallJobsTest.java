/*
 * Runs call flows under Robolectric between the signed-in app account and a Peer, which is a
 * second account on the StubBackend speaking line-based JSON over its own TCP socket. service
 * brings the app online by creating ConnectionService and waiting until the backend sees its sip,
 * and online then adds a MainActivity once rate data is loaded. Tests dial from the keypad or have
 * the peer dial, and they follow started activities with open. They compare rooms with the Agora
 * engine's channel, read by reflection. Services are collected in SERVICES and torn down after
 * each test, along with the TCP session.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.Jobs.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.custom.DialogPlayVoiceMail;
import com.calriza.phonemeandroid.custom.SelectCallNumDialog;
import com.calriza.phonemeandroid.dialogs.LowbalanceDialog;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.RateManage;
import com.calriza.phonemeandroid.netty.ConnectStatus;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Calls between the app's account and a second party on the backend stand-in (TCP signalling),
 * the voice path through the Agora stand-in, and what follows a call: recordings, missed calls,
 * voicemail, balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CallJobsTest {
    /**
     * Every controller that service creates; it is static so the static helpers can add to it, and
     * stop destroys and clears them.
     */
    private static final List<ServiceController<ConnectionService>> SERVICES = new ArrayList<>();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Jobs.backend();
    }

    @Before
    public void setUp() throws Exception {
        // The in-call flag is static on App and one test sets it true, so it is reset before each
        // test.
        App.IS_ON_THE_PHONE = false;
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 1000 ms duration with no preparation delay, so players for
        // recordings and voicemail can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        stop();
    }

    /** Dial a number from the keypad, the callee answers, hang up; the call's cost arrives live. */
    @Test
    public void placesACallThatTheCalleeAnswersAndPaysForItLive() throws Exception {
        AccountBean me = Jobs.signedIn();
        // Buying gives the account a number to call from, and inquireNumber is polled until the
        // app has it.
        buy(me.getToken());
        Peer peer = new Peer();
        MainActivity main = online(me);
        until(() -> !NumberManage.getInstance().inquireNumber().isEmpty());
        // Fragment 1 of the main screen is used as the dialer, and fragment 0 as the message list
        // elsewhere.
        View dialer = main.getSupportFragmentManager().getFragments().get(1).getView();
        // The peer's number without its first character is typed; the ring the peer then receives
        // must name the full number as callee.
        dial(dialer, peer.number.substring(1));
        if (shown(SelectCallNumDialog.class) != null) { // the numbers came after the dialer opened: pick the caller id
            ((RecyclerView) shown(SelectCallNumDialog.class).findViewById(R.id.rv_number)).getChildAt(0).performClick();
        }
        ConverseActivity call = (ConverseActivity) open(ConverseActivity.class);

        // The peer sees the call as incoming. Sending the same message back with msgtag
        // sip_connected answers it, after which the app must be on the phone and in an Agora
        // channel named by the room ID.
        JSONObject ring = peer.next("sip_calling");
        assertEquals("in", ring.getString("direction"));
        assertEquals(peer.number, ring.getString("callee"));
        peer.send(ring.fluentPut("msgtag", "sip_connected"));
        until(() -> App.IS_ON_THE_PHONE);
        assertEquals(ring.getString("roomID"), channel(call));
        call.findViewById(R.id.iv_message).performClick(); // the thread opens; the call record is not sent
        open(SMSDetailsActivity.class);
        call.findViewById(R.id.tv_hang_up).performClick();
        // Hanging up must send the peer sip_disconnected for the same room and finish the call
        // screen.
        assertEquals(ring.getString("roomID"), peer.next("sip_disconnected").getString("roomID"));
        assertTrue(call.isFinishing());

        TextView credits = dialer.findViewById(R.id.rtv_credits);
        // Each poll idles 100 ms of main-looper time so delayed main-thread work can run; both the
        // saved total and the label must reach 48.
        until(() -> { // the push, then the dialer's balance rolling to it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AccountManage.getInstance().getSaveAccount().getTotalPoints() == 48 && credits.getText().toString().equals("48.0");
        });
        assertTrue(backend.call("sms/pull", peer.account.getString("token"), o()).getJSONArray("data").isEmpty());
        peer.close();
    }

    /** Dialling rules: a short number or one with no rate doesn't dial. */
    @Test
    public void refusesAShortNumberAndAnAreaWithoutRate() throws Exception {
        AccountBean me = Jobs.signedIn();
        MainActivity main = online(me);
        View dialer = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Five digits are refused with the number-not-empty toast. Once the rates are cleared and
        // a long press on delete has cleared the field, a full number is refused for lacking a
        // rate, and no activity starts.
        dial(dialer, "21255");
        assertEquals(main.getString(R.string.str_number_not_empty), ShadowToast.getTextOfLatestToast());
        RateManage.getInstance().deleteAll();
        dialer.findViewById(R.id.iv_delete).performLongClick();
        dial(dialer, "2125550199");
        assertEquals(main.getString(R.string.str_cant_call_the_area_temporarily), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Holding the 0 key enters "+" alone. */
    @Test
    public void aLongPressOnZeroEntersPlusAlone() {
        MainActivity main = online(Jobs.signedIn());
        View dialer = main.getSupportFragmentManager().getFragments().get(1).getView();
        View zero = dialer.findViewById(R.id.zero);
        // A synthetic press is held past the tap and long-press timeouts on the main looper's
        // clock and then released. It must leave only "+" in the field, with no "0" from a click.
        long down = SystemClock.uptimeMillis();
        zero.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        zero.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+", ((TextView) dialer.findViewById(R.id.et_number)).getText().toString());
    }

    /** Leaving the dialer while its rate lookup runs: the late result is dropped quietly. */
    @Test
    public void leavingTheDialerDuringARateLookup() throws Exception {
        service(Jobs.signedIn());
        until(() -> RateManage.getInstance().hasCallRateData());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View dialer = main.get().getSupportFragmentManager().getFragments().get(1).getView();
        // A task that blocks AsyncTask's serial executor keeps the rate lookup queued by the digit
        // click from running until the dialer is destroyed. Releasing it then lets the late result
        // arrive; the test passes if nothing throws.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        dialer.findViewById(R.id.two).performClick();
        main.pause().stop().destroy();
        hold.countDown();
        rateLookupsDone();
    }

    /** With no credit the server refuses the call; the call screen closes and the low-balance dialog offers credit. */
    @Test
    public void lowBalanceClosesTheCallAndOffersCredit() throws Exception {
        AccountBean me = Jobs.signedIn();
        MainActivity main = online(me);
        View dialer = main.getSupportFragmentManager().getFragments().get(1).getView();
        dial(dialer, "2125550199");
        ConverseActivity call = (ConverseActivity) open(ConverseActivity.class);
        // The call screen finishes without any input once the server refuses, and the low-balance
        // dialog's buy button must lead to ChargeActivity.
        until(call::isFinishing);
        Dialog dialog = shown(LowbalanceDialog.class);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_buy).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A call rings in, is answered and recorded; the recording is listed, played and deleted. */
    @Test
    public void answersAnIncomingCallRecordsItAndManagesTheRecording() throws Exception {
        AccountBean me = Jobs.signedIn();
        String mine = buy(me.getToken());
        Peer peer = new Peer();
        service(me);
        // The peer dials the app's number. The ring screen must show the peer's number, and
        // answering must send sip_connected with the same room.
        String room = peer.dial(mine);
        IngoingActivity ring = (IngoingActivity) open(IngoingActivity.class);
        assertEquals(peer.number, ((TextView) ring.findViewById(R.id.tv_number)).getText().toString());
        ring.findViewById(R.id.tv_answer).performClick();
        assertEquals(room, peer.next("sip_connected").getString("roomID"));
        ConverseActivity call = (ConverseActivity) open(ConverseActivity.class);
        assertTrue(App.IS_ON_THE_PHONE);
        assertEquals(room, channel(call));
        // Two clicks start and then stop recording, so exactly one audio file is expected once the
        // peer ends the call.
        call.findViewById(R.id.iv_record).performClick();
        call.findViewById(R.id.iv_record).performClick();
        peer.send(o("msgtag", "sip_disconnected", "roomID", room));
        until(call::isFinishing);
        peer.close();

        File[] files = new File(FileUtils.getAudioFilePath()).listFiles();
        assertEquals(1, files.length);
        RecordingActivity list = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_audio_recording);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Playing and then deleting the recording through the confirm dialog must remove the file
        // and empty the list that is still open.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayAudioActivity play = (PlayAudioActivity) open(PlayAudioActivity.class);
        assertEquals(files[0].getName(), ((TextView) play.findViewById(R.id.tv_name)).getText().toString());
        play.findViewById(R.id.v_player).performClick();
        play.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        until(play::isFinishing);
        assertFalse(files[0].exists());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /**
     * Incoming-call rules: a call nobody answers is reported unanswered after the account's voicemail delay
     * (again for the next one) and stops ringing; a blocked caller doesn't ring; a rejected call
     * ends for the caller; a caller during a call hears busy.
     */
    @Test
    public void timesOutUnansweredCallsDropsBlockedOnesRejectsAndAnswersBusy() throws Exception {
        AccountBean me = Jobs.signedIn();
        String mine = buy(me.getToken());
        Peer blocked = new Peer(), caller = new Peer();
        online(me);
        // Two rounds show the timer fires again for a second call. The one-element array lets the
        // lambda keep the sip_no_response message once it is polled, because poll drops the other
        // messages it reads.
        for (int i = 0; i < 2; i++) {
            String room = caller.dial(mine);
            IngoingActivity ring = (IngoingActivity) open(IngoingActivity.class);
            JSONObject[] unanswered = new JSONObject[1];
            until(() -> { // the no-answer timer runs on the app's clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return unanswered[0] != null || (unanswered[0] = caller.poll("sip_no_response")) != null;
            });
            assertEquals(room, unanswered[0].getString("roomID"));
            until(ring::isFinishing);
        }

        // If the blocked call had started a ring screen, open would return that screen first and
        // the room check below would fail.
        FunctionManage.getInstance().setBlack(blocked.number, true);
        String dropped = blocked.dial(mine);
        blocked.send(o("msgtag", "sip_cancel", "roomID", dropped));
        blocked.next("sip_cancel_res");
        String room = caller.dial(mine);
        IngoingActivity ring = (IngoingActivity) open(IngoingActivity.class);
        assertEquals(room, ((CallSignalBean) ring.getIntent().getSerializableExtra("key_intent_call_signal")).getRoomID());
        ring.findViewById(R.id.tv_reject).performClick();
        assertEquals(room, caller.next("sip_rejected").getString("roomID"));
        assertTrue(ring.isFinishing());

        App.IS_ON_THE_PHONE = true; // as while another call is connected
        room = caller.dial(mine);
        // A call that arrives while busy must get sip_user_busy, and no activity may start.
        assertEquals(room, caller.next("sip_user_busy").getString("roomID"));
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        blocked.close();
        caller.close();
    }

    /** A call missed while offline shows in the conversation list with its voicemail, which plays. */
    @Test
    public void showsAMissedCallAndPlaysItsVoicemail() throws Exception {
        tapTheVoicemailOfACallMissedOffline();
        until(() -> shown(DialogPlayVoiceMail.class) != null);
        Dialog player = shown(DialogPlayVoiceMail.class);
        player.findViewById(R.id.v_player).performClick();
        assertTrue(player.findViewById(R.id.v_player).isSelected());
        // The voicemail must be downloaded as exactly one file in the voicemail folder.
        assertEquals(1, new File(FileUtils.getVoiceMailPath()).listFiles().length);
    }

    /** A voicemail the server no longer has is reported as a failed download; nothing plays, no file is kept. */
    @Test
    public void aVoicemailGoneFromTheServerIsReportedNotPlayed() throws Exception {
        // putFile returns the previous content, which finally puts back so later tests have the
        // file again.
        byte[] wav = backend.putFile("voicemail.wav", null); // the stand-in answers 404
        try {
            tapTheVoicemailOfACallMissedOffline();
            String failed = App.getInstance().getString(R.string.str_download_failed);
            // Waits for either outcome, so a wrong outcome fails the asserts instead of timing
            // out.
            until(() -> failed.equals(ShadowToast.getTextOfLatestToast()) || shown(DialogPlayVoiceMail.class) != null);
            assertNull(shown(DialogPlayVoiceMail.class));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertEquals(0, new File(FileUtils.getVoiceMailPath()).listFiles().length);
        } finally {
            backend.putFile("voicemail.wav", wav);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A call missed while offline, then its voicemail tapped in the caller's thread, opened from the conversation list. */
    private static void tapTheVoicemailOfACallMissedOffline() throws Exception {
        // The peer calls while the app is offline and waits for sip_no_response before closing.
        // The app then comes online and waits for at least two stored messages from the peer's
        // number. It opens the row named by the peer's number among the two threads, and clicks
        // each message whose text equals the voicemail label formatted with an empty string.
        AccountBean me = Jobs.signedIn();
        String mine = buy(me.getToken());
        Peer peer = new Peer();
        offline(me);
        peer.dial(mine);
        peer.next("sip_no_response"); // nobody took it: the stand-in keeps a missed call and a voicemail
        peer.close();

        MainActivity main = online(me);
        until(() -> MessageManage.getInstance().getMessageByNumber(peer.number).size() >= 2);
        View list = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView threads = list.findViewById(R.id.rv_message);
        until(() -> threads.getAdapter().getItemCount() == 2); // the customer service thread and the caller's
        View row = null;
        for (int i = 0; i < 2; i++) {
            View r = threads.findViewHolderForAdapterPosition(i).itemView;
            row = ((TextView) r.findViewById(R.id.tv_name)).getText().toString().equals(peer.number) ? r : row;
        }
        row.performClick();

        SMSDetailsActivity thread = (SMSDetailsActivity) open(SMSDetailsActivity.class);
        RecyclerView messages = thread.findViewById(R.id.rv_messages);
        String voicemail = String.format(main.getString(R.string.str_voice_mail_item), "");
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            TextView t = messages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_left_content);
            if (t.getText().toString().equals(voicemail)) {
                t.performClick();
            }
        }
    }

    /** Ends the account's TCP session, and the connects other tests' services queued for it, until all is quiet. */
    private static void offline(AccountBean me) {
        // Loops until NettyClient is in the actively-disconnected state and the backend no longer
        // sees the sip. Every pass disconnects, the passing one included, so a connect queued in
        // the meantime is dropped.
        until(() -> {
            boolean quiet = NettyClient.getInstance().getConnectStatus() == ConnectStatus.ACTIVE_DISCONNECT.getStatus()
                    && !Jobs.backend().online(me.getSip());
            NettyClient.getInstance().disconnect();
            return quiet;
        });
    }

    /** Creates and binds ConnectionService as the platform does; it signs the account in over TCP. */
    static ConnectionService service(AccountBean me) {
        // Going offline first means the wait below can only pass on this service's own login.
        offline(me);
        SERVICES.add(Robolectric.buildService(ConnectionService.class).create());
        // The last controller added is this one; its binder is handed to bindService calls for
        // ConnectionService.
        ConnectionService service = SERVICES.get(SERVICES.size() - 1).get();
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), ConnectionService.class), service.onBind(null));
        until(() -> Jobs.backend().online(me.getSip()));
        return service;
    }

    static void stop() {
        SERVICES.forEach(ServiceController::destroy);
        SERVICES.clear();
        NettyClient.getInstance().disconnect();
    }

    /**
     * Returns the last shown dialog of the type, in shown order, or null; the dialog returned may
     * already be dismissed.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = type.isInstance(d) ? type.cast(d) : last;
        }
        return last;
    }

    private static MainActivity online(AccountBean me) {
        service(me);
        until(() -> RateManage.getInstance().hasCallRateData());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the digits on the dialer's keypad, lets its rate lookups finish, and presses call. */
    private static void dial(View dialer, String digits) throws InterruptedException {
        // Each digit character indexes the key ids by its value, so only 0 to 9 can be typed; any
        // other character indexes outside the array.
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char c : digits.toCharArray()) {
            dialer.findViewById(keys[c - '0']).performClick();
        }
        rateLookupsDone();
        dialer.findViewById(R.id.iv_call).performClick();
    }

    /** Waits for the dialer's queued rate lookups and delivers their results. */
    private static void rateLookupsDone() throws InterruptedException {
        // A countdown queued on AsyncTask's serial executor runs only after every task queued
        // before it, so the latch shows the lookups are done. Idling the main looper then delivers
        // their results. The assertion fails after 20 seconds.
        CountDownLatch looked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(looked::countDown);
        assertTrue(looked.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the next started activity of that class, as the system would. */
    private static Activity open(Class<? extends Activity> type) {
        // Polls the application's started intents, discarding those for other classes, until one
        // for the type appears, then builds and resumes that activity with it.
        Intent[] next = new Intent[1];
        until(() -> {
            Intent i = shadowOf(App.getInstance()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(type.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The Agora stand-in's channel: the call's voice path. */
    private static String channel(Activity call) throws Exception {
        // Reads BaseCallActivity's private mRtcEngine, and that engine's channel field, by
        // reflection.
        java.lang.reflect.Field engine = com.calriza.phonemeandroid.base.BaseCallActivity.class.getDeclaredField("mRtcEngine");
        engine.setAccessible(true);
        java.lang.reflect.Field channel = io.agora.rtc.RtcEngine.class.getDeclaredField("channel");
        channel.setAccessible(true);
        return (String) channel.get(engine.get(call));
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    /** Buys a US number for the account on the stand-in (billing isn't checked there). */
    private static String buy(String token) throws Exception {
        // Orders the first US number the backend offers, then completes the purchase with a token
        // built from the order number, asserting the backend accepts it.
        String number = backend.call("phoneNumber/getByIso", token, o("iso", "US", "size", 1))
                .getJSONArray("data").getJSONObject(0).getString("number");
        String order = backend.call("order/create", token, o("orderType", 1, "productId", "sub_number_1m", "price", 4.99,
                "currencyCode", "USD", "phoneNumber", number, "phoneNumberIso", "US", "suiteId", "1")).getJSONObject("data").getString("orderNo");
        assertEquals(0, backend.call("order/googlePayBuy", token, o("orderNo", order, "productId", "sub_number_1m",
                "purchaseToken", "paid-" + order)).getIntValue("code"));
        return number;
    }

    /** The second party: a device account with a number, signed in over its own TCP connection. */
    static final class Peer {
        final JSONObject account;
        final String number;
        final Socket socket;
        final Writer out;
        /**
         * Every line the backend sends, parsed as JSON by the reader thread, in arrival order;
         * next and poll consume from it.
         */
        final BlockingQueue<JSONObject> in = new LinkedBlockingQueue<>();

        /**
         * Signs up a device account with a unique id, buys it a number, opens a socket to the
         * backend's TCP port, starts a daemon reader and logs in. The login reply must carry
         * errcode as the string "0".
         */
        Peer() throws Exception {
            account = backend.call("user/signUp", null, o("deviceId", "peer-" + System.nanoTime(), "iso", "US")).getJSONObject("data");
            number = buy(account.getString("token"));
            socket = new Socket(InetAddress.getLoopbackAddress(), backend.tcpPort());
            out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
            // The reader stops quietly at end of stream or when close shuts the socket, and as a
            // daemon it doesn't keep the JVM running.
            Thread reader = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        in.add(JSON.parseObject(line));
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            send(o("msgtag", "login", "userId", account.getLongValue("id"), "token", account.getString("token"), "deviceId", "peer"));
            assertEquals("0", next("login").getString("errcode"));
        }

        void send(JSONObject message) throws Exception {
            // One JSON object per line, flushed at once so the backend gets it now.
            out.write(message.toJSONString() + "\n");
            out.flush();
        }

        /** Calls a number as the app does; returns the room. */
        String dial(String to) throws Exception {
            // nanoTime keeps each room ID distinct within the run.
            String room = "peer" + System.nanoTime();
            send(o("msgtag", "sip_calling", "caller", account.getString("sip"), "callee", "91" + to, "callerNick", number,
                    "callType", "AUDIO", "isSip", "YES", "roomID", room, "direction", "out"));
            return room;
        }

        /** The first message with that tag already here, or null; earlier ones are dropped. */
        JSONObject poll(String tag) {
            for (JSONObject m; (m = in.poll()) != null; ) {
                if (tag.equals(m.getString("msgtag"))) {
                    return m;
                }
            }
            return null;
        }

        /**
         * Waits up to 20 seconds for each message, dropping those that don't match, and fails if
         * any wait runs out; a dropped message can't be read later.
         */
        JSONObject next(String tag) throws InterruptedException {
            for (JSONObject m; (m = in.poll(20, TimeUnit.SECONDS)) != null; ) {
                if (tag.equals(m.getString("msgtag"))) {
                    return m;
                }
            }
            throw new AssertionError("no " + tag);
        }

        /**
         * Closing the socket also ends the reader thread through its exception.
         */
        void close() throws Exception {
            socket.close();
        }
    }
}
