/*
 * Base for activities with an XTitleBar. When the parent activity inserts its title, this class
 * finds the bar by its id, or else searches the decor view for one by type. It wires the bar's
 * back view to onBackPressed and then hands the bar to the subclass through setTitleBar.
 */
package com.calriza.phonemeandroid.base;

import android.os.Bundle;
import android.view.View;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.easeandroid.utils.FindViewUtils;
import com.calriza.phonemeandroid.R;

public abstract class BaseTitleActivity extends BaseActivity {
    protected XTitleBar xTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void insetTitle() {
        super.insetTitle();
        setXTitleBarView();

    }





    /**
     * When no XTitleBar is found, the method returns before wiring anything, so setTitleBar is
     * never called for that screen.
     */
    private void setXTitleBarView() {
        xTitleBar = findViewById(R.id.titleBar_headFastLib);
        if (xTitleBar == null) {
            // 按类型在窗口中查找标题栏
            xTitleBar = (XTitleBar) FindViewUtils.getTargetView(getWindow().getDecorView(), XTitleBar.class);
        }

        if (xTitleBar == null) {
            return;
        }

        xTitleBar.getTvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        setTitleBar(xTitleBar);
    }


    /**
     * This receives a non-null bar whose back view is already wired to onBackPressed.
     */
    protected abstract void setTitleBar(XTitleBar xTitleBar);

}
