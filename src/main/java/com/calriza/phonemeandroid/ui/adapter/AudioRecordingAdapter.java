/*
 * Lists saved audio recordings with file name and formatted duration, and switches rows between a
 * play mode and a multi-select mode. A tap plays the recording through the player listener. A long
 * press enters select mode and selects that row, and further taps toggle rows in the shared
 * selectBeans list, whose membership decides each row's check mark when rows rebind. The share
 * button on each row hands its recording to the share listener in either mode.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AudioRecordingBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordingAdapter extends BaseQuickAdapter<AudioRecordingBean, BaseViewHolder> {
    /**
     * Recordings currently checked. Membership is tested with contains and remove, so it relies on
     * the bean's equals. getSelectBeans returns this same list.
     */
    private List<AudioRecordingBean> selectBeans = new ArrayList<>();
    private boolean isSelectStatus = false;
    private OnShareListener shareListener;
    private OnSelectListener selectListener;
    private OnPlayerListener playerListener;

    public AudioRecordingAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public boolean isSelectStatus() {
        return isSelectStatus;
    }

    /**
     * Entering or leaving select mode always starts from an empty selection and rebinds every row.
     * It then reports false to the select listener, even when select mode is being turned on.
     */
    public void setSelectStatus(boolean selectStatus) {
        isSelectStatus = selectStatus;
        selectBeans.clear();
        notifyDataSetChanged();
        if (selectListener != null) selectListener.onSelect(false);
    }

    public List<AudioRecordingBean> getSelectBeans() {
        return selectBeans;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPlayerListener(OnPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioRecordingBean item) {
        TextView tvShare = helper.itemView.findViewById(R.id.tv_share);
        TextView mTvPalyTime = helper.itemView.findViewById(R.id.tv_play_time);
        View mView = helper.itemView.findViewById(R.id.v_select);
        // The check-mark view is hidden outside select mode. Background 0 clears the mark for
        // unselected rows, so a recycled view doesn't keep a previous row's check.
        mView.setVisibility(isSelectStatus?View.VISIBLE:View.GONE);
        if (selectBeans.contains(item)) {
            mView.setBackgroundResource(R.drawable.ic_language_check);
        } else {
            mView.setBackgroundResource(0);
        }
        helper.setText(R.id.tv_file_name, item.getFileName());
        mTvPalyTime.setText(DateUtils.getMSTime(item.getFileTime()));
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) shareListener.onShare(item);
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a long press outside select mode acts: it turns select mode on with this
                // row chosen and reports true. In select mode it returns false, so the press is
                // not consumed.
                if (!isSelectStatus) {
                    isSelectStatus = true;
                    addSelectAudio(item);
                    notifyDataSetChanged();
                    if (selectListener != null) selectListener.onSelect(true);
                    return true;
                }
                return false;
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode a tap toggles this row's selection and rebinds all rows instead
                // of playing the recording.
                if (isSelectStatus) {
                    addSelectAudio(item);
                    notifyDataSetChanged();
                } else {
                    if (playerListener != null) playerListener.onPlayer(item);
                }
            }
        });
    }

    /**
     * Toggles membership: adds the item when it is absent and removes it when it is present. The
     * empty-list branch behaves the same as adding an absent item.
     */
    public void addSelectAudio(AudioRecordingBean item) {
        if (DataUtils.isEmpty(selectBeans)) {
            selectBeans.add(item);
        } else {
            if (selectBeans.contains(item)) {
                selectBeans.remove(item);
            } else {
                selectBeans.add(item);
            }
        }
    }

    /**
     * Removes the row for the item at its index in the adapter data; a null or unknown item is
     * ignored. With duplicates, only the first occurrence is removed.
     */
    public void handlerDeleteData(AudioRecordingBean item) {
        if (item != null && getData().contains(item)) {
            remove(getData().indexOf(item));
        }
    }

    public interface OnShareListener {
        void onShare(AudioRecordingBean item);
    }

    public interface OnSelectListener {
        void onSelect(boolean status);
    }

    public interface OnPlayerListener {
        void onPlayer(AudioRecordingBean item);
    }
}
