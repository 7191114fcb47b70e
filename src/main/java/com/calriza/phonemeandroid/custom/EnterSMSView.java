/*
 * Compound view for writing an SMS, with a text box, a send control and a row naming the sender
 * number. The send control is enabled only while the box holds text, and this is rechecked on
 * every edit. setSendNumber picks which of the user's own numbers the message comes from and
 * writes a hint for it. Taps on that row or on send go to the two listeners, and the send
 * listener's return value decides whether the box is cleared.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.utils.DataUtils;

public class EnterSMSView extends LinearLayout implements View.OnClickListener{

    private View contentView;
    private EditText etSmsContent;

    private TextView tvSendNum;
    private View vSmsSend;

    private OnSendNumClickListener sendNumClickListener;

    private Context context;

    public void setSendNumClickListener(OnSendNumClickListener sendNumClickListener) {
        this.sendNumClickListener = sendNumClickListener;
    }

    private OnSendClickListener sendClickListener;

    public void setSendClickListener(OnSendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    public EnterSMSView(Context context) {
        this(context,null);
    }

    public EnterSMSView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EnterSMSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflating with this view as root attaches the layout's views directly under this
        // LinearLayout, so the findViewById calls below search it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_enter_sms_view,this);
        tvSendNum = contentView.findViewById(R.id.tv_send_num);
        etSmsContent = contentView.findViewById(R.id.et_sms_content);
        vSmsSend = contentView.findViewById(R.id.v_sms_send);
        tvSendNum.setOnClickListener(this);
        vSmsSend.setOnClickListener(this);
        // Runs once at setup so the send control starts disabled while the box is empty.
        setSmsSendEnabled();
        etSmsContent.addTextChangedListener(new MyTextWatcher(){

            @Override
            public void onMyTextChanged(Editable s) {
                setSmsSendEnabled();
            }
        });
    }

    public void setSmsSendEnabled(){
        // TextUtils.isEmpty checks only for zero length, so whitespace counts as content: a box
        // holding one space enables sending.
        boolean enable = !TextUtils.isEmpty(etSmsContent.getText().toString());
        vSmsSend.setEnabled(enable);
    }

    private DBMyNumberBean currentMySendNumber;


    /**
     * For the customer service number, the sender row is hidden and currentMySendNumber keeps its
     * earlier value; no later call shows the row again. Otherwise the matching own number is used,
     * falling back to the default number. If that is also null, the hint asks the user to select a
     * number.
     */
    public void setSendNumber(String num){
        if(num.equals(MessageManage.CUSTOMER_SERVICE_NUMBER)){
            tvSendNum.setVisibility(View.GONE);
            return;
        }else{
            currentMySendNumber = NumberManage.getInstance().inquireNumberByNum(num);
            if(currentMySendNumber == null) currentMySendNumber = NumberManage.getInstance().getDefNumber();
            setFormNumberHint();
            return;
        }
    }

    private void setFormNumberHint(){
        // The hint is chosen in order: first the case of no owned numbers, then no sender picked,
        // then a "from" text using the nickname, or the phone number when the nickname is empty.
        boolean mIsEmpty = DataUtils.isEmpty(NumberManage.getInstance().inquireNumber());
        if(mIsEmpty){
            tvSendNum.setText(R.string.str_not_purchased_num_hint);
            return;
        }

        if(currentMySendNumber == null){
            tvSendNum.setText(R.string.str_select_send_sms_num_hint);
            return;
        }

        String str_num = TextUtils.isEmpty(currentMySendNumber.getNickname()) ? currentMySendNumber.getPhoneNumber() : currentMySendNumber.getNickname();
        String hint = String.format(context.getString(R.string.str_from_number),str_num);
        tvSendNum.setText(hint);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_num:
                if(sendNumClickListener != null) sendNumClickListener.onSendNumClick();
                break;
            case R.id.v_sms_send:
                // With no send listener the tap does nothing. Clearing the box fires the text
                // watcher, which disables sending again.
                if(sendClickListener != null){
                    String content = etSmsContent.getText().toString();
                    boolean isClear = sendClickListener.onSendClick(content);
                    if(isClear) etSmsContent.setText("");
                }
                break;
        }

    }

    public interface OnSendNumClickListener{
        void onSendNumClick();
    }

    public interface OnSendClickListener{
        boolean onSendClick(String content);
    }

    public EditText getEtSmsContent() {
        return etSmsContent;
    }
}
