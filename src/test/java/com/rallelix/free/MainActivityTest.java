/*
 * Robolectric tests that drive MainActivity through its lifecycle and inspect its WebView through
 * a shadow. They check the first page load and settings, which links get followed, back
 * navigation, the connection check on resume, and cookie cleanup on destroy. JUnit builds a new
 * instance for each test, so each test starts with a new activity that is already set up.
 */
package com.rallelix.free;

import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * setup() runs create, start and resume, so the page load and both clients are in place before
     * any test body runs.
     */
    private final MainActivity activity = controller.setup().get();
    /**
     * The shadow gives access to the last loaded URL, the installed clients and the
     * back-navigation counters.
     */
    private final ShadowWebView webView = shadowOf(activity.webView);

    @Test
    public void opensTheSite() {
        assertEquals(activity.getString(R.string.website_name), webView.getLastLoadedUrl());
        assertTrue(webView.getWebViewClient() instanceof WebClient);
        assertTrue(webView.getWebChromeClient() instanceof ChromeClient);
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void pageFinishedHidesLoading() {
        // The URL passed here is arbitrary; the test only checks that the loading view ends up
        // GONE.
        webView.getWebViewClient().onPageFinished(activity.webView, "https://example.com/");
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void followsLinksButNoFileLinkFromTheWeb() {
        webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.com/a");
        // The https link is expected to load, but the file link from a web page is not, so the
        // last URL stays the https one.
        webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///sdcard/a.html");
        assertEquals("https://example.com/a", webView.getLastLoadedUrl());
        // With a file page open (its scheme written in uppercase), a file link is expected to
        // load.
        activity.webView.loadUrl("FILE:///android_asset/a.html");
        webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///android_asset/b.html");
        assertEquals("file:///android_asset/b.html", webView.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackThenCloses() {
        webView.pushEntryToHistory("https://example.com/");
        webView.pushEntryToHistory("https://example.com/a");
        // With two history entries, the first press is expected to go back once and keep the
        // activity open.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutConnection() {
        assertFalse(activity.isFinishing());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Pausing and resuming with no active network should show this exact toast and finish the
        // activity.
        controller.pause().resume();
        assertEquals("This application requires an internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyRemovesSessionCookiesOnly() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://example.com/", "session=1");
        // The first cookie has no Expires and so is a session cookie that destroy should remove;
        // the second persists.
        cookies.setCookie("https://example.com/", "kept=1; Expires=Fri, 01 Jan 2100 00:00:00 GMT");
        controller.pause().stop().destroy();
        assertEquals("kept=1", cookies.getCookie("https://example.com/"));
    }
}
