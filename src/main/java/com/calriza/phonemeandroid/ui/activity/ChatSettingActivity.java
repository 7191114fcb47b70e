/*
 * Screen that only inflates the chat setting layout; its title bar hook and initialize both do
 * nothing.
 */
package com.calriza.phonemeandroid.ui.activity;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;

public class ChatSettingActivity extends BaseTitleActivity {


    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_setting;
    }

    @Override
    public void initialize() {

    }
}
