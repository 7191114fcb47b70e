/*
 * Shows a single SMS conversation and sends replies from one of the user's purchased numbers or
 * from the account's sip for the "cs01" thread. initialize binds the views, registers on EventBus
 * and reads the Serializable BaseBean from the intent. It then calls setIntentDataToContext, which
 * sets currentDisNumber and currentRealNumber and loads that thread into the adapter, and after
 * that picks currentMySendNumber. A send saves a record through MessageManage, sends it with
 * NetRequestContract, and the callback stores the result status and refreshes the row on the main
 * thread. EventBus handlers add incoming SMS for this thread, react to account updates and show a
 * low-balance dialog; onDestroy unregisters.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.DisDialogBean;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.bean.LowBalanceBean;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogPlayVoiceMail;
import com.calriza.phonemeandroid.custom.EnterSMSView;
import com.calriza.phonemeandroid.custom.NumRunTextView;
import com.calriza.phonemeandroid.custom.SelectCallNumDialog;
import com.calriza.phonemeandroid.custom.SoftKeyBoardHelper;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.dialogs.BuyNumberDialog;
import com.calriza.phonemeandroid.dialogs.LowbalanceDialog;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.event.EventSms;
import com.calriza.phonemeandroid.event.SMSEvent;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.BackFile;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.adapter.SMSDetailsAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Serves as its own click listener for the name, avatar and call views, and as EnterSMSView's
 * send-number and send-button listener, passing each callback to a handler method.
 */
public class SMSDetailsActivity extends BaseTitleActivity implements View.OnClickListener, EnterSMSView.OnSendNumClickListener, EnterSMSView.OnSendClickListener {

  private static final String TAG = SMSDetailsActivity.class.getSimpleName();
  private RecyclerView rvMessages;
  private SMSDetailsAdapter detailsAdapter;
  private View vShelf;
  private NumRunTextView rtvCredits;
  private TextView tvName;
  private ImageView ivAvatar;
  private SoftKeyBoardHelper softKeyBoardHelper;
  private EnterSMSView enterSMSView;

  /**
   * Display form of the other party's number: put in the add-contact intent, used as the title
   * when no contact matches, and parsed in handlerSendClick into country code and number.
   */
  private String currentDisNumber;
  /**
   * Key for loading the thread from MessageManage and for filtering incoming SMS; the value "cs01"
   * makes sends use the account sip. handlerSendClick overwrites it with the parsed number on each
   * normal send.
   */
  private String currentRealNumber;
  /**
   * The user's own number used as sender; stays null until initialize finds a purchased number or
   * the user picks one, and every non-"cs01" send needs it.
   */
  private DBMyNumberBean currentMySendNumber;
  private DialogPlayVoiceMail dialogPlayVoiceMail;
  private View vCall, view_call;
  /**
   * Country code of the latest send; set to "" when neither the number nor the sender's ISO gives
   * one.
   */
  private String currentCode;
  /**
   * Only set when the screen opens with a DisMessageBean, so the call button does nothing for
   * other start types.
   */
  private DisMessageBean disMessage;
  private TextView tv_phone;


  @Override
  protected void setTitleBar(XTitleBar titleBar) {
    this.xTitleBar = titleBar;
  }

  /**
   * Extra key shared by startThisActivity, which writes the BaseBean, and initialize, which reads
   * it.
   */
  private final static String KEY_INTENT_SMS_DETAILS = "key_intent_sms_details";

  // 点击发送号码
  @Override
  public void onSendNumClick() {
    handlerSendNumClick();
  }

  // 点击发送按钮
  @Override
  public boolean onSendClick(String content) {
    // Passes back handlerSendClick's result: false when a precondition stops the send, true once
    // the message has been saved and dispatched.
    return handlerSendClick(content);
  }

