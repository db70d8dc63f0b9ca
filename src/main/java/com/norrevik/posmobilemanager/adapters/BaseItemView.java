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

/**
 * Base for row views built without a holder; it resolves resources and the application's shared
 * stores from the context.
 */
public abstract class BaseItemView {
	
	protected Context context;
	protected ImageLoader imageLoader;
	protected DataStore dataStore;
	
	protected Resources resources;

    /**
     * Placeholder value; subclasses override it with a real layout id.
     */
    protected int getLayoutResId() {
        return 1;
    }

    private View currentView;

	public BaseItemView(Context context) {
		this.context = context;

		this.resources = this.context.getResources();
		// Cast to ApplicationIpos, so the context's application must be of that type.
		ApplicationIpos application = (ApplicationIpos) this.context.getApplicationContext();
		this.imageLoader = application.getImageLoader();
		this.dataStore = application.getDataStore();
	}


    /**
     * Only records the row; it always returns null.
     */
    public ImageView bindView(View rowView) {
        this.currentView = rowView;
        return null;
    }

    public View getView() {
        return this.currentView;
    }

    /**
     * Inflates the row into the parent's list and records it with bindView; rows built with
     * createView leave it empty.
     */
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
    }

    /**
     * Shows one item in the row made by getView; rows filled through their own setters keep it
     * empty.
     */
    public void bind(Object data) {
    }

    /**
     * Marks the row as the current one; rows without a highlight ignore it.
     */
    public void setHighlighted(boolean highlighted) {
    }
}
