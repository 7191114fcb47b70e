/*
 * Shows the activity_call_setting layout under the title-bar base; setTitleBar and initialize do
 * nothing, so only the layout's own content appears.
 */
package com.calriza.phonemeandroid.ui.activity;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;

public class CallSettingActivity extends BaseTitleActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_call_setting;
    }

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {

    }

    @Override
    public void initialize() {

    }
}
