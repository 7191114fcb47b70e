/*
 * Password change form with old, new and retyped fields. Each field's text watcher stores the
 * DataUtils.pwdFormat result in a flag, hides that field's hint once the text is valid, and calls
 * detectUserData, which enables the change button only while all three flags are true. Gaining
 * focus on a field that is still invalid shows its hint. Tapping change first checks that the new
 * and retyped texts match, then sends reqChangePwd through NetRequestContract. The result is
 * handled on the UI thread.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.text.Editable;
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
import com.calriza.phonemeandroid.utils.ToastUtil;

public class PwdChangeActivity extends BaseTitleActivity implements
        View.OnFocusChangeListener, View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etRetypePwd;
    private TextView tvChange;
    private TextView tvHintOld;
    private TextView tvHintNew;
    private TextView tvHintRepeat;

    // 密码格式检测结果
    private boolean oldAvailable = false;
    /**
     * The flags record only format checks. Equality of the new and retyped passwords is checked in
     * changePassword at submit time.
     */
    private boolean newAvailable = false;
    private boolean repeatAvailable = false;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_change_password);
    }

    @Override
    public void initialize() {
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etRetypePwd = findViewById(R.id.et_retype_pwd);
        tvHintOld = findViewById(R.id.tv_old_pwd_hint);
        tvHintNew = findViewById(R.id.tv_new_pwd_hint);
        tvHintRepeat = findViewById(R.id.tv_retype_hint);
        tvChange = findViewById(R.id.tv_change);

        etOldPwd.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
        etRetypePwd.setOnFocusChangeListener(this);

        tvChange.setOnClickListener(this);

        // The watcher re-evaluates on every edit. Hints are only hidden here and are shown again
        // only by onFocusChange or a mismatch on submit.
        etOldPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                oldAvailable = DataUtils.pwdFormat(editable.toString());
                detectUserData();
                if (oldAvailable) {
                    tvHintOld.setVisibility(View.INVISIBLE);
                }
            }
        });

        etNewPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                newAvailable = DataUtils.pwdFormat(editable.toString());
                detectUserData();
                if (newAvailable) {
                    tvHintNew.setVisibility(View.INVISIBLE);
                }
            }
        });

        etRetypePwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                repeatAvailable = DataUtils.pwdFormat(editable.toString());
                detectUserData();
                if (repeatAvailable) {
                    tvHintRepeat.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Enables the button only when all three format flags hold. The isEnabled checks skip
     * redundant setEnabled calls.
     */
    private void detectUserData() {
        if (oldAvailable && newAvailable && repeatAvailable) {
            if (!tvChange.isEnabled()) {
                tvChange.setEnabled(true);
            }
        } else {
            if (tvChange.isEnabled()) {
                tvChange.setEnabled(false);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pwd_change;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; hints appear only when a field gains focus.
        if (!hasFocus) {
            return;
        }
        switch (v.getId()) {
            case R.id.et_old_pwd:
                if (!oldAvailable) {
                    tvHintOld.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_new_pwd:
                if (!newAvailable) {
                    tvHintNew.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_retype_pwd:
                if (!repeatAvailable) {
                    tvHintRepeat.setVisibility(View.VISIBLE);
                    // The text is reset here because changePassword may have replaced it with the
                    // mismatch message.
                    tvHintRepeat.setText(R.string.str_enter_pwd_hint);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            changePassword();
        }
    }

    private void changePassword() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String retypePwd = etRetypePwd.getText().toString();
        // For example, "abc123" and "abc124" can both pass the format check yet stop here. No
        // request is sent, and the loading view is never shown.
        if (!newPwd.equals(retypePwd)) {
            tvHintRepeat.setVisibility(View.VISIBLE);
            tvHintRepeat.setText(R.string.str_passwords_retype_hint);
            return;
        }
        showLoading();
        // The Back callback is moved onto the UI thread before it touches views or the loading
        // indicator.
        NetRequestContract
                .getInstance()
                .reqChangePwd(oldPwd, newPwd, new Back<String>() {
                    @Override
                    public void onBack(final ResponseBean<String> backBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlerChangePwdBack(backBean);
                            }
                        });

                    }
                });
    }

    /**
     * Code 0 means success and closes the screen. Any other code shows the server's msg and keeps
     * the form open for another try.
     */
    private void handlerChangePwdBack(ResponseBean<String> backBean) {
        hideLoading();
        if (backBean.getCode() == 0) {
            ToastUtil.show(R.string.str_pwd_change_success_hint);
            finish();
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }
}
