// Stand-in for the sticky-headers decoration com.headers.decoration.HeaderItemDecoration (the code
// also names it com.d.a.c_2): draws each group's header above its first row; the header of the
// top row's group stays pinned to the top.
package com.headers.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.d.a.b_2;

import java.util.HashMap;

/**
 * Puts the headers of a b_2 adapter above its groups of rows.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final b_2<RecyclerView.ViewHolder> adapter;
    private final HashMap<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    /**
     * Decorates the rows of the given adapter, which must also be the list's adapter.
     */
    public HeaderItemDecoration(b_2<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.c(position) != adapter.c(position - 1);
    }

    /**
     * The header view of the group of the row at position, bound and laid out to the list width.
     */
    private View header(RecyclerView parent, int position) {
        long id = adapter.c(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.a(parent);
            adapter.c(holder, position);
            headers.put(id, holder);
        }
        View view = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (view.isLayoutRequested() || view.getWidth() != width) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            float y = child.getTop() - header.getHeight();
            if (i == 0) {
                y = Math.max(parent.getPaddingTop(), y);
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        float nextTop = next.getTop() - header(parent, nextPosition).getHeight();
                        y = Math.min(y, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), y);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
