/*
 * Loads the intent's "url" extra into the layout's WebView with JavaScript on and titles the
 * screen with the "name" extra; the title's back image closes it.
 */
package com.callevo.valve.ui.activity.other;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.view.TitleBuilderView;

/**
 * A web page: the extra "url" in a WebView, titled with the extra "name".
 */
public class MyWebActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.id_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initTitle() {
        String name = getIntent().getStringExtra("name");
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name == null ? "" : name)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
