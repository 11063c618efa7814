/*
 * Binds a list of BondBean denominations to rows that show the amount with an "RS." prefix and how
 * many bonds are held of it.
 */
package com.zalmeza.checkprizebond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmeza.checkprizebond.R;
import com.zalmeza.checkprizebond.bean.BondBean;

import java.util.ArrayList;

public class BondTypesAdapter extends BaseAdapter {

    private ArrayList<BondBean> bondBeans;
    private Context mContext;
    public BondTypesAdapter(Context c, ArrayList<BondBean> bondBeans) {

        this.mContext = c;
        this.bondBeans = bondBeans;
    }

    @Override
    public int getCount() {
        return bondBeans.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so code reacting to a row
     * must index the backing list by position itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Recycled rows are reused as they are; a row is inflated only when none is offered, and
        // with a null parent.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.bond_types_row, null);
        }

        TextView txtamount = convertView.findViewById(R.id.tvbondamount7);
        // Example: a Bond_Name of "100" shows as "RS.100".
        txtamount.setText("RS." + bondBeans.get(position).getBond_Name());

        TextView tvNumBonds= convertView.findViewById(R.id.tvNumBonds);

        tvNumBonds.setText(bondBeans.get(position).numBonds+" Prize bonds");

        return convertView;
    }
}
