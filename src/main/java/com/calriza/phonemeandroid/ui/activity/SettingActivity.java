/*
 * Settings screen that shows the saved account's UID and points and sends taps on its rows to
 * other screens. initialize looks up the views, registers this activity as the click listener for
 * thirteen rows, and then fills in the account data. onClick switches on the tapped view's id.
 * Most rows start a dedicated activity. Invite calls MainActivity.referFriends. Privacy and terms
 * open ProtocolActivity with a URL that Constants picks for the current locale.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.LanguageUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivAvatar;
    /**
     * tvSip shows the account UID and tvCredits its point total; the other text views act as
     * tappable rows.
     */
    private TextView tvSip, tvCredits, tvRecharge, tvInvite, tvCall, tvChat, tvLanguage, tvRecordings,
            tvBlocked, tvViewRates, tvTerms, tvPrivacy, tvFeedback, tvAbout, tvOrder;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initialize() {
        ivAvatar = findViewById(R.id.iv_avatar);

        tvSip = findViewById(R.id.tv_sip);
        tvCredits = findViewById(R.id.tv_credits);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvInvite = findViewById(R.id.tv_invite);
        tvCall = findViewById(R.id.tv_call);
        tvChat = findViewById(R.id.tv_chat);
        tvLanguage = findViewById(R.id.tv_language);
        tvRecordings = findViewById(R.id.tv_recordings);
        tvBlocked = findViewById(R.id.tv_blocked);
        tvViewRates = findViewById(R.id.tv_view_rates);
        tvTerms = findViewById(R.id.tv_terms);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvFeedback = findViewById(R.id.tv_feedback);
        tvAbout = findViewById(R.id.tv_about);
        tvOrder = findViewById(R.id.tv_order);

        // Thirteen rows get this listener; tvSip and tvRecharge are looked up but get no listener
        // here.
        tvCredits.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvRecordings.setOnClickListener(this);
        tvBlocked.setOnClickListener(this);
        tvViewRates.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvOrder.setOnClickListener(this);

        // Runs after the lookups above, because it writes into ivAvatar, tvSip and tvCredits.
        setUserData();
    }

    /**
     * Fills the header from the stored account; with no saved account the views keep their layout
     * defaults. Glide gets ic_def_avatar as its error image.
     */
    private void setUserData() {
        AccountBean account = AccountManage.getInstance().getSaveAccount();
        if (account != null) {
            //头像
            Glide.with(ivAvatar)
                    .load("")
                    .error(R.mipmap.ic_def_avatar)
                    .into(ivAvatar);
            //sip
            tvSip.setText("UID:" + account.getSip());
            // The point total is turned into text with String.valueOf before setText. An int
            // passed straight to setText would be read as a string resource id.
            tvCredits.setText(String.valueOf(account.getTotalPoints()));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the row ids registered in initialize; an id with no case here
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.tv_blocked:
                startActivity(new Intent(mContext, BlockedActivity.class));
                break;
            case R.id.tv_call:
                startActivity(new Intent(mContext, CallSettingActivity.class));
                break;
            case R.id.tv_chat:
                startActivity(new Intent(mContext, ChatSettingActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.tv_invite:
                // Inviting is delegated to MainActivity's static helper with this screen's
                // context, not to a screen of its own.
                MainActivity.referFriends(mContext);
                break;
            case R.id.tv_language:
                startActivity(new Intent(mContext, LanguageActivity.class));
                break;
            case R.id.tv_order:
                startActivity(new Intent(mContext, OrderRecordActivity.class));
                break;
            case R.id.tv_privacy:
                // The current locale string picks which privacy URL Constants returns; the terms
                // row below does the same for the agreement URL.
                startProtocolActivity(Constants.getPrivacyUrl(LanguageUtils.getCurrentLocaleStr()));
                break;
            case R.id.tv_recordings:
                startActivity(new Intent(mContext, RecordingActivity.class));
                break;
            case R.id.tv_terms:
                startProtocolActivity(Constants.getAgreementUrl(LanguageUtils.getCurrentLocaleStr()));
                break;
            case R.id.tv_view_rates:
                startActivity(new Intent(mContext, ViewRatesActivity.class));
                break;
        }
    }

    /**
     * Shared by the privacy and terms rows: it opens ProtocolActivity with the URL under the extra
     * key "key_intent_url".
     */
    private void startProtocolActivity(String url) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.putExtra("key_intent_url", url);
        startActivity(intent);
    }
}
