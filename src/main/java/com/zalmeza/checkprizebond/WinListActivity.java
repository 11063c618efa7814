/*
 * Shows a list of winning bonds that arrives as a JSON string under the "test" extra. The string
 * is parsed back into BondWinBean objects with Gson and handed to BondWinAdapter for the ListView.
 * While creating the screen it also colours the action bar, enables the up button and loads a
 * banner ad. It also advances a stored counter that shows a full-screen ad on every sixth opening.
 * The up button returns to the previous screen through onBackPressed.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmeza.checkprizebond.adapter.BondWinAdapter;
import com.zalmeza.checkprizebond.bean.BondWinBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WinListActivity extends BaseActivity {

    Activity activity;
    public static String noOfEntries = "";
    ListView lvWinBonds;
    /**
     * Intent extra key for the bond amount, read in onCreate.
     */
    public static final String BOND_AMOUNT = "bond_amount";
    public static ArrayList<BondWinBean> bondWinBeansList;
    TextView tvNoOfEnties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_list);
        ActionBar actionBar = getSupportActionBar();
        // The colour resource is read as text and parsed back into a colour, so it must hold a
        // form Color.parseColor accepts, such as "#RRGGBB".
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.color.app_green))));

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        AdView mAdView = findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("EF598AC0391F38B326B882F4426ACE10").build();
        mAdView.loadAd(adRequest);

       // Counter example: a stored 4 becomes 5 with no ad. The next opening reads 5, shows the
       // full-screen ad and stores 0, so starting from the default 0 the ad appears on the sixth
       // opening and every sixth after.
       int adCount= sharedPrefsHelper.get("ad_count",0);
      if(adCount>=5) {
          adUtil.loadFullscrAd();
          adCount=0;

      }else{
          adCount=adCount+1;
      }
          sharedPrefsHelper.save("ad_count", adCount);


        String amount = getIntent().getStringExtra(BOND_AMOUNT);
        activity = WinListActivity.this;
        lvWinBonds = findViewById(R.id.lvWinBonds);
        // The list travels as one JSON string because the bundle holds no typed list of beans.
        Bundle extras = getIntent().getExtras();// here is your arraylist
        if(extras != null) {
            // An anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds BondWinBean objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<BondWinBean>>(){}.getType();
            // The sender stores the JSON with putSerializable; a String is Serializable, so
            // getString returns it unchanged.
            ArrayList<BondWinBean> bondWinBeanArrayList = new Gson().fromJson(extras.getString("test"),listType);
            System.out.println("---size "+bondWinBeanArrayList.size());

            // The title comes from the first entry. A search opens this screen only when
            // total_records is above 1.
            getSupportActionBar().setTitle("Rs: " + bondWinBeanArrayList.get(0).getPrizeAmount());
            if(bondWinBeanArrayList != null) {

                BondWinAdapter adapter = new BondWinAdapter(activity, bondWinBeanArrayList);
                lvWinBonds.setAdapter(adapter);
            }else{
                Toast.makeText(activity,"Something went wrong please try again",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        switch (menuItemId) {
            // android.R.id.home is the up arrow enabled in onCreate.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
