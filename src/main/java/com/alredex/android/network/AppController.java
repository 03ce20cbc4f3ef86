package com.alredex.android.network;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

/**
 * The Application: starts Firebase and holds the one Volley request queue.
 */
public class AppController extends Application {
    /**
     * When this JVM system property is set (e.g. http://127.0.0.1:8080), each request's scheme and
     * host are replaced by it, path and query kept.
     */
    public static final String SERVER_PROPERTY = "alredex.server";
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (server == null) {
                        return originalUrl;
                    }
                    int path = originalUrl.indexOf('/', originalUrl.indexOf("://") + 3);
                    return server + (path < 0 ? "" : originalUrl.substring(path));
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
