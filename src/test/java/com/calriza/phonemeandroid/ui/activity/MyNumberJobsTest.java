/*
 * Robolectric tests that drive the owned-number screens end to end against the backend from
 * Jobs.backend(): the subscriptions list, number details with alias, flags and outbound plans,
 * call forwarding and the voicemail greeting. Each test signs in and gives the account numbers
 * through NumberShopJobsTest.ownNumber. It opens screens with NumberShopJobsTest.open and polls
 * with its until, which also moves the main looper clock. An expiry is made on the backend and
 * reaches the app only when NumberShopJobsTest.stored fetches the list again and writes it into
 * NumberManage. After each test the paid answer is reset and every opened screen is destroyed, so
 * no screen of one test hears the events of the next.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.myNumbers;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.next;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.open;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.order;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.ownNumber;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.row;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.text;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** My numbers, number details, call forwarding, voicemail greeting; expired numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyNumberJobsTest {

    /**
     * Runs once before any test of the class, so Jobs.backend() is reached before the first screen
     * opens.
     */
    @BeforeClass
    public static void startBackend() {
        Jobs.backend();
    }

    /**
     * Runs after every test, passed or failed: resets the paid answer that paid tests set and
     * destroys the screens recorded by open in NumberShopJobsTest's shared static list.
     */
    @After
    public void unpaid() {
        BillingProcessor.answerPaidForTests = false;
        NumberShopJobsTest.closeAll();
    }

    @Test
    public void mySubscriptionsListValidNumbersFirstThenExpiredOnesAndOpenTheirScreens() throws Exception {
        Jobs.signedIn();
        // Two numbers, each on rent plan index 0 of GB and US; both are valid, so the adapter
        // starts with two rows.
        DBMyNumberBean gb = ownNumber("GB", 0), us = ownNumber("US", 0);
        Activity subs = open(MySubscriptionsActivity.class, null);
        RecyclerView list = subs.findViewById(R.id.rv_number);
        assertEquals(2, list.getAdapter().getItemCount());
        // Expiring GB on the backend changes nothing in the app until the list is fetched again on
        // the next line.
        Jobs.backend().expire(gb.getPhoneNumber());
        NumberShopJobsTest.stored(gb.getPhoneNumber()); // fetched again as MainActivity does: the list redraws
        // Valid numbers sort first: US moves to row 0, and the expired GB drops to row 1 with its
        // renewal label shown.
        until(() -> ("+" + us.getPhoneNumber()).equals(text(row(list, 0), R.id.tv_number)));
        assertEquals("+" + gb.getPhoneNumber(), text(row(list, 1), R.id.tv_number));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_renewal).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_renewal).getVisibility());
        // NumberManage.inquireNumber returns only the still valid US number, though the screen
        // lists both.
        assertEquals(1, NumberManage.getInstance().inquireNumber().size());

        Jobs.backend().expire(us.getPhoneNumber());
        NumberShopJobsTest.stored(us.getPhoneNumber());
        // With both numbers expired, the EventNumber post makes the screen reload, and one until
        // step lets the main looper handle it.
        EventBus.getDefault().post(new EventNumber());
        until(() -> true);
        assertEquals(2, list.getAdapter().getItemCount()); // only expired ones now, each once
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_renewal).getVisibility());

        // Tapping a row opens NumberDetailsActivity with that row's number as a serializable extra
        // under key_intent_my_number, the same key details() uses.
        row(list, 1).performClick();
        DBMyNumberBean opened = (DBMyNumberBean) next(NumberDetailsActivity.class).getSerializableExtra("key_intent_my_number");
        assertEquals(text(row(list, 1), R.id.tv_number), "+" + opened.getPhoneNumber());
        // The charge link and the title tool button lead to the credit screen and the order
        // history screen.
        subs.findViewById(R.id.tv_charge).performClick();
        next(ChargeActivity.class);
        subs.findViewById(R.id.tv_title_tool).performClick();
        next(OrderRecordActivity.class);
    }

    @Test
    public void mySubscriptionsOfferANumberWhenNoneIsOwnedAndStillListAnExpiredOne() throws Exception {
        Jobs.signedIn();
        Activity subs = open(MySubscriptionsActivity.class, null);
        // Signed in with no numbers, the screen shows the panel that offers a number and hides the
        // list panel.
        assertEquals(View.VISIBLE, subs.findViewById(R.id.ll_not_num).getVisibility());
        assertEquals(View.GONE, subs.findViewById(R.id.ll_has_num).getVisibility());
        // The number is bought and expired after the screen opened; once it is stored again, it
        // still switches the screen to its list panel.
        DBMyNumberBean us = ownNumber("US", 0);
        Jobs.backend().expire(us.getPhoneNumber());
        NumberShopJobsTest.stored(us.getPhoneNumber()); // fetched again: the screen redraws
        assertEquals(View.GONE, subs.findViewById(R.id.ll_not_num).getVisibility());
        assertEquals(View.VISIBLE, subs.findViewById(R.id.ll_has_num).getVisibility()); // to renew it
    }

    @Test
    public void numberDetailsSendAliasAndFlagsOnBackAndStopOutboundPlanAtTheUnpaidStore() throws Exception {
        Jobs.signedIn();
        DBMyNumberBean mine = ownNumber("US", 0);
        Activity details = details(mine);
        // A valid US number on plan 0 shows the plan panel and hides the expired panel.
        assertEquals(View.VISIBLE, details.findViewById(R.id.llt_plan_root).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rlt_expired).getVisibility());

        details.findViewById(R.id.rlt_changename).performClick();
        // The alias dialog is the latest dialog after the tap; confirming it updates the name on
        // screen at once.
        Dialog alias = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.et_dialog_content)).setText("Work");
        alias.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("Work", text(details, R.id.tv_num_name));
        // The two switches are only toggled here; the server record read after back shows them
        // saved, with sb_underline coming back as ariplaneModeFlag.
        details.findViewById(R.id.sb_mute).performClick();
        details.findViewById(R.id.sb_underline).performClick();

        buyFirstOutboundPlan(details);
        // Outbound plan orders are looked up with type 2; order polls until the app has posted
        // this one.
        assertEquals(-1, order(mine.getPhoneNumber(), 2).getIntValue("orderStatus")); // the store answered unpaid

        // Pressing back is what sends the alias and flags, so the test waits for the screen to
        // finish before reading the server list.
        details.onBackPressed();
        until(details::isFinishing);
        JSONObject saved = myNumbers().getJSONObject(0);
        assertEquals("Work", saved.getString("nickname"));
        assertTrue(saved.getBooleanValue("muteFlag"));
        assertTrue(saved.getBooleanValue("ariplaneModeFlag"));
        // The local copy in NumberManage carries the mute flag as well.
        assertTrue(NumberManage.getInstance().inquireNumberByNum(mine.getPhoneNumber()).getMuteFlag());
    }

    @Test
    public void paidOutboundPlanIsVerifiedAndShownOnTheNumber() throws Exception {
        Jobs.signedIn();
        Activity details = details(ownNumber("US", 0));
        RecyclerView bought = details.findViewById(R.id.rv_my_outbound_plan);
        // A fresh number starts with an empty bought-plans list.
        assertEquals(0, bought.getAdapter().getItemCount());
        // Set after the screen opened but before the buy, so this purchase is answered paid;
        // @After puts it back.
        BillingProcessor.answerPaidForTests = true;
        buyFirstOutboundPlan(details);
        // The paid plan appears in rv_my_outbound_plan only after verification through the
        // backend, so the count is polled.
        until(() -> bought.getAdapter().getItemCount() == 1);
        assertEquals(App.getInstance().getString(R.string.str_outbound_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trialAndExpiredNumbersShowTheirPanelsAndExpiredOnesBlockEverySetting() throws Exception {
        Jobs.signedIn();
        // Plan index 2 of the US rent plans gives a number that shows the trial panel, with 10
        // read from tv_call_amout.
        DBMyNumberBean trial = ownNumber("US", 2);
        Activity details = details(trial);
        assertEquals(View.VISIBLE, details.findViewById(R.id.llt_trale_root).getVisibility());
        assertEquals("10", text(details, R.id.tv_call_amout));

        Jobs.backend().expire(trial.getPhoneNumber());
        DBMyNumberBean expired = NumberShopJobsTest.stored(trial.getPhoneNumber()); // fetched again, now past its date
        // Once past its date, the number is gone from inquireNumber, yet stored still returns its
        // bean, which opens a new details screen.
        assertTrue(NumberManage.getInstance().inquireNumber().isEmpty());
        details = details(expired);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlt_expired).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.llt_trale_root).getVisibility());
        // Clearing the dialog record first makes the null check prove that the alias tap opened no
        // dialog and gave only the expired toast.
        ShadowDialog.reset();
        details.findViewById(R.id.rlt_changename).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        String hasExpired = App.getInstance().getString(R.string.str_number_has_expired);
        assertEquals(hasExpired, ShadowToast.getTextOfLatestToast());

        // Call forwarding still opens for an expired number, with key_intent_number_isexprid true,
        // and refuses to save with the same toast.
        details.findViewById(R.id.rlt_phone_change).performClick();
        Intent forwarding = next(CallForwardingActivity.class);
        assertTrue(forwarding.getBooleanExtra("key_intent_number_isexprid", false));
        Activity forward = open(CallForwardingActivity.class, forwarding);
        ((EditText) forward.findViewById(R.id.et_number)).setText("2025550100");
        // The toast is reset before each save tap, so the asserted toast comes from that tap and
        // not from an earlier one.
        ShadowToast.reset();
        forward.findViewById(R.id.tv_title_tool).performClick();
        assertEquals(hasExpired, ShadowToast.getTextOfLatestToast());

        // The voicemail screen, opened from the expired details screen, refuses its confirm in the
        // same way.
        details.findViewById(R.id.rlt_phone_email).performClick();
        Activity voice = open(VoiceMailActivity.class, next(VoiceMailActivity.class));
        voice.findViewById(R.id.sb_voice_mail).performClick();
        ShadowToast.reset();
        voice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(hasExpired, ShadowToast.getTextOfLatestToast());
        // One more poll step lets pending work run; the server record still has an empty transfer
        // number and voicemail open, so neither refused save reached it.
        until(() -> true);
        JSONObject onServer = myNumbers().getJSONObject(0);
        assertEquals("", onServer.getString("transferNumber"));
        assertTrue(onServer.getBooleanValue("openVoiceMail"));
    }

    @Test
    public void callForwardingLoadsAndSavesTheTransferAndShowsWhatTheBackendRefuses() throws Exception {
        Jobs.signedIn();
        DBMyNumberBean mine = ownNumber("US", 0);
        // The number is passed under key_intent_my_number, the same key a details tap uses.
        Intent intent = new Intent(App.getInstance(), CallForwardingActivity.class).putExtra("key_intent_my_number", mine);
        Activity forward = open(CallForwardingActivity.class, intent);
        View tick = forward.findViewById(R.id.tv_title_tool);
        EditText number = forward.findViewById(R.id.et_number);
        String enterNumber = App.getInstance().getString(R.string.str_enter_phone_num_hint);
        until(() -> { // refused until the current transfer has loaded, then for the empty number
            tick.performClick();
            return enterNumber.equals(ShadowToast.getTextOfLatestToast());
        });

        number.setText("+33612345678"); // a country the backend does not forward to
        // A typed number with a leading + is split: +33612345678 puts 33 in tv_code and leaves
        // 612345678 in the field.
        assertEquals("33", text(forward, R.id.tv_code));
        assertEquals("612345678", number.getText().toString());
        // Forwarding is switched on before saving, and the backend's refusal message comes back as
        // the toast text.
        forward.findViewById(R.id.sb_call_forwarding).performClick();
        tick.performClick();
        until(() -> "Calls can't be forwarded to this country".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("+447700900123");
        tick.performClick();
        until(() -> App.getInstance().getString(R.string.str_successfully_update).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = myNumbers().getJSONObject(0);
        assertTrue(saved.getBooleanValue("openTransfer"));
        // The saved transferNumber 447700900123 is code 44 and the local part joined, with
        // transferIso GB.
        assertEquals("447700900123", saved.getString("transferNumber"));
        assertEquals("GB", saved.getString("transferIso"));
    }

    @Test
    public void voicemailRecordsUploadsAndSavesACustomGreetingOnlyOnceRecorded() throws Exception {
        Jobs.signedIn();
        DBMyNumberBean mine = ownNumber("US", 0);
        Activity voice = voicemail(mine);
        // The default greeting is selected on entry; choosing custom reveals the recording panel.
        assertTrue(voice.findViewById(R.id.tv_default).isSelected());
        voice.findViewById(R.id.tv_custom).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ll_recording).getVisibility());
        // Confirming custom with nothing recorded is refused with the no-recording toast.
        voice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(App.getInstance().getString(R.string.str_no_voicemail_recorded), ShadowToast.getTextOfLatestToast());

        // The first tap starts recording and hides the player; the second tap stops it.
        voice.findViewById(R.id.tv_record).performClick();
        assertEquals(View.GONE, voice.findViewById(R.id.tv_player).getVisibility());
        voice.findViewById(R.id.tv_record).performClick();
        // no microphone here: the recorder leaves no audio, so the test puts the recording in its file
        File recorded = new File(FileUtils.getVoiceMailPath(), mine.getPhoneNumber() + "voicemail.mp3");
        Files.write(recorded.toPath(), new byte[]{1, 2, 3, 4});
        // Four bytes are enough for the confirm to upload the file and save the greeting; the
        // success toast is polled because upload and save go through the backend.
        voice.findViewById(R.id.tv_confirm).performClick();
        until(() -> App.getInstance().getString(R.string.str_set_up_successfully).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = myNumbers().getJSONObject(0);
        // voiceMailGreet only has to contain the file name; defaultVoiceMail false and
        // openVoiceMail true show that the custom greeting was switched on.
        assertTrue(saved.getString("voiceMailGreet").contains(mine.getPhoneNumber() + "voicemail.mp3"));
        assertFalse(saved.getBooleanValue("defaultVoiceMail"));
        assertTrue(saved.getBooleanValue("openVoiceMail"));
    }

    /** A greeting stops recording by itself at 30 s, and the screen offers play again. */
    @Test
    public void voicemailRecordingStopsAtItsThirtySecondCap() throws Exception {
        Jobs.signedIn();
        Activity voice = voicemail(ownNumber("US", 0));
        voice.findViewById(R.id.tv_custom).performClick();
        voice.findViewById(R.id.tv_record).performClick();
        assertEquals(View.GONE, voice.findViewById(R.id.tv_player).getVisibility());
        // 31 s of main looper time is one second past the cap, so the stop has run and the record
        // button reads str_record again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(voice.getString(R.string.str_record), text(voice, R.id.tv_record));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tv_player).getVisibility());
    }

    /** The voicemail screen of a number, with storage and the microphone allowed. */
    private static Activity voicemail(DBMyNumberBean number) {
        // Granted before open, so the permissions already hold when the screen is created and
        // recording is tapped.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return open(VoiceMailActivity.class, new Intent(App.getInstance(), VoiceMailActivity.class).putExtra("key_intent_my_number", number));
    }

    private static Activity details(DBMyNumberBean number) {
        // Opens number details for the bean under key_intent_my_number.
        Intent intent = new Intent(App.getInstance(), NumberDetailsActivity.class).putExtra("key_intent_my_number", number);
        return open(NumberDetailsActivity.class, intent);
    }

    /** The first outbound plan, once its store price has come, and its confirm dialog. */
    private static void buyFirstOutboundPlan(Activity details) {
        RecyclerView plans = details.findViewById(R.id.rv_packages);
        // Waits for both outbound plans and for row 0's price to replace its "- -" placeholder
        // before tapping.
        until(() -> plans.getAdapter().getItemCount() == 2
                && !"- -".equals(text(row(plans, 0), R.id.tv_price_money)));
        row(plans, 0).performClick();
        // Confirming the dialog starts the order; callers poll for its outcome themselves.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }
}
