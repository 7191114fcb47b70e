/*
 * Runs the dialer screen: digits come only from the custom keypad, and each change looks up
 * matching contacts and, in the background, the call rate for the full number. The state shared
 * across the fragment is the chosen country, the rate for the typed number, the chosen contact and
 * the caller number used for outgoing calls. Placing a call checks the number and the rate, picks
 * a caller number, sends a SIP call signal, saves a message record and opens the call screen.
 * EventBus events refresh the credits, start a call, or show and close the low-balance dialog.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallOutBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.DisDialogBean;
import com.calriza.phonemeandroid.bean.LowBalanceBean;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.custom.KeyboardView;
import com.calriza.phonemeandroid.custom.NumFormatEditText;
import com.calriza.phonemeandroid.custom.NumRunTextView;
import com.calriza.phonemeandroid.custom.SelectCallNumDialog;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.db.DBRateBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.dialogs.BuyMainGuideDialog;
import com.calriza.phonemeandroid.dialogs.BuyNumberDialog;
import com.calriza.phonemeandroid.dialogs.LowbalanceDialog;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.RateManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.netty.ConnectionClient;
import com.calriza.phonemeandroid.ui.activity.ChargeActivity;
import com.calriza.phonemeandroid.ui.activity.ContactActivity;
import com.calriza.phonemeandroid.ui.activity.ContactUpdateActivity;
import com.calriza.phonemeandroid.ui.activity.ConverseActivity;
import com.calriza.phonemeandroid.ui.activity.CountryChoiceActivity;
import com.calriza.phonemeandroid.ui.activity.DialerActivity;
import com.calriza.phonemeandroid.ui.activity.SplashphonemeActivity;
import com.calriza.phonemeandroid.ui.adapter.ContactKSAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every registered view click goes through the single onClick switch below. EventBus subscriptions
 * run from initialize until onDestroy.
 */
