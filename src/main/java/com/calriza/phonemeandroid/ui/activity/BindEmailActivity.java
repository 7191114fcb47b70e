/*
 * The back label closes the screen and the save label calls bindEmail with the typed address. The
 * format is checked locally first, then the request is sent, and the reply is handled on the UI
 * thread by handlerBindEmailBack.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.BindEmailSuccessBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定邮箱
 * Save sends the typed address to user/setEmail/. On code 0 the saved account takes the address,
 * BindEmailSuccessBean tells MyAccountActivity to redraw, and the screen closes.
 */
public class BindEmailActivity extends BaseActivity {

    @BindView(R.id.tv_title_back)
    TextView mTvTitleBack;
    @BindView(R.id.tx_title_title)
    TextView mTxTitleTitle;
    @BindView(R.id.tv_title_save)
    TextView mTvTitleSave;
    @BindView(R.id.et_email)
    EditText mEtEmail;

    @Override
    public int getLayout() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initialize() {
        mTxTitleTitle.setText(R.string.str_bind_email);
        mTvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvTitleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first keeps leading or trailing spaces from failing the format check or
                // being saved.
                bindEmail(mEtEmail.getText().toString().trim());
            }
        });
    }

    private void bindEmail(String email) {
        // A bad format returns before the loading view and the request, so nothing is sent.
        if (!DataUtils.emailFormat(email)) {
            ToastUtil.show(R.string.str_enter_email_hint);
            return;
        }
        showLoading();
        NetRequestContract.getInstance().bindEmail(email, new Back<String>() {
            @Override
            public void onBack(ResponseBean<String> back) {
                // The reply may come on another thread; views and finish are used only on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The checked address is passed along so the reply handler stores the same
                        // value that was sent.
                        handlerBindEmailBack(back, email);
                    }
                });
            }
        });
    }

    private void handlerBindEmailBack(ResponseBean<String> back, String email) {
        hideLoading();
        if (back.getCode() == 0) {
            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            // With no saved account, nothing is updated locally, but the event is still posted and
            // the screen still closes.
            if (accountBean != null) {
                accountBean.setEmail(email);
                AccountManage.getInstance().updateAccount(accountBean);
            }
            EventBus.getDefault().post(new BindEmailSuccessBean());
            finish();
        } else {
            // On failure the screen stays open with the server message so the address can be
            // changed.
            ToastUtil.show(back.getMsg());
        }
    }
}
