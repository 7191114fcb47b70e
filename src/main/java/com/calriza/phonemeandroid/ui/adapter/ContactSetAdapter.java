/*
 * Binds contacts into rows that can show or hide letter headers according to showFlag. When
 * headers are on, a row shows its letter only if its first char differs from the row above it, so
 * the list must already be sorted in display order. getPositionForSection maps an index letter to
 * the first matching row.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;

public class ContactSetAdapter extends BaseQuickAdapter<DBContactBean, BaseViewHolder> {
    /**
     * Public and changed through setShowFlag; rows read it each time they are bound.
     */
    public boolean showFlag = false;
    public ContactSetAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only rows bound after the call use the new value, because this method triggers no notify.
     */
    public void setShowFlag(boolean flag){
        showFlag = flag;
    }


    @Override
    protected void convert(BaseViewHolder helper, DBContactBean bean) {
        TextView textInitials = helper.itemView.findViewById(R.id.tv_initials);
        textInitials.setText(bean.getLetters());
        if (showFlag){
            int pos = helper.getLayoutPosition();
            // Position 0 compares against -1 from getLettersCharAt, so it shows its header unless
            // its own letters are empty. For example, rows "A","A","B" give visible, hidden,
            // visible.
            if (getLettersCharAt(pos) == getLettersCharAt(pos - 1)){
                textInitials.setVisibility(View.GONE);
            }else {
                textInitials.setVisibility(View.VISIBLE);
            }
        }else {
            textInitials.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_number, bean.getDisplayNumber());
    }

    /**
     * Gives the first char of the row's letters, or -1 when the position is negative or the
     * letters are empty.
     */
    private int getLettersCharAt(int pos){
        if (pos < 0)
            return -1;
        if (TextUtils.isEmpty(mData.get(pos).getLetters()))
            return -1;
        return mData.get(pos).getLetters().charAt(0);
    }

    /**
     * Returns the first row whose uppercased first letter equals section, or -1 when no row
     * matches.
     */
    public int getPositionForSection(int section) {
        for (int j = 0; j < getItemCount(); j++) {
            String sortStr = mData.get(j).getLetters();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return j;
                }
            }
        }
        return -1;
    }
}