public class DialerFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = DialerFragment.class.getSimpleName();

    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_COUNTRY_CODE = 11;
    private static final int REQUEST_CONTACT_CODE = 12;

    /**
     * Extra key under which startDialerActivity passes its bean to DialerActivity.
     */
    private static final String KEY_INTENT_DIALER_DATA = "key_intent_dialer_data";

    private ImageView ivNationalFlag;
    private TextView tvCountryName;
    private TextView tvCountryCode;

    private KeyboardView keyboardView;
    private ImageView ivContact;
    private ImageView ivCall;
    private ImageView ivDelete;

    private NumFormatEditText etNumberInput;
    private TextView tvContactName;


    private RecyclerView rvContacts;
    private ContactKSAdapter contactKSAdapter;
    private LinearLayout llt_national_flag ;
    private ImageView iv_mail_list ;
    private TextView tv_phone;
    /**
     * Set from the saved country, the country picker, or a country code typed into the number. It
     * supplies the calling code when the typed number has none.
     */
    private DBCountryBean currentCountry;   //当前国家
    /**
     * Null while a rate query is running or when none was found; callOut refuses to dial while it
     * is null.
     */
    private DBRateBean currentRate;         //当前费率
    /**
     * Null whenever the typed number is edited by hand; setCurrentContactToView reads it to fill
     * the contact label.
     */
    private DBContactBean currentContact;   //当前联系人


    private TextView tvRate;                //费率
    private TextView tvAvailableTime;       //可用时长
    private NumRunTextView rtvCredits;      //积分
    private ImageView iv_select_phone;              //选择拨打的手机
    private LinearLayout llt_select_phone;              //选择拨打的手机
    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dialer;
    }

    @Override
    public void initialize() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initialize safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivNationalFlag = mContextView.findViewById(R.id.iv_national_flag);
        tvCountryName = mContextView.findViewById(R.id.tv_country_name);
        tvCountryCode = mContextView.findViewById(R.id.tv_country_code);

        keyboardView = mContextView.findViewById(R.id.keyboard_view);
        ivContact = mContextView.findViewById(R.id.iv_contact);
        ivCall = mContextView.findViewById(R.id.iv_call);
        ivDelete = mContextView.findViewById(R.id.iv_delete);

        etNumberInput = mContextView.findViewById(R.id.et_number);
        tvContactName = mContextView.findViewById(R.id.tv_contact_name);

        rvContacts = mContextView.findViewById(R.id.rv_contacts);

        tvRate = mContextView.findViewById(R.id.tv_rate);
        tvAvailableTime = mContextView.findViewById(R.id.tv_available_time);
        rtvCredits = mContextView.findViewById(R.id.rtv_credits);

        llt_national_flag = mContextView.findViewById(R.id.llt_national_flag);
        iv_mail_list = mContextView.findViewById(R.id.iv_mail_list);
        tv_phone = mContextView.findViewById(R.id.tv_phone);
        iv_select_phone = mContextView.findViewById(R.id.iv_select_phone);
        llt_select_phone = mContextView.findViewById(R.id.llt_select_phone);
        ivNationalFlag.setOnClickListener(this);
        tvCountryName.setOnClickListener(this);
        ivContact.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvContactName.setOnClickListener(this);
        llt_national_flag.setOnClickListener(this);
        iv_mail_list.setOnClickListener(this);
        contactKSAdapter = new ContactKSAdapter(R.layout.item_contact_ks);
        rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        rvContacts.setAdapter(contactKSAdapter);

        keyboardView.setKeypadTone(true);
        keyboardView.setSoundPoolManager(SoundPoolManage.getInstance());
        // Each key press appends to the input first, so the contact search sees the updated text.
        keyboardView.setOnEnterListener(new KeyboardView.OnEnterListener() {
            @Override
            public void onEnter(String enter) {
                etNumberInput.enter(enter);
                String number = etNumberInput.getText().toString();
                searchContactToView(number);
            }
        });
        // Loads the saved country before the content listener is set, so the first rate query has
        // a country to fall back on.
        setCurrentCountryToView();
        // When the parsed number carries a code that maps to a known country, the country is
        // switched, saved and shown, and the input is cleared. The rate query then runs on code
        // plus number. For example, code "1" and number "5551234" query "15551234".
        etNumberInput.setOnContentChange(new NumFormatEditText.OnContentChange() {
            @Override
            public void onChange(NumberFabric numberFabric) {
                LogUtils.d(TAG, "onChange NumberFabric = " + numberFabric);
                if (numberFabric != null) {
                    DBCountryBean countryBean = PhoneNumUtils.getCountryByCode(numberFabric.getCode());
                    if (countryBean != null) {
                        currentCountry = countryBean;
                        PhoneNumUtils.saveCurrentCountry(currentCountry);
                        setCurrentCountryToView();
                        etNumberInput.setText("");
                    }
                    LogUtils.d(TAG, "currentCountry = " + currentCountry);
                    String preCode = numberFabric.getCode();
                    // A number typed without its own code borrows the current country's calling
                    // code.
                    if (TextUtils.isEmpty(preCode)) {
                        preCode = currentCountry.getCountryCode();
                    }
                    asyncGetRetaToView(preCode + numberFabric.getNumber());
                }
            }
        });

        ivDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                etNumberInput.clear();
                return false;
            }
        });

        // Tapping a match makes it the current contact and loads its number into the input without
        // '+' and spaces. For example, "+1 555 1234" becomes "15551234".
        contactKSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DBContactBean contactBean = (DBContactBean) adapter.getData().get(position);
                if (contactBean != null) {
                    currentContact = contactBean;
                    setCurrentContactToView();
                    String number = contactBean.getDisplayNumber();
                    if (!TextUtils.isEmpty(number)) {
                        number = number.replace("+", "").replace(" ", "");
                    }
                    etNumberInput.setPhone(number);
                }
            }
        });

        // Must follow the view lookups, because it acts on etNumberInput.
        disableShowInput();

        // currentRate is still null here, so the rate label starts at the default value.
        setRateDataToView(currentRate);
        setPointToView();

        // The first owned number becomes the default caller number; with none, callOut asks for
        // one through a dialog.
        List<DBMyNumberBean> myNumberBeanList = NumberManage.getInstance().inquireNumber();
        if (myNumberBeanList != null && myNumberBeanList.size() > 0) {
            callOutNumberBean = myNumberBeanList.get(0);
        }
        if (callOutNumberBean != null) {
            tv_phone.setText(callOutNumberBean.getPhoneNumber());
        }
        initEvent();
    }

    private void initEvent() {
        // With no owned numbers, a hint is shown and the user is routed by account state. With
        // more than one, a picker sets the caller number. With exactly one, the tap does nothing.
        iv_select_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DBMyNumberBean> myNumberBeanList = NumberManage.getInstance().inquireNumber();
                if (DataUtils.isEmpty(myNumberBeanList)) {
                    ToastUtil.show(R.string.str_not_purchased_num_hint);
                    if (myNumberBeanList == null || myNumberBeanList.size() == 0) {
                        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
                        if (accountBean != null) {
                            // Order matters: the per-device trial limit is checked before the
                            // tried flag. Only an account that passes both checks is sent to
                            // SplashphonemeActivity.
                            if (accountBean.isSameDeviceExceedTrialCount()) {//用户试拨次数限制
                                new BuyMainGuideDialog(getActivity()).show();
                            } else if (accountBean.isHasTriedFlag()) {
                                new BuyMainGuideDialog(getActivity()).show();//推出购买主号码
                            } else {
                                startActivity(new Intent(getActivity(), SplashphonemeActivity.class));
                            }
                        } else {
                            new BuyMainGuideDialog(getActivity()).show();//推出购买主号码
                        }
                    }
                    return;
                }
                if (myNumberBeanList.size() > 1) {
                    SelectCallNumDialog dialog = new SelectCallNumDialog(mContext);
                    dialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
                        @Override
                        public void onSelect(DBMyNumberBean myNumberBean) {
                            callOutNumberBean = myNumberBean;
                            tv_phone.setText(myNumberBean.getPhoneNumber());
                        }
                    });
                    dialog.showDialog();
                }
            }
        });
        // Same flow as the icon above, except that having no numbers always opens BuyNumberDialog,
        // whatever the account state.
        llt_select_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DBMyNumberBean> myNumberBeanList = NumberManage.getInstance().inquireNumber();
                if (DataUtils.isEmpty(myNumberBeanList)) {
                    ToastUtil.show(R.string.str_not_purchased_num_hint);
                    if (myNumberBeanList == null || myNumberBeanList.size() == 0) {
                        BuyNumberDialog dialog = new BuyNumberDialog(getActivity());
                        dialog.show();
                    }
                    return;
                }
                if (myNumberBeanList.size() > 1) {
                    SelectCallNumDialog dialog = new SelectCallNumDialog(mContext);
                    dialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
                        @Override
                        public void onSelect(DBMyNumberBean myNumberBean) {
                            callOutNumberBean = myNumberBean;
                            tv_phone.setText(myNumberBean.getPhoneNumber());
                        }
                    });
                    dialog.showDialog();
                }
            }
        });
    }

    /**
     * Delivered on the main thread so the credits view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(EventAccount event) {
        setPointToView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_national_flag:
            case R.id.tv_country_name:
            case R.id.llt_national_flag:
                // The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE.
                Intent countryIntent = new Intent(mContext, CountryChoiceActivity.class);
                startActivityForResult(countryIntent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.iv_mail_list:
            case R.id.iv_contact:
                Intent contactIntent = new Intent(mContext, ContactActivity.class);
                startActivityForResult(contactIntent, REQUEST_CONTACT_CODE);
                break;
            // Removes one character, then reruns the contact search, which also clears the current
            // contact.
            case R.id.iv_delete:
                etNumberInput.delete();
                String number = etNumberInput.getText().toString();
                searchContactToView(number);
                break;
            case R.id.iv_call:
                callOut();
                break;
            case R.id.tv_contact_name:
                addNumberToContact();
                break;

        }
    }

    /**
     * 加号到联系人
     */
    private void addNumberToContact() {
        // Does nothing when there is no parsed number. The lookup uses the bare number, while the
        // add screen receives the display form.
        NumberFabric number = etNumberInput.getCurrentNumberFabric();
        if (number != null && !TextUtils.isEmpty(number.getNumber())) {
            String callNumber = number.getNumber();
            DBContactBean contactBean = ContactManage.getInstance().inquireContactByNumber(callNumber);
            if (contactBean != null) {
                ToastUtil.show(R.string.str_contact_already_exists);
                return;
            }else{
                Intent intent = new Intent(mContext, ContactUpdateActivity.class);
                intent.putExtra("key_intent_phone_number", number.getDisNumber());
                this.startActivity(intent);
            }
        }
    }

    /**
     * Lets other screens start a call exactly as the call button does, using the current input and
     * caller number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallOut(CallOutBean event) {
        callOut();
    }

    /**
     * 余额不足弹框提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lowBalanceTip(LowBalanceBean event) {
        if (event == null) {
            return;
        }
        ActivityStack.getInstance().finishActivity(ConverseActivity.class);
        if (lowbalanceDialog == null) {
            lowbalanceDialog = new LowbalanceDialog(getActivity());
            lowbalanceDialog.show();
        }
        TextView tv_buy = lowbalanceDialog.getTv_buy();
        TextView tv_cancle = lowbalanceDialog.getTv_cancle();
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field lets the next low-balance event build a new dialog.
                lowbalanceDialog.dismiss();
                lowbalanceDialog = null;
                startActivity(new Intent(getActivity(), ChargeActivity.class));
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lowbalanceDialog.dismiss();
                lowbalanceDialog = null;
            }
        });
    }
    /**
     * Null means no low-balance dialog is showing; each close path resets it to null.
     */
    LowbalanceDialog lowbalanceDialog;

    /**
     * Closes the low-balance dialog from outside, for example from another screen, and resets the
     * field the same way the buttons do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialog(DisDialogBean event) {
        if (lowbalanceDialog != null) {
            lowbalanceDialog.dismiss();
            lowbalanceDialog = null;
        }
    }

    /**
     * Shows "0" credits when no account is saved.
     */
    private void setPointToView() {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            rtvCredits.setContent(String.valueOf(accountBean.getTotalPoints()));
        } else {
            rtvCredits.setContent("0");
        }
    }


    /**
     * 异步获取费率数据到View页面
     *
     * @param number 完整号码
     */
    private void asyncGetRetaToView(final String number) {
        // The rate query runs off the main thread, and its result is stored and shown on the UI
        // thread. Each content change clears currentRate until its own query is done.
        currentRate = null;
        // Captures the country at call time, so a later country change does not affect this query.
        final DBCountryBean country = currentCountry;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return RateManage.getInstance().queryCycleRateByNumber(number, country);
            }

            @Override
            protected void onPostExecute(Object result) {
                // Stored even when the fragment is detached, so callOut still sees the latest
                // rate.
                currentRate = (DBRateBean) result;
                // The dialer may have left while the query ran; its views are gone then.
                if (isAdded()) {
                    setRateDataToView(currentRate);
                }
            }
        }.execute();
    }

    /**
     * 设置费率到页面
     */
    private void setRateDataToView(DBRateBean dbRateBean) {

        // Falls back to "2" when there is no rate or its point is "0". For example, null gives "2"
        // and a point of "0.5" gives "0.5".
        String rate = "2";
        if (dbRateBean != null && !dbRateBean.getPoint().equals("0")) {
            rate = dbRateBean.getPoint();
        }
        String rateResult = String.format(getResources().getString(R.string.str_credits_min), rate);
        tvRate.setText(rateResult);
    }

    /**
     * 设置当前国家到页面
     */
    private void setCurrentCountryToView() {
        // Reads the country back from PhoneNumUtils instead of the field, so callers must save a
        // new country before calling this. Both onChange and onActivityResult save first.
        currentCountry = PhoneNumUtils.getCurrentCountry();
        LogUtils.d(TAG, "setCurrentCountryToView currentCountry = " + currentCountry);
        if (currentCountry == null) {
            return;
        }
        String flagName = currentCountry.getIso();
        // The flag drawable is found by the country's ISO name.
        int flagResId = DataUtils.getResIdByName(flagName, this.mContext);
        ivNationalFlag.setImageResource(flagResId);
        tvCountryName.setText(currentCountry.getCountry_us());
        tvCountryCode.setText("+" + currentCountry.getCountryCode());
    }

    /**
     * 设置当前拨打的联系人到页面
     */
    private void setCurrentContactToView() {
        if (currentContact != null) {
            // With no contact, empty values with id 0 make the label offer adding a contact.
            setCurrentCallDataToView(currentContact.getDisplayNumber(), currentContact.getName(), currentContact.getId());
        } else {
            setCurrentCallDataToView("", "", 0L);
        }
    }

    /**
     * 设置联系人信息到页面
     *
     * @param number 真实号码
     * @param name   显示名称
     * @param id     联系人ID
     */
    private void setCurrentCallDataToView(String number, String name, long id) {

        // A nonzero id means a saved contact: its name is shown and the label is disabled. Id 0
        // enables it as an add-contact button.
        if (id != 0) {
            tvContactName.setEnabled(false);
            tvContactName.setText(name);
        } else {
            tvContactName.setEnabled(true);
            tvContactName.setText(R.string.str_add_contact);
        }

    }

    /**
     * Caller number for outgoing calls. It is set at startup or from the picker dialogs; when
     * null, callOut opens the picker.
     */
    private DBMyNumberBean callOutNumberBean;

    /**
     * 拨打电话
     */
    private void callOut() {
        // Checks run in order: empty text, text shorter than 7 characters (the same toast as
        // empty), no parsed number, then no usable rate. For example, "12345" has 5 characters and
        // is rejected.
        NumberFabric number = etNumberInput.getCurrentNumberFabric();
        LogUtils.e("NumberFabric = " + number);
        String disNumber = etNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(disNumber)) {
            ToastUtil.show(R.string.str_number_not_empty);
            return;
        }
        if (disNumber.length() < 7) {
            ToastUtil.show(R.string.str_number_not_empty);
            return;
        }
        if (number == null || TextUtils.isEmpty(number.getDisNumber())) {
            ToastUtil.show(R.string.str_number_not_empty);
            return;
        }

        // Also blocks calls while the background rate query is still running, since currentRate is
        // null until it finishes.
        if (currentRate == null || currentRate.getPoint().equals("0")) {
            ToastUtil.show(R.string.str_cant_call_the_area_temporarily);
            return;
        }
        String realNumber = number.getNumber();
        String code;
        // A number typed without a code uses the current country's calling code, as the rate query
        // did.
        if (TextUtils.isEmpty(number.getCode())) {
            code = currentCountry.getCountryCode();
        } else {
            code = number.getCode();
        }
        if (callOutNumberBean != null && !TextUtils.isEmpty(callOutNumberBean.getPhoneNumber())) {
            //已选择主叫号码，直接拨打
            toDoCallOut(number.getDisNumber(), code, realNumber, callOutNumberBean.getPhoneNumber());
        } else {
            //未选择主叫号码，显示dialog选择
            showSelectNumberDialog(number.getDisNumber(), code, realNumber);
        }

    }

    /**
     * The picker's choice is kept as the caller number. A null choice still places the call, with
     * an empty caller number, and clears the label.
     */
    private void showSelectNumberDialog(String disNum, String code, String realNumber) {
        SelectCallNumDialog dialog = new SelectCallNumDialog(mContext);
        dialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
            @Override
            public void onSelect(DBMyNumberBean myNumberBean) {
                callOutNumberBean = myNumberBean;
                if (callOutNumberBean == null) {//未选择号码，主叫号码为空
                    toDoCallOut(disNum, code, realNumber, "");
                    tv_phone.setText("");
                } else {
                    toDoCallOut(disNum, code, realNumber, myNumberBean.getPhoneNumber());
                    tv_phone.setText(myNumberBean.getPhoneNumber());
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * A random room id links the SIP signal to the saved call record. The dialed number is code
     * plus number, and it is stored with a leading '+'. Both the signal and the message go to the
     * call screen.
     */
    private void toDoCallOut(String disNum, String code, String realNumber, String callOutNumber) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        String roomCode = DataUtils.getRandomID();
        CallSignalBean signalBean = ConnectionClient
            .getInstance()
            .sipCallOut(
                String.valueOf(accountBean.getSip()),
                code + realNumber,
                "AUDIO",
                "YES",
                roomCode,
                "out",
                callOutNumber);
        LogUtils.d(TAG, "toDoCallOut signal = " + signalBean);

        // The record's string form, holding the start time and room id, is saved as the message
        // body.
        DBRecordBean recordBean = new DBRecordBean();
        recordBean.setCallTiming(System.currentTimeMillis());
        recordBean.setRoomId(roomCode);
        DBMessageBean messageBean = MessageManage.getInstance().
            saveSendSms(
                callOutNumber,
                "+" + code + realNumber,
                code,
                "+" + code + realNumber,
                MessageManage.PHONE_TYPE, null,
                recordBean.toString());
        LogUtils.e(TAG, "toDoCallOut DBMessageBean = " + messageBean);

        Intent intent = new Intent(mContext, ConverseActivity.class);
        intent.putExtra("key_intent_call_signal", signalBean);
        intent.putExtra("key_intent_message", messageBean);
        startActivity(intent);
    }

    /**
     * 查找联系人到页面
     */
    private void searchContactToView(String number) {
        // A null result becomes an empty list, so the adapter is always cleared or refilled. The
        // current contact is dropped, because the edited number may no longer match it.
        List<DBContactBean> list = ContactManage.getInstance().inquireContact(number);
        if (list == null) {
            list = new ArrayList<>();
        }
        currentContact = null;
        setCurrentContactToView();
        if (contactKSAdapter != null) {
            contactKSAdapter.replaceData(list);
        }
    }

    /**
     * 禁用系统输入法
     */
    private void disableShowInput() {
        // Old API levels turn off text input types altogether. Newer ones call two possible method
        // names through reflection, each inside its own try. A failure is ignored, so either call
        // may be the one that succeeds.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            etNumberInput.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etNumberInput, false);
            } catch (Exception e) {
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etNumberInput, false);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initialize; without it the bus would keep delivering events
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult request:" + requestCode + "  result:" + resultCode + "  intent:" + data);
        // Cancelled pickers are ignored, so the current country and contact stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_COUNTRY_CODE) {
            // The country is saved before setCurrentCountryToView, which reads it back from
            // storage.
            currentCountry = (DBCountryBean) data.getSerializableExtra(CountryChoiceActivity.KEY_COUNTRY_CODE);
            PhoneNumUtils.saveCurrentCountry(currentCountry);
            setCurrentCountryToView();
        }else if(requestCode == REQUEST_CONTACT_CODE){
            // The picked contact's number is loaded the same way as a tap on a search match: '+'
            // and spaces are removed.
            currentContact = (DBContactBean) data.getSerializableExtra(ContactActivity.KEY_CONTACT_DATA);
            LogUtils.d(TAG, "currentContact = " + currentContact);
            setCurrentContactToView();
            String number = currentContact.getDisplayNumber();
            if (!TextUtils.isEmpty(number)) {
                number = number.replace("+", "").replace(" ", "");
            }
            etNumberInput.setPhone(number);
        }

    }



    /**
     * Opens DialerActivity and passes the given bean under KEY_INTENT_DIALER_DATA.
     */
    public static void startDialerActivity(Context context, BaseBean baseBean) {
        Intent intent = new Intent(context, DialerActivity.class);
        intent.putExtra(KEY_INTENT_DIALER_DATA, baseBean);
        context.startActivity(intent);
    }
}
