package com.zalmeza.checkprizebond.util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen (interstitial) ad, which the screens load on every sixth opening; it shows once
 * loaded.
 */
public class AdUtil {
    // AdMob's published test unit for interstitials
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private final InterstitialAd interstitialAd;

    public AdUtil(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    public void loadFullscrAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
