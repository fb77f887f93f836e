/*
 * Lists receiver addresses for selection, each row showing a name, phone, a joined address line
 * and an edit button. The caller sets the list with setReceivers and may register one edit
 * listener. Every bind attaches a ReceiverClickListener carrying that row's receiver, which
 * forwards edit clicks with the receiver in the view's tag. Rows are recycled through a
 * ReceiverViewHolder kept in each row's tag.
 */
package com.unicom.wopay.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.purchase.model.ReceiverAddress;

import java.util.ArrayList;

/**
 * Simple Adapter to display receiver(s) for user to select.
 */
public class ReceiverAdapter extends BaseAdapter {

    private static final String TAG = ReceiverAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReceiverAddress> receivers;
    /**
     * Package-private so ReceiverClickListener can read it at click time; setting it after rows
     * are bound still takes effect.
     */
    View.OnClickListener editListener;

    public ReceiverAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ReceiverAddress getReceiverAt(int position) {
        return receivers.get(position);
    }

    public void setOnEditClickListener(View.OnClickListener listener) {
        this.editListener = listener;
    }

    public void setReceivers(ArrayList<ReceiverAddress> receivers) {
        this.receivers = receivers;
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int position) {
        return getReceiverAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiverViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.wopay_purchase_receiver_item,
                    null);
            holder = new ReceiverViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.receiverName);
            holder.phone = (TextView) convertView.findViewById(R.id.receiverPhone);
            holder.address = (TextView) convertView.findViewById(R.id.receiverAddress);
            holder.editButton = (ImageView) convertView.findViewById(R.id.editBtn);
            convertView.setTag(holder);
        } else {
            holder = (ReceiverViewHolder) convertView.getTag();
        }

        ReceiverAddress ra = getReceiverAt(position);

        holder.name.setText(ra.getReceiverName());
        holder.phone.setText(ra.getReceiverPhone());
        // Joins province, city, district and street with no separator. City is skipped when it
        // equals the province, so a matching name appears only once. getCity must not be null, or
        // equals throws NullPointerException.
        StringBuilder sb = new StringBuilder();
        sb.append(ra.getProvince());
        if (!ra.getCity().equals(ra.getProvince())) {
            sb.append(ra.getCity());
        }
        sb.append(ra.getDistrict());
        sb.append(ra.getAddress());
        holder.address.setText(sb.toString());

        // Creates a new listener per bind, so a recycled row's button points at the receiver it
        // now shows.
        holder.editButton.setOnClickListener(new ReceiverClickListener(this, ra));
        return convertView;
    }

}
