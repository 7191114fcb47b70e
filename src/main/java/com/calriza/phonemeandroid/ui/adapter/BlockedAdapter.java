/*
 * Lists blocked numbers in their display form and, when the real number matches a saved contact,
 * shows the contact name. The remove button reports the item and its current layout position to
 * the host's listener; the adapter itself removes nothing.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.db.DBNumFunctionBean;
import com.calriza.phonemeandroid.manager.ContactManage;

public class BlockedAdapter extends BaseQuickAdapter<DBNumFunctionBean,BaseViewHolder>  {
    private OnRemoveClickListener removeClickListener;

    public BlockedAdapter(int layoutId) {
        super(layoutId);
    }

    public void setRemoveClickListener(OnRemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DBNumFunctionBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView mTxtNumber = helper.itemView.findViewById(R.id.tv_number);
        TextView mTxtRemove = helper.itemView.findViewById(R.id.tv_remove);
        // The contact is looked up by the real number on every bind, while the display number is
        // what the row shows.
        DBContactBean mDBContactBean= ContactManage.getInstance().inquireContactByNumber(item.getRealNumber());
        mTxtNumber.setText(item.getDisNumber());
        // Without a match the name is cleared and collapsed, so a recycled row drops a previous
        // contact's name.
        if (mDBContactBean!=null){
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(mDBContactBean.getName());
        } else {
            tvName.setText("");
            tvName.setVisibility(View.GONE);
        }
        mTxtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeClickListener!=null){
                    // The position is read at click time, not bind time, so it reflects rows
                    // removed or moved since the bind.
                    removeClickListener.onRemove(item,helper.getLayoutPosition());
                }
            }
        });
    }


    public interface  OnRemoveClickListener{
        void onRemove(DBNumFunctionBean item,int position);
    }
}