  /**
   * 点击名称/头像添加联系人，点击Call按钮拨打
   *
   * @param view
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_name:
      case R.id.iv_avatar:
        // Builds an insert intent on the contacts provider so the user can save this number as a
        // new contact.
        Intent intentAddContact = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intentAddContact.setType("vnd.android.cursor.dir/person");
        intentAddContact.setType("vnd.android.cursor.dir/contact");
        intentAddContact.setType("vnd.android.cursor.dir/raw_contact");

        // The display number of the conversation is passed as the phone extra.
        intentAddContact.putExtra("phone", currentDisNumber);
        startActivity(intentAddContact);
        break;
      case R.id.view_call:
        if (disMessage != null) {
          // Dials the display number stored in the DisMessageBean through MainActivity.callOut.
          MainActivity.callOut(disMessage.gethDisNum(), mContext);
        }
        break;
    }
  }

  /**
   * 接收到短信的事件
   *
   * @param eventSms
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventReceiveSms(EventSms eventSms) {
    // Only RECEIVE events are handled; any other SMSEvent type is ignored.
    if (eventSms.type == SMSEvent.RECEIVE.getType()) {
      List<DBMessageBean> messages = eventSms.messages;
      if (DataUtils.isEmpty(messages)) {
        return;
      }
      for (DBMessageBean message : messages) {
        // A batch can hold messages for several numbers; only those whose HNum equals this
        // thread's number are added, e.g. two messages for this number and one for another add two
        // rows.
        if (message.getHNum().equals(currentRealNumber)) {
          addOrUpdateSmsToList(message);
        }
      }
      // 设置已读
      MessageManage.getInstance().updateNumberRead("", currentRealNumber);
    }
  }

  /**
   * 账户信息更新的事件
   *
   * @param eventAccount
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventAccUpdate(EventAccount eventAccount) {
    // Called on every account update event so the credits handling runs again.
    setCreditsToView();
  }


  /**
   * 余额不足提示
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void lowBalanceTip(LowBalanceBean lowBalanceBean) {

    // A null bean shows nothing.
    if (lowBalanceBean==null){
      return;
    }
    // Buy dismisses the dialog and opens ChargeActivity; cancel only dismisses it.
    final LowbalanceDialog lowbalanceDialog = new LowbalanceDialog(SMSDetailsActivity.this);
    lowbalanceDialog.show();
    TextView tv_buy = lowbalanceDialog.getTv_buy();
    TextView tv_cancle = lowbalanceDialog.getTv_cancle();
    
    tv_buy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        lowbalanceDialog.dismiss();
        //充值
        startActivity(new Intent(SMSDetailsActivity.this, ChargeActivity.class));
      }
    });
    tv_cancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //取消
        lowbalanceDialog.dismiss();
      }
    });
    // One second after the dialog shows, a DisDialogBean is posted on EventBus; tvName is used
    // only to post the Runnable on the main thread.
    tvName.postDelayed(new Runnable() {
      @Override
      public void run() {
        DisDialogBean disDialogBean = new DisDialogBean();
        EventBus.getDefault().post(disDialogBean);
      }
    }, 1000);
  }


  /**
   * 设置页面数据
   */

  private void setIntentDataToContext(BaseBean baseBean) {
    // A missing bean shows a toast and closes the screen.
    if (baseBean == null) {
      ToastUtil.show("发送的对象异常");
      finish();
    }

    // Each branch sets both numbers, loads the thread, sets the title, and sets the send number
    // shown in EnterSMSView; a contact starts with an empty send number.
    if (baseBean instanceof DBContactBean) {
      DBContactBean contactBean = (DBContactBean) baseBean;
      LogUtils.d(TAG, "contact = " + contactBean);
      this.currentDisNumber = contactBean.getDisplayNumber();
      this.currentRealNumber = contactBean.getNumber();
      searchMessageToView(currentRealNumber);

      setNumberDataToView(contactBean.getId(), contactBean.getName(), contactBean.getAvatar());

      enterSMSView.setSendNumber("");

    } else if (baseBean instanceof DBMessageBean) {
      DBMessageBean messageBean = (DBMessageBean) baseBean;
      this.currentDisNumber = messageBean.getHDisNum();
      this.currentRealNumber = messageBean.getHNum();

      searchMessageToView(currentRealNumber);
      // Ends the branch early if the adapter has not been created; initialize creates it before
      // calling here.
      if (detailsAdapter == null) {
        return;
      }
      List<DBMessageBean> messages = MessageManage.getInstance().getMessageByNumber(currentRealNumber);
      if (messages != null && messages.size() > 0) {
        for (DBMessageBean message : messages) {
          if (messageBean.getId().longValue() == message.getId().longValue()) {
            messageBean = message;
          }
        }
      }
      // Opening with a DBMessageBean in mode 1 (a new SMS from SMSNewActivity) sends its content to
      // its stored code and number; other modes only show the thread. It uses the database copy
      // with the same id, so the status update lands on the current record.
      if (getIntent().getIntExtra("type", 0) == 1) {
        // The recipient is the stored code followed by the number, e.g. code "44" and number
        // "7700900123" give "447700900123".
        sendMessage(messageBean.getMNum(), messageBean.getHCode() + messageBean.getHNum(), messageBean.getContent(), messageBean);
      }

      // bid 0 makes setNumberDataToView look up a saved contact for currentRealNumber.
      setNumberDataToView(0, "", "");

      enterSMSView.setSendNumber(messageBean.getMNum());
    } else if (baseBean instanceof DisMessageBean) {
      this.disMessage = (DisMessageBean) baseBean;
      currentDisNumber = disMessage.gethDisNum();
      currentRealNumber = disMessage.gethNum();
      searchMessageToView(currentRealNumber);
      setNumberDataToView(disMessage.getBid(), disMessage.getName(), disMessage.getAvatar());
      // For the "cs01" thread the send number shown is the thread number itself; otherwise it is
      // the user's number stored in the DisMessageBean.
      enterSMSView.setSendNumber(currentRealNumber.equals("cs01") ? currentRealNumber : disMessage.getmNum());
    }
  }

