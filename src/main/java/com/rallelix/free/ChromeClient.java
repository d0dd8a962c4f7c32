/*
 * Chrome client that keeps the activity it serves and overrides no callbacks.
 */
package com.rallelix.free;

import android.webkit.WebChromeClient;

class ChromeClient extends WebChromeClient {

    final MainActivity activity;

    ChromeClient(final MainActivity activity) {
        this.activity = activity;
    }
}
