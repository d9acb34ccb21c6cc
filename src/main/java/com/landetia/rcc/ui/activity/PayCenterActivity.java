/*
 * Shows payment pages in web views inside a ViewPager, with a RadioGroup of tabs kept in step with
 * the pager. initView builds each page and gives the views to the adapter. Each page is a WebView
 * plus ProgressBar held in a ServiceCenterPage. The ServiceCenterPresenter later calls
 * showServiceCenter, which builds the first page's URL and loads it. Both web clients are shared
 * by every page and read currentIndex to pick which page's state they update, so currentIndex must
 * follow the visible page. A load error puts an error view above the web view, and the next page
 * start removes it.
 */
package com.landetia.rcc.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.ServiceCenterInfoRsp;
import com.landetia.rcc.bean.ServiceCenterPage;
import com.landetia.rcc.ui.adapter.ViewPagerAdapter;
import com.landetia.rcc.ui.presenter2.ServiceCenterPresenter;
import com.landetia.rcc.ui.views.ServiceCenterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ClassMeta(layout = R.layout.activity_pay_center, title = R.string.pay_center)
public class PayCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, ServiceCenterView{
    @Override
    protected BasePresenter createPresenter() {
        // This is the ServiceCenterPresenter that initData later casts presenter back to, so the
        // two must match.
        return newPresenter();
    }

    protected ServiceCenterPresenter newPresenter(){
        return new ServiceCenterPresenter();
    }

    @BindView(R.id.tabs)
    RadioGroup mTopTitles;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Parallel lists: pageViews[i] is the inflated layout the pager shows, and pages[i] holds that
     * layout's WebView, ProgressBar, URL and loaded flag.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private List<ServiceCenterPage> pages = new ArrayList<>();
    /**
     * Index of the visible page. Both the tab and swipe handlers set it, and the web clients read
     * it.
     */
    private int currentIndex;
    @Override
    protected void initView() {
        for(int i = 0; i < 1; i++){
            View v = View.inflate(this, R.layout.common_web_view, null);
            WebView wv = (WebView) v.findViewById(R.id.web_view);
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.progress);
            configWebView(wv);
            pageViews.add(v);
            ServiceCenterPage pg = new ServiceCenterPage();
            // A page starts unloaded. onPageFinished sets the flag so that onPageSelected does not
            // reload the page on every swipe back.
            pg.setInit(false);
            pg.setWebView(wv);
            pg.setProgressBar(pb);
            pages.add(pg);
        }
        ViewPagerAdapter mVpAdapter = new ViewPagerAdapter(pageViews);
        mViewPager.setAdapter(mVpAdapter);
    }

    @Override
    protected void initData() {
        mTopTitles.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        ((ServiceCenterPresenter)presenter).loadServiceCenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the activity reloads the visible page once it has a URL. Until then
        // isEmpty, which also covers null, skips the load.
        if(!TextUtils.isEmpty(pages.get(currentIndex).getUrl())) {
            pages.get(currentIndex).getWebView().loadUrl(pages.get(currentIndex).getUrl());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the tab at the same position also fires onCheckedChanged, which maps the tab id
        // back to this index.
        currentIndex = position;
        // A swipe loads a page only the first time. Later visits keep whatever the web view
        // already shows.
        if(!pages.get(currentIndex).isInit()){
            pages.get(currentIndex).getWebView().loadUrl(pages.get(currentIndex).getUrl());
        }
        ((RadioButton)mTopTitles.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Tab ids map to page indexes 0 to 3 in tab order. An unmatched id leaves currentIndex as
        // it was, so the pager is just set to the current page again.
        switch (checkedId) {
            case R.id.page_recharge:
                currentIndex = 0;
                break;
            case R.id.page_warranty:
                currentIndex = 1;
                break;
            case R.id.page_guarantee:
                currentIndex = 2;
                break;
            case R.id.page_card:
                currentIndex = 3;
                break;
        }
        // smoothScroll is false, so a tab tap jumps straight to the page instead of sliding
        // through the ones between.
        mViewPager.setCurrentItem(currentIndex, false);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A main frame error puts a full-size error view as the first child of the web view's
            // LinearLayout parent.
            if (request == null || request.isForMainFrame()) {
                showErrorPage(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load first clears an earlier error view, so a retry started from the error
            // view ends with only the web view showing.
            removeErrorPage(view);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page at currentIndex as loaded, which onPageSelected checks.
            pages.get(currentIndex).setInit(true);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate fails validation
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with this payment scheme go to an external app through ACTION_VIEW. If no app
            // can handle them, a toast asks the user to install one, and the web view never tries
            // to load the scheme.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    toast(getString(R.string.please_install_weixin));
                }
            } else {
                // Every other link loads in the same web view, with a fixed Referer header added.
                Map<String, String> header = new HashMap<>();
                header.put("Referer", "http://www.vendor.example");
                view.loadUrl(url, header);
            }
            // Returning true tells the WebView the app handled the URL. That is why the else
            // branch must load it itself.
            return true;
        }
    };

    private void configWebView(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden. Wide view port lets
        // pages set their own viewport width.
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        wv.setWebViewClient(webViewClient);
        wv.setWebChromeClient(new WebChromeHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void showErrorPage(WebView webView) {
        // The parent is cast to LinearLayout. Adding at index 0 with MATCH_PARENT size puts the
        // error view first and lets it fill the area.
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View errorView = createErrorView(webView);
        webParentView.addView(errorView, 0, params);
    }

    private void removeErrorPage(WebView webView) {
        LinearLayout viewGroup = (LinearLayout) webView.getParent();
        // More than two children means showErrorPage put an error view at index 0, so only that
        // first child is removed. One call removes one error view, even if several were stacked.
        if (viewGroup.getChildCount() > 2) {
            viewGroup.removeViewAt(0);
        }
    }

    private View createErrorView(final WebView webView) {
        View errorView = View.inflate(this, R.layout.common_error_page, null);
        ((TextView) errorView.findViewById(R.id.error_tips)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tip text reloads the same web view. The onPageStarted that follows
                // removes this error view.
                webView.reload();
            }
        });
        return errorView;
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress updates the visible page's bar and hides it at 100. Nothing here makes the
            // bar visible again.
            pages.get(currentIndex).getProgressBar().setProgress(newProgress);
            if (newProgress == 100) pages.get(currentIndex).getProgressBar().setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // A page alert appears as the loading dialog's message, not as an alert box. confirm()
            // is called at once, so the page's script goes on without waiting for the user.
            showProgressDialog();
            loadingDialog.setMessage(message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public void showServiceCenter(ServiceCenterInfoRsp.ServiceCenterInfoBean obj){
        // The recharge page URL gets the session token and deviceId appended as query parameters.
        // For example, a base of /pay with token abc and deviceId 42 gives
        // /pay?token=abc&deviceId=42.
        pages.get(0).setUrl(obj.getRechargePageUrl() + "?token=" + ApiManagerHolder.getApiManager().getToken() + "&deviceId=" + deviceId);
        // Loaded at once because page 0 is already showing, and onPageSelected does not fire for
        // the page the pager starts on.
        pages.get(0).getWebView().loadUrl(pages.get(0).getUrl());
    }
}
