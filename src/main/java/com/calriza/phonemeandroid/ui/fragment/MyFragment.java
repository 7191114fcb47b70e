/*
 * Shows the account screen: the user's id, the balance, a trial banner and a set of rows and icons
 * that each open another activity. initialize registers the fragment on the default EventBus,
 * looks up the views and attaches the click listeners. onResume fills the name, the balance and
 * the banner visibility from the account cached in AccountManage. A posted UpdatePointBean
 * triggers a network request for the balance, whose result is written back to AccountManage and
 * then shown, so the stored account and the label stay in step. The bus registration made in
 * initialize is undone in onDestroy.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.UpdatePointBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.ui.activity.AboutActivity;
import com.calriza.phonemeandroid.ui.activity.AudioEmailActivity;
import com.calriza.phonemeandroid.ui.activity.BCCountryActivity;
import com.calriza.phonemeandroid.ui.activity.ChargeActivity;
import com.calriza.phonemeandroid.ui.activity.ChooseNumberTwoActivity;
import com.calriza.phonemeandroid.ui.activity.FeedbackActivity;
import com.calriza.phonemeandroid.ui.activity.MyAccountActivity;
import com.calriza.phonemeandroid.ui.activity.MySubscriptionsActivity;
import com.calriza.phonemeandroid.ui.activity.ProtocolActivity;
import com.calriza.phonemeandroid.ui.activity.SettingTwoActivity;
import com.calriza.phonemeandroid.ui.activity.ViewRatesActivity;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneMeUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的fragment
 */
public class MyFragment extends BaseFragment {

    private RelativeLayout rlt_myaccount;
    private RelativeLayout rlt_my_subscriptions;
    private RelativeLayout rlt_setting;
    private RelativeLayout rlt_rates_finder;
    private RelativeLayout rlt_customers_support;
    private RelativeLayout rlt_terms_conditions;
    private RelativeLayout rlt_privacy_policy;
    private RelativeLayout rlt_abous_as;
    /**
     * Shows the account's SIP value prefixed with "UID:".
     */
    private TextView tv_name;
    private ImageView iv_buy_number;
    private ImageView iv_mine_charge;
    private RelativeLayout rlt_audio_email;
    /**
     * Balance label, written both by setUserData and by the EventBus handler, always with a
     * leading dollar sign.
     */
    private TextView tv_totalPoints;
    /**
     * Trial banner: setUserData toggles its visibility, initView resizes it and a click opens
     * ChooseNumberTwoActivity.
     */
    private LinearLayout llt_phone_first;

