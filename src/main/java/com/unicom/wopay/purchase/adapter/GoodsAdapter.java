/*
 * Shows flash-sale goods in a list, each row with a picture, name, struck-through market price,
 * highlighted sale price, a remaining-time label and a buy button. For each row bound, getView
 * uses the item's server-time snapshot to decide whether the sale is over, running or not yet
 * started. In the two live cases it starts a GoodsCountDownTimer that rewrites the label every
 * second. Those timers sit in a map keyed by goods number, so rebinding the same goods cancels its
 * old timer first, and cancelAllTimers stops them all. When a timer runs out it reports to the
 * listener taken from the context.
 */
package com.unicom.wopay.purchase.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.unicom.wopay.R;
import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Simple Adapter to display goods.
 */
public class GoodsAdapter extends BaseAdapter {

    private static final String TAG = GoodsAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FlashSaleGoods> goodsList;
    // save count down timers.
    private HashMap<String, GoodsCountDownTimer> timers;
    // goods image loader.
    AQuery imageLoader;
    /**
     * Set from the context in the constructor; GoodsCountDownTimer reads it directly when a
     * countdown ends.
     */
    CountdownListener listener = null;
    long createTime = 0;

    /**
     * The context must implement CountdownListener, or the cast throws ClassCastException.
     */
    public GoodsAdapter(Context context) {
        this.context = context;
        this.listener = (CountdownListener) this.context;
        this.inflater = LayoutInflater.from(context);
        this.timers = new HashMap<String, GoodsCountDownTimer>();
        this.createTime = System.currentTimeMillis();
        this.imageLoader = new AQuery(context);
    }

    /**
     * Parses both strings as yyyyMMddHHmmss in the device's default time zone and returns end
     * minus start in milliseconds, which is negative when end comes earlier. If either string
     * fails to parse, it prints the trace and returns 0. For example, a start five minutes after
     * the server time gives 300000.
     */
    private long getTimeDifference(String stime, String etime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long diff = 0;
        try {
            Date startDate = sdf.parse(stime);
            Date endDate = sdf.parse(etime);
            diff = endDate.getTime() - startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    public FlashSaleGoods getGoodsAt(int position) {
        return goodsList.get(position);
    }

    /**
     * Without this call, timers keep ticking and writing into their labels after the rows leave
     * the screen, and their end callbacks still fire. The map is then replaced by an empty one.
     */
    public void cancelAllTimers() {
        if (null != timers && !this.timers.isEmpty()) {
            Iterator<Entry<String, GoodsCountDownTimer>> iter = this.timers
                    .entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, GoodsCountDownTimer> entry = iter.next();
                GoodsCountDownTimer timer = entry.getValue();
                timer.cancel();
            }
        }
        timers = new HashMap<String, GoodsCountDownTimer>();
    }

    /**
     * As in AreaAdapter, this keeps the reference, does not notify the view, and must be called
     * before getCount.
     */
    public void setGoodsList(ArrayList<FlashSaleGoods> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView. A timer started below holds on to
        // this row's label, so a shared row would still be written by another goods' timer.
        convertView = inflater.inflate(R.layout.wopay_purchase_goods_item,
                null);
        ImageView goodsPic = (ImageView) convertView.findViewById(R.id.goodsPic);
        TextView goodsName = (TextView) convertView.findViewById(R.id.goodsName);
        TextView mPrice = (TextView) convertView.findViewById(R.id.mPrice);
        TextView bPrice = (TextView) convertView.findViewById(R.id.bPrice);
        TextView surplusTime = (TextView) convertView.findViewById(R.id.surplusTime);
        TextView buyBtn = (TextView) convertView.findViewById(R.id.buyBtn);

        FlashSaleGoods o = getGoodsAt(position);
        goodsName.setText(o.getGoodsName());
        mPrice.setText("市场价:" + AmountFormatter.formatAmount(o.getMarketPrice()) + "元");
        // Strikes out the market price text while keeping it anti-aliased.
        mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        bPrice.setText(Html
                .fromHtml("抢购价:<font color=\"#ff4e00\">"
                        + AmountFormatter.formatAmount(o.getBuyPrice())
                        + "</font>元"));
        // load good_img from network
        Logger.error(TAG, "o.getGoodImg()=" + o.getGoodImg());
        this.imageLoader.id(goodsPic).image(o.getGoodImg(),
                true, true, 0, 0, null, -2,1.0f);

        // The branches use the server-time snapshot in the item, aged by the time since the item
        // was received.
        long elapsed = System.currentTimeMillis() - o.getReceivedAt();
        // Example: a start five minutes after the server time, with the item received one minute
        // ago, gives 300000 - 60000 = 240000 ms. The third branch then counts down four minutes to
        // the start.
        long toStart = getTimeDifference(o.getServerTime(), o.getStartTime()) - elapsed;
        long toEnd = getTimeDifference(o.getServerTime(), o.getEndTime()) - elapsed;
        // An ended sale gets a fixed text, a disabled button and no new timer.
        if (toEnd < 0) {
            surplusTime.setText("已经结束啦");
            buyBtn.setEnabled(false);
        } else if (toStart < 0 && toEnd > 0) {
            Logger.error(TAG,
                    "mcs.containsKey(o.getGoodNO())="
                            + timers.containsKey(o.getGoodsNo()));
            // Keeps at most one timer per goods number. Without cancelling the old one, both
            // timers would write labels and both would fire the listener.
            if (timers.containsKey(o.getGoodsNo())) {
                GoodsCountDownTimer timer = this.timers.get(o.getGoodsNo());
                timer.cancel();
                this.timers.remove(o.getGoodsNo());
            }
            // Running sale: the timer gets isBuyNow false, so when it finishes it reports
            // ACTION_FINISH.
            long timeDiff = toEnd;
            GoodsCountDownTimer timer = new GoodsCountDownTimer(this,
                    context, surplusTime, timeDiff, 1000,
                    false);
            timer.start();
            timers.put(o.getGoodsNo(), timer);
            buyBtn.setEnabled(true);
        } else if (toStart > 0) {
            if (timers.containsKey(o.getGoodsNo())) {
                GoodsCountDownTimer timer = this.timers.get(o.getGoodsNo());
                timer.cancel();
                this.timers.remove(o.getGoodsNo());
            }
            // Not started: the timer gets isBuyNow true. At zero it shows the buy prompt and
            // reports ACTION_BUY_NOW, but the button stays disabled until the row is bound again.
            long timeDiff = toStart;
            GoodsCountDownTimer timer = new GoodsCountDownTimer(this,
                    context, surplusTime, timeDiff, 1000, true);
            timer.start();
            timers.put(o.getGoodsNo(), timer);
            buyBtn.setEnabled(false);
        } else {
            // Reached only on an exact 0: toStart == 0, or toEnd == 0 while toStart is negative.
            surplusTime.setText("");
            buyBtn.setEnabled(false);
        }
        return convertView;
    }

}
