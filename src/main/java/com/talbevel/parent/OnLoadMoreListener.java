/*
 * Single-method callback with no arguments or result, usable as a lambda.
 */
package com.talbevel.parent;

public interface OnLoadMoreListener {
    void onLoadMore();
}
