/*
 * Shows daily check-in slots, each an hour range with a points reward. Each slot is colored as
 * checked, current, missed or not yet, based on the current hour and the list of checked slot
 * positions. setCheckInData rebinds rows but setCurrentHour does not, so a new hour shows only
 * after the next rebind. A tap reports the slot position and whether it can be checked now,
 * leaving the action to the listener.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.CheckInDataBean;
import com.calriza.phonemeandroid.bean.CheckInRecordBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckInAdapter extends BaseQuickAdapter<CheckInDataBean, BaseViewHolder> {
    private CheckInRecordBean checkInRecordBean;
    /**
     * Positions of slots already checked, matched against each row's layout position, so the list
     * order must line up with the record's indices.
     */
    private List<Integer> checkIns = new ArrayList<>();
    private OnCheckInListener checkInListener;
    private int currentHour;

    public CheckInAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Copies the record's checked positions into checkIns, leaving it empty when the record has
     * none, then rebinds every row. The record itself is dereferenced, so it must not be null.
     */
    public void setCheckInData(CheckInRecordBean checkInRecordBean) {
        this.checkInRecordBean = checkInRecordBean;
        checkIns.clear();
        if (!DataUtils.isEmpty(checkInRecordBean.getCheckIns()))
            checkIns.addAll(this.checkInRecordBean.getCheckIns());
        notifyDataSetChanged();
    }

    public void setCheckInListener(OnCheckInListener checkInListener) {
        this.checkInListener = checkInListener;
    }

    public void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
        LogUtils.e("currentHour = "+currentHour);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CheckInDataBean item) {
        boolean isCheckAvailable = true;//签到项是否是可签到的状态
        LinearLayout layout = helper.itemView.findViewById(R.id.check_in_layout);
        TextView tvTime = helper.itemView.findViewById(R.id.tx_time);
        helper.setText(R.id.tx_points, item.getPoints() + "");
        DecimalFormat df = new DecimalFormat("00");
        // The end hour is exclusive: a slot with start 8 and end 12 reads 08:00 - 11:59.
        String timeStr = df.format(item.getStartTime()) + ":00 - " + df.format(item.getEndTime() - 1) + ":59";
        LogUtils.e("CheckInDataBean = "+item);
        tvTime.setText(timeStr);
        // A slot starting after the current hour is not yet open. Otherwise, a checked position
        // wins, the slot with start ≤ hour < end is current, and earlier unchecked slots are
        // missed. For example, at hour 10, slot 8–12 is current, an unchecked 6–8 is missed, and
        // 12–16 is not yet open.
        if (item.getStartTime() <= currentHour) {
            if (checkIns.contains(helper.getLayoutPosition())) {
                layout.setBackgroundResource(R.drawable.bg_check_checked);
                isCheckAvailable = false;
            } else {
                if (currentHour >= item.getStartTime() && currentHour < item.getEndTime()) {//当前时间可签到
                    layout.setBackgroundResource(R.drawable.bg_check_current);
                } else {
                    layout.setBackgroundResource(R.drawable.bg_check_missed);
                    isCheckAvailable = false;
                }
            }
        } else {
            layout.setBackgroundResource(R.drawable.bg_check_not_yet);
            isCheckAvailable = false;
        }
        // Availability is fixed when the row binds and captured for the click, so it reflects the
        // hour known at the last bind.
        final boolean finalCheckAvailable = isCheckAvailable;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInListener != null) checkInListener.onCheck(helper.getLayoutPosition(), finalCheckAvailable);
            }
        });
    }

    public interface OnCheckInListener {
        void onCheck(int position, boolean isCanClick);
    }
}
