/*
 * Base for list row renderers that looks up shared services once per instance. The constructor
 * reads the resources, and through the application object the image loader and data store, so
 * subclasses can use them without further lookups. bindView records the row so that getView() can
 * return it later. Subclasses implement the four-argument getView to build that row.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.business.DataStore;
import com.norrevik.posmobilemanager.business.ImageLoader;

public abstract class BaseItemRenderer {
	
	protected Context context;
	protected ImageLoader imageLoader;
	protected DataStore dataStore;
	
	protected Resources resources;

    protected int getLayoutResId() {
        return 1;
    }

    private View currentView;

	public BaseItemRenderer(Context context) {
		this.context = context;

		this.resources = this.context.getResources();
		// The cast requires the application object to be an ApplicationIpos; any other application
		// class makes this line throw ClassCastException.
		ApplicationIpos application = (ApplicationIpos) this.context.getApplicationContext();
		this.imageLoader = application.getImageLoader();
		this.dataStore = application.getDataStore();
	}


    public ImageView bindView(View rowView) {
        this.currentView = rowView;
        return null;
    }

    public View getView() {
        return this.currentView;
    }

    /**
     * Inflates the row into the parent's list and records it with bindView.
     */
    public abstract void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);
}
