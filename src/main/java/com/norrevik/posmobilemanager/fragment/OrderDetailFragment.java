/*
 * Shows one sales order, with a header of name, time, amount, delivery and distance labels above a
 * list of the order's rows. newInstance puts the order, mode, status and order id straight into
 * fields. onCreateView then binds the views and shows the action layout only for mode 1, and
 * onActivityCreated fills them. For an order outside mode 2 whose status is "COMPLETED", a route
 * report is fetched, and its delivery time and distance replace the placeholder labels.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.RowListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.BookingTime;
import com.norrevik.posmobilemanager.model.MemberInfo;
import com.norrevik.posmobilemanager.model.PosInfo;
import com.norrevik.posmobilemanager.model.RouteMetrics;
import com.norrevik.posmobilemanager.model.SalesReport;
import com.norrevik.posmobilemanager.util.Utilities;

public class OrderDetailFragment extends BaseFragment {

    /**
     * Set only by newInstance and not kept in the arguments; when it is null, onActivityCreated
     * leaves the header and list unfilled.
     */
    private SalesReport order;
    /**
     * Mode 2 shows a booking by member and booking time, mode 1 also shows the action layout, and
     * any other value gets the POS layout without actions.
     */
    private int mode;
    private TextView timeText, nameText, costText, deliveryText, distanceText;
    private ListView itemList;
    private RowListAdapter itemAdapter;
    /**
     * Compared with equals in onActivityCreated outside mode 2, so a status passed to newInstance
     * must not be null.
     */
    private String status = "";
    private String orderId = "";
    private LinearLayout actionLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    public static OrderDetailFragment newInstance(SalesReport order, int mode, String status, String orderId) {
        OrderDetailFragment f = new OrderDetailFragment();
        f.order = order;
        f.mode = mode;
        f.status = status;
        f.orderId = orderId;
        return f;
    }


    /**
     * Asks for the route report of this order id at the order's POS; success and failure both end
     * in showOrderDetail, with failure passing null.
     */
    private void loadOrderDetail() {
        ReportApi api = new ReportApi(getActivity());
        PosInfo posInfo = order.getPosInfo();
        api.getPosItemReport(orderId, posInfo.getId(), new Response.Listener<RouteMetrics>() {
            @Override
            public void onResponse(RouteMetrics routeMetrics) {
                showOrderDetail(routeMetrics);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showOrderDetail(null);
            }
        });
    }

    /**
     * A null report, as from the error callback, leaves the placeholder delivery and distance
     * labels that onActivityCreated set.
     */
    public void showOrderDetail(RouteMetrics routeMetrics) {
        if (routeMetrics != null) {
            deliveryText.setText("Giao hàng: "+ Utilities.formatTimeOfDay(routeMetrics.getCompleteTime()));
            distanceText.setText("Khoảng cách:"+routeMetrics.getDistance()+"km");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (order != null) {
            MemberInfo memberInfo = order.getUserInfo();
            PosInfo posInfo = order.getPosInfo();
            // In booking mode the member name and booking time are shown and the total goes into
            // the delivery label; the cost and distance labels are not set on this path.
            if (mode == 2) {
                BookingTime bookingTime = order.getBookingInfo();
                nameText.setText(memberInfo.getMemberName());
                timeText.setText("Giờ đặt: "+Utilities.formatHourMinute(bookingTime.getHour(),bookingTime.getMinute()));
                deliveryText.setText(Utilities.formatVndCurrency(getActivity(),order.getTotalAmount()));
            } else {
                nameText.setText(posInfo.getPosName());
                timeText.setText("Đặt lúc: "+Utilities.formatHourMinute(order.getHourOrder(),order.getMinuteOrder()));
                deliveryText.setText("Đang giao hàng");
                distanceText.setText("Khoảng cách:");
                costText.setText(Utilities.formatVndCurrency(getActivity(),order.getTotalAmount()));

                // Only completed orders get the route request, and the others keep the placeholder
                // labels.
                if (status.equals("COMPLETED")) {
                    loadOrderDetail();
                }

            }
            // Both modes list the order's rows with the same adapter.
            itemAdapter = new RowListAdapter(getActivity(),order.getOrders());
            itemList.setAdapter(itemAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here because onActivityCreated, which fills them, runs after the
        // view is created.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        itemList = (ListView) v.findViewById(R.id.list_order_item);
        nameText = (TextView) v.findViewById(R.id.tv_1);
        timeText = (TextView) v.findViewById(R.id.tv_2);
        deliveryText = (TextView) v.findViewById(R.id.tv_3);
        distanceText = (TextView) v.findViewById(R.id.tv_4);
        costText = (TextView) v.findViewById(R.id.tv_5);
        actionLayout = (LinearLayout) v.findViewById(R.id.layout_2);
        if (mode==1) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        return v;
    }
}
