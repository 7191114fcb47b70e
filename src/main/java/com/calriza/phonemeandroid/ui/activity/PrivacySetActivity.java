/*
 * Privacy settings screen: it sets the title and inflates activity_privacy_set, and adds no
 * behaviour in initialize, so everything shown comes from that layout.
 */
package com.calriza.phonemeandroid.ui.activity;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;

public class PrivacySetActivity extends BaseTitleActivity {

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_privacy_setting);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_privacy_set;
    }

    @Override
    public void initialize() {

    }
}
