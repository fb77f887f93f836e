/*
 * Shows the user's unpaid credit bills as an expandable list and loads installment details on
 * demand. queryBillList bumps pageIndex and sends an xy04 request. Its BillQueryCallback adds a
 * summary bill, builds the adapter and asks for a page of credit lines, which onQueryResult
 * appends to the same billList. Tapping an expandable group sets selectedGroup and calls
 * queryInstallDetail, whose XML response fills groupedInstallments for that group only, through
 * loadInstallmentBills. Empty results and failures go through showStatus, either directly or
 * through RefreshHandler after retryLoad's delay.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.creditpay.adapter.BillExpandableAdapter;
import com.unicom.wopay.creditpay.model.CreditDetail;
import com.unicom.wopay.creditpay.model.CreditInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import com.android.volley.Request;

@SuppressLint("ValidFragment")
public class CreditRepayListFragment extends BaseCreditFragment implements
        CreditDataCallback {

    ExpandableListView billListView;
    /**
     * Rebuilt by BillQueryCallback on each successful summary query and null until then.
     */
    BillExpandableAdapter billAdapter;
    Button moreButton;
    /**
     * Set in onActivityCreated as yyyyMMdd strings spanning the last three months.
     */
    String beginDate, endDate;
    /**
     * Sent as the bill type argument of the xy04 request.
     */
    private static String billTypeCode = "01";

    /**
     * Sent with the credit-line request and used in onQueryResult to decide whether the more
     * button shows.
     */
    int pageSize = 10;

    /**
     * Incremented before each query, so the first request asks for page 1; onQueryResult
     * decrements it when nothing is found.
     */
    int pageIndex = 0;
    /**
     * Holds the summary bill and the credit-line bills in display order; group positions index
     * into it.
     */
    ArrayList<CreditInfo> billList = null;
    /**
     * Rebuilt by each installment response and holds a single key, selectedGroup.
     */
    HashMap<Integer, ArrayList<CreditDetail>> groupedInstallments = null;
    /**
     * One list reused across responses: it is cleared and refilled, and the map entry points at
     * it.
     */
    ArrayList<CreditDetail> installmentList = new ArrayList<CreditDetail>();
    BillQueryCallback queryCallback = new BillQueryCallback(this);

    /**
     * -1 until a group is tapped; queryInstallDetail needs a valid index here.
     */
    int selectedGroup = -1;
    String userId, custNo;

    LinearLayout tipsLayout;
    TextView emptyText, tipsText;
    LinearLayout contentLayout;
    boolean installDetailRequested = false;
    ExpandableListView.OnGroupClickListener groupClickListener = new BillGroupClickListener(this);

    public CreditRepayListFragment() {
    }

    public CreditRepayListFragment(Context c) {
        super(c);
    }

    /**
     * 查询具体的分期账单信息
     */
    final void queryInstallDetail() {
        // mobile comes from the userName field (key 201102 in onQueryResult) of the selected bill.
        String mobile = billList.get(selectedGroup).getUserName();
        final String FUNCTION_NAME = "xy08";
        String url = UrlBuilder.getAccountXy08Url(context);
        com.unicom.wopay.utils.Logger
                .error(FUNCTION_NAME, "url : " + url);
        String postBody = XmlRequests.buildXy08Request(context, userId,
                custNo, mobile);
        com.unicom.wopay.utils.Logger.error(FUNCTION_NAME,
                "params : " + postBody);
        // Without an activity the request is skipped entirely, so no spinner is shown.
        if (getActivity() != null) {
            ((CreditPayActivity) getActivity()).showLoading();
        } else {
            return;
        }
        // 1: POST
        XmlRequest request = new XmlRequest(context, Request.Method.POST, url,
                postBody, new XmlResponseListener(this),
                new BillErrorListener(this));
        // Queued in the app-wide queue under the tag "install_detail"; success goes to
        // XmlResponseListener and failure to BillErrorListener.
        MyApplication.getInstance()
                .addToRequestQueue(request, "install_detail");
    }

    /**
     * 根据加载结果显示相应的提示信息
     * 
     * @param what
     *            : 不同的状态代号
     */
    void showStatus(int what) {
        ((CreditPayActivity) getActivity()).hideLoading();

        // Codes 0 and 1 come from retryLoad's delayed message, and both show the no-network toast.
        if (what == 0) {
            Toast.makeText(context, getString(R.string.no_network),
                    Toast.LENGTH_LONG).show();
        } else if (what == 1) {
            Toast.makeText(context, getString(R.string.no_network),
                    Toast.LENGTH_LONG).show();
        } else if (what == 2) {
            // 无交易账单
            billListView.setVisibility(View.GONE);
            // Status 2 means no unpaid bills: the list and the more button hide, and the tips
            // layout shows only the empty text.
            moreButton.setVisibility(View.GONE);

            tipsLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无未还款账单...");

            // The retry content stays hidden, and the layout gets a touch listener that does
            // nothing, so tapping it cannot reload.
            contentLayout.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            tipsText.setText("还款信息获取失败");
            // 提示信息也不允许重新加载
            tipsLayout.setOnTouchListener(new NoOpTouchListener(this));
        } else if (what == 3) {
            // Status 3 means a failed load: the retry text shows, and touching the tips layout
            // calls retryLoad.
            billListView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);

            tipsLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyText.setText("");

            contentLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("还款信息获取失败");
            tipsLayout.setOnTouchListener(new RetryTouchListener(this));

        }
    }

    /**
     * @param result
     * 
     *            分期账单信息
     */
    void loadInstallmentBills(ResponseResult result) {

        // A new map each time, so earlier groups lose their children and only selectedGroup has
        // any.
        groupedInstallments = new HashMap<Integer, ArrayList<CreditDetail>>();
        ArrayList<HashMap<String, String>> rows = result.getRows();
        if (installmentList.size() > 0) {
            installmentList.clear();
        }

        // Rows whose 201108 value is exactly "0" or "0.00" are skipped. The comparison is on
        // strings, so "0.0" is still kept, and a missing key throws.
        for (HashMap<String, String> row : rows) {
            // 过滤201108为0的记录
            if (row.get("201108").equals("0")
                    || row.get("201108").equals("0.00")) {
                continue;
            }

            CreditDetail detail = new CreditDetail();
            detail.setOrderId(row.get("201101"));
            detail.setAmount(row.get("201102"));
            detail.setCreateTime(row.get("201103"));
            detail.setDescription(row.get("201104"));
            detail.setPayDate(row.get("201105"));
            detail.setPayStatus(row.get("201106"));
            detail.setPayType(row.get("201107"));
            detail.setChannel(row.get("201108"));
            detail.setTradeNo(row.get("201109"));
            detail.setRemark(row.get("201110"));
            detail.setCode(row.get("201111"));
            detail.setMessage(row.get("201112"));
            detail.setBank(row.get("201113"));
            detail.setAccount(row.get("201114"));

            installmentList.add(detail);
        }
        // Stored under the group that sent the request, which BillChildClickListener reads back by
        // group position.
        groupedInstallments.put(selectedGroup, installmentList);

        billAdapter.setChildMap(groupedInstallments);
        billAdapter.notifyDataSetChanged();
        // 消除分隔线
        billListView.setDividerHeight(0);
        // Removing the child divider together with the zero divider height leaves no lines between
        // rows.
        billListView.setChildDivider(null);
        dismissLoading();

    }

    /**
     * 重置加载状态，然后重新加载
     */
    final void retryLoad() {
        // first_load is true when bills are already loaded. Offline, that posts code 1, otherwise
        // code 0, after two seconds; both end in the no-network toast.
        boolean first_load = false;
        if (billList != null && billList.size() > 0) {
            first_load = true;
        }
        // With no activity attached, the else branch queries again directly, even offline.
        if (!SystemUtils.isNetworkAvailable(context)
                && getActivity() != null) {
            ((CreditPayActivity) getActivity()).showLoading();
            handler.sendEmptyMessageDelayed((first_load ? 1 : 0), 2000);
        } else {
            queryBillList();
        }
    }

    /**
     * 显示账单加载状态的Handler
     */
    Handler handler = new RefreshHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh list per view, so the bills are rebuilt from the queries each time the view is
        // created.
        billList = new ArrayList<CreditInfo>();
        host.setTitle(R.string.credit_title_credittranslist);

        View mView = inflater.inflate(R.layout.wopay_credit_pay_bill_list,
                null);
        billListView = (ExpandableListView) mView
                .findViewById(R.id.credit_unpay_bill_explist);
        // 隐藏分组指示符
        billListView.setGroupIndicator(null);
        moreButton = (Button) mView.findViewById(R.id.credit_trans_more_info);
        // The more button loads the next page through MoreInfoClickListener.
        moreButton.setOnClickListener(new MoreInfoClickListener(this));

        tipsLayout = (LinearLayout) mView.findViewById(R.id.credit_payback_tipsLay);

        emptyText = (TextView) mView.findViewById(R.id.credit_payback_noDataTv);
        contentLayout = (LinearLayout) mView
                .findViewById(R.id.credit_payback_hasDatalay);
        tipsText = (TextView) mView.findViewById(R.id.credit_payback_tips_tv);

        return mView;
    }

    /**
     * billList 中的每一项均为CreditInfo
     */
    @Override
    public void onQueryResult(ResponseResult result) {
        // A null result adds nothing but still runs the empty-list handling below.
        if (result != null) {
            ArrayList<HashMap<String, String>> rows = result.getRows();
            for (HashMap<String, String> row : rows) {
                CreditInfo info = new CreditInfo();
                info.setAccountId(row.get("201101"));
                info.setUserName(row.get("201102"));
                info.setIdCard(row.get("201103"));
                info.setMobile(row.get("201104"));
                info.setAddress(row.get("201105"));
                info.setLimit(row.get("201106"));
                info.setBalance(row.get("201107"));
                info.setStatus(row.get("201108"));
                info.setBankName(row.get("201109"));
                info.setCardType(row.get("201110"));
                info.setKeyCode(row.get("201111"));
                info.setLoginName(row.get("201112"));
                info.setPinCode(row.get("201113"));
                info.setToken(row.get("201114"));
                info.setSessionId(row.get("201115"));
                billList.add(info);
            }
        }
        com.unicom.wopay.utils.Logger.error("group_list",
                "second list size is : " + billList.size());
        if (billList != null && billList.size() > 0) {
            billAdapter.setGroups(billList);
            // 刷新列表
            billAdapter.notifyDataSetChanged();
            // More shows while the bills fill the pages asked for: with pageIndex 1 and pageSize
            // 10, 11 bills (one summary plus ten lines) show it, and 7 bills hide it.
            if (billList.size() < (pageIndex * pageSize)) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            // 还原计数器
            pageIndex--;
            // Status 2, the non-retryable empty view, is shown whatever the result code.
            if (result != null
                    && AmountFormatter.format(result.getResultCode()).equals("0")) {
                showStatus(2);
            } else {
                showStatus(2);
            }
        }
        // 添加用户的点击选中事件
        billListView.setOnChildClickListener(new BillChildClickListener(this));
        // Loading closes after both filled and empty results.
        dismissLoading();
    }


    @Override
    public void showError(String error) {
        // A centred long toast, matching BillQueryCallback's error display.
        Toast toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties bills from an earlier load before querying again.
        if (billList != null) {
            billList.clear();
        }
        // 计算起始时间，其中start为三个月之前，end为当前日期
        Date day = new Date();
        SimpleDateFormat matter = new SimpleDateFormat("yyyyMMdd");
        endDate = matter.format(day);
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day, so the 31st minus three months lands on the shorter month's
        // last day.
        cal.add(Calendar.MONTH, -3);
        beginDate = matter.format(cal.getTime());
        queryBillList();
    }

    public void queryBillList() {
        // Hidden before the request; onQueryResult decides whether the more button shows again.
        moreButton.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        // Incremented even when the network check fails, so the page count moves without a request
        // being sent.
        pageIndex++;
        // The network check must pass and the fragment must be attached before the request is
        // sent.
        if (checkNetwork(this) == true && getActivity() != null) {
            ((CreditPayActivity) getActivity()).showLoading();
            // 请求用户信息POST参数
            String sessionUserId = helper.getUserId();
            // 请求账户信息POST参数
            String sessionCustNo = helper.getCustNo();
            // A fresh sequence number from the helper for each request.
            String seq = String.valueOf(helper.getRequestSeq());
            // The result goes to BillQueryCallback.onResult, which then requests the credit-line
            // page.
            service.requestCreditXy04(sessionUserId, sessionCustNo, billTypeCode, seq, queryCallback);
        }

    }

    @Override
    public void dismissLoading() {
        // Guards the cast for a detached fragment.
        if (getActivity() != null) {
            ((CreditPayActivity) this.getActivity()).hideLoading();
        }

    }

}
