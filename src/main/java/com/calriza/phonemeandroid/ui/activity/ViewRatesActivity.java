/*
 * Shows call rates and SMS rates as two swipeable pages under a sliding tab strip. initialize
 * looks up the tab strip and the pager, then builds the pages. Titles and fragments are added in
 * the same order, so index 0 is calls and index 1 is SMS.
 */
package com.calriza.phonemeandroid.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calriza.easeandroid.adapter.FragmentAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.ui.fragment.RateCallFragment;
import com.calriza.phonemeandroid.ui.fragment.RateSmsFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewRatesActivity extends BaseTitleActivity {

    private static final String TAG = ViewRatesActivity.class.getSimpleName();

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private FragmentAdapter fragmentAdapter;
    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_rate);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_rates;
    }

    @Override
    public void initialize() {
        slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        viewPager = findViewById(R.id.view_pager);
        buildFragment();
    }

    /**
     * The title array and the fragment list must keep the same length and order, because the tab
     * strip pairs each title with the pager page at the same position.
     */
    private void buildFragment(){
        String[] tabs = new String[2];
        tabs[0] = getString(R.string.str_call);
        tabs[1] = getString(R.string.str_sms);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RateCallFragment.newInstance());
        fragments.add(RateSmsFragment.newInstance());

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);

        // This must run after setAdapter, since the tab strip reads the pager's pages in order to
        // label them.
        slidingTabLayout.setViewPager(viewPager,tabs);
    }
}
