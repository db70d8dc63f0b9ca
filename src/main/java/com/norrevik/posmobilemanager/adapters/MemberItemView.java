/*
 * A recycler row holder that shows a member's name, email and phone. A tap loads the member's full
 * detail by email and opens CustomerDetailActivity with it. bind stores the member that the click
 * later uses, so a row must be bound before it can be tapped. A progress dialog covers the
 * request, and openDetail dismisses it on success and on failure alike.
 */
package com.norrevik.posmobilemanager.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.CustomerDetailActivity;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Member;
import com.norrevik.posmobilemanager.rest.RestCustomerDetail;

public class MemberItemView extends BaseRecyclerHolder {
    private Member customer;

    private TextView nameText, phoneText, emailText;

    private ProgressDialog progressDialog;

    public MemberItemView(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    private void loadCustomer() {
        // The dialog is indeterminate and can be cancelled by the user. Cancelling does not stop
        // the request, whose answer still reaches openDetail.
        progressDialog = ProgressDialog.show(context, "", context
                .getString(R.string.loading), true, true);
        ManagerApi api = new ManagerApi(context);
        api.getCustomerDetail(customer.getEmail(), new Response.Listener<RestCustomerDetail>() {
            @Override
            public void onResponse(RestCustomerDetail restCustomerDetail) {
                openDetail(restCustomerDetail.getData());
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request passes null, which only closes the dialog; nothing is opened
                // and no error is shown.
                openDetail(null);
            }
        });
    }

    public static MemberItemView create(Context context, LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's layout parameters are not applied.
        View rowView = inflater.inflate(getLayoutId(), null);

        return new MemberItemView(context, rowView);
    }

    private void bindViews(View rowView) {
        nameText = (TextView) rowView.findViewById(R.id.name);
        phoneText = (TextView) rowView.findViewById(R.id.phone);
        emailText = (TextView) rowView.findViewById(R.id.email);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCustomer();
            }
        });
        // The holder is kept as the row's tag so code holding only the view can get it back.
        getRowView().setTag(this);
    }

    /**
     * show customer detail
     */
    private void openDetail(Member detail) {
        progressDialog.dismiss();

        if (detail != null) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            intent.putExtra("KEY_DATA", detail);
            context.startActivity(intent);
        }
    }

    private void showCustomer(Member customer) {
        this.customer = customer;
        nameText.setText(this.customer.getFirstName() + " " + this.customer.getLastName());
        // Email and phone go through Html.fromHtml, so markup characters in them are parsed rather
        // than shown as typed. A null value appears as the text null, as does a null name part.
        String emailString = " <font >" + this.customer.getEmail() + "</font>";
        emailText.setText(Html.fromHtml(emailString));
        String phoneString = " <font >" + this.customer.getPhone() + "</font>";
        phoneText.setText(Html.fromHtml(phoneString));
    }

    protected static int getLayoutId() {
        return R.layout.adapter_customer;
    }

    @Override
    public void bind(Object data) {
        showCustomer((Member) data);
    }
}
