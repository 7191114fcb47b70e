/*
 * Shows the recipients of a message as tappable chips, with a contact row showing its name and a
 * number row showing the number. A single selected chip is tracked by index in `selectPosition`. A
 * first tap selects a chip and a second tap on it removes it. `deleteSelectPosition` and
 * `clearFocus` let the host change the selection from outside.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.bean.DisNumberBean;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.utils.LogUtils;

public class SMSSendContactAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {


    /**
     * Index into `getData()` of the highlighted chip, or -1 when none is selected.
     */
    private int selectPosition = -1;

    public SMSSendContactAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BaseBean bean) {
        LinearLayout linearLayout = helper.itemView.findViewById(R.id.ll_send_contact);
        View delView = helper.itemView.findViewById(R.id.v_close);

        // Any other `BaseBean` subtype is shown with an empty name.
        String name = "";
        if (bean instanceof DBContactBean) {
            DBContactBean contactBean = (DBContactBean) bean;
            name = contactBean.getName();
        } else if (bean instanceof DisNumberBean) {
            DisNumberBean numberBean = (DisNumberBean) bean;
            name = numberBean.getDisNumber();
        }

        helper.setText(R.id.tv_name, name);
        // Captured at bind time, so a tap compares the position the row had when it was last
        // bound.
        final int thisPosition = helper.getLayoutPosition();
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisPosition != selectPosition) {
                    selectPosition = thisPosition;
                    notifyDataSetChanged();
                } else {
                    // Removes at the current layout position rather than the captured one, then
                    // clears the selection.
                    remove(helper.getLayoutPosition());
                    selectPosition = -1;
                }
            }
        });
        boolean isSelect = thisPosition == selectPosition;
        linearLayout.setSelected(isSelect);
        delView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts in two steps: with 3 items and nothing selected, it selects index 2; the next call
     * removes index 2 and clears the selection. On an empty list `size() - 1` gives -1, so nothing
     * becomes selected.
     */
    public void deleteSelectPosition() {
        LogUtils.d(TAG, "selectPosition = " + selectPosition);
        if (selectPosition >= 0 && selectPosition < getData().size()) {
            remove(selectPosition);
            selectPosition = -1;
        } else {
            selectPosition = getData().size() - 1;
            notifyDataSetChanged();
        }
    }

    public void clearFocus() {
        // Returns early so no full refresh runs when nothing is selected.
        if (selectPosition == -1) {
            return;
        }
        selectPosition = -1;
        notifyDataSetChanged();
    }
}
