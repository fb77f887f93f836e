/*
 * Binds a list of CX12Bean records to expandable list rows. Each row shows a header (status text,
 * type text, signed amount and date) and a nine-row detail body. The body is visible only for the
 * record whose get_201101 value equals the selected order id. The caller supplies the list through
 * setBills and the selection through setSelectedOrderId. getView reads both each time a row is
 * drawn, so neither change appears until the list view redraws. getView reuses inflated rows
 * through a view holder, picks labels and detail values by the code in get_201113, and then sets
 * the expanded or collapsed state and its arrow icon.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * List adapter whose rows are built and refilled entirely in getView; the other overrides only
 * report the size, the items and the ids of the stored list.
 */
public class BillListAdapter extends BaseAdapter {
    private static final String TAG = BillListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;

    /**
     * Records shown by the list, held by reference, so the caller's own list is the one read;
     * getCount treats null as an empty list.
     */
    private ArrayList<CX12Bean> bills;

    /**
     * Compared with each record's get_201101 in getView; only a row whose value matches draws its
     * detail body expanded.
     */
    private String selectedOrderId = "";

    public BillListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Indexes straight into the stored list, so position must lie in 0..getCount()-1 and setBills
     * must have been called with a non-null list.
     */
    public CX12Bean getBill(int position) {
        return bills.get(position);
    }

    public String getSelectedOrderId() {
        return this.selectedOrderId;
    }

    /**
     * Only stores the id; rows change when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedOrderId(String selectedOrderId) {
        this.selectedOrderId = selectedOrderId;
    }

    /**
     * Keeps the passed reference without notifying observers, so the caller must trigger a redraw
     * such as notifyDataSetChanged. Later edits to the same list object show up on the next
     * redraw.
     */
    public void setBills(ArrayList<CX12Bean> bills) {
        this.bills = bills;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view has no position for which it would call
        // getView or getBill before data arrives.
        return this.bills == null ? 0 : this.bills.size();
    }

