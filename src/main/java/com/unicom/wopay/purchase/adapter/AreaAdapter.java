/*
 * Feeds a list of Area objects to a list view, one row per area showing only its name. The caller
 * hands over the list with setAreas before the view asks for rows. getCount, getItem and getView
 * all read that same list, and rows are recycled through an AreaViewHolder kept in each row's tag.
 */
package com.unicom.wopay.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

/**
 * Simple Adapter to display Area(s) for user to select.
 */
public class AreaAdapter extends BaseAdapter {

    private static final String TAG = AreaAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Area> areas;

    public AreaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Area getAreaAt(int position) {
        return areas.get(position);
    }

    /**
     * Keeps the caller's list itself and does not notify the list view. Until this is called the
     * list is null, so getCount and getView throw NullPointerException.
     */
    public void setAreas(ArrayList<Area> portals) {
        this.areas = portals;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return getAreaAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // A new row has its TextView looked up once and cached in the tag, so a recycled row skips
        // findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.wopay_purchase_receiver_address_item, null);
            holder = new AreaViewHolder();
            holder.areaName = (TextView) convertView
                    .findViewById(R.id.areaName);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        Area area = getAreaAt(position);
        holder.areaName.setText(area.getAreaName());
        return convertView;
    }


}