  /**
   * 设置保存的号码数据
   * @param bid
   * @param name
   * @param avatar
   */
  private void setNumberDataToView(long bid, String name, String avatar) {
    // A bid of 0 means no name was supplied: the saved contact's name is used if one matches
    // currentRealNumber, else the display number; a nonzero bid keeps the passed name.
    String nickName = name;
    if (bid == 0) {
      DBContactBean contact = ContactManage.getInstance().inquireContactByNumber(currentRealNumber);
      if (contact != null) {
        nickName = contact.getName();
        avatar = contact.getAvatar();
      } else {
        nickName = currentDisNumber;
      }
    }
    tvName.setText(nickName);
  }

  /**
   * 根据号码查询要显示的短信记录
   *
   * @param phoneNumber
   */
  private void searchMessageToView(String phoneNumber) {
    // Does nothing before initialize has created the adapter.
    if (detailsAdapter == null) {
      return;
    }
    List<DBMessageBean> messages = MessageManage.getInstance().getMessageByNumber(phoneNumber);
    // A null result becomes an empty list, so replaceData clears the thread instead of keeping
    // stale rows.
    if (messages == null) {
      messages = new ArrayList<>();
    }
    LogUtils.d(TAG, "searchMessageToView message = " + messages.size());
    detailsAdapter.replaceData(messages);
  }

  /**
   * 监听软键盘
   */
  private void handlerSoftKeyBoardHelper() {
    // Each keyboard change sets vShelf's height to the height the helper reports.
    softKeyBoardHelper = new SoftKeyBoardHelper(this);
    softKeyBoardHelper.setListener(new SoftKeyBoardHelper.SoftKeyBoardListener() {
      @Override
      public void onDisplay(boolean display, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vShelf.getLayoutParams();
        layoutParams.height = height;
        vShelf.setLayoutParams(layoutParams);
      }
    });
  }

