/*
 * Base for the app's activities. attachBaseContext wraps the context in the locale that
 * LanguageUtils reports as current. onCreate registers the activity with ActivityStack, and
 * onDestroy asks ActivityStack to finish it. onResume and onPause are reported to MobclickAgent
 * analytics. The class also owns at most one loading dialog, which showLoading creates and
 * hideLoading and onDestroy take down.
 */
package com.calriza.phonemeandroid.base;

import android.content.Context;
import android.os.Bundle;

import com.calriza.easeandroid.activity.BaseImmersiveActivity;
import com.calriza.easeandroid.custom.LoadingDialog;
import com.calriza.phonemeandroid.ActivityStack;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述 常用Activity基类
 * 应用 用来继承自己需要的
 */
public abstract class BaseActivity extends BaseImmersiveActivity {

    private String showMsg;
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource looked up later through this context uses
        // the chosen locale, including the string that showLoading(int) reads.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase,
                LanguageUtils.getCurrentLocale()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with finishActivity in onDestroy. A subclass that overrides
        // onCreate must call super, or the stack never learns of this activity.
        ActivityStack.getInstance().addActivity(this);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and MobclickAgent.onPause are called in pairs, one per lifecycle
        // step.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    protected void showLoading() {
        String msg = "";
        showLoading(msg);
    }

    protected void showLoading(int loadingMsg) {
        showLoading(getResources().getString(loadingMsg));
    }

    /**
     * Any previous dialog is dismissed and replaced, so repeated calls never stack dialogs. The
     * method returns early while the activity is finishing, so no dialog is attached to a window
     * that is going away.
     */
    protected void showLoading(String loadingMsg) {
        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }

        LoadingDialog.Builder builder = new LoadingDialog.Builder();
        builder.setContext(mContext);
        builder.setMsg(loadingMsg);
        loadingDialog = builder.build();
        loadingDialog.show();
    }

    /**
     * The field stays set after hiding, and the next showLoading dismisses and replaces that
     * instance.
     */
    protected void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before the reference is dropped, so the activity is not left
        // holding a showing window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        /* 重要 */
        ActivityStack.getInstance().finishActivity(this);

    }

}
