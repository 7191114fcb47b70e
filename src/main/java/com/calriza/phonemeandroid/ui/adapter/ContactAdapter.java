/*
 * Binds contacts into an alphabetical list with letter or favorite headers, name, number, avatar
 * and favorite, call and message actions. Each row decides whether to show its header by comparing
 * its own letter with the row above it, so the backing list must already be in display order. The
 * avatar and favorite controls flip the bean's favorite flag and pass it to ContactManage.
 * getPositionForSection finds the first row for an index letter, and updateItemChange rebinds a
 * single row after an outside change.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.ui.activity.MainActivity;
import com.calriza.phonemeandroid.ui.activity.SMSDetailsActivity;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

public class ContactAdapter extends BaseQuickAdapter<DBContactBean, BaseViewHolder> {

    public ContactAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBContactBean item) {
        TextView textInitials = helper.itemView.findViewById(R.id.tv_initials);
        ImageView ivAvatar = helper.itemView.findViewById(R.id.iv_avatar);
        View vFavorite = helper.itemView.findViewById(R.id.v_favorite);
        textInitials.setText(item.getLetters());
        // Favorite rows show the favorite label instead of a letter, and only the row at layout
        // position 0 shows it, so a favorite placed anywhere else has no header at all.
        if (item.getFavorite()) {
            textInitials.setText(mContext.getText(R.string.str_favorite));
            // Positions are read with getLayoutPosition both here and inside the click lambdas, so
            // a click uses the row's position at click time rather than the position it had when
            // it was bound.
            if (helper.getLayoutPosition() == 0) {
                textInitials.setVisibility(View.VISIBLE);
            } else {
                textInitials.setVisibility(View.GONE);
            }
        } else {

            // Show the letter header only for the first contact of each letter group
            if (getLettersCharAt(helper.getLayoutPosition()) == getLettersCharAt(helper.getLayoutPosition() - 1) && helper.getLayoutPosition() != 0 && !mData.get(helper.getLayoutPosition() - 1).getFavorite())
                textInitials.setVisibility(View.GONE);
            else
                textInitials.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_number, item.getDisplayNumber());
        vFavorite.setSelected(item.getFavorite());
        // With no avatar path, the loader is given an empty string, so the default avatar resource
        // is shown instead.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtils.glideCircleLoader(ivAvatar, DataUtils.getUriByPath(item.getAvatar()), R.mipmap.ic_def_avatar);
        } else {
            GlideUtils.glideCircleLoader(ivAvatar, "", R.mipmap.ic_def_avatar);
        }
        // The avatar and the favorite marker both toggle the favorite flag the same way.
        ivAvatar.setOnClickListener(v -> {
            onFavoriteClick(helper.getLayoutPosition(), item);
        });
        vFavorite.setOnClickListener(v -> {
            onFavoriteClick(helper.getLayoutPosition(), item);
        });
        helper.itemView.findViewById(R.id.v_call).setOnClickListener(v->{
            MainActivity.callOut(item.getDisplayNumber(), mContext);
        });

        helper.itemView.findViewById(R.id.v_message).setOnClickListener(v -> {
            SMSDetailsActivity.startThisActivity(mContext, item, 0);
        });

    }

    /**
     * Flips the favorite flag on the bean itself and hands that same instance to ContactManage;
     * pos is passed in but not read here.
     */
    private void onFavoriteClick(int pos, DBContactBean bean) {
        bean.setFavorite(!bean.getFavorite());
        ContactManage.getInstance().updateContactName(bean);
    }

    /**
     * Returns the raw first char of the row's letters, or -1 for a negative position or empty
     * letters. Because of this, position 0 compares against -1 and still shows its header, while
     * two adjacent rows that both have empty letters compare equal and the lower one hides its
     * header.
     */
    private int getLettersCharAt(int pos) {
        if (pos < 0)
            return -1;
        if (TextUtils.isEmpty(mData.get(pos).getLetters()))
            return -1;
        return mData.get(pos).getLetters().charAt(0);
    }

    /**
     * Scans from the top and returns the first row whose uppercased first letter equals section,
     * or -1 if none does. For example, section 'B' (66) matches a row with letters "b" as well as
     * "B".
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

    /**
     * Returns without doing anything for null or for a bean not found by equals. Otherwise the
     * list keeps the instance it already holds, gives that instance the incoming bean through
     * replace, and rebinds only that row.
     */
    public void updateItemChange(DBContactBean bean) {
        if (bean == null)
            return;
        if (mData == null || !mData.contains(bean))
            return;
        int pos = mData.indexOf(bean);
        DBContactBean oldBean = mData.get(pos);
        oldBean.replace(bean);
        notifyItemChanged(pos);
    }

}
