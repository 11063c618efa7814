/*
 * Base class for the app's screens: onCreate builds the shared helpers and makes the activity its
 * own ApiCallBack. Subclasses pass apiCallBack to their requests and override fetchDataCallback.
 * They must call super.onCreate before using any of these fields.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalmeza.checkprizebond.api.ApiCallBack;
import com.zalmeza.checkprizebond.api.CustomSnakeBar;
import com.zalmeza.checkprizebond.util.AdUtil;
import com.zalmeza.checkprizebond.util.CheckInternetConnection;
import com.zalmeza.checkprizebond.util.SharedPrefsHelper;

public class BaseActivity extends AppCompatActivity implements ApiCallBack {
    public Activity activity;
    public AppCompatActivity appCompatActivity;
    public CheckInternetConnection checkInternetConnection;
    public ApiCallBack apiCallBack;
    public CustomSnakeBar customSnakeBar;
    public SharedPrefsHelper sharedPrefsHelper;
    /**
     * Package-private, unlike the other helpers, so only classes in this package can use it.
     */
    AdUtil adUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appCompatActivity = this;
        checkInternetConnection = new CheckInternetConnection(activity);
        customSnakeBar = CustomSnakeBar.getCustomSnakeBarInstance(activity);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        apiCallBack = this;
        adUtil = new AdUtil(activity);
    }

    /**
     * An empty default, so subclasses that make no requests need not override it.
     */
    @Override
    public void fetchDataCallback(String status, String apiTag, String responseString) {


    }
}
