/*
 * Chrome client for the game page; it holds its GameActivity and passes progress updates straight
 * to the default handling.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameWebChromeClient extends WebChromeClient {
    final GameActivity activity;

    GameWebChromeClient(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }
}