    @Override
    public Object getItem(int position) {

        return getBill(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder holder;
        // First use of this row: inflate the layout and look up every child once, storing the
        // holder as the view's tag so that later reuse skips the findViewById calls.
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.wopay_money_bill_listview_account_item, null);
            holder = new BillViewHolder();
            holder.result = (TextView) convertView.findViewById(R.id.resultTV);
            holder.type = (TextView) convertView.findViewById(R.id.typeTV);
            holder.money = (TextView) convertView.findViewById(R.id.moneyTV);
            holder.date = (TextView) convertView.findViewById(R.id.dateTV);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrowIMG);
            holder.body = (LinearLayout) convertView.findViewById(R.id.bodyLay);
            holder.param1Title = (TextView) convertView.findViewById(R.id.param1T);
            holder.param1Content = (TextView) convertView.findViewById(R.id.param1C);
            holder.param2Title = (TextView) convertView.findViewById(R.id.param2T);
            holder.param2Content = (TextView) convertView.findViewById(R.id.param2C);
            holder.param3Title = (TextView) convertView.findViewById(R.id.param3T);
            holder.param3Content = (TextView) convertView.findViewById(R.id.param3C);
            holder.param4Title = (TextView) convertView.findViewById(R.id.param4T);
            holder.param4Content = (TextView) convertView.findViewById(R.id.param4C);
            holder.param5Title = (TextView) convertView.findViewById(R.id.param5T);
            holder.param5Content = (TextView) convertView.findViewById(R.id.param5C);
            holder.param6Title = (TextView) convertView.findViewById(R.id.param6T);
            holder.param6Content = (TextView) convertView.findViewById(R.id.param6C);
            holder.param7Title = (TextView) convertView.findViewById(R.id.param7T);
            holder.param7Content = (TextView) convertView.findViewById(R.id.param7C);
            holder.param8Title = (TextView) convertView.findViewById(R.id.param8T);
            holder.param8Content = (TextView) convertView.findViewById(R.id.param8C);
            holder.param9Title = (TextView) convertView.findViewById(R.id.param9T);
            holder.param9Content = (TextView) convertView.findViewById(R.id.param9C);
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder stored on first inflation returns the same child views.
            holder = (BillViewHolder) convertView.getTag();
        }

        CX12Bean bill = getBill(position);
        // The raw time must match yyyy-MM-dd HH:mm:ss; the parsed Date feeds both the header date
        // (yyyy-MM-dd) and the detail time (yyyy-MM-dd HH:mm).
        Date time = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", bill.get_201103());
        // Sign for the amount: a get_201110 of 1 gives +, 2 gives -, and any other value keeps the
        // default +. The sign also chooses the amount colour below.
        String currency = "+";
        if (bill.get_201110().equals("1")) {
            currency = "+";
        } else if (bill.get_201110().equals("2")) {
            currency = "-";
        }
        // Masks the channel account to its last four characters when it is longer than four: a
        // 10-character value ending in 1234 becomes ****1234, while a 4-character value is shown
        // whole.
        String account = "";
        if (bill.get_201115().length() > 4) {
            account = "****" + bill.get_201115().substring(bill.get_201115().length() - 4);
        } else {
            account = bill.get_201115();
        }

        holder.result.setText(bill.get_201105());
        // Header type text; the 02 and 03 branches below overwrite it, so it only stands for the
        // other codes.
        holder.type.setText(bill.get_201102());
        // Header amount is the sign, the formatted amount and the 元 suffix: with sign - and a
        // formatted amount of 12.50, the text is -12.50元.
        holder.money.setText(currency + AmountFormatter.formatAmount(bill.get_201104()) + "元");
        // Text colour follows the sign: #228B22 for - and #FF8000 for +. currency can only be + or
        // -, so one branch always runs and a recycled row's colour is always replaced.
        if (currency.equals("-")) {
            holder.money.setTextColor(Color.parseColor("#228B22"));
        } else if (currency.equals("+")) {
            holder.money.setTextColor(Color.parseColor("#FF8000"));
        }
        holder.date.setText(DateUtils.formatDate("yyyy-MM-dd", time));

        // Detail rows are chosen by exact match on the code in get_201113; a code that matches no
        // branch sets no detail row.
        if (bill.get_201113().equals("01A")) {
            holder.param1Title.setText("交易类型:");
            // The transaction type here joins get_201107 and get_201102 directly, with no
            // separator.
            holder.param1Content.setText(bill.get_201107() + bill.get_201102());
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("充值金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("交易状态:");
            holder.param5Content.setText(bill.get_201105());
            holder.param6Title.setText("资金渠道:");
            // Channel name from get_201112 followed by the masked account computed above.
            holder.param6Content.setText(bill.get_201112() + account);
            // The fee row appears only when the formatted fee differs from the string 0.00, so the
            // test depends on AmountFormatter printing a zero fee exactly that way.
            if (!"0.00".equals(AmountFormatter.formatAmount(bill.get_201118()))) {
                holder.param7Title.setText("手续费:");
                holder.param7Content.setText(AmountFormatter.formatAmount(bill.get_201118()) + "元");
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            // Rows 8 and 9 are hidden explicitly because a recycled view may have shown them for
            // an 02 record.
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        } else if (bill.get_201113().equals("01B")) {
            // 01B, 01C and 04A fill the same six rows in the same order (type, serial number,
            // time, amount, channel with a space before the account, status), plus the optional
            // fee row. 01A differs in its type text, its amount label and the order of status and
            // channel.
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText(bill.get_201102());
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("资金渠道:");
            holder.param5Content.setText(bill.get_201112() + " " + account);
            holder.param6Title.setText("交易状态:");
            holder.param6Content.setText(bill.get_201105());
            if (!"0.00".equals(AmountFormatter.formatAmount(bill.get_201118()))) {
                holder.param7Title.setText("手续费:");
                holder.param7Content.setText(AmountFormatter.formatAmount(bill.get_201118()) + "元");
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        } else if (bill.get_201113().equals("01C")) {
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText(bill.get_201102());
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("资金渠道:");
            holder.param5Content.setText(bill.get_201112() + " " + account);
            holder.param6Title.setText("交易状态:");
            holder.param6Content.setText(bill.get_201105());
            if (!"0.00".equals(AmountFormatter.formatAmount(bill.get_201118()))) {
                holder.param7Title.setText("手续费:");
                holder.param7Content.setText(AmountFormatter.formatAmount(bill.get_201118()) + "元");
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        }
        else if (bill.get_201113().equals("02A")
                || bill.get_201113().equals("02B")
                || bill.get_201113().equals("02C")) {
            // Codes 02A, 02B and 02C replace the header type with get_201114 and use all nine
            // rows, adding merchant order number, merchant name, goods name and payment method.
            // Rows 7 to 9 are made visible again because another code may have hidden them on this
            // recycled view.
            holder.type.setText(bill.get_201114());
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText(bill.get_201114());
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("交易状态:");
            holder.param5Content.setText(bill.get_201105());
            holder.param6Title.setText("商户订单号:");
            holder.param6Content.setText(bill.get_201109());

            String name01 = bill.get_201108();
            holder.param7Title.setText("商户名称:");
            holder.param7Content.setText(name01);

            String type01 = bill.get_201107();
            holder.param8Title.setText("商品名称:");
            holder.param8Content.setText(type01);

            String mode01 = bill.get_201102();
            holder.param9Title.setText("支付方式:");
            holder.param9Content.setText(mode01);
            holder.param7Title.setVisibility(View.VISIBLE);
            holder.param7Content.setVisibility(View.VISIBLE);
            holder.param8Title.setVisibility(View.VISIBLE);
            holder.param8Content.setVisibility(View.VISIBLE);
            holder.param9Title.setVisibility(View.VISIBLE);
            holder.param9Content.setVisibility(View.VISIBLE);

        }
        //03转账记录
        else if (bill.get_201113().equals("03A")) {
            // Outgoing transfer: the header and detail type are fixed text, and row 5 shows the
            // counterparty phone or email from get_201111.
            holder.type.setText("账户转出");
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText("账户转出");
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("对方手机号/邮箱:");
            holder.param5Content.setText(bill.get_201111());

            holder.param6Title.setText("交易状态:");
            holder.param6Content.setText(bill.get_201105());

            // The counterparty account row is shown only for a non-null, non-empty get_201119;
            // otherwise row 7 is hidden.
            if (bill.get_201119() != null && !"".equals(bill.get_201119())) {
                String account01 = bill.get_201119();
                // Replaces only the first character with *: abcdef becomes *bcdef, and a
                // one-character value becomes just *.
                String phoneNumber = "*" + account01.substring(1, account01.length());
                holder.param7Title.setText("对方账户:");
                holder.param7Content.setText(phoneNumber);
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        } else if (bill.get_201113().equals("03B")) {
            // Incoming transfer: the same rows and masking as 03A, with fixed incoming-transfer
            // text.
            holder.type.setText("账户转入");
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText("账户转入");
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("对方手机号/邮箱:");
            holder.param5Content.setText(bill.get_201111());
            holder.param6Title.setText("交易状态:");
            holder.param6Content.setText(bill.get_201105());
            if (bill.get_201119() != null && !"".equals(bill.get_201119())) {
                String account01 = bill.get_201119();
                String phoneNumber = "*" + account01.substring(1, account01.length());
                holder.param7Title.setText("对方账户:");
                holder.param7Content.setText(phoneNumber);
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        }
        else if (bill.get_201113().equals("04A")) {
            // The same six rows and optional fee row as 01B.
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText(bill.get_201102());
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("交易金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            holder.param5Title.setText("资金渠道:");
            holder.param5Content.setText(bill.get_201112() + " " + account);
            holder.param6Title.setText("交易状态:");
            holder.param6Content.setText(bill.get_201105());
            if (!"0.00".equals(AmountFormatter.formatAmount(bill.get_201118()))) {
                holder.param7Title.setText("手续费:");
                holder.param7Content.setText(AmountFormatter.formatAmount(bill.get_201118()) + "元");
                holder.param7Title.setVisibility(View.VISIBLE);
                holder.param7Content.setVisibility(View.VISIBLE);
            } else {
                holder.param7Title.setVisibility(View.GONE);
                holder.param7Content.setVisibility(View.GONE);
            }
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);

        }
        else if (bill.get_201113().equals("05A")) {
            // Refund record: the type joins get_201107 and get_201102, row 5 shows the refunding
            // merchant from get_201108, and rows 7 to 9 are always hidden.
            String type = bill.get_201107() + bill.get_201102();
            holder.param1Title.setText("交易类型:");
            holder.param1Content.setText(type);
            holder.param2Title.setText("交易流水号:");
            holder.param2Content.setText(bill.get_201101());
            holder.param3Title.setText("交易时间:");
            holder.param3Content.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", time));
            holder.param4Title.setText("退款金额:");
            holder.param4Content.setText(AmountFormatter.formatAmount(bill.get_201104()) + "元");
            String refName = bill.get_201108();
            holder.param5Title.setText("退款商户:");
            holder.param5Content.setText(refName);
            holder.param6Title.setText("退款状态:");
            holder.param6Content.setText(bill.get_201105());
            holder.param7Title.setVisibility(View.GONE);
            holder.param7Content.setVisibility(View.GONE);
            holder.param8Title.setVisibility(View.GONE);
            holder.param8Content.setVisibility(View.GONE);
            holder.param9Title.setVisibility(View.GONE);
            holder.param9Content.setVisibility(View.GONE);
        }

        // Collapsed by default, then expanded only for the selected record. The arrow icon is
        // switched in both branches, so a recycled row never keeps another record's icon.
        holder.body.setVisibility(View.GONE);
        // equals is called on get_201101, so that value must not be null; a null selectedOrderId
        // never matches.
        if (bill.get_201101().equals(selectedOrderId)) {
            holder.body.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.wopay_arrow_black_bottom);
        } else {
            holder.body.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.wopay_arrow_black_right);
        }
        return convertView;
    }
}
