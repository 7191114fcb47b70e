/*
 * Lets the user pick a number in the United States or Canada and then go on to a free plan. The
 * two countries are built in code, with the United States as the default; flag taps switch between
 * them. Pull-to-refresh is turned off, so searches run only from the search button or from a state
 * chosen in ChooseStateActivity, which arrives through EventBus at selectState. Tapping a row
 * marks it as the single selection and stores it in selectedNumber. The confirm button either
 * passes that number to ChooseFreePlanTwoActivity or, when no code is typed, opens
 * ChooseFreePlanActivity.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseNumberTwoActivity extends BaseTitleActivity {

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

    private ImageView iv_usa_select;

    private ImageView iv_canada_select;

    private RelativeLayout rlt_us_flag;

    private RelativeLayout rlt_us_canada;

    private BCNumberAdapter bcNumberAdapter;

    /**
     * Starts as the United States entry and is swapped by the flag taps. Searches and the state
     * picker read it at the time they run.
     */
    private ResBCCountryBean.NumCountryBean numCountry;

    private DBOrderRecordBean reselectNumberOrder;

    /**
     * Holds exactly two entries, United States at index 0 and Canada at index 1. initData and the
     * flag handlers depend on that order.
     */
    private List<ResBCCountryBean.NumCountryBean> mNumCountryBeanList = new ArrayList<>();

    private ImageView iv_close;

    private RelativeLayout rlt_tips;

    private View view_tips;

    /**
     * Holds the row last tapped in the current list, or null.
     */
    private ResBCNumberBean selectedNumber;

    private TextView tv_confrim;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_title_choose_number);
    }

    @Override
    public void initialize() {
        // Registered before the screen is built, so a state posted by the picker reaches
        // selectState.
        EventBus.getDefault().register(this);

        initView();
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
        rlt_us_flag = findViewById(R.id.rlt_us_flag);
        rlt_us_canada = findViewById(R.id.rlt_us_canada);
        iv_usa_select = findViewById(R.id.iv_usa_select);
        iv_canada_select = findViewById(R.id.iv_canada_select);
        iv_close = findViewById(R.id.iv_close);
        view_tips = findViewById(R.id.view_tips);
        rlt_tips = findViewById(R.id.rlt_tips);
        tv_confrim = findViewById(R.id.tv_confrim);

        reselectNumberOrder = (DBOrderRecordBean) getIntent().getSerializableExtra("key_intent_order_record");

        bcNumberAdapter = new BCNumberAdapter(R.layout.item_bc_number);
        rv_number.setLayoutManager(new LinearLayoutManager(mContext));
        rv_number.setAdapter(bcNumberAdapter);

        bcNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Marks only the tapped row as selected. For example, tapping position 2 of four
                // rows leaves the flags false, false, true, false. The list is then handed back to
                // the adapter so it redraws the highlight.
                List data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        ((ResBCNumberBean) data.get(i)).setSelect(true);
                    } else {
                        ((ResBCNumberBean) data.get(i)).setSelect(false);
                    }
                }
                bcNumberAdapter.replaceData(data);

                ResBCNumberBean number = (ResBCNumberBean) adapter.getData().get(position);
                // Only the confirm button reads this. It is cleared when a later search comes
                // back.
                selectedNumber = number;

            }
        });

        // Both countries share the +1 prefix and report a state list. That matches tv_choose
        // sending either one to the state picker.
        ResBCCountryBean.NumCountryBean numCountryBean = new ResBCCountryBean.NumCountryBean();
        numCountryBean.setHasStateList(true);
        numCountryBean.setIso("US");
        numCountryBean.setName("United States");
        numCountryBean.setPrefix("+1");
        numCountryBean.setService("VOICE,SMS");
        mNumCountryBeanList.add(numCountryBean);

        ResBCCountryBean.NumCountryBean numCountryBean2 = new ResBCCountryBean.NumCountryBean();
        numCountryBean2.setHasStateList(true);
        numCountryBean2.setIso("CA");
        numCountryBean2.setName("Canada");
        numCountryBean2.setPrefix("+1");
        numCountryBean2.setService("VOICE,SMS");
        mNumCountryBeanList.add(numCountryBean2);
    }

    private void initData() {
        // The United States is the default until a flag is tapped.
        numCountry = mNumCountryBeanList.get(0);
    }

    private void loadDefaultNumber() {
        NetRequestContract.getInstance().reqStateList(numCountry.getIso(), new Back<JSONObject>() {
            @Override
            public void onBack(ResponseBean<JSONObject> backBean) {
                LogUtils.e("reqStateList back = " + backBean);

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
                    if (!TextUtils.isEmpty(resStateBean.getCode()) && resStateBean.getCode().length() == 3) {
                        verify_code_view.getEditText().setText(resStateBean.getCode());
                        loadingData();
                    }
                }
            }
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    private void initEvent() {


        // With pull disabled, nothing loads when the screen opens. The list stays empty until the
        // first search.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // Sends whichever country is selected when tapped, so the picker lists states for that
        // country.
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseStateActivity.class);
                intent.putExtra("key_intent_numcountr", numCountry);
                intent.putExtra("key_intent_order_record", reselectNumberOrder);
                startActivity(intent);
            }
        });

        tv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the code currently in the code view for the selected country.
                loadingData();

            }
        });


        rlt_us_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching country only updates the flag marks and numCountry. The list on screen
                // stays as it is until the next search.
                iv_usa_select.setBackgroundResource(R.mipmap.iv_flag_select);
                iv_canada_select.setBackgroundResource(R.mipmap.iv_flag_unselect);
                numCountry = mNumCountryBeanList.get(0);
            }
        });

        rlt_us_canada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_canada_select.setBackgroundResource(R.mipmap.iv_flag_select);
                iv_usa_select.setBackgroundResource(R.mipmap.iv_flag_unselect);
                numCountry = mNumCountryBeanList.get(1);
            }
        });

        // Hides the tips panel and its view. Nothing in this class shows them again.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_tips.setVisibility(View.GONE);
                rlt_tips.setVisibility(View.GONE);
            }
        });


        verify_code_view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that is empty after trimming switches the button to its random-number look
                // and label. Any other input switches it to the confirm look. This mirrors the two
                // branches of the confirm click.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_confrim.setBackgroundResource(R.mipmap.iv_bg_random_number);
                    tv_confrim.setText(R.string.str_choose_numbertwo_two);
                } else {
                    tv_confrim.setBackgroundResource(R.mipmap.iv_bg_confrim_number);
                    tv_confrim.setText(R.string.str_restpwd_five);
                }
            }
        });

        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a code is typed and a row is selected, the number and the order record go
                // to ChooseFreePlanTwoActivity. When a code is typed but nothing is selected, the
                // tap does nothing. This screen is not finished, so back returns here.
                if (verify_code_view != null && !TextUtils.isEmpty(verify_code_view.getEditContent())) {
                    if (selectedNumber != null) {
                        Intent intent = new Intent(mContext, ChooseFreePlanTwoActivity.class);
                        intent.putExtra("key_intent_bc_number", selectedNumber);
                        intent.putExtra("key_intent_order_record", reselectNumberOrder);
                        startActivity(intent);
                    }

                } else { //生成一个随机的
                    // Opens the free plan screen without any number or order record extras.
                    Intent goFreePlan = new Intent(ChooseNumberTwoActivity.this, ChooseFreePlanActivity.class);
                    startActivity(goFreePlan);
                }
            }
        });

    }

    /**
     * Same search as a manual search, but it guards against a null code view before reading and
     * trimming the code.
     */
    private void loadingData() {

        String four = verify_code_view != null &&!TextUtils.isEmpty(verify_code_view.getEditContent()) ? verify_code_view.getEditContent().trim() : "";
        // The minimum is three characters. "20" shows a hint and sends nothing, while "204" is
        // sent.
        if (TextUtils.isEmpty(four) || four.length() < 3) {
            ToastUtil.show(getResources().getString(R.string.str_choose_number_four));
            return;
        }

        showLoading();
        INetRequestImp.getInstance().reqNumber(numCountry.getIso(), "", "", four, 10, new Back<List<ResBCNumberBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBCNumberBean>> backBean) {
                // Runs on the main thread, with hideLoading called before the list is refilled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        handlerReqNumberBack(backBean);
                    }
                });

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void handlerReqNumberBack(ResponseBean<List<ResBCNumberBean>> backBean) {

        // Cleared first, whatever the reply, so the confirm button cannot send a number from a
        // list that is no longer shown.
        selectedNumber = null;
        List<ResBCNumberBean> data = backBean.getData();
        if (backBean.getCode() == 0) {

            if (bcNumberAdapter != null && !DataUtils.isEmpty(data)) {
                bcNumberAdapter.replaceData(backBean.getData());
                rv_number.setVisibility(View.VISIBLE);
                llt_no_number.setVisibility(View.GONE);
            } else {
                // A successful but empty reply shows the empty panel without a toast.
                llt_no_number.setVisibility(View.VISIBLE);
                rv_number.setVisibility(View.GONE);
            }

        } else {
            // A non-zero code shows the empty panel and the server's message.
            llt_no_number.setVisibility(View.VISIBLE);
            rv_number.setVisibility(View.GONE);
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * Delivered on the main thread when the state picker posts a state. Only three-character codes
     * fill the code view and start a search. Filling the view also fires the text watcher, which
     * switches the button to its confirm look.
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
        return R.layout.activity_choose_number_two;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialize, so the bus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