    /**
     * Layout inflated for this fragment; every id looked up in initView must exist in it.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a balance saved to AccountManage while another activity was in
        // front shows when the user comes back.
        setUserData();
    }

    /**
     * Reads only the cached account, not the network; when no account is saved the views keep
     * whatever they last showed.
     */
    private void setUserData() {
        AccountBean account = AccountManage.getInstance().getSaveAccount();
        if (account != null) {
            // new BigDecimal from a double holds its exact binary value, then HALF_UP rounds to
            // two places: 3.456 becomes 3.46 and is shown as "$3.46", while 5.0 rounds to 5.00 but
            // doubleValue turns it back into 5.0, shown as "$5.0".
            BigDecimal bigDecimal = new BigDecimal(account.getTotalPoints())
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            double totalPoints = bigDecimal.doubleValue();
            tv_name.setText("UID:" + account.getSip());
            tv_totalPoints.setText("$" + totalPoints);

            //sameDeviceExceedTrialCount  是否同一设备试用过
            if (account.isSameDeviceExceedTrialCount()){
                llt_phone_first.setVisibility(View.GONE);
            }else {
                if (account.isHasTriedFlag()){
                    llt_phone_first.setVisibility(View.GONE);
                }else {
                    llt_phone_first.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Left empty: the screen's data comes from onResume and from bus events instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initialize() {
        // Pairs with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    /**
     * Delivered on the main thread; the event's fields are not read, it only signals that the
     * balance should be fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdatePointBean bean) {

        NetRequestContract.getInstance().reqTotalPoints(new Back<Double>() {
            @Override
            public void onBack(final ResponseBean<Double> backBean) {
                LogUtils.d("TotalPointBean", "TotalPointBean backBean = " + backBean);

                // The reply can arrive after the fragment has been detached; getActivity is then
                // null and the result is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Posts to the UI thread before touching views, so this works whichever thread the
                // callback runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code or missing data leaves both the stored balance and the
                        // label unchanged.
                        if (backBean.getCode() != 0 || backBean.getData() == null) {
                            return;
                        }

                        // The unrounded value is stored; only the displayed text is rounded, the
                        // same way as in setUserData.
                        AccountManage.getInstance().updateAccTotalPoints(backBean.getData());
                        BigDecimal bigDecimal = new BigDecimal(backBean.getData())
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        double totalPoints = bigDecimal.doubleValue();
                        tv_totalPoints.setText("$"+totalPoints);
                    }
                });

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        // Reads from mContextView, so the layout must already be inflated when initView runs.
        tv_name = mContextView.findViewById(R.id.tv_name);
        tv_totalPoints = mContextView.findViewById(R.id.tv_totalPoints);
        rlt_myaccount = mContextView.findViewById(R.id.rlt_myaccount);
        rlt_rates_finder = mContextView.findViewById(R.id.rlt_rates_finder);
        rlt_my_subscriptions = mContextView.findViewById(R.id.rlt_my_subscriptions);
        rlt_setting = mContextView.findViewById(R.id.rlt_setting);
        rlt_customers_support = mContextView.findViewById(R.id.rlt_customers_support);
        rlt_terms_conditions = mContextView.findViewById(R.id.rlt_terms_conditions);
        rlt_privacy_policy = mContextView.findViewById(R.id.rlt_privacy_policy);
        rlt_abous_as = mContextView.findViewById(R.id.rlt_abous_as);
        iv_buy_number = mContextView.findViewById(R.id.iv_buy_number);
        iv_mine_charge = mContextView.findViewById(R.id.iv_mine_charge);
        rlt_audio_email = mContextView.findViewById(R.id.rlt_audio_email);
        llt_phone_first = mContextView.findViewById(R.id.llt_phone_first);

        // getActivity is dereferenced here, so initView needs the fragment to be attached.
        Context applicationContext = getActivity().getApplicationContext();
        int screenWidth = PhoneMeUtils.getScreenWidth(applicationContext);
        // Keeps the banner at a 360:98 width-to-height ratio of the full screen width; with
        // integer division a 1080-pixel-wide screen gives 1080 * 98 / 360 = 294.
        int height = (screenWidth * 98) / 360;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
        llt_phone_first.setLayoutParams(params);
    }

    /**
     * Every listener builds an explicit Intent with getActivity as the context and no extras,
     * except the terms and privacy rows, which go through startProtocolActivity with a URL.
     */
    private void initEvent() {

        rlt_myaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent);
            }
        });

        rlt_my_subscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySubscriptionsActivity.class);
                startActivity(intent);
            }
        });

        rlt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingTwoActivity.class);
                startActivity(intent);
            }
        });

        rlt_rates_finder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ViewRatesActivity.class);
                startActivity(intent);
            }
        });

        rlt_customers_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转反馈页面
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            }

        });

        rlt_terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL depends on the locale string returned by LanguageUtils at click time,
                // not when the listener was set.
                String url = Constants.getAgreementUrl(LanguageUtils.getCurrentLocaleStr());
                startProtocolActivity(url);
            }
        });

        rlt_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.getPrivacyUrl(LanguageUtils.getCurrentLocaleStr());
                startProtocolActivity(url);
            }
        });

        rlt_abous_as.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        iv_buy_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), BCCountryActivity.class));
            }
        });

        iv_mine_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ChargeActivity.class);
                startActivity(intent);
            }
        });

        rlt_audio_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AudioEmailActivity.class);
                startActivity(intent);
            }
        });

        llt_phone_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseNumberTwoActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Passes the URL under the extra key "key_intent_url", which the receiving activity must read
     * with the same key; uses mContext rather than getActivity as the Intent context.
     */
    private void startProtocolActivity(String url) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.putExtra("key_intent_url", url);
        startActivity(intent);
    }

}
