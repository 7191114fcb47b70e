/*
 * Composes a new SMS: the user collects recipients, picks one of their own numbers to send from,
 * and sends the text written in EnterSMSView. Text in the search box filters the contact list.
 * Tapping a contact adds it as a recipient tag, while a star, Enter, loss of focus or the hook
 * view turn typed text into a number tag. With one recipient the message is saved and handed to
 * SMSDetailsActivity. With several, each message is saved and queued in messageBeans, then sent
 * one network request at a time, each response starting the next until the queue is empty and the
 * screen closes. sendNumber is the state every save and send relies on.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.DisNumberBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.AutoLineFeedLayoutManager;
import com.calriza.phonemeandroid.custom.EnterSMSView;
import com.calriza.phonemeandroid.custom.SelectCallNumDialog;
import com.calriza.phonemeandroid.custom.SoftKeyBoardHelper;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.dialogs.BuyNumberDialog;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.SMSContactAdapter;
import com.calriza.phonemeandroid.ui.adapter.SMSSendContactAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Through these interfaces EnterSMSView asks this screen to choose a sending number and to check
 * and carry out a send.
 */
public class SMSNewActivity extends BaseTitleActivity implements View.OnClickListener, EnterSMSView.OnSendNumClickListener, EnterSMSView.OnSendClickListener {

    private static final String TAG = SMSNewActivity.class.getSimpleName();

    private RecyclerView rvSendContacts;
    private RecyclerView rvContacts;
    private RecyclerView rvMessages;
    private EditText etSearch;
    private EnterSMSView enterSMSView;
    private ImageView iv_back;
    private TextView tv_phone;
    private ImageView iv_select_phone;
    private View view_call;
    private SMSContactAdapter contactAdapter;
    private SMSSendContactAdapter sendContactAdapter;
    //软键盘帮助类
    private SoftKeyBoardHelper softKeyBoardHelper;
    /**
     * A spacer whose height is set to the reported soft keyboard height.
     */
    private View vShelf;
    //选择发送的是哪个号码
    private DBMyNumberBean sendNumber;

