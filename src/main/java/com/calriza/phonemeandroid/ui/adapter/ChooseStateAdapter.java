/*
 * Lists states as a name with its code in parentheses, grouped under letter headers, and supports
 * jumping to a letter section. A row's header shows only when its first letter differs from the
 * previous row's, so the data must be sorted by letters for each header to appear once.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBStateBean;

public class ChooseStateAdapter extends BaseQuickAdapter<DBStateBean, BaseViewHolder> {

    public ChooseStateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBStateBean item) {
        TextView tvLetters = helper.itemView.findViewById(R.id.tv_letters);
        helper.setText(R.id.tv_state, item.getName() + " (" + item.getCode() + ")");
        tvLetters.setText(item.getLetters());
        int position = helper.getLayoutPosition();
        int currentValue = getLettersCharAt(position);
        // For the first row the previous value is -1, so its header shows unless its own letters
        // are empty.
        int preValue = getLettersCharAt(position - 1);
        if (currentValue == preValue) {
            tvLetters.setVisibility(View.GONE);
        } else {
            tvLetters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the character code of the row's first letter, or -1 when the position is negative or
     * the letters are empty. Unlike getPositionForSection, it does not upper-case.
     */
    private int getLettersCharAt(int position) {
        if (position < 0) return -1;
        int letters = -1;
        if (TextUtils.isEmpty(mData.get(position).getLetters())) {
            return letters;
        }
        letters = mData.get(position).getLetters().charAt(0);
        return letters;
    }

    /**
     * Returns the index of the first row whose upper-cased first letter equals the section
     * character code, or -1 when none matches. For example, 'C' finds the first state listed under
     * C.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }
}
