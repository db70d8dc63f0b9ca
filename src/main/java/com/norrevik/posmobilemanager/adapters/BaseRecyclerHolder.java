/*
 * RecyclerView holder base that keeps the row view given to the constructor. Like the list
 * renderers, it fetches resources, image loader and data store once from the ApplicationIpos
 * application. Subclasses implement bind to show one item.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.business.DataStore;
import com.norrevik.posmobilemanager.business.ImageLoader;

public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    protected Context context;
    protected ImageLoader imageLoader;
    protected DataStore dataStore;
    protected Resources resources;

    private View rowView;

    public BaseRecyclerHolder(Context context, View view) {
        // Java requires super(view) to come first. The same view is also kept in rowView so
        // subclasses can reach it through getRowView().
        super(view);
        this.rowView = view;
        this.context = context;

        this.resources = this.context.getResources();
        ApplicationIpos application = (ApplicationIpos) this.context.getApplicationContext();
        this.imageLoader = application.getImageLoader();
        this.dataStore = application.getDataStore();
    }

    public View getRowView() {
        return this.rowView;
    }

    /**
     * Shows one item in this row.
     */
    public abstract void bind(Object data);
}
