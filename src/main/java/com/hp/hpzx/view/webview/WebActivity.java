/*
 * Shows an HpWebView under an optional header, loading the "loadUrl" extra every time the activity
 * resumes. The "isHideTitle" and "title" extras control the header and its divider line. The
 * WebViewClient turns string-URL navigations into app actions by keyword: closing, opening the
 * home screen at a tab, opening article or question details, or offering a phone call. It returns
 * true for every such URL, so the WebView never follows them itself. The chrome client drives the
 * progress bar, and onDestroy clears WebView cookies.
 */
package com.hp.hpzx.view.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hp.hpzx.Constant;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.HeaderLayout;

public class WebActivity extends AppCompatActivity {

    private HeaderLayout head;
    private ProgressBar progress;
    private View line;
    private HpWebView webview;
    private String loadUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        initListener();
    }

    private void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = (ProgressBar) findViewById(R.id.progress);
        line = findViewById(R.id.line);
        webview = (HpWebView) findViewById(R.id.webview);
        // Defaults to false, so the header shows unless the caller asks otherwise.
        boolean isHideTitle = getIntent().getBooleanExtra("isHideTitle",false);
        if (isHideTitle) {
            head.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            String title = getIntent().getStringExtra("title");
            head.setTitle(title);
        }
        // May be null or empty, in which case onResume loads nothing.
        loadUrl = getIntent().getStringExtra("loadUrl");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a detail screen or dialog reloads the page.
        if (!StringUtils.isNull(loadUrl)) {
            // The bar is hidden at 100% progress, so it must be shown again before each reload.
            if (progress.getVisibility() == View.GONE) {
                progress.setVisibility(View.VISIBLE);
            }
            webview.loadUrl(loadUrl);
        }
    }

    private void initListener() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate fails.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Hands over to the base class, whose default forwards the URL string to the
                // overload below.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isNull(url)) {
                    try {
                        // Checks run in this order and the first match wins; contains matches
                        // anywhere in the URL, query included, so a URL holding both "goBack" and
                        // "getNewsDetail" only finishes.
                        if (url.contains("goBack")) {
                            finish();
                        } else if (url.contains("getMoreNews")) {
                            Intent intent = new Intent(WebActivity.this, MainActivity.class);
                            // Tab 0 for news here and tab 1 for answers in the next branch.
                            intent.putExtra(Constant.HOME_ITEM_POSITION, 0);
                            startActivity(intent);
                        } else if (url.contains("getMoreAnswer")) {
                            Intent intent = new Intent(WebActivity.this, MainActivity.class);
                            intent.putExtra(Constant.HOME_ITEM_POSITION, 1);
                            startActivity(intent);
                        } else if (url.contains("getNewsDetail")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(WebActivity.this, ArticalDetailActivity.class);
                            // The "detailId" query parameter; when it is absent the extra is null.
                            intent.putExtra("InitID", uri.getQueryParameter("detailId"));
                            startActivity(intent);
                        } else if (url.contains("getAnswerDetail")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(WebActivity.this, ActivityQuestionDetail.class);
                            intent.putExtra("id", uri.getQueryParameter("detailId"));
                            startActivity(intent);
                        } else if (url.contains("callPhone")) {
                            Uri uri = Uri.parse(url);
                            // The dialog gets the "number" query parameter and is anchored on the
                            // web view.
                            CommonDialog commonDialog = new CommonDialog(WebActivity.this,uri.getQueryParameter("number"),CommonDialog.PHONE_CALL_TYPE);
                            commonDialog.show(webview);
                        }
                    } catch (Exception e) {

                    }
                }
                // True even for URLs no branch matched, so those links do nothing.
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden rather than filled; lower values only update its
                // progress.
                if (newProgress == 100 ) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync manager is created before CookieManager is used; removeAllCookie clears every
        // WebView cookie in the app, not only this page's.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }



}
