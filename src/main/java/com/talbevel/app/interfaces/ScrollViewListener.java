package com.talbevel.app.interfaces;

import com.talbevel.app.topichighlight.TalbevelTopicWebView;

/**
 * Scroll changes of a topic web view, with the new and the old scroll position.
 */
public interface ScrollViewListener {
    public void onScrollChanged(TalbevelTopicWebView webView, int l, int t, int oldl, int oldt);
}
