/*
 * Shows the banks a user can pick from when adding a withdrawal card. onCreate wires a YListView
 * to a BankCardAdapter over bankCards, sets item-click and refresh listeners, and asks for a
 * refresh after 500 ms. onOpen posts a transaction-06 request for the user, or ends the refresh at
 * once when offline. WithdrawListResponseListener and WithdrawListErrorListener receive the
 * result. fillCards turns response maps into sorted BankCard objects, and refreshView hands them
 * to the adapter, toggling between the list and the empty-data view.
 */
package com.unicom.wopay.withdraw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.withdraw.adapter.BankCard;
import com.unicom.wopay.withdraw.adapter.BankCardAdapter;
import com.unicom.wopay.withdraw.adapter.BankCardComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class WithdrawListActivity extends BaseActivity {
    private Button backButton;
    private TextView emptyView;
    private YListView listView;

    private UserSession userInfo;
    BankCardAdapter adapter;
    /**
     * fillCards replaces this list with a new one, so the adapter only sees new data after
     * refreshView passes the new reference to it.
     */
    ArrayList<BankCard> bankCards;
    AdapterView.OnItemClickListener itemClickListener = new WithdrawListItemClickListener(this);

    private static final String TAG = WithdrawListActivity.class.getSimpleName();
    LoadingDialog progressDialog = null;

    /**
     * Maps each response row by fixed keys: "201101" to code, "201102" to bank name, "201103" to
     * type and icon key, "201104" to sort key. A missing key leaves that property null. An empty
     * input gives an empty list, which is then sorted with BankCardComparator.
     */
    void fillCards(List<HashMap<String, String>> bankList) {
        bankCards = new ArrayList<BankCard>();
        for (int i = 0; i < bankList.size(); i++) {
            HashMap<String, String> map = bankList.get(i);
            BankCard bankCard = new BankCard();
            bankCard.setCode(map.get("201101"));
            bankCard.setBankName(map.get("201102"));
            bankCard.setType(map.get("201103"));
            bankCard.setSortKey(map.get("201104"));
            bankCard.setIcon(BankIcons.getBankIcon(getResources(), map.get("201103")));
            bankCards.add(bankCard);
        }
        Collections.sort(bankCards, new BankCardComparator());
    }

    final void showToast(String info) {
        WindowToast.makeText(this, info, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Offline, it shows a toast, removes the list dividers and calls postRefreshComplete without
     * sending anything. Online, it shows the loading dialog first and then queues the request
     * under TAG.
     */
    final void onOpen() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_power_pull));
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.postRefreshComplete();
        } else {
            String userId = userInfo.getUserId();
            // 发送银行列表请求
            onClose();
            String url = UrlBuilder.getNestedAccountTx06Url(this);
            String request = XmlRequestBuilder.buildTx06Request(this, userId);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                    new WithdrawListResponseListener(this), new WithdrawListErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);

        }
    }

    /**
     * Lazily creates one non-cancelable loading dialog with a DismissOnCancelListener and shows it
     * on every call.
     */
    private void onClose() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // 绑定取消事件
            progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
        }
        // 显示进度框
        progressDialog.show();
    }

    final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both views are reset to the "has data" state first, then flipped when the list is empty.
     * This way a previous empty state does not linger after cards arrive. bankCards must be
     * non-null here, which onCreate guarantees.
     */
    final void refreshView() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (bankCards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        adapter.setCards(bankCards);
        adapter.notifyDataSetChanged();
        listView.postRefreshComplete();
    }

    /**
     * 当按钮或菜单选项被点击时调用该方法
     */
    @Override
    public void onClick(View v) {
        if (!ClickDebounce.isRepeatedClick()) {
            if (v.getId() == R.id.wopay_withdraw_list_backBtn) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_withdraw_list);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);
        backButton = (Button) findViewById(R.id.wopay_withdraw_list_backBtn);

        emptyView = (TextView) findViewById(R.id.withdrow_bank_list_emptyDataTv);
        backButton.setOnClickListener(this);
        // Starts with an empty list so the adapter has data to bind before the first response
        // arrives.
        bankCards = new ArrayList<BankCard>();
        adapter = new BankCardAdapter(this);
        adapter.setCards(bankCards);
        listView = (YListView) findViewById(R.id.withdrow_bank_list_yListView);
        listView.setNoDataTips("暂无数据");
        listView.setNoMoreDataTips("");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new WithdrawListRefreshListener(this));
        listView.refreshDelayed(true, 500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
