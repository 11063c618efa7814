/*
 * Binds winning-bond results to list rows using a ViewHolder so each row's views are looked up
 * once and reused on recycling. Every row shows bond number, draw number, draw date, city and
 * prize. Only the first row shows a header with the total entry count. WinListActivity creates it
 * with the parsed list.
 */
package com.zalmeza.checkprizebond.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmeza.checkprizebond.R;
import com.zalmeza.checkprizebond.bean.BondWinBean;

import java.util.ArrayList;

public class BondWinAdapter extends ArrayAdapter<BondWinBean> {

    ArrayList<BondWinBean> bondWinBeans;
    Activity activity;

    /**
     * The same list goes to ArrayAdapter for the count and is kept here for getView to read fields
     * by position.
     */
    public BondWinAdapter(Activity activity, ArrayList<BondWinBean> bondWinBeans) {
        super(activity, R.layout.bond_win_row, bondWinBeans);
        this.activity= activity;
        this.bondWinBeans = bondWinBeans;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating without a parent means the row root's layout parameters from the XML are
            // not applied.
            view = layoutInflater.inflate(R.layout.bond_win_row, null);
            holder = new ViewHolder();

            holder.tvBondNo = view.findViewById(R.id.tvBondNo);
            holder.tvDrawNo = view.findViewById(R.id.tvDrawNo);
            holder.tvDrawDate = view.findViewById(R.id.tvDrawDate);
            holder.tvDrawCity = view.findViewById(R.id.tvDrawCity);
            holder.tvPrize = view.findViewById(R.id.tvPrize);
            holder.header = view.findViewById(R.id.laywinhead);
            holder.tvNoOfEnties = view.findViewById(R.id.tvNoOfEnties);

            // The holder is the plain tag read back for recycled rows; the per-id tags also keep
            // each view, but nothing in this adapter reads them.
            view.setTag(holder);
            view.setTag(R.id.tvBondNo, holder.tvBondNo);
            view.setTag(R.id.tvDrawNo, holder.tvDrawNo);
            view.setTag(R.id.tvDrawDate, holder.tvDrawDate);
            view.setTag(R.id.tvDrawCity, holder.tvDrawCity);
            view.setTag(R.id.tvPrize, holder.tvPrize);
            view.setTag(R.id.laywinhead, holder.header);
            view.setTag(R.id.tvNoOfEnties,holder.tvNoOfEnties);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        // A recycled view may have been row 0 before, so the header is hidden explicitly on every
        // other position. Otherwise it would reappear further down the list.
        if(position == 0){
            holder.header.setVisibility(View.VISIBLE);
            // Example: with 3 results the header reads "(3) Entries found".
            holder.tvNoOfEnties.setText("("+ bondWinBeans.size()+") Entries found");
        }else{
            holder.header.setVisibility(View.GONE);
        }

        holder.tvBondNo.setText(bondWinBeans.get(position).getBondNumber());
        holder.tvDrawNo.setText(bondWinBeans.get(position).getDrawNo());
        holder.tvDrawDate.setText(bondWinBeans.get(position).getDrawDate());
        holder.tvDrawCity.setText(bondWinBeans.get(position).getLocation());
        holder.tvPrize.setText(bondWinBeans.get(position).getPrize());

        // Each text view's tag holds the raw value it shows; these tags are not read within this
        // adapter.
        holder.tvBondNo.setTag(bondWinBeans.get(position).getBondNumber());
        holder.tvDrawNo.setTag(bondWinBeans.get(position).getDrawNo());
        holder.tvDrawDate.setTag(bondWinBeans.get(position).getDrawDate());
        holder.tvDrawCity.setTag(bondWinBeans.get(position).getLocation());
        holder.tvPrize.setTag(bondWinBeans.get(position).getPrize());

        return view;
    }


    /**
     * Caches the row's child views after the first findViewById so scrolling only rebinds text.
     */
    static class ViewHolder {

        TextView tvBondNo;
        TextView tvDrawNo;
        TextView tvDrawDate;
        TextView tvDrawCity;
        TextView tvPrize;
        LinearLayout header;
        TextView tvNoOfEnties;
    }

}
