/*
 * Covers rewards: invite sharing, the store's house ad and tabs, the daily check-in, the turntable
 * spin and the rewarded video, all against the backend from Jobs. Most tests begin with openedApp,
 * which signs in and runs SplashActivity until it finishes, so AccountManage holds the ad
 * settings. host puts fragments into a bare FragmentActivity. The ad and wheel flows run through
 * playing, which advances the main looper's clock between checks. Reward dialogs are read through
 * ShadowDialog and points through AccountManage's saved account.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.custom.DialogCreditsReward;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.ui.fragment.StoreFragment;
import com.calriza.phonemeandroid.ui.fragment.TurnTableFragment;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Invite, daily check-in, turntable and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class RewardsJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Jobs.backend is called once before any test runs, ahead of the sign-in each test makes.
        Jobs.backend();
    }

    /** Signed in, then the app started as a user opens it: the splash fetches and keeps the ad settings. */
    private static void openedApp() {
        Jobs.signedIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting on isFinishing holds the test until the splash is done, which is when the ad
        // settings have been fetched and kept.
        until(splash::isFinishing);
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously into the activity's content frame, so
        // getView is non-null as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void inviteSharesTheDownloadLink() {
        Jobs.signedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_invite).performClick();
        // The invite is wrapped in a chooser; the ACTION_SEND intent with the link travels as the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }

    @Test
    public void appStartKeepsAdSettingsAndTheStoreShowsAHouseAd() {
        openedApp();
        // A non-null getCloseCheckInPoints shows the splash stored the ad data before the store is
        // built.
        assertNotNull(AccountManage.getInstance().getAdData().getCloseCheckInPoints());

        StoreFragment store = host(new StoreFragment());
        FrameLayout slot = store.getView().findViewById(R.id.ad_container);
        until(() -> slot.getChildCount() > 0);
        assertEquals("Get a second number", ((TextView) slot.findViewById(R.id.qz_ad_headline)).getText().toString());
        slot.findViewById(R.id.qz_ad_call_to_action).performClick();
        Intent open = shadowOf(store.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("rates-1.json"));
        // Closing hides the whole slot, not only the ad view inside it.
        slot.findViewById(R.id.tv_native_ad_close).performClick();
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void swipingTheStoreToNumbersMovesItsTab() {
        openedApp();
        StoreFragment store = host(new StoreFragment());
        ViewPager pager = store.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(1); // where a swipe to "Numbers" ends
        // The tab layout follows the pager: page 1 selects tab 1.
        assertEquals(1, ((SegmentTabLayout) store.getView().findViewById(R.id.sliding_tab_layout)).getCurrentTab());
        FrameLayout slot = store.getView().findViewById(R.id.ad_container);
        until(() -> slot.getChildCount() > 0); // the store's house ad, so that its reply lands in this test
    }

    /** Lets the main thread's clock run on while an ad plays and the wheel turns, until done holds. */
    private static void playing(BooleanSupplier done) {
        until(() -> {
            // Each round of until idles the main looper for 500 ms of its clock, so delayed posts
            // and animations of the ad and the wheel move on before done is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    private static String rewardShown() {
        // Reads the credit text from the latest dialog, which is the reward dialog once playing
        // has seen it appear.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_credits)).getText().toString();
    }

    private static View slotOfNow(CheckInActivity checkIn) {
        RecyclerView slots = checkIn.findViewById(R.id.rv_check_in);
        // Check-in slots cover four hours each, so the row is the hour divided by 4: at 14:30
        // HOUR_OF_DAY is 14 and 14 / 4 selects row 3; at 23:59 it gives row 5, the sixth and last.
        return slots.findViewHolderForAdapterPosition(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 4).itemView;
    }

    @Test
    public void checkInOfTheCurrentSlotGrantsPointsOnceAndTheServerRefusesItAgain() {
        openedApp();
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        slotOfNow(checkIn).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DialogCreditsReward);
        double total = AccountManage.getInstance().getSaveAccount().getTotalPoints();
        assertTrue(total > 0);
        // The total and today's points match, with the cast dropping any fraction of the double
        // total.
        assertEquals((int) total, AccountManage.getInstance().getTodayPoints());
        int slot = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 4;
        assertTrue(AccountManage.getInstance().getCheckInData().getCheckIns().contains(slot));
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.tv_get_it).performClick();
        until(() -> !reward.isShowing());

        // a claimed slot is no longer offered
        slotOfNow(checkIn).performClick();
        // A condition that holds at once gives the second click a single until round, after which
        // the latest dialog must still be the earlier reward, so no new dialog opened.
        until(() -> true);
        assertEquals(reward, ShadowDialog.getLatestDialog());

        // with the local record lost, the server still refuses the same slot today
        SPUtils.putString("key_sign_data", "");
        CheckInActivity again = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        slotOfNow(again).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("That's all for today", ShadowToast.getTextOfLatestToast());
        // A delta of 0 demands the exact earlier total, so the refused check-in granted nothing; a
        // null getCheckIns shows nothing was recorded locally either.
        assertEquals(total, AccountManage.getInstance().getSaveAccount().getTotalPoints(), 0);
        assertNull(AccountManage.getInstance().getCheckInData().getCheckIns());
    }

    @Test
    public void aSpinAfterTheWheelAdStopsOnTheGrantedPoints() {
        openedApp();
        TurnTableFragment table = host(new TurnTableFragment());
        View view = table.getView();
        double before = AccountManage.getInstance().getSaveAccount().getTotalPoints();
        shadowOf(Looper.getMainLooper()).idle(); // the wheel's ad loads
        // The go button is enabled before the first spin, while the allowance still reads 10/10 as
        // turntableShowsTodaysAllowanceAndOpensTheCheckIn checks.
        assertTrue(view.findViewById(R.id.iv_pan_go).isEnabled()); // today's first spin is open
        view.findViewById(R.id.iv_pan_go).performClick();
        // the ad is closed, ads/playWheel/ grants points, the wheel turns and stops on a slice
        playing(() -> ShadowDialog.getLatestDialog() instanceof DialogCreditsReward);
        double total = AccountManage.getInstance().getSaveAccount().getTotalPoints();
        // The grant is the difference in the account total: 12.0 before and 17.0 after gives 5,
        // which must match the dialog's hint text.
        int granted = (int) (total - before);
        assertTrue(granted > 0);
        assertEquals(table.getString(R.string.str_get_credit_hint, granted), rewardShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_it).performClick();
        // Once the dialog is dismissed the allowance drops from 10/10 to 9/10, and the credit
        // labels show the new total and the points gained today.
        playing(() -> ((TextView) view.findViewById(R.id.tv_today_limit)).getText().toString().equals("9/10"));
        assertEquals(String.valueOf(total), ((TextView) view.findViewById(R.id.tv_credits)).getText().toString());
        assertEquals(String.valueOf(granted), ((TextView) view.findViewById(R.id.tv_today_credits)).getText().toString());
    }

    @Test
    public void aWatchedVideoIsRewardedForTheVideoTheServerOpened() {
        openedApp();
        TurnTableFragment table = host(new TurnTableFragment());
        View watch = table.getView().findViewById(R.id.ttf_watch_gg);
        double before = AccountManage.getInstance().getSaveAccount().getTotalPoints();
        shadowOf(Looper.getMainLooper()).idle(); // the video ad loads
        watch.findViewById(R.id.tv_fun).performClick();
        // ads/openVideo/ gives a videoLogId while the video plays; ads/finishVideo/ grants points for that id alone
        playing(() -> ShadowDialog.getLatestDialog() instanceof DialogCreditsReward);
        // The video grant is the account's videoPoints, so the total must rise by exactly that
        // amount, with delta 0.
        int videoPoints = AccountManage.getInstance().getSaveAccount().getVideoPoints();
        assertEquals(before + videoPoints, AccountManage.getInstance().getSaveAccount().getTotalPoints(), 0);
        assertEquals(table.getString(R.string.str_get_credit_hint, videoPoints), rewardShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_it).performClick();
        // One watched video lowers the video allowance from 5/5 to 4/5.
        until(() -> ((TextView) watch.findViewById(R.id.tv_count)).getText().toString().equals("4/5"));
    }

    @Test
    public void turntableShowsTodaysAllowanceAndOpensTheCheckIn() {
        openedApp();
        TurnTableFragment table = host(new TurnTableFragment());
        View view = table.getView();
        assertEquals("10/10", ((TextView) view.findViewById(R.id.tv_today_limit)).getText().toString());
        View watch = view.findViewById(R.id.ttf_watch_gg);
        assertEquals("5/5", ((TextView) watch.findViewById(R.id.tv_count)).getText().toString());
        // The check-in row's tv_fun button starts CheckInActivity.
        view.findViewById(R.id.ttf_check_in).findViewById(R.id.tv_fun).performClick();
        Intent next = shadowOf(table.getActivity()).getNextStartedActivity();
        assertEquals(CheckInActivity.class.getName(), next.getComponent().getClassName());
    }
}
