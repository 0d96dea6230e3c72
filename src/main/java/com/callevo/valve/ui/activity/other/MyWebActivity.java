package com.callevo.valve.ui.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.StringUtils;

/**
 * A web page: the extra "url" in a WebView, titled with the extra "name" (else the page's own title).
 * Links open in the same view; the back key goes back through the page history first.
 */
public class MyWebActivity extends MyBaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TitleBuilderView titleBuilderView;
    private String name;
    private String url;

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
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        mWebView = findViewById(R.id.id_web_view);
        mProgressBar = findViewById(R.id.id_progress_bar_web);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // Web links stay in this view; other schemes (tel:, mailto:…) are not opened.
                return !"http".equals(scheme) && !"https".equals(scheme);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtils.isEmpty(name) && titleBuilderView != null && StringUtils.isNotEmpty(title)) {
                    titleBuilderView.setMiddleTitleText(title);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        titleBuilderView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name == null ? "" : name)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
