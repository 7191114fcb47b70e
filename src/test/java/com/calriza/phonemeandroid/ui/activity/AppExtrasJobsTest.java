/*
 * Covers extras that come with the main screen and app start, under Robolectric and against the
 * StubBackend. These are the notice and audio-consent dialogs with the push token upload, a
 * Firebase push turned into a notification, and the intro banner with its language picker. Main
 * screens built by startMain are kept in started and destroyed after each test. Dialogs are found
 * through ShadowDialog, and anything that depends on backend replies is polled with Jobs.until.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.custom.DialogNotice;
import com.calriza.phonemeandroid.dialogs.AgreeAudioDialog;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.service.MyFirebaseMessagingService;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Push notifications, notices, audio consent and the intro carousel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppExtrasJobsTest {

    @BeforeClass
    public static void startBackend() {
        Jobs.backend();
    }

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** A live main screen would go on taking the events of the tests that follow. */
    @After
    public void close() {
        started.forEach(ActivityController::destroy);
    }

    /**
     * Points bindService at a ConnectionService that is built but never created, and resets
     * ShadowDialog so shownDialogs sees only this start's dialogs.
     */
    private void startMain() {
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), ConnectionService.class),
                Robolectric.buildService(ConnectionService.class).get().onBind(null));
        ShadowDialog.reset();
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Maps each class to its showing dialog. When several dialogs of one class are showing, the
     * merge keeps the later one in the shown list.
     */
    private static Map<Class<?>, Dialog> shownDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .collect(Collectors.toMap(Object::getClass, d -> d, (a, b) -> b));
    }

    @Test
    public void mainAsksAudioConsentUntilGivenShowsNewNoticesOnceAndUploadsThePushToken() {
        AccountBean account = Jobs.signedIn();
        startMain();
        // After the notice appears, the backend is polled until the FCM token it holds for the sip
        // equals the token the Firebase instance reports.
        until(() -> shownDialogs().containsKey(DialogNotice.class));
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        until(() -> token.equals(Jobs.backend().fcmToken(account.getSip())));
        // A non-empty last-notice key shows that the notice request was recorded locally.
        assertFalse(SPUtils.getString("key_last_req_notice", "").isEmpty());
        Dialog notice = shownDialogs().get(DialogNotice.class);
        notice.findViewById(R.id.tv_close).performClick();

        // Looked up after the notice closes. A back press must leave it showing, and only its
        // tv_buy button dismisses it and stores the agreement flag.
        Dialog consent = shownDialogs().get(AgreeAudioDialog.class);
        consent.onBackPressed();
        assertTrue("consent can't be dismissed without agreeing", consent.isShowing());
        consent.findViewById(R.id.tv_buy).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SPUtils.getBoolean("key_agree_audio", false));

        // the next start asks again for neither
        startMain();
        // until serves only as a two-second wait here: nothing is expected to appear, so the
        // absence checks below need that time to pass first.
        long end = System.currentTimeMillis() + 2000; // the replies of this start have come back by then
        until(() -> System.currentTimeMillis() > end);
        assertFalse(shownDialogs().containsKey(AgreeAudioDialog.class));
        assertFalse(shownDialogs().containsKey(DialogNotice.class));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() {
        // The service is created through Robolectric and handed a RemoteMessage with a title and
        // body directly, with no data payload.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", Map.of(), new RemoteMessage.Notification("Hi", "Your number is ready", null)));
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the body as its text, use the push channel, and
        // open SplashActivity through its content intent.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your number is ready", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MyFirebaseMessagingService.PUSH_CHANNEL_ID, shown.getChannelId());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void introShowsTheEntryOnItsLastPageAndPicksALanguage() {
        GuideLoginActivity guide = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        Banner banner = guide.findViewById(R.id.guide_banner);
        TextView enter = guide.findViewById(R.id.tv_experience);
        // Each setCurrentItem call moves one page forward. After the first move the first-use flag
        // still reads true. After the second move the entry view becomes visible and the flag
        // reads false.
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        assertTrue(SPUtils.getBoolean(GuideLoginActivity.KEY_FIRST_USER_APP, true));
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        until(() -> enter.getVisibility() == View.VISIBLE);
        assertFalse(SPUtils.getBoolean(GuideLoginActivity.KEY_FIRST_USER_APP, true));
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second intro screen opens the language dialog, and item 1 is clicked once its view
        // holder is bound. That must select locale index 1 and restart at SplashActivity with the
        // task cleared.
        GuideLoginActivity again = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        again.findViewById(R.id.tv_language_choice).performClick();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.rv_languages);
        until(() -> languages.findViewHolderForAdapterPosition(1) != null);
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, LanguageUtils.getCurrentLocaleIndex());
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
