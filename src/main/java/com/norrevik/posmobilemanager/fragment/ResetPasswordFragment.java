/*
 * Collects a private code, user name, password and POS parent value, adds the member id and phone
 * number kept in appSettings, and submits them through ManagerApi.register. onCreateView finds the
 * inputs. onActivityCreated attaches a filter that keeps space characters out of the POS parent
 * field and wires the submit button to submitRegister. The progress dialog opens before validation
 * and is dismissed on every outcome. Only a response carrying the expected data value sends the
 * LoginActivity back to its login fragment.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.LoginActivity;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.ToastUtils;

public class ResetPasswordFragment extends PageHeaderFragment {

	private EditText privateCodeInput;
	private EditText userInput;
	private EditText passwordInput;
	private TextView submitButton;
	private ProgressDialog progressDialog;
	private EditText posParentInput;

	/**
	 * Passwords shorter than this are refused before any request, e.g. four characters fail and
	 * five pass.
	 */
	private static int minPasswordLength = 5;

	private void submitRegister() {
		String memberId = appSettings.getMemberId();
		String phoneNumber = appSettings.getPhoneNumber();
		String privateCode = privateCodeInput.getText().toString();
		String user = userInput.getText().toString();
		String password = passwordInput.getText().toString();
		String posParent = posParentInput.getText().toString();

		// Shown before the length check, so the short-password branch must dismiss it itself; the
		// final true, true make it indeterminate and cancelable.
		progressDialog = ProgressDialog.show(activity, "", getString(R.string.loading), true, true);
		if (password.length() < minPasswordLength) {
			ToastUtils.showToast(activity, getResources().getString(R.string.password_lengh_not_enough));
			progressDialog.dismiss();
		} else {
			ManagerApi managerApi = new ManagerApi(activity);
			managerApi.register(memberId, privateCode, user, posParent, password, phoneNumber,
					new Response.Listener<RestString>() {
						@Override
						public void onResponse(RestString response) {
							if (response.hasData()) {
								DebugLog.logDebug(tag, response.getData());
								progressDialog.dismiss();
								// Only the data value "1" returns to the login form; other
								// values just close the dialog.
								if ("1".equals(response.getData())) {
									getLoginActivity().showLoginFragment();
								}
							} else {
								// The server answered without data, so its own error message is
								// shown rather than the network error.
								ToastUtils.showToast(activity, response.getError().getMessage());
							}
							progressDialog.dismiss();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.showToast(activity, R.string.error_network);
							progressDialog.dismiss();
						}
					});
		}

	}

	private LoginActivity getLoginActivity() {
		// The cast holds only when LoginActivity hosts this fragment; any other host makes it
		// throw ClassCastException.
		return (LoginActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		privateCodeInput = (EditText) result.findViewById(R.id.login_private_code);
		userInput = (EditText) result.findViewById(R.id.login_user);
		passwordInput = (EditText) result.findViewById(R.id.login_password);
		posParentInput = (EditText) result.findViewById(R.id.login_pos_parent);
		submitButton = (TextView) result.findViewById(R.id.submit_button);
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		InputFilter filter = new InputFilter() { 
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
				// Any Unicode space separator in the inserted text makes the filter return an
				// empty string, which drops the whole insertion, e.g. pasting "ab c" adds nothing
				// rather than "abc". Returning null keeps the text as typed.
				for (int i = start; i < end; i++) { 
					if (Character.isSpaceChar(source.charAt(i))) { 
						return ""; 
					} 
				} 
				return null; 
			} 
		}; 
		posParentInput.setFilters(new InputFilter[]{filter});
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRegister();
			}
		});
	}
}
