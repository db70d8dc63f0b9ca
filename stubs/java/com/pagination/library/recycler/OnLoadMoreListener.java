// Stand-in for the pagination library's com.pagination.library.recycler.OnLoadMoreListener.
package com.pagination.library.recycler;

/**
 * Told when the end of a list comes into view.
 */
public interface OnLoadMoreListener {

    /**
     * The last row became visible; page is the next page number, 2 the first time.
     */
    void onLoadMore(int page);
}
