/*
 * Lets the user view and change the call-forwarding setting of one number, which is passed in the
 * intent under "key_intent_my_number". A refresh fetches the current setting and fills the switch,
 * the country flag and code, and the number field. Only after one successful fetch will the
 * title-bar tool send a new setting. The country can come from the server's ISO, from a
 * CountryChoiceActivity result, or from a code typed into the number field. All three paths store
 * it in currentCountry and display it through setCountryDataToView.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResCallForwardingBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.SwitchButton;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CallForwardingActivity extends BaseTitleActivity implements View.OnClickListener {


    private static final String TAG = CallForwardingActivity.class.getSimpleName();
    /**
     * Pairs the startActivityForResult call in onClick with the matching case in onActivityResult.
     */
    private static final int REQ_COUNTRY_CODE = 101;

    private SmartRefreshLayout smartRefreshLayout;
    private SwitchButton sbCallForwarding;
    /**
     * Set when the field is initialised, before any view exists. If it is null,
     * setCountryDataToView shows nothing and setTransferNumber asks the user to choose a country.
     */
    private DBCountryBean currentCountry = PhoneNumUtils.getCurrentCountry();
    /**
     * Set true only after a successful fetch and never reset. setTransferNumber refuses to send
     * until it is true, so an unloaded switch state is never submitted.
     */
    private boolean currentSetAvailable = false;
    /**
     * Read from the intent in initialize. Both loadingCallForwarding and setTransferNumber call
     * getId on it, so the activity needs this extra.
     */
    private DBMyNumberBean currentMyNumberBean;
    private EditText etNumber;
    private TextView tvCode;
    private TextView tvTool;
    private ImageView ivCountry;

    @Override
    public int getLayout() {
        return R.layout.activity_call_forwarding;
    }

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_call_forwarding);

        // The tool view gets the hook icon and this activity as its click listener. onClick
        // handles it under the id R.id.tv_title_tool.
        tvTool = xTitleBar.getTvTools();
        tvTool.setBackgroundResource(R.drawable.ic_hook);
        tvTool.setOnClickListener(this);

    }

    @Override
    public void initialize() {

        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        sbCallForwarding = findViewById(R.id.sb_call_forwarding);
        etNumber = findViewById(R.id.et_number);
        ivCountry = findViewById(R.id.iv_country);
        tvCode = findViewById(R.id.tv_code);

        ivCountry.setOnClickListener(this);
        tvCode.setOnClickListener(this);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingCallForwarding();
            }
        });

        // When the typed text yields a country code that differs from currentCountry's, the
        // country is switched and the field keeps only the number part. Text with no code is
        // ignored.
        etNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                String num = s.toString();
                NumberFabric numberFabric = PhoneNumUtils.extractNumFabric(num);
                if (null==numberFabric || TextUtils.isEmpty(numberFabric.getCode())){
                    return;
                }

                if (needChange(numberFabric)){
                    LogUtils.e("fabric = "+ numberFabric);

                    currentCountry = PhoneNumUtils.getCountryByCode(numberFabric.getCode());
                    setCountryDataToView(currentCountry);
                    // setText fires this watcher again. That pass stops when the new text yields
                    // no code, or a code equal to the just-chosen currentCountry's.
                    etNumber.setText(numberFabric.getNumber());
                }


            }
        });

        setCountryDataToView(currentCountry);
        currentMyNumberBean = (DBMyNumberBean) getIntent().getSerializableExtra("key_intent_my_number");

        smartRefreshLayout.autoRefresh();

    }

    /**
     * Returns true when no country is set, and otherwise only when the current country code string
     * differs from the extracted code.
     */
    private boolean needChange(NumberFabric fabric) {
        if (null==currentCountry){
            return true;
        }

        return !currentCountry.getCountryCode().equals(fabric.getCode());
    }

    /**
     * 加载呼叫转移的数据
     */
    private void loadingCallForwarding() {
        // The reply is posted to the UI thread because handlerCallForwardingBack updates views and
        // the refresh layout.
        NetRequestContract.getInstance().reqGetTransferNumber(currentMyNumberBean.getId(), new Back<ResCallForwardingBean>() {
            @Override
            public void onBack(final ResponseBean<ResCallForwardingBean> backBean) {
                LogUtils.d(TAG, "loadingCallForwarding back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerCallForwardingBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 处理拉取到的转移号码数据
     *
     * @param backBean
     */
    private void handlerCallForwardingBack(ResponseBean<ResCallForwardingBean> backBean) {
        smartRefreshLayout.finishRefresh();
        int code = backBean.getCode();
        // On success the flag is set before the views are filled, which unlocks saving even when
        // the data is null and nothing is shown.
        if (code == 0) {
            // 请求成功
            currentSetAvailable = true;
            setCallForwardingDataToView(backBean.getData());
        } else {
            // 请求失败
            ToastUtil.show(backBean.getMsg());
        }
    }

    private void setCallForwardingDataToView(ResCallForwardingBean forwardingBean) {
        if (forwardingBean == null){
            return;
        }

        sbCallForwarding.setChecked(forwardingBean.isOpenTransfer());

        // If no country matches the returned ISO, the previous currentCountry is kept and shown
        // again.
        DBCountryBean country = PhoneNumUtils.getCountryByIso(forwardingBean.getTransferIso());
        if (country != null){
            this.currentCountry = country;
        }
        setCountryDataToView(currentCountry);

        // A "+" is put in front of the stored number before extractNumFabric splits it, and only
        // the number part goes into the field.
        NumberFabric fabric = PhoneNumUtils.extractNumFabric("+"+ forwardingBean.getTransferNumber());
        etNumber.setText(fabric.getNumber());
    }

    private void setCountryDataToView(DBCountryBean country){
        // The guard skips display when no country is known or before tvCode has been found.
        if (country == null || tvCode == null){
            return;
        }

        // The flag drawable is looked up by a resource name equal to the country's ISO string.
        int icon_code = DataUtils.getResIdByName(country.getIso(), mContext);
        GlideUtils.glideRoundLoader(ivCountry,icon_code,4,0);
        tvCode.setText(country.getCountryCode());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves currentCountry and the display unchanged.
        if (resultCode !=RESULT_OK ){
            return;
        }

        switch (requestCode){
            case REQ_COUNTRY_CODE:
                currentCountry = (DBCountryBean) data.getSerializableExtra(CountryChoiceActivity.KEY_COUNTRY_CODE);
                setCountryDataToView(currentCountry);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_country:
            case R.id.tv_code:
                startActivityForResult(new Intent(mContext, CountryChoiceActivity.class), REQ_COUNTRY_CODE);
                break;
            case R.id.tv_title_tool:
                /**
                 * 如果这个号码已过期，设置无效
                 */
                boolean isExpire = getIntent().getBooleanExtra("key_intent_number_isexprid", false);
                if (isExpire){
                    ToastUtil.show(R.string.str_number_has_expired);
                    return;
                }
                setTransferNumber();
                break;
        }
    }

    /**
     * 设置转移号码
     */
    private void setTransferNumber() {
        // The checks run in this order: data loaded, number entered, country chosen. Only the
        // first failing one shows its hint.
        if (!currentSetAvailable){
            ToastUtil.show(R.string.str_no_date_refresh_hint);
            return;
        }

        String number = etNumber.getText().toString();
        if (TextUtils.isEmpty(number)){
            ToastUtil.show(R.string.str_enter_phone_num_hint);
            return;
        }

        if (currentCountry == null){
            ToastUtil.show(R.string.str_choose_country);
            return;
        }

        String code = currentCountry.getCountryCode();
        String iso = currentCountry.getIso();
        // showLoading is paired with hideLoading in handlerSetTransferNumberBack, which runs for
        // every reply.
        showLoading();
        // The switch is sent as 1 when checked and 0 otherwise. The number is the country code and
        // the typed digits joined with nothing between them, so code "44" and "20123" give
        // "4420123".
        NetRequestContract.getInstance().reqSetTransferNumber(currentMyNumberBean.getId(),
                sbCallForwarding.isChecked()? 1:0,
                code + number, iso,
                new Back<String>() {
            @Override
            public void onBack(final ResponseBean<String> backBean) {
                LogUtils.d(TAG, "setTransferNumber back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerSetTransferNumberBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 处理设置转移号码数据
     *
     * @param backBean
     */
    private void handlerSetTransferNumberBack(ResponseBean<String> backBean) {
        hideLoading();
        int code = backBean.getCode();
        if (code == 0) {
            // 请求成功
            ToastUtil.show(R.string.str_successfully_update);
        } else {
            // 请求失败
            ToastUtil.show(backBean.getMsg());
        }
    }
}
