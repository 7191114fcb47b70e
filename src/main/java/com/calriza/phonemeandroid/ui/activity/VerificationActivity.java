/*
 * Finishes a sign-up. It takes the email, password, code and sign-up kind from the launching
 * intent, reads first and last names from the form, and requires a solved slider captcha before it
 * submits. The captcha listener sets isSucces, and the submit listener checks it before calling
 * signUp2. On success it saves the password, stores the account, starts the chat service and
 * routes to MainActivity or SplashphonemeActivity. On failure it stays open with a toast.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.luozm.captcha.Captcha;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

public class VerificationActivity  extends BaseTitleActivity{
    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.et_frist_name)
    EditText mEtFristName;
    @BindView(R.id.et_last_name)
    EditText mEtLastName;
    @BindView(R.id.captCha)
    Captcha mCaptCha;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Only the captcha's onAccess sets this to true, and nothing in this class resets it. It gates
     * the submit.
     */
    private boolean isSucces = false;
    /**
     * These are the intent extra keys read on submit. SIGN_UP's value is compared with GOOGLE to
     * choose how the password is sent.
     */
    public String EMAIL ="email";
    public String PASSWORD ="password";
    public String CODE = "code";
    public String SIGN_UP="sign_up";
    public String GOOGLE = "google";
    public String ACCOUNTID = "accountid";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitleBar(XTitleBar mHeadBar) {
        mHeadBar.setTitle(getResources().getString(R.string.str_login_account_two));
    }


    @Override
    public void initialize() {

        mCaptCha.setMode(1);
        mCaptCha.setSeekBarStyle(R.drawable.po_seekbar, R.drawable.thumb);

        mCaptCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                Toast.makeText(VerificationActivity.this,getResources().getString(R.string.str_veriftion_activity_two) , Toast.LENGTH_SHORT).show();
                isSucces = true;
                return "";
            }

            @Override
            public String onFailed(int count) {
                Toast.makeText(VerificationActivity.this, getResources().getString(R.string.str_veriftion_activity_three), Toast.LENGTH_SHORT).show();
                // After a failed attempt the captcha is reset so the user can try again.
                // onMaxFailed does nothing here.
                mCaptCha.reset(false);
                return "";
            }

            @Override
            public String onMaxFailed() {
                return "";
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = getIntent().getStringExtra(EMAIL);
                String signUp = getIntent().getStringExtra(SIGN_UP);
                String password;
                // Google sign-up sends an empty password. Every other kind sends the PASSWORD
                // extra.
                if(getIntent().getStringExtra(SIGN_UP).equals(GOOGLE)){
                    password = "";
                }else {
                    password = getIntent().getStringExtra(PASSWORD);
                }
                String signCode = getIntent().getStringExtra(CODE);
                String firstName = mEtFristName.getText().toString().trim();
                String lastName = mEtLastName.getText().toString().trim();

                // 未通过滑块验证时不提交
                if (!isSucces){
                    ToastUtil.show(getString(R.string.str_sign_up_seven));
                    return;
                }
                showLoading();
                // The sip stored under key_user_sip, or an empty string if unset, is sent with the
                // sign-up.
                String sip = SPUtils.getString("key_user_sip", "");

                // password is assigned in two branches, so it is not effectively final. This copy
                // lets the anonymous callback capture it.
                final String finalPassword = password;
                INetRequestImp.getInstance().signUp2(email, password, firstName, lastName, signCode,signUp,sip, new Back<AccountBean>() {
                    @Override
                    public void onBack(ResponseBean<AccountBean> backBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (backBean.getCode() == 0) {
                                    // Saving the password lets SplashActivity's email auto-login
                                    // (type 1) sign in on the next launch. For Google sign-up an
                                    // empty string is stored.
                                    SPUtils.putString("key_user_password",finalPassword);
                                    AccountBean data = backBean.getData();
                                    //获得账号
                                    AccountManage.getInstance().updateAccount(data);

                                    //创建聊天服务
                                    MessageManage.getInstance().createCustomerService();

                                    // An exceeded trial count or a set tried flag opens
                                    // MainActivity and closes any LoginActivity on the
                                    // ActivityStack. Otherwise SplashphonemeActivity opens and
                                    // LoginActivity stays open. This screen finishes in every
                                    // success case.
                                    if (data.isSameDeviceExceedTrialCount()) {
                                        //同一台设备已超过试用次数
                                        startActivity(new Intent(VerificationActivity.this, MainActivity.class));
                                        //结束已经打开的登录界面
                                        ActivityStack.getInstance().finishActivity(LoginActivity.class);
                                    }else if (data.isHasTriedFlag()) {
                                        startActivity(new Intent(VerificationActivity.this, MainActivity.class));
                                        //结束已经打开的登录界面
                                        ActivityStack.getInstance().finishActivity(LoginActivity.class);
                                    }else {
                                        startActivity(new Intent(VerificationActivity.this, SplashphonemeActivity.class));
                                    }
                                    finish();
                                } else {
                                    ToastUtil.show(backBean.getMsg());
                                }
                                // Runs for both outcomes, closing the loading shown before the
                                // request.
                                hideLoading();
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_verification;
    }


}
