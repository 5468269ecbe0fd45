/*
 * Feeds a list view one row per entry of names: getView inflates item_element only when the list
 * hands it no recycled row, then fills that row's icon and text from the two arrays at the same
 * position, so both arrays must stay aligned by index.
 */
package com.hr.labz.electricitybillpayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hr.labz.electricitybillpayment.R;

/**
 * One row per name, showing iconIds[i] beside names[i]; iconIds may be longer than names.
 */
public class ElementAdapter extends BaseAdapter {

    private final Context context;
    private final int[] iconIds;
    private final String[] names;

    public ElementAdapter(Context context, int[] iconIds, String[] names) {
        this.context = context;
        this.iconIds = iconIds;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so getView reads iconIds up to index names.length - 1
        // and a shorter iconIds would throw ArrayIndexOutOfBoundsException on the last rows.
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, which is why a click can pass the same number for both.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent lets the row take its layout params, while false leaves adding
            // the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_element, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_ele_icon)).setImageResource(iconIds[i]);
        ((TextView) convertView.findViewById(R.id.txt_ele_name)).setText(names[i]);
        return convertView;
    }
}
