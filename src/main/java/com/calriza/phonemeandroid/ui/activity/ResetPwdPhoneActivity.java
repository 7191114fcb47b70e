/*
 * Screen where the user enters a phone number, settles on a country dial code, requests an SMS
 * captcha, and then moves on to password reset with the typed code. Text watchers on the two
 * inputs set phoneAvailable and dynamicAvailable, and detectUserData enables the confirm button
 * only while both are true; when an input loses focus while invalid, its hint is shown. A captcha
 * request first checks the daily SMS limit, the typed number and the country, then disables the
 * get-code button. The network callback is posted to the UI thread, where success starts a
 * 60-second countdown that relabels and finally re-enables the button, and failure re-enables it
 * at once. The country starts as the system default and is replaced by a dial code found in the
 * typed number or by the CountryChoiceActivity result.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

/**
 * 重置密码-手机 界面
 */
public class ResetPwdPhoneActivity extends BaseTitleActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private final static String TAG = ResetPwdPhoneActivity.class.getSimpleName();

    /** 选择国家码 */
    private final static int REQ_COUNTRY_CODE = 101;

    /**
     * Tick interval in milliseconds; onTick divides the remaining milliseconds by 1000, so the
     * button label counts down in whole seconds.
     */
    private final static long INTERVAL = 1000;

    /** 获取验证码后的倒计时时长 */
    private final static long DOWN_TIMER = 1000 * 60;

    /** 国家码 */
    private TextView tvCode;
    /** 账号 */
    private EditText etAccount;
    /**
     * Hint shown for the captcha input when it loses focus without holding exactly six characters.
     */
    private TextView tvHintDynamic;

    /** 提示 */
    private TextView tvHintPhone;

    /** 动态密码：获取 */
    private TextView tvGetCode;

    /** 动态密码：验证码输入框 */
    private EditText etDynamicCode;

    /** 提交 按钮 */
    private TextView tvConfirm;

    /** 系统当前国家码 */
    private DBCountryBean currentCountry = PhoneNumUtils.getCurrentCountry();

    /** 手机号标识 */
    private boolean phoneAvailable;
    /** 验证码标识 */
    private boolean dynamicAvailable;

    @Override
    protected void setTitleBar(XTitleBar bar) {
        bar.setTitle(R.string.str_forget_password);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reset_pwd_phone;
    }

    @Override
    public void initialize() {
        tvCode = findViewById(R.id.tv_code);
        etAccount = findViewById(R.id.et_account);
        tvHintDynamic = findViewById(R.id.tv_hint_dynamic);
        tvGetCode = findViewById(R.id.tv_get_code);
        etDynamicCode = findViewById(R.id.et_dynamic_code);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvHintPhone = findViewById(R.id.tv_phone_hint);

        tvCode.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        etAccount.setOnFocusChangeListener(this);
        etDynamicCode.setOnFocusChangeListener(this);

        etAccount.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable text) {
                String num = text.toString();
                // Any non-empty text counts as a usable number; the format is not checked here.
                phoneAvailable = !TextUtils.isEmpty(num);
                LogUtils.d(TAG, "EMAIL = " + num + " Available = " + phoneAvailable);

                // Runs on every edit so the confirm button follows both flags; for example,
                // deleting the last character clears phoneAvailable and disables confirm.
                detectUserData();
                if (phoneAvailable)
                    tvHintPhone.setVisibility(View.INVISIBLE);

                // When PhoneNumUtils finds a dial code in the typed text, the country follows it,
                // replacing the default or an earlier pick from the chooser.
                NumberFabric abric = PhoneNumUtils.extractNumFabric(num);
                if (abric != null) {
                    if (!TextUtils.isEmpty(abric.getCode())) {
                        currentCountry = PhoneNumUtils.getCountryByCode(abric.getCode());
                        setCountryData();
                    }
                }
            }
        });

        etDynamicCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable text) {
                // Exactly six characters is valid; both five and seven characters leave confirm
                // disabled.
                dynamicAvailable = text.toString().length() == 6;
                LogUtils.d(TAG, "EMAIL length = " + text.length() + " Available = " + dynamicAvailable);
                detectUserData();

                if (dynamicAvailable)
                    tvHintDynamic.setVisibility(View.INVISIBLE);
            }
        });

        // Starts with the get-code button enabled and labelled, and tvCode showing the default
        // country's dial code.
        setGetCodeEnabled(true, 0);
        setCountryData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code: {/** 获取 */
                reqSendCaptcha();
            }
            break;
            case R.id.tv_confirm: {
                // Only the captcha text is handed to ResetPasswordActivity.
                ResetPasswordActivity.startResetPassword(mContext, etDynamicCode.getText().toString());
            } break;
            case R.id.tv_code: {/** 选择国家码 */
                startActivityForResult(new Intent(mContext, CountryChoiceActivity.class), REQ_COUNTRY_CODE);
            }
            break;
            default:
                break;
        }
    }

    /** 获取动态密码 */
    private void reqSendCaptcha() {
        // The daily SMS cap is checked first, so an exceeded limit shows its toast even when the
        // number field is empty.
        if (NumberManage.todayExceedFiveSms()){
            ToastUtil.show(R.string.str_sms_captcha_exceed_hint);
            return;
        }
        String temp = etAccount.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            ToastUtil.show(R.string.str_number_not_empty);
            return;
        }
        NumberFabric numberFabric = PhoneNumUtils.extractNumFabric(temp);

        // A null country or an empty dial code blocks the request, however the typed number was
        // parsed.
        if (currentCountry == null || TextUtils.isEmpty(currentCountry.getCountryCode())) {
            ToastUtil.show(R.string.str_enter_counter_hint);
            return;
        }

        // The sent number is the dial code followed directly by numberFabric's number, with no
        // plus sign or separator; for example, "86" and "13800000000" give "8613800000000".
        temp = currentCountry.getCountryCode() + numberFabric.getNumber();

        // The country is looked up again by its dial code to get the ISO code sent with the
        // request.
        String countryCode = PhoneNumUtils.getCountryByCode(currentCountry.getCountryCode()).getIso();

        // Disabling the button before the request stops further taps from sending more captcha
        // requests while waiting; either handlerSendCaptchaBack or the countdown enables it again.
        tvGetCode.setEnabled(false);
        NetRequestContract.getInstance().reqSendCaptcha("", temp, countryCode, new Back<String>() {
            @Override
            public void onBack(final ResponseBean<String> backBean) {
                // Responses arriving after the activity is finishing are dropped; runOnUiThread
                // keeps the view updates in handlerSendCaptchaBack on the main thread, whichever
                // thread delivers the callback.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "handlerSendCaptchaBack = back" + backBean);
                            handlerSendCaptchaBack(backBean);
                        }
                    });
                }
            }
        });
    }

    private void handlerSendCaptchaBack(ResponseBean<String> bean) {
        // Code 0 means success; only then does the countdown start and the send count toward the
        // daily limit.
        if (bean.getCode() == 0) {
            ToastUtil.show(R.string.str_captcha_send);
            smsDownTimer.start();
            NumberManage.addSmsCaptchaCount();
        } else {
            ToastUtil.show(bean.getMsg());
            // onFinish is called directly to re-enable the button right away, and cancel then
            // stops any countdown still running.
            smsDownTimer.onFinish();
            smsDownTimer.cancel();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        /** 失去焦点 */
        if (hasFocus)
            return;

        switch (v.getId()) {
            case R.id.et_account: {
                if (!phoneAvailable) {
                    tvHintPhone.setVisibility(View.VISIBLE);
                }
            } break;
            case R.id.et_dynamic_code: {
                if (!dynamicAvailable) {
                    tvHintDynamic.setVisibility(View.VISIBLE);
                }
            } break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled chooser, leaves the current country unchanged.
        if (resultCode == Activity.RESULT_OK) {//选择国家码返回
            switch (requestCode) {
                case REQ_COUNTRY_CODE: {
                    currentCountry = (DBCountryBean) data.getSerializableExtra(CountryChoiceActivity.KEY_COUNTRY_CODE);
                    setCountryData();
                }
                break;
                default:
                    break;
            }
        }
    }

    /** 获取验证码成功后的倒计时 */
    private CountDownTimer smsDownTimer = new CountDownTimer(DOWN_TIMER, INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 59500 ms remaining shows "59s".
            setGetCodeEnabled(false, millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            setGetCodeEnabled(true, 0);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from updating views after the activity is destroyed.
        smsDownTimer.cancel();
        super.onDestroy();
    }

    private void setCountryData() {
        // A null country leaves the previous dial-code label in place.
        if (currentCountry != null)
            tvCode.setText("+" + currentCountry.getCountryCode());
    }

    /** 设置是否可用,倒计时更改 */
    private void setGetCodeEnabled(boolean enable, long second) {
        tvGetCode.setEnabled(enable);
        if (enable)
            tvGetCode.setText(R.string.str_get_code);
        else
            tvGetCode.setText(second + "s");
    }

    private void detectUserData() {
        if (phoneAvailable && dynamicAvailable) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
    }
}
