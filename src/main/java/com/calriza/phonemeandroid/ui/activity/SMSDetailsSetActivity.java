/*
 * Shows the settings screen for one conversation number read from the intent extra
 * "key_intent_phone_number". initialize binds the views and listeners, then fills in the name, the
 * avatar and three switches from contact and function storage. Each switch change is written
 * straight back through FunctionManage, keyed by the same number. Clicks start a call, return,
 * open the search history or ask to delete. Deleting removes the stored messages for the number
 * part extracted from the display number, then closes SMSDetailsActivity on the activity stack and
 * this screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.custom.SwitchButton;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBNumFunctionBean;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

/**
 * The activity is its own click and switch listener, so both callbacks dispatch on the view id.
 */
public class SMSDetailsSetActivity extends BaseTitleActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private View v_call;
    private TextView tvName;
    private TextView tvNumber;
    private ImageView ivAvatar;
    private SwitchButton sbMute;
    private SwitchButton sbBlock;
    private SwitchButton sbStickTop;
    private TextView tvHistory;

    /**
     * The number exactly as the caller passed it. Function storage reads and writes with it as it
     * is, while the contact lookup and message deletion use the number part that PhoneNumUtils
     * extracts from it.
     */
    private String currentDisNumber;

    @Override
    public void initialize() {
        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        ivAvatar = findViewById(R.id.iv_avatar);
        sbMute = findViewById(R.id.sb_mute);
        sbBlock = findViewById(R.id.sb_block);
        sbStickTop = findViewById(R.id.sb_stick_top);
        tvHistory = findViewById(R.id.tv_history);

        v_call = findViewById(R.id.v_call);
        // The call view is null-checked, unlike the other clicked views, so a layout without it
        // still opens.
        if (v_call != null)
            v_call.setOnClickListener(this);
        findViewById(R.id.v_message).setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        sbMute.setOnCheckedChangeListener(this);
        sbBlock.setOnCheckedChangeListener(this);
        sbStickTop.setOnCheckedChangeListener(this);

        // This is read once. If the extra is missing or empty, both fill methods skip their work
        // and the views keep their layout defaults.
        currentDisNumber = getIntent().getStringExtra("key_intent_phone_number");
        setNumberDataToView();
        setFunctionDataToView();
    }

    /**
     * 设置号码的信息
     */
    private void setNumberDataToView() {
        // The contact is looked up by the extracted number part, not the full display string. With
        // no match, the raw number is shown as the name and an empty avatar path is passed with
        // ic_def_avatar as the default. With a match, the contact's name and avatar are used, and
        // the second line is made visible to show the full number.
        if (!TextUtils.isEmpty(currentDisNumber)) {
            NumberFabric numberFabric = PhoneNumUtils.extractNumFabric(currentDisNumber);
            DBContactBean dbContactBean = ContactManage.getInstance().inquireContactByNumber(numberFabric.getNumber());
            String thisName = currentDisNumber;
            String thisAvatar = "";
            if (dbContactBean != null) {
                thisName = dbContactBean.getName();
                thisAvatar = dbContactBean.getAvatar();
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(currentDisNumber);
            }
            tvName.setText(thisName);
            GlideUtils.glideCircleLoader(ivAvatar, thisAvatar, R.mipmap.ic_def_avatar);
        }
    }

    /**
     * 设置开关情况
     */
    private void setFunctionDataToView() {
        if (!TextUtils.isEmpty(currentDisNumber)) {
            DBNumFunctionBean dbNumFunctionBean = FunctionManage.getInstance().getFunctionByDisNum(currentDisNumber);
            // If no function record exists for the number, all three switches are shown off.
            if (dbNumFunctionBean == null) {
                sbMute.setChecked(false);
                sbBlock.setChecked(false);
                sbStickTop.setChecked(false);
            } else {
                sbMute.setChecked(dbNumFunctionBean.getMute());
                sbBlock.setChecked(dbNumFunctionBean.getBlack());
                sbStickTop.setChecked(dbNumFunctionBean.getTop());
            }
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each toggle is saved right away under the full display number, which is the same key
        // setFunctionDataToView reads.
        switch (view.getId()) {
            case R.id.sb_mute: {
                FunctionManage.getInstance().setMute(currentDisNumber, isChecked);
                break;
            }
            case R.id.sb_block: {
                FunctionManage.getInstance().setBlack(currentDisNumber, isChecked);
                break;
            }
            case R.id.sb_stick_top: {
                FunctionManage.getInstance().setTop(currentDisNumber, isChecked);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_call: {
                MainActivity.callOut(currentDisNumber, mContext);
                break;
            }
            case R.id.v_message: {
                // The message entry only finishes this screen, returning to whatever started it.
                finish();
                break;
            }
            case R.id.tv_history: {
                Intent intent = new Intent(mContext, SearchHistoryActivity.class);
                intent.putExtra("key_intent_phone_number", currentDisNumber);
                startActivity(intent);
                break;
            }
            case R.id.tv_delete: {
                //提示
                showAskDeleteDialog();
                break;
            }
        }
    }

    /**
     * 询问是否删除历史消息
     */
    private void showAskDeleteDialog() {
        // The delete runs only when the dialog reports a confirm. Cancelling leaves everything as
        // it was.
        new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_ask_delete_history_hint)
                .setConfirm(R.string.str_confirm)
                .setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean isConfirm) {
                        if (isConfirm) {
                            //删除消息
                            deleteMessage();
                        }
                    }
                })
                .build().show();
    }

    /**
     * 删除历史消息
     */
    private void deleteMessage() {
        // The delete uses the extracted number part, matching the contact lookup above.
        // SMSDetailsActivity is closed before this screen finishes, so going back does not reopen
        // that conversation.
        NumberFabric numberFabric = PhoneNumUtils.extractNumFabric(currentDisNumber);
        MessageManage.getInstance().deleteSMSByNumber(numberFabric.getNumber());
        ToastUtil.show(R.string.str_successfully_deleted);
        ActivityStack.getInstance().finishActivity(SMSDetailsActivity.class);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smsdetails_set;
    }

    @Override
    protected void setTitleBar(XTitleBar titleBar) {

    }
}
