/*
 * Reads user, password and POS parent, refuses the form if any is empty, and otherwise shows a
 * progress dialog and sends the login through ManagerApi. A response carrying data saves the
 * member, reloads the app session and replaces the login screen with MainActivity. A response
 * without data shows the server's error message, and a failed request shows a network error. Both
 * callbacks dismiss the progress dialog first.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.LoginActivity;
import com.norrevik.posmobilemanager.activities.MainActivity;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestMember;
import com.norrevik.posmobilemanager.util.ToastUtils;

/**
 * Form that signs a manager in with user, password and POS parent, saves the session and opens
 * the main screen. Its link leads to pre-registration.
 */
public class LoginFragment extends BaseFragment {

    /**
     * The three inputs are bound in onCreateView, which runs before any click can reach
     * submitLogin.
     */
    private EditText userInput;
    private EditText passwordInput;
    private EditText posParentInput;
    /**
     * Kept as a field so both callbacks can dismiss it.
     */
    private ProgressDialog progressDialog;

    private void submitLogin() {
        // Like the change-password form, empty fields are refused before anything is sent.
        if (userInput.getText().length() == 0 || passwordInput.getText().length() == 0
                || posParentInput.getText().length() == 0) {
            // One message covers any empty field; text made only of spaces has a nonzero length
            // and passes.
            ToastUtils.showToast(activity, R.string.valid_pass);
            return;
        }
        // Indeterminate and cancelable: back closes the dialog, but the request goes on and its
        // callbacks still run.
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.loading), true, true);
        new ManagerApi(activity).login(userInput.getText().toString(), passwordInput.getText().toString(),
                posParentInput.getText().toString(), new Response.Listener<RestMember>() {
                    @Override
                    public void onResponse(RestMember response) {
                        progressDialog.dismiss();
                        // Data present means the login was accepted; otherwise the response's
                        // error message is shown.
                        if (response.getData() != null) {
                            // The member is saved, then the session is reloaded, and only then
                            // does MainActivity start.
                            response.getData().save(activity);
                            ApplicationIpos.getInstance().loadMemberSession();
                            startActivity(new Intent(activity, MainActivity.class));
                            // Finishing the host activity keeps back from returning to the login
                            // form.
                            activity.finish();
                        } else {
                            ToastUtils.showToast(activity, response.getError().getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Any Volley error, whatever its cause, shows the same network message.
                        ToastUtils.showToast(activity, R.string.error_network);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        userInput = (EditText) view.findViewById(R.id.login_user);
        passwordInput = (EditText) view.findViewById(R.id.login_password);
        posParentInput = (EditText) view.findViewById(R.id.login_pos_parent);
        view.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });
        // The cast requires that this fragment is hosted by LoginActivity.
        view.findViewById(R.id.register_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) activity).showPreRegisterFragment();
            }
        });
        return view;
    }
}
