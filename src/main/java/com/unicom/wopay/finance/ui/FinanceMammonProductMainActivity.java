/*
 * Product entry screen: each time it resumes it requests product information, and its next button
 * requests the user's bank card list when a network connection is available. A checkbox turns the
 * next button on and off, and a link opens the service agreement. Both requests are built the same
 * way, as POSTed XML queued on the application-wide request queue under TAG. Their replies go to
 * listener classes that receive this activity.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

public class FinanceMammonProductMainActivity extends FinanceBaseActivity
{
    static final String TAG = FinanceMammonProductMainActivity.class.getSimpleName();

    /**
     * These fields are package-private, so other classes in this package, including listeners
     * handed this activity, can reach these views and the product list.
     */
    TextView nameTextView;
    TextView yieldTextView;

    private CheckBox agreeCheckBox;

    ArrayList<BonusProduct> products = new ArrayList<BonusProduct>();

    /**
     * Called from onResume, so it runs on first show and again on every return to this screen. The
     * Cxb02 request is built without a user id.
     */
    private void loadProductInfo()
    {
        onOpen();
        String requestUrl = UrlBuilder.getTestCxb02Url(this);
        String requestXml = XmlRequestBuilder.buildCxb02Request(this);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, requestUrl,
                requestXml, new ProductMainResponseListener(this),
                new ProductMainRequestErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Sends the same Cxb06 request as FinanceMammonPurchaseActivity's bank query, built with the
     * user id from helper, but hands the reply to this screen's own listeners.
     */
    private void loadBankList()
    {
        onOpen();
        String requestUrl = UrlBuilder.getTestCxb06Url(this);
        String requestXml = XmlRequestBuilder.buildCxb06Request(this,
                helper.getUserId());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, requestUrl,
                requestXml, new ProductMainSuccessListener(this),
                new ProductMainErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.wopay_finance_check_nextBtn)
        {
            // Without a network connection only a toast is shown and nothing is sent.
            if (!SystemUtils.isNetworkAvailable(this))
            {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            }
            else
            {
                loadBankList();
            }
        }
        else if (view.getId() == R.id.wopay_finance_protocolTv2)
        {
            Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
            intent.putExtra("title", "小财神业务用户协议");
            intent.putExtra("protocol", AppConfig.mammonProtocol);
            startActivity(intent);
        }
        else if (view.getId() == R.id.wopay_finance_agreeCbx)
        {
            // The checkbox changes the next button only when it is clicked; before any click, the
            // button's state comes from the layout.
            if (agreeCheckBox.isChecked())
            {
                findViewById(R.id.wopay_finance_check_nextBtn).setEnabled(true);
            }
            else
            {
                findViewById(R.id.wopay_finance_check_nextBtn).setEnabled(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        setContentView(R.layout.wopay_finance_mammon_product_main);
        super.onCreate(bundle);

        initHeader(R.string.wopay_finance_little_fund);

        nameTextView = (TextView) findViewById(R.id.wopay_finance_mammon_product_nameTv1);
        yieldTextView = (TextView) findViewById(R.id.wopay_finance_mammon_seven_day_yeildTv1);

        findViewById(R.id.wopay_finance_check_nextBtn).setOnClickListener(this);
        findViewById(R.id.wopay_finance_protocolTv2).setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.wopay_finance_agreeCbx);
        agreeCheckBox.setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        loadProductInfo();
        super.onResume();
    }

}
