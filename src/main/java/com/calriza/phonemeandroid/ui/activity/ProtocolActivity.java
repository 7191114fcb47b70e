package com.calriza.phonemeandroid.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;

/**
 * 协议页面
 * Shows the page whose address comes in the "key_intent_url" extra (privacy policy or user
 * agreement). Links open in the same WebView, and the page title becomes the screen title.
 */
public class ProtocolActivity extends BaseTitleActivity {

    private WebView webView;

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initialize() {
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                xTitleBar.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("key_intent_url"));
    }
}
