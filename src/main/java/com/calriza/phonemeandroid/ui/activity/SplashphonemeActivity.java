/*
 * Shows the screen reached after launch or sign-up when an account has no trial and no numbers. It
 * offers a free-trial entry, a buy entry, privacy and service links, and a close button.
 * initialize sizes the top image from the screen width and then sets visibility and click
 * listeners. The other entries open further screens and leave this one on the back stack; only
 * close finishes it.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.PhoneMeUtils;

public class SplashphonemeActivity extends BaseActivity {
    @BindView(R.id.iv_login_top_bg)
    ImageView mIvLoginTopBg;
    @BindView(R.id.tv_free_login)
    TextView mTvFreeLogin;
    @BindView(R.id.tv_login_Privacy)
    TextView mTvLoginPrivacy;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_login_service)
    TextView mTvLoginService;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.container)
    NestedScrollView mContainer;
    @Override
    public int getLayout() {
        return R.layout.activity_splashphoneme;
    }

    @Override
    public void initialize() {
        initImage();
        initEvent();
    }

    /**
     * 根据屏幕的宽度来设置ImageView的高度
     *
     */
    private void initImage() {
        //屏幕宽度
        int screenWidth = PhoneMeUtils.getScreenWidth(getApplicationContext());
        //按 360:233 的比例计算图片高度
        int showImageHeight = screenWidth*233/360;
        // The height keeps a 360:233 ratio to the screen width. For example, a width of 1080 gives
        // 1080*233/360 = 699. Multiplying before dividing avoids losing the fraction early.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth,showImageHeight);
        mIvLoginTopBg.setLayoutParams(lp);
    }

    private void initEvent() {
        AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
        if (saveAccount!=null){
            // When an account is saved, every branch hides the free-trial entry. It keeps its
            // layout visibility only when no account is saved.
            if (saveAccount.getShowFreeTrial().equals("0")) {
                mTvFreeLogin.setVisibility(View.GONE);
            }else {
                if (!saveAccount.isHasTriedFlag()){
                    if (saveAccount.getPhoneNumbers()!=null&&saveAccount.getPhoneNumbers().size()>0){
                        mTvFreeLogin.setVisibility(View.GONE);
                    }else {
                        mTvFreeLogin.setVisibility(View.GONE);
                    }
                }else {
                    mTvFreeLogin.setVisibility(View.GONE);
                }
            }
        }
        // The free-trial and buy entries start ChooseFreePlanActivity and ChooseNumberTwoActivity
        // without finishing, so Back returns here.
        mTvFreeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashphonemeActivity.this,ChooseFreePlanActivity.class));
            }
        });
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashphonemeActivity.this,ChooseNumberTwoActivity.class));
            }
        });
        mTvLoginPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy and service URLs are chosen by the current locale string and opened
                // through startProtocolActivity.
                String privacyUrl = Constants.getPrivacyUrl(LanguageUtils.getCurrentLocaleStr());
                startProtocolActivity(privacyUrl);

            }
        });
        mTvLoginService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agreementUrl = Constants.getAgreementUrl(LanguageUtils.getCurrentLocaleStr());
                startProtocolActivity(agreementUrl);

            }
        });
        // Close is the only control that finishes this screen. It replaces the screen with
        // MainActivity.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashphonemeActivity.this,MainActivity.class));
                finish();
            }
        });
    }

    private void startProtocolActivity(String url) {
        Intent protocolIntent = new Intent(mContext, ProtocolActivity.class);
        // The URL is passed as the key_intent_url extra of the ProtocolActivity intent.
        protocolIntent.putExtra("key_intent_url",url);
        startActivity(protocolIntent);
    }
}
