/*
 * Lets the user pick a bond type and enter a single bond number, a range or a list, then posts it
 * to the "save_userBonds" API. Bond types come from the cached "bonds" preference, or from a
 * "bonds_types" request when nothing is cached. The radio group controls which of the three input
 * layouts is shown. At click time the button reads the checked radio button, checks the input
 * length and calls saveBond with the matching format number. Replies from both requests arrive in
 * fetchDataCallback, which either fills the spinner or, after a save, opens BondTypesActivity.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalmeza.checkprizebond.api.ApiManager;
import com.zalmeza.checkprizebond.bean.BondBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBondActivity extends BaseActivity {
    /**
     * Hides BaseActivity's field of the same name. super.onCreate sets the base field and onCreate
     * sets this one, both to this activity.
     */
    Activity activity;
    Button btnchkbond;
    EditText etbondnum, etfrom, etto, etlist;
    /**
     * Used as a spinner position, not as a money value. It comes from the "bondDenomi" intent
     * extra, and a missing extra gives 0, the first entry.
     */
    int bondDenomi;
    /**
     * The click handler fills these before it calls saveBond(1) or saveBond(3), which read them.
     */
    String etext, elist;

    LinearLayout laysingle, layrange, layseparate;
    RadioGroup radiogp;
    Spinner bonddem;
    ArrayList<String> spinnerList;
    /**
     * Kept parallel to spinnerList: entry i here backs the name shown at spinner position i.
     */
    ArrayList<BondBean> bondtype;
    BondBean bondBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bond);
        activity = this;
        ActionBar actionBar = getSupportActionBar();
        // The colour resource is read as text and parsed, so it must be in a form Color.parseColor
        // accepts, such as #RRGGBB.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.color.app_green))));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        AdView adview = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("EF598AC0391F38B326B882F4426ACE10").build();
        adview.loadAd(adRequest);
        // full-screen ad on every sixth opening
        int ad_count = sharedPrefsHelper.get("ad_count", 0);
        // Worked example: a stored 5 loads the full-screen ad and stores 0, while a stored 2
        // stores 3.
        if (ad_count >= 5) {
            adUtil.loadFullscrAd();
            ad_count = 0;
        } else {
            ad_count++;
        }

        // The counter is saved after both branches, so it carries over between openings.
        sharedPrefsHelper.save("ad_count", ad_count);
        bondDenomi = getIntent().getIntExtra("bondDenomi", 0);

        System.out.println("--searchBean" + bondDenomi);

        radiogp = findViewById(R.id.rdbtnformat);
        laysingle = findViewById(R.id.laySinglebond);
        layrange = findViewById(R.id.layRangebond);
        layseparate = findViewById(R.id.laySeparatebond);
        bonddem = findViewById(R.id.spinnerBondType);
        spinnerList = new ArrayList<String>();
        bondtype = new ArrayList<BondBean>();

        btnchkbond = findViewById(R.id.btnchkbond);

        radiogp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rdbtnsingle) {
                    laysingle.setVisibility(View.VISIBLE);
                    layrange.setVisibility(View.GONE);
                    layseparate.setVisibility(View.GONE);
                } else if (checkedId == R.id.rdbtnrange) {
                    laysingle.setVisibility(View.GONE);
                    layrange.setVisibility(View.VISIBLE);
                    layseparate.setVisibility(View.GONE);
                } else {
                    laysingle.setVisibility(View.GONE);
                    layrange.setVisibility(View.GONE);
                    layseparate.setVisibility(View.VISIBLE);

                }

            }
        });

        // Both this cached path and the "bonds_types" callback fill spinnerList and bondtype
        // together in the same order. This keeps spinner position i pointing at bondtype.get(i),
        // which saveBond relies on.
        if (sharedPrefsHelper.has("bonds")) {
            try {
                // The preference holds the raw "bonds_types" reply, so it is parsed exactly like
                // the callback's response.
                JSONObject jsonObjectMain = new JSONObject(sharedPrefsHelper.get("bonds").toString());
                JSONArray jsonArray = jsonObjectMain.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String ID = jsonObj.getString("id");
                    String Bond_Type = jsonObj.getString("bond_denomination");
                    String Bond_Name = jsonObj.getString("bond_name");
                    bondBean = new BondBean(ID, Bond_Type, Bond_Name);
                    spinnerList.add(bondBean.getBond_Name());
                    bondtype.add(bondBean);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            bonddem.setAdapter(dataAdapter);
            bonddem.setSelection(bondDenomi);
        } else {
            // Until this reply arrives the spinner has no items, and saveBond's position guard
            // refuses to send.
            new ApiManager("bonds_types", "get", null, apiCallBack, activity).loadURL();
        }
        btnchkbond.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                System.out.println("spinner item" + bonddem.getSelectedItem());


                // The checked button is read again on each click rather than taken from the radio
                // listener.
                if (radiogp.getCheckedRadioButtonId() == R.id.rdbtnsingle) {

                    etbondnum = findViewById(R.id.etBondNum);
                    // Only length is checked: "12345" is rejected, and any text of six or more
                    // characters passes.
                    if (etbondnum.getText().toString().length() < 6) {
                        Toast.makeText(activity, "Bond number must contain six (6) digits.", Toast.LENGTH_SHORT).show();
                    } else {
                        etext = etbondnum.getText().toString();

                        saveBond(1);
                    }
                } else if (radiogp.getCheckedRadioButtonId() == R.id.rdbtnrange) {

                    etfrom = findViewById(R.id.etFromNum);
                    etto = findViewById(R.id.etToNum);

                    // If either end is shorter than six characters, the whole range is rejected
                    // with one message.
                    if (etfrom.getText().toString().length() < 6 || etto.getText().toString().length() < 6) {
                        Toast.makeText(activity, "Bond numbers must contain six (6) digits.", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("from and to item" + etfrom.getText().toString() + etto.getText().toString());
                        saveBond(2);
                    }
                } else {
                    // The list text goes to saveBond as typed, with no length check.
                    etlist = findViewById(R.id.etBondList);
                    elist = etlist.getText().toString();
                    saveBond(3);
                }

            }
        });
    }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    if (sharedPrefsHelper.get("isLogin", false)) {
        getMenuInflater().inflate(R.menu.main, menu);
    } else {
        getMenuInflater().inflate(R.menu.bond_search, menu);
    }
    return true;


}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    final int id = item.getItemId();

    switch (id) {
        case R.id.action_about:
            Intent aboutIntent = new Intent(activity, AboutActivity.class);
            startActivity(aboutIntent);
            return true;

        case R.id.action_logout:
            // alert dialog for confirmation
            AlertDialog.Builder confirmAlert = new AlertDialog.Builder(activity);
            confirmAlert.setMessage("Are you sure you wnat to Logout?");
            confirmAlert.setCancelable(true);
            confirmAlert.setPositiveButton("Confirm",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            // CLEAR_TOP brings an existing MainActivity forward and closes the
                            // activities above it in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            sharedPrefsHelper.save("isLogin", false);
                            sharedPrefsHelper.clearAllData();
                            startActivity(intent);
                            AddBondActivity.this.finish();
                            dialog.cancel();

                        }
                    });
            confirmAlert.setNegativeButton("Cancle",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            confirmAlert.create().show();
            return true;

        // Home closes this screen and then falls through to the superclass handler, whose result
        // is returned.
        case android.R.id.home:
            finish();
            break;
        default:
            break;
    }

    return super.onOptionsItemSelected(item);
}


