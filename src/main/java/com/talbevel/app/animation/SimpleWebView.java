package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.talbevel.app.customui.CommonWebView;

/**
 * The web view placed in layouts (the drawer page, help and FAQ, the message screen). It is a
 * CommonWebView; the callers configure it and load the URL themselves.
 */
public class SimpleWebView extends CommonWebView {

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
