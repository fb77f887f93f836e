/*
 * Backs a list of TransferUser rows, showing only each user's info text in a
 * wopay_transfer_user_item row and recycling rows through a TransferUserViewHolder stored as the
 * view's tag.
 */
package com.unicom.wopay.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.transfer.model.TransferUser;

import java.util.ArrayList;

public class TransferUserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private ArrayList<TransferUser> items;

    public TransferUserAdapter(Context context, ArrayList<TransferUser> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount(){
        return items.size();
    }

    public Object getItem(int arg0){
        return items.get(arg0);
    }

    /**
     * The position doubles as the id, so ids are not stable across list changes.
     */
    public long getItemId(int arg0){
        return arg0;
    }

    public View getView(int pos, View view, ViewGroup vg){
        TransferUserViewHolder viewHolder;
        if(view == null){
            // Inflated without a parent; the holder caches the TextView so recycled rows skip
            // findViewById.
            view = inflater.inflate(R.layout.wopay_transfer_user_item, null);
            viewHolder = new TransferUserViewHolder();
            viewHolder.userInfoText = (TextView)view.findViewById(R.id.wopay_transfer_user_item_userInfoEdt);
            view.setTag(viewHolder);
        }else{
            viewHolder = (TransferUserViewHolder)view.getTag();
        }

        items.get(pos).getName();
        final String info = items.get(pos).getInfo();

        viewHolder.userInfoText.setText(info);

        return view;
    }
}
