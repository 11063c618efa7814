/*
 * Lists the saved bonds of one denomination from the static userBondBeans list, which callers fill
 * before starting it. The list uses a SavedBondAdapter that also receives sharedPrefsHelper. The
 * screen shows a banner ad, counts toward the full-screen ad as MainActivity does, and titles the
 * bar with the first bond's type. The list view and adapter are static so other code can reach
 * them, and onDestroy clears them only when they belong to this instance.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.zalmeza.checkprizebond.adapter.SavedBondAdapter;
import com.zalmeza.checkprizebond.bean.BondWinBean;
import com.zalmeza.checkprizebond.bean.UserBondBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Activity which contains List Of Saved Bond
 */

public class UserBondActivity extends BaseActivity {
    public static SavedBondAdapter adapter;
    public static ArrayList<BondWinBean> bondWinBeansList;
    public static ListView lvWinBonds;
    /**
     * Shared across screens; an empty list makes onCreate close the activity before any view is
     * looked up.
     */
    public static ArrayList<UserBondBean> userBondBeans= new ArrayList<>();
    Button btncheckBond;
    int position;
    public static String noOfEntries = "";
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bond);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.color.app_green))));
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);


        //Adding ads
        AdView mAdView = findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("EF598AC0391F38B326B882F4426ACE10").build();
        mAdView.loadAd(adRequest);

        int adCount = sharedPrefsHelper.get("ad_count", 0);
        // Uses the same "ad_count" key as MainActivity, so launches of both screens add up toward
        // the full-screen ad shown when the count reaches 5.
        if (adCount >= 5) {
            adUtil.loadFullscrAd();
            sharedPrefsHelper.save("ad_count", 0);
        } else {
            sharedPrefsHelper.save("ad_count", adCount + 1);
        }

        position = getIntent().getIntExtra("position", 0);
        // Empty when the process was restarted here; the grid below reloads the saved bonds.
        if (userBondBeans.isEmpty()) {
            finish();
            return;
        }
        // Only the first entry's type is used; a bond_type of "100" gives the title "Rs: 100".
        String bond=userBondBeans.get(0).bond_type;

        //Adding title of bondactivity bond type
        getSupportActionBar().setTitle("Rs: "+bond);

        activity=this;

        //ListView for Bond
        lvWinBonds = findViewById(R.id.lvWinBonds);
        btncheckBond = findViewById(R.id.btncheckbonds);


        if (userBondBeans != null) {
            adapter = new SavedBondAdapter(activity, userBondBeans,sharedPrefsHelper);
            lvWinBonds.setAdapter(adapter);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button behaves like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list view and adapter let go of this screen, unless a newer one holds them.
        if (lvWinBonds != null && lvWinBonds.getContext() == this) {
            lvWinBonds = null;
            adapter = null;
        }
    }

}
