/*
 * Feeds a grid of service entries, turning each ServerConfig row into an inflated cell with an
 * icon and a fixed text label. getView looks up the row by position. If its sign is "1", it maps
 * the row's query string to a label and a bundled drawable. When getDeviceId is non-empty, the
 * icon is loaded from that URL through AQuery instead of the drawable. ViewHolder caches each
 * cell's child views in the view tag, so recycled cells skip the lookups. setItems swaps the
 * backing list without notifying, so callers must call notifyDataSetChanged afterwards.
 */
package com.unicom.wopay.life.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.database.model.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class GridAdapter2 extends BaseAdapter {
    private static final String TAG = GridAdapter2.class.getSimpleName();
    /**
     * Starts as an empty synchronized list so getCount returns 0 before setItems. After setItems
     * it is whatever list the caller passed in.
     */
    private List<ServerConfig> items = Collections.synchronizedList(new ArrayList<ServerConfig>());
    private LayoutInflater inflater;
    private Context context;
    /**
     * One AQuery, bound to the adapter's context and reused for every icon load.
     */
    AQuery imageLoader;

    /**
     * Both getItem and getView go through here, so a position outside 0..size-1 makes the list
     * throw IndexOutOfBoundsException.
     */
    public ServerConfig getEntry(int location) {
        return items.get(location);
    }

    /**
     * Points the shared AQuery at the given view with id() and starts loading the URL into it. The
     * remaining arguments are fixed options passed as they stand, identical for every icon.
     */
    public void loadImage(ImageView photo, String pictureURL) {
        AQuery onfig = imageLoader.id(photo);
        onfig.image(pictureURL, true, false, 0, -1, null, -2, 1);
    }

    /**
     * The current list is cleared before it is dropped, so a list handed in by an earlier call is
     * emptied for its owner too. The new list is kept by reference, not copied, so later changes
     * to it show up in getCount and getView.
     */
    public void setItems(List<ServerConfig> items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = items;
    }

    /**
     * The inflater and the AQuery are built once from the same context and reused by getView and
     * loadImage.
     */
    public GridAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new AQuery(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids shift when the list is replaced or reordered.
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only freshly inflated cells are set up here. A recycled convertView already carries its
        // ViewHolder tag and its icon size.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wopay_life_main_grid_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.lifeGridItemImg);
            // The recharge drawable is decoded only to read its pixel size, and every icon slot is
            // forced to those dimensions. For example, a 96x96 bitmap gives a 96x96 ImageView
            // whatever image is loaded later. The cast below requires the icon's parent in the
            // item layout to be a LinearLayout.
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.wopay_life_grid_recharge_normal);
            int width = image.getWidth();
            int height = image.getHeight();
            LinearLayout.LayoutParams LayoutParams = (android.widget.LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            LayoutParams.width = width;
            LayoutParams.height = height;
            holder.icon.setLayoutParams(LayoutParams);
            holder.label = (TextView) convertView.findViewById(R.id.lifeGridItemTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getQuery selects the service, getSign must be "1" for the cell to show, and getDeviceId
        // holds an optional icon URL. Query and sign must be non-null, since equals is called on
        // them.
        ServerConfig item = getEntry(position);
        String enable = item.getQuery();
        String status = item.getSign();
        boolean useChkStr = ((status.equals("1")) ? true : false);
        Logger.error("grid...", "grid item === " + enable + ",and enable  == " + useChkStr);

        // Every branch follows one pattern: a fixed label, then the remote icon if getDeviceId is
        // non-empty, else the bundled drawable. Example: query "Fund", sign "1" and deviceId ""
        // show the riches drawable, while the same item with a URL loads that URL instead.
        if (enable.equals("TOP_Recharge") && useChkStr) {
            holder.label.setText("话费卡转让");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_recharge_normal);
            }

        } else if (enable.equals("agentsRecharge") && useChkStr) {
            holder.label.setText("代理商充值");

            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_agency_normal);
            }

        } else if (enable.equals("limitSale") && useChkStr) {
            holder.label.setText("限时抢购");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_purchase_normal);
            }

        } else if (enable.equals("Zhuanzhang") && useChkStr) {
            holder.label.setText("账户转账");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_transfer_normal);
            }

        } else if (enable.equals("Credit") && useChkStr) {
            holder.label.setText("手机白条");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_credit_normal);
            }

        } else if (enable.equals("Withdrawals") && useChkStr) {
            holder.label.setText("提现");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_withdraw_normal);
            }

        } else if (enable.equals("Fund") && useChkStr) {
            holder.label.setText("理财超市");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_riches_normal);
            }

        } else if (enable.equals("TOPlottery") && useChkStr) {
            holder.label.setText("彩票");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_lottery_normal);
            }

        } else if (enable.equals("handpayGame") && useChkStr) {
            holder.label.setText("点卡");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_game_normal);
            }

        } else if (enable.equals("handpayMarket") && useChkStr) {
            holder.label.setText("商城");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_market_normal);
            }

        } else if (enable.equals("DYP") && useChkStr) {
            holder.label.setText("电影票");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_move_normal);
            }

        } else if (enable.equals("Tuangou") && useChkStr) {
            holder.label.setText("团购");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_group_normal);
            }

        } else if (enable.equals("payWater") && useChkStr) {
            holder.label.setText("水电煤");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_fees_normal);
            }

        } else if (enable.equals("TBURL") && useChkStr) {
            holder.label.setText("保险");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_insurance_normal);
            }

        } else if (enable.equals("qBi") && useChkStr) {
            holder.label.setText("Q币");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_qbi_normal);
            }

        } else if (enable.equals("WANGSHOP") && useChkStr) {
            holder.label.setText("旺铺");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_wangshop_normal);
            }

        } else if (enable.equals("REMENHUODONG") && useChkStr) {
            holder.label.setText("热门活动");
            if (!item.getDeviceId().equals("")) {
                loadImage(holder.icon, item.getDeviceId());
            } else {
                holder.icon.setImageResource(R.drawable.wopay_life_grid_wangshop_normal);
            }

        } else {
            holder.label.setText("");
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

}
