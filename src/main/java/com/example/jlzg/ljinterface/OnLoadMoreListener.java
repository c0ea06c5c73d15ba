/*
 * Callback with one argument-free method, invoked when more content should be loaded.
 */
package com.example.jlzg.ljinterface;

public interface OnLoadMoreListener {
    /**
     * load more
     */
    public void onLoadMore();
}
