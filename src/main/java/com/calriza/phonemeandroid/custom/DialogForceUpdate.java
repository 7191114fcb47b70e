/*
 * Shows a full-width update prompt that the user cannot dismiss, because back presses and outside
 * touches are disabled. The update button only forwards to a listener set through
 * setUpdateClickListener and never closes the dialog itself.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calriza.phonemeandroid.R;

/**
 * @description 强制更新
 */
public class DialogForceUpdate extends Dialog {

    private TextView tvUpdate;
    private OnUpdateClickListener updateClickListener;

    public void setUpdateClickListener(OnUpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    public DialogForceUpdate(@NonNull Context context) {
        super(context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_dialog_force_update);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        // With both flags off, only code that calls dismiss can close this dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvUpdate = findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction. With
                // none set, the tap does nothing.
                if (null != updateClickListener) {
                    updateClickListener.onUpdate();
                }
            }
        });
    }

    /**
     * 更新点击事件
     */
    public interface OnUpdateClickListener {
        void onUpdate();
    }
}
