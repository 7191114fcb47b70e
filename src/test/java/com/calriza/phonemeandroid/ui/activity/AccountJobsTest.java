/*
 * Exercises the account screens end to end under Robolectric, against a StubBackend started once
 * for the class. It covers forgotten-password and reset screens, password change, the my-account
 * page, binding an e-mail, log-out, and being logged out by the server. Each test signs an account
 * in with Jobs.signedIn, opens activities directly or from the previous screen's started intent,
 * types with Jobs.type and clicks views. It then checks toasts, dialogs, finishing state, or a new
 * sign-in through INetRequestImp. tearDown destroys any service main() built and disconnects
 * NettyClient, so no session carries into the next test.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.Jobs.PASSWORD;
import static com.calriza.phonemeandroid.Jobs.next;
import static com.calriza.phonemeandroid.Jobs.type;
import static com.calriza.phonemeandroid.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.dialogs.LoginOutDialog;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.service.ConnectionService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Password resets and change, my account, bind e-mail, log-out and forced log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AccountJobsTest {
    /**
     * The new password in every reset and change test; a later signIn with it returning 0 shows
     * the change reached the backend.
     */
    private static final String NEW = "newpass1";
    private static StubBackend backend;
    private ServiceController<ConnectionService> service;

    @BeforeClass
    public static void startBackend() {
        backend = Jobs.backend();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        NettyClient.getInstance().disconnect();
    }

    private static int signIn(String email, String password) {
        Jobs.Replies replies = new Jobs.Replies();
        INetRequestImp.getInstance().signIn2(email, password, "1", "0", replies);
        return replies.next().getCode();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Main with the service it binds; the service, once created, signs the saved account in over TCP. */
    private MainActivity main() {
        // The service is only built here, not created. The shadow binding hands this instance's
        // binder to MainActivity's bindService, and tests that need the TCP login call
        // service.create() themselves.
        service = Robolectric.buildService(ConnectionService.class);
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), ConnectionService.class), service.get().onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits until the latest toast has exactly this text, because toasts that follow backend
     * replies can arrive after the click returns.
     */
    private static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resetsAForgottenPasswordWithAnEmailCode() {
        String email = Jobs.signedIn().getEmail();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_email, email);
        click(forget, R.id.tv_sendcode);
        // The test waits for the send-code button to turn disabled before it reads the code, so
        // the code request has been answered by then.
        until(() -> !forget.findViewById(R.id.tv_sendcode).isEnabled());
        type(forget, R.id.et_code, Jobs.code(email));
        click(forget, R.id.tv_send);
        // Confirming the latest dialog comes before the next started intent is read; that intent
        // builds the reset screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim).performClick();
        ResetPwdActivity reset = open(ResetPwdActivity.class, shadowOf(forget).getNextStartedActivity());
        type(reset, R.id.et_password, NEW);
        type(reset, R.id.et_password_again, NEW);
        click(reset, R.id.tv_send);
        until(reset::isFinishing);
        assertEquals(reset.getString(R.string.str_restpwd_seven), ShadowToast.getTextOfLatestToast());
        assertEquals(0, signIn(email, NEW));
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownEmailOtherPasswordsOrAWrongCode() {
        // An unregistered e-mail brings the backend's error as a toast and leaves the send-code
        // button enabled, unlike the success path.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_email, Jobs.newEmail());
        click(forget, R.id.tv_sendcode);
        toast("This account is not registered");
        assertTrue(forget.findViewById(R.id.tv_sendcode).isEnabled());

        // Opened with an arbitrary code extra. The password mismatch is refused first, and then
        // the matching pair reaches the backend, which rejects the code, so the screen stays open.
        ResetPwdActivity reset = open(ResetPwdActivity.class, new Intent().putExtra("code", "000000"));
        type(reset, R.id.et_password, NEW);
        type(reset, R.id.et_password_again, NEW + "x");
        click(reset, R.id.tv_send);
        // No wait is needed here: the mismatch toast is already the latest one right after the
        // click.
        assertEquals(reset.getString(R.string.str_restpwd_six), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password_again, NEW);
        click(reset, R.id.tv_send);
        toast("Wrong verification code");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void resetsAPasswordFromTheEmailScreen() {
        String email = Jobs.signedIn().getEmail();
        ResetPwdEmailActivity byEmail = open(ResetPwdEmailActivity.class, null);
        type(byEmail, R.id.et_account, email);
        click(byEmail, R.id.tv_get_code);
        toast(byEmail.getString(R.string.str_captcha_send));
        type(byEmail, R.id.et_dynamic_code, Jobs.code(email));
        assertTrue(byEmail.findViewById(R.id.tv_confirm).isEnabled());
        click(byEmail, R.id.tv_confirm);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(byEmail).getNextStartedActivity());
        type(reset, R.id.et_new_pwd, NEW);
        type(reset, R.id.et_retype_pwd, NEW);
        click(reset, R.id.tv_change);
        until(reset::isFinishing);
        assertEquals(0, signIn(email, NEW));
    }

    @Test
    public void phoneScreenSendsAnSmsCodeToTheBoundNumberUpToFiveADay() {
        Jobs.signedIn();
        // A suffix from 1000 to 9999 gives a new 11-digit US number, such as 12125554321, so
        // repeated runs are unlikely to reuse a bound number.
        String phone = "1212555" + (1000 + new Random().nextInt(9000));
        Jobs.Replies replies = new Jobs.Replies();
        // The number is bound to the signed-in account through the API, with an SMS captcha,
        // before the phone reset screen opens.
        INetRequestImp.getInstance().reqBindInfoCaptcha("", phone, "US", replies);
        assertEquals(0, replies.next().getCode());
        INetRequestImp.getInstance().reqSetPhoneNumber(phone, PASSWORD, Jobs.code(phone), replies);
        assertEquals(0, replies.next().getCode());

        ResetPwdPhoneActivity byPhone = open(ResetPwdPhoneActivity.class, null);
        type(byPhone, R.id.et_account, "+" + phone);
        click(byPhone, R.id.tv_get_code);
        toast(byPhone.getString(R.string.str_captcha_send));
        String code = Jobs.code(phone);
        type(byPhone, R.id.et_dynamic_code, code);
        click(byPhone, R.id.tv_confirm);
        assertEquals(code, shadowOf(byPhone).getNextStartedActivity().getStringExtra("key_intent_captcha_code"));

        // Adding five to the SMS captcha count pushes it past what the screen allows, so the next
        // tap shows the exceed hint at once, with no wait.
        for (int i = 0; i < 5; i++) {
            NumberManage.addSmsCaptchaCount();
        }
        click(byPhone, R.id.tv_get_code);
        assertEquals(byPhone.getString(R.string.str_sms_captcha_exceed_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesThePassword() {
        AccountBean me = Jobs.signedIn();
        PwdChangeActivity change = open(PwdChangeActivity.class, null);
        type(change, R.id.et_old_pwd, "wrong11");
        type(change, R.id.et_new_pwd, NEW);
        type(change, R.id.et_retype_pwd, NEW + "x");
        click(change, R.id.tv_change);
        // Mismatched new passwords are caught without the backend, and the hint is shown in a text
        // view rather than a toast.
        assertEquals(change.getString(R.string.str_passwords_retype_hint), text(change, R.id.tv_retype_hint));
        type(change, R.id.et_retype_pwd, NEW);
        click(change, R.id.tv_change);
        // With the new passwords matching but the old one wrong, the backend's error comes back as
        // a toast.
        toast("Wrong password");
        type(change, R.id.et_old_pwd, PASSWORD);
        click(change, R.id.tv_change);
        until(change::isFinishing);
        assertEquals(0, signIn(me.getEmail(), NEW));
    }

    @Test
    public void myAccountShowsTheUidAndEmail() {
        AccountBean me = Jobs.signedIn();
        MainActivity main = main();
        // The second bottom-bar item opens the page that holds the my-account row. Idling the main
        // looper lets that switch finish before the row is looked up.
        main.findViewById(R.id.navigation_bar_item2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rlt_myaccount).performClick();
        MyAccountActivity account = open(MyAccountActivity.class, next(main));
        assertEquals(me.getSip(), text(account, R.id.tv_myaccount));
        assertEquals(me.getEmail(), text(account, R.id.tv_email));
    }

    @Test
    public void bindsAnEmailFromMyAccount() throws Exception {
        String taken = Jobs.signedIn().getEmail();
        Jobs.Replies replies = new Jobs.Replies();
        // A device account, signed up without an e-mail, becomes the saved account, so my-account
        // shows the unbound text.
        INetRequestImp.getInstance().reqSignUp(replies);
        AccountBean device = replies.next().getData();
        AccountManage.getInstance().updateAccount(device);
        MyAccountActivity account = open(MyAccountActivity.class, null);
        assertEquals(account.getString(R.string.str_myaccount_unbind_email), text(account, R.id.tv_email));
        click(account, R.id.rlt_bind_email);
        BindEmailActivity bind = open(BindEmailActivity.class, shadowOf(account).getNextStartedActivity());
        // Three cases run in order. A malformed address is refused without the backend, and an
        // address another account already uses is refused by the backend. A new address is saved,
        // closes the screen, and updates both the still-open my-account screen and the backend's
        // user info.
        type(bind, R.id.et_email, "not-an-email");
        click(bind, R.id.tv_title_save);
        assertEquals(bind.getString(R.string.str_enter_email_hint), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_email, taken);
        click(bind, R.id.tv_title_save);
        toast("This e-mail is already registered");

        String email = Jobs.newEmail();
        type(bind, R.id.et_email, email);
        click(bind, R.id.tv_title_save);
        until(bind::isFinishing);
        assertEquals(email, text(account, R.id.tv_email));
        assertEquals(email, backend.call("user/getInfo", device.getToken(), new JSONObject()).getJSONObject("data").getString("email"));
    }

    @Test
    public void logsOutOfAnEmailOrAGoogleAccount() {
        // Login types 1 and 5 are each tried on a newly signed-in account. Both must end on the
        // login screen, with the settings screen finishing and no saved login.
        for (int loginType : new int[]{1, 5}) {
            AccountBean me = Jobs.signedIn();
            me.setLoginType(loginType);
            AccountManage.getInstance().updateAccount(me);
            SettingTwoActivity settings = open(SettingTwoActivity.class, null);
            click(settings, R.id.tv_login_out);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            assertTrue(settings.isFinishing());
            assertFalse(AccountManage.getInstance().isLogin());
        }
    }

    @Test
    public void signingInElsewhereLogsThisDeviceOut() throws Exception {
        AccountBean me = Jobs.signedIn();
        MainActivity main = main();
        // Unlike main() on its own, the service is created here, which starts the TCP login the
        // next line waits for.
        service.create();
        until(() -> backend.online(me.getSip()));
        // A second sign-in for the same e-mail from another device id, made directly on the
        // backend, is what must push this device off.
        backend.call("user/signIn2/", null, new JSONObject().fluentPut("accountType", "1").fluentPut("accountId", me.getEmail())
                .fluentPut("password", PASSWORD).fluentPut("deviceId", "elsewhere"));
        Intent login = next(main);
        // The intent carries a marker extra whose value equals its key. LoginActivity, built with
        // that intent, must show the LoginOutDialog.
        assertEquals("intent_login_type", login.getStringExtra("intent_login_type"));
        assertTrue(main.isFinishing());
        open(LoginActivity.class, login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginOutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSessionEndedBeforeTheTcpLoginLogsOut() {
        AccountBean me = Jobs.signedIn();
        MainActivity main = main();
        assertEquals(0, signIn(me.getEmail(), PASSWORD)); // the saved token is stale now
        NettyClient.getInstance().disconnect(); // a session other tests' services opened before
        service.create();
        // Creating the service with a stale token must send the app to login, and the sip must not
        // be online on the backend.
        assertEquals("intent_login_type", next(main).getStringExtra("intent_login_type"));
        assertFalse(backend.online(me.getSip()));
    }
}
