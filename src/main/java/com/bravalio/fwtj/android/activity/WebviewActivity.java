/*
 * Opens the page named by the intent's "url" extra in a WebView with JavaScript on, shows loading
 * progress in a bar that disappears at 100, and copies each page's title into the title bar. The
 * back icon closes the screen. When the extra is missing, nothing is loaded and the view stays
 * blank.
 */
package com.bravalio.fwtj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;

/**
 * Shows the web page given by the extra "url" (agreements, customer service, rules) with its
 * loading progress; the page's title goes to the title bar.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TextView tvTitle = findViewById(R.id.tv_title);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link navigation load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is removed from the layout (GONE). Any lower value, e.g. 40 for
                // the next page, shows it again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
