/*
 * Runs a login screen with two modes, sign-in and sign-up, which two tabs switch by toggling views
 * and the signType field. The main button checks the trimmed email and password, then either calls
 * signIn2 and routes to MainActivity or SplashphonemeActivity, or passes the fields and entered
 * code to VerificationActivity. The send-code button requests a captcha and starts a 60-second
 * countdown. The Google button launches the Google sign-in intent; onActivityResult passes the
 * account to reqAllianceLogin, which signs in with its id. Server callbacks are posted to the UI
 * thread before they touch views.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.SendSignUpCaptchaBean;
import com.calriza.phonemeandroid.dialogs.LoginOutDialog;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

public class LoginActivity extends BaseTitleActivity {
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent;
     * onActivityResult signs in only for a result carrying this value together with RESULT_OK.
     */
    private static final int RC_SIGN_IN = 101;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_sign_up)
    TextView mTvSignUp;
    @BindView(R.id.tv_google_account)
    TextView mTvGoogleAccount;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.llt_one)
    LinearLayout mLltOne;


    @BindView(R.id.tv_google_account_login)
    LinearLayout mTvGoogleAccountLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_code_des)
    TextView mTvCodeDes;
    @BindView(R.id.llt_code)
    LinearLayout mLltCode;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    Button mTvSendCode;

    /**
     * Current mode, read by the switch in the login button's listener. It starts equal to
     * SIGN_IN_TYPE, so the screen opens in sign-in mode, and only the two tab listeners change it.
     */
    private String signType= "sign_in_type";
    /**
     * These must stay final with literal initializers: the switch on signType uses them as case
     * labels, and Java requires case labels to be constant expressions.
     */
    private final String SIGN_IN_TYPE= "sign_in_type";
    private final String SIGN_UP_TYPE= "sign_up_type";

    /**
     * Extra keys for VerificationActivity: EMAIL, PASSWORD and CODE carry entered values, and the
     * SIGN_UP extra holds the ACCOUNTID value for the email sign-up path or the GOOGLE value for
     * the Google path.
     */
    public String EMAIL="email";
    public String PASSWORD="password";
    public String CODE="code";
    public String GOOGLEID="googleid";
    public String SIGN_UP="sign_up";
    public String GOOGLE="google";
    public String ACCOUNTID="accountid";

    /**
     * Counts down 60 seconds in 1-second ticks once a captcha is sent. With 42,300 ms left the
     * label reads "42s", because the long division truncates. The null checks cover ticks after
     * the view fields are cleared, and onFinish re-enables the button and restores its label.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvSendCode != null) {
                mTvSendCode.setText((millisUntilFinished / 1000) + "s");
            }

        }

        @Override
        public void onFinish() {
            if (mTvSendCode != null) {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText(R.string.str_login_account_fifteen);
            }

        }
    };

    private static final String KEY_ACCOUNT_DATA = "key_account_data";
    /**
     * Asks ActivityManager for at most 100 running services. It returns true when a service's
     * component class name equals className exactly, and false when none match.
     */
    public static boolean isServiceRunning(String className,Context context){
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : am.getRunningServices(100)){
            String bizClassName=runningServiceInfo.service.getClassName();
            if (bizClassName.equals(className)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {

    }

    @Override
    public void initialize() {
        App.autoLogin="0";
        initEvent();

        isServiceRunning("com.calriza.phonemeandroid.service.ConnectionService",LoginActivity.this);
        // Closes any Netty connection when the login screen initializes.
        NettyClient.getInstance().disconnect();
        // The logout dialog appears only when the launching intent has intent_login_type set to
        // that same string. The isEmpty check runs first, so equals is never called on a null
        // extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_login_type"))){
            if (getIntent().getStringExtra("intent_login_type").equals("intent_login_type")){
                LoginOutDialog loginOutDialog=new LoginOutDialog(LoginActivity.this);
                loginOutDialog.show();
            }
        }
    }

    private void initEvent() {
        // Sign-in tab: highlights itself and clears the sign-up tab's styling. It hides the code
        // description and code row, shows forgot-password, and sets signType so the login button
        // takes the signIn2 path.
        mTvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSignIn.setTextColor(getResources().getColor(R.color.color_0076D1));
                mTvSignIn.setBackgroundResource(R.drawable.bg_sgin_in_select);
                mLltOne.setBackgroundResource(R.drawable.bg_sign_in_two);

                mTvSignUp.setTextColor(getResources().getColor(R.color.white));
                mTvSignUp.setBackground(null);
                mTvGoogleAccount.setText(getResources().getString(R.string.str_login_account_five));
                mTvGoogleAccount.setVisibility(View.VISIBLE);

                mTvLogin.setText(getResources().getString(R.string.str_login_account_one));
                signType= SIGN_IN_TYPE;
                mTvForgetPassword.setVisibility(View.VISIBLE);
                mTvCodeDes.setVisibility(View.GONE);
                mLltCode.setVisibility(View.GONE);
                mTvGoogleAccountLogin.setVisibility(View.VISIBLE);
            }
        });

        // Sign-up tab: mirrors the sign-in listener. It shows the code description and code row,
        // hides forgot-password, and sets signType so the login button forwards to
        // VerificationActivity instead of calling the server.
        mTvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSignUp.setTextColor(getResources().getColor(R.color.color_0076D1));
                mTvSignUp.setBackgroundResource(R.drawable.bg_sgin_in_select);
                mLltOne.setBackgroundResource(R.drawable.bg_sign_in_three);

                mTvSignIn.setTextColor(getResources().getColor(R.color.white));
                mTvSignIn.setBackground(null);
                mTvGoogleAccount.setText(getResources().getString(R.string.str_login_account_twelve));
                mTvLogin.setText(getResources().getString(R.string.str_login_account_two));
                signType= SIGN_UP_TYPE;
                mTvForgetPassword.setVisibility(View.GONE);
                mTvCodeDes.setVisibility(View.VISIBLE);
                mLltCode.setVisibility(View.VISIBLE);
                mTvGoogleAccount.setVisibility(View.VISIBLE);
                mTvGoogleAccountLogin.setVisibility(View.VISIBLE);
            }
        });

        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so input made only of spaces counts as empty. It is
                // rejected with a toast before any request is made.
                String email = mEtEmail.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(email)){
                    ToastUtil.show(R.string.str_login_account_four);
                    return;
                }

                if (TextUtils.isEmpty(password)){
                    ToastUtil.show(R.string.str_login_account_seven);
                    return;
                }

                switch (signType){
                    case SIGN_IN_TYPE:
                        // Password sign-in. The reply arrives in Back.onBack and is posted to the
                        // UI thread, because the handler starts activities and shows toasts.
                        INetRequestImp.getInstance().signIn2(email, password, "1","0", new Back<AccountBean>() {
                            @Override
                            public void onBack(ResponseBean<AccountBean> backBean) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (backBean.getCode() == 0) {
                                            // The password is stored under key_user_password only
                                            // after a code 0 reply.
                                            SPUtils.putString("key_user_password",password);

                                            AccountBean entity = backBean.getData();
                                            AccountManage.getInstance().updateAccount(entity);
                                            MessageManage.getInstance().createCustomerService();
                                            // Routing: MainActivity when
                                            // isSameDeviceExceedTrialCount() is true, or else when
                                            // isHasTriedFlag() is true; otherwise
                                            // SplashphonemeActivity. A null data payload starts
                                            // nothing, yet the activity still finishes below.
                                            if (entity != null) {
                                                if (entity.isSameDeviceExceedTrialCount()) {
                                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                } else {
                                                    if (entity.isHasTriedFlag()) {
                                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                    } else {
                                                        startActivity(new Intent(LoginActivity.this, SplashphonemeActivity.class));
                                                    }
                                                }
                                            }
                                            // finish removes the login screen from the back stack,
                                            // so back navigation from the next screen does not
                                            // return here.
                                            finish();
                                        } else {
                                            ToastUtil.show(backBean.getMsg());
                                        }
                                        // hideLoading runs for both outcomes; on success it runs
                                        // after finish, which only schedules the close.
                                        hideLoading();
                                    }
                                });
                            }
                        });
                        break;
                    case SIGN_UP_TYPE:
                        // Sign-up also requires the code field. No request is sent from here; the
                        // values travel to VerificationActivity as extras.
                        String codes = mEtCode.getText().toString().trim();
                        if (TextUtils.isEmpty(codes)){
                            ToastUtil.show(R.string.str_login_account_sixteen);
                            return;
                        }
                        Intent intent1=new Intent(LoginActivity.this, VerificationActivity.class);
                        intent1.putExtra(EMAIL,email);
                        intent1.putExtra(PASSWORD,password);
                        intent1.putExtra(CODE,codes);
                        // The SIGN_UP extra carries the ACCOUNTID field's value as a marker, not
                        // an actual account id.
                        intent1.putExtra(SIGN_UP,ACCOUNTID);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });

        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });

        mTvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the email is needed to request a code; the password field is not checked on
                // this path.
                String email = mEtEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)){
                    ToastUtil.show(R.string.str_login_account_four);
                    return;
                }
                showLoading();
                INetRequestImp.getInstance().sendSignUpCaptcha(email, new Back<SendSignUpCaptchaBean>() {
                    @Override
                    public void onBack(ResponseBean<SendSignUpCaptchaBean> backBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the button is disabled and the countdown starts,
                                // which blocks repeat requests for 60 seconds. On failure the
                                // button stays enabled.
                                if (backBean.getCode() == 0) {
                                    if (mTvSendCode != null) {
                                        mTvSendCode.setEnabled(false);
                                        mCountDownTimer.start();
                                    }
                                } else {
                                    // Prefixing "" turns a null message into the text "null"
                                    // instead of passing null to the toast.
                                    ToastUtil.show("" + backBean.getMsg());
                                }
                                hideLoading();
                            }
                        });
                    }
                });
            }
        });
        mTvGoogleAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // Builds the options on each click with the default sign-in scope plus email, then
                // starts the client's intent for a result. The loading indicator stays up until
                // onActivityResult hides it.
                GoogleSignInOptions gso = new GoogleSignInOptions.
                        Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
                Intent intent = googleSignInClient.getSignInIntent();
                startActivityForResult(intent, RC_SIGN_IN);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls after the screen is gone. Nulling the field drops
        // the anonymous timer, which holds a reference to this activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the content view; the listeners in initEvent
        // dereference these fields.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult request = " + requestCode + " result = " + resultCode + " data = " + data);
        // The loading indicator shown by the Google button is hidden for every result, including
        // cancellations.
        hideLoading();
        // Any other request code, or a non-OK Google result, shows the Google login error toast
        // instead.
        if(requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the task holds a failure, which skips
                // reqAllianceLogin.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // 请求服务器登录
                reqAllianceLogin(account);
            } catch (ApiException e) {
            }
        } else {
            ToastUtil.show(R.string.str_google_login_err_hint);
        }
    }

    /**
     * 请求服务器登录
     *
     * @param account
     */
    private void reqAllianceLogin(GoogleSignInAccount account) {
        showLoading();
        // Signs in with the Google account id in the email position and an empty password. The
        // third argument is "5" here, where the password path passes "1".
        String googleId = account.getId();
        LogUtils.e("----googleId-----",""+googleId);
        INetRequestImp.getInstance().signIn2(googleId, "", "5","0",  new Back<AccountBean>() {
            @Override
            public void onBack(ResponseBean<AccountBean> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 does the same storing and routing as password sign-in, but saves
                        // no password. Code -100044 opens VerificationActivity; any other code
                        // shows the server message.
                        if (backBean.getCode() == 0){
                            AccountBean entity = backBean.getData();
                            AccountManage.getInstance().updateAccount(entity);
                            MessageManage.getInstance().createCustomerService();
                            if (entity != null) {
                                if (entity.isSameDeviceExceedTrialCount()) {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                } else {
                                    if (entity.isHasTriedFlag()) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    } else {
                                        startActivity(new Intent(LoginActivity.this, SplashphonemeActivity.class));
                                    }
                                }
                            }
                            finish();
                        } else if (backBean.getCode() == -100044) {
                            Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                            // The Google id travels under the EMAIL key, in the slot where the
                            // sign-up path puts the email, and GOOGLE marks the flow under
                            // SIGN_UP.
                            intent.putExtra(EMAIL,googleId);
                            intent.putExtra(SIGN_UP,GOOGLE);
                            startActivity(intent);

                        } else {
                            ToastUtil.show(backBean.getMsg());
                        }
                        hideLoading();
                    }
                });
            }
        });
    }
}
