/*
 * Shows two paged record lists, earnings details and transactions, as the two pages of a ViewPager
 * switched by a radio-button tab group. onCreate reads the "tag" extra to pick the starting tab
 * and checks the matching radio button, then initViews builds both pages from one layout and sends
 * the first request only for that tab. Each list's refresh and load-more listeners, the
 * page-change and tab listeners, and the response listeners all receive this activity, so they
 * share its record lists, page counters and load methods. After a list's data changes,
 * refreshFundList or refreshTransactionList pushes it to the adapter and ends the list's refresh
 * state.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.RevenueAdapter;
import com.unicom.wopay.finance.adapter.TransactionAdapter;
import com.unicom.wopay.finance.model.FundDetail;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

public class FinanceMammonRecordsActivity extends FinanceBaseActivity {
    private static final String TAG = FinanceMammonRecordsActivity.class.getSimpleName();
    private YListView fundListView, transactionListView;

    /**
     * Earnings records; this list is passed to RevenueAdapter in initViews.
     */
    ArrayList<FundDetail> fundRecords = new ArrayList<FundDetail>();
    // 每页20条数据
    private int pageSize = 20;

    private RevenueAdapter fundAdapter;
    private TransactionAdapter transactionAdapter;
    // tab初始选中的tab默认为“收益明细”
    private int initialTab = 0;
    // ViewPager
    private List<View> pageViews;
    // ViewPager的pager容器
    ViewPager pager;
    // radioGroup
    private RadioGroup tabGroup;
    // 标签1：收益明细
    RadioButton fundTab;
    // 标签2：交易记录
    RadioButton transactionTab;
    // 当前“收益明细”数据起始位置
    int fundPage = 1;
    // 当前“交易明细”数据起始位置
    int transactionPage = 1;
    // “收益明细”总页数
    int fundPageCount = 0;
    // “交易记录”总页数
    int transactionPageCount = 0;

    /**
     * Transaction records, handed to TransactionAdapter through setTransactions rather than its
     * constructor.
     */
    ArrayList<FundDetail> transactionRecords = new ArrayList<FundDetail>();

    /**
     * Must run after initialTab is read, since initialTab picks which list is requested first and
     * which pager page is shown.
     */
    private void initViews() {
        pager = (ViewPager) findViewById(R.id.wopay_finance_vPager);
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getLayoutInflater();
        // 收益明细
        View page0 = inflater.inflate(R.layout.wopay_finance_mammon_record, null);
        fundListView = (YListView) page0.findViewById(R.id.wopay_finance_yListView);
        fundListView.setNoDataTips("暂无收益明细");
        fundListView.setNoMoreDataTips("");
        fundListView.setAutoLoadMore(true);

        fundAdapter = new RevenueAdapter(this, fundRecords);
        fundListView.setAdapter(fundAdapter);
        fundListView.setOnRefreshListener(new RecordsRefreshListener(this));
        fundListView.setOnLoadListener(new RecordsLoadMoreListener(this));
        pageViews.add(page0);
        // 仅初始化显示“收益明细”
        if (initialTab == 0) {
            loadFundRecords();
        }

        // 交易明细
        View page1 = inflater.inflate(R.layout.wopay_finance_mammon_record, null);
        transactionListView = (YListView) page1.findViewById(R.id.wopay_finance_yListView);
        transactionListView.setNoDataTips("暂无交易明细");
        transactionListView.setNoMoreDataTips("");
        transactionListView.setAutoLoadMore(true);

        transactionAdapter = new TransactionAdapter(this);
        transactionAdapter.setTransactions(transactionRecords);
        transactionListView.setAdapter(transactionAdapter);
        transactionListView.setOnRefreshListener(new RecordsBankRefreshListener(this));
        transactionListView.setOnLoadListener(new RecordsBankLoadMoreListener(this));

        if (initialTab == 1) {
            loadTransactionRecords();
        }
        pageViews.add(page1);

        // Page index 0 is earnings and 1 is transactions, matching the initialTab values and the
        // two radio buttons.
        pager.setAdapter(new FinanceMammonRecordsPagerAdapter(this, pageViews));
        pager.setCurrentItem(initialTab);
        pager.setOnPageChangeListener(new RecordsPageChangeListener(this));

    }

    /**
     * Call after fundRecords changes: the adapter redraws the rows and the list leaves its
     * pull-to-refresh state.
     */
    final void refreshFundList() {
        fundAdapter.notifyDataSetChanged();
        fundListView.postRefreshComplete();

    }

    final void refreshTransactionList() {
        // adapter通知View刷新
        transactionAdapter.notifyDataSetChanged();
        transactionListView.postRefreshComplete();
    }

    /**
     * Requests page fundPage of the earnings records. The reply goes to RecordsInfoListener and
     * failures go to RecordsErrorListener.
     */
    public void loadFundRecords() {
        String url = UrlBuilder.getTestCxb05Url(this);
        // Page and size go out as decimal strings; for example, fundPage 3 with pageSize 20 sends
        // "3" and "20".
        String request = XmlRequestBuilder.buildCxb05Request(this, helper.getUserId(), Integer.toString(fundPage),
                Integer.toString(pageSize));

        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new RecordsInfoListener(this), new
                RecordsErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    public void loadTransactionRecords() {
        String url = UrlBuilder.getTestCxb04Url(this);
        String request = XmlRequestBuilder.buildCxb04Request(this, helper.getUserId(), Integer.toString(transactionPage),
                Integer.toString(pageSize));

        // Transaction replies go to RecordsListListener and failures to RecordsBankErrorListener,
        // separate from the earnings listeners.
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new RecordsListListener(
                this), new RecordsBankErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first, because every findViewById below depends on it.
        setContentView(R.layout.wopay_finance_mammon_records);
        super.onCreate(savedInstanceState);
        initHeader(R.string.wopay_finance_little_fund);

        // 初始Tab标识
        this.initialTab = getIntent().getIntExtra("tag", 0);

        fundTab = (RadioButton) findViewById(R.id.wopay_finance_radio0);
        transactionTab = (RadioButton) findViewById(R.id.wopay_finance_radio1);

        // 设置选中的“收益明细”还是“交易记录”
        if (initialTab == 0) {
            fundTab.setChecked(true);
        } else {
            transactionTab.setChecked(true);
        }

        tabGroup = (RadioGroup) findViewById(R.id.wopay_finance_menu_radioGroup);
        // 收益明细/交易记录
        tabGroup.setOnCheckedChangeListener(new RecordsTabCheckListener(this));

        // 初始化View
        initViews();
    }
}
