/*
 * Shows picked feedback images as thumbnails, each with a delete control. A delete removes the
 * item from the adapter first and only then notifies OnDeleteListener, so the listener sees the
 * shortened list.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.utils.GlideUtils;

public class FeedbackImgAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    public FeedbackImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    private OnDeleteListener deleteListener;
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri uri) {
        // The Uri is handed to GlideUtils.glideLoader together with 0.
        GlideUtils.glideLoader((ImageView) helper.itemView.findViewById(R.id.iv_img), uri, 0);
        // The index is read when the delete is clicked, so after earlier removals it still points
        // to this row's current item.
        helper.itemView.findViewById(R.id.v_delete).setOnClickListener(v -> {
            remove(helper.getLayoutPosition());
            if (deleteListener != null){
                deleteListener.onDelete();
            }
        });
    }

    public interface OnDeleteListener{
        void onDelete();
    }
}
