/*
 * Creates the CookieSyncManager singleton and enables cookie acceptance when the process starts,
 * before any activity uses cookies.
 */
package com.rallelix.free;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
