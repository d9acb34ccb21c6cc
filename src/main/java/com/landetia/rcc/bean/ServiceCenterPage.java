/*
 * Holds the web view, progress bar, init flag and URL for one service page, with each accessor
 * reading or writing a single field.
 */
package com.landetia.rcc.bean;

import android.webkit.WebView;
import android.widget.ProgressBar;

public class ServiceCenterPage {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * False on creation and changed only through setInit; url stays null until setUrl runs.
     */
    private boolean isInit;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
