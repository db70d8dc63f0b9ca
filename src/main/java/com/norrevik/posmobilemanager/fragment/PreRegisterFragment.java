/*
 * Sends the phone number typed on the login screen to the pre-registration endpoint and moves on
 * to the next login step when the reply carries data. A click on the submit button, wired in
 * onActivityCreated, reads the input and shows a cancelable progress dialog before the request
 * goes out. A reply with data stores the phone and the member's public code in the session store
 * and asks the hosting LoginActivity for the reset-password screen. A reply without data shows the
 * server's error message, a network failure shows a fixed error toast, and each path dismisses the
 * dialog.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.LoginActivity;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestMemberInfo;
import com.norrevik.posmobilemanager.util.ToastUtils;

public class PreRegisterFragment extends PageHeaderFragment {
    private EditText phoneInput;

    private TextView submitButton;

    private ProgressDialog progressDialog;

    /**
     * Casts the host activity, so this fragment must be attached to a LoginActivity; any other
     * host throws ClassCastException once the success path runs.
     */
    private LoginActivity getLoginActivity() {
        return (LoginActivity) activity;
    }

    private void submitPhoneNumber() {
        // The text is sent exactly as typed.
        String phone = phoneInput.getText().toString();
        // Kept in a field so both callbacks can dismiss it; each click creates a new dialog.
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.loading), true, true);
        new ManagerApi(activity).preRegister(phone, new Response.Listener<RestMemberInfo>() {
            @Override
            public void onResponse(RestMemberInfo restMemberInfo) {
                if (restMemberInfo.getData() != null) {
                    // The number sent is stored, whatever the input holds by now.
                    ApplicationIpos.getInstance().getSessionStore().setPhoneNumber(phone);
                    ApplicationIpos.getInstance().getSessionStore().setMemberId(restMemberInfo.getData().getPublicCode());
                    // Stored phone and public code come first so that the registration form
                    // shown next sends them.
                    getLoginActivity().showResetPasswordFragment();
                } else {
                    // A reply without data counts as a rejection, and its error message is shown
                    // as is.
                    ToastUtils.showToast(activity,restMemberInfo.getError().getMessage());
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures get a fixed message because there is no server reply to show.
                ToastUtils.showToast(activity, R.string.error_network);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pre_register;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set here, after onCreateView has bound submitButton.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPhoneNumber();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        phoneInput = (EditText) v.findViewById(R.id.login_phonenumber);
        submitButton = (TextView) v.findViewById(R.id.submit_button);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
