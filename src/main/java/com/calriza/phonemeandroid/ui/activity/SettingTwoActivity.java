/*
 * Second settings screen with rows for language, SMS settings and call recording, plus a log-out
 * action. Views come from ButterKnife, bound in onCreate just after super.onCreate, and initialize
 * attaches the click listeners. Log-out clears the saved account, opens LoginActivity, finishes
 * MainActivity through ActivityStack and finishes this screen. Accounts with login type 5 first
 * sign out of Google Sign-In and run that cleanup only when the sign-out task completes.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.AccountManage;

public class SettingTwoActivity extends BaseTitleActivity {

    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.rlt_language_setting)
    RelativeLayout mRltLanguageSetting;
    @BindView(R.id.rlt_set_sms)
    RelativeLayout mRltSetSms;
    @BindView(R.id.rlt_call_recording)
    RelativeLayout mRltCallRecording;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife pairs this activity with SettingTwoActivity_ViewBinding, which assigns the
        // @BindView fields below.
        ButterKnife.bind(this);
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_iv_my_fragment_icon_five);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting_two;
    }

    @Override
    public void initialize() {
        mRltLanguageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingTwoActivity.this, LanguageActivity.class);
                startActivity(intent);
            }
        });

        mRltSetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingTwoActivity.this, SmsSetActivity.class);
                startActivity(intent);
            }
        });

        mRltCallRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingTwoActivity.this, RecordingActivity.class);
                startActivity(intent);
            }
        });

        mTvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login type 5 selects the Google sign-out path; every other type logs out locally
                // at once.
                AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
                if (saveAccount.getLoginType() == 5) {
                    // The client is built with default sign-in plus email for this activity, then
                    // used only to call signOut.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(SettingTwoActivity.this, gso);
                    // The listener is not tied to this activity's lifecycle, so the cleanup inside
                    // still runs if the activity stops before sign-out completes.
                    mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // onComplete runs whether sign-out succeeded or failed, because the
                            // task result is not checked, so the local cleanup always follows. The
                            // account is cleared before LoginActivity starts, then MainActivity
                            // and this screen are closed.
                            AccountManage.getInstance().cleanAccount();
                            startActivity(new Intent(mContext, LoginActivity.class));
                            ActivityStack.getInstance().finishActivity(MainActivity.class);
                            finish();
                        }
                    });
                } else {
                    // Same four steps as the Google branch, run at once because there is no remote
                    // sign-out to wait for.
                    AccountManage.getInstance().cleanAccount();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }
}
