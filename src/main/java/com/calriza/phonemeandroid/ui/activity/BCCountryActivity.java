/*
 * Lets the user pick a country for a phone number. On open it auto-refreshes and fetches
 * recommended and other countries for the saved account, filling two lists, each with its own
 * heading. Tapping a country opens BCNumberActivity with the country ISO when the country has no
 * state list, or ChooseNumberActivity with the whole country bean otherwise. Either way, the order
 * record this activity received is passed along. The network reply is moved to the UI thread
 * before any list or heading changes.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBCCountryBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.ui.adapter.BDCountryAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BCCountryActivity extends BaseTitleActivity {

    private static final String TAG = BCCountryActivity.class.getSimpleName();

    private RecyclerView rvCountry, rvOtherCountry;
    private RefreshLayout smartRefreshLayout;

    /**
     * One adapter per list: recommended countries in the first, all other countries in the second;
     * both use the same row layout.
     */
    private BDCountryAdapter bdCountryAdapter, bdOtherCountryAdapter;

    /**
     * Headings above the two lists; each heading is hidden when its list gets no data.
     */
    private TextView tvOther, tvRecommend;

    // 本页面需要的订单记录, 如果他为null则认为是第一次申请号码
    // 否则认为是重新选择号码
    private DBOrderRecordBean reselectNumberOrder;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_choose_country);
    }

    @Override
    public void initialize() {
        rvCountry = findViewById(R.id.rv_country);
        rvOtherCountry = findViewById(R.id.rv_other_country);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        tvOther = findViewById(R.id.tv_other);
        tvRecommend = findViewById(R.id.tv_recommend);

        String[] header = {"country", "Area", "number", "plan"};
        // 推荐国家
        bdCountryAdapter = new BDCountryAdapter(R.layout.item_bc_country);
        rvCountry.setLayoutManager(new LinearLayoutManager(mContext));
        rvCountry.setAdapter(bdCountryAdapter);

        bdOtherCountryAdapter = new BDCountryAdapter(R.layout.item_bc_country);
        rvOtherCountry.setLayoutManager(new LinearLayoutManager(mContext));
        rvOtherCountry.setAdapter(bdOtherCountryAdapter);
        // Both list listeners route a tap the same way, so a change to the extras or targets must
        // be made in both.
        bdCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResBCCountryBean.NumCountryBean numCountryBean = (ResBCCountryBean.NumCountryBean) adapter.getData().get(position);
                Intent intent;
                // A country with no state list goes straight to the number list, which only needs
                // the ISO code. A country that has states goes to ChooseNumberActivity, which
                // receives the full bean.
                if (!numCountryBean.isHasStateList()) {
                    intent = new Intent(mContext, BCNumberActivity.class);
                    // 传递国家ISO字段
                    intent.putExtra("key_intent_num_iso", numCountryBean.getIso());
                } else {
                    intent = new Intent(mContext, ChooseNumberActivity.class);
                    intent.putExtra("key_intent_numcountr", numCountryBean);
                }
                // Passed even when null, so the next screens see the same first-time or reselect
                // case.
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
            }
        });
        bdOtherCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResBCCountryBean.NumCountryBean numCountryBean = (ResBCCountryBean.NumCountryBean) adapter.getData().get(position);
                Intent intent;
                if (!numCountryBean.isHasStateList()) {
                    intent = new Intent(mContext, BCNumberActivity.class);
                    // 传递国家ISO字段
                    intent.putExtra("key_intent_num_iso", numCountryBean.getIso());
                } else {
                    intent = new Intent(mContext, ChooseNumberActivity.class);
                    intent.putExtra("key_intent_numcountr", numCountryBean);
                }
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
            }
        });
        // The listeners read this field at click time, not at creation, so setting it after they
        // are built still reaches them.
        reselectNumberOrder = (DBOrderRecordBean) getIntent().getSerializableExtra("key_intent_order_record");
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingData();
            }
        });
        // autoRefresh shows the header and fires onRefresh, so the first load goes through
        // loadingData exactly like a pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    private void loadingData() {
        // 加载推荐国家数据
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        // Without a saved account there is nothing to request; the spinner is stopped so the page
        // does not stay stuck refreshing.
        if (accountBean == null) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        // The account id is turned into a string by concatenation, so an id of 42 is sent as "42";
        // the platform argument is the literal android.
        NetRequestContract.getInstance().reqNumCountry(accountBean.getId() + "", "android", new Back<ResBCCountryBean>() {
            @Override
            public void onBack(ResponseBean<ResBCCountryBean> backBean) {
                LogUtils.d(TAG, "backBean = " + backBean);
                // The callback's thread is not the UI thread by contract, so the view changes are
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerNumCountry(backBean);
                    }
                });
            }
        });
    }

    private void handlerNumCountry(ResponseBean<ResBCCountryBean> backBean) {
        // The spinner is stopped first, so it ends on success and failure alike.
        smartRefreshLayout.finishRefresh();
        // A code of 0 counts as success. Any other code toasts the server's message and leaves
        // both lists and headings as they were.
        if (backBean.getCode() == 0) {
            List<ResBCCountryBean.NumCountryBean> bestNums = backBean.getData().getBests();
            List<ResBCCountryBean.NumCountryBean> otherNums = backBean.getData().getOthers();
            // The recommended list is shown for any non-null list, even an empty one. The other
            // list also needs at least one entry. When bests is null, the heading hides but the
            // adapter keeps its earlier rows.
            if (bdCountryAdapter != null && bestNums != null) {
                tvRecommend.setVisibility(View.VISIBLE);
                bdCountryAdapter.replaceData(bestNums);
            } else {
                tvRecommend.setVisibility(View.GONE);
            }

            if (bdOtherCountryAdapter != null && !DataUtils.isEmpty(otherNums)) {
                tvOther.setVisibility(View.VISIBLE);
                bdOtherCountryAdapter.replaceData(otherNums);
            } else {
                tvOther.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bccountry;
    }
}
