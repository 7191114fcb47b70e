/*
 * Shows one stored contact, passed in as an intent extra, and lets the user call, message, edit or
 * delete it and toggle mute, block and favorite. Mute and block are saved per display number
 * through FunctionManage, while favorite is saved on the contact through ContactManage. The
 * activity registers on the default EventBus in initialize and unregisters in onDestroy. While
 * registered, a contact-update event replaces the shown contact and redraws every view. Each
 * action first checks that a contact is present and shows a "no contact found" message otherwise.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.custom.SwitchButton;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBNumFunctionBean;
import com.calriza.phonemeandroid.event.EvenStatus;
import com.calriza.phonemeandroid.event.EventContact;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人详情页面
 */
public class ContactDetailsActivity extends BaseTitleActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private static final String TAG = ContactDetailsActivity.class.getSimpleName();
    /**
     * 联系人标签
     */
    public static String KEY_CONTACT_BEAN_DATA = "key_contact_bean_data";

    private TextView tvName, tvNumber, tvCall, tvMessage, tvChatBg, tvDelete;
    private ImageView ivAvatar;
    private SwitchButton tvFavorites, sbMute, sbBlock;

    /**
     * 当前联系人数据
     */
    private DBContactBean contactBean;

    @Override
    public int getLayout() {
        return R.layout.activity_contact_details;
    }

    @Override
    protected void setTitleBar(XTitleBar xtb) {
        xtb.setTitle(R.string.str_details);
        final TextView tvTools = xtb.getTvTools();
        tvTools.setBackgroundResource(R.drawable.ic_edit);
        // The edit icon shares this activity's click handler, where it is matched by the
        // tv_title_tool case.
        tvTools.setOnClickListener(this);
    }

    @Override
    public void initialize() {

        // The check keeps a second call from registering this activity on the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        tvCall = findViewById(R.id.tv_call);
        tvMessage = findViewById(R.id.tv_message);
        ivAvatar  = findViewById(R.id.iv_avatar);
        sbMute = findViewById(R.id.sb_mute);
        sbBlock = findViewById(R.id.sb_block);
        tvFavorites   = findViewById(R.id.tv_favorites);
        tvChatBg = findViewById(R.id.tv_chat_bg);
        tvDelete = findViewById(R.id.tv_delete);

        // 设置点击事件
        tvCall.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        // 设置状态改变监听
        sbMute.setOnCheckedChangeListener(this);
        sbBlock.setOnCheckedChangeListener(this);
        tvFavorites.setOnCheckedChangeListener(this);

        // 获取数据
        contactBean = (DBContactBean) getIntent().getSerializableExtra(KEY_CONTACT_BEAN_DATA);
        // The switch listeners are attached above, before the switches receive their stored states
        // here.
        setDataToView();
    }


    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // Without a contact there is no number or record to save to, so switch changes are
        // ignored.
        if (contactBean == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sb_mute:
                setMute(isChecked);
                break;
            case R.id.sb_block:
                setBlock(isChecked);
                break;
            case R.id.tv_favorites:
                // 设置收藏
                contactBean.setFavorite(isChecked);
                // Favorite is stored on the contact record itself, unlike mute and block, which
                // are keyed by display number.
                ContactManage.getInstance().updateContactName(contactBean);
                break;
        }
    }

    /**
     * 设置静音
     */
    private void setMute(boolean mute) {
        // Keyed by display number, so the setting follows the number rather than this contact
        // record.
        FunctionManage.getInstance().setMute(contactBean.getDisplayNumber(), mute);
    }

    /**
     * 设置拉黑
     */
    private void setBlock(boolean block) {
        // 直接更新号码拉黑信息
        FunctionManage.getInstance().setBlack(contactBean.getDisplayNumber(), block);
    }

    /**
     * 更新联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateContact(EventContact eventContact) {
        // Only update events carrying a contact are handled. The shown contact is replaced by the
        // event's contact without comparing ids, and every view is redrawn. Delivery is on the
        // main thread, so views can be touched directly.
        if (eventContact.status == EvenStatus.STATUS_CONTACT_UPDATE) {
            if (eventContact.contact != null) {
                LogUtils.d(TAG, "updateContact");
                contactBean = eventContact.contact;
                setDataToView();
            }
        }
    }

    /**
     * 设置数据到View中
     */
    private void setDataToView() {
        LogUtils.d(TAG ,"setDataToView contactBean = " + contactBean);
        // With no contact, the toast is shown and the views keep their layout defaults.
        if (contactBean == null) {
            ToastUtil.show(R.string.str_no_contact_found);
            return;
        }

        tvName.setText(contactBean.getName());
        tvNumber.setText(contactBean.getDisplayNumber());
        // The avatar path is turned into a Uri and drawn as a circle, with R.mipmap.ic_def_avatar
        // passed to the loader as the fallback image.
        GlideUtils.glideCircleLoader(
                ivAvatar,
                DataUtils.getUriByPath(contactBean.getAvatar()),
                R.mipmap.ic_def_avatar);


        // 获取号码功能设置
        DBNumFunctionBean numFunctionBean = FunctionManage.getInstance().getFunctionByDisNum(contactBean.getDisplayNumber());
        // When the number has no function record, both the block and mute switches show off.
        boolean block = false;
        boolean mute = false;
        if (numFunctionBean != null) {
            block = numFunctionBean.getBlack();
            mute = numFunctionBean.getMute();
        }

        // 设置静音
        sbMute.setChecked(mute);
        // 设置拉黑
        sbBlock.setChecked(block);

        // 特别关注
        tvFavorites.setChecked(contactBean.getFavorite());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The edit icon and the avatar both open the same editor.
            case R.id.tv_title_tool:
            case R.id.iv_avatar:
                // 进入编辑页面
                editContact();
                break;
            case R.id.tv_call:
                // 拨打电话
                if (contactBean == null) {
                    ToastUtil.show(R.string.str_no_contact_found);
                    break;
                }
                MainActivity.callOut(contactBean.getDisplayNumber(), mContext);
                break;
            case R.id.tv_message:
                // 跳转到信息详情页
                if (contactBean == null) {
                    ToastUtil.show(R.string.str_no_contact_found);
                    break;
                }
                SMSDetailsActivity.startThisActivity(mContext, contactBean, 0);
                break;
            case R.id.tv_delete:
                // 双重确认删除
                doubleConfirmDelete();
                break;
        }
    }

    /**
     * 双重询问是否删除
     */
    private void doubleConfirmDelete() {
        DialogGeneral.Builder builder = new DialogGeneral.Builder();
        builder.setContext(mContext)
                .setMessage(R.string.str_ask_delete_contact)
                .setConfirm(R.string.str_confirm)
                .setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean confirm) {
                        // The contact is deleted only when the user confirms; cancelling leaves it
                        // untouched.
                        if (confirm) {
                            deleteContact();
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * 删除联系人
     */
    public void deleteContact() {
        // A null contact does nothing. Otherwise the stored contact is removed and the page
        // closes, since nothing is left to show.
        if (contactBean != null) {
            ContactManage.getInstance().deleteContact(contactBean);
            ToastUtil.show(R.string.str_successfully_deleted);
            // 关闭页面
            finish();
        }
    }

    /**
     * 编辑联系人
     */
    private void editContact() {
        if (contactBean == null) {
            ToastUtil.show(R.string.str_no_contact_found);
            return;
        }
        // 跳转到编辑联系人页面
        Intent intent = new Intent(mContext, ContactUpdateActivity.class);
        intent.putExtra("key_intent_contact", contactBean);
        // Started without a request code, so the editor's result never reaches onActivityResult.
        // This page redraws only through the updateContact subscriber.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the call; the result is not used.
        LogUtils.d(TAG ,"OnResult request = " + requestCode + "  result = " + resultCode + "  data = " + data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize, so the bus keeps no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
