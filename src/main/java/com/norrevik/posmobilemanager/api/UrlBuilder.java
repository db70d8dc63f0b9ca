/*
 * Builds a GET URL by appending key=value pairs after a single ?, each pair followed by &.
 */
package com.norrevik.posmobilemanager.api;

import android.net.Uri;

public class UrlBuilder {

    private StringBuilder builder;

    public UrlBuilder(String s) {
        if (!s.endsWith("?")) {
            builder = new StringBuilder(s).append("?");
        } else {
            builder = new StringBuilder(s);
        }
    }

    public void addParam(String key, Object value) {
        // The value is trimmed, then percent-encoded by Uri.encode, so " a b" becomes a%20b; the
        // key is not encoded, and a null value throws NullPointerException.
        builder.append(escape(key) + "=" + Uri.encode(escape(value.toString().trim()))).append("&");
    }

    private String escape(String data) {
        return data
                .replace("&", "&")
                .replace("#", "#")
                ;
    }

    /**
     * With no params it returns the base URL unchanged.
     */
    @Override
    public String toString() {
        // drops the trailing '&' or '?'
        return builder.toString().substring(0, builder.length() - 1);
    }
}
