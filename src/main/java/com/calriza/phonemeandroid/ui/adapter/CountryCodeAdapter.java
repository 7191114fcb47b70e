/*
 * Binds country entries into a grouped list showing a letter tag, the English name, the dialing
 * code and a flag. A row shows its tag only when it is the first row whose first letter matches
 * its own: getSectionForPosition takes the row's letter, and getPositionForSection finds the first
 * row carrying it. Each bind rescans the list from the top, so binding one row costs time in
 * proportion to the list's length.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.utils.DataUtils;

public class CountryCodeAdapter extends BaseQuickAdapter<DBCountryBean, BaseViewHolder> {

    public CountryCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBCountryBean bean) {
        TextView tvTag = helper.itemView.findViewById(R.id.tv_tag);
        ImageView ivCountry = helper.itemView.findViewById(R.id.iv_country);
        // For example, with "Afghanistan" and "Albania" both lettered "A", the section is 65 for
        // both, getPositionForSection(65) returns 0, and so only row 0 shows its tag. Empty
        // letters give -1, which never matches, so that row's tag stays hidden.
        int section = getSectionForPosition(helper.getLayoutPosition());
        if (helper.getLayoutPosition() == getPositionForSection(section))
        {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(mData.get(helper.getLayoutPosition()).getLetters());
        }else {
            tvTag.setVisibility(View.GONE);
        }
        helper.setText(R.id.iv_name, bean.getCountry_us());
        // The code is stored without a sign, so "+" is added here, for example 44 becomes "+44".
        helper.setText(R.id.iv_code,"+"+ bean.getCountryCode());
        // The flag drawable is found by resource name from the ISO value through DataUtils.
        ivCountry.setImageResource(DataUtils.getResIdByName(bean.getIso(), mContext));
    }

    /**
     * Returns -1 when the row has no letters, so that row can never match a section.
     */
    public int getSectionForPosition(int position) {
        // 取当前位置的拼音首字母做为索引
        if(!TextUtils.isEmpty(mData.get(position).getLetters())){
            return mData.get(position).getLetters().charAt(0);
        }
        return -1;
    }

    public int getPositionForSection(int section) {
        for(int j = 0; j < getItemCount(); j++) {
            String sortStr = mData.get(j).getLetters();
            if (!TextUtils.isEmpty(sortStr)){
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return j;
                }
            }
        }
        return -1;
    }
}
