/*
 * Fills a list with bank card rows, one BankCardItem per position, showing the card's icon and
 * bank name in a single text view. Rows are inflated once and then recycled through a
 * BankCardViewHolder kept in the view's tag.
 */
package com.unicom.wopay.recharge.bank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.me.image.BankIcons;

import java.util.ArrayList;

public class BankCardSelectAdapter extends BaseAdapter
{
    private Context context;

    private ArrayList<BankCardItem> items;

    private LayoutInflater inflater;

    /**
     * Keeps the given list itself rather than a copy, so the rows follow whatever the caller later
     * puts in it.
     */
    public BankCardSelectAdapter(Context context, ArrayList<BankCardItem> items)
    {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int id)
    {
        // The row position doubles as the item id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BankCardViewHolder viewHolder;
        // Inflation and the view lookup happen only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.wopay_me_bank_card_bank_select_item, null);

            viewHolder = new BankCardViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.wopay_bank_card_select_bankNameTv);
            
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (BankCardViewHolder) convertView.getTag();
        }
        
        Drawable icon = this.items.get(position).getIcon();
        String bankName = this.items.get(position).getBankName();
        String cardNo = this.items.get(position).getCardNo();
        if (icon != null)
        {
            // Shrinks the drawn icon by 20 pixels on each side: a 60 by 60 icon is drawn at 40 by
            // 40.
            icon.setBounds(0, 0, icon.getMinimumWidth() - 20, icon.getMinimumHeight() - 20);
            viewHolder.nameView.setCompoundDrawables(icon, null, null, null);

        }
        
        BankIcons.getCardTypeName(cardNo);
  
        // The leading space keeps the name text clear of the icon drawn to its left.
        viewHolder.nameView.setText(" " + bankName);
        
        
        return convertView;
    }
}
