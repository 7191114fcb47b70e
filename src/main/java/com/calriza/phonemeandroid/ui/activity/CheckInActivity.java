/*
 * Lets the user claim points in six four-hour check-in slots of the day. The grid is filled from
 * locally built slots, the current hour and the saved check-in state. Tapping a slot the adapter
 * allows sends a request, and a successful reply updates AccountManage and shows a reward dialog.
 * When that dialog closes, the screen refreshes the total and slot state, notifies listeners and
 * shows a preloaded native ad. That ad is loaded at start but displayed only after a claim, and
 * its close button ends the screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CheckInDataBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResPointsBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.contract.OnNativeAdViewListener;
import com.calriza.phonemeandroid.custom.DialogCreditsReward;
import com.calriza.phonemeandroid.custom.NumRunTextView;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.MyNativeAdHelper;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.ui.adapter.CheckInAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckInActivity extends BaseTitleActivity implements View.OnClickListener {

    private final static String TAG = CheckInActivity.class.getSimpleName();

    public final static int RES_UPDATE_CREDITS = 18;

    /**
     * Created in the constructor, so the hour given to the adapter is the hour when the activity
     * was built and is not refreshed later.
     */
    private Calendar mCalendar;

    private ImageView ivBack;
    private NumRunTextView tvTotalCredits;
    private RecyclerView rvCheckIn;

    //广告
    private FrameLayout mContainer;
    /**
     * Ad view delivered by MyNativeAdHelper; it stays null until the ad loads, and while null,
     * showCheckInAd does nothing.
     */
    private View adView;


    private CheckInAdapter checkInAdapter;


    public CheckInActivity() {
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_check_in);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_check_in;
    }

    @Override
    public void initialize() {
        ivBack = findViewById(R.id.iv_back);
        tvTotalCredits = findViewById(R.id.tv_total_credits);
        rvCheckIn = findViewById(R.id.rv_check_in);
        mContainer = findViewById(R.id.ad_container);

        ivBack.setOnClickListener(this);
        rvCheckIn.setLayoutManager(new GridLayoutManager(this, 2));
        checkInAdapter = new CheckInAdapter(R.layout.item_sign_in);
        rvCheckIn.setAdapter(checkInAdapter);

        // The current hour, 0 to 23, is given to the adapter along with the slots; hour 13, for
        // example, lies within the slot from 12 to 16 at index 3.
        checkInAdapter.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        checkInAdapter.replaceData(buildCheckInData());
        // Saved check-in state from AccountManage is applied after the slots are in place.
        updateCheckInData();

        checkInAdapter.setCheckInListener(new CheckInAdapter.OnCheckInListener() {
            @Override
            public void onCheck(int position, boolean canCheck) {
                // Only slots the adapter reports as checkable send a request; the position is the
                // slot index sent to the server and later saved.
                if (canCheck) {
                    reqSignInPoints(position);
                }

            }
        });

        setTotalCredits();

        // The ad is only loaded here and its view kept; it is displayed after a successful
        // check-in.
        new MyNativeAdHelper.Builder()
                .setContext(mContext)
                .setAdsBean(AccountManage.getInstance().getAdData().getCloseCheckInPoints())
                .setType(MyNativeAdHelper.TYPE_FULL)
                .setShowQzAd(false)
                .setAdViewListener(new OnNativeAdViewListener() {
                    @Override
                    public void onInsetAdView(View view) {
                        adView = view;
                    }
                }).build().startLoading();
    }

    /*  获取签到积分  */
    private void reqSignInPoints( int position) {

        showLoading();
        // The reply is handled on the UI thread with the same position, so the claimed slot is the
        // one recorded.
        NetRequestContract.getInstance().reqCheckInPoints(position, new Back<ResPointsBean>() {
            @Override
            public void onBack(ResponseBean<ResPointsBean> backBean) {

                LogUtils.e(TAG, "backBean = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        handlerCheckInBack(backBean, position);


                    }
                });

            }
        });
    }

    private void handlerCheckInBack(ResponseBean<ResPointsBean> backBean, int position) {
        hideLoading();
        if (backBean.getCode() == 0) {
            ResPointsBean pointsBean = backBean.getData();

            // The server total replaces the stored total, while the earned points are added to
            // today's sum. The slot position is saved before the dialog appears.
            AccountManage.getInstance().updateTotalPoints(pointsBean.getTotalPoints());
            AccountManage.getInstance().addTodayPoints(pointsBean.getPoints());
            AccountManage.getInstance().setCheckInData(position);

            DialogCreditsReward dialogCreditsReward = new DialogCreditsReward(mContext,
                    pointsBean.getPoints(),
                    pointsBean.getTotalPoints());
            // Refreshes wait until the reward dialog is dismissed, in this order: sound, total, an
            // EventAccount post for other listeners, slot state, then the ad. If the activity is
            // finishing, the dialog is not shown and these steps do not run.
            dialogCreditsReward.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SoundPoolManage.getInstance().playGoldCoin();

                    setTotalCredits();

                    EventBus.getDefault().post(new EventAccount());
                    updateCheckInData();
                    showCheckInAd();
                }
            });
            if (!isFinishing()) {
                dialogCreditsReward.show();
            }
        } else {

            ToastUtil.show(backBean.getMsg());
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void setTotalCredits() {
        // Needs a saved account, since the result is used without a null check.
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        tvTotalCredits.setContent(String.valueOf(accountBean.getTotalPoints()));
    }

    private void updateCheckInData() {
        if (null != checkInAdapter) {
            checkInAdapter.setCheckInData(AccountManage.getInstance().getCheckInData());
        }
    }


    private List<CheckInDataBean> buildCheckInData() {
        List<CheckInDataBean> data = new ArrayList<>();
        // Builds six slots of four hours each (0-4, 4-8, up to 20-24), each worth 80 points, so
        // the whole day is covered.
        for (int i = 0; i < 6; i++) {
            CheckInDataBean checkInDataBean = new CheckInDataBean();
            checkInDataBean.setStartTime(i * 4);
            checkInDataBean.setEndTime((i + 1) * 4);
            checkInDataBean.setPoints(80);
            data.add(checkInDataBean);
        }
        return data;
    }

    private void showCheckInAd() {
        if (null != adView) {
            mContainer.setVisibility(View.VISIBLE);
            // Clearing the container first keeps a single ad view when the ad is shown again after
            // another check-in.
            mContainer.removeAllViews();
            mContainer.addView(adView);

            // The close button inside the ad view finishes the screen instead of just hiding the
            // ad.
            TextView tvClose = adView.findViewById(com.calriza.phonemeandroid.R.id.tv_native_ad_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
        }
    }
}
