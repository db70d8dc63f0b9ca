/*
 * Shows one customer's details. newInstance keeps the Member in a field, and onCreateView finds
 * the text views. onActivityCreated fills those views from the member and its extra order
 * information. When no member was given, the views are left as the layout defines them.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Member;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;

public class CustomerDetailFragment extends BaseFragment {
    /**
     * This is a plain field, not a fragment argument. A fragment rebuilt through the no-argument
     * constructor has it null, so onActivityCreated binds nothing.
     */
    private Member customer;

    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;
    private TextView firstOrderDateView;
    private TextView lastOrderDateView;
    private TextView totalTimesView;
    private TextView totalAmountView;
    private SimpleDraweeView avatarImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    /**
     * Needs a non-null customer and views that are already found. getExtraInfo() is dereferenced
     * four times, so it must not return null.
     */
    private void bindCustomer() {
        nameView.setText(customer.getFullName());
        emailView.setText(customer.getEmail());
        // Concatenating with "" turns the value into text, so setText always gets a string
        // whatever type getPhone returns.
        phoneView.setText(customer.getPhone() + "");
        // Both order dates are formatted through DateUtils with the activity as context, so the
        // output follows that helper's format.
        firstOrderDateView.setText(DateUtils.formatDate(activity, customer.getExtraInfo().getFirstDateOrder()));
        lastOrderDateView.setText(DateUtils.formatDate(activity, customer.getExtraInfo().getLastDateOrder()));
        // The same "" concatenation applies here, so the count is shown as text.
        totalTimesView.setText(customer.getExtraInfo().getTotalNum() + "");
        totalAmountView.setText(CurrencyFormatter.formatCurrency(customer.getExtraInfo().getTotalAmount()));
    }

    public static CustomerDetailFragment newInstance(Member customer) {
        CustomerDetailFragment fragment = new CustomerDetailFragment();
        fragment.customer = customer;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding waits until this point because the views are only assigned in onCreateView,
        // which runs first.
        if (customer != null) {
            bindCustomer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        nameView = (TextView) v.findViewById(R.id.name);
        phoneView = (TextView) v.findViewById(R.id.phone);
        emailView = (TextView) v.findViewById(R.id.email);
        firstOrderDateView = (TextView) v.findViewById(R.id.first_date_order);
        lastOrderDateView = (TextView) v.findViewById(R.id.last_date_order);
        totalTimesView = (TextView) v.findViewById(R.id.total_times);
        totalAmountView = (TextView) v.findViewById(R.id.total_amount);
        avatarImage = (SimpleDraweeView) v.findViewById(R.id.image);

        return v;
    }
}