  /**
   * 发送短信
   */
  private boolean handlerSendClick(String content) {
    // Every thread except "cs01" needs a chosen sender number; without one a toast is shown and
    // the input is not consumed.
    if (!currentRealNumber.equals("cs01") && currentMySendNumber == null) {
      ToastUtil.show(R.string.str_select_send_sms_num_hint);
      return false;
    }

    LogUtils.e("currentDisNumber = " + currentDisNumber);
    DBMessageBean messageBean;
    // The "cs01" branch sends from the account sip to "cs01" with no country code; its row is not
    // added before sending and appears when the send callback runs addOrUpdateSmsToList.
    if (currentRealNumber.equals("cs01")) {
      AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
      messageBean = MessageManage.getInstance().saveSendSms(saveAccount.getSip(), currentDisNumber, null, "cs01", MessageManage.MESSAGE_TYPE, content, null);
      sendMessage(saveAccount.getSip(), "cs01", content, messageBean);

    } else {
      //未购买号码给出提示
      List<DBMyNumberBean> dbMyNumberBeans = NumberManage.getInstance().inquireNumber();

      // With no purchased number a toast and a BuyNumberDialog are shown and the send stops.
      if (DataUtils.isEmpty(dbMyNumberBeans)) {
        ToastUtil.show(R.string.str_not_purchased_num_hint);
        if (dbMyNumberBeans == null || dbMyNumberBeans.size() == 0) {
          BuyNumberDialog buyNumberDialog = new BuyNumberDialog(SMSDetailsActivity.this);
          buyNumberDialog.show();
        }
        return false;
      }

      // A thread with no display number has no recipient to send to.
      if (TextUtils.isEmpty(currentDisNumber)) {
        ToastUtil.show(R.string.str_no_recipient_found);
        return false;
      }
      //抓取国家代码
      NumberFabric numberFabric = PhoneNumUtils.extractSmsNumFabric(currentDisNumber);
      // Splits the display number into code and number; currentRealNumber now holds the parsed
      // number, which later incoming-SMS filtering compares against.
      currentCode = numberFabric.getCode();
      currentRealNumber = numberFabric.getNumber();
      // With no code in the number, the code comes from the sender number's ISO; a null result is
      // turned into "" because string concatenation would otherwise give "null" plus the number.
      if (TextUtils.isEmpty(currentCode)) {
        currentCode = PhoneNumUtils.getCountryCodeByIso(currentMySendNumber.getIso());
        if (TextUtils.isEmpty(currentCode)) {
          currentCode = "";
        }
      }

      LogUtils.e("num = " + currentRealNumber);

      // The record is saved and shown before the network request, so the row is visible at once
      // and its status is filled in by the send callback.
      messageBean = MessageManage.getInstance().saveSendSms(currentMySendNumber.getPhoneNumber(), currentDisNumber, currentCode, currentRealNumber, MessageManage.MESSAGE_TYPE, content, null);
      addOrUpdateSmsToList(messageBean);

      // The recipient is code plus number, e.g. code "1" and number "5551234" give "15551234".
      sendMessage(currentMySendNumber.getPhoneNumber(), currentCode + currentRealNumber, content, messageBean);

    }

    return true;
  }

