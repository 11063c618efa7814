/*
 * Lets the user check prize bond numbers of one chosen denomination in one of three formats: a
 * single number, a from/to range or a comma-separated list. onCreate fills the denomination
 * spinner from the cached "bonds" JSON, or requests "bonds_types" when nothing is cached. The
 * check button validates the visible input and calls searchBond, which posts "search_bonds".
 * fetchDataCallback handles both responses. A search result opens LostActivity when the status is
 * "error", WinActivity for exactly one winning record and WinListActivity for several. spinnerList
 * and bondtype are filled together, so a spinner position also indexes bondtype.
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
import android.util.Log;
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
import com.zalmeza.checkprizebond.bean.BondWinBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BondSearchActivity extends BaseActivity {

	/**
	 * Kept so anonymous listeners and ApiManager can be given this Activity as their context.
	 */
	Activity activity;

	RadioGroup radiogp;

	Spinner bonddem;

	/**
	 * spinnerList holds display names and bondtype the matching beans, appended in the same loop
	 * and order; searchBond looks up bondtype by spinner position, so the two must stay aligned.
	 */
	ArrayList<String> spinnerList;
	ArrayList<BondBean> bondtype;

	/**
	 * These are looked up only inside the check-button handler for the chosen format, and
	 * fetchDataCallback later reads the ones belonging to the visible layout.
	 */
	EditText etbondnum, etfrom, etto, etlist;

	LinearLayout laysingle, layrange, layseparate;

	BondBean bondBean;

	Button btnchkbond;

	/**
	 * bondWinBeans is rebuilt on each successful search; bondWinBean keeps the last record parsed,
	 * which the single-win branch reads.
	 */
	ArrayList<BondWinBean> bondWinBeans;
	BondWinBean bondWinBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bond_search);
		activity = this;

		ActionBar actionBar = getSupportActionBar();
		// Color.parseColor receives the string form of the colour resource, so app_green must
		// resolve to a string it accepts.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor(getResources().getString(R.color.app_green))));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		AdView adView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("EF598AC0391F38B326B882F4426ACE10").build();
		adView.loadAd(adRequest);

		// The counter is persisted under "ad_count", the same key BondTypesActivity uses, so
		// openings of both screens count together.
		int adCount = sharedPrefsHelper.get("ad_count", 0);

		// show a full-screen ad once the visit counter reaches five, then restart counting
		if ( adCount >= 5) {
			adUtil.loadFullscrAd();
			adCount = 0;
		} else {
			adCount += 1;
		}

		// Saved on both branches. From a stored 0 the values 1 to 5 are saved on the next five
		// openings, and the sixth opening reads 5, shows the ad and stores 0.
		sharedPrefsHelper.save("ad_count", adCount);

		radiogp = findViewById(R.id.rdbtnformat);
		laysingle = findViewById(R.id.laySinglebond);
		layrange = findViewById(R.id.layRangebond);
		layseparate = findViewById(R.id.laySeparatebond);
		bonddem = findViewById(R.id.spinnerBondType);
		spinnerList = new ArrayList<String>();
		bondtype = new ArrayList<BondBean>();
		btnchkbond = findViewById(R.id.btnchkbond);

		// Exactly one of the three input layouts is visible at a time, and any id other than
		// single or range shows the list layout. fetchDataCallback reads this visibility to choose
		// which number extras to pass to LostActivity.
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

		// The raw response of an earlier "bonds_types" call is cached here, so no request is made.
		// If parsing throws part way, the adapter is still built from the entries already added.
		if (sharedPrefsHelper.has("bonds")) {
			try {
				JSONObject jOBJ=new JSONObject(sharedPrefsHelper.get("bonds").toString());
				JSONArray jAry=jOBJ.getJSONArray("data");

				for (int i = 0; i < jAry.length(); i++) {

					JSONObject jobj = jAry.getJSONObject(i);

					String bondId = jobj.getString("id");
					String bondDenomination = jobj.getString("bond_denomination");
					String bondName = jobj.getString("bond_name");
					bondBean = new BondBean(bondId, bondDenomination, bondName);
					spinnerList.add(bondBean.getBond_Name());
					bondtype.add(bondBean);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, spinnerList);
			spinnerAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bonddem.setAdapter(spinnerAdapter);

		} else {
			// With no cache the spinner stays empty until fetchDataCallback fills it; searchBond
			// refuses to send while nothing is selected.
			ApiManager apiManager = new ApiManager("bonds_types", "get", null,
					apiCallBack, activity);
			apiManager.loadURL();
		}

		btnchkbond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("spinner item" + bonddem.getSelectedItem());

				if (radiogp.getCheckedRadioButtonId() == R.id.rdbtnsingle) {
					etbondnum = findViewById(R.id.etBondNum);

					// Only the length is checked, so "12345" is rejected and "1234567" is
					// accepted; the characters themselves are not checked here.
					if (etbondnum.getText().toString().length() < 6) {
						Toast.makeText(activity,
								"Bond number must contain six (6) digits.",
								Toast.LENGTH_SHORT).show();
					} else {
						searchBond(1);

					}

				} else if (radiogp.getCheckedRadioButtonId() == R.id.rdbtnrange) {

					etfrom = findViewById(R.id.etFromNum);
					etto = findViewById(R.id.etToNum);

					// Each end must have at least six characters; nothing compares the two ends,
					// so a "from" larger than "to" is sent as entered.
					if ((etfrom.getText().toString().length() < 6)
							|| (etto.getText().toString().length() < 6)) {
						Toast.makeText(activity,
								"Bond numbers must contain six (6) digits.",
								Toast.LENGTH_SHORT).show();
					} else {

						System.out.println("from and to item"
								+ etfrom.getText().toString()
								+ etto.getText().toString());
						searchBond(2);
					}

				} else if (radiogp.getCheckedRadioButtonId() == R.id.rdbtnseparate) {

					etlist = findViewById(R.id.etBondList);

					// Only an empty field is rejected; the individual numbers and commas are not
					// checked and the text is sent unchanged by searchBond.
					if (etlist.getText().toString().equalsIgnoreCase("")) {
						Toast.makeText(
								activity,
								"Bond numbers must contain six (6) digits.& Seperated by Comma",
								Toast.LENGTH_SHORT).show();
					} else {

						searchBond(3);
					}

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
		final int id = item.getItemId();
		if (id == R.id.action_about) {
			startActivity(new Intent(activity, AboutActivity.class));
			return true;
		}
		if (id == R.id.action_logout) {
			// Confirming stores isLogin false, calls clearAllData, then starts MainActivity with
			// FLAG_ACTIVITY_CLEAR_TOP and finishes this screen; cancelling only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setMessage("Are you sure you wnat to Logout?").setCancelable(
					true).setPositiveButton("Confirm",
							new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						Intent intent = new Intent(activity,
								MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						sharedPrefsHelper.save("isLogin",
								false);
						sharedPrefsHelper.clearAllData();

						startActivity(intent);
						finish();
						dialog.cancel();

					}
					}).setNegativeButton("Cancle",
							new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
					});

			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}
		// The up button closes the screen but does not return, so the call still falls through to
		// the superclass.
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void fetchDataCallback(String result, String apiName, String response) {
		super.fetchDataCallback(result, apiName, response);

		JSONObject jObjMain;
		try {

			// The two apiName checks are independent. The raw response is saved to "bonds" only
			// after its "data" array parses, so a response without that array is not cached.
			if (apiName.equalsIgnoreCase("bonds_types")) {
				Log.i("12345", apiName+"\n"+response);
				JSONObject jObj = new JSONObject(response);
				JSONArray jAry = jObj.getJSONArray("data");
				sharedPrefsHelper.save("bonds",response);

				for (int i = 0; i < jAry.length(); i++) {

					JSONObject jobj = jAry.getJSONObject(i);

					String bondId = jobj.getString("id");
					String bondDenomination = jobj.getString("bond_denomination");
					String bondName = jobj.getString("bond_name");
					bondBean = new BondBean(bondId, bondDenomination, bondName);
					// New entries are appended to the existing lists, and a new adapter is set so
					// the spinner shows them.
					spinnerList.add(bondBean.getBond_Name());
					bondtype.add(bondBean);

				}

				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, spinnerList);
				spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				bonddem.setAdapter(spinnerAdapter);
			}

			if (apiName.equalsIgnoreCase("search_bonds")) {
				Log.i("12345", apiName+"\n"+response);
				jObjMain = new JSONObject(response);
				// An "error" status in any letter case is treated as no winning bond. The other
				// format fields are passed as empty strings, and "amount" is the selected spinner
				// name as text.
				String status=jObjMain.getString("status");
				if (status.equalsIgnoreCase("error")) {

					Log.i("12345dsgfd", apiName+"\n"+(laysingle.getVisibility()==View.VISIBLE?true:false)+""+(layrange.getVisibility()==View.VISIBLE?true:false)+""+(layseparate.getVisibility()==View.VISIBLE?true:false));

					// The visible layout, not the radio id, decides which entered numbers are
					// forwarded; the radio listener keeps the two in step.
					if (laysingle.getVisibility()==View.VISIBLE) {
						startActivity(new Intent(this, LostActivity.class)
						.putExtra("amount", bonddem.getSelectedItem()+"")
						.putExtra("number", etbondnum.getText().toString())
						.putExtra("number1", "")
						.putExtra("number2", "")
						.putExtra("number3", ""));
					} else if (layrange.getVisibility()==View.VISIBLE) {
						startActivity(new Intent(this, LostActivity.class)
						.putExtra("amount", bonddem.getSelectedItem()+"")
						.putExtra("number", "")
						.putExtra("number1", etfrom.getText().toString())
						.putExtra("number2", etto.getText().toString())
						.putExtra("number3", ""));
					} else {
						startActivity(new Intent(this, LostActivity.class)
						.putExtra("amount", bonddem.getSelectedItem()+"")
						.putExtra("number", "")
						.putExtra("number1", "")
						.putExtra("number2", "")
						.putExtra("number3", etlist.getText().toString()));
					}
				} else {

					// Any status other than "error" is treated as success and parsed as a list of
					// winning records.
					bondWinBeans = new ArrayList<BondWinBean>();

					JSONArray jAry = jObjMain.getJSONArray("data");

					for (int i = 0; i < jAry.length(); i++) {

						JSONObject jobj = jAry.getJSONObject(i);

						String bondWinId = jobj.getString("id");
						String bondDrawNo = jobj.getString("draw_no");
						String bondDrawDate = jobj.getString("draw_date");
						String bondAmount = jobj.getString("amount");
						String bondLoc = jobj.getString("location");
						String bondPrize = jobj.getString("prize");
						String bondCatg = jobj.getString("category");
						String bondCreat_at = jobj.getString("created_at");
						String bondNum = jobj.getString("bond_no");
						bondWinBean = new BondWinBean(bondWinId, bondDrawNo,
								bondDrawDate, bondAmount, bondNum, bondLoc,
								bondPrize, bondCatg, bondCreat_at);
						bondWinBeans.add(bondWinBean);
					}

					// The count comes from "total_records", not from the length of "data".
					// Non-numeric text throws, and the catch below swallows it, so no screen
					// opens.
					String totalCount=jObjMain.getString("total_records").trim();
					int wincount=Integer.parseInt(totalCount);


					Log.i("12345656757", String.valueOf(wincount).trim());
					// With one win, WinActivity gets the amount, number and prize of the record
					// parsed last.
					if (wincount == 1) {

						startActivity(new Intent(this, WinActivity.class)
						.putExtra("amount", bondWinBean.getPrizeAmount())
						.putExtra("bondNo", bondWinBean.getBondNumber())
						.putExtra("prize", bondWinBean.getPrize()));

					} else if (wincount > 1) {

						String json = new Gson().toJson(bondWinBeans);

						Bundle mBundle = new Bundle();
						mBundle.putSerializable("test", json);
						Intent i = new Intent(this, WinListActivity.class);
						i.putExtras(mBundle).putExtra("bond_amount",
								"" + bonddem.getSelectedItem() + "");
						startActivity(i);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * num 1 is single, 2 is range and 3 is list; any other value sends nothing. The denomination
	 * is read from bondtype at the spinner's position. With an empty spinner that position is -1,
	 * so nothing is sent until the bond types have loaded.
	 */
	public void searchBond(int num) {
		if (bonddem.getSelectedItemPosition() < 0) {
			Toast.makeText(activity, "Bond types are not loaded yet.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Each branch uses the bondtype entry at the spinner position as the denomination. The
		// response comes back through fetchDataCallback under "search_bonds".
		if (num == 1) {
			RequestParams params = new RequestParams();
			params.put("denomination", bondtype.get(bonddem.getSelectedItemPosition()).getBond_Denomination());
			params.put("bond_nos", etbondnum.getText());
			params.put("type", "bonds");

			ApiManager apiManager = new ApiManager("search_bonds", "post",
					params, apiCallBack, activity);
			apiManager.loadURL();
			System.out.println("--apisearch :" + params);
		}

		if (num == 2) {
			RequestParams params = new RequestParams();
			params.put("denomination",
					bondtype.get(bonddem.getSelectedItemPosition())
					.getBond_Denomination());
			params.put("range_from", etfrom.getText().toString());
			params.put("range_to", etto.getText().toString());
			// Range searches send "range_from" and "range_to" with type "range".
			params.put("type", "range");
			ApiManager apiManager = new ApiManager("search_bonds", "post",
					params, apiCallBack, activity);
			apiManager.loadURL();
			System.out.println("--apisearch :" + params);
		}

		if (num == 3) {
			RequestParams params = new RequestParams();
			params.put("denomination", bondtype.get(bonddem.getSelectedItemPosition()).getBond_Denomination());
			params.put("bond_nos", etlist.getText().toString());
			// List searches send the whole comma-separated text under "bond_nos" with type
			// "bonds", the same key and type the single search uses.
			params.put("type", "bonds");
			ApiManager apiManager = new ApiManager("search_bonds", "post",
					params, apiCallBack, activity);
			apiManager.loadURL();
			System.out.println("--apisearch :" + params);
		}

	}

}
