/*
 * Shows the detail of one successful transaction read from the "couponbean" extra. onOpen finds
 * the seven text views and onClose fills them, so onCreate must call them in that order. The
 * bean's getters carry other meanings here: for example, getShopName holds the amount in
 * hundredths of a yuan and getEndTime holds the type code.
 */
package com.unicom.wopay.coupons.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.utils.AmountFormatter;

public class CouponPaySucessActivity extends BaseTitleActivity
{
    private TextView moneyTv, typeTv, methodTv, numTv, shopTv, stateTv, dateTv;
    
    /**
     * Maps the type code to its label: "1" and "DZQ" both mean consumption, "2" revoke and "3"
     * refund. Any other value, or null, gives an empty string.
     */
    private String typeText(String type)
    {
        return "1".equals(type) ? "消费" : "2".equals(type) ? "撤销" : "3".equals(type) ? "退款"
            : "DZQ".equals(type) ? "消费" : "";
    }
    
    /**
     * Maps the payment method code: "00" SMS random code, "01" e-voucher, "02" NFC card, "03"
     * e-voucher exchange. Unknown codes show nothing.
     */
    private String methodText(String method)
    {
        return "00".equals(method) ? "短信随机码支付" : "01".equals(method) ? "联通电子券" : "02".equals(method)
            ? "NFC刷卡支付" : "03".equals(method) ? "电子券兑换" : "";
    }
    
    private void onOpen()
    {
        setHeaderTitle("交易详情");
        moneyTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_moneyTv);
        typeTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_typeTv);
        methodTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_methodTv);
        numTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_numTv);
        shopTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_shopTv);
        stateTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_stateTv);
        dateTv = (TextView)findViewById(R.id.wopay_coupon_pay_sucess_dateTv);
    }
    
    private void onClose()
    {
        CouponBean couponBean = (CouponBean)getIntent().getExtras().getSerializable("couponbean");
        
        // The amount string is parsed as a float and divided by 100 before formatting. So "1234"
        // becomes "12.34", and "1200" becomes the string "12.0" that is handed to AmountFormatter.
        moneyTv.setText("￥" + AmountFormatter.formatAmount("" + Float.parseFloat(couponBean.getShopName()) / 100.0F));
        typeTv.setText(typeText(couponBean.getEndTime()));
        methodTv.setText(methodText(couponBean.getBalance()));
        numTv.setText(couponBean.getCouponCode());
        shopTv.setText(couponBean.getCouponDesc());
        stateTv.setText("交易成功");
        dateTv.setText(couponBean.getCouponNumber());
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_coupon_pay_sucess);
        onOpen();
        onClose();
    }
    
}
