/*
 * Turns BankCard objects into rows that show the bank icon and name, the card number masked to its
 * last four digits, and a delete view. Rows are recycled through MyBankListHolder. Each bind tags
 * the delete view with its position and attaches a new DeleteClickListener.
 */
package com.unicom.wopay.withdraw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;

import java.util.ArrayList;

public class MyBankListAdapter extends BaseAdapter {
    private ArrayList<BankCard> cards;
    private LayoutInflater inflater;
    private Context context;

    public MyBankListAdapter(Context context, ArrayList<BankCard> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    public void bindDeleteListener(View convertView) {
        // Looks the delete view up by id on the row rather than through the holder.
        TextView deleteView = (TextView) convertView.findViewById(R.id.wopay_withdraw_mylist_item_bankDelEdt);
        deleteView.setOnClickListener(new DeleteClickListener(this));
    }


    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change when cards are added or removed.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBankListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wopay_withdraw_mylist_item, null);
            holder = new MyBankListHolder();
            holder.bankNameView = (TextView) convertView.findViewById(R.id.wopay_withdraw_mylist_item_bankInfoEdt);
            holder.cardNoView = (TextView) convertView.findViewById(R.id.wopay_withdraw_mylist_item_cardNoEdt);
            holder.deleteView = (TextView) convertView.findViewById(R.id.wopay_withdraw_mylist_item_bankDelEdt);
            convertView.setTag(holder);
        } else {
            holder = (MyBankListHolder) convertView.getTag();
        }

        String bankName = cards.get(position).getBankName();
        String cardNo = cards.get(position).getCardNo();
        Drawable icon = cards.get(position).getIcon();

        // Shrinks the icon 20 pixels below its minimum size in each direction, so a 64 by 64
        // minimum gives 44 by 44; the card's icon must be non-null.
        icon.setBounds(0, 0, icon.getMinimumWidth() - 20, icon.getMinimumHeight() - 20);

        holder.bankNameView.setCompoundDrawables(icon, null, null, null);
        holder.bankNameView.setText("  " + bankName);
        // The mask is always the same length whatever the real length, so 1234567890 shows as ****
        // **** **** 7890; cardNo needs at least four characters.
        String last4Digit = cardNo.substring(cardNo.length() - 4, cardNo.length());
        holder.cardNoView.setText("**** **** **** " + last4Digit);

        // Stores the row position as a String tag on the delete view; rebinding a recycled row
        // overwrites it.
        holder.deleteView.setTag(String.valueOf(position));
        bindDeleteListener(convertView);
        return convertView;
    }
}
