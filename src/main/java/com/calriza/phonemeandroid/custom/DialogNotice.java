/*
 * Shows notices as horizontal pages inside a full-width dialog with a close button. A
 * PagerSnapHelper makes each swipe settle on a single notice. The adapter's page-turn callback
 * scrolls the list smoothly to whatever index it requests. Notices are loaded once, in the
 * constructor.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.res.ResNoticeBean;
import com.calriza.phonemeandroid.ui.adapter.DialogNoticeAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.util.List;

/**
 * @description 通知Dialog
 */
public class DialogNotice extends Dialog {

    private RecyclerView rvNotice;
    private TextView tvClose;
    private DialogNoticeAdapter noticeAdapter;

    public DialogNotice(@NonNull Context context, List<ResNoticeBean.Notice> notices) {
        super(context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_dialog_notice);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        rvNotice = findViewById(R.id.rv_notice);
        tvClose = findViewById(R.id.tv_close);

        // Horizontal and not reversed, so the first notice sits at the left edge.
        rvNotice.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        noticeAdapter = new DialogNoticeAdapter(R.layout.item_dialog_notice);
        rvNotice.setAdapter(noticeAdapter);

        // 将RecyclerView与SnapHelper关联，实现翻页效果
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvNotice);

        noticeAdapter.setTurnPageListener(new DialogNoticeAdapter.OnTurnPageListener() {
            @Override
            public void onTurn(int index) {
                LogUtils.e("index = " + index);
                // The index comes from the adapter. smoothScrollToPosition animates the move
                // instead of jumping.
                rvNotice.smoothScrollToPosition(index);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; it does not notify any caller.
                dismiss();
            }
        });

        //noticeData
        if (!DataUtils.isEmpty(notices)) {
            // A null or empty list is not loaded, leaving the pager with no pages.
            noticeAdapter.replaceData(notices);
        }

    }
}
