/*
 * Dial pad screen that builds a phone number from an on-screen keypad, shows the matching country,
 * contacts, call rate and remaining minutes, and starts an outgoing call. Keypad input and deletes
 * re-run a contact search, and each change of the formatted number may switch the country and
 * starts a background rate lookup that fills currentRate. callOut checks the rate and risk rules,
 * prefixes a country code, picks the outgoing number from the stored default or a dialog, and
 * hands a call signal and a saved message to ConverseActivity. Country and contact pickers report
 * back through onActivityResult, and account events refresh the credit display while the screen is
 * registered on EventBus.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.bean.DisNumberBean;
import com.calriza.phonemeandroid.bean.DisRecordBean;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.custom.DialogGeneral;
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
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.RateManage;
import com.calriza.phonemeandroid.manager.RiskDefenseManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.netty.ConnectionClient;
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

public class DialerActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = DialerActivity.class.getSimpleName();
    /**
     * Request codes that let onActivityResult tell a country pick from a contact pick.
     */
    private static final int REQUEST_COUNTRY_CODE = 11;
    private static final int REQUEST_CONTACT_CODE = 12;

    /**
     * Extra read in initialize; its value may be a contact, message, call record or number bean,
     * and each kind fills the name label and the number in its own way.
     */
    private static final String KEY_INTENT_DIALER_DATA = "key_intent_dialer_data";

    private KeyboardView keyboardView;
    private ImageView ivContact, ivCall, ivDelete, ivNationalFlag;
    private NumFormatEditText etNumberInput;
    private TextView tvContactName, tvCountryName, tvCountryCode, tvRate, tvAvailableTime;
    private NumRunTextView rtvCredits;

    private RecyclerView rvContacts;
    private ContactKSAdapter contactKSAdapter;
    //当前入选的联系人实例
    private DBContactBean currentContact;
    // 当前选中的国家
    private DBCountryBean currentCountry;
    // 当前费率
    private DBRateBean currentRate;
    // 外呼号
    private DBMyNumberBean callOutNumberBean;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_dial);
    }

    @Override
    public void initialize() {
        // Guarded so a second initialize does not register twice, which EventBus rejects;
        // onDestroy removes the registration again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivNationalFlag = findViewById(R.id.iv_national_flag);
        tvCountryName = findViewById(R.id.tv_country_name);
        tvCountryCode = findViewById(R.id.tv_country_code);
        keyboardView = findViewById(R.id.keyboard_view);
        ivContact = findViewById(R.id.iv_contact);
        ivCall = findViewById(R.id.iv_call);
        ivDelete = findViewById(R.id.iv_delete);

        etNumberInput = findViewById(R.id.et_number);

        tvContactName = findViewById(R.id.tv_contact_name);
        rvContacts = findViewById(R.id.rv_contacts);

        tvRate = findViewById(R.id.tv_rate);
        tvAvailableTime = findViewById(R.id.tv_available_time);
        rtvCredits = findViewById(R.id.rtv_credits);

        ivNationalFlag.setOnClickListener(this);
        tvCountryName.setOnClickListener(this);
        ivContact.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvContactName.setOnClickListener(this);

        contactKSAdapter = new ContactKSAdapter(R.layout.item_contact_ks);
        rvContacts.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvContacts.setAdapter(contactKSAdapter);

        keyboardView.setKeypadTone(true);
        // Keypad presses play their tones through the shared SoundPoolManage instance.
        keyboardView.setSoundPoolManager(SoundPoolManage.getInstance());
        keyboardView.setOnEnterListener(new KeyboardView.OnEnterListener() {
            @Override
            public void onEnter(String value) {
                // Each key goes into the input first, then the full text is searched, so the
                // contact strip tracks everything typed so far.
                etNumberInput.enter(value);
                searchContactToView(etNumberInput.getText().toString());
            }
        });
        // Loads the saved country before any number is entered, so a number without its own code
        // can fall back to it.
        setCurrentCountryToView();

        etNumberInput.setOnContentChange(new NumFormatEditText.OnContentChange() {
            @Override
            public void onChange(NumberFabric numberFabric) {
                LogUtils.d(TAG, "onChange NumberFabric = " + numberFabric);
                // When the input carries a code that maps to a known country, that country becomes
                // current, is saved and is redrawn; an unknown code keeps the previous country.
                if (numberFabric != null) {
                    DBCountryBean numCountry = PhoneNumUtils.getCountryByCode(numberFabric.getCode());
                    if (numCountry != null) {
                        currentCountry = numCountry;
                        PhoneNumUtils.saveCurrentCountry(currentCountry);
                        setCurrentCountryToView();
                    }
                    LogUtils.d(TAG, "currentCountry = " + currentCountry);
                    // The rate query needs a full number: with no code in the input, current
                    // country code "1" and number "5550100", it looks up "15550100".
                    String curCode = numberFabric.getCode();
                    if (TextUtils.isEmpty(curCode)) {
                        curCode = currentCountry.getCountryCode();
                    }
                    asyncGetRetaToView(curCode + numberFabric.getNumber());
                }
            }
        });
        ivDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press wipes the whole input instead of removing one digit.
                etNumberInput.clear();
                return false;
            }
        });

        contactKSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DBContactBean contactBean = (DBContactBean) adapter.getData().get(position);
                if (contactBean != null) {
                    // Picking a suggested contact makes it current, shows its name on the label
                    // and puts its displayed number into the input.
                    currentContact = contactBean;
                    setCurrentContactToView();
                    etNumberInput.setPhone(contactBean.getDisplayNumber());
                }
            }
        });
        // The opening data is optional; any type other than the four checked below is ignored and
        // the screen starts empty.
        BaseBean intentData = (BaseBean) getIntent().getSerializableExtra(KEY_INTENT_DIALER_DATA);
        if (intentData != null) {
            if (intentData instanceof DBContactBean) {
                currentContact = (DBContactBean) intentData;
                setCurrentContactToView();
                etNumberInput.setPhone(currentContact.getDisplayNumber());
            } else if (intentData instanceof DisMessageBean) {
                DisMessageBean messageBean = (DisMessageBean) intentData;
                setCurrentCallDataToView(messageBean.gethDisNum(), messageBean.getName(), messageBean.getBid());
                etNumberInput.setPhone(messageBean.gethDisNum());
            } else if (intentData instanceof DisRecordBean) {
                DisRecordBean recordBean = (DisRecordBean) intentData;
                setCurrentCallDataToView(recordBean.getDisplayNumber(), recordBean.getName(), recordBean.getBid());
                etNumberInput.setPhone(recordBean.getDisplayNumber());
            } else if (intentData instanceof DisNumberBean) {
                DisNumberBean numberBean = (DisNumberBean) intentData;
                // A bare number has no record id, so 0 turns the name label into the enabled
                // add-contact action.
                setCurrentCallDataToView(numberBean.getDisNumber(), "", 0);
                etNumberInput.setPhone(numberBean.getDisNumber());
            }
        }
        // Keeps the system keyboard from opening, so input comes only from the on-screen keypad.
        disableShowInput();
        // currentRate is still null at this point, so the labels start with the default rate of 2
        // until a lookup finishes.
        setRateDataToView(currentRate);
        setPointToView();
        // Default outgoing number; if it is null or has no phone number, callOut lets the user
        // choose one in a dialog.
        callOutNumberBean = NumberManage.getInstance().getDefNumber();
    }

    /**
     * The lookup runs off the main thread and its result is stored and shown on the main thread.
     * Each content change clears currentRate and starts a new task, which fills it in when done.
     */
    private void asyncGetRetaToView(String number) {
        currentRate = null;
        // Copies the country now, so the background lookup uses the country in effect when this
        // change happened even if the field changes before the task runs.
        final DBCountryBean country = currentCountry;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                //首先查寻含有国际区号的费率
                return RateManage.getInstance().queryCycleRateByNumber(number, country);
            }

            @Override
            protected void onPostExecute(Object result) {
                // Runs on the main thread, so the field and the labels are updated there directly.
                currentRate = (DBRateBean) result;
                setRateDataToView(currentRate);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_national_flag:
            case R.id.tv_country_name: {
                // The flag and the country name both open the picker; the choice comes back in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, CountryChoiceActivity.class), REQUEST_COUNTRY_CODE);
            }
            break;
            case R.id.iv_contact: {
                startActivityForResult(new Intent(mContext, ContactActivity.class), REQUEST_CONTACT_CODE);
            }
            break;
            case R.id.iv_call: {
                callOut();
            }
            break;
            case R.id.iv_delete: {
                // After one digit is removed, the contact suggestions are searched again against
                // what remains.
                etNumberInput.delete();
                searchContactToView(etNumberInput.getText().toString());
            }
            break;
            case R.id.tv_contact_name: {
                // The label only reacts while enabled, which setCurrentCallDataToView allows only
                // when no known contact is shown.
                addNumberToContact();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the credit view can be updated directly whenever account
     * data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(EventAccount account) {
        setPointToView();
    }

    /**
     * 将号码添加到联系人
     */
    private void addNumberToContact() {
        NumberFabric numberFabric = etNumberInput.getCurrentNumberFabric();
        // Does nothing when the number part is empty.
        if (numberFabric != null && !TextUtils.isEmpty(numberFabric.getNumber())) {
            String number = numberFabric.getNumber();
            // The existence check uses the number without its country code, while the add screen
            // receives the display form of the number.
            DBContactBean exits = ContactManage.getInstance().inquireContactByNumber(number);
            if (exits != null) {
                ToastUtil.show(R.string.str_contact_already_exists);
            } else {
                Intent intent = new Intent(mContext, ContactUpdateActivity.class);
                intent.putExtra("key_intent_phone_number", numberFabric.getDisNumber());
                startActivity(intent);
            }
        }
    }

    private void setPointToView() {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            // Without a saved account the credit counter shows 0.
            rtvCredits.setContent(String.valueOf(accountBean.getTotalPoints()));
        } else {
            rtvCredits.setContent("0");
        }
    }


    /**
     * 执行拨号操作
     */
    private void callOut() {
        NumberFabric numberFabric = etNumberInput.getCurrentNumberFabric();
        LogUtils.e("NumberFabric = " + numberFabric);
        if (numberFabric != null && !TextUtils.isEmpty(numberFabric.getDisNumber())) {
            // The call is refused when no rate is known, either because the lookup has not
            // finished or because it found nothing, or when the rate's point is "0".
            if (currentRate == null || currentRate.getPoint().equals("0")) {
                ToastUtil.show(R.string.str_cant_call_the_area_temporarily);
                return;
            }
            // Risk rules run in order: the low-limit check first, then the repeated-number check
            // on the number without its code; either one shows a single-button notice and stops
            // the call.
            if (RiskDefenseManage.isLowLimitRule()) {
                new DialogGeneral.Builder()
                        .setContext(mContext)
                        .setMessage(R.string.str_low_limit_rule_hint)
                        .setConfirm(R.string.str_i_know)
                        .setSingle(true)
                        .build().show();
                return;
            }
            if (RiskDefenseManage.isSameLimitRule(numberFabric.getNumber())) {
                new DialogGeneral.Builder()
                        .setContext(mContext)
                        .setMessage(R.string.str_harass_limit_rule_hint)
                        .setConfirm(R.string.str_i_know)
                        .setSingle(true)
                        .build().show();
                return;
            }
            final String num;
            final String code;
            // When the input has no code, the current country's code is prefixed; for example,
            // code "44" and number "2071234567" give "442071234567", with "44" as the code.
            if (TextUtils.isEmpty(numberFabric.getCode())) {
                num = currentCountry.getCountryCode() + numberFabric.getNumber();
                code = currentCountry.getCountryCode();
            } else {
                num = numberFabric.getCode() + numberFabric.getNumber();
                code = numberFabric.getCode();
            }
            // A stored outgoing number skips the chooser; otherwise the dialog decides, and it may
            // still place the call with no outgoing number.
            if (callOutNumberBean != null && !TextUtils.isEmpty(callOutNumberBean.getPhoneNumber())) {
                toDoCallOut(numberFabric.getDisNumber(), code, num, callOutNumberBean.getPhoneNumber());
            } else {
                showSelectNumberDialog(numberFabric.getDisNumber(), code, num);
            }
        } else {
            ToastUtil.show(R.string.str_number_not_empty);
        }
    }

    private void showSelectNumberDialog(final String disNumber, final String code, final String number) {
        SelectCallNumDialog dialog = new SelectCallNumDialog(mContext);
        dialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
            @Override
            public void onSelect(DBMyNumberBean numberBean) {
                // The choice is kept, so later calls go straight through. A null choice stays
                // null, so the dialog returns on the next call, while this call goes ahead with an
                // empty number.
                callOutNumberBean = numberBean;
                if (callOutNumberBean == null) {
                    String smsNumber = "";
                    toDoCallOut(disNumber, code, number, smsNumber);
                } else {
                    toDoCallOut(disNumber, code, number, numberBean.getPhoneNumber());
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * The same callId goes into the call signal and into the record's roomId, which links the
     * message to the call. Does nothing without a saved account.
     */
    private void toDoCallOut(String disNumber, String code, String number, String smsNumber) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        //生成callId
        String callId = DataUtils.getRandomID();
        CallSignalBean signalBean = ConnectionClient.getInstance().sipCallOut(
                String.valueOf(accountBean.getSip()),
                number,
                "AUDIO",
                "YES",
                callId,
                "out",
                smsNumber);
        LogUtils.d(TAG, "toDoCallOut signal = " + signalBean);
        //创建记录对象
        DBRecordBean recordBean = new DBRecordBean();
        // The call start time is taken here, before ConverseActivity opens.
        recordBean.setCallTiming(System.currentTimeMillis());
        recordBean.setRoomId(callId);

        // The message is saved before the screen switches, so the saved bean can travel with the
        // signal to ConverseActivity. The display number is passed both as it is and with a
        // leading "+", along with the record's string form.
        DBMessageBean messageBean = MessageManage.getInstance().saveSendSms(smsNumber, disNumber, code, "+" + disNumber, MessageManage.PHONE_TYPE, null, recordBean.toString());
        LogUtils.e(TAG, "toDoCallOut DBMessageBean = " + messageBean);
        Intent intent = new Intent(mContext, ConverseActivity.class);
        intent.putExtra("key_intent_call_signal", signalBean);
        intent.putExtra("key_intent_message", messageBean);
        startActivity(intent);

    }

    /**
     * 将费率数据设置到界面
     *
     * @param rateBean 费率
     */
    private void setRateDataToView(DBRateBean rateBean) {
        // A default of 2 is used when there is no rate or its point is "0".
        String rateValue = "2";
        if (rateBean != null && !rateBean.getPoint().equals("0")) {
            rateValue = rateBean.getPoint();
        }

        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        String time = "--";
        if (accountBean != null) {
            // Minutes left are the total points divided by the rate as a double; for example, 100
            // points at rate "3" shows 33.333333333333336. With no account, "--" is shown instead.
            time = ((double) accountBean.getTotalPoints() / Integer.parseInt(rateValue)) + "";
        }
        LogUtils.d(TAG, "setRateDataToView rateValue = " + rateValue + "  time = " + time);
        // Both labels come from format strings that take the rate and the minutes as text.
        String rate = String.format(getResources().getString(R.string.str_credits_min), rateValue);
        String available = String.format(getResources().getString(R.string.str_available_mins), time);
        tvRate.setText(rate);
        tvAvailableTime.setText(available);
    }

    private void setCurrentCountryToView() {
        // Reads the stored country, not the field, so any caller that changes the country must
        // save it first or its choice is replaced here.
        currentCountry = PhoneNumUtils.getCurrentCountry();
        LogUtils.d(TAG, "setCurrentCountryToView currentCountry = " + currentCountry);
        if (currentCountry == null) {
            return;
        }
        // The flag drawable is looked up by the country's iso value.
        ivNationalFlag.setImageResource(DataUtils.getResIdByName(currentCountry.getIso(), mContext));
        tvCountryName.setText(currentCountry.getCountry_us());
        tvCountryCode.setText(currentCountry.getCountryCode());
    }

    private void setCurrentContactToView() {
        if (currentContact != null) {
            setCurrentCallDataToView(currentContact.getDisplayNumber(), currentContact.getName(), currentContact.getId());
        } else {
            setCurrentCallDataToView("", "", 0);
        }
    }

    private void setCurrentCallDataToView(String number, String name, long bid) {
        // A nonzero bid means the number belongs to a known record, so its name is shown and the
        // label is disabled. A bid of 0 makes the label the enabled add-contact action.
        if (bid != 0) {
            tvContactName.setEnabled(false);
            tvContactName.setText(name);
        } else {
            tvContactName.setEnabled(true);
            tvContactName.setText(R.string.str_add_contact);
        }
    }

    private void searchContactToView(String keyword) {
        List<DBContactBean> contactBeanList = ContactManage.getInstance().inquireContact(keyword);
        if (contactBeanList == null) {
            contactBeanList = new ArrayList<>();
        }
        // Typing ends any earlier contact pick, so the current contact is dropped and the label is
        // reset before the new matches are shown.
        currentContact = null;
        setCurrentContactToView();
        if (contactKSAdapter != null) {
            contactKSAdapter.replaceData(contactBeanList);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult request:" + requestCode + "  result:" + resultCode + "  intent:" + data);
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_COUNTRY_CODE) {
            DBCountryBean country = (DBCountryBean) data.getSerializableExtra(CountryChoiceActivity.KEY_COUNTRY_CODE);
            // The picked country must be saved before setCurrentCountryToView, because that method
            // reloads the country from storage.
            currentCountry = country;
            PhoneNumUtils.saveCurrentCountry(currentCountry);
            setCurrentCountryToView();
        } else if (requestCode == REQUEST_CONTACT_CODE) {
            DBContactBean contact = (DBContactBean) data.getSerializableExtra(ContactActivity.KEY_CONTACT_DATA);
            currentContact = contact;
            LogUtils.d(TAG, "currentContact = " + currentContact);
            setCurrentContactToView();
            etNumberInput.setPhone(contact.getDisplayNumber());
        }
    }

    private void disableShowInput() {
        // On API 10 and lower the input gets no input type, so no keyboard opens; later versions
        // call the keyboard-on-focus setters through reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            etNumberInput.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // Either method may be absent on a given version; failures are ignored, so
                // whichever one exists takes effect.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(etNumberInput, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(etNumberInput, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dialer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer holds or calls this activity after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
