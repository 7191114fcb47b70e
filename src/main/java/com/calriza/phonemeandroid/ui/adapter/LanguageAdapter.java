/*
 * Lists the selectable languages and marks one of them with a check view. The marked index starts
 * from LanguageUtils.getCurrentLocaleIndex and is compared with layout positions, so the list must
 * be in the same order as that index. A click moves the mark, rebinds all rows and then reports
 * the position to OnSelectLanguageListener.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.LanguageBean;
import com.calriza.phonemeandroid.utils.LanguageUtils;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    private static final String TAG = LanguageAdapter.class.getSimpleName();
    private OnSelectLanguageListener selectLanguageListener;
    /**
     * Read once when the adapter is created; after that only row clicks change it.
     */
    private int currentLanguageIndex = LanguageUtils.getCurrentLocaleIndex();

    public LanguageAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectLanguageListener(OnSelectLanguageListener listener) {
        this.selectLanguageListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean language) {
        View vChecked = helper.itemView.findViewById(R.id.v_checked);
        helper.setText(R.id.tv_language, language.getDisplayName());
        // Exactly one row shows the check, the one whose position equals the stored index, unless
        // that index is outside the list.
        if (currentLanguageIndex == helper.getLayoutPosition()) {
            vChecked.setVisibility(View.VISIBLE);
        } else {
            vChecked.setVisibility(View.GONE);
        }
        // The stored index is updated before the rebind so the old row loses its check, and the
        // listener is called after that.
        helper.itemView.setOnClickListener(v -> {
            currentLanguageIndex = helper.getLayoutPosition();
            notifyDataSetChanged();
            if (selectLanguageListener != null) {
                selectLanguageListener.onSelect(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Returns the last clicked position, or the starting locale index if no row has been clicked
     * yet.
     */
    public int getCurrentLanguageIndex() {
        return currentLanguageIndex;
    }

    public interface OnSelectLanguageListener {
        void onSelect(int pos);
    }
}
