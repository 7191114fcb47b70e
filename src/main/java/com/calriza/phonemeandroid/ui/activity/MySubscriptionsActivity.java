/*
 * Shows the user's subscribed numbers and their point balance, with links to the order list, to
 * buying more numbers and to charging. initialize finds the views, sets up the list adapter, fills
 * the list from local storage and then attaches click listeners, in that order because each step
 * uses what the one before created. The balance label is redrawn from the saved account on each
 * resume, and from the server whenever an UpdatePointBean event arrives. An EventNumber event
 * rebuilds the list. EventBus registration is made in initView and removed in onDestroy.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.UpdatePointBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.adapter.MyNumberAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySubscriptionsActivity extends BaseTitleActivity {

    private LinearLayout llNotNum, llHasNum;
    private RecyclerView rvNumber;
    private MyNumberAdapter myNumberAdapter;
    private TextView tvGetNumber, tv_get_more_num;
    /**
     * Filled by MySubscriptionsActivity_ViewBinding rather than in initView. initEvent attaches
     * its listener to this field, so that binding must have run before initialize.
     */
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    /**
     * Shows the point balance as a dollar string rounded to two places. Both onResume and onEvent
     * write it.
     */
    private TextView tv_totalPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_iv_my_fragment_icon_two);
        // The title bar's tool text is turned into a link to OrderRecordActivity.
        TextView tvTools = xTitleBar.getTvTools();
        tvTools.setTextColor(getResources().getColor(R.color.color_333333));
        tvTools.setText(getResources().getString(R.string.str_order_list));
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, OrderRecordActivity.class));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_subscriptions;
    }

    @Override
    public void initialize() {
        initView();
        initRecy();
        updateDataToView();
        initEvent();
    }

    private void initView() {
        llNotNum = findViewById(R.id.ll_not_num);
        llHasNum = findViewById(R.id.ll_has_num);
        tvGetNumber = findViewById(R.id.tv_get_numbers);
        tv_get_more_num = findViewById(R.id.tv_get_more_num);
        rvNumber = findViewById(R.id.rv_number);
        tv_totalPoints = findViewById(R.id.tv_totalPoints);

        // The isRegistered check keeps a repeated initialize from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(MySubscriptionsActivity.this)) {
            EventBus.getDefault().register(MySubscriptionsActivity.this);
        }
    }

    /**
     * Runs on the main thread for each UpdatePointBean. The event's contents are unused; it only
     * triggers a fresh total-points request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePointBean updatePointBean) {

        NetRequestContract.getInstance().reqTotalPoints(new Back<Double>() {
            @Override
            public void onBack(ResponseBean<Double> responseBean) {
                LogUtils.d("TotalPointBean", "TotalPointBean backBean = " + responseBean);
                // The Back callback is moved to the UI thread before it touches the TextView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code or null data leaves both the stored total and the shown
                        // text unchanged.
                        if (responseBean.getCode() != 0 || responseBean.getData() == null) {
                            return;
                        }
                        // The stored account total is updated first, so the next onResume shows
                        // the same value.
                        AccountManage.getInstance().updateAccTotalPoints(responseBean.getData());
                        BigDecimal bigDecimal = new BigDecimal(responseBean.getData().doubleValue());
                        // Example: 3.456 becomes 3.46 and the label reads "$3.46". 3.5 stays 3.5
                        // and reads "$3.5", because the rounded double keeps no trailing zero.
                        double round2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tv_totalPoints.setText("$" + round2);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume the label is redrawn from the saved account, so a total stored by
        // onEvent while another screen was on top shows up here. With no saved account the
        // previous text stays.
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            BigDecimal bigDecimal = new BigDecimal(accountBean.getTotalPoints());
            double round2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_totalPoints.setText("$" + round2);
        }
    }

    private void initRecy() {
        myNumberAdapter = new MyNumberAdapter(R.layout.item_my_number);
        rvNumber.setLayoutManager(new LinearLayoutManager(mContext));
        rvNumber.setAdapter(myNumberAdapter);

        myNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's DBMyNumberBean is passed whole to NumberDetailsActivity under
                // the key key_intent_my_number.
                DBMyNumberBean bean = (DBMyNumberBean) adapter.getData().get(position);
                DateUtils.reverseDate(bean.getValidDate(), "yyyy-MM-dd");
                Intent intent = new Intent(mContext, NumberDetailsActivity.class);
                intent.putExtra("key_intent_my_number", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the list from local storage, not from the network: valid numbers, then expired ones.
     */
    private void updateDataToView() {
        List<DBMyNumberBean> numberBeans = NumberManage.getInstance().inquireNumber();
        // An empty first query clears the adapter and shows the empty-state layout. The second
        // query below can still undo that.
        if (DataUtils.isEmpty(numberBeans)) {
            myNumberAdapter.replaceData(new ArrayList<>());
            llNotNum.setVisibility(View.VISIBLE);
            llHasNum.setVisibility(View.GONE);
        } else {
            llNotNum.setVisibility(View.GONE);
            llHasNum.setVisibility(View.VISIBLE);
            myNumberAdapter.replaceData(numberBeans);
        }
        // These records are appended after the first list rather than replacing it. If any exist,
        // they switch the screen to the list even when the first query was empty: zero first rows
        // and two second rows show a two-row list.
        List<DBMyNumberBean> numberBeansThree = NumberManage.getInstance().inquireNumberThree();
        if (!DataUtils.isEmpty(numberBeansThree)) {
            llNotNum.setVisibility(View.GONE);
            llHasNum.setVisibility(View.VISIBLE);
            myNumberAdapter.addData(numberBeansThree);
        }
    }

    /**
     * Both the more-numbers link and the empty-state button open BCCountryActivity without extras.
     * The charge text opens ChargeActivity.
     */
    private void initEvent() {
        //更多号码订阅
        tv_get_more_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySubscriptionsActivity.this, BCCountryActivity.class));
            }
        });

        //没订阅时-》前往订阅号码
        tvGetNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySubscriptionsActivity.this, BCCountryActivity.class));
            }
        });

        //充值
        mTvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySubscriptionsActivity.this, ChargeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * An EventNumber means the stored numbers changed, so the list is redrawn from them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNumber(EventNumber eventNumber) {
        updateDataToView();
    }

    /**
     * Fetches the numbers from the server. On code 0 the stored numbers are replaced with the
     * response on the UI thread and the list is rebuilt from storage; any other code changes
     * nothing.
     */
    private void reqMyNumberData() {
        NetRequestContract.getInstance().reqMyNumber("", new Back<List<DBMyNumberBean>>() {
            @Override
            public void onBack(ResponseBean<List<DBMyNumberBean>> backBean) {
                if (backBean.getCode() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NumberManage.getInstance().updateNumberData(backBean.getData());
                            updateDataToView();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initView.
        if (EventBus.getDefault().isRegistered(MySubscriptionsActivity.this)) {
            EventBus.getDefault().unregister(MySubscriptionsActivity.this);
        }
    }
}
