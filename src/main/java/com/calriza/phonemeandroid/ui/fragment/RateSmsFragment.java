/*
 * Shows SMS rates per country in a pull-to-refresh list. loadData starts an automatic refresh, the
 * refresh listener sends reqSmsRateList, and the reply is moved to the UI thread while the
 * activity is alive, where each rate gets an upper-case initial and the whole list replaces the
 * adapter's data. Unlike the call-rate tab there is no country filter.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.GlobalSmsrateListBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBSmsRetaBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.RateManage;
import com.calriza.phonemeandroid.ui.adapter.SmsRetaAdapter;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RateSmsFragment extends BaseFragment {

    private static final String TAG = RateSmsFragment.class.getSimpleName();

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvReta;
    private SmsRetaAdapter smsRetaAdapter;

    public static RateSmsFragment newInstance() {
        return new RateSmsFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rate_sms;
    }

    @Override
    public void initialize() {
        smartRefreshLayout = mContextView.findViewById(R.id.smart_refresh_layout);
        rvReta = mContextView.findViewById(R.id.rv_reta);

        // Same adapter as the call-rate tab, here given "1" where that tab gives "0".
        smsRetaAdapter = new SmsRetaAdapter(R.layout.item_sms_reta, "1");
        rvReta.setLayoutManager(new LinearLayoutManager(mContext));
        rvReta.setAdapter(smsRetaAdapter);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                handlerLoadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the OnRefreshListener above, so the first load and a manual pull share
        // one path.
        smartRefreshLayout.autoRefresh();
    }

    private void handlerLoadData() {
        reqSmsReta();
    }

    /**
     * 从网络查询短信资费
     */
    private void reqSmsReta() {
        NetRequestContract.getInstance().reqSmsRateList(new Back<GlobalSmsrateListBean>() {
            @Override
            public void onBack(final ResponseBean<GlobalSmsrateListBean> back) {

                Log.d(TAG, "reqSmsReta back = " + back);

                final Activity activity = getActivity();
                // Drops the reply when the activity is gone or finishing, so views are not touched
                // after teardown.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handlerReqSmsRetaBack(back);
                        }
                    });
                }
            }
        });
    }

    private void handlerReqSmsRetaBack(ResponseBean<GlobalSmsrateListBean> bean) {

        // Stops the spinner before the code check, so it ends on failure too.
        smartRefreshLayout.finishRefresh();
        if (bean.getCode() == 0) {

            for (GlobalSmsrateListBean.RateListBean rateBean : bean.getData().getRateList()) {
                if (!TextUtils.isEmpty(rateBean.getCountryEn())){
                    // First character of the English name in upper case, e.g. "chile" gives "C";
                    // null or empty names get no letter.
                    rateBean.setLetters(rateBean.getCountryEn().substring(0,1).toUpperCase());
                }
            }
            if (smsRetaAdapter != null) {
                // Replaces the whole list; a failed request instead leaves the previous rows in
                // place and shows the server message.
                smsRetaAdapter.replaceData(bean.getData().getRateList());
            }
        } else {
            ToastUtil.show(bean.getMsg());
        }
    }

    private void inquireSmsDataToList(String type) {
        List<DBSmsRetaBean> list = RateManage.getInstance().querySmsRates(type);
        smartRefreshLayout.finishRefresh();
        if (smsRetaAdapter != null) {
            if (list == null){
                list = new ArrayList<>();
            }
        }
    }


}
