/*
 * Keeps link clicks inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks it handled.
 */
package com.drarerix.app.ui.profile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final WebActivity activity;

    ActivityWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
