/*
 * Shows the numbers available for the country ISO, and optional state, given in the intent, and
 * hands the tapped number to BCPlanActivity. initialize wires the list, reads the intent extras
 * and starts an auto-refresh. loadingData asks INetRequestImp for numbers, and the reply is moved
 * to the UI thread. There, handlerReqNumberBack either fills the list or shows the no-number text.
 * The order record from the intent is forwarded unchanged to the plan screen.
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
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBCNumberBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.db.DBStateBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.ui.adapter.BCNumberAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BCNumberActivity extends BaseTitleActivity {

    private static final String TAG = BCNumberActivity.class.getSimpleName();

    private RecyclerView rvNumber;
    private RefreshLayout smartRefreshLayout;
    private TextView tvNotNum;

    /**
     * Country ISO read from key_intent_num_iso and sent unchanged with every request.
     */
    private String numIso;

    // 当前选择的州，其编码用于请求对应的号码
    private DBStateBean currentStateBean;

    // 本页面需要的订单记录, 如果他为null则认为是第一次申请号码
    // 否则认为是重新选择号码
    private DBOrderRecordBean reselectNumberOrder;

    private BCNumberAdapter bcNumberAdapter;



    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_choose_number);
    }

    @Override
    public void initialize() {
        rvNumber = findViewById(R.id.rv_number);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        tvNotNum = findViewById(R.id.tv_not_num);

        bcNumberAdapter = new BCNumberAdapter(R.layout.item_bc_number);
        rvNumber.setLayoutManager(new LinearLayoutManager(mContext));
        rvNumber.setAdapter(bcNumberAdapter);

        bcNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped ResBCNumberBean is handed over whole, so its type must be one that
                // putExtra accepts.
                ResBCNumberBean resBCNumberBean = (ResBCNumberBean) adapter.getData().get(position);

                Intent intent = new Intent(mContext, BCPlanActivity.class);
                intent.putExtra("key_intent_bc_number", resBCNumberBean);
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
                // finish removes this list from the back stack, so backing out of the plan screen
                // skips this page.
                finish();
            }
        });

        // 获取需要请求的国家ISO字段
        numIso = getIntent().getStringExtra("key_intent_num_iso");

        // Null when the caller sends no state, as BCCountryActivity does; loadingData then sends
        // an empty state code.
        currentStateBean = (DBStateBean) getIntent().getSerializableExtra("key_intent_num_state");
        reselectNumberOrder = (DBOrderRecordBean) getIntent().getSerializableExtra("key_intent_order_record");
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingData();
            }
        });
        // autoRefresh fires onRefresh, so the first load and every pull-to-refresh take the same
        // path through loadingData.
        smartRefreshLayout.autoRefresh();
    }

    private void loadingData() {
        // 从平台获取可用号码
        String avp = "";
        if (currentStateBean != null) {
            // Only the state's code is sent, not the whole bean.
            avp = currentStateBean.getCode();
        }
        // Each refresh sends the same arguments, including the fixed 10, and its reply replaces
        // the list rather than appending to it.
        INetRequestImp.getInstance().reqNumber(numIso, "", "", avp, 10, new Back<List<ResBCNumberBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBCNumberBean>> backBean) {
                LogUtils.d(TAG, "backBean = " + backBean);
                // The callback may not arrive on the UI thread, so the adapter and text changes
                // are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqNumberBack(backBean);
                    }
                });
            }
        });
    }

    private void handlerReqNumberBack(ResponseBean<List<ResBCNumberBean>> backBean) {
        // The spinner is stopped before any branch, so it ends whether the request succeeded or
        // failed.
        smartRefreshLayout.finishRefresh();
        LogUtils.d(TAG, "handlerReqNumberBack back = " + backBean);
        // The data is read before the code check but is used only when the code is 0.
        List<ResBCNumberBean> resBCNumberBeans = backBean.getData();
        if (backBean.getCode() == 0) {
            // 有数据则显示列表，否则显示无号码提示
            if (bcNumberAdapter != null && !DataUtils.isEmpty(resBCNumberBeans)) {
                bcNumberAdapter.replaceData(backBean.getData());
                tvNotNum.setVisibility(View.GONE);
            } else {
                if (bcNumberAdapter != null) {
                    // Clearing with an empty list removes rows from an earlier refresh, so they do
                    // not show under the no-number text.
                    bcNumberAdapter.replaceData(new ArrayList<ResBCNumberBean>());
                }
                tvNotNum.setVisibility(View.VISIBLE);
            }
        } else {
            // On a non-zero code the previous rows stay, while the no-number text and the server
            // message are shown.
            tvNotNum.setVisibility(View.VISIBLE);
            ToastUtil.show(backBean.getMsg());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bcnumber;
    }
}