/**
 * num selects the format: 1 single, 2 range, 3 list; any other value sends nothing. Every request
 * posts the same five keys to "save_userBonds", with unused ones as empty strings. Single and list
 * both use type "bonds" and differ only in the text sent. A logged-in user is required, and
 * nothing is sent while the bondtype list is empty.
 */
public void saveBond(int num) {
    // An empty spinner (types not loaded yet, or their fetch failed) has no position to index.
    if (bonddem.getSelectedItemPosition() < 0) {
        Toast.makeText(activity, "Bond types are not loaded yet.", Toast.LENGTH_SHORT).show();
        return;
    }
    // The three checks are separate ifs, but num can match only one of them.
    if (num == 1) {
        RequestParams params = new RequestParams();
        params.put("user_id", sharedPrefsHelper.getLoginUser().getId());
        params.put("type", "bonds");
        // The spinner position indexes bondtype because both lists are filled in the same order.
        // The denomination is sent, not the id or the name.
        params.put("bond_type", bondtype.get(bonddem.getSelectedItemPosition()).getBond_Denomination());
        params.put("bonds", etext);
        params.put("range_from", "");
        params.put("range_to", "");
        new ApiManager("save_userBonds", "post", params, apiCallBack, activity).loadURL();
    }

    if (num == 2) {
        RequestParams params = new RequestParams();
        params.put("user_id", sharedPrefsHelper.getLoginUser().getId());
        params.put("type", "range");
        params.put("bond_type", bondtype.get(bonddem.getSelectedItemPosition()).getBond_Denomination());
        params.put("bonds", "");
        // etfrom and etto are assigned only in the click handler's range branch, so format 2 must
        // be reached through that branch.
        params.put("range_from", etfrom.getText().toString());
        params.put("range_to", etto.getText().toString());
        new ApiManager("save_userBonds", "post", params, apiCallBack, activity).loadURL();
    }

    if (num == 3) {
        RequestParams params = new RequestParams();
        params.put("user_id", sharedPrefsHelper.getLoginUser().getId());
        params.put("type", "bonds");
        params.put("bond_type", bondtype.get(bonddem.getSelectedItemPosition()).getBond_Denomination());
        params.put("bonds", elist);
        params.put("range_from", "");
        params.put("range_to", "");
        new ApiManager("save_userBonds", "post", params, apiCallBack, activity).loadURL();
    }
}

