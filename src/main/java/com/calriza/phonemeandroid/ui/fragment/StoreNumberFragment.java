/*
 * Shows the numbers returned by NumberManage in a list, or an empty-state layout when there are
 * none. The list is read again on every load and whenever an EventNumber is posted. Tapping a row
 * opens NumberDetailsActivity with that row's bean, and the get-numbers button opens
 * BCCountryActivity. The fragment registers with the default EventBus in initialize and
 * unregisters in onDestroy, so refresh events only arrive while it is alive.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.activity.BCCountryActivity;
import com.calriza.phonemeandroid.ui.activity.NumberDetailsActivity;
import com.calriza.phonemeandroid.ui.adapter.MyNumberAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreNumberFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = StoreNumberFragment.class.getSimpleName();
    private LinearLayout llNotNum;
    private LinearLayout llHasNum;
    private TextView tvGetNumber;
    private MyNumberAdapter myNumberAdapter;
    private RecyclerView rvNumber;

    @Override
    public int getLayout() {
        return R.layout.fragment_store_number;
    }

    @Override
    public void initialize() {
        llNotNum = mContextView.findViewById(R.id.ll_not_num);
        llHasNum = mContextView.findViewById(R.id.ll_has_num);
        tvGetNumber = mContextView.findViewById(R.id.tv_get_numbers);
        rvNumber = mContextView.findViewById(R.id.rv_number);

        // Guarded because EventBus throws an exception if the same subscriber registers twice,
        // which a repeated initialize would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvGetNumber.setOnClickListener(this);
        // The adapter starts with the row layout but no data; rows only arrive through replaceData
        // in updateDataToView.
        myNumberAdapter = new MyNumberAdapter(R.layout.item_my_number);

        rvNumber.setLayoutManager(new LinearLayoutManager(mContext));
        rvNumber.setAdapter(myNumberAdapter);

        myNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the bean is the one last passed
                // to replaceData, and it travels to the detail screen as the
                // "key_intent_my_number" extra.
                DBMyNumberBean dbMyNumberBean = (DBMyNumberBean) adapter.getData().get(position);
                DateUtils.reverseDate(dbMyNumberBean.getValidDate(), "yyyy-MM-dd");
                Intent intent = new Intent(mContext, NumberDetailsActivity.class);
                intent.putExtra("key_intent_my_number", dbMyNumberBean);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {
        // Reuses the same refresh path as the event handler, so a load and an event produce the
        // same view state.
        updateDataToView();
    }

    /*接受我的号码事件，刷新页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNumber(EventNumber eventNumber) {
        // ThreadMode.MAIN delivers this on the main thread, so the view changes are allowed here;
        // the event's contents are ignored and the whole list is re-read.
        updateDataToView();
    }

    private void updateDataToView() {
        List<DBMyNumberBean> dbMyNumberBeans = NumberManage.getInstance().inquireNumber();
        // On an empty result only the visibility changes, so the adapter keeps whatever rows it
        // held before, now hidden.
        if (DataUtils.isEmpty(dbMyNumberBeans)) {
            llNotNum.setVisibility(View.VISIBLE);
            llHasNum.setVisibility(View.GONE);
        } else {
            llNotNum.setVisibility(View.GONE);
            llHasNum.setVisibility(View.VISIBLE);
            // replaceData swaps in the whole list, so rows removed from the manager also disappear
            // here.
            myNumberAdapter.replaceData(dbMyNumberBeans);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_numbers:
                // Only the get-numbers button is wired to this listener; any other id falls
                // through to the empty default.
                startActivity(new Intent(mContext, BCCountryActivity.class));
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initialize; otherwise EventBus would keep a reference and
        // keep delivering events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
