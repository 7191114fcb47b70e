/*
 * Sets a new password using a code taken from the launching intent's "code" extra. ButterKnife
 * @BindView fields supply the views, and they must be bound before initialize, which uses mTvSend
 * at once. The send button's listener checks both fields in order and shows a toast on the first
 * failure. After that it calls INetRequestImp.resetPassword. Its callback goes to the UI thread,
 * and on code 0 it finishes ForgetPasswordActivity and this screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.SendSignUpCaptchaBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.utils.ToastUtil;

public class ResetPwdActivity extends BaseTitleActivity {

    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_code_des)
    TextView mTvCodeDes;
    @BindView(R.id.et_password_again)
    EditText mEtPasswordAgain;
    @BindView(R.id.llt_code)
    LinearLayout mLltCode;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    /**
     * Extra key for the reset code, read on each send click.
     */
    private String CODE = "code";

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(getString(R.string.str_login_account_thirteen));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initialize() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so " ab " and "ab" count as equal and a field of only
                // spaces counts as empty.
                String pwd = mEtPassword.getText().toString().trim();
                String pwd1 = mEtPasswordAgain.getText().toString().trim();
                // Checks run in a fixed order: first field empty, second field empty, then
                // mismatch; only the first failure is reported.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(R.string.str_restpwd_two);
                    return;
                }
                if (TextUtils.isEmpty(pwd1)) {
                    ToastUtil.show(R.string.str_restpwd_four);
                    return;
                }
                if (!pwd.equals(pwd1)) {
                    ToastUtil.show(R.string.str_restpwd_six);
                    return;
                }
                // The code is re-read from the intent on each click; it is null if the extra was
                // never set.
                INetRequestImp.getInstance().resetPassword(getIntent().getStringExtra(CODE), pwd, new Back<SendSignUpCaptchaBean>() {
                    @Override
                    public void onBack(ResponseBean<SendSignUpCaptchaBean> backBean) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 means success; otherwise the message is shown and the
                                // screen stays open.
                                if (backBean.getCode() == 0) {
                                    ToastUtil.show(R.string.str_restpwd_seven);
                                    ActivityStack.getInstance().finishActivity(ForgetPasswordActivity.class);
                                    finish();
                                } else {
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
}