@Override
public void fetchDataCallback(String status, String apiTag, String responseString) {
    // BaseActivity's version does nothing, so all reply handling happens here.
    super.fetchDataCallback(status, apiTag, responseString);
    try {
        if (apiTag.equalsIgnoreCase("bonds_types")) {
            JSONObject jsonObjectMain = new JSONObject(responseString);
            JSONArray jsonArray = jsonObjectMain.getJSONArray("data");
            // The reply is cached once "data" is found but before its entries are parsed, so later
            // openings take the cached path in onCreate.
            sharedPrefsHelper.save("bonds", responseString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String ID = jsonObj.getString("id");
                String Bond_Type = jsonObj.getString("bond_denomination");
                String Bond_Name = jsonObj.getString("bond_name");
                bondBean = new BondBean(ID, Bond_Type, Bond_Name);
                spinnerList.add(bondBean.getBond_Name());
                bondtype.add(bondBean);

            }
            // The adapter wraps spinnerList, so the spinner shows the names just added in
            // bondtype's order.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            bonddem.setAdapter(dataAdapter);
            bonddem.setSelection(bondDenomi);
        }
        if (apiTag.equalsIgnoreCase("save_userBonds")) {
            JSONObject jsonObjectMain = new JSONObject(responseString);
            // Any status other than "error" counts as saved. A missing "status" key throws and is
            // caught below, which reports the bond as not saved.
            if (!jsonObjectMain.getString("status").equalsIgnoreCase("error")) {
                Toast.makeText(activity, "Bond Saved", Toast.LENGTH_LONG).show();
                // With CLEAR_TOP, an existing BondTypesActivity in the task is brought forward and
                // the activities above it, this one included, are closed.
                Intent saveToMyBond = new Intent(activity, BondTypesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(saveToMyBond);
            } else {
                Toast.makeText(activity, "Bond Not Saved", Toast.LENGTH_LONG).show();
            }

        }
    } catch (Exception e) {
        // A failure is logged; an unreadable save reply also tells the user nothing was saved.
        e.printStackTrace();
        // Failures while loading bond types only print a stack trace; only a failed save shows a
        // message.
        if (apiTag.equalsIgnoreCase("save_userBonds")) {
            Toast.makeText(activity, "Bond Not Saved", Toast.LENGTH_LONG).show();
        }
    }


}
}
