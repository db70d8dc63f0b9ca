/*
 * Popup list of menu entries shown near an anchor view. create inflates popup_overflow_menu as the
 * content and stores the context, anchor, entries and listener. show then builds the adapter and
 * click handling and displays the popup after a short delay, so it depends on the fields create
 * set. A tap closes the popup and passes the tapped position and the entry's color to the
 * IntPairListener.
 */
package com.norrevik.posmobilemanager.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrevik.posmobilemanager.adapter.SimpleItemAdapter;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.listeners.IntPairListener;
import com.norrevik.posmobilemanager.model.ListItem;

import java.util.ArrayList;

public class OverflowMenuPopup extends PopupWindow {

    private ListView listView;
    private SimpleItemAdapter adapter = null;
    private Context context;
    private ArrayList<ListItem> menuItems;
    private View menuView;
    private Drawable icon;
    private IntPairListener listener;
    private View anchorView;

    public OverflowMenuPopup() {
        super();
    }

    public OverflowMenuPopup(View view) {
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View buildMenuView(LayoutInflater inflater) {
        // Uses the content view that create passed to the constructor, so the menu list is found
        // in that layout and not in a newly inflated one.
        View root = this.getContentView();
        adapter = new SimpleItemAdapter(context);

        adapter.setItems(menuItems);

        listView = (ListView) root.findViewById(R.id.menu_listview);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, so it is already closing when the listener runs.
                dismiss();
                ListItem item = (ListItem) parent.getItemAtPosition(position);
                if (listener != null) {
                    // Tapping the third entry, for example, passes position 2 and that entry's
                    // getColor() value.
                    listener.onValuesChanged(position, item.getColor());
                }
            }
        });

        return root;
    }


    public static OverflowMenuPopup create(Context context, View anchorView, IntPairListener listener, ArrayList<ListItem> menuItems) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_overflow_menu, null);
        OverflowMenuPopup menu = new OverflowMenuPopup(view);
        menu.context = context;
        menu.anchorView = anchorView;
        menu.menuItems = menuItems;
        menu.listener = listener;
        return menu;
    }


    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.menuView = buildMenuView(inflater);
        setContentView(menuView);
        this.setAnimationStyle(R.style.AnimationOverFlow);

        // The popup appears 100 ms later through the anchor's message queue, and the anchor's
        // screen position is read at that moment.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Right and top gravity with x offset 0 puts the popup at the window's right edge,
                // with its top at the anchor's on-screen y.
                showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0, location[1]);
            }
        }, 100L);
    }


    @Override
    public void dismiss() {
        icon = null;
        super.dismiss();
    }

}
