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

import com.norrevik.posmobilemanager.adapter.CityAdapter;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.util.ArrayList;

/**
 * Dialog listing one summary entry followed by the cities from the session store; a tap
 * reports the chosen City to the listener and closes the dialog.
 */
public class PointPickerDialog extends DialogFragment {

    private ListView listView;

    private Activity activity;
    private PointSelectListener listener;
    private PreferenceStore helper;
    private SessionStore sessionStore;
    private CityAdapter adapter;
    private ArrayList<City> items = new ArrayList<>();

    public interface PointSelectListener {
        void onPointSelected(City point);
    }

    public static PointPickerDialog newInstance() {
        PointPickerDialog dialog = new PointPickerDialog();
        return dialog;
    }

    protected int getLayoutResId() {
        return R.layout.dialog_workstation;
    }

    public void setListener(PointSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after onAttach and onCreateView, so sessionStore and listView are both set by the time
     * they are used here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Synthetic first row with id 0 that stands for the summary choice; the cached items
        // follow it, so list position 0 is always this entry.
        City summaryPoint = new City();
        summaryPoint.setId(0);
        summaryPoint.setCityName(getResources().getString(R.string.diem_tong));
        // items is a field and is not cleared, so each run of this method appends another full set
        // of rows to the same list.
        items.add(summaryPoint);
        items.addAll(sessionStore.getCities());
        adapter = new CityAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on any tap, even when no listener was set.
                if (listener != null) {
                    City selectedPoint = items.get(position);
                    listener.onPointSelected(selectedPoint);
                }
                dismiss();
            }
        });

    }

    /**
     * Keeps the activity for the adapter and reads the session store from the application
     * singleton; onActivityCreated depends on both.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        helper = new PreferenceStore(this.activity);
        sessionStore = ApplicationIpos.getInstance().getSessionStore();
    }

    /**
     * The title feature must be requested before the window content is set, which is why it
     * happens here and not in onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle icicle) {
        Dialog dialog = super.onCreateDialog(icicle);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root of the layout file are not
        // applied.
        View view = inflater.inflate(getLayoutResId(), null);
        listView = (ListView) view.findViewById(android.R.id.list);
        return view;
    }
}
