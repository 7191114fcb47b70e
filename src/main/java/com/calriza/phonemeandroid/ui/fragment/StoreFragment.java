/*
 * Hosts the store screen: a two-tab pager for credit packages and numbers, a header with the
 * user's avatar and credit total, and a native ad slot. initialize binds the views and fills the
 * header, and loadData builds the tabs and starts loading the ad. Account updates posted on
 * EventBus refresh the credit total. Activity results received here are passed to every child
 * fragment, which lets the credits tab finish Play purchases.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calriza.easeandroid.adapter.FragmentAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.contract.OnNativeAdViewListener;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.helper.MyNativeAdHelper;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.ui.activity.BCCountryActivity;
import com.calriza.phonemeandroid.ui.activity.SettingActivity;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = StoreFragment.class.getSimpleName();
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles;
    private FragmentAdapter fragmentAdapter;
    private ImageView ivAvatar;
    private TextView tvCredits;
    private TextView tvSCard;
    private FrameLayout adContainer;

    @Override
    public void initialize() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabLayout = mContextView.findViewById(R.id.sliding_tab_layout);
        viewPager = mContextView.findViewById(R.id.view_pager);
        ivAvatar = mContextView.findViewById(R.id.iv_avatar);
        tvCredits = mContextView.findViewById(R.id.tv_credits);
        tvSCard = mContextView.findViewById(R.id.tv_s_card);
        adContainer = mContextView.findViewById(R.id.ad_container);
        ivAvatar.setOnClickListener(this);
        tvCredits.setOnClickListener(this);
        tvSCard.setOnClickListener(this);
        // The header shows the account saved at this moment; later changes arrive through
        // updateAccount.
        setUserData();
    }

    /**
     * Tab selection and page swipes update each other so the tab strip and the pager stay on the
     * same index.
     */
    private void buildFragment() {
        // Title order must match the fragment order below: credits first, numbers second.
        titles = new String[]{getString(R.string.str_credits_title), getString(R.string.str_numbers_title)};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new StoreCreditsFragment());
        fragments.add(new StoreNumberFragment());
        // The child fragment manager makes the pages children of this fragment, so they appear in
        // getChildFragmentManager().getFragments() for result forwarding.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果转发给所有子 fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Each child receives every result and is left to ignore those it does not own;
        // StoreCreditsFragment hands them to its billing library.
        if (!DataUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_store;
    }

    @Override
    protected void loadData() {
        // Tabs are built when the base class loads data, after initialize has bound the views.
        buildFragment();
        // The ad configuration comes from the account manager's cached ad data.
        refreshAd(AccountManage.getInstance().getAdData().getAccountAds());
    }

    private void setUserData() {
        AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
        // When no account is saved, the header is left as it is.
        if (saveAccount != null) {
            GlideUtils.glideCircleLoader(ivAvatar, "", R.mipmap.ic_def_avatar);
            tvCredits.setText(String.valueOf(saveAccount.getTotalPoints()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(EventAccount accountBean) {
        setUserData();
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Avatar and credits both open the settings screen; the card text opens the country list.
        if (id == R.id.iv_avatar || id == R.id.tv_credits) {
            handlerOpenDrawer();
        } else if (id == R.id.tv_s_card) {
            startActivity(new Intent(mContext, BCCountryActivity.class));
        }

    }


    //-----------------------------------------------------广告布局处理-----------------------------------------------
    private void handlerOpenDrawer() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    private void refreshAd(CommonAdsBean commonAdsBean) {
        LogUtils.e(TAG, "refreshAd");
        // Builds a small native ad; the listener receives the loaded view once loading finishes.
        new MyNativeAdHelper.Builder()
                .setShowQzAd(true)
                .setContext(mContext)
                .setType(MyNativeAdHelper.TYPE_SMALL)
                .setAdsBean(commonAdsBean)
                .setAdViewListener(new OnNativeAdViewListener() {
                    @Override
                    public void onInsetAdView(View view) {
                        insetAdView(view);
                    }
                })
                .build()
                .startLoading();

    }

    private void insetAdView(View view) {
        // Loading is asynchronous, so the result is ignored when the fragment has lost its
        // activity or context.
        if (getActivity() == null || getActivity().isFinishing() || mContext == null) return;
        // A null view hides the ad slot.
        if (view == null) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            // The old ad is removed first so the slot holds a single ad.
            adContainer.removeAllViews();
            adContainer.addView(view);
            // The ad layout must contain tv_native_ad_close; tapping it empties and hides the
            // slot.
            view.findViewById(R.id.tv_native_ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus keeps no reference to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
