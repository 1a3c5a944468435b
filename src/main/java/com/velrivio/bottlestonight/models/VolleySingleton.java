/*
 * Shares one Volley setup across the app: a request queue with a disk cache, an image loader
 * backed by ImageCache, and the API base URL read from resources. The first getInstance call
 * builds all of this from the Context returned by BottlesTonight.getContext(). The get, put, post
 * and delete helpers each wrap a JsonObjectRequest whose URL is the base URL plus the path, and
 * whose Authorization header comes from CredentialStore. Each request is then added to the shared
 * queue, and results reach the caller only through the given listeners.
 */
package com.velrivio.bottlestonight.models;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.helpers.ImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleySingleton {
    /**
     * Folder for the queue's whole disk cache, holding cacheable API responses as well as images.
     */
    private static final String DEFAULT_CACHE_DIR = "photos";
    private static VolleySingleton mInstance = null;
    /**
     * Read on every request for the login state and the token.
     */
    CredentialStore credentialStore;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private ImageCache mImageCache;
    private String mBaseUrl;

    private VolleySingleton() {
        Context context = BottlesTonight.getContext();
        mBaseUrl = context.getResources().getString(R.string.api_base_url);
        mRequestQueue = VolleySingleton.newRequestQueue(context);
        mImageCache = new ImageCache();
        // Image requests use the same queue and disk cache as API calls.
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
        credentialStore = CredentialStore.getInstance();
    }

    public static VolleySingleton getInstance() {
        // not thread safe
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes. DiskBasedCache removes entries to stay under this
     * limit.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;

    /**
     * Joins with a single slash, so base "…/api" and path "bookings" give "…/api/bookings". A path
     * that starts with "/" yields a double slash.
     */
    private String contructUrl(String path) {
        return mBaseUrl + "/" + path;
    }

    public void get(String path, JSONObject object, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, contructUrl(path), object, response, error) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders when it performs the request. The login state and token
                // are therefore read at send time, not when the request is queued. When logged
                // out, Authorization is set to an empty string rather than left out.
                if (credentialStore.isLoggedIn()) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The token sits inside double quotes, e.g. Token token="abc123".
                    headers.put("Authorization", "Token token=\"" + credentialStore.getAuthToken() + "\"");
                    return headers;
                } else {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "");
                    return headers;
                }
            }
        };
        // 25 s first timeout and one retry. With multiplier 1, Volley adds the current timeout to
        // itself, so the retry waits up to 50 s.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(25000, 1, 1f);
        jsObjRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(jsObjRequest);
    }

    public void put(String path, JSONObject object, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.PUT, contructUrl(path), object, response, error) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                if (credentialStore.isLoggedIn()) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Token token=\"" + credentialStore.getAuthToken() + "\"");
                    return headers;
                } else {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "");
                    return headers;
                }
            }
        };
        // PUT and DELETE set no retry policy, so they keep the request's default one.
        mRequestQueue.add(jsObjRequest);
    }

    public void post(String path, JSONObject object, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, contructUrl(path), object, response, error) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                if (credentialStore.isLoggedIn()) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Token token=\"" + credentialStore.getAuthToken() + "\"");
                    return headers;
                } else {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "");
                    return headers;
                }
            }
        };
        // Same 25 s timeout and single retry as get, so a timed-out POST is sent once more.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(25000, 1, 1f);
        jsObjRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(jsObjRequest);
    }

    public void delete(String path, JSONObject object, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.DELETE, contructUrl(path), object, response, error) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                if (credentialStore.isLoggedIn()) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Token token=\"" + credentialStore.getAuthToken() + "\"");
                    return headers;
                } else {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "");
                    return headers;
                }
            }
        };
        mRequestQueue.add(jsObjRequest);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    private static RequestQueue newRequestQueue(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, in which case the
        // internal cache dir is used instead.
        File rootCache = context.getExternalCacheDir();
        if (rootCache == null) {
            Log.w("Can't find External Cache Dir", "switching to application specific cache directory");
            rootCache = context.getCacheDir();
        }

        File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);
        // mkdirs returns false when the folder already exists. The result is not checked, and
        // DiskBasedCache also creates its folder when it initializes.
        cacheDir.mkdirs();
        HttpStack stack = new HurlStack();
        Network network = new BasicNetwork(stack);

        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        RequestQueue queue = new RequestQueue(diskBasedCache, network);
        // Starts the cache and network dispatcher threads. Without this call, added requests would
        // never be processed.
        queue.start();
        return queue;
    }
}
