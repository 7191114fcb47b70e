/*
 * Lists phone numbers for one country that match a three-character code, then sends the chosen
 * number on to a plan screen. The country comes from the launching intent. On open, autoRefresh
 * calls loadDefaultNumber, which fetches the country's states, puts the first state's code into
 * the code view and runs loadingData. loadingData asks the server for numbers matching the code,
 * and handlerReqNumberBack shows them or the empty panel. A state picked in ChooseStateActivity
 * comes back through EventBus to selectState, which searches again. The EventBus registration made
 * in initialize is undone in onDestroy.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.calriza.phonemeandroid.bean.res.ResBCNumberBean;
import com.calriza.phonemeandroid.bean.res.ResStateBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.db.DBStateBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.regulation.VerifyCodeFourView;
import com.calriza.phonemeandroid.ui.adapter.BCNumberAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseNumberActivity extends BaseTitleActivity {

    private ImageView iv_country;

    private TextView tv_country_name;

    private TextView tv_choose;

    private TextView tv_serach;

    private EditText et_one;

    private EditText et_two;

    private EditText et_three;

    private VerifyCodeFourView verify_code_view;

    private RecyclerView rv_number;

    private RefreshLayout smartRefreshLayout;

    private LinearLayout llt_no_number;

    private BCNumberAdapter bcNumberAdapter;

    /**
     * Read from the launching intent in initData without a null check, so the intent must carry
     * it. Its ISO code drives the flag, the state lookup and each number search.
     */
    private ResBCCountryBean.NumCountryBean numCountry;

    /**
     * May be null. It is not read here, only forwarded unchanged to the state picker and the plan
     * screen.
     */
    private DBOrderRecordBean reselectNumberOrder;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_title_choose_number);
    }

    @Override
    public void initialize() {
        // Registered before anything loads, so that a DBStateBean posted by the state picker
        // reaches selectState.
        EventBus.getDefault().register(this);

        initView();
        // initData must run before initEvent, because autoRefresh in initEvent starts
        // loadDefaultNumber, which reads numCountry.
        initData();
        initEvent();
    }

    private void initView() {
        iv_country = findViewById(R.id.iv_country);
        tv_country_name = findViewById(R.id.tv_country_name);
        tv_choose = findViewById(R.id.tv_choose);
        tv_serach = findViewById(R.id.tv_serach);
        et_one = findViewById(R.id.et_one);
        et_two = findViewById(R.id.et_two);
        et_three = findViewById(R.id.et_three);
        rv_number = findViewById(R.id.rv_number);
        llt_no_number = findViewById(R.id.llt_no_number);
        verify_code_view = findViewById(R.id.verify_code_view);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        reselectNumberOrder = (DBOrderRecordBean) getIntent().getSerializableExtra("key_intent_order_record");

        bcNumberAdapter = new BCNumberAdapter(R.layout.item_bc_number);
        rv_number.setLayoutManager(new LinearLayoutManager(mContext));
        rv_number.setAdapter(bcNumberAdapter);

        bcNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold the ResBCNumberBean items that handlerReqNumberBack put into the
                // adapter.
                ResBCNumberBean number = (ResBCNumberBean) adapter.getData().get(position);

                Intent intent = new Intent(mContext, BCPlanActivity.class);
                intent.putExtra("key_intent_bc_number", number);
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
                // Finishing here means going back from the plan screen skips this list.
                finish();
            }
        });
    }

    private void initData() {
        numCountry = (ResBCCountryBean.NumCountryBean) getIntent().getSerializableExtra("key_intent_numcountr");

        // The flag drawable is looked up by using the country's ISO code as a resource name.
        int resID = DataUtils.getResIdByName(numCountry.getIso(), mContext);
        GlideUtils.glideRoundLoader(iv_country, resID, 4, 0);

        tv_country_name.setText(numCountry.getName());

    }

    /**
     * Called on each pull and on the first autoRefresh. It seeds the search with the code of the
     * first state the server returns.
     */
    private void loadDefaultNumber() {
        NetRequestContract.getInstance().reqStateList(numCountry.getIso(), new Back<JSONObject>() {
            @Override
            public void onBack(ResponseBean<JSONObject> backBean) {
                LogUtils.e("reqStateList back = " + backBean);

                // The callback result is handed to the main thread because handlerStateBack
                // changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerStateBack(backBean);
                    }
                });

            }
        });
    }

    private void handlerStateBack(ResponseBean<JSONObject> backBean) {
        if (backBean.getCode() == 0) {
            List<ResStateBean> stateList = JSONArray.parseArray(backBean.getData().getString("list"), ResStateBean.class);
            if (stateList != null && stateList.size() > 0) {
                ResStateBean resStateBean = stateList.get(0);
                if (resStateBean != null) {
                    // Only a code of exactly three characters is used. For example, "212" fills
                    // the code view and starts a search. The return skips finishRefresh, so the
                    // spinner is stopped by loadingData's callback instead.
                    if (!TextUtils.isEmpty(resStateBean.getCode()) && resStateBean.getCode().length() == 3) {
                        verify_code_view.getEditText().setText(resStateBean.getCode());
                        loadingData();
                        return;
                    }
                }
            }
        } else {
            ToastUtil.show(backBean.getMsg());
        }
        // Reached after an error toast, an empty list, or a first state without a three-character
        // code. No search was started, so the refresh spinner is stopped here.
        smartRefreshLayout.finishRefresh();
    }

    private void initEvent() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDefaultNumber();
            }
        });
        // Shows the refresh header and fires onRefresh at once, so the first search needs no user
        // action.
        smartRefreshLayout.autoRefresh();

        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the state picker for the same country. The picked state comes back through
                // selectState, not through an activity result.
                Intent intent = new Intent(mContext, ChooseStateActivity.class);
                intent.putExtra("key_intent_numcountr", numCountry);
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
            }
        });

        tv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingData();

            }
        });

    }

    /**
     * Searches numbers for numCountry using the typed code, shows the loading dialog, and refills
     * the list when the reply arrives.
     */
    private void loadingData() {
        String four = verify_code_view.getEditContent().trim();
        // At least three characters are required. "21" shows a hint and sends no request, while
        // "212" is sent.
        if (TextUtils.isEmpty(four) || four.length() < 3) {
            ToastUtil.show(getResources().getString(R.string.str_choose_number_four));
            return;
        }

        showLoading();
        INetRequestImp.getInstance().reqNumber(numCountry.getIso(), "", "", four, 10, new Back<List<ResBCNumberBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBCNumberBean>> backBean) {
                // View updates run on the main thread, with hideLoading after the list has been
                // updated.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqNumberBack(backBean);
                        hideLoading();
                    }
                });

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Chooses between the list and the empty panel from the reply code and its data.
     */
    private void handlerReqNumberBack(ResponseBean<List<ResBCNumberBean>> backBean) {

        List<ResBCNumberBean> data = backBean.getData();
        if (backBean.getCode() == 0) {

            if (bcNumberAdapter != null && !DataUtils.isEmpty(data)) {
                bcNumberAdapter.replaceData(backBean.getData());
                rv_number.setVisibility(View.VISIBLE);
                llt_no_number.setVisibility(View.GONE);
            } else {
                // A successful reply with no numbers shows the empty panel without a toast.
                llt_no_number.setVisibility(View.VISIBLE);
                rv_number.setVisibility(View.GONE);
            }

        } else {
            // A non-zero code also shows the empty panel, plus the server's message.
            llt_no_number.setVisibility(View.VISIBLE);
            rv_number.setVisibility(View.GONE);
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * Delivered on the main thread when the state picker posts a state. Codes that are not exactly
     * three characters are ignored without feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectState(DBStateBean dbStateBean) {

        if (dbStateBean != null) {
            if (!TextUtils.isEmpty(dbStateBean.getCode()) && dbStateBean.getCode().length() == 3) {
                verify_code_view.getEditText().setText(dbStateBean.getCode());
                loadingData();
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_number;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialize. Without it the bus would keep delivering to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
