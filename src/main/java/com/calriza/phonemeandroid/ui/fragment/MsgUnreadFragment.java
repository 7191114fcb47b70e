/*
 * Supplies only the fragment_msg_unread layout; initialize and loadData are empty, so the "Unread"
 * tab in MsgFragment shows the layout unchanged.
 */
package com.calriza.phonemeandroid.ui.fragment;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;

/**
 * 消息列表
 */
public class MsgUnreadFragment extends BaseFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_msg_unread;
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void loadData() {

    }
}
