/*
 * Turns BankCard objects into selectable rows that show the bank name and the card's last four
 * digits, each with a checkbox. getView checks the box whose position equals selectedPosition and
 * attaches a BankCheckListener. That listener updates selectedPosition and unchecks the other
 * visible rows through uncheckAll.
 */
package com.unicom.wopay.withdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;

import java.util.ArrayList;

public class BankSelectAdapter extends BaseAdapter {
    /**
     * -1 means nothing is selected; the constructor replaces it with the caller's value.
     */
    int selectedPosition = -1;
    private ArrayList<BankCard> cards;
    private LayoutInflater inflater;
    private Context context;

    public BankSelectAdapter(Context context, ArrayList<BankCard> cards, int selectedPosition) {
        this.context = context;
        this.cards = cards;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Unchecks the checkbox in every visible child of the list. It returns early when nothing is
     * selected, when parent is null or when there are no children. Each child must be a ViewGroup
     * whose second child is the CheckBox.
     */
    void uncheckAll(ViewGroup parent) {
        if (selectedPosition < 0) {
            return;
        }
        if (parent == null) {
            return;
        }
        if (parent.getChildCount() < 1) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup v = (ViewGroup) parent.getChildAt(i);
            CheckBox checkBox = (CheckBox) v.getChildAt(1);
            checkBox.setChecked(false);
        }
    }

    public void bindCheckListener(View parent) {
        CheckBox checkBox =
                (CheckBox) parent.findViewById(R.id.wopay_withdraw_bank_select_item_check);
        checkBox.setOnClickListener(new BankCheckClickListener(this));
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
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        BankSelectHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wopay_withdraw_bank_select_item, null);
            holder = new BankSelectHolder();
            holder.bankInfoView =
                    (TextView)
                            convertView.findViewById(R.id.wopay_withdraw_bank_select_item_bankInfoEdt);
            holder.checkBox =
                    (CheckBox) convertView.findViewById(R.id.wopay_withdraw_bank_select_item_check);
            convertView.setTag(holder);
        } else {
            holder = (BankSelectHolder) convertView.getTag();
        }

        String bankName = cards.get(position).getBankName();
        String cardNo = cards.get(position).getCardNo();
        // Shows only the last four characters, so 1234567890 gives 7890; cardNo must have at least
        // four characters.
        String last4Digit = cardNo.substring(cardNo.length() - 4, cardNo.length());

        holder.bankInfoView.setText(bankName + "  *** " + last4Digit);

        // Tags the checkbox with its position as a String.
        holder.checkBox.setTag(String.valueOf(position));

        // Detaches the old listener before setting the checked state, so recycling a row does not
        // fire the previous row's listener and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(position == selectedPosition);
        // A new listener is made on every bind so that it captures the current position, which
        // changes when a row is recycled.
        holder.checkBox.setOnCheckedChangeListener(new BankCheckListener(this, parent, position));

        bindCheckListener(convertView);

        return convertView;
    }

}
