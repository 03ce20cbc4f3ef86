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
    IResult mResultCallback;
    Context mContext;

    public VolleyService(IResult resultCallback, Context context) {
        this.mResultCallback = resultCallback;
        this.mContext = context;
    }

    public void jsonrequestApi(int method, String url, JSONObject body, final String requestType) {
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(method, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mResultCallback.notifySuccess(requestType, response);
                    }
                }, errorListener(requestType)));
    }

    public void jsonarrayrequestApi(int method, String url, JSONArray body, final String requestType) {
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(method, url, body,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mResultCallback.notifySuccess(requestType, response);
                    }
                }, errorListener(requestType)));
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
