/*
 * Shows a bottom-anchored payment chooser with a slide-in animation. Tapping the one option it
 * binds reports ALI_PAY through OnPayChooseListener. It then dismisses whether or not a listener
 * was set.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calriza.phonemeandroid.R;

/**
 * @description 支付选择
 */
public class DialogPayChoose extends Dialog implements View.OnClickListener {

    /**
     * This is the pay-type code passed to onChoose, and the only constant this dialog defines.
     */
    public final static int ALI_PAY = 1;

    private TextView tvAliPay;
    private OnPayChooseListener payChooseListener;

    public DialogPayChoose(@NonNull Context context) {
        super(context, R.style.DialogBottomStyle);
        setContentView(R.layout.layout_dialog_pay_choose);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottomStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);


        tvAliPay = (TextView) findViewById(R.id.tv_ali_pay);
        // The dialog is the click listener, and onClick tells the option apart by view id.
        tvAliPay.setOnClickListener(this);
    }

    /**
     * 设置充值方式选择回调
     *
     * @param payChooseListener 选择回调
     */
    public void setPayChooseListener(OnPayChooseListener payChooseListener) {
        this.payChooseListener = payChooseListener;
    }

    @Override
    public void onClick(View v) {
        // Only tv_ali_pay is registered, so this is the single case handled.
        switch (v.getId()) {
            case R.id.tv_ali_pay: {
                if (null != payChooseListener) {
                    payChooseListener.onChoose(ALI_PAY);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * 充值支付方式选择回调接口
     */
    public interface OnPayChooseListener {
        /**
         * payType carries one of this class's constants, such as ALI_PAY.
         */
        void onChoose(int payType);
    }
}
