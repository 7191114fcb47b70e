/*
 * Supplies only the fragment_msg_unknown layout to BaseFragment; initialize and loadData do
 * nothing, so the screen is the layout alone.
 */
package com.calriza.phonemeandroid.ui.fragment;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;

/**
 * 消息列表
 */
public class MsgUnknownFragment extends BaseFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_msg_unknown;
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void loadData() {

    }
}
