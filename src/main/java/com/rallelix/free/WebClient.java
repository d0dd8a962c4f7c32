/*
 * Flushes cookies, hides the loading view and focuses the WebView when a page finishes loading.
 * Keeps all navigation inside the same WebView and blocks file: links from pages not themselves
 * loaded from file:.
 */
package com.rallelix.free;

import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

    final MainActivity activity;

    WebClient(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        CookieSyncManager.getInstance().sync();
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
        activity.webView.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (isFileUrl(url) && !isFileUrl(view.getUrl())) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    private static boolean isFileUrl(final String url) {
        return url != null && url.regionMatches(true, 0, "file:", 0, 5);
    }
}
