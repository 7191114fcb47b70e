/*
 * Shows the saved account's SIP id and its bound email, or a placeholder string when no email is
 * bound, and opens the bind-email screen when that row is tapped. From initialize until onDestroy
 * it listens on the event bus for BindEmailSuccessBean, then re-reads the saved account to refresh
 * both fields.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.BindEmailSuccessBean;
import com.calriza.phonemeandroid.manager.AccountManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends BaseTitleActivity {
    @BindView(R.id.tv_myaccount)
    TextView mTvMyaccount;
    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.rlt_bind_email)
    RelativeLayout mRltBindEmail;
    @BindView(R.id.tv_email)
    TextView mTvEmail;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_iv_my_fragment_icon_one);
    }

    @Override
    public void initialize() {
        // Registered without an isRegistered check, so initialize must run only once per instance,
        // since EventBus rejects a second registration.
        EventBus.getDefault().register(this);
        setUserData();
        initEvent();
    }

    private void setUserData() {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        // With no saved account, both text views keep their layout text.
        if (accountBean != null) {
            mTvMyaccount.setText(accountBean.getSip());
            if (TextUtils.isEmpty(accountBean.getEmail())) {
                mTvEmail.setText(getResources().getString(R.string.str_myaccount_unbind_email));
            } else {
                mTvEmail.setText(accountBean.getEmail());
            }
        }
    }

    private void initEvent() {
        mRltBindEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAccountActivity.this, BindEmailActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four annotated view fields; they are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(BindEmailSuccessBean eventAccount) {
        // Repeats setUserData's logic so the screen shows the newly bound email.
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            mTvMyaccount.setText(accountBean.getSip());
            if (TextUtils.isEmpty(accountBean.getEmail())) {
                mTvEmail.setText(getResources().getString(R.string.str_myaccount_unbind_email));
            } else {
                mTvEmail.setText(accountBean.getEmail());
            }
        }
    }
}
