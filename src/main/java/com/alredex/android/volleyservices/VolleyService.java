/*
 * Wraps Volley's object and array requests so that one callback object hears every outcome, told
 * apart by a tag the caller picks. Both request methods build their listeners through the same two
 * factories, so success and error are routed the same way whatever the body's JSON shape. The
 * callback is fixed in the constructor and shared by every request this instance queues.
 */
package com.alredex.android.volleyservices;

import android.content.Context;

import com.alredex.android.network.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends JSON requests through AppController's queue. The answer goes to notifySuccess, a failure
 * to notifyError, each with the requestType the caller gave.
 */
public class VolleyService {
    /**
     * Set once in the constructor and read only when a listener fires, so each request queued by
     * this instance reports to the same object.
     */
    IResult mResultCallback;
    Context mContext;

    public VolleyService(IResult resultCallback, Context context) {
        this.mResultCallback = resultCallback;
        this.mContext = context;
    }

    public void jsonrequestApi(int method, String url, JSONObject body, String requestType) {
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(method, url, body,
                this.<JSONObject>successListener(requestType), errorListener(requestType)));
    }

    public void jsonarrayrequestApi(int method, String url, JSONArray body, String requestType) {
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(method, url, body,
                this.<JSONArray>successListener(requestType), errorListener(requestType)));
    }

    /**
     * Generic so that one factory serves both request kinds: T is JSONObject in jsonrequestApi and
     * JSONArray in jsonarrayrequestApi. Capturing requestType in each listener lets it report its
     * own tag even while several requests are in flight.
     */
    private <T> Response.Listener<T> successListener(final String requestType) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                mResultCallback.notifySuccess(requestType, response);
            }
        };
    }

    private Response.ErrorListener errorListener(final String requestType) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mResultCallback.notifyError(requestType, error);
            }
        };
    }
}
