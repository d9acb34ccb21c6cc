package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.util.Logger;
import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_web_view, title = R.string.violation_search)
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    /**
     * Set from the most recent tel: link and read by startCall; it is null until such a link has
     * been tapped.
     */
    private String phoneNumber;

    @Override
    protected void initView() {
        titleView.setText(getIntent().getStringExtra("web_title"));
        mWebView.setHorizontalScrollBarEnabled(true);//水平滚动条
        mWebView.setVerticalScrollBarEnabled(true);//垂直滚动条
        mWebView.setScrollbarFadingEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mWebView.setWebViewClient(pageClient);
        mWebView.setWebChromeClient(new ProgressChromeClient());
        // The load is skipped for a null or empty address, leaving a blank view.
        String url = getIntent().getStringExtra("web_url");
        Logger.log("test", "url = " + url);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        // This client replaces pageClient set above. It forwards the error and page-start
        // callbacks to pageClient so the error view is still added and removed.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                pageClient.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageClient.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // For example, tel:10086 leaves 10086, which is kept for startCall.
                    phoneNumber = url.substring(4);
                    showProgressDialog();
                    loadingDialog.setMessage(String.format(getString(R.string.sure_to_call_phone), phoneNumber));
                    // True stops the WebView from loading the tel: address; the call only proceeds
                    // once the permission flow reaches startCall.
                    return true;
                } else {
                    try {
                        Logger.log("test", "Client url = " + url);
                        if (url.startsWith("weixin://")) {
                            // startActivity throws when no app handles the scheme, which lands in
                            // the catch and shows the install hint.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        toast(getString(R.string.please_install_weixin));
                        return false;
                    }
                    // Loading the link here and returning true keeps navigation inside this view.
                    mWebView.loadUrl(url);
                    return true;
                }
            }
        });
    }

    void onCallPermissionDenied() {
        // nothing to do when the call permission is denied
    }

    void onCallPermissionNeverAsk() {
        // Once the call permission can no longer be requested, a warning naming the phone
        // permission is shown instead.
        showWarningDialog(getString(R.string.phone));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and leaves the screen only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // True clears the disk cache files too, not only the in-memory cache.
        mWebView.clearCache(true);
        super.onDestroy();
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failed main frame gets the error view; failures of images, scripts and other
            // sub-resources are ignored.
            if (request.isForMainFrame()) {
                showErrorPage(view);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starting any page, including a reload from the error view, drops an error view left
            // from an earlier failure.
            removeErrorPage(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The field can be null after the bindings are cleared, so it is checked before use.
            if (mProgress != null) {
                mProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void showErrorPage(WebView webView) {
        // Assumes the web view sits directly in a LinearLayout; the cast fails otherwise.
        LinearLayout webParentView = (LinearLayout) webView.getParent();

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 places the error view first among the parent's children, the slot
        // removeErrorPage clears.
        webParentView.addView(createErrorPage(webView), 0, layoutParams);
    }

    private void removeErrorPage(WebView webView) {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        // More than two children means an error view was inserted at index 0; with two or fewer,
        // nothing is removed.
        if (webParentView.getChildCount() > 2) {
            webParentView.removeViewAt(0);
        }
    }

    private View createErrorPage(WebView webView) {
        View errorView = View.inflate(this, R.layout.common_error_page, null);
        ((TextView) errorView.findViewById(R.id.error_tips)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip reloads the page, and onPageStarted then removes this error
                // view.
                webView.reload();
            }
        });
        return errorView;
    }

    @Override
    public void onRetry() {
        // Starts the CALL_PHONE check, which ends in startCall when the permission is held or
        // granted.
        WebViewActivityPermissions.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so request code 9 reaches startCall or the denied and never-ask
        // callbacks.
        WebViewActivityPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    void startCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE, which the
        // permission flow secures first.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }
}
