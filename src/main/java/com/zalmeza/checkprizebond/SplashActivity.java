/*
 * Launch screen that initializes mobile ads and fetches the FCM token in the background. On its
 * first creation in a process, a background thread fills the progress bar in 50 steps of 100 ms,
 * about five seconds. It then opens BondTypesActivity if the stored "isLogin" flag is true, else
 * MainActivity. The static isLoaded flag makes later creations route at once. onStop and onRestart
 * use isStopped so that a splash left mid-load routes only when the user returns.
 */
package com.zalmeza.checkprizebond;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * First screen of app
 *
 */
public class SplashActivity extends BaseActivity {

    ProgressBar mainLoader;
    /**
     * Advances by 2 per step, so 50 steps end at 100.
     */
    int progress = 0;
    /**
     * Static, so it outlives this activity for the rest of the process; set once the first loading
     * thread finishes.
     */
    static boolean isLoaded = false;
    /**
     * Volatile because onStop and onRestart write it on the main thread while the loading thread
     * reads it.
     */
    volatile boolean isStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        setContentView(R.layout.activity_splash);


        generateFcmToken();

        mainLoader = findViewById(R.id.pb_mainLoader);

        //Progress loading indicator
        if (isLoaded) {
            // Routing here happens without waiting, as after recreate() from onRestart.
            if (sharedPrefsHelper.get("isLogin", false)) {
                startActivity(new Intent(activity, BondTypesActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            Thread td = new Thread() {
                public void run() {
                    super.run();
                    mainLoader.setProgress(0);
                    for (int i = 0; i < 50; i++) {
                        try {
                            sleep(100);
                            progress = progress + 2;
                            mainLoader.setProgress(progress);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isLoaded = true;
                    // Left during the splash: onRestart goes on when the user comes back.
                    if (isStopped) {
                        return;
                    }
                    if (sharedPrefsHelper.get("isLogin", false)) {
                        startActivity(new Intent(activity, BondTypesActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                    mainLoader.setProgress(0);
                    finish();
                }
            };
            td.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isStopped = false;
        // Only a finished load recreates the screen, whose onCreate then routes at once. While
        // loading is still running, the thread routes by itself, since isStopped is false again.
        if (isLoaded) {
            recreate();
        }
    }

    //Generating FCM Token while splash screen
    @SuppressLint("LongLogTag")
    public void generateFcmToken() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the exception is logged and no token is stored; a success
                        // stores it under "fcm_token".
                        if (!task.isSuccessful()) {
                            Log.i("getInstanceId failed", String.valueOf(task.getException()));
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.i("msg", getString(R.string.msg_token_fmt, token));
                        sharedPrefsHelper.save("fcm_token", token);

                    }
                });
    }
}
