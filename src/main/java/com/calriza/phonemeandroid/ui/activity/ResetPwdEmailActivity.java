/*
 * Collects an email address and a six-character code, asks the server to send that code, and
 * limits resends to once per 60 seconds. Text watchers set emailAvailable and dynamicAvailable,
 * and detectUserData enables the confirm button only when both are true. A field's hint appears
 * when it loses focus while still invalid. Confirm does not verify the code here; it passes the
 * typed text to ResetPasswordActivity. One timer object serves every get-code click, and onDestroy
 * cancels it.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

/**
 * 重置密码 - 邮箱界面
 */
public class ResetPwdEmailActivity extends BaseTitleActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = ResetPwdEmailActivity.class.getSimpleName();
    private EditText etAccount, etDynamicCode;
    private TextView tvHintEmail, tvHintDynamic;
    private TextView tvGetCode, tvConfirm;
    /**
     * Both default to false until the matching watcher runs.
     */
    private boolean dynamicAvailable, emailAvailable;
    private static final long DOWN_TIMER = 60 * 1000;
    private static final long INTERVAL = 1000;
    /**
     * 60 000 ms total with a tick every 1 000 ms; the get-code button stays disabled and shows the
     * remaining seconds until onFinish.
     */
    private CountDownTimer smsDownTimer = new CountDownTimer(DOWN_TIMER, INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, e.g. 59 400 ms left becomes 59 and the label reads "59s".
            setGetCodeEnabled(false, millisUntilFinished / INTERVAL);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its normal label once the countdown ends.
            setGetCodeEnabled(true, 0);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_reset_pwd_email;
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_forget_password);
    }

    @Override
    public void initialize() {
        etAccount = findViewById(R.id.et_account);
        etDynamicCode = findViewById(R.id.et_dynamic_code);
        tvHintEmail = findViewById(R.id.tv_email_hint);
        tvHintDynamic = findViewById(R.id.tv_hint_dynamic);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        etAccount.setOnFocusChangeListener(this);
        etDynamicCode.setOnFocusChangeListener(this);
        etAccount.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                String mail = s.toString();
                emailAvailable = DataUtils.emailFormat(mail);
                LogUtils.d(TAG, "EMAIL = " + mail + " Available = " + emailAvailable);
                detectUserData();
                if (emailAvailable)
                    tvHintEmail.setVisibility(View.INVISIBLE);
            }
        });
        etDynamicCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                // Only the length is tested and it must be exactly 6, so "12345" and "1234567" are
                // both rejected and any characters are accepted.
                dynamicAvailable = s.toString().length() == 6;
                LogUtils.d(TAG, "EMAIL code Available = " + dynamicAvailable);
                detectUserData();
                if (dynamicAvailable)
                    tvHintDynamic.setVisibility(View.INVISIBLE);
            }
        });
        // Puts the button into its enabled state with the normal label before any timer runs.
        setGetCodeEnabled(true, 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hints appear only when focus leaves a field, the opposite of ResetPasswordActivity.
        if (hasFocus) return;
        switch (v.getId()) {
            case R.id.et_account:
                if (!emailAvailable)
                    tvHintEmail.setVisibility(View.VISIBLE);
                break;
            case R.id.et_dynamic_code:
                if (!dynamicAvailable)
                    tvHintDynamic.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                reqSendCaptcha();
                break;
            case R.id.tv_confirm:
                // Whatever is typed is forwarded as the captcha; the server sees it only when the
                // next screen submits.
                ResetPasswordActivity.startResetPassword(mContext, etDynamicCode.getText().toString());
                break;
        }
    }

    /**
     * 获取邮箱验证码
     */
    private void reqSendCaptcha() {
        String mail = etAccount.getText().toString();
        // Only emptiness is checked here, so a non-empty address that fails emailFormat is still
        // sent.
        if (TextUtils.isEmpty(mail)) {
            ToastUtil.show(R.string.str_enter_email_hint);
            return;
        }
        // The countdown starts before the request, so the button stays locked for the full minute
        // even if sending fails.
        smsDownTimer.start();
        NetRequestContract.getInstance().reqSendCaptcha(mail, "", "", new Back<String>() {
            @Override
            public void onBack(ResponseBean<String> backBean) {
                LogUtils.d(TAG, "handlerSendCaptchaBack = back" + backBean);
                // Skips UI work when the response arrives after the activity has begun finishing.
                if (isFinishing()) return;
                ResetPwdEmailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerSendCaptchaBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 处理获取验证码返回结果
     */
    private void handlerSendCaptchaBack(ResponseBean<String> backBean) {
        // Code 0 confirms the code was sent; otherwise the server message is shown and the
        // countdown keeps running.
        if (backBean.getCode() == 0)
            ToastUtil.show(R.string.str_captcha_send);
        else
            ToastUtil.show(backBean.getMsg());
    }

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from touching this activity's views after it is destroyed.
        smsDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * second is used only for the disabled label; when enabled is true it is ignored.
     */
    private void setGetCodeEnabled(boolean enabled, long second) {
        tvGetCode.setEnabled(enabled);
        if (enabled)
            tvGetCode.setText(R.string.str_get_code);
        else
            tvGetCode.setText(second + "s");
    }

    /**
     * Called on every text change in either field, so the button follows the latest state of both
     * flags.
     */
    private void detectUserData() {
        if (emailAvailable && dynamicAvailable)
            tvConfirm.setEnabled(true);
        else
            tvConfirm.setEnabled(false);
    }
}
