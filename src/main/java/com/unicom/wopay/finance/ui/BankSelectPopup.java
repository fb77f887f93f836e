/*
 * Shows the bank cards in a drop-down window that wraps its content and takes focus. The
 * constructor stores the context and the list, then initView inflates the layout, sets up the
 * window and fills the ListView through BankSelectAdapter. A click on a row goes to
 * PopupItemClickListener, which is given this popup.
 */
package com.unicom.wopay.finance.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.BankSelectAdapter;
import com.unicom.wopay.finance.model.BankCard;

import java.util.ArrayList;

/**
 * 银行下拉列表
 */
public class BankSelectPopup extends PopupWindow {
    Context context;
    private ArrayList<BankCard> bankList;
    private ListView listView;
    private BankSelectAdapter bankAdapter;

    public BankSelectPopup(Context context, ArrayList<BankCard> banks) {
        super(context);
        this.context = context;
        // This field holds the same list reference that initView hands to the adapter.
        this.bankList = banks;

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.wopay_me_bank_card_bank_select, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take touch and key input while it is shown.
        setFocusable(true);
        // The background is a fully transparent ColorDrawable. PopupWindow needs a background set
        // so that outside touches and the back key can dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        listView = (ListView) view
                .findViewById(R.id.wopay_bankcard_bank_select_listView);

        bankAdapter = new BankSelectAdapter(context, bankList);
        listView.setAdapter(bankAdapter);
        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

}
