/*
 * Binds notices as pages in a dialog, showing title, content and an "n/total" counter, with
 * previous and next buttons. The buttons do not move anything themselves: they report the target
 * index to OnTurnPageListener, and the host decides how to show that page.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.res.ResNoticeBean;

public class DialogNoticeAdapter extends BaseQuickAdapter<ResNoticeBean.Notice, BaseViewHolder> {
    private OnTurnPageListener turnPageListener;

    public DialogNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setTurnPageListener(OnTurnPageListener listener){
        this.turnPageListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResNoticeBean.Notice notice) {
        TextView tvPrev = helper.itemView.findViewById(R.id.tv_prev);
        TextView tvNext = helper.itemView.findViewById(R.id.tv_next);
        helper.setText(R.id.tv_title, notice.getTitle());
        // The counter is one-based, so the third of three notices shows "3/3".
        helper.setText(R.id.tv_count, (helper.getLayoutPosition() + 1) + "/" + getItemCount());
        helper.setText(R.id.tv_content, notice.getContent());
        // Sends position minus 1, or plus 1 for next, read when the button is clicked, and does
        // nothing if no listener is set.
        tvPrev.setOnClickListener(v -> {
            if (turnPageListener != null)
                turnPageListener.onTurn(helper.getLayoutPosition() - 1);
        });
        tvNext.setOnClickListener(v -> {
            if (turnPageListener != null)
                turnPageListener.onTurn(helper.getLayoutPosition() + 1);
        });
        // The buttons are disabled at the ends, so with three notices position 0 disables previous
        // and position 2 disables next (2+1 equals the count), which keeps the reported index in
        // range.
        tvPrev.setEnabled(helper.getLayoutPosition() != 0);
        tvNext.setEnabled(helper.getLayoutPosition() + 1 != getItemCount());
    }

    public interface OnTurnPageListener{
        void onTurn(int pos);
    }
}
