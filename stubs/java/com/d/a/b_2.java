// Stand-in for the sticky-headers adapter side com.d.a.b_2 (its plain name and its members' plain
// names never appear in the code, so the obfuscated ones are kept).
package com.d.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under headers, read by HeaderItemDecoration.
 */
public interface b_2<VH extends RecyclerView.ViewHolder> {

    /**
     * Header id of the row at position; rows with equal ids share one header.
     */
    long c(int position);

    /**
     * Creates a header holder.
     */
    VH a(ViewGroup parent);

    /**
     * Binds the header holder to the group of the row at position.
     */
    void c(VH holder, int position);
}
