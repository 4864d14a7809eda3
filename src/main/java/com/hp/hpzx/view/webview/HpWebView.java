/*
 * Sets up a WebView for the app's H5 pages: the constructor switches on JavaScript and DOM storage
 * and registers a JavaToH5Api object under the name in JS_NAME.
 */
package com.hp.hpzx.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with JavaScript and DOM storage on. Pages reach JavaToH5Api as window.android, e.g.
 * android.H5Event('{"transport":"refreshQuestion"}').
 */
public class HpWebView extends WebView {

    private static final String JS_NAME = "android";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered in the constructor, before any page is loaded, so the object is present for
        // the first page.
        addJavascriptInterface(new JavaToH5Api(), JS_NAME);
    }
}
