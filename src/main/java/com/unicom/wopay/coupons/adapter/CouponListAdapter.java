/*
 * List adapter for received coupons: setCoupons supplies the beans, and getView binds each row
 * through a CouponViewHolder kept as the row tag. Rows whose coupon number is an unusable code are
 * hidden; the others show the amount as a large integer with small decimals, the name, the end
 * date and a background chosen by amount. Status 3 then overrides the background with gray and
 * recolors the text.
 */
package com.unicom.wopay.coupons.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;

import java.util.Date;
import java.util.List;

/**
 * 功能: 领取的电子券列表
 */
public class CouponListAdapter extends BaseAdapter {

    private Context context;
    /** 填充电子券列表 */
    private LayoutInflater inflater;
    private List<CouponBean> coupons = null;
    private Date lastUpdated = null;
    private boolean enabled = true;
    /**
     * Holder of the row being bound; getView sets it before calling setBalanceBackground, which
     * reads it instead of taking it as a parameter.
     */
    CouponViewHolder holder = null;

    /**
     * 功能: 构造函数
     */
    public CouponListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        lastUpdated = new Date();
    }

    /**
     * 功能: 填充优惠券背景图片，根据优惠券金额定义背景图片 500以上红色 100-500深蓝色 50-100黄色 10-50蓝色 10以下绿色
     *
     * @param balanceStr 优惠券余额
     * @param position 填充行位置
     */

    private void setBalanceBackground(String balanceStr, int position) {
        // Empty text leaves the image unchanged, so a recycled row keeps its old background, and
        // non-numeric text makes parseFloat throw. Example: "75" fails the first two tests and
        // gets yellow; exactly "100" is yellow too, while "100.01" is dark blue.
        if(!TextUtils.isEmpty(balanceStr)){
            float balance = Float.parseFloat(balanceStr);
            if (balance > 500) {
                holder.backgroundIv.setImageResource(R.drawable.wopay_coupon_normal_red);
            }else if(balance > 100 && balance <= 500){
                holder.backgroundIv.setImageResource(R.drawable.wopay_coupon_normal_darkblue);
            }else if(balance <= 100 && balance > 50){
                holder.backgroundIv.setImageResource(R.drawable.wopay_coupon_normal_yellow);
            }else if(balance > 10 && balance <=50){
                holder.backgroundIv.setImageResource(R.drawable.wopay_coupon_normal_blue);
            }else if(balance <=10){
                holder.backgroundIv.setImageResource(R.drawable.wopay_coupon_normal_green);
            }
        }
    }

    /**
     * 功能：判断优惠券状态是否可用
     *
     * @param status 优惠券状态
     * @return 是否可用
     */
    private boolean isUsable(String status){
        boolean usable = true;
        // Null or empty text counts as usable; only U, E and H make it unusable.
        if(!TextUtils.isEmpty(status)){
            if(status.equals("U")){
                usable = false;
            }else if(status.equals("E")){
                usable = false;
            }else if(status.equals("H")){
                usable = false;
            }
        }
        return usable;
    }


    /**
     * 功能: 格式化优惠券有效期日期显示格式
     *
     * @param dateStr 有效日期
     * @return 格式化的日期
     */
    public String formatValidDate(String dateStr) {
        // A missing date falls back to DateUtils.getCurrentDate; otherwise yyyyMMdd text is shown
        // as yyyy.MM.dd.
        if (TextUtils.isEmpty(dateStr)) {
            return DateUtils.getCurrentDate();
        }
        return DateUtils.formatDate("yyyy.MM.dd",
                DateUtils.parseDate("yyyyMMdd", dateStr));
    }

    /**
     * 功能：设置显示的数据
     *
     * @param coupons 优惠券数据列表
     */
    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {

        return coupons == null ? null : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Logger.error("couponlist", "in position=========" + position);
        holder = null;
        // A new row caches its views in a holder tag and a recycled row reuses that tag, so each
        // view below must be set again on every bind.
        if (row == null) {
            holder = new CouponViewHolder();
            row = inflater.inflate(R.layout.wopay_coupon_normal_list_item, null);
            holder.activityTv = (TextView) row
                    .findViewById(R.id.wopay_coupon_normal_list_activityTv);
            holder.balanceTv = (TextView) row
                    .findViewById(R.id.wopay_coupon_normal_list_balance);
            holder.backgroundIv = (ImageView) row
                    .findViewById(R.id.wopay_coupon_normal_list_bg);
            holder.dateTv = (TextView) row
                    .findViewById(R.id.wopay_coupon_normal_list_date);
            row.setTag(holder);

        } else {
            holder = (CouponViewHolder) row.getTag();
        }
        // isUsable receives the coupon number; a hidden row still counts in getCount, and the
        // visible branch restores VISIBLE for recycled rows.
        if(!isUsable(coupons.get(position).getCouponNumber())){
            row.setVisibility(View.GONE);

        }else{
            row.setVisibility(View.VISIBLE);
            // The integer part is the parsed amount truncated toward zero and the decimals are its
            // last two characters: if formatAmount gives "12.50", the row shows the ￥ sign with 12
            // in normal size and ".50" small.
            String moneyStr = AmountFormatter.formatAmount(coupons.get(position).getCouponCategory());
            int moneyInt = (int)Float.parseFloat(moneyStr);
            String moneySmallStr = "."+moneyStr.substring(moneyStr.length()-2,moneyStr.length());
            holder.balanceTv.setText(Html.fromHtml("<font >\uFFE5 "+moneyInt+"</font>"+
                    "<font><small>"+moneySmallStr+"</small></font>"));
            holder.activityTv.setText(coupons.get(position).getCouponName());
            holder.dateTv.setText("有效期："+formatValidDate(coupons.get(position).getEndTime()));
            setBalanceBackground(coupons.get(position).getCouponCategory(), position);

            // Applied last so it overwrites the colored background and the split amount, showing
            // the whole formatted amount and the name in #999999.
            if(coupons.get(position).getStatus() == 3){
                holder.backgroundIv
                        .setImageResource(R.drawable.wopay_coupon_normal_gray);
                holder.balanceTv.setText(Html.fromHtml("<font color='#999999'>\uFFE5 "+AmountFormatter.formatAmount(coupons.get(position).getCouponCategory())+"</font>"));
                holder.activityTv.setText(Html.fromHtml("<font color='#999999'>"+coupons.get(position).getCouponName()+"</font>"));
            }
        }

        return row;
    }
}
