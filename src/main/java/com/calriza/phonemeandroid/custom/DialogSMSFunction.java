/*
 * Shows a full-width bottom sheet of actions for one message conversation: mute, block, hide and
 * new contact, plus cancel. setData adjusts labels and visibility from a DisMessageBean. Each tap
 * reports one of the four int constants to the registered listener, then the dialog closes. Set
 * the listener before showing the dialog, because a tap with no listener only dismisses it.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.manager.MessageManage;

public class DialogSMSFunction extends Dialog implements View.OnClickListener{

    private TextView tvMute,tvBlocked, tvHide, tvNewContact, tvCancel;

    /**
     * Cancel has no case of its own, so it and every other tap reach dismiss(). The listener is
     * called first, before the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mute:
                if(functionClickListener != null) functionClickListener.onClick(mute);
                break;
            case R.id.tv_blocked:
                if(functionClickListener != null) functionClickListener.onClick(blocked);
                break;
            case R.id.tv_hide:
                if(functionClickListener != null) functionClickListener.onClick(hide);
                break;
            case R.id.tv_new_contact:
                if(functionClickListener != null) functionClickListener.onClick(contact);
                break;
        }
        dismiss();
    }

    /**
     * Type codes passed to OnSmsFunctionClickListener.onClick: 0 mute, 1 blocked, 2 hide, 3
     * contact.
     */
    public static final int mute = 0;

    public static final int blocked = 1;

    public static final int hide = 2;

    public static final int contact = 3;

    private OnSmsFunctionClickListener functionClickListener;

    public void setFunctionClickListener(OnSmsFunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    /**
     * Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height makes the window span the
     * screen width and sit at the bottom, sized to fit its rows.
     */
    public DialogSMSFunction(Context context) {
        super(context, R.style.DialogBottomStyle);
        setContentView(R.layout.layout_dialog_sms_function);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.AnimationBottomStyle);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        tvMute = findViewById(R.id.tv_mute);
        tvBlocked = findViewById(R.id.tv_blocked);
        tvHide = findViewById(R.id.tv_hide);
        tvNewContact = findViewById(R.id.tv_new_contact);
        tvCancel = findViewById(R.id.tv_cancel);
        tvMute.setOnClickListener(this);
        tvBlocked.setOnClickListener(this);
        tvHide.setOnClickListener(this);
        tvNewContact.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * A null bean leaves the layout's default labels. This method only ever hides the new-contact
     * row and never makes it visible again. Once any call on this instance hides it, it stays
     * hidden.
     */
    public void setData(DisMessageBean disMessageBean){
        if(disMessageBean == null) return;
        if(disMessageBean.getBid() != 0 || disMessageBean.gethNum().equals(MessageManage.CUSTOMER_SERVICE_NUMBER)){//0为未保存联系人
            tvNewContact.setVisibility(View.GONE);
        }
        Context context = App.getInstance();
        // Labels follow the current state: for example, isBlack() true shows the cancel-block
        // text. A tap still reports only blocked or mute, so the listener must read the bean's
        // state to decide whether to set or undo it.
        String str_black = disMessageBean.isBlack() ? context.getString(R.string.str_cancel_black) : context.getString(R.string.str_block);
        String str_mute = disMessageBean.isMute() ? context.getString(R.string.str_cancel_mute) : context.getString(R.string.str_mute);
        tvMute.setText(str_mute);
        tvBlocked.setText(str_black);
    }

    public interface OnSmsFunctionClickListener{
        void onClick(int type);
    }

}
