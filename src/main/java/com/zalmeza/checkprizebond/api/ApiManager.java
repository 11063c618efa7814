package com.zalmeza.checkprizebond.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zalmeza.checkprizebond.R;
import com.zalmeza.checkprizebond.util.CheckInternetConnection;

import cz.msebera.android.httpclient.Header;

/**
 * Sends one request to the backend at R.string.api_base_url + apiName: a GET for "get", a form
 * POST of params for "post". The reply body reaches callBack on the main thread. Without a
 * connection, or when the request fails, the user is told and callBack is not called.
 */
public class ApiManager {
    // Shows a progress dialog while a request runs.
    public static boolean shouldShowPD = true;

    String apiName;
    String method;
    RequestParams params;
    ApiCallBack callBack;
    Activity activity;
    ProgressDialog progressDialog;

    public ApiManager(String apiName, String method, RequestParams params, ApiCallBack callBack, Activity activity) {
        this.apiName = apiName;
        this.method = method;
        this.params = params;
        this.callBack = callBack;
        this.activity = activity;
    }

    public void loadURL() {
        if (!new CheckInternetConnection(activity).isConnected()) {
            CustomSnakeBar.getCustomSnakeBarInstance(activity).showSnakeBar("No internet connection.");
            return;
        }
        if (shouldShowPD) {
            progressDialog = ProgressDialog.show(activity, null, "Please wait...", true);
        }
        String url = activity.getString(R.string.api_base_url) + apiName;
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                callBack.fetchDataCallback(String.valueOf(statusCode), apiName, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                CustomSnakeBar.getCustomSnakeBarInstance(activity)
                        .showSnakeBar("Could not reach the server. Please try again.");
            }
        };
        // A client per request: loopj shares one HttpContext among a client's requests.
        AsyncHttpClient client = new AsyncHttpClient();
        if (method.equalsIgnoreCase("post")) {
            client.post(url, params, handler);
        } else {
            client.get(url, params, handler);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
