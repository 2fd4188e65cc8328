// Stand-in for AgentWeb's WebChromeClient: a platform WebChromeClient that also drives AgentWeb's
// progress bar, so a subclass set on the web view keeps the indicator working.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AgentWeb.showProgress(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
