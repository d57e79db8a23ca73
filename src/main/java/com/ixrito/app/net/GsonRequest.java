/*
 * A Volley Request that turns a response body into a T with Gson and hands it to a Listener. The
 * body is decoded with the charset named in the response headers, then parsed against a generic
 * Type if the Type constructor was used, otherwise against the class clazz. Encoding and JSON
 * syntax failures are logged and become a Volley ParseError, which goes to the error listener.
 * getParams supplies the optional form params, and the headers field overrides Volley's default
 * headers only when it is non-null.
 */
package com.ixrito.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import timber.log.Timber;

public class GsonRequest<T> extends Request<T> {
    public Gson mGson = new Gson();
    public Type type;
    public Class<T> clazz;
    public Map<String, String> params;
    public Map<String, String> headers;
    public Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        // Replaces the Gson instance created by the field initializer with a new default one.
        mGson = new Gson();
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
        this.headers = null;
        mGson = new Gson();
    }

    public GsonRequest(int method, String url, Type type, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
        mGson = new Gson();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Returns null unless the constructor that takes params was used.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // No constructor assigns a non-null map to headers, so unless a caller sets the public
        // field, Volley's default headers are used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public void deliverResponse(T response) {
        // listener must be non-null, or delivery throws a NullPointerException.
        listener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // type takes precedence over clazz, and only this path trims surrounding whitespace
            // from the body before parsing.
            if (type != null) {
                json = json.trim();
                // Cache metadata is derived from the response headers so that Volley can store and
                // reuse the entry.
                return Response.success(mGson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.success(mGson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Timber.e(e);
            return Response.error(new ParseError(e));
        }
    }
}
