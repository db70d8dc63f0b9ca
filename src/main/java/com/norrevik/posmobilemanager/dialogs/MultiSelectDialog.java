/*
 * Dialog for picking extra branches besides one excluded branch. It lists every session branch
 * except excludedId as a SelectablePosInfo with a check state, and lets the user toggle rows or
 * use the select-all and clear-all buttons. On OK it hands the listener a comma-separated id
 * string. onAttach supplies the session store and onCreateView finds the buttons and list.
 * onActivityCreated builds the items and wires the handlers, so it depends on both earlier
 * callbacks.
 */
package com.norrevik.posmobilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.adapter.SelectablePosAdapter;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.model.SelectablePosInfo;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.PreferenceStore;
import com.norrevik.posmobilemanager.util.Utilities;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    /**
     * The simple class name, used as the log tag when the selected ids are logged.
     */
    protected final String tag = this.getClass().getSimpleName();

    private ConfirmListener listener;
    private SessionStore sessionStore;
    private PreferenceStore helper;
    private SelectablePosAdapter adapter;

    private Activity activity;
    private TextView selectAllButton;
    private ImageButton okButton;
    private TextView titleView;

    private TextView cancelAllButton;
    /**
     * The branch id that newInstance receives. It is left out of the list and is placed first in
     * the confirmed id string.
     */
    private long excludedId;
    private ListView listView;
    private ArrayList<SelectablePosInfo> items = new ArrayList<SelectablePosInfo>();

    public static MultiSelectDialog newInstance(long excluded) {
        MultiSelectDialog dialog = new MultiSelectDialog();
        dialog.excludedId = excluded;
        return dialog;
    }

    public interface ConfirmListener {
        void onConfirm(String selectedIds);
    }

    /**
     * Builds the id string with excludedId first, then each selected item's id in list order. For
     * excludedId 5 with items 7 (selected), 8 (not selected) and 9 (selected), the result is
     * "5,7,9". With nothing selected, or with an empty list, the result is just "5".
     */
    private String buildSelectedIds() {
        String selectedIds = "";
        selectedIds += excludedId;

        // The size check only skips the debug log; the loop would add nothing for an empty list
        // anyway.
        if (items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSelected()) {
                    selectedIds += "," + items.get(i).getId();
                }
            }
            DebugLog.logDebug(tag, selectedIds);
        }
        return selectedIds;
    }

    protected int getLayoutResId() {
        return R.layout.dialog_workstation;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Items keep the session store's order minus the excluded branch, so list positions line
        // up with the adapter's rows.
        for (int i = 0; i < sessionStore.getBranches().size(); i++) {
            PosBase branch = sessionStore.getBranches().get(i);
            if (branch.getId() != excludedId) {
                // Each branch gets its own SelectablePosInfo wrapper, which carries the check
                // state that the adapter draws.
                SelectablePosInfo item = new SelectablePosInfo(branch);
                items.add(item);
            }
        }

        adapter = new SelectablePosAdapter(activity, items);
        listView.setAdapter(adapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id string is built at click time, so it reflects every toggle made up to
                    // this point.
                    listener.onConfirm(buildSelectedIds());

                }
                dismiss();
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every item selected and asks the adapter to redraw, so all the check
                // images change; the clear-all handler below does the reverse.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        cancelAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    SelectablePosInfo item = items.get(position);
                    // A tap flips that item's state, so unselected becomes selected and the other
                    // way round, and the redraw shows the new check image. This happens only while
                    // a listener is set.
                    item.setSelected(!item.getSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        helper = new PreferenceStore(this.activity);
        sessionStore = ApplicationIpos.getInstance().getSessionStore();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), null);
        selectAllButton = (TextView) view.findViewById(R.id.btn_select_all);
        cancelAllButton = (TextView) view.findViewById(R.id.btn_cancel_all);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        listView = (ListView) view.findViewById(android.R.id.list);
        okButton = (ImageButton) view.findViewById(R.id.btn_ok);

        // The dialog reuses the dialog_workstation layout. It sets its own title from the
        // ap_dung_them_diem string and turns on the select-all, clear-all and OK controls.
        titleView.setText(getResources().getString(R.string.ap_dung_them_diem));
        selectAllButton.setVisibility(TextView.VISIBLE);
        cancelAllButton.setVisibility(TextView.VISIBLE);
        okButton.setVisibility(ImageButton.VISIBLE);

        Utilities.underlineText(selectAllButton);
        Utilities.underlineText(cancelAllButton);
        return view;
    }
}
