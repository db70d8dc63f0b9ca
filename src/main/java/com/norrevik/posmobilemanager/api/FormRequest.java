/*
 * Volley request that collects headers and form parameters in two maps before it is queued; Volley
 * reads them back through getHeaders and getParams when it builds the call. Both add methods turn
 * a value into text with toString, so ints and longs become their decimal form.
 */
package com.norrevik.posmobilemanager.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class FormRequest<T> extends Request<T> {
    /**
     * Volley encodes this map into the request body, so it only reaches the server for methods
     * that carry a body, such as POST.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();

    public FormRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return null;
    }

    @Override
    protected void deliverResponse(T response) {

    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, Object value) {
        if (value == null) {
            value = "";
        }
        headers.put(escape(key), escape(value.toString()));
    }

    public void addParam(String key, Object value) {
        if (value == null) {
            value = "";
        }
        params.put(escape(key), escape(value.toString()));
    }

    private String escape(String data) {
        return data
                .replace("&", "&")
                .replace("#", "#")
                ;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
