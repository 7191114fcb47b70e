/*
 * Holds a two-tab pager labelled "All" and "Unread", backed by MsgAllFragment and
 * MsgUnreadFragment. initialize only binds the title and new-message views to clicks. The pager
 * and tabs are built later, in loadData. The title opens settings, and the new-message view opens
 * compose with no number extra.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calriza.easeandroid.adapter.FragmentAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.activity.SMSNewActivity;
import com.calriza.phonemeandroid.ui.activity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {
    /**
     * UI
     */
    private TextView tvMainTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * util
     */
    private String[] titles;
    private FragmentAdapter fragmentAdapter;
    private TextView tvNewMsg;

    @Override
    public int getLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initialize() {
        tvMainTitle = mContextView.findViewById(R.id.tv_main_title);
        tabLayout = mContextView.findViewById(R.id.sliding_tab_layout);
        viewPager = mContextView.findViewById(R.id.view_pager);
        tvNewMsg = mContextView.findViewById(R.id.tv_new_msg);

        tvMainTitle.setOnClickListener(this);
        tvNewMsg.setOnClickListener(this);
    }

    private void buildFragment() {
        // The titles are paired with pages by index, so this order must match the order of the
        // fragments list.
        titles = new String[]{"All", "Unread"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgAllFragment());
        fragments.add(new MsgUnreadFragment());
        // The child fragment manager is used so the two pages are owned by this fragment, not by
        // the activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected void loadData() {
        buildFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_msg:
                startActivity(new Intent(mContext, SMSNewActivity.class));
                break;
            case R.id.tv_main_title:
                handlerOpenDrawer();
                break;
        }
    }

    private void handlerOpenDrawer() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }
}
