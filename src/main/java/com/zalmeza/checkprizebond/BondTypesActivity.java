/*
 * Shows the bond denominations in a grid with a count of the user's saved bonds for each one.
 * onCreate builds the list from the cached "bonds" JSON or requests "bonds_types", and once the
 * types exist a logged-in user's saved bonds are requested through getuserBonds. The
 * "get_savedBonds" response is grouped onto each BondBean by matching bond_type to its
 * denomination, and the adapter is then rebuilt. Tapping a cell hands that denomination's saved
 * bonds to PopupActivity or UserBondActivity through their static fields. onResume repeats the
 * saved-bond request on every resume.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmeza.checkprizebond.adapter.BondTypesAdapter;
import com.zalmeza.checkprizebond.api.ApiManager;
import com.zalmeza.checkprizebond.bean.BondBean;
import com.zalmeza.checkprizebond.bean.UserBondBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BondTypesActivity extends BaseActivity {

	/**
	 * Being static, these are shared by all instances, and each new adapter or screen replaces
	 * them.
	 */
	public static GridView gridView;
	TextView tvlookup;

	Activity activity;
	BondBean bondBean;
	ArrayList<BondBean> bondtype;

	public static BondTypesAdapter adapter;
	ArrayList<UserBondBean> userBondBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bond_types);
		activity = this;

		AdView adView = findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("EF598AC0391F38B326B882F4426ACE10").build();
		adView.loadAd(adRequest);

		int adCount = sharedPrefsHelper.get("ad_count", 0);

		// show a full-screen ad once the visit counter reaches five, then restart counting
		if ( adCount >= 5) {
			adUtil.loadFullscrAd();
			adCount = 0;
		} else {
			adCount += 1;
		}

		sharedPrefsHelper.save("ad_count", adCount);
		
		gridView = findViewById(R.id.gridview);
		tvlookup = findViewById(R.id.tvlookup);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {

				// The list is placed in static fields of both target screens before either is
				// started. An empty list opens PopupActivity with the denomination; otherwise
				// UserBondActivity opens with the position.
				ArrayList<UserBondBean> userBondBean = bondtype.get(position).userBondBeans;

				System.out.println("--getSize" + userBondBean.size());
				PopupActivity.userBondBeans = bondtype.get(position).userBondBeans;
				UserBondActivity.userBondBeans = bondtype.get(position).userBondBeans;

				if (userBondBean.isEmpty()) {
					startActivity(new Intent(activity, PopupActivity.class)
					.putExtra("position", position)
					.putExtra("bondDenomi",bondtype.get(position).getBond_Denomination()));
				} else {
					startActivity(new Intent(activity, UserBondActivity.class)
					.putExtra("position", position));
				}
			}
		});

		tvlookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, BondSearchActivity.class));
			}
		});

	// Saved bonds are requested only after bondtype exists, so the grouping in fetchDataCallback
	// has beans to attach them to.
	if (sharedPrefsHelper.has("bonds")) {
		try {

			JSONObject jOBJ=new JSONObject(sharedPrefsHelper.get("bonds").toString());
			JSONArray jAry=jOBJ.getJSONArray("data");

			bondtype = new ArrayList<BondBean>();

			for (int i = 0; i < jAry.length(); i++) {

				JSONObject jobj = jAry.getJSONObject(i);

				String bondId = jobj.getString("id");
				String bondDenomination = jobj.getString("bond_denomination");
				String bondName = jobj.getString("bond_name");

				bondBean = new BondBean(bondId, bondDenomination, bondName);
				bondtype.add(bondBean);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new BondTypesAdapter(activity, bondtype);
		gridView.setAdapter(adapter);
		if (sharedPrefsHelper.get("isLogin", false)) {
			getuserBonds();
		}
	} else {
		ApiManager apiManager = new ApiManager("bonds_types", "get", null,
				apiCallBack, activity);
		apiManager.loadURL();
	}

}

public void getuserBonds() {

	RequestParams par = new RequestParams();

	par.put("user_id", sharedPrefsHelper.getLoginUser().getId());

	ApiManager apiManager = new ApiManager("get_savedBonds", "post", par,
			apiCallBack, activity);
	// shouldShowPD is static, so clearing it before loadURL affects ApiManager as a whole, not
	// only this request.
	ApiManager.shouldShowPD = false;
	apiManager.loadURL();
}

@Override
public void fetchDataCallback(String result, String apiName, String response) {
	super.fetchDataCallback(result, apiName, response);
	if (apiName.equalsIgnoreCase("bonds_types")) {

		Log.i("12345", apiName+"\n"+response);
		try {

			JSONObject jObj = new JSONObject(response);
			JSONArray jAry = jObj.getJSONArray("data");

			// Unlike the search screen, this callback does not save the response to "bonds", and
			// it replaces bondtype instead of appending.
			bondtype = new ArrayList<BondBean>();

			for (int i = 0; i < jAry.length(); i++) {

				JSONObject jobj = jAry.getJSONObject(i);

				String bondId = jobj.getString("id");
				String bondDenomination = jobj.getString("bond_denomination");
				String bondName = jobj.getString("bond_name");

				bondBean = new BondBean(bondId, bondDenomination, bondName);
				bondtype.add(bondBean);

			}
			adapter = new BondTypesAdapter(activity, bondtype);
			gridView.setAdapter(adapter);
			
			if (sharedPrefsHelper.get("isLogin", false)) {
				getuserBonds();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	} else if (apiName.equalsIgnoreCase("get_savedBonds")) {
		JSONArray jAry;
		try {
			// A missing "data" array gives null and leaves the list empty, so every denomination
			// is reset to zero saved bonds.
			jAry = new JSONObject(response).optJSONArray("data");
			userBondBeans = new ArrayList<UserBondBean>();
			if (jAry != null) {
				for (int i = 0; i < jAry.length(); i++) {
					userBondBeans.add(new Gson().fromJson("" + jAry.getJSONObject(i),UserBondBean.class));
				}
			}

			// If saved bonds arrive before the bond types, bondtype is null and the result is
			// dropped; the "bonds_types" callback requests them again for logged-in users.
			if (bondtype != null) {
				for (int i = 0; i < bondtype.size(); i++) {

					BondBean beanData = bondtype.get(i);

					// Counts are reset on each refresh so repeated onResume calls do not add up.
					// Example: saved bonds with bond_type "750", "750" and "1500" give the 750
					// bean numBonds 2, the 1500 bean 1 and every other bean 0, using a
					// case-insensitive match.
					beanData.numBonds = 0;
					beanData.userBondBeans = new ArrayList<UserBondBean>();
					for (int j = 0; j < userBondBeans.size(); j++) {
						UserBondBean userbeandata = userBondBeans.get(j);
						System.out.println("--beanData"+ userbeandata.bond_type + " : "+ beanData.getBond_Denomination());
						if (userbeandata.bond_type.equalsIgnoreCase(beanData.getBond_Denomination())) {
							beanData.numBonds += 1;
							beanData.userBondBeans.add(userbeandata);
						}
					}
				}
				adapter = new BondTypesAdapter(activity, bondtype);
				gridView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

@Override
protected void onResume() {
	super.onResume();
	// This also runs right after onCreate, so a logged-in user with cached types can trigger two
	// saved-bond requests when the screen first opens.
	getuserBonds();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_home, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	final int id = item.getItemId();

	// finish() is not followed by a return, so a home press also reaches the superclass call.
	if (id == android.R.id.home) {
		finish();
	}
	if (id == R.id.action_about) {
		startActivity(new Intent(activity, AboutActivity.class));
		return true;
	}
	// This is the same logout flow as the search screen, but the result comes from the superclass
	// instead of returning true.
	if (id == R.id.action_logout) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure you wnat to Logout?").setCancelable(true).
		setPositiveButton("Confirm",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				Intent intent = new Intent(activity,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				sharedPrefsHelper.save("isLogin", false);
				sharedPrefsHelper.clearAllData();
				startActivity(intent);
				finish();
				dialog.cancel();
			}
		}).setNegativeButton("Cancle",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	return super.onOptionsItemSelected(item);
}

}
