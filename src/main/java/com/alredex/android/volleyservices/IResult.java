/*
 * A callback pair that delivers a request's result or error, tagged by request type.
 */
package com.alredex.android.volleyservices;

import com.android.volley.VolleyError;

public interface IResult{
    public void notifySuccess(String requestType,Object response);
    public void notifyError(String requestType,VolleyError error);
}
