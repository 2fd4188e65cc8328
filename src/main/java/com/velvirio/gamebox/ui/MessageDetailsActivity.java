/*
 * Shows one page in a WebView: the remote address when the intent has "url", otherwise the
 * message's HTML content. The title bar uses "title", or 详情 when that is empty.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvirio.gamebox.R;

/**
 * One message or news page: the page at extra "url", else the "title" and "content" of a message.
 */
public class MessageDetailsActivity extends BaseActivity {

    /**
     * A page address, as the game news lists pass it under "url".
     */
    public static void startSelf(Context context, String url) {
        context.startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("url", url));
    }

    /**
     * The message list uses this entry point. The content is rendered as HTML, not as plain text.
     */
    public static void startSelf(Context context, String title, String content) {
        context.startActivity(new Intent(context, MessageDetailsActivity.class)
                .putExtra("title", title).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        String title = getIntent().getStringExtra("title");
        initTitle(TextUtils.isEmpty(title) ? "详情" : title);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            // The base URL and history URL are null. A null content becomes an empty page instead
            // of failing.
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
    }
}
