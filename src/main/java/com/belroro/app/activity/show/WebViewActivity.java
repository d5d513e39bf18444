/*
 * Web page screen: onCreate reads the "url" extra, enables JavaScript and installs a client that
 * reveals the rl_404 panel on a load error. load() then shows that panel for a null or empty url,
 * or hides it and loads the page; the reflash button calls load() again.
 */
package com.belroro.app.activity.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the page of the "url" extra. A missing link or a failed load shows rl_404, whose
 * reflash button loads the page again.
 */
@ContentView(R.layout.webview_activity)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.rl_404)
    private View rl_404;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only shows the panel; the next load() with a url hides it again before loading.
                rl_404.setVisibility(View.VISIBLE);
            }
        });
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(url)) {
            rl_404.setVisibility(View.VISIBLE);
        } else {
            rl_404.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Retries with the same url read in onCreate, so a missing link stays missing.
        if (v.getId() == R.id.reflash) {
            load();
        }
    }
}
