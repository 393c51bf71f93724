package com.talbevel.app.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the screens use for HTML text (questions, lock messages, descriptions) and pages.
 * Each caller sets its own settings, clients and content; it is built in code or from a layout.
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
