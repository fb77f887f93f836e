/*
 * A focusable popup that lists bank cards; the constructor inflates the layout, binds the given
 * cards to a list through an adapter, and gives each row tap to a listener that dismisses the
 * popup and broadcasts the chosen position.
 */
package com.unicom.wopay.recharge.bankselect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.recharge.bank.BankCardItem;
import com.unicom.wopay.recharge.bank.BankCardSelectAdapter;

import java.util.ArrayList;

public class BankSelectPopup extends PopupWindow {

    /**
     * Package-visible so the item click listener can send its broadcast with this same context.
     */
    Context context;

    private ListView listView;
    private ArrayList<BankCardItem> bankCards;
    private BankCardSelectAdapter adapter;

    public BankSelectPopup(Context context, ArrayList<BankCardItem> bankCards) {
        super(context);
        this.context = context;
        // The list is kept as passed and shared with the adapter, so a broadcast position indexes
        // into it.
        this.bankCards = bankCards;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wopay_me_bank_card_bank_select, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background drawable, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listView = (ListView) contentView.findViewById(R.id.wopay_bankcard_bank_select_listView);
        adapter = new BankCardSelectAdapter(context, bankCards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }
}
