package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's ListView adapters: it keeps the context the rows are built with. Subclasses
 * give the count and the rows; item and id lookups fall back to the position.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    /**
     * Also the context each subclass builds its rows with.
     */
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        // Always null. A caller that needs the row's data must use the subclass's own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow an item when the list changes.
        return position;
    }
}