  private void sendMessage(String from, final String to, final String content, final DBMessageBean message) {
    // The callback stores the result on the record, then updates the row through runOnUiThread so
    // the view is touched on the main thread whichever thread delivers the callback.
    NetRequestContract.getInstance().reqSmsSend(from, to, content, new Back<String>() {
      @Override
      public void onBack(final ResponseBean<String> backBean) {
        LogUtils.d(TAG, "sendMessage = " + backBean);
        // Response code 0 becomes status 0; any other code becomes status 1.
        message.setStatus(backBean.code == 0 ? 0 : 1);
        MessageManage.getInstance().updateMessage(message);
        SMSDetailsActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            addOrUpdateSmsToList(message);
            // On failure the server's message is shown as a toast.
            if (backBean.getCode() != 0) {
              ToastUtil.show(backBean.getMsg());
            }
          }
        });
      }
    });
  }

  /**
   * 发送短信添加到列表中
   *
   * @param messageBean
   */
  private void addOrUpdateSmsToList(DBMessageBean messageBean) {
    // Does nothing before the adapter exists; otherwise the adapter adds or updates the row and
    // the list scrolls to its last item.
    if (detailsAdapter == null) {
      return;
    }
    detailsAdapter.updateSmsList(messageBean);
    rvMessages.scrollToPosition(detailsAdapter.getItemCount() - 1);
  }

  @Override
  public void initialize() {
    // Checking first avoids registering twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    rvMessages = findViewById(R.id.rv_messages);
    vShelf = findViewById(R.id.v_shelf);
    rtvCredits = findViewById(R.id.rtv_credits);
    tvName = findViewById(R.id.tv_name);
    ivAvatar = findViewById(R.id.iv_avatar);
    enterSMSView = findViewById(R.id.enter_sms_view);
    vCall = findViewById(R.id.v_call);
    view_call = findViewById(R.id.view_call);
    tv_phone = findViewById(R.id.tv_phone);
    // When the signature option is on and a signature is stored, the input starts as a newline
    // followed by the signature.
    if (SPUtils.getBoolean("key_is_open_sms_sing", false) && !TextUtils.isEmpty(SPUtils.getString("key_content_sms_sign"))) {
      enterSMSView.getEtSmsContent().setText("\n" + SPUtils.getString("key_content_sms_sign"));
    }
    vCall.setOnClickListener(this);
    view_call.setOnClickListener(this);
    tvName.setOnClickListener(this);
    ivAvatar.setOnClickListener(this);
    enterSMSView.setSendNumClickListener(this);
    enterSMSView.setSendClickListener(this);
    handlerSoftKeyBoardHelper();
    // The adapter is created before the intent data is applied, so the list loading in
    // setIntentDataToContext fills it instead of returning early.
    detailsAdapter = new SMSDetailsAdapter(R.layout.item_sms_details);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    // 从最下面开始
    layoutManager.setStackFromEnd(true);
    rvMessages.setLayoutManager(layoutManager);
    rvMessages.setAdapter(detailsAdapter);
    detailsAdapter.setVoiceClickListener(new SMSDetailsAdapter.OnVoiceClickListener() {
      @Override
      public void onClick(final DBMessageBean messageBean) {
        // With both storage permissions granted the voice mail opens at once; otherwise they are
        // requested and it opens only if the request is granted.
        if (RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && RxPermissions.getInstance(mContext).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          handlerVoiceMailClick(messageBean);
        } else {
          RxPermissions.getInstance(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
              if (granted) {
                handlerVoiceMailClick(messageBean);
              }
            }
          });
        }
      }
    });

    // The conversation is set up first; the sender number is chosen afterwards from the purchased
    // numbers.
    BaseBean baseBean = (BaseBean) getIntent().getSerializableExtra(KEY_INTENT_SMS_DETAILS);
    setIntentDataToContext(baseBean);
    // The first purchased number is the default sender; for message beans the number matching the
    // stored own number replaces it, and a contact keeps the first.
    List<DBMyNumberBean> numberBeanList = NumberManage.getInstance().inquireNumber();
    if (numberBeanList != null && numberBeanList.size() > 0) {
      currentMySendNumber = numberBeanList.get(0);
      if (baseBean != null) {
        if (baseBean instanceof DBContactBean) {
        } else if (baseBean instanceof DBMessageBean) {
          DBMessageBean dbMessageBean = (DBMessageBean) baseBean;
          for (int i = 0; i < numberBeanList.size(); i++) {
            if (numberBeanList.get(i).getPhoneNumber().equals(dbMessageBean.getMNum())) {
              currentMySendNumber = numberBeanList.get(i);
              // The matched index picks the card image: index 0 to 4 map to card one to five, e.g.
              // the third number (i = 2) shows card three; index 5 and above show card one.
              switch (i) {
                case 0:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                  break;
                case 1:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_two);
                  break;
                case 2:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_three);
                  break;
                case 3:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_four);
                  break;
                case 4:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_five);
                  break;
                default:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                  break;

              }
            }
          }
        } else if (baseBean instanceof DisMessageBean) {
          DisMessageBean disMessageBean = (DisMessageBean) baseBean;
          for (int i = 0; i < numberBeanList.size(); i++) {
            // Same matching as for DBMessageBean, using the DisMessageBean's own number.
            if (numberBeanList.get(i).getPhoneNumber().equals(disMessageBean.getmNum())) {
              currentMySendNumber = numberBeanList.get(i);


              switch (i) {
                case 0:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                  break;
                case 1:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_two);
                  break;
                case 2:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_three);
                  break;
                case 3:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_four);
                  break;
                case 4:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_five);
                  break;
                default:
                  vCall.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
                  break;

              }
            }
          }
        }
      }
    }
    // With no purchased numbers, tv_phone keeps its layout text.
    if (currentMySendNumber!=null){
      tv_phone.setText(currentMySendNumber.getPhoneNumber());
    }




    // Runs the account handling once on start; account events run it again later.
    setCreditsToView();
  }


  /**
   * Plays the local file when its path is set and the file exists; otherwise downloads the
   * recording to the voicemail folder under a timestamp name ending in "voicemail.mp3", with the
   * loading view shown.
   */
  public void handlerVoiceMailClick(DBMessageBean messageBean) {
    String localPath = messageBean.getLocalPath();
    boolean notLocalPath = TextUtils.isEmpty(localPath);
    boolean localExists = false;
    if (!notLocalPath) {
      localExists = FileUtils.fileExists(localPath);
    }
    LogUtils.d(TAG, "notLocalPath = " + notLocalPath);
    LogUtils.d(TAG, "localExists = " + localExists);
    if (!notLocalPath && localExists) {
      toPlayVideoMail(messageBean);
    } else {
      String filePath = FileUtils.getVoiceMailPath();
      String nameFile = DateUtils.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_hh_mm_ss") + "voicemail.mp3";
      showLoading();
      NetRequestContract.getInstance().downloadFile(messageBean.getNetPath(), filePath, nameFile, new BackFile() {
        @Override
        public void onBack(final ResponseBean<String> backBean) {
          LogUtils.d(TAG, "handlerVoiceMailClick backBean = " + backBean.getData());
          SMSDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The result is handled on the main thread because it hides the loading view and may
              // open a dialog.
              handlerDownloadFileBack(backBean, messageBean);
            }
          });
        }
      });
    }
  }

  /**
   * Loading is hidden in both outcomes; on success the saved path is stored on the record so the
   * next click plays the local file without downloading.
   */
  private void handlerDownloadFileBack(ResponseBean backBean, DBMessageBean messageBean) {
    hideLoading();
    if (backBean.getCode() == 0) {
      String savePath = (String) backBean.getData();
      if (messageBean != null) {
        messageBean.setLocalPath(savePath);
        MessageManage.getInstance().updateMessage(messageBean);
        toPlayVideoMail(messageBean);
      }
    } else {
      ToastUtil.show(backBean.getMsg());
    }
  }

  private void toPlayVideoMail(DBMessageBean messageBean) {
    LogUtils.d(TAG, "toPlayVideoMail filePath = " + messageBean);
    // A new dialog is created for each playback with the record holding the local path.
    dialogPlayVoiceMail = new DialogPlayVoiceMail(mContext, messageBean);
    dialogPlayVoiceMail.show();
  }

  /**
   * 获取账号信息
   */
  private void setCreditsToView() {
    // Only reads the saved account while logged in.
    if (AccountManage.getInstance().isLogin()) {
      AccountManage.getInstance().getSaveAccount();
    }
  }

  /**
   * 点击发送号码
   */
  private void handlerSendNumClick() {
    // No purchased number shows a toast and the buy dialog; more than one opens a selection
    // dialog; with exactly one nothing happens, as initialize already chose it.
    List<DBMyNumberBean> list = NumberManage.getInstance().inquireNumber();
    if (DataUtils.isEmpty(list)) {
      ToastUtil.show(R.string.str_not_purchased_num_hint);
      new BuyNumberDialog(SMSDetailsActivity.this).show();
      return;
    }
    if (list.size() > 1) {
      SelectCallNumDialog selectCallNumDialog = new SelectCallNumDialog(mContext);
      selectCallNumDialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
        @Override
        public void onSelect(DBMyNumberBean dbMyNumberBean) {
          //保存发送号码
          currentMySendNumber = dbMyNumberBean;
          enterSMSView.setSendNumber(dbMyNumberBean.getPhoneNumber());
          tv_phone.setText(currentMySendNumber.getPhoneNumber());
        }
      });
      selectCallNumDialog.showDialog();

    }


  }

  /**
   * data must be a Serializable BaseBean. Only DBContactBean, DBMessageBean and DisMessageBean
   * fill in the conversation. A type of 1 sends a DBMessageBean's content on opening.
   */
  public static void startThisActivity(Context mContext, BaseBean data, int type) {
    // type is read in setIntentDataToContext with 0 as default.
    Intent mIntent = new Intent(mContext, SMSDetailsActivity.class);
    mIntent.putExtra(KEY_INTENT_SMS_DETAILS, data);
    mIntent.putExtra("type", type);
    mContext.startActivity(mIntent);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_smsdetails;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registration made in initialize so events stop reaching the destroyed screen.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

}
