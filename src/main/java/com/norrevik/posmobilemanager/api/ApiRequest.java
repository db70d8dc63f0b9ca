package com.norrevik.posmobilemanager.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A FormRequest whose JSON answer is parsed with Gson into the given Rest class and handed to the
 * listener. An answer that does not parse goes to the error listener.
 */
public class ApiRequest<T> extends FormRequest<T> {
    /**
     * The Rest class that Gson fills from the answer body.
     */
    private final Class<T> type;
    private final Response.Listener<T> listener;

    /**
     * The callers pass null for headers: their values go in with addHeader and addParam.
     */
    public ApiRequest(int method, String url, Class<T> type, Map<String, String> headers,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the answer declares.
            String json = new String(response.data, StandardCharsets.UTF_8);
            T result = new Gson().fromJson(json, type);
            // Gson gives null for an empty body; this turns it into a ParseError rather than a
            // null success.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley delivers here on the main thread.
        listener.onResponse(response);
    }
}
