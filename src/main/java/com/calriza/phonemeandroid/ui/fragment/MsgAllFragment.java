/*
 * Shows the user's message threads and keeps the list in step with the network, local events and
 * the user's filter choice. Pull-to-refresh fetches the voicemail list, hands it to MessageManage,
 * then reloads threads through searchSMSToView, which also ends the refresh. The text of tv_phone
 * holds the current filter: "All" or one of the user's own numbers. EventBus SMS events and the
 * "All"/number picker both read or set that filter before querying again. A shake toggles a stored
 * flag that hides verification codes in the list. The adapter's select callback opens a popup menu
 * for pinning, deleting, muting, blocking, hiding or saving a thread as a contact.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResVoiceMailBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.custom.DialogSMSFunction;
import com.calriza.phonemeandroid.custom.DialogShakeAsk;
import com.calriza.phonemeandroid.custom.SelectCallNumDialogTwo;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.dialogs.BuyMainGuideDialog;
import com.calriza.phonemeandroid.event.EventSms;
import com.calriza.phonemeandroid.event.SMSEvent;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.GravitySensorHelper;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.activity.ContactUpdateActivity;
import com.calriza.phonemeandroid.ui.activity.SMSNewActivity;
import com.calriza.phonemeandroid.ui.activity.SearchContactActivity;
import com.calriza.phonemeandroid.ui.activity.SettingActivity;
import com.calriza.phonemeandroid.ui.activity.SplashphonemeActivity;
import com.calriza.phonemeandroid.ui.adapter.MessageAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 消息列表
 */
public class MsgAllFragment extends BaseFragment implements View.OnClickListener, GravitySensorHelper.OnShakeListener {

    /**
     * Request code used by setNewContact; onActivityResult matches it to reload the list after a
     * contact is saved.
     */
    public static final int RC_NEW_CONTACT = 1554;

    /**
     * UI
     */
    private ImageView ivNewMsg;
    private RecyclerView rvMessage;
    private RefreshLayout smartRefreshLayout;
    private ImageView ivAvatar;
    private TextView tvCredits;
    /**
     * Made visible whenever the latest query returns no threads, and hidden otherwise.
     */
    private TextView tvNotMsg;

    private LinearLayout llt_select_number;
    private ImageView iv_send_message;
    private ImageView iv_search;
    /**
     * Its text is the list filter: "All" means unfiltered, any other value is the selected number.
     * eventSmsUpdate reads it, and the compose buttons pass it on as the "phonenumber" extra.
     */
    private TextView tv_phone;
    private ImageView iv_numer_type;

    /**
     * 数据相关
     */
    private MessageAdapter messageAdapter;
    /**
     * Started and stopped as the fragment is shown or hidden, and stopped in onDestroy; it reports
     * shakes to onShake.
     */
    private GravitySensorHelper gravitySensorHelper;


    @Override
    public int getLayout() {
        return R.layout.fragment_msg_all;
    }

