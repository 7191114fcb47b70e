/*
 * Shows the states or provinces of one number country as a letter-indexed list, and hands the
 * tapped one to whoever listens on the default EventBus. The country arrives as a serialized
 * intent extra. A pull-to-refresh, started automatically when that extra is present, calls
 * reqStateList. That method reads states from the NumberManage store and falls back to a network
 * request only when the store has none for the country's ISO code. Network results become
 * DBStateBean rows, are stored in bulk so the next refresh is served locally, and are shown.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBCCountryBean;
import com.calriza.phonemeandroid.bean.res.ResStateBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.SideBar;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.db.DBStateBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.adapter.ChooseStateAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseStateActivity extends BaseTitleActivity implements SideBar.OnTouchingLetterChangedListener {

    private RecyclerView rvState;
    private SideBar sideBar;
    private RefreshLayout smartRefreshLayout;
    private ChooseStateAdapter chooseStateAdapter;
    /**
     * 传递过来的号码国家数据
     */
    private ResBCCountryBean.NumCountryBean numCountry;
    /**
     * 重新选择号码订单
     */
    private DBOrderRecordBean reselectNumberOrder;

    @Override
    protected void setTitleBar(XTitleBar xtb) {
        xtb.setTitle(R.string.str_choose_state);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_state;
    }

    @Override
    public void initialize() {

        rvState = findViewById(R.id.rv_state);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(this);

        chooseStateAdapter = new ChooseStateAdapter(R.layout.item_choose_state);
        rvState.setLayoutManager(new LinearLayoutManager(mContext));
        rvState.setAdapter(chooseStateAdapter);
        chooseStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is published as a DBStateBean event and the page closes at once,
                // so the choice reaches the caller only through EventBus subscribers, not through
                // an activity result.
                DBStateBean stateBean = (DBStateBean) adapter.getData().get(position);
                // 通过EventBus发布事件
                EventBus.getDefault().post(stateBean);

                // 关闭页面
                finish();
            }
        });
        // 设置刷新头
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // 设置刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // numCountry is read when the refresh fires, not when the listener is attached, so
                // it sees the extra that is read a few lines below.
                reqStateList(numCountry.getIso());
            }
        });

        // 获取传递过来的数据
        numCountry = (ResBCCountryBean.NumCountryBean) getIntent().getSerializableExtra("key_intent_numcountr");

        // 如果不为空的话，自动刷新
        if (numCountry != null) {
            // Refresh starts only when a country is present, because both the local lookup and the
            // network request are keyed by its ISO code.
            smartRefreshLayout.autoRefresh();
        }

        // 获取数据
        reselectNumberOrder = (DBOrderRecordBean)
                getIntent().getSerializableExtra("key_intent_order_record");

    }

    /**
     * 请求州/省份的列表
     */
    private void reqStateList(String numIso) {
        // 从本地获取数据
        List<DBStateBean> dbStateBeans = NumberManage.getInstance().inquireStateData(numCountry.getIso(), "");
        // 如果为空，那么请求网络数据，否则使用本地数据
        if (DataUtils.isEmpty(dbStateBeans)) {
            // Reached only when the store has no rows for this country, for example on the first
            // visit. The callback moves to the UI thread before handlerStateBack touches any
            // views.
            NetRequestContract.getInstance().reqStateList(numIso, new Back<JSONObject>() {
                @Override
                public void onBack(ResponseBean<JSONObject> back) {
                    LogUtils.e("reqStateList back = " + back);
                    // 回到主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handlerStateBack(back);
                        }
                    });
                }
            });
        } else {
            // 设置数据到View中
            setStateDataToView(dbStateBeans);
        }
    }

    /**
     * 处理州/地区请求返回
     */
    private void handlerStateBack(ResponseBean<JSONObject> back) {
        // Ends the refresh animation first, so it stops on every outcome: an error code, an empty
        // list or success.
        smartRefreshLayout.finishRefresh();
        // A code of 0 counts as success. Any other code shows the server's message and leaves the
        // current list as it is.
        if (back.getCode() == 0) {
            JSONObject backObj = back.getData();
            String listJsStr = backObj.getString("list");
            List<ResStateBean> resStateBeans = JSONArray.parseArray(listJsStr, ResStateBean.class);
            if (DataUtils.isEmpty(resStateBeans)) {
                // An empty list returns early and keeps whatever rows are already shown.
                return;
            }
            // 将数据转换为数据库对象
            List<DBStateBean> dbStateBeans = new ArrayList<>();
            for (ResStateBean resStateBean : resStateBeans) {
                String stateName = resStateBean.getName();
                // The index letter is the upper-cased first character of the name, so "ohio" gives
                // "O". The side bar's scroll lookup goes by this letter.
                String charStr = stateName.substring(0, 1).toUpperCase();
                DBStateBean dbStateBean = new DBStateBean(
                        numCountry.getIso(),
                        resStateBean.getCode(),
                        charStr,
                        resStateBean.getName());
                dbStateBeans.add(dbStateBean);
            }

            // 将数据进行批量插入
            NumberManage.getInstance().insertStateData(dbStateBeans);

            // 设置数据到View中
            setStateDataToView(dbStateBeans);
        } else {
            ToastUtil.show(back.getMsg());
        }
    }

    /**
     * 设置数据到View上
     */
    private void setStateDataToView(List<DBStateBean> dbStateBeans) {
        // Runs for both local and network data. Finishing the refresh here stops the animation
        // when rows come from the store, where no network callback would end it.
        smartRefreshLayout.finishRefresh();
        // A null list becomes empty, so replaceData clears the adapter instead of receiving null.
        if (dbStateBeans == null) {
            dbStateBeans = new ArrayList<>();
        }

        // 将数据添加到adapter中
        chooseStateAdapter.replaceData(dbStateBeans);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = chooseStateAdapter.getPositionForSection(s.charAt(0));
        // -1 means no row starts with that letter, and the list then stays where it is.
        if (position != -1) {
            rvState.scrollToPosition(position);
        }
    }

}
