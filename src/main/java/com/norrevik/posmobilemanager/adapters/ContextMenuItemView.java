/*
 * Row for one context menu entry. createView inflates holder_context_menu against the parent
 * without attaching it, caches the title and icon views and tags the row with this object. bind
 * then shows a ListItem's title, and its icon when it has one.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.ListItem;

public class ContextMenuItemView extends BaseItemView {

    private TextView titleView;
    private ImageView iconView;

    public ContextMenuItemView(Context context) {
        super(context);
    }

    private void bindMenuItem(ListItem item) {
        titleView.setText(item.getTitle());
        // A null icon hides the icon view with GONE, so the title takes its space. Setting VISIBLE
        // again for a non-null icon undoes that on a reused row.
        if (item.getIcon() != null) {
            iconView.setVisibility(ImageView.VISIBLE);
            iconView.setImageDrawable(item.getIcon());
        } else {
            iconView.setVisibility(ImageView.GONE);
        }
    }

    public void createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(R.layout.holder_context_menu, parent, false);
        titleView = (TextView) rowView.findViewById(R.id.item_context_menu_text);
        iconView = (ImageView) rowView.findViewById(R.id.item_context_menu_icon);
        rowView.setTag(this);
        bindView(rowView);
    }

    public void bind(Object item) {
        bindMenuItem((ListItem) item);
    }
}