    @Override
    public void initialize() {

        // Views are looked up first because every listener and helper wired below refers to these
        // fields.
        ivNewMsg = mContextView.findViewById(R.id.iv_new_msg);
        rvMessage = mContextView.findViewById(R.id.rv_message);
        smartRefreshLayout = mContextView.findViewById(R.id.smart_refresh_layout);
        ivAvatar = mContextView.findViewById(R.id.iv_avatar);
        tvCredits = mContextView.findViewById(R.id.tv_credits);
        tvNotMsg = mContextView.findViewById(R.id.tv_not_msg);

        llt_select_number = mContextView.findViewById(R.id.llt_select_number);
        iv_send_message = mContextView.findViewById(R.id.iv_send_message);
        iv_search = mContextView.findViewById(R.id.iv_search);
        tv_phone = mContextView.findViewById(R.id.tv_phone);
        iv_numer_type = mContextView.findViewById(R.id.iv_numer_type);


        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ivNewMsg.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvCredits.setOnClickListener(this);

        // Created here but not started; shake detection begins only when onHiddenChanged reports
        // the fragment shown.
        gravitySensorHelper = new GravitySensorHelper(mContext);
        gravitySensorHelper.setOnShakeListener(this);

        messageAdapter = new MessageAdapter(R.layout.item_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessage.setAdapter(messageAdapter);
        // The adapter passes the row view and the touch coordinates, so the menu can open at the
        // touch point.
        messageAdapter.setSelectFunctionListener(new MessageAdapter.OnSelectFunctionListener() {
            @Override
            public void onSelect(View v, DisMessageBean message, int x, int y) {
                showPopupMenu(v, message, x, y);
            }
        });

        MaterialHeader header = new MaterialHeader(mContext);
        smartRefreshLayout.setRefreshHeader(header);
        // A refresh, whether pulled or started by autoRefresh in loadData, runs reqVoiceMailData;
        // that method ends in searchSMSToView, which calls finishRefresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqVoiceMailData();

            }


        });

        // Fills the avatar and credits first, then wires the number picker and the send and search
        // buttons.
        setUserData();
        initEvent();

    }

    private void reqVoiceMailData() {
        NetRequestContract.getInstance().reqVoiceMailList(new Back<List<ResVoiceMailBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResVoiceMailBean>> backBean) {

                // The network callback is not assumed to be on the main thread, so UI work is
                // posted with runOnUiThread. A detached fragment has no activity, and in that case
                // nothing is updated.
                Activity activity = MsgAllFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 means success, and only then are voicemails stored. The list is
                        // reloaded either way, so a failed request still ends the spinner and
                        // shows local threads.
                        if (backBean.getCode() == 0) {
                            MessageManage.getInstance().handlerReceiveVoice(backBean.getData());


                        }
                        searchSMSToView("");


                        // The reload above is unfiltered, so the label is reset to "All" to match.
                        tv_phone.setText("All");


                    }
                });

            }
        });


    }

    private void initEvent() {

        llt_select_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The user's own numbers are read fresh on every tap, so a newly bought number
                // shows up without rebuilding the fragment.
                final List<DBMyNumberBean> myNumbers = NumberManage.getInstance().inquireNumber();


                if (DataUtils.isEmpty(myNumbers)) {


                    ToastUtil.show(R.string.str_not_purchased_num_hint);
                    if (myNumbers == null || myNumbers.size() == 0) {
                        // With no numbers, the purchase guide is shown if there is no saved
                        // account, if the device exceeded its trial count, or if the account has
                        // already tried. Only an account with both flags false goes to the trial
                        // screen.
                        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
                        if (accountBean != null) {
                            if (accountBean.isSameDeviceExceedTrialCount()) {
                                BuyMainGuideDialog buyMainGuideDialog = new BuyMainGuideDialog(getActivity());
                                buyMainGuideDialog.show();
                            } else if (accountBean.isHasTriedFlag()) {
                                BuyMainGuideDialog buyMainGuideDialog = new BuyMainGuideDialog(getActivity());
                                buyMainGuideDialog.show();
                            } else {
                                // hasTriedFlag和sameDeviceExceedTrialCount同时为false时，进入试用引导页

                                startActivity(new Intent(getActivity(), SplashphonemeActivity.class));

                            }
                        } else {
                            BuyMainGuideDialog buyMainGuideDialog = new BuyMainGuideDialog(getActivity());
                            buyMainGuideDialog.show();
                        }
                    }

                } else {


                    // Only with two or more numbers does a picker open; with exactly one number
                    // the tap does nothing beyond this check.
                    if (myNumbers.size() > 1) {




                        SelectCallNumDialogTwo callNumDialog = new SelectCallNumDialogTwo(mContext);
                        callNumDialog.setSelectCallOutListener(new SelectCallNumDialogTwo.OnSelectCallOutListener() {
                            @Override
                            public void onSelect(DBMyNumberBean bean) {
                                // The chosen number becomes both the label and the query filter.
                                tv_phone.setText(bean.getPhoneNumber());
                                searchSMSToView(bean.getPhoneNumber());

                                // The icon follows the chosen number's position in myNumbers.
                                // Positions 0 to 4 map to five type icons, and any later position
                                // falls back to the first. For example, the third number (index 2)
                                // gets the "three" icon.
                                for (int i = 0; i < myNumbers.size(); i++) {
                                    if (myNumbers.get(i).getPhoneNumber().equals(bean.getPhoneNumber())) {
                                        switch (i) {
                                            case 0:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_one);
                                                break;
                                            case 1:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_two);
                                                break;
                                            case 2:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_three);
                                                break;
                                            case 3:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_four);
                                                break;
                                            case 4:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_five);
                                                break;
                                            default:
                                                iv_numer_type.setBackgroundResource(R.mipmap.iv_white_phone_type_one);
                                                break;

                                        }
                                    }
                                }


                            }
                        });
                        callNumDialog.showDialog();

                        // The dialog's "all messages" row clears the filter, restores the generic
                        // card icon and closes the dialog.
                        callNumDialog.getRlt_all_msg().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchSMSToView("");


                                tv_phone.setText("All");
                                iv_numer_type.setBackgroundResource(R.mipmap.iv_messge_phone_card);
                                callNumDialog.dismiss();
                            }
                        });

                    }



                }

            }
        });

        // Opens the compose screen with the current label as the "phonenumber" extra. When no
        // number is selected that extra is the literal "All".
        iv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SMSNewActivity.class);
                intent.putExtra("phonenumber", tv_phone.getText().toString().trim());

                startActivity(intent);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, SearchContactActivity.class));

            }
        });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shake detection runs only while this fragment is visible, so shakes on other tabs don't
        // flip the code-hiding setting.
        super.onHiddenChanged(hidden);
        if (hidden) {
            gravitySensorHelper.stop();
        } else {
            gravitySensorHelper.start();
        }
    }

    /**
     * 显示popupMenu
     *
     * @param v 触发按钮
     */
    private void showPopupMenu(View v, DisMessageBean message, int x, int y) {
        PopupMenu popupMenu = new PopupMenu(mContext, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // The menu's three items are handled by id below; returning true marks each click as
        // consumed.
        menuInflater.inflate(R.menu.menu_sms_function, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.top:
                        setMessageTop(message);
                        break;
                    case R.id.delete:
                        setMessageDelete(message);
                        break;
                    case R.id.more:
                        showMoreDialog(message);
                        break;
                }
                return true;
            }
        });
        // PopupMenu has no public way to show at coordinates, so its private mPopup helper is read
        // and shown at x, y. If the field is missing or inaccessible, the exception is printed and
        // no menu appears, because popupMenu.show() is never called.
        try {
            // 通过反射取得内部的MenuPopupHelper，以便在指定坐标显示
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper popupHelper = (MenuPopupHelper) field.get(popupMenu);
            popupHelper.show(x, y);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示更多对话框
     *
     * @param message 当前对话
     */
    private void showMoreDialog(DisMessageBean message) {
        DialogSMSFunction dialogSMSFunction = new DialogSMSFunction(mContext);
        dialogSMSFunction.setData(message);
        // Dialog positions 0 to 3 map to mute, block, hide and new contact; any other position is
        // ignored.
        dialogSMSFunction.setFunctionClickListener(new DialogSMSFunction.OnSmsFunctionClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    setMute(message);
                } else if (position == 1) {
                    setBlock(message);
                } else if (position == 2) {
                    setShowAskDialog(message);
                } else if (position == 3) {
                    setNewContact(message);
                }
            }
        });
        dialogSMSFunction.show();
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the refresh listener, which starts the voicemail request.
        smartRefreshLayout.autoRefresh();
        // The contact import is offered on every load until KEY_ALREADY_IMPORTED is stored as
        // true.
        if (!SPUtils.getBoolean(ContactsFragment.KEY_ALREADY_IMPORTED, false)) {
            importContacts();
        }
    }

    private void importContacts() {
        //当版本不高于6.0时，直接导入通讯录
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // When the user ticked "don't show", nothing happens on this load. The imported flag
            // stays false, so the import is not run.
            boolean notShow = SPUtils.getBoolean(ContactsFragment.KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, false);
            if (!notShow) {
                DialogGeneral.Builder mBuilder = new DialogGeneral.Builder();
                mBuilder.setContext(mContext);
                mBuilder.setMessage(R.string.str_sync_contact_hint);
                mBuilder.setConfirm(R.string.str_confirm);
                mBuilder.setCheckClickListener(new DialogGeneral.OnCheckClickListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        // The checkbox choice is saved as soon as it changes, whether the dialog
                        // is confirmed or not.
                        SPUtils.putBoolean(ContactsFragment.KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, isChecked);
                    }
                });
                mBuilder.setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean isConfirm) {
                        // Cancel only closes the dialog; the imported flag stays false, so the
                        // dialog returns on the next load.
                        if (isConfirm) {
                            doImportContacts();
                        }
                    }
                });
                DialogGeneral dialog = mBuilder.build();
                // Tapping outside can't dismiss the dialog, so the user must pick confirm or
                // cancel.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            doImportContacts();
        }
    }

    private void doImportContacts() {
        // The flag is set before the permission result arrives, so a denied request still counts
        // as imported and is not asked again on later loads.
        SPUtils.putBoolean(ContactsFragment.KEY_ALREADY_IMPORTED, true);
        // The read permission is enough to import. Otherwise both are requested, and the
        // import runs only if the request reports granted.
        if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_CONTACTS)) {
            asyncImportContact();
        } else {
            RxPermissions.getInstance(mContext)
                    .request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                asyncImportContact();
                            }
                        }
                    });
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void asyncImportContact() {
        // The import runs on a background thread and its result is discarded. Nothing here reloads
        // the list when it finishes.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ContactManage.getInstance().importContact();
                return null;
            }
        }.execute();
    }

    private void setUserData() {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        // Without a saved account the avatar and credits stay as the layout left them. With one,
        // the credits show the account's total points.
        if (accountBean != null) {
            GlideUtils.glideCircleLoader(ivAvatar, "", R.mipmap.ic_def_avatar);
            tvCredits.setText(String.valueOf(accountBean.getTotalPoints()));
        }
    }

    /**
     * 置顶消息
     */
    private void setMessageTop(DisMessageBean message) {
        // Pinning and the other per-thread settings are keyed by gethDisNum.
        FunctionManage.getInstance().setTop(message.gethDisNum(), true);
    }

    /**
     * 删除消息
     */
    private void setMessageDelete(DisMessageBean message) {
        // Deletion is keyed by gethNum, unlike the other actions, which use gethDisNum.
        MessageManage.getInstance().deleteSMSByNumber(message.gethNum());
    }

    /**
     * 设置静音
     *
     * @param message 消息对象
     */
    private void setMute(DisMessageBean message) {
        // Mute is toggled by passing the opposite of the thread's current state; setBlock below
        // works the same way.
        FunctionManage.getInstance().setMute(message.gethDisNum(), !message.isMute());
    }

    private void setHide(DisMessageBean message) {
        // Always hides; nothing in this class unhides a thread.
        FunctionManage.getInstance().setHide(message.gethDisNum(), true);
    }

    /**
     * 设置拦截 黑名单
     *
     * @param message 消息对象
     */
    private void setBlock(DisMessageBean message) {
        LogUtils.e("setBlock = " + message);
        FunctionManage.getInstance().setBlack(message.gethDisNum(), !message.isBlack());
    }

    /**
     * 设置创建联系人
     *
     * @param message 消息对象
     */
    private void setNewContact(DisMessageBean message) {
        Intent intent = new Intent(mContext, ContactUpdateActivity.class);
        intent.putExtra("key_intent_phone_number", message.gethDisNum());
        // The thread's gethDisNum value is passed in as the number for the new contact. A
        // RESULT_OK reply is handled in onActivityResult.
        startActivityForResult(intent, RC_NEW_CONTACT);
    }

    /**
     * shake更多选项对话框
     */
    private void setShowAskDialog(DisMessageBean message) {
        // The prompt is shown only while key_unshow_shake_ask_dialog is false. Dismissing it calls
        // setHide; without the prompt the thread is hidden at once.
        if (!SPUtils.getBoolean("key_unshow_shake_ask_dialog")) {
            DialogShakeAsk dialogShakeAsk = new DialogShakeAsk(mContext);
            dialogShakeAsk.show();
            // The listener is set after show, and any dismissal hides the thread, whatever button
            // closed the dialog.
            dialogShakeAsk.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setHide(message);
                }
            });
        } else {
            setHide(message);
        }

    }

    /**
     * An empty string queries all threads, and any other value limits the query to that name or
     * number. The stored code-hiding flag is applied to the results.
     */
    private void searchSMSToView(String str_contacts) {
        if (messageAdapter != null) {
            boolean hideAuthCode = SPUtils.getBoolean("key_sms_hide_code");
            List<DisMessageBean> list = MessageManage.getInstance().inquireSmsByNameOrNum(str_contacts, hideAuthCode);

            // A null result is treated as an empty list, so the empty-state label shows and the
            // adapter is cleared.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (DataUtils.isEmpty(list)) {
                tvNotMsg.setVisibility(View.VISIBLE);
            } else {
                tvNotMsg.setVisibility(View.GONE);
            }
            messageAdapter.replaceData(list);
        }
        // Runs even when the adapter is null, so a refresh started by reqVoiceMailData always ends
        // here.
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Read, function, receive and delete
     * events all apply the same rule, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSmsUpdate(EventSms event) {
        if (event.type == SMSEvent.READING.getType()) { // 阅读消息
            // With the filter at "All" the whole list reloads. Otherwise the query uses the
            // event's own phone number, not the label text.
            if (tv_phone.getText().toString().trim().equals("All")) {

                searchSMSToView("");
            } else {

                searchSMSToView(event.getPhonenumber());

            }
        } else if (event.type == SMSEvent.FUNCTION.getType()) { // 消息功能
            if (tv_phone.getText().toString().trim().equals("All")) {

                searchSMSToView("");
            } else {

                searchSMSToView(event.getPhonenumber());

            }
        } else if (event.type == SMSEvent.RECEIVE.getType()) { // 收到消息
            if (tv_phone.getText().toString().trim().equals("All")) {

                searchSMSToView("");
            } else {

                searchSMSToView(event.getPhonenumber());

            }
        } else if (event.type == SMSEvent.DELETE.getType()) { // 删除消息
            if (tv_phone.getText().toString().trim().equals("All")) {

                searchSMSToView("");
            } else {

                searchSMSToView(event.getPhonenumber());

            }
        }
    }

    @Override
    public void onShake() {
        // Flips the stored code-hiding flag, then reloads all threads so the new setting shows at
        // once.
        boolean hide = SPUtils.getBoolean("key_sms_hide_code");
        SPUtils.putBoolean("key_sms_hide_code", !hide);
        searchSMSToView("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is handled; a cancelled contact screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_NEW_CONTACT: //新建联系人后，刷新
                    searchSMSToView("");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_new_msg:
                // Does the same as the send button in initEvent: it opens compose with the current
                // filter label as the number.
                Intent intent = new Intent(mContext, SMSNewActivity.class);
                intent.putExtra("phonenumber", tv_phone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.iv_avatar:
            case R.id.tv_credits:
                // The avatar and the credits both open SettingActivity.
                handlerOpenDrawer();
                break;
        }
    }

    private void handlerOpenDrawer() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration is guarded the same way as registration, and the sensor is stopped so it
        // stops reporting shakes after teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        gravitySensorHelper.stop();
    }
}
