/*
 * Checks settings screens under Robolectric. It covers the settings rows and the intents they
 * start, language switching, the SMS signature kept in SPUtils, feedback with picked images, and
 * the about screen's update link. opens taps a row and returns the intent it started. Results such
 * as the image picker's are fed back with receiveResult. Backend checks read what the stub backend
 * received for the signed-in user's sip, after Jobs.until sees the screen settle.
 */
package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Settings screens, SMS signature, the chosen language's effect, feedback with images, about and update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Jobs.backend is called once for the class before any test.
        Jobs.backend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the screen it opened. */
    private static Intent opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity gives null when the tap started nothing;
        // aboutShowsTheVersionAndCheckUpdateOpensTheStoreOrItsWebPage relies on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Activity activity, int id) {
        assertEquals(screen.getName(), opens(activity, id).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheAccountAndEachRowOpensItsScreen() {
        AccountBean me = Jobs.signedIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The sip label is the account's sip prefixed with "UID:".
        assertEquals("UID:" + me.getSip(), text(settings, R.id.tv_sip));
        assertOpens(AboutActivity.class, settings, R.id.tv_about);
        assertOpens(BlockedActivity.class, settings, R.id.tv_blocked);
        assertOpens(CallSettingActivity.class, settings, R.id.tv_call);
        assertOpens(ChatSettingActivity.class, settings, R.id.tv_chat);
        assertOpens(FeedbackActivity.class, settings, R.id.tv_feedback);
        assertOpens(LanguageActivity.class, settings, R.id.tv_language);
        assertOpens(OrderRecordActivity.class, settings, R.id.tv_order);
        assertOpens(RecordingActivity.class, settings, R.id.tv_recordings);
        assertOpens(ViewRatesActivity.class, settings, R.id.tv_view_rates);
        // Terms and privacy are told apart by the key_intent_url extra, which here holds the
        // English address.
        assertEquals(Constants.getAgreementUrl("en"), opens(settings, R.id.tv_terms).getStringExtra("key_intent_url"));
        assertEquals(Constants.getPrivacyUrl("en"), opens(settings, R.id.tv_privacy).getStringExtra("key_intent_url"));

        SettingTwoActivity two = Robolectric.buildActivity(SettingTwoActivity.class).setup().get();
        assertOpens(LanguageActivity.class, two, R.id.rlt_language_setting);
        assertOpens(SmsSetActivity.class, two, R.id.rlt_set_sms);
        assertOpens(RecordingActivity.class, two, R.id.rlt_call_recording);
    }

    @Test
    public void aPickedLanguageAppliesToTheNextScreensAndTheirLegalPages() {
        SettingTwoActivity two = Robolectric.buildActivity(SettingTwoActivity.class).setup().get();
        // The language screen is built from the intent the row started, as the app would open it.
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, opens(two, R.id.rlt_language_setting)).setup().get();
        ContactsJobsTest.row(languages.findViewById(R.id.rv_languages), 1).performClick();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Picking row 1 switches the locale to simplified Chinese for screens built afterwards,
        // including the terms address built with "zh".
        assertEquals(Locale.SIMPLIFIED_CHINESE, settings.getResources().getConfiguration().getLocales().get(0));
        assertEquals("关于我们", text(settings, R.id.tv_about));
        assertEquals(Constants.getAgreementUrl("zh"), opens(settings, R.id.tv_terms).getStringExtra("key_intent_url"));

        languages = Robolectric.buildActivity(LanguageActivity.class, opens(settings, R.id.tv_language)).setup().get();
        assertEquals("返回", text(languages, R.id.tv_title_back));
        // Row 0 brings the English texts back for the next settings screen.
        ContactsJobsTest.row(languages.findViewById(R.id.rv_languages), 0).performClick();
        assertEquals("About us", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_about));
    }

    @Test
    public void smsSignatureIsRefusedBlankThenSavedAndStartsANewMessage() {
        SmsSetActivity set = Robolectric.buildActivity(SmsSetActivity.class).setup().get();
        EditText sign = set.findViewById(R.id.et_sms_sgin);
        // The signature field starts hidden; the switch shows it, and saving with it empty is
        // refused with a toast.
        assertEquals(View.GONE, sign.getVisibility());
        set.findViewById(R.id.iv_switch_sms_sign).performClick();
        set.findViewById(R.id.tv_title_tool).performClick();
        assertEquals(app().getString(R.string.str_sms_set_four), ShadowToast.getTextOfLatestToast());
        // With false as the default this passes whether the flag was never written or written
        // false; either way the blank save did not turn it on.
        assertFalse(SPUtils.getBoolean("key_is_open_sms_sing", false));

        sign.setText("  Ann at Acme ");
        set.findViewById(R.id.tv_title_tool).performClick();
        SmsSetActivity again = Robolectric.buildActivity(SmsSetActivity.class).setup().get();
        // The saved signature has its surrounding spaces trimmed, and the field is visible on the
        // next screen.
        assertEquals("Ann at Acme", text(again, R.id.et_sms_sgin));
        assertEquals(View.VISIBLE, again.findViewById(R.id.et_sms_sgin).getVisibility());
        SMSNewActivity message = Robolectric.buildActivity(SMSNewActivity.class).setup().get();
        // A new message's body is a newline followed by the saved signature.
        assertEquals("\nAnn at Acme", text(message, R.id.et_sms_content));

        again.findViewById(R.id.iv_switch_sms_sign).performClick();
        again.findViewById(R.id.tv_title_tool).performClick();
        // The defaults true and "x" are the opposite of the expected values, so these checks prove
        // that switching off wrote false and an empty signature.
        assertFalse(SPUtils.getBoolean("key_is_open_sms_sing", true));
        assertEquals("", SPUtils.getString("key_content_sms_sign", "x"));
    }

    /** Picks images through the picker the feedback screen opens, as the user's gallery returns them. */
    private static void pick(FeedbackActivity feedback, int count) throws Exception {
        feedback.findViewById(R.id.v_add_img).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        // Each picked image is a temp file whose bytes are "image-" plus its index, so the uploads
        // can be matched by content later; all items go into one ClipData, as a multi-select
        // gallery returns them.
        for (int i = 0; i < count; i++) {
            File image = File.createTempFile("shot", ".png", app().getCacheDir());
            Files.write(image.toPath(), ("image-" + i).getBytes());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(image));
            // The first item creates the ClipData with a PNG MIME type; later ones are appended to
            // it.
            if (clip == null) clip = new ClipData("images", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, result);
    }

    private static FeedbackActivity feedback(String text) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(text);
        return feedback;
    }

    @Test
    public void feedbackUploadsPickedImagesThenSendsTheTextWithTheirAddresses() throws Exception {
        AccountBean me = Jobs.signedIn();
        FeedbackActivity feedback = feedback("Calls drop after a minute");
        pick(feedback, 2);
        assertEquals("2/6", text(feedback, R.id.tv_img_count));
        // Adding 5 to the 2 already picked would make 7, over the limit of 6, so the whole batch
        // is refused and the count stays at 2/6.
        pick(feedback, 5);
        assertEquals(app().getString(R.string.str_more_six_pictures), ShadowToast.getTextOfLatestToast());
        assertEquals("2/6", text(feedback, R.id.tv_img_count));

        feedback.findViewById(R.id.tv_submit).performClick();
        // An emptied text field marks a finished submission; the image list must be empty too.
        Jobs.until(() -> text(feedback, R.id.et_feedback).isEmpty());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) feedback.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        assertEquals(List.of("Calls drop after a minute"), Jobs.backend().toService(me.getSip()));
        List<String> images = new ArrayList<>();
        // The backend keeps the uploaded image addresses as one comma-separated string; each is
        // fetched and its content compared, in order, with what was picked.
        for (String address : Jobs.backend().feedbackImages(me.getSip()).split(",")) {
            try (InputStream in = new URL(address).openStream()) {
                images.add(new String(in.readAllBytes()));
            }
        }
        assertEquals(Arrays.asList("image-0", "image-1"), images);
    }

    @Test
    public void aRefusedUploadKeepsTheTextAndImages() throws Exception {
        AccountBean me = Jobs.signedIn();
        // With the token set to "ended" the submission is refused; the screen must keep the text
        // and the 1/6 image count, and nothing reaches the service.
        me.setToken("ended");
        AccountManage.getInstance().updateAccount(me);
        FeedbackActivity feedback = feedback("Please call me back");
        pick(feedback, 1);
        feedback.findViewById(R.id.tv_submit).performClick();
        // The wait is for exactly one toast, the refusal, before the screen is checked.
        Jobs.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your session has ended, please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals("Please call me back", text(feedback, R.id.et_feedback));
        assertEquals("1/6", text(feedback, R.id.tv_img_count));
        assertTrue(Jobs.backend().toService(me.getSip()).isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndCheckUpdateOpensTheStoreOrItsWebPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.tv_version).contains("1.2.0"));
        // With no app handling the update link, nothing starts and a toast says so.
        assertEquals(null, opens(about, R.id.tv_check_update));
        assertEquals(app().getString(R.string.not_app_handle_hint), ShadowToast.getTextOfLatestToast());

        String web = "https://play.google.com/store/apps/details?id=com.calriza.phonemeandroid";
        handles(web);
        assertEquals(web, opens(about, R.id.tv_check_update).getDataString());
        // Once both the web page and the market address resolve, the market address is the one
        // opened.
        handles("market://details?id=com.calriza.phonemeandroid");
        assertEquals("market://details?id=com.calriza.phonemeandroid", opens(about, R.id.tv_check_update).getDataString());
    }

    /** Installs an app that opens this address. */
    private static void handles(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.test";
        info.activityInfo.name = "store.test.Open";
        // The resolve info is tied to an ACTION_VIEW intent for exactly this address, so only that
        // address resolves.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }
}
