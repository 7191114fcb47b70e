/*
 * Shows a fixed app version and, when the check-update text is tapped, opens this app's store
 * listing. It first tries a market: URI that an installed store app can handle. If nothing handles
 * that, it tries the same listing as an https page for a browser. If neither resolves, it shows a
 * toast. The overrides supply the title, layout and setup to the base title-bar screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

public class AboutActivity extends BaseTitleActivity {

    private static final String TAG = AboutActivity.class.getSimpleName();

    private TextView tvVersion, tvCheckUpdate;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_about_us);
    }

    @Override
    public void initialize() {
        tvVersion = findViewById(R.id.tv_version);
        tvCheckUpdate = findViewById(R.id.tv_check_update);

        String versionHint = getResources().getString(R.string.str_version);
        // The str_version template needs one format specifier, and the literal string is put into
        // it, so a new release means editing this literal.
        String version = String.format(versionHint, "1.2.0");
        tvVersion.setText(version);

        tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGoogleUrlCheckUpdate();
            }
        });
    }

    /**
     * 谷歌市场检测版本升级.
     */
    private void toGoogleUrlCheckUpdate () {
        try {
            Intent intentMarket = new Intent(Intent.ACTION_VIEW);
            intentMarket.setData(Uri.parse("market://details?id=com.calriza.phonemeandroid"));
            // 查看是否有应用可以处理该Intent
            if(intentMarket.resolveActivity(getPackageManager()) != null) {
                // This runs only after resolveActivity has found a handler, so the store app opens
                // directly on the listing.
                startActivity(intentMarket);
            } else {
                // No app takes market: links, so fall back to the same listing over https, which a
                // browser can open.
                Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                intentBrowser.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calriza.phonemeandroid"));
                if (intentBrowser.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentBrowser);
                } else {
                    // Neither intent resolves, so nothing is started and the user gets a hint
                    // instead.
                    ToastUtil.show(R.string.not_app_handle_hint);
                }
            }
        } catch (ActivityNotFoundException e) {
            // If startActivity still finds no handler despite the checks above, the failure is
            // only logged and the screen stays as it is.
            LogUtils.e(TAG, "GoogleMarket Intent not found");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }
}
