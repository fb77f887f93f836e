/*
 * Shows recharge bank accounts as rows of bank name and last four account digits, each with a
 * check box. The adapter keeps selectedPosition as the one chosen row. Each getView binds a
 * BankCheckedChangeListener, which calls clearChecked to uncheck the visible rows and then writes
 * the new position back. Rows are recycled through a RechargeBankViewHolder kept in the view's
 * tag.
 */
package com.unicom.wopay.recharge.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;

import java.util.ArrayList;

public class RechargeBankSelectAdapter extends BaseAdapter
{
    private Context context;

    private ArrayList<RechargeBankItem> items;

    private LayoutInflater inflater;

    /**
     * A selectedPosition of -1 means no row starts checked. Field initializers run before this
     * body, so the argument replaces the -1 default.
     */
    public RechargeBankSelectAdapter(Context context, ArrayList<RechargeBankItem> items, int selectedPosition)
    {
        super();
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Read by getView to decide each row's check state and written by BankCheckedChangeListener.
     */
    int selectedPosition = -1;// 选中的位置

    // 这个函数主要用来清除原来选中项的状态的，如果不清除的话，会出现重复选择的情况。
    void clearChecked(ViewGroup parent)
    {
        // With nothing selected yet (-1) there is no earlier check to clear, so nothing is done.
        if (selectedPosition >= 0 && parent != null)
        {
            if (parent.getChildCount() >= 1)
                for (int i = 0; i < parent.getChildCount(); ++i)
                {
                    // Only the rows currently on screen are children of the list, so only those
                    // are cleared; off-screen rows get their state from selectedPosition when
                    // getView rebinds them.
                    ViewGroup itemGroup = ((ViewGroup) parent.getChildAt(i));
                    // Relies on the row layout putting the check box as the second child of each
                    // row.
                    CheckBox cb = ((CheckBox) itemGroup.getChildAt(1));
                    cb.setChecked(false);
                }
        }
    }

    public void bindCheckBox(View v)
    {
        // Adds a click listener to the same check box that getView has already given its
        // checked-change listener.
        CheckBox radio = (CheckBox) v.findViewById(R.id.wopay_recharge_bank_select_item_check);
        radio.setOnClickListener(new BankCheckClickListener(this));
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
        // The position is returned as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RechargeBankViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.wopay_recharge_bank_select_item, null);

            viewHolder = new RechargeBankViewHolder();
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.wopay_recharge_bank_select_item_bankInfoEdt);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.wopay_recharge_bank_select_item_check);

            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (RechargeBankViewHolder) convertView.getTag();
        }

        String bankName = this.items.get(position).getBankName();
        String bankAccount = this.items.get(position).getAccountNo();
        // Keeps the last four characters: "1234567890" gives "7890", shown as "  name  *** 7890".
        // An account number shorter than four characters makes substring throw.
        String lastAccount = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());

        viewHolder.infoView.setText("  " + bankName + "  *** " + lastAccount);
        // The position is stored as a string tag on the check box.
        viewHolder.checkBox.setTag(String.valueOf(position));
        // The old listener is removed first so setChecked below, on a recycled row, does not fire
        // a listener bound to another position and change selectedPosition.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(position == selectedPosition);
        // A fresh listener is bound per call, so it always carries this row's current position.
        viewHolder.checkBox.setOnCheckedChangeListener(new BankCheckedChangeListener(this, parent, position));

        
        bindCheckBox(convertView);
        return convertView;
    }
}
