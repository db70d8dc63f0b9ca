// Stand-in for the load-more adapter base com.a.a.a_2 (its plain name never appears in the code):
// a RecyclerView adapter of data rows followed by one load-more row.
package com.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data rows from the subclass, then a load-more row while there are data rows and more may come.
 */
public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the load-more row.
     */
    protected final int a = Integer.MAX_VALUE;

    private boolean more = false;

    /**
     * Layout id of the load-more row.
     */
    public abstract int b();

    /**
     * Number of data rows.
     */
    public abstract int c();

    /**
     * Tells whether more rows may come; the load-more row shows only while they may.
     */
    public void setHasMore(boolean more) {
        this.more = more;
    }

    /**
     * The data rows and, when there are any and more may come, the load-more row after them.
     */
    @Override
    public int getItemCount() {
        int count = c();
        return count > 0 && more ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= c() ? a : 0;
    }

    /**
     * Creates the load-more row from the layout b().
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(b(), parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * The load-more row shows no data, so nothing is bound here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