    /**
     * The queue of saved messages still to be sent when there are several recipients. startSendSms
     * takes from the front, and each request's callback triggers the next take.
     */
    private List<DBMessageBean> messageBeans;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_new_message);
    }

    @Override
    public void initialize() {
        rvSendContacts = findViewById(R.id.rv_send_contacts);
        rvContacts = findViewById(R.id.rv_contacts);
        rvMessages = findViewById(R.id.rv_messages);
        etSearch = findViewById(R.id.et_search);
        enterSMSView = findViewById(R.id.enter_sms_view);
        vShelf = findViewById(R.id.v_shelf);
        iv_back = findViewById(R.id.iv_back);
        iv_select_phone = findViewById(R.id.iv_select_phone);
        view_call = findViewById(R.id.view_call);
        tv_phone = findViewById(R.id.tv_phone);

        // The call entry is hidden on this screen.
        view_call.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_select_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerSendNumClick();
            }
        });

        enterSMSView.setSendNumClickListener(this);
        enterSMSView.setSendClickListener(this);

        handlerSoftKeyBoardHelper();

        contactAdapter = new SMSContactAdapter(R.layout.item_sms_contact);
        rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        rvContacts.setAdapter(contactAdapter);

        sendContactAdapter = new SMSSendContactAdapter(R.layout.item_sms_send_contact);
        rvSendContacts.setLayoutManager(new AutoLineFeedLayoutManager());
        rvSendContacts.setAdapter(sendContactAdapter);

        // Every edit re-runs searchContactsToView, so the contact list filters as the user types,
        // and text containing a star becomes a tag instead.
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                String input = s.toString();
                searchContactsToView(input);
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点的时候，添加到发送列表
                    addSendTagByNumber();
                }
            }
        });
        // When any key is released while the box is empty, the tag selected in the adapter is
        // removed. Returning false lets the key still reach the field as usual.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "setOnKeyListener");
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (etSearch.getText().length() < 1) {
                        if (sendContactAdapter != null) {
                            sendContactAdapter.deleteSelectPosition();
                        }
                    }
                }
                return false;
            }
        });
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The search box is cleared after the contact is added, so the next recipient is
                // searched from empty text.
                DBContactBean dbContactBean = (DBContactBean) adapter.getData().get(position);
                //选中的联系人添加到发送列表
                addSendSMSContacts(dbContactBean);
                etSearch.setText("");
            }
        });

        // The "phonenumber" extra chooses the first sending number. "All" takes the default
        // number, or the first owned number if there is none. Any other value selects the owned
        // number whose phone number is exactly equal to it. With no match, sendNumber stays null
        // until the user picks one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phonenumber"))) {
            String number = getIntent().getStringExtra("phonenumber");
            //全部号码时使用默认号码，没有默认号码则选中第一个
            if (getIntent().getStringExtra("phonenumber").equals("All")) {
                sendNumber = NumberManage.getInstance().getDefNumber();
                if (sendNumber != null) {
                    tv_phone.setText(sendNumber.getPhoneNumber());
                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                } else {
                    List<DBMyNumberBean> dbMyNumberBeans = NumberManage.getInstance().inquireNumber();
                    if (dbMyNumberBeans != null && dbMyNumberBeans.size() > 0) {
                        sendNumber = dbMyNumberBeans.get(0);
                        tv_phone.setText(sendNumber.getPhoneNumber());
                        iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                    }
                }

            } else {
                List<DBMyNumberBean> dbMyNumberBeans = NumberManage.getInstance().inquireNumber();
                if (dbMyNumberBeans != null && dbMyNumberBeans.size() > 0) {
                    // The loop does not stop at a match. The card icon follows the index in the
                    // owned list: indexes 0 to 4 each have their own icon and later ones reuse the
                    // first. For example, a match at index 2 shows the third card icon.
                    for (int i = 0; i < dbMyNumberBeans.size(); i++) {
                        if (dbMyNumberBeans.get(i).getPhoneNumber().equals(number)) {
                            sendNumber = dbMyNumberBeans.get(i);
                            tv_phone.setText(sendNumber.getPhoneNumber());
                            switch (i) {
                                case 0: {
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                                    break;
                                }
                                case 1: {
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_two);
                                    break;
                                }
                                case 2: {
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_three);
                                    break;
                                }
                                case 3: {
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_four);
                                    break;
                                }
                                case 4: {
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_five);
                                    break;
                                }
                                default:
                                    iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // Fills the contact list from an empty query before the user types anything.
        searchContactsToView("");
        // The input view's send number starts empty even when one was preselected above. Only a
        // tap on the number selector sets it.
        enterSMSView.setSendNumber("");

        //设置短信签名
        if (SPUtils.getBoolean("key_is_open_sms_sing", false) && !TextUtils.isEmpty(SPUtils.getString("key_content_sms_sign"))) {
            // When the signature option is on and a signature is stored, the content box starts
            // with a newline and then the signature, which leaves the first line for the message.
            String sign = SPUtils.getString("key_content_sms_sign");
            enterSMSView.getEtSmsContent().setText("\n" + sign);
        }
    }

    @Override
    public void onSendNumClick() {
        handlerSendNumClick();
    }

    @Override
    public boolean onSendClick(String sendContent) {
        return handlerSendClick(sendContent);
    }

    /**
     * 发送短信
     *
     * @param sendContent 消息的内容
     */
    private boolean handlerSendClick(String sendContent) {
        // Returning false tells EnterSMSView that nothing was sent. It returns true only once
        // messages have been saved and sending has started. Checks in order: no sending number
        // shows a hint and the buy dialog. No tags and an empty box asks for a recipient. Text
        // that is typed but never turned into a tag still ends at the number-not-empty hint.
        if (sendNumber == null) {
            ToastUtil.show(R.string.str_select_send_sms_num_hint);
            new BuyNumberDialog(this).show();
            return false;
        }
        if (DataUtils.isEmpty(sendContactAdapter.getData()) && TextUtils.isEmpty(etSearch.getText().toString())) {
            ToastUtil.show(R.string.str_please_set_recipient);
            return false;
        }
        List<BaseBean> sendContacts = sendContactAdapter.getData();
        //遍历sendContacts，生成sms对象
        if (!DataUtils.isEmpty(sendContacts)) {
            sendSmss(sendContacts, sendContent);
            return true;
        } else {
            ToastUtil.show(R.string.str_number_not_empty);
            return false;
        }
    }

    /**
     * 发送短信
     */
    private void sendSmss(List<BaseBean> sendContacts, String sendContent) {
        // A single recipient is saved and passed to SMSDetailsActivity.startThisActivity with 1,
        // and this screen makes no network request for it.
        if (sendContacts.size() == 1) {
            BaseBean baseBean = sendContacts.get(0);
            DBMessageBean dbMessageBean = createSMS(baseBean, sendContent);
            SMSDetailsActivity.startThisActivity(mContext, dbMessageBean, 1);
            finish();
        } else {
            // With several recipients, every message is saved first. A null result, which
            // createSMS returns for any other bean type, is dropped. The loading view then stays
            // up while the queue is sent one request at a time.
            messageBeans = new ArrayList<>();
            for (BaseBean baseBean : sendContacts) {
                DBMessageBean dbMessageBean = createSMS(baseBean, sendContent);
                if (dbMessageBean != null) {
                    messageBeans.add(dbMessageBean);
                }
            }
            showLoading();
            startSendSms();
        }
    }

    /**
     * 开始发短信
     */
    private void startSendSms() {
        if (!DataUtils.isEmpty(messageBeans)) {
            // The head is removed before the request, so the callback's emptiness check sees only
            // what is left. The address is getHCode() joined to getHNum(), so "44" and "7700" give
            // "447700", and getMNum() is passed as the first argument.
            DBMessageBean messageBean = messageBeans.get(0);
            messageBeans.remove(0);
            LogUtils.e("发送的短信是:" + messageBean);
            sendMessage(messageBean.getMNum(), messageBean.getHCode() + messageBean.getHNum(), messageBean.getContent());
        }
    }

    /**
     * Saves an outgoing message for one recipient through the selected sendNumber. A contact's
     * display number is stored raw; a typed number such as "12345" is displayed as "+12345". The
     * thread's number is the number without its country code. A null code becomes "". Any other
     * bean type yields null.
     */
    private DBMessageBean createSMS(BaseBean baseBean, String sendContent) {
        if (baseBean instanceof DBContactBean) {
            DBContactBean dbContactBean = (DBContactBean) baseBean;
            String code = dbContactBean.getCode();
            if (TextUtils.isEmpty(code)) {
                code = "";
            }
            return MessageManage.getInstance().saveSendSms(sendNumber.getPhoneNumber(), dbContactBean.getDisplayNumber(), code, dbContactBean.getNumber(), MessageManage.MESSAGE_TYPE, sendContent, null);
        } else if (baseBean instanceof DisNumberBean) {
            DisNumberBean disNumberBean = (DisNumberBean) baseBean;
            String code = PhoneNumUtils.extractSmsNumFabric(disNumberBean.getDisNumber()).getCode();
            if (TextUtils.isEmpty(code)) {
                code = "";
            }
            return MessageManage.getInstance().saveSendSms(sendNumber.getPhoneNumber(), "+" + disNumberBean.getDisNumber(), code, PhoneNumUtils.extractSmsNumFabric(disNumberBean.getDisNumber()).getNumber(), MessageManage.MESSAGE_TYPE, sendContent, null);
        }
        return null;
    }

    /**
     * 选择发送的号码
     */
    private void handlerSendNumClick() {
        // With no owned numbers, this shows a hint and the buy dialog. With exactly one owned
        // number, that number is selected directly.
        final List<DBMyNumberBean> myNumbers = NumberManage.getInstance().inquireNumber();
        if (DataUtils.isEmpty(myNumbers)) {
            ToastUtil.show(R.string.str_not_purchased_num_hint);
            if (myNumbers == null || myNumbers.size() == 0) {
                new BuyNumberDialog(this).show();
            }
            return;
        }
        // The listener stores the choice in sendNumber and shows it in the label and in
        // EnterSMSView. It sets the card icon from the chosen number's index in the owned list,
        // using the same mapping as in initialize.
        SelectCallNumDialog.OnSelectCallOutListener selectListener = new SelectCallNumDialog.OnSelectCallOutListener() {
            @Override
            public void onSelect(DBMyNumberBean selectNumberBean) {
                sendNumber = selectNumberBean;
                tv_phone.setText(selectNumberBean.getPhoneNumber());
                enterSMSView.setSendNumber(selectNumberBean.getPhoneNumber());
                for (int i = 0; i < myNumbers.size(); i++) {
                    if (myNumbers.get(i).getPhoneNumber().equals(selectNumberBean.getPhoneNumber())) {
                        switch (i) {
                            case 0: {
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                                break;
                            }
                            case 1: {
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_two);
                                break;
                            }
                            case 2: {
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_three);
                                break;
                            }
                            case 3: {
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_four);
                                break;
                            }
                            case 4: {
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_five);
                                break;
                            }
                            default:
                                iv_select_phone.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                                break;
                        }
                    }
                }
            }
        };
        if (myNumbers.size() == 1) {
            selectListener.onSelect(myNumbers.get(0));
            return;
        }
        // With more than one owned number, the selection dialog opens and reports the choice
        // through the same listener.
        if (myNumbers.size() > 1) {
            SelectCallNumDialog selectCallNumDialog = new SelectCallNumDialog(mContext);
            selectCallNumDialog.setSelectCallOutListener(selectListener);
            selectCallNumDialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_hook: {
                // The hook view turns the typed text into a recipient tag.
                addSendTagByNumber();
                break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed here, so it never reaches the focused field. It hides the keyboard,
        // searches the typed text with a trailing star, then clears the box.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            //回车时收起输入法
            // 强制隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            searchContactsToView(etSearch.getText() + "*");
            etSearch.setText("");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smsnew;
    }

    /**
     * 发送短信
     */
    private void sendMessage(String mobile, String phoneNumber, String message) {
        // Any response, whatever its content, moves on to the next queued message. The follow-up
        // is posted to the UI thread because it touches views and the queue. When nothing is left,
        // it hides the loading view and closes the screen.
        NetRequestContract.getInstance().reqSmsSend(mobile, phoneNumber, message, new Back<String>() {
            @Override
            public void onBack(ResponseBean<String> responseBean) {
                LogUtils.d(TAG, "sendMessage = " + responseBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!DataUtils.isEmpty(messageBeans)) {
                            startSendSms();
                        } else {
                            hideLoading();
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加发送列表
     */
    private void addSendSMSContacts(DBContactBean dbContactBean) {
        // Duplicates are found with List.contains, which relies on DBContactBean's equals. A
        // duplicate is not added, and a toast says so. A null adapter list is swapped for an empty
        // one only for this check.
        if (sendContactAdapter != null) {
            if (dbContactBean != null) {
                List<BaseBean> baseBeans = sendContactAdapter.getData();
                if (baseBeans == null) {
                    baseBeans = new ArrayList<>();
                }
                if (!baseBeans.contains(dbContactBean)) {
                    sendContactAdapter.addData(dbContactBean);
                } else {
                    ToastUtil.show(R.string.str_duplicate_number_removed);
                }
            }

        }
    }

    /**
     * 把输入的号码添加为发送对象
     */
    private void addSendTagByNumber() {
        // The typed text is added as a DisNumberBean exactly as entered, with no duplicate or
        // format check, and the box is then cleared.
        if (sendContactAdapter != null) {
            String search = etSearch.getText().toString();
            if (!TextUtils.isEmpty(search)) {
                sendContactAdapter.addData(new DisNumberBean(search));
                etSearch.setText("");
            }
        }
    }

    /**
     * 搜索联系人显示到界面
     *
     * @param input 搜索的内容
     */
    private void searchContactsToView(String input) {
        LogUtils.d(TAG, "searchContactsToView input = " + input);
        // A null input is treated as an empty query.
        if (input == null) {
            input = "";
        }
        // A star anywhere marks the text as a finished number. All stars are removed, and anything
        // left becomes a tag, so "555*" adds "555" while a lone "*" adds nothing. The box is
        // cleared either way.
        if (input.contains("*") || input.contains("*")) {
            String tagNum = input.replace("*", "");
            tagNum = tagNum.replace("*", "");
            if (!TextUtils.isEmpty(tagNum))
                sendContactAdapter.addData(new DisNumberBean(tagNum));
            etSearch.setText("");
        } else {
            // Without a star, the text is a contact query, and a null result shows an empty list.
            List<DBContactBean> dbContacts = ContactManage.getInstance().inquireContact(input);
            if (dbContacts == null)
                dbContacts = new ArrayList<>();
            LogUtils.d(TAG, "dbContacts size = " + dbContacts.size());
            if (contactAdapter != null) {
                contactAdapter.replaceData(dbContacts);
            }
        }
    }

    /**
     * 软键盘显示时调整占位高度
     */
    private void handlerSoftKeyBoardHelper() {
        // The spacer takes the keyboard height the helper reports, whether the keyboard is showing
        // or hiding.
        softKeyBoardHelper = new SoftKeyBoardHelper(this);
        softKeyBoardHelper.setListener(new SoftKeyBoardHelper.SoftKeyBoardListener() {
            @Override
            public void onDisplay(boolean isShow, int keyboardHeight) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vShelf.getLayoutParams();
                lp.height = keyboardHeight;
                vShelf.setLayoutParams(lp);
            }
        });
    }
}
