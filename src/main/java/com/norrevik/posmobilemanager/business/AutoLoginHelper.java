/*
 * Renews the saved login in the background: it loads the stored member session and, unless its
 * token is empty, sends the username, token and POS parent to renewToken. When the server answers
 * with session data, that data is saved through the given context. A failed request changes
 * nothing.
 */
package com.norrevik.posmobilemanager.business;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.rest.RestMember;
import com.norrevik.posmobilemanager.util.DebugLog;

public class AutoLoginHelper {

    private  static String logTag = AutoLoginHelper.class.getSimpleName();

    public static void renewLogin(final Context context) {
        MemberSession memberSession = MemberSession.load(context);
        String userName = memberSession.getUsername();
        String token = memberSession.getToken();
        // An empty token only logs a message and skips the network call entirely.
        if ("".equals(token) && token != null) {
            DebugLog.logDebug(AutoLoginHelper.logTag, "No password ");
        } else {
            DebugLog.logDebug(logTag, "havepass");
            new ManagerApi(context).renewToken(userName, token, memberSession.getPosParent(),
                    new Response.Listener<RestMember>() {
                        @Override
                        public void onResponse(RestMember response) {

                            // Response data can be null, so saving is guarded; when there is no
                            // data, save is never called and the stored session is left as it was.
                            DebugLog.logDebug(logTag, "Login Auto Renew " + response);
                            if (response.getData() != null) {
                                response.getData().save(context);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // errors are ignored
                        }
                    });
        }
    }
}
