/*
 * Shows a menu of revenue reports for one store summary and opens the matching report activity on
 * each tap. Each entry passes the summary under "KEY_DATA", a "TYPE" extra and a title under
 * "KEY_TITLE". The time report gets 2 for month and 1 for year, and the item-group and sale-type
 * reports get false. A summary whose posId is 0 hides the item-group entry.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.activities.RevenuReportByItemActivity;
import com.norrevik.posmobilemanager.activities.RevenuReportBySaleTypeActivity;
import com.norrevik.posmobilemanager.activities.RevenuReportByTIMEActivity;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.StoreSummary;

public class RevenueMenuFragment extends BaseFragment {

    private View monthRevenueView;
    private View yearRevenueView;
    private View itemGroupView;
    private View saleTypeView;

    private StoreSummary reportData;

    public static RevenueMenuFragment newInstance(StoreSummary arg) {
        RevenueMenuFragment myFragment = new RevenueMenuFragment();
        myFragment.setReportData(arg);
        // Kept in the arguments too, so onCreate gets it back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", arg);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field with the copy from the arguments, so a setReportData call made
        // before onCreate is lost and only a later call changes what the clicks send. The fragment
        // must be made through newInstance, or there are no arguments to read.
        reportData = (StoreSummary) getArguments().getSerializable("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_chart_workstation;
    }

    public void setReportData(StoreSummary reportData) {
        this.reportData = reportData;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        monthRevenueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(activity, RevenuReportByTIMEActivity.class);
                // setFlags replaces all intent flags, so no-animation is the only flag set.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("KEY_DATA", reportData);
                i.putExtra("TYPE", 2);
                i.putExtra("KEY_TITLE", getString(R.string.doanh_thu_theo_thang));
                startActivity(i);

            }
        });
        yearRevenueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(activity, RevenuReportByTIMEActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("KEY_DATA", reportData);
                i.putExtra("TYPE", 1);
                i.putExtra("KEY_TITLE", getString(R.string.doanh_thu_theo_nam));

                startActivity(i);

            }
        });
        itemGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, RevenuReportByItemActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("KEY_DATA", reportData);
                i.putExtra("TYPE", false);
                i.putExtra("KEY_TITLE", getString(R.string.doanh_thu_theo_nhom_mon_an));
                startActivity(i);
            }
        });

        saleTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, RevenuReportBySaleTypeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("KEY_DATA", reportData);
                i.putExtra("TYPE", false);
                i.putExtra("KEY_TITLE", getString(R.string.doanh_thu_theo_sale));
                startActivity(i);
            }
        });
        if (reportData.getPosId() == 0) {
            itemGroupView.setVisibility(View.GONE);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // All four ids must exist in the layout, because onActivityCreated sets listeners on them
        // without null checks.
        monthRevenueView = view.findViewById(R.id.doanh_thu_thang);
        yearRevenueView = view.findViewById(R.id.doanh_thu_nam);
        itemGroupView = view.findViewById(R.id.doanh_thu_theo_nhom_monan);
        saleTypeView = view.findViewById(R.id.doanh_thu_theo_sale);
        return view;
    }
}
