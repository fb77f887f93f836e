/*
 * Turns a list of BankCard objects into rows that show the bank's icon, its name and a right-hand
 * arrow. setCards must be given a non-null list before the list view asks for the count. Rows are
 * recycled through a BankItemHolder stored as the row's tag.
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

public class BankCardAdapter extends BaseAdapter {
    private ArrayList<BankCard> cards;
    private LayoutInflater inflater;
    private Context context;

    public BankCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCards(ArrayList<BankCard> cards) {
        // Stores the caller's list itself and does not notify observers.
        this.cards = cards;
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
        // Positions serve as ids, so ids are not stable when the list changes.
        return position;
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankItemHolder holder;
        // Only a new row is inflated and has its text view looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.wopay_withdraw_bank_item, null);

            holder = new BankItemHolder();

            holder.nameView =
                    (TextView)
                            convertView.findViewById(
                                    R.id.wopay_withdraw_item_bankInfoEdt);
            convertView.setTag(holder);

        } else {
            holder = (BankItemHolder) convertView.getTag();
        }

        Drawable drawable = cards.get(position).getIcon();

        String bankName = cards.get(position).getBankName();
        String cardNo = cards.get(position).getCardNo();

        // Shrinks the icon by 20 pixels in each direction, so a 60 by 60 minimum gives 40 by 40.
        // The card's icon must be non-null.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20, drawable.getMinimumHeight() - 20);
        Drawable rightArrow = context.getResources().getDrawable(R.drawable.wopay_arrow_black_right);
        // setCompoundDrawables draws each drawable at its own bounds, so both drawables get
        // explicit bounds first.
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());

        holder.nameView.setCompoundDrawables(drawable, null, rightArrow, null);
        // The two leading spaces separate the name from the icon.
        holder.nameView.setText("  " + bankName);


        return convertView;
    }
}
