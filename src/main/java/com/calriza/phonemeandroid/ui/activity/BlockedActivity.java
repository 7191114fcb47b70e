/*
 * Shows the blacklist in a pull-to-refresh list. On start, the rows stored locally through
 * FunctionManage are shown at once. An automatic refresh then calls reqFunctionNum with 1, merges
 * a successful reply into local storage with syncBlack, and reloads the list from storage.
 * Removing a row clears the black flag for that number and drops the row without waiting for any
 * reply.
 */
package com.calriza.phonemeandroid.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResNumFunctionBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBNumFunctionBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.ui.adapter.BlockedAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BlockedActivity extends BaseTitleActivity {


    private static final String TAG = BlockedActivity.class.getSimpleName();

    private RecyclerView rvBlocked;
    private BlockedAdapter blockedAdapter;
    /**
     * handlerBlockedDataBack calls finishRefresh on this layout for every reply, success or
     * failure, so each refresh it starts is ended there.
     */
    private RefreshLayout smartSefreshLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_blocked;
    }

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_blacklist);
    }

    @Override
    public void initialize() {
        rvBlocked = findViewById(R.id.rv_blocked);
        smartSefreshLayout = findViewById(R.id.smart_refresh_layout);
        smartSefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartSefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqBlockedData();
            }
        });


        // The adapter must exist before searchBlockDataToView runs, because that method returns
        // without doing anything while blockedAdapter is null.
        blockedAdapter = new BlockedAdapter(R.layout.item_blocked);
        rvBlocked.setLayoutManager(new LinearLayoutManager(mContext));
        rvBlocked.setAdapter(blockedAdapter);

        blockedAdapter.setRemoveClickListener(new BlockedAdapter.OnRemoveClickListener() {
            @Override
            public void onRemove(DBNumFunctionBean mBlockedBean, int position) {
                /**
                 * 取消功能设置
                 */
                FunctionManage.getInstance().setBlack(mBlockedBean.getDisNumber(),false);
                /**
                 * 不等待服务器返回, 直接从适配器中移除
                 */
                blockedAdapter.remove(position);
            }
        });

        /**
         * 先查询数据库中的数据并显示，然后请求数据同确保显示的数据是最新数据
         */
        searchBlockDataToView();

        // autoRefresh fires the OnRefreshListener above, so the server request always follows the
        // local display rather than replacing it.
        smartSefreshLayout.autoRefresh();

    }

    /**
     * 查询数据库黑名单，并更新到视图上
     */
    private void searchBlockDataToView() {
        // This guard only matters if the method runs before initialize has created the adapter.
        if (blockedAdapter == null){
            return;
        }

        List<DBNumFunctionBean> tempBlockedList = FunctionManage.getInstance().inquireBlacklist();
        LogUtils.e("blockedList = " + tempBlockedList);
        // A null result is turned into an empty list, so replaceData clears the rows instead of
        // being handed null.
        if (tempBlockedList == null){
            tempBlockedList = new ArrayList<>();
        }
        // 展示查询到的数据
        blockedAdapter.replaceData(tempBlockedList);
    }

    /**
     * 请求黑名单数据
     */
    private void reqBlockedData() {
        // handlerBlockedDataBack touches views, so the reply is posted through runOnUiThread
        // instead of being handled inside onBack.
        NetRequestContract.getInstance().reqFunctionNum(1, new Back<List<ResNumFunctionBean>>() {
            @Override
            public void onBack(final ResponseBean<List<ResNumFunctionBean>> backBean) {
                LogUtils.e("reqBlockedData = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerBlockedDataBack(backBean);
                    }
                });
            }
        });
    }

    private void handlerBlockedDataBack(ResponseBean<List<ResNumFunctionBean>> backBean) {
        // finishRefresh comes before the code check, so the refresh indicator is stopped on both
        // the failure return and the success path.
        smartSefreshLayout.finishRefresh();
        int code = backBean.getCode();
        List<ResNumFunctionBean> backData = backBean.getData();

        // A failed request shows the message, syncBlack is skipped and the displayed rows stay as
        // they are. An empty list from the server is synced like any other list.
        if (code != 0) {
            ToastUtil.show(backBean.getMsg());
            return;
        }
        // Whatever DataUtils.isEmpty reports as empty is swapped for a fresh ArrayList, so
        // syncBlack always receives a list object.
        if (DataUtils.isEmpty(backData)) {
            backData = new ArrayList<>();
        }

        /**
         * 将请求到的数据并入数据库
         */
        FunctionManage.getInstance().syncBlack(backData);

        // The list is reloaded from storage after the merge, so the rows show the merged result
        // rather than the raw server list.
        searchBlockDataToView();
    }

}
