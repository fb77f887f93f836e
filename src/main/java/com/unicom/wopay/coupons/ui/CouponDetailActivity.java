/*
 * Shows one coupon's name, amount and validity from the "couponbean" extra, and lists its products
 * in an expandable list backed by ShopExpandableAdapter. When the coupon has a non-empty id,
 * onOpen sends the Dzj05 request, whose CouponDetailResponseListener and CouponDetailErrorListener
 * each receive this activity. When offline, it binds the empty couponList instead. Group clicks go
 * to CouponDetailGroupClickListener.
 */
package com.unicom.wopay.coupons.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.adapter.ShopExpandableAdapter;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.coupons.bean.CouponProductBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

public class CouponDetailActivity extends BaseTitleActivity {

    TextView nameText;
    TextView balanceText;
    TextView balanceCentsText;
    TextView startText;
    TextView endText;

    String couponId;
    String couponName;
    String couponCode;
    String balance;
    String startTime;
    String endTime;

    ExpandableListView couponListView;
    ShopExpandableAdapter adapter;

    /**
     * Created at the start of onCreate, before onOpen can run, so the offline path always has a
     * list to bind.
     */
    List<CouponProductBean> couponList = null;
    CouponBean couponBean = null;
    /**
     * Starts at -1, an index that no group has.
     */
    int selectedGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_coupon_detail);
        couponList = new ArrayList<CouponProductBean>();
        super.onCreate(savedInstanceState);
        setHeaderTitle("电子券详情");
        nameText = (TextView) findViewById(R.id.coupon_name_tv);
        balanceText = (TextView) findViewById(R.id.coupon_balance_tv);
        balanceCentsText = (TextView) findViewById(R.id.coupon_balance_tv2);
        startText = (TextView) findViewById(R.id.coupon_startline_tv);
        endText = (TextView) findViewById(R.id.coupon_deadline_tv);
        couponListView = (ExpandableListView) findViewById(R.id.coupon_couponlist);
        couponListView.setGroupIndicator(null);
        couponListView.setChildDivider(null);
        adapter = new ShopExpandableAdapter(this);
        couponListView.setAdapter(adapter);
        // Without the extra, the name, amount and date views keep their layout defaults and no
        // request is sent.
        if (getIntent().hasExtra("couponbean")) {
            couponBean = (CouponBean) getIntent().getSerializableExtra("couponbean");
            couponId = couponBean.getCouponId();
            couponName = couponBean.getCouponName();
            couponCode = couponBean.getCouponCode();
            // The displayed amount comes from the coupon category field, not from balance.
            balance = couponBean.getCouponCategory();
            startTime = formatDate(couponBean.getStartTime());
            endTime = formatDate(couponBean.getEndTime());
            Logger.error("coupon_detail", "name===" + couponName
                    + ",balance===" + balance + ",start====" + startTime + ",end===="
                    + endTime);
            nameText.setText(couponName);
            // Splits at the first dot: "12.50" shows "12" in the main text and ".50" in the cents
            // text, while "12" shows as it is with empty cents.
            if (balance.contains(".")) {
                balanceText.setText(balance.substring(0, balance.indexOf(".")));
                balanceCentsText.setText(balance.substring(balance.indexOf(".")));
            } else {
                balanceText.setText(balance);
                balanceCentsText.setText("");
            }
            startText.setText(startTime);
            endText.setText(endTime);

            // The product request needs the coupon id, so an empty or missing id skips it.
            if (!TextUtils.isEmpty(couponId)) {
                onOpen();
            }
        }
        couponListView.setOnGroupClickListener(new CouponDetailGroupClickListener(this));
    }

    /**
     * Offline, it shows a toast and refreshes the adapter with the empty list. Online, it shows
     * loading and posts the Dzj05 request with the coupon id, account number and mobile, tagged
     * with this class name.
     */
    private void onOpen() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            adapter.setItems(couponList);
            adapter.notifyDataSetChanged();
        } else {
            showLoading();
            String id = UserSession.getInstance().getAccountInfo().getAccountNo();
            String mobile = UserSession.getInstance().getAccountInfo().getMobile();
            String u = UrlBuilder.getAccountDzj05Url(this);
            String request = XmlRequestBuilder.buildDzj05Request(this, couponId, id, mobile);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, u, request,
                    new CouponDetailResponseListener(this), new CouponDetailErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest,
                    getClass().getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
