/*
 * Dialog that lists a summary entry followed by the session store's branches and reports the
 * tapped PosBase to a listener. onAttach keeps the activity and the session store, and
 * onCreateView inflates the layout and finds the list. onActivityCreated then builds the items,
 * the adapter and the click handler, and it relies on the two earlier callbacks having set those
 * fields.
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
import android.widget.ListView;

import com.norrevik.posmobilemanager.adapter.PosBaseAdapter;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.util.ArrayList;

public class ItemPickerDialog extends DialogFragment {

    private ListView listView;

    private Activity activity;
    private ItemSelectListener listener;
    private PreferenceStore helper;
    private SessionStore sessionStore;
    private PosBaseAdapter adapter;
    /**
     * Position i in this list is row i in the adapter, so the click handler indexes it directly;
     * index 0 holds the summary entry.
     */
    private ArrayList<PosBase> items = new ArrayList<PosBase>();

    public interface ItemSelectListener {
        void onItemSelected(PosBase item);
    }

    public static ItemPickerDialog newInstance() {
        ItemPickerDialog dialog = new ItemPickerDialog();
        return dialog;
    }

    protected int getLayoutResId() {
        return R.layout.dialog_workstation;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after onAttach and onCreateView, so sessionStore and listView are already set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The summary entry is a PosBase built here with id 0 and a name from the diem_tong
        // string, placed ahead of the branches. A listener receives it just like any branch.
        PosBase summaryPoint = new PosBase();
        summaryPoint.setId(0);
        summaryPoint.setPosName(getResources().getString(R.string.diem_tong));
        items.add(summaryPoint);
        // Branch references are copied into items when the dialog is built, so later additions to
        // the store's list do not appear here.
        items.addAll(sessionStore.getBranches());
        adapter = new PosBaseAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // With the summary at index 0, the rows are shifted by one: position 2 gives
                    // the branch at getBranches().get(1).
                    PosBase selectedItem = items.get(position);
                    listener.onItemSelected(selectedItem);
                }
                // This runs whether or not a listener is set, so a tap always closes the dialog.
                dismiss();
            }
        });

    }

    /**
     * Supplies the activity and the session store that onActivityCreated reads.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        helper = new PreferenceStore(this.activity);
        sessionStore = ApplicationIpos.getInstance().getSessionStore();
    }

    @Override
    public Dialog onCreateDialog(Bundle icicle) {
        Dialog dialog = super.onCreateDialog(icicle);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), null);
        listView = (ListView) view.findViewById(android.R.id.list);
        return view;
    }
}
