/*
 * Header bar whose close button calls the activity's onBackPressed. onCreateView finds the button
 * and the title and colours the title white, and onActivityCreated attaches the click listener.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;

public class PageHeaderFragment extends BaseFragment {
    protected View closeButton;
    private TextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the view itself instead of calling the base onCreateView, so both ids below
        // must exist in whatever layout getLayoutId returns.
        View root = inflater.inflate(getLayoutId(), null);
        closeButton = root.findViewById(R.id.page_header_close);
        titleView = (TextView)root.findViewById(R.id.page_header_text);
        titleView.setTextColor(getResources().getColor(R.color.white));
        return root;
    }
}
