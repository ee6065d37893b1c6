/*
 * Callback interface with a single no-argument method.
 */
package com.valvora.SirCRReddyCollege.util;

public interface OnLoadMoreListener {
    void onLoadMore();
}
