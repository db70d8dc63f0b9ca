/*
 * Lets the signed-in member change their password. onCreateView finds the three password fields
 * and the submit button. onActivityCreated attaches the button to changePassword, which checks the
 * input locally before calling ManagerApi. The outcome is reported by toast, and a progress dialog
 * stays open from the request until either callback runs.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.util.ToastUtils;

public class ChangePasswordFragment extends BaseFragment {
    /**
     * Read in changePassword and cleared after a successful change, together with the other two
     * fields.
     */
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private View submitButton;

    /**
     * Assigned just before each request and dismissed by whichever callback runs, success or
     * error.
     */
    private ProgressDialog progressDialog;

    /**
     * Nothing is sent when a field is empty or the confirmation differs from the new password;
     * each case shows its own toast message.
     */
    private void changePassword() {
        ManagerApi managerApi = new ManagerApi(activity);

        String oldPass = oldPassword.getText().toString();
        String newPass = newPassword.getText().toString();
        String confirmPass = confirmPassword.getText().toString();

        // equals("") catches only zero-length text, so a field holding only spaces passes this
        // check.
        if (oldPass.equals("") || newPass.equals("") || confirmPass.equals("")) {
            ToastUtils.showToast(activity, R.string.valid_pass);
        } else if (!newPass.equals(confirmPass)) {
            ToastUtils.showToast(activity, R.string.valid_pass2);
        } else {
            // The last argument makes the dialog cancelable, so the user can close it before the
            // response arrives.
            progressDialog = ProgressDialog.show(activity, "",
                    activity.getString(R.string.loading), true, true);

            managerApi.changePassword(oldPass, newPass,
                    new Response.Listener<RestString>() {
                        @Override
                        public void onResponse(RestString response) {

                            // On success all three fields are cleared, then the stored member
                            // session is loaded and saved again.
                            if (response.hasData()) {
                                oldPassword.setText("");
                                newPassword.setText("");
                                confirmPassword.setText("");
                                MemberSession.load(activity).save(activity);
                                ToastUtils.showToast(activity, R.string.change_pass_succ);
                            } else {
                                // A response without data is treated as a refusal and shows the
                                // server's own error message.
                                ToastUtils.showToast(activity, response.getError().getMessage());
                            }
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport failure shows the generic network error string rather
                            // than any server message.
                            progressDialog.dismiss();
                            ToastUtils.showToast(activity, R.string.error_network);
                        }
                    }
            );

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pass;
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here because submitButton is only assigned in onCreateView,
        // which runs before this method.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        oldPassword = (EditText) view.findViewById(R.id.password_old);
        newPassword = (EditText) view.findViewById(R.id.password_new);
        confirmPassword = (EditText) view.findViewById(R.id.password_new2);
        submitButton = view.findViewById(R.id.submit_button);
        return view;
    }
}
