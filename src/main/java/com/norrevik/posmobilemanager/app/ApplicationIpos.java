/*
 * The application object. It publishes itself as a static instance and, on startup, creates the
 * analytics, image loader, data and session stores and the member session. It also owns one Volley
 * request queue, created on first use, through which requests are tagged, given the shared retry
 * policy and queued.
 */
package com.norrevik.posmobilemanager.app;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.norrevik.posmobilemanager.api.BaseApi;
import com.norrevik.posmobilemanager.business.DataStore;
import com.norrevik.posmobilemanager.business.ImageLoader;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DebugLog;

public class ApplicationIpos extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static ApplicationIpos instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private SessionStore sessionStore;
    private DataStore dataStore;
    private MemberSession memberSession;

    public static synchronized ApplicationIpos getInstance() {
        return instance;
    }

    private void initComponents() {
        Analytics.initAnalytics(this);
        imageLoader = new ImageLoader(this);
        dataStore = new DataStore(this);
        sessionStore = new SessionStore(this);
        // The member session is loaded after the stores are built, and it can be loaded again
        // later to replace the cached copy.
        loadMemberSession();
        CurrencyFormatter.initFormatters();
    }

    public void loadMemberSession() {
        memberSession = MemberSession.load(this);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? "VolleyPatternsFooD" : tag);
        // Every queued request gets the shared retry policy, which replaces any policy set on it
        // before.
        req.setRetryPolicy(BaseApi.createRetryPolicy());

        DebugLog.logDebug(
                "App.addToRequestQueue() tag " + tag,
                "url restful " + req.getUrl());
        getRequestQueue().add(req);
    }

    public void cancelRequest(Object object) {
        DebugLog.logDebug("Cancel Request", "destroy request " + object);
        // If no request has been queued yet, there is no queue and nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(object);
        }
    }

    public MemberSession getMemberSession() {
        return memberSession;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built lazily on the application context, so all requests share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            VolleyLog.DEBUG = false;
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        b.a.a.a.c.a(this, new com.b.a.a_2());
        instance = this;
        DebugLog.logInfo("APP", "ON APP");
        // Components are set up only after instance is assigned, so code they run can already call
        // getInstance.
        initComponents();
        DebugLog.logDebug("APP", "ON APP Width/height ");
    }
}
