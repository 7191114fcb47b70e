/*
 * Shows a full-width dialog at the bottom of the screen that lists the numbers returned by
 * NumberManage, so the caller can pick one to call out with. The caller registers an
 * OnSelectCallOutListener and then calls showDialog, which reloads the list each time. Tapping a
 * row reports that number and dismisses the dialog, while an empty result skips the dialog and
 * reports null instead. The cancel text only dismisses, without notifying the listener.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.adapter.CallOutNumberAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;

import java.util.List;

public class SelectCallNumDialog extends Dialog implements View.OnClickListener {

    private RecyclerView rvNumber;
    private TextView tvCancel;
    private CallOutNumberAdapter callOutNumberAdapter;

    /**
     * Gets one callback per showDialog, with either the tapped number or null when there is
     * nothing to list; if it is never set, choices are dropped.
     */
    private OnSelectCallOutListener selectCallOutListener;

    public void setSelectCallOutListener(OnSelectCallOutListener selectCallOutListener) {
        this.selectCallOutListener = selectCallOutListener;
    }

    public SelectCallNumDialog(Context context) {
        super(context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_select_call_num_dialog);
        Window window = getWindow();
        // Window attributes are changed after setContentView so the dialog spans the screen width,
        // sits at the bottom and takes the height of its list.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        rvNumber = findViewById(R.id.rv_number);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        callOutNumberAdapter = new CallOutNumberAdapter(R.layout.item_call_out_number);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvNumber.setLayoutManager(linearLayoutManager);
        rvNumber.setAdapter(callOutNumberAdapter);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        List<DBMyNumberBean> list = NumberManage.getInstance().inquireNumber();
        if (!DataUtils.isEmpty(list)) {
            // replaceData swaps in the fresh query result, so repeated calls do not stack old
            // rows.
            callOutNumberAdapter.replaceData(list);
            callOutNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the adapter's current data, so the position maps into
                    // the list just loaded.
                    DBMyNumberBean myNumberBean = (DBMyNumberBean) adapter.getData().get(position);
                    if (selectCallOutListener != null) {
                        selectCallOutListener.onSelect(myNumberBean);
                    }
                    dismiss();
                }
            });
            show();
        } else {
            if (selectCallOutListener != null) {
                selectCallOutListener.onSelect(null);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnSelectCallOutListener {
        void onSelect(DBMyNumberBean myNumberBean);
    }
}
