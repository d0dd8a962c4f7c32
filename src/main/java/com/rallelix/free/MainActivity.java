/*
 * Shows a full-screen WebView that keeps the screen on and loads the address held in the
 * website_name string resource. onCreate sets up the view and its settings, attaches WebClient and
 * ChromeClient, and starts the load. onResume restarts cookie syncing and closes the activity when
 * no connected network is found. onPause stops syncing, and onDestroy drops session cookies. The
 * back key walks the WebView's history before it finishes the activity.
 */
package com.rallelix.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainActivity extends Activity {

    /**
     * Set in onCreate. WebClient reads this field directly to move focus after each page load, and
     * onBackPressed expects it to be non-null.
     */
    WebView webView;

    /**
     * Lets JavaScript in pages loaded from file URLs access content from any origin.
     *
     * @param webSettings - the settings of the activity's web view.
     */
    @SuppressLint("NewApi")
    private void allowUniversalFileAccess(WebSettings webSettings) {
        // Below ICE_CREAM_SANDWICH_MR1 the settings are left unchanged; the NewApi suppression
        // lets the call compile for older targets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        } else {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    @SuppressLint("NewApi")
    private void enableWebDebugging() {
        // Page debugging is switched on only on KITKAT or later, and only when the app's
        // debuggable flag is set, so builds without that flag leave it off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as unavailable, and so does a network that exists but is
        // not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the activity closes only once
        // that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window
        // carries it before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.websiteview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebClient(this));
        final WebSettings webConfig = webView.getSettings();
        enableWebDebugging();
        allowUniversalFileAccess(webConfig);
        webConfig.setJavaScriptEnabled(true);
        webConfig.setCacheMode(WebSettings.LOAD_NO_CACHE); // disable caching
        webConfig.setAppCacheEnabled(false); // disable caching
        webConfig.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new ChromeClient(this));
        // The start page comes from a string resource, so changing the site means editing that
        // resource, not this code.
        webView.loadUrl(getResources().getString(R.string.website_name));
    }

    @Override
    protected void onDestroy() {
        // Only session cookies are removed here; persistent cookies, which MainApplication allows
        // the app to accept, survive the activity.
        CookieManager.getInstance().removeSessionCookie();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CookieSyncManager.getInstance works only after MainApplication has called
        // createInstance; syncing is paused here and resumed in onResume.
        CookieSyncManager.getInstance().stopSync();

    }

    @Override
    protected void onResume() {

        super.onResume();
        CookieSyncManager.getInstance().startSync();
        // This check runs on every resume, not just at launch, so returning to the app without a
        // connection shows the toast and closes it.
        if (!isNetworkAvailable()) {
            Toast.makeText(
                    this,
                    "This application requires an internet connection",
                    Toast.LENGTH_SHORT).show();
            finish(); // closes the activity
        }
    }
}
