/*
 * Lists a user's saved bonds of one denomination, each row with a delete icon and a check button.
 * The first row also carries a header with the count and an add button. Delete posts
 * delete_savedBonds, removes the entry from the local list at once and rebuilds UserBondActivity's
 * shared adapter. Check sets LostActivity's static fields and posts search_bonds with either range
 * or number parameters. The adapter is its own ApiCallBack, and fetchDataCallback routes responses
 * by API name. A search reply opens WinActivity for one record, WinListActivity for several passed
 * as JSON, or LostActivity when the status is "error".
 */
package com.zalmeza.checkprizebond.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmeza.checkprizebond.AddBondActivity;
import com.zalmeza.checkprizebond.BondTypesActivity;
import com.zalmeza.checkprizebond.LostActivity;
import com.zalmeza.checkprizebond.R;
import com.zalmeza.checkprizebond.UserBondActivity;
import com.zalmeza.checkprizebond.WinActivity;
import com.zalmeza.checkprizebond.WinListActivity;
import com.zalmeza.checkprizebond.api.ApiCallBack;
import com.zalmeza.checkprizebond.api.ApiManager;
import com.zalmeza.checkprizebond.bean.BondWinBean;
import com.zalmeza.checkprizebond.bean.UserBondBean;
import com.zalmeza.checkprizebond.util.SharedPrefsHelper;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavedBondAdapter extends ArrayAdapter<UserBondBean> implements ApiCallBack {

    ArrayList<UserBondBean> userBondBeans;
    Activity activity;
    /**
     * Points to this adapter, so every request it sends returns to fetchDataCallback below.
     */
    ApiCallBack apiCallBack;
    SharedPrefsHelper sharedPrefsHelper;
    /**
     * Rebuilt from each search reply; bondWinBean is left holding the last entry parsed, which the
     * single-result case reads.
     */
    ArrayList<BondWinBean> bondWinBeans;
    BondWinBean bondWinBean;

    public SavedBondAdapter(Activity activity, ArrayList<UserBondBean> userBondBeans, final SharedPrefsHelper sharedPrefsHelper) {
        super(activity, R.layout.bond_saved_row, userBondBeans);
        this.activity= activity;
        this.userBondBeans = userBondBeans;
        apiCallBack =this;
        this.sharedPrefsHelper = sharedPrefsHelper;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.bond_saved_row, null);
            holder = new ViewHolder();
            holder.tvBondType = view.findViewById(R.id.tvBondType);
            holder.tvBondNo = view.findViewById(R.id.tvBondNo);
            holder.tvRangeFrom = view.findViewById(R.id.tvRangeFrom);
            holder.tvRangeTo = view.findViewById(R.id.tvRangeTo);
            holder.tvType = view.findViewById(R.id.tvType);
            holder.layBondnos = view.findViewById(R.id.bond_nos);
            holder.layRangefrom = view.findViewById(R.id.layrangefrom);
            holder.layRangeto = view.findViewById(R.id.layrangeto);
            holder.view1 = view.findViewById(R.id.view1);
            holder.view2 = view.findViewById(R.id.view2);
            holder.view3 = view.findViewById(R.id.view3);
            holder.iv_Delete = view.findViewById(R.id.ivDelete);
            holder.btncheckbonds = view.findViewById(R.id.btncheckbonds);
            holder.btnaddBond = view.findViewById(R.id.btnaddbonds);
            holder.header = view.findViewById(R.id.laywinhead);
            holder.tvNoOfEnties= view.findViewById(R.id.tvNoOfEnties);
            view.setTag(holder);
            view.setTag(R.id.bond_nos, holder.layBondnos);
            view.setTag(R.id.layrangefrom, holder.layRangefrom);
            view.setTag(R.id.layrangeto, holder.layRangeto);

            view.setTag(R.id.tvBondType, holder.tvBondType);
            view.setTag(R.id.tvBondNo, holder.tvBondNo);
            view.setTag(R.id.tvRangeFrom, holder.tvRangeFrom);
            view.setTag(R.id.tvRangeTo, holder.tvRangeTo);
            view.setTag(R.id.tvType, holder.tvType);

            view.setTag(R.id.btncheckbonds,holder.btncheckbonds);
            view.setTag(R.id.ivDelete,holder.iv_Delete);
            view.setTag(R.id.laywinhead,holder.header);
            view.setTag(R.id.tvNoOfEnties,holder.tvNoOfEnties);
            view.setTag(R.id.btnaddbonds,holder.btnaddBond);

        }
        else {

            holder = (ViewHolder) view.getTag();

        }

        // The add listener is set only on row 0, so the "bondDenomi" extra it sends always carries
        // 0.
        if(position == 0){
            holder.header.setVisibility(View.VISIBLE);
            // Example: with 2 entries the header says " You have 2 bond(s) saved under this
            // denomination…".
            holder.tvNoOfEnties.setText(" You have "+userBondBeans.size() + " bond(s) saved under this denomination Check bonds or add new bond(s).");
            holder.btnaddBond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, AddBondActivity.class).putExtra("bondDenomi",position));
                }
            });
        }else{
            holder.header.setVisibility(View.GONE);
        }



        holder.tvBondType.setText(userBondBeans.get(position).bond_type);

        // A saved entry holds individual numbers, a range, or both. An empty string marks a part
        // as unused, and its rows and divider views are hidden; a recycled row shows them again.
        // The fields must not be null, since equalsIgnoreCase is called on them.
        if(!userBondBeans.get(position).bonds.equalsIgnoreCase("")) {
            holder.tvBondNo.setText(userBondBeans.get(position).bonds);
            holder.layBondnos.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        }else{
            holder.layBondnos.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }
        if(!userBondBeans.get(position).range_from.equalsIgnoreCase("")) {
            holder.tvRangeFrom.setText(userBondBeans.get(position).range_from);
            holder.tvRangeTo.setText(userBondBeans.get(position).range_to);
            holder.layRangefrom.setVisibility(View.VISIBLE);
            holder.layRangeto.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
            holder.view3.setVisibility(View.VISIBLE);
        }
        else{
            holder.layRangefrom.setVisibility(View.GONE);
            holder.layRangeto.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
        }

        holder.tvType.setText(userBondBeans.get(position).type);

        // Tags hold the raw field values; nothing in this adapter reads them back.
        holder.tvBondType.setTag(userBondBeans.get(position).bond_type);
        holder.tvBondNo.setTag(userBondBeans.get(position).bonds);
        holder.tvRangeFrom.setTag(userBondBeans.get(position).range_from);
        holder.tvRangeTo.setTag(userBondBeans.get(position).range_to);
        holder.tvType.setTag(userBondBeans.get(position).type);

        // The listeners capture the row's final position, and the confirm handler looks up the
        // entry at that index when it runs.
        holder.iv_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you wnat to delete?");
                builder.setCancelable(true);
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final RequestParams params = new RequestParams();
                        // Ids are turned into strings by concatenating with "".
                        params.put("bonds_id", "" + userBondBeans.get(position).id);
                        params.put("user_id", "" + sharedPrefsHelper.getLoginUser().getId());
                        ApiManager postRequest = new ApiManager("delete_savedBonds", "post", params, apiCallBack, activity);
                        // The request is sent first, but the list is changed immediately below
                        // without waiting for its result. The server reply only triggers a toast
                        // and, when the list is empty, navigation.
                        postRequest.loadURL();

                        // The list is shrunk in place, so later indexes shift down by one. The
                        // adapter is rebuilt on it so every row rebinds with its new position.
                        userBondBeans.remove(position);
                        System.out.println("--beanLength"+ params+"  "+ userBondBeans.size());
                        // UserBondActivity's static adapter and ListView are replaced here, so
                        // that screen must have set lvWinBonds before any delete is confirmed.
                        UserBondActivity.adapter = new SavedBondAdapter(activity, userBondBeans, sharedPrefsHelper);
                        UserBondActivity.lvWinBonds.setAdapter(UserBondActivity.adapter);
                        UserBondActivity.adapter.notifyDataSetChanged();

                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.btncheckbonds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved entry's type picks the search form: "range" sends from and to, "bonds"
                // sends the number list. Any other type sends no request.
                if(userBondBeans.get(position).type.equalsIgnoreCase("range")) {
                    // LostActivity reads these static fields if the search finds nothing. Example:
                    // range_from "100001" and range_to "100050" give bondnumber "100001 to
                    // 100050".
                    LostActivity.bondamount = userBondBeans.get(position).bond_type;
                    LostActivity.bondnumber = userBondBeans.get(position).range_from +" to "+userBondBeans.get(position).range_to  ;


                    final RequestParams params = new RequestParams();
                    params.put("denomination", "" + userBondBeans.get(position).bond_type);
                    params.put("range_from", "" + userBondBeans.get(position).range_from);
                    params.put("range_to", "" + userBondBeans.get(position).range_to);
                    params.put("type", "" + userBondBeans.get(position).type);

                    ApiManager apiManager = new ApiManager("search_bonds", "post", params, apiCallBack, activity);
                    apiManager.loadURL();
                    System.out.println("--apisearch :" + params);
                }else if(userBondBeans.get(position).type.equalsIgnoreCase("bonds")){
                    LostActivity.bondamount = userBondBeans.get(position).bond_type;
                    LostActivity.bondnumber = userBondBeans.get(position).bonds;


                    final RequestParams params = new RequestParams();
                    params.put("denomination", "" + userBondBeans.get(position).bond_type);
                    params.put("bond_nos", "" + userBondBeans.get(position).bonds);
                    params.put("type", "" + userBondBeans.get(position).type);

                    ApiManager apiManager = new ApiManager("search_bonds", "post", params, apiCallBack, activity);
                    apiManager.loadURL();
                    System.out.println("--apisearch :" + params);
                }
            }
        });


        return view;
    }

    @Override
    public void fetchDataCallback(String status, String apiName, String response) {
        if(apiName.equalsIgnoreCase("delete_savedBonds")){
            try{
                Log.i("--apiDelete", apiName +"\n"+ response);
                JSONObject jsonObject = new JSONObject(response);
                // Any status other than "error" counts as success, including a missing or
                // unexpected value.
                if(!jsonObject.getString("status").equalsIgnoreCase("error")){
                    Toast.makeText(activity,"Delete" , Toast.LENGTH_SHORT).show();
                    // After the last saved bond is removed, the user is sent back to
                    // BondTypesActivity. FLAG_ACTIVITY_CLEAR_TOP clears activities above it when
                    // it is already on the stack.
                    if(userBondBeans.isEmpty()){
                        activity.startActivity(new Intent(activity, BondTypesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
                else{
                    Toast.makeText(activity,"error on delete" , Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(apiName.equalsIgnoreCase("search_bonds")){
            try{

                Log.i("--search", apiName +"\n"+ response);
                JSONObject jsonObject = new JSONObject(response);
                System.out.println("--Lost"+ jsonObject.getString("status"));
                // A non-error status is treated as a win and the "data" array is parsed; "error"
                // means no match.
                if(!jsonObject.getString("status").equalsIgnoreCase("error")){
                    bondWinBeans = new ArrayList<BondWinBean>();

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Each element must carry all nine keys, because getString throws on a missing
                    // one and the catch then drops the whole reply. bond_no is passed fifth, after
                    // amount, to match the constructor's order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject winObj = jsonArray.getJSONObject(i);
                        String  id =winObj.getString("id");
                        String draw_no = winObj.getString("draw_no");
                        String draw_date = winObj.getString("draw_date");
                        String amount = winObj.getString("amount");
                        String location = winObj.getString("location");
                        String prize = winObj.getString("prize");
                        String category = winObj.getString("category");
                        String created_at = winObj.getString("created_at");
                        String bond_no = winObj.getString("bond_no");
                        bondWinBean = new BondWinBean(id,draw_no,draw_date,amount,bond_no,location,prize,category,created_at);

                        bondWinBeans.add(bondWinBean);



                    }

                    // total_records comes as text and is trimmed before parsing, so " 3 " gives 3;
                    // a non-numeric value throws and is caught below.
                    String totalRecords = jsonObject.getString("total_records");

                    int number=Integer.parseInt(totalRecords.trim());
                    Log.i("12345656757", String.valueOf(number).trim());

                    // With exactly one record, its amount, bond number and prize go straight to
                    // WinActivity from the last parsed bean.
                    if(number==1) {
                        activity.startActivity(new Intent(activity, WinActivity.class).putExtra("amount",bondWinBean.getPrizeAmount()).putExtra("bondNo",bondWinBean.getBondNumber()).putExtra("prize",bondWinBean.getPrize()));

                    }

                    // With several records, the whole list is serialized to JSON and stored under
                    // "test", the key WinListActivity parses. A count of 0 opens no screen.
                    if(number>1) {
                        Gson gson = new Gson();
                        String json = gson.toJson(bondWinBeans);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("test", json);

                        Intent intent =new Intent(activity, WinListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }else{
                    // LostActivity relies on the bondamount and bondnumber values set when the
                    // check button was pressed.
                    activity.startActivity(new Intent(activity, LostActivity.class));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Caches every child view of a saved-bond row, including the range and number sections and the
     * divider views toggled with them.
     */
    static class ViewHolder {
        LinearLayout layBondnos;
        LinearLayout layRangefrom;
        LinearLayout layRangeto;
        View view1, view2, view3;
        TextView tvBondType;
        TextView tvBondNo;
        TextView tvRangeFrom;
        TextView tvRangeTo;
        TextView tvType;
        ImageView iv_Delete;
        Button btncheckbonds;
        Button btnaddBond;
        LinearLayout header;
        TextView tvNoOfEnties;
    }

}
