/*
 * Edits an SMS signature stored through SPUtils under "key_is_open_sms_sing" (on or off) and
 * "key_content_sms_sign" (its text). initData reads both keys into the switch image, the
 * visibility of the edit field and its description, and the field's text. The switch only changes
 * the views, and nothing is stored until the hook icon in the title bar is tapped. On save, the
 * field's visibility decides what is stored: visible with non-blank text stores true and the
 * trimmed text; visible and blank shows a prompt and stores nothing; hidden stores false and an
 * empty text.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

/**
 * SMS Settings
 */
public class SmsSetActivity extends BaseTitleActivity {

    @BindView(R.id.titleBar_headFastLib)
    XTitleBar mTitleBarHeadFastLib;
    @BindView(R.id.rlt_sms_sign)
    RelativeLayout mRltSmsSign;
    @BindView(R.id.rlt_clear_history)
    RelativeLayout mRltClearHistory;
    @BindView(R.id.et_sms_sgin)
    EditText mEtSmsSgin;
    @BindView(R.id.iv_switch_sms_sign)
    ImageView mIvSwitchSmsSign;
    @BindView(R.id.tv_sms_des)
    TextView mTvSmsDes;

    private TextView tvTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_sms_set_title);
        // initEvent attaches the save listener to this view, so it has to be set before initEvent
        // runs.
        tvTool = titleBar.getTvTools();
        tvTool.setBackgroundResource(R.drawable.ic_hook);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sms_set;
    }

    @Override
    public void initialize() {

        initData();
        initEvent();
    }

    private void initData() {
        //初始化sms_sing显示
        boolean isOpenSmsSign = SPUtils.getBoolean("key_is_open_sms_sing", false);
        if (isOpenSmsSign) {
            mIvSwitchSmsSign.setBackgroundResource(R.mipmap.iv_switch_button_select);
            mEtSmsSgin.setVisibility(View.VISIBLE);
            mTvSmsDes.setVisibility(View.VISIBLE);
        } else {
            mIvSwitchSmsSign.setBackgroundResource(R.mipmap.iv_switch_button_unselect);
            mEtSmsSgin.setVisibility(View.GONE);
            mTvSmsDes.setVisibility(View.GONE);
        }
        //初始化sms_sing
        mEtSmsSgin.setText(SPUtils.getString("key_content_sms_sign", ""));
    }

    private void initEvent() {
        mIvSwitchSmsSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit field's visibility is the only switch state; no separate flag is kept.
                if (mEtSmsSgin.getVisibility() == View.VISIBLE) {
                    mIvSwitchSmsSign.setBackgroundResource(R.mipmap.iv_switch_button_unselect);
                    mEtSmsSgin.setVisibility(View.GONE);
                    mTvSmsDes.setVisibility(View.GONE);
                } else {
                    mIvSwitchSmsSign.setBackgroundResource(R.mipmap.iv_switch_button_select);
                    mEtSmsSgin.setVisibility(View.VISIBLE);
                    mTvSmsDes.setVisibility(View.VISIBLE);
                }
            }
        });

        tvTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击保存
                String sms_sign = mEtSmsSgin.getText().toString().trim();
                if (mEtSmsSgin.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(sms_sign)) {
                        ToastUtil.show(R.string.str_sms_set_four);
                        // Returning here stores nothing and skips the success toast below.
                        return;
                    } else {
                        SPUtils.putBoolean("key_is_open_sms_sing", true);
                        SPUtils.putString("key_content_sms_sign", sms_sign);
                    }
                } else {
                    SPUtils.putBoolean("key_is_open_sms_sing", false);
                    SPUtils.putString("key_content_sms_sign", "");
                }
                // Shown after either storing branch, whether the signature was switched on or off.
                ToastUtil.show(R.string.str_sms_set_six);
            }
        });
    }
}
