// Stand-in for the pagination library's com.pagination.library.recycler.PaginationBuilder: asks
// for the next page when the last row of a RecyclerView becomes visible.
package com.pagination.library.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Watches a RecyclerView's scrolling and calls an OnLoadMoreListener at the end of the list.
 */
public class PaginationBuilder {
    private final RecyclerView.Adapter<?> adapter;
    private RecyclerView recyclerView;
    private OnLoadMoreListener listener;

    /**
     * Pages the given adapter.
     */
    public PaginationBuilder(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets the list to watch.
     */
    public PaginationBuilder attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * Sets who is asked for the next page.
     */
    public PaginationBuilder setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts watching. The listener is called once each time the last row comes into view, and
     * again when rows were added while it stayed in view.
     */
    public void build() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int page = 1;
            private boolean lastShown;
            private int shownCount = -1;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int count = adapter.getItemCount();
                int children = view.getChildCount();
                boolean atEnd = count > 0 && children > 0
                        && view.getChildAdapterPosition(view.getChildAt(children - 1)) == count - 1;
                if (atEnd && (!lastShown || count != shownCount)) {
                    shownCount = count;
                    page++;
                    final int next = page;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadMore(next);
                        }
                    });
                }
                lastShown = atEnd;
            }
        });
    }
}
