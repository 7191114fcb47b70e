/*
 * Base activity that inflates the subclass layout and binds its views with ButterKnife. It then
 * applies the StatusBarUtils translucent-status and dark-theme settings and hands over to the
 * subclass's initialize(). The binding is released in onDestroy.
 */
package com.calriza.easeandroid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calriza.easeandroid.DesktopInterface;
import com.calriza.easeandroid.utils.StatusBarUtils;

/**
 * @description 沉浸式模式ACITVITY
 */

public abstract class BaseImmersiveActivity extends FragmentActivity implements DesktopInterface {

    private Unbinder mUnBinder;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to follow setContentView, since the views it looks up exist only after
        // inflation.
        this.mUnBinder = ButterKnife.bind(this);
        this.mContext = this;
        insetTitle();
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        // Runs last, so subclasses see bound views and the final status bar setup.
        initialize();
    }


    protected void insetTitle() {

    }


    /**
     * 全屏模式
     */
    protected void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null)
            this.mUnBinder.unbind();
    }
}
