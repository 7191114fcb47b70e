/*
 * Lists call rates per country in a pull-to-refresh list, optionally narrowed to one country
 * chosen in CountryChoiceActivity. loadData starts an automatic refresh, whose listener sends
 * reqCallRateList; the reply is moved to the UI thread, each rate gets an upper-case initial
 * letter and the adapter's data is replaced. Picking a country stores it in currentCountry, sets
 * countryPicked and sends the request again, after which only rates whose ISO code equals that
 * country's are shown.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.GlobalSmsrateListBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.ui.activity.CountryChoiceActivity;
import com.calriza.phonemeandroid.ui.adapter.SmsRetaAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RateCallFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = RateCallFragment.class.getSimpleName();

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvReta;
    private SmsRetaAdapter countryRateAdapter;
    private Button btnSearchCountry;

    private static final int REQUEST_COUNTRY_CODE = 0x65;
    /**
     * Starts as the country PhoneNumUtils reports, but takes part in filtering only once
     * countryPicked is true.
     */
    private DBCountryBean currentCountry;
    /**
     * Set once a country is picked: from then on the list holds only that country's rate.
     */
    private boolean countryPicked;

    public static RateCallFragment newInstance() {
        return new RateCallFragment();
    }


    {
        // Instance initializer: runs at construction, before initialize, so currentCountry is set
        // even if no country is ever picked.
        currentCountry = PhoneNumUtils.getCurrentCountry();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rate_call;
    }

    @Override
    public void initialize() {
        smartRefreshLayout = mContextView.findViewById(R.id.smart_refresh_layout);
        rvReta = mContextView.findViewById(R.id.rv_reta);
        btnSearchCountry = mContextView.findViewById(R.id.btn_search_country);

        btnSearchCountry.setOnClickListener(this);

        // Same adapter and row layout as the SMS tab, which passes "1" where this tab passes "0".
        countryRateAdapter = new SmsRetaAdapter(R.layout.item_sms_reta, "0");
        rvReta.setLayoutManager(new LinearLayoutManager(mContext));
        rvReta.setAdapter(countryRateAdapter);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                inquireDataToView();
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the OnRefreshListener set in initialize, so the first load goes
        // through the same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_country:
                Intent intent = new Intent(mContext, CountryChoiceActivity.class);
                // The chosen country comes back through onActivityResult under
                // REQUEST_COUNTRY_CODE.
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d(TAG, "Result()  request = " + requestCode + "  result = " + resultCode + "  date = " + data);

        // State changes only for RESULT_OK with REQUEST_COUNTRY_CODE and non-null data; cancelling
        // the picker keeps the current list and filter.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_COUNTRY_CODE:
                        if (data != null) {
                            currentCountry = (DBCountryBean) data.getSerializableExtra(CountryChoiceActivity.KEY_COUNTRY_CODE);
                            countryPicked = true;
                            LogUtils.d(TAG, "countryBean = " + currentCountry);
                            // Fetches the full list again rather than filtering what the adapter
                            // already holds.
                            inquireDataToView();
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    //查询数据并展示
    private void inquireDataToView() {
        reqReta();
    }

    /**
     * 查询 reta
     */
    private void reqReta() {
        NetRequestContract.getInstance().reqCallRateList(new Back<GlobalSmsrateListBean>() {
            @Override
            public void onBack(final ResponseBean<GlobalSmsrateListBean> back) {

                Log.d(TAG, "reqSmsReta back = " + back);

                final Activity activity = getActivity();
                // Skips the UI update when the activity is gone or finishing, so the views are not
                // touched after they are torn down.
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

        // Called before the code check so the refresh spinner stops on failure as well as on
        // success.
        smartRefreshLayout.finishRefresh();
        if (bean.getCode() == 0) {

            for (GlobalSmsrateListBean.RateListBean rateBean : bean.getData().getRateList()) {
                if (!TextUtils.isEmpty(rateBean.getCountryEn())){
                    // Takes the first character of the English name, e.g. "brazil" gives "B";
                    // rates with a null or empty name get no letter.
                    rateBean.setLetters(rateBean.getCountryEn().substring(0,1).toUpperCase());
                }
            }
            List<GlobalSmsrateListBean.RateListBean> rates = bean.getData().getRateList();
            // Keeps only rates whose ISO equals the picked country's, compared case-sensitively;
            // if none match, the adapter is handed an empty list. Initials are set on all rates
            // before this filter.
            if (countryPicked) {
                rates = new ArrayList<>();
                for (GlobalSmsrateListBean.RateListBean rateBean : bean.getData().getRateList()) {
                    if (currentCountry.getIso().equals(rateBean.getIso())) {
                        rates.add(rateBean);
                    }
                }
            }
            if (countryRateAdapter != null) {
                countryRateAdapter.replaceData(rates);
            }
        } else {
            // On failure the adapter keeps its previous rows and only the server message is shown.
            ToastUtil.show(bean.getMsg());
        }
    }
}
