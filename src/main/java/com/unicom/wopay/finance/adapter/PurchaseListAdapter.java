/*
 * Turns a list of FundProduct into list rows. getView fills each row from its product, picks
 * status and button texts and visibility from purchaseStatus and holdingState, and sets this
 * adapter as the click handler for three regions of the row. Each click is passed unchanged to the
 * PurchaseClickListener given to the constructor, which reads the clicked view's tag to know what
 * was tapped. The product list is kept by reference, not copied, so later edits to it show in the
 * rows once the list view is refreshed.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundProduct;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PurchaseListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list shared with the caller; getCount, getItem and getView all index into it
     * directly.
     */
    private ArrayList<FundProduct> items = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Receiver for every click on the purchase, redemption and name regions of any row.
     */
    private PurchaseClickListener listener = null;

    public PurchaseListAdapter(Context ctx, ArrayList<FundProduct> i ,PurchaseClickListener purchaseListener ) {
        this.context = ctx;
        this.items = i;
        this.inflater = LayoutInflater.from(ctx);
        this.listener = purchaseListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id identifies a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FundProduct fundProduct = items.get(position);

        // Passes convertView and the row layout so a recycled row can be reused; every view below
        // is looked up through the returned holder.
        ItemViewHolder viewHolder = ItemViewHolder.obtain(context, convertView, parent, R.layout.wopay_foundation_purchase_listitem, position);

        View purchaseLayout = viewHolder.findView(R.id.wopay_foundation_purchase_purchaseBtn);
        View redemptionLayout = viewHolder.findView(R.id.wopay_foundation_purchase_redemptionBtn);
        View proNameLayout = viewHolder.findView(R.id.wopay_foundation_purchase_proNamebtn);

        TextView purchaseText = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_purchaseTxt);
        TextView redemptionText = (TextView)viewHolder.findView(R.id.wopay_foundation_purchse_redemptionTxt);
        TextView productName = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_proName);
        TextView productState = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_proState);
        TextView oldRate = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_oldRate);
        TextView totalRate = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_totalRate);
        TextView latestRate = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_lastestRate);
        TextView productMoney = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_money);

        TextView oldRateTitle = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_oldRateTitle);
        TextView totalRateTitle = (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_totalRateTitle);
        TextView latestRateTitle= (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_lastestRateTitle);
        TextView moneyTitle= (TextView)viewHolder.findView(R.id.wopay_foundation_purchase_moneyTitle);

        int holdingState = fundProduct.getHoldingState();
        // Status 0 sets texts only when holdingState is 0. Status 1 shows the purchase region for
        // holding 0 or 1 and hides redemption. Status 2 picks the state and money titles by
        // holding 0, 1 or 2, hiding redemption for 0 and purchase for 2. Any other status changes
        // nothing here. Example: status 2 with holding 1 shows the proState3 text, keeps both
        // regions as they were, and labels the buttons continue-purchase and redeem-now.
        switch (fundProduct.getPurchaseStatus()) {
            case 0:
                if(holdingState == 0) {
                    productState.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proState5), null));
                    moneyTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proMoney5),null));

                    purchaseText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_purchaseTxt),null));
                    redemptionText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_redemptionTxt),null));
                }
                break;
            case 1:
                if(holdingState == 0 || holdingState == 1) {
                    purchaseLayout.setVisibility(View.VISIBLE);
                } else {
                    purchaseLayout.setVisibility(View.GONE);
                }
                productState.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proState0), null));
                moneyTitle.setText("空白内容");

                purchaseText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_continuePurchaseTxt), null));
                redemptionLayout.setVisibility(View.GONE);
                break;
            case 2:
                if(holdingState == 0) {
                    productState.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proState2), null));
                    moneyTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proMoney2),null));
                    redemptionLayout.setVisibility(View.GONE);
                } else if(holdingState == 1) {
                    productState.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proState3), null));
                    moneyTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proMoney3),null));
                } else if(holdingState == 2) {
                    productState.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proState3), null));
                    moneyTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_proMoney3),null));
                    purchaseLayout.setVisibility(View.GONE);
                }
                purchaseText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_continuePurchaseTxt), null));
                redemptionText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_onceRedemptionTxt),null));
                break;
            default:
                break;
        }

        // These fields are filled for every product, whatever its status; each rate and money
        // value must be non-null because toString is called on it.
        productName.setText(fundProduct.getName());
        oldRate.setText(fundProduct.getOldRate().toString());
        totalRate.setText(fundProduct.getTotalRate().toString());
        latestRate.setText(fundProduct.getLatestRate().toString());
        productMoney.setText(fundProduct.getMoney().toString());
        oldRateTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_oldRateTitle),null));
        totalRateTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_totalRateTitle),null));
        latestRateTitle.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_purchase_lastestRateTitle),null));

        /**
         * 认购
         */
        purchaseLayout.setOnClickListener(this);
        // The Integer position tag lets the click handler find the tapped row's product.
        purchaseLayout.setTag(position);

        /**
         * 赎回
         */
        redemptionLayout.setOnClickListener(this);
        redemptionLayout.setTag(position);

        proNameLayout.setOnClickListener(this);
        // This tag is the product name String, not a position, so a handler must check the view id
        // before casting the tag.
        proNameLayout.setTag(fundProduct.getName());

        return viewHolder.getRootView();
    }

    @Override
    public void onClick(View view) {
        // Clicks from all three regions arrive here and are forwarded without filtering.
        listener.click(view);
    }
}
