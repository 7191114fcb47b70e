/*
 * Lets a user who forgot a password request an email code, then carries the email and code on to
 * the reset screen. ForgetPasswordActivity_ViewBinding fills the views from the layout, and its
 * unbind nulls them, which is why the handlers check mTvSendcode for null. The send-code button
 * calls forgetPassword. Only a success response disables that button and starts a 60-second
 * countdown that re-enables it. The confirm button checks both fields and shows a
 * ResetPasswordDialog, whose confirm starts ResetPwdActivity with the values under the EMAIL and
 * CODE keys.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.SendSignUpCaptchaBean;
import com.calriza.phonemeandroid.dialogs.ResetPasswordDialog;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.utils.ToastUtil;

public class ForgetPasswordActivity extends BaseTitleActivity {

    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.tv_code_des)
    TextView mTvCodeDes;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_sendcode)
    Button mTvSendcode;
    @BindView(R.id.llt_code)
    LinearLayout mLltCode;

    /**
     * Intent extra keys under which the email and code are put for ResetPwdActivity.
     */
    private String EMAIL = "email";
    private String CODE = "code";
    /**
     * Counts down 60 seconds in one-second ticks. The label shows whole seconds left, so 45000 ms
     * remaining reads "45s".
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards against the bound view having been cleared by unbind.
            if (mTvSendcode != null) {
                mTvSendcode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (mTvSendcode != null) {
                // When the countdown ends, the button is usable again and shows its normal label.
                mTvSendcode.setEnabled(true);
                mTvSendcode.setText(R.string.str_login_account_fifteen);
            }

        }
    };

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(getString(R.string.str_login_account_thirteen));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initialize() {
        initEvent();
    }

    private void initEvent() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                String email = mEtEmail.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(R.string.str_login_account_four);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(R.string.str_login_account_sixteen);
                    return;
                }

                // No request is made from this button. The dialog's confirm only carries the email
                // and code forward.
                ResetPasswordDialog resetPasswordDialog = new ResetPasswordDialog(ForgetPasswordActivity.this);

                resetPasswordDialog.show();
                resetPasswordDialog.getTv_confrim().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPasswordDialog.dismiss();
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPwdActivity.class);
                        intent.putExtra(EMAIL, email);
                        intent.putExtra(CODE, code);
                        startActivity(intent);
                    }
                });

            }
        });
        mTvSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEtEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(R.string.str_login_account_four);
                    return;
                }
                // Loading is shown before the request and hidden in the callback on every outcome.
                showLoading();
                INetRequestImp.getInstance().forgetPassword(email, new Back<SendSignUpCaptchaBean>() {
                    @Override
                    public void onBack(ResponseBean<SendSignUpCaptchaBean> backBean) {
                        // The result is applied on the UI thread because it changes views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (backBean.getCode() == 0) {

                                    if (mTvSendcode != null) {
                                        // The button is disabled before the countdown starts,
                                        // which blocks repeat sends until onFinish re-enables it.
                                        mTvSendcode.setEnabled(false);
                                        mCountDownTimer.start();
                                    }
                                } else {
                                    // Prefixing "" turns a null message into the text "null"
                                    // rather than passing null to the toast.
                                    ToastUtil.show("" + backBean.getMsg());
                                }
                                hideLoading();
                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks and the onFinish call after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
