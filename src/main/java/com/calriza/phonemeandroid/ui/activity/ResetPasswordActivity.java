/*
 * Collects a new password twice and submits it with a captcha that arrives in the launching
 * intent. Text watchers on both fields recompute newAvailable and repeatAvailable, and
 * detectUserData enables the change button only when both are true. Focus handlers show a field's
 * hint when it gains focus while still invalid. A click runs resetPwd, whose network callback is
 * moved onto the UI thread. On success it finishes ResetPwdEmailActivity and ResetPwdPhoneActivity
 * through ActivityStack, then this screen. Start it through startResetPassword so the captcha
 * extra is present.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.ActivityStack;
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
 * 重置密码 - 在提交验证码界面
 */
public class ResetPasswordActivity extends BaseTitleActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    private EditText etNewPwd, etRetypePwd;
    private TextView tvHintNew, tvHintRepeat;
    /**
     * Both start false, and detectUserData runs only from the text watchers, so the button's state
     * before any typing comes from the layout.
     */
    private boolean newAvailable = false, repeatAvailable = false;
    private TextView tvChange;
    /**
     * Replaced in initialize by the intent extra; getStringExtra returns null when the extra is
     * absent, so this empty default does not survive that case.
     */
    private String captcha = "";
    private static final String KEY_INTENT_CAPTCHA_CODE = "key_intent_captcha_code";

    @Override
    public int getLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_forget_password);
    }

    @Override
    public void initialize() {
        etNewPwd = findViewById(R.id.et_new_pwd);
        etRetypePwd = findViewById(R.id.et_retype_pwd);
        tvHintNew = findViewById(R.id.tv_new_pwd_hint);
        tvHintRepeat = findViewById(R.id.tv_retype_hint);
        tvChange = findViewById(R.id.tv_change);
        tvChange.setOnClickListener(this);
        etNewPwd.setOnFocusChangeListener(this);
        etRetypePwd.setOnFocusChangeListener(this);

        etNewPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                // Only the format rule is applied here; equality with the retyped value is judged
                // by the other watcher.
                newAvailable = DataUtils.pwdFormat(s.toString());
                detectUserData();
                // The hint is only hidden here; onFocusChange shows it again when the field gains
                // focus while still invalid.
                if (newAvailable)
                    tvHintNew.setVisibility(View.INVISIBLE);
            }
        });
        etRetypePwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                String pwdNew = etNewPwd.getText().toString();
                // Needs both the format rule and an exact match with the current new password,
                // e.g. new "abc123" and retype "abc12" gives false, and "abc123" gives true if
                // pwdFormat accepts it.
                repeatAvailable = DataUtils.pwdFormat(s.toString()) && pwdNew.equals(s.toString());
                detectUserData();
                if (repeatAvailable)
                    tvHintRepeat.setVisibility(View.INVISIBLE);
            }
        });

        // The captcha is read once here and reused for every submit from this screen.
        captcha = getIntent().getStringExtra(KEY_INTENT_CAPTCHA_CODE);
    }

    /**
     * 提交重置密码的请求
     */
    private void resetPwd() {
        String pwdNew = etNewPwd.getText().toString();
        String pwdRetype = etRetypePwd.getText().toString();
        // The fields are compared again because repeatAvailable is refreshed only when the retype
        // field changes, so editing the first field afterwards can leave it stale.
        if (!pwdNew.equals(pwdRetype)) {
            ToastUtil.show(R.string.str_passwords_retype_hint);
            return;
        }
        // The matching hideLoading is in handlerResetPwdBack, which runs for both success and
        // error responses.
        showLoading();
        NetRequestContract.getInstance().reqResetPassword(captcha, pwdNew, new Back<JSONObject>() {
            @Override
            public void onBack(ResponseBean<JSONObject> back) {
                LogUtils.d(TAG, "resetPwd = " + back);
                // handlerResetPwdBack touches views and shows toasts, so it runs through
                // runOnUiThread, which runs at once on the UI thread and posts the work otherwise.
                ResetPasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerResetPwdBack(back);
                    }
                });
            }
        });
    }

    /**
     * 处理重置密码请求返回结果
     */
    private void handlerResetPwdBack(ResponseBean<JSONObject> back) {
        hideLoading();
        // A code of 0 means success; any other code shows the server's message and leaves the user
        // on this screen to retry.
        if (back.getCode() == 0) {
            ToastUtil.show(R.string.str_pwd_change_success_hint);
            // Closing the earlier reset screens before finishing keeps the user from going back
            // into a flow that is already complete.
            ActivityStack.getInstance().finishActivity(ResetPwdEmailActivity.class);
            ActivityStack.getInstance().finishActivity(ResetPwdPhoneActivity.class);
            finish();
        } else {
            ToastUtil.show(back.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            resetPwd();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when a field gains focus; losing focus changes nothing.
        if (!hasFocus)
            return;
        switch (v.getId()) {
            case R.id.et_new_pwd:
                if (!newAvailable) {
                    tvHintNew.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_retype_pwd:
                if (!repeatAvailable) {
                    tvHintRepeat.setVisibility(View.VISIBLE);
                    // The retype hint text is set every time it is shown.
                    tvHintRepeat.setText(R.string.str_enter_pwd_hint);
                }
                break;
        }
    }

    /**
     * The isEnabled checks skip setEnabled calls when the button is already in the wanted state.
     */
    private void detectUserData() {
        if (newAvailable && repeatAvailable) {
            if (!tvChange.isEnabled())
                tvChange.setEnabled(true);
        } else {
            if (tvChange.isEnabled())
                tvChange.setEnabled(false);
        }
    }

    /**
     * Puts the captcha under the key that initialize reads back.
     */
    public static void startResetPassword(Context context, String captcha) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(KEY_INTENT_CAPTCHA_CODE, captcha);
        context.startActivity(intent);
    }
}
