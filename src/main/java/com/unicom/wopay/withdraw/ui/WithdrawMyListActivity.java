/*
 * Shows the user's bound withdrawal cards and supports deleting one or going on to add another.
 * onCreate calls onOpen when online, which shows the loading dialog and posts a transaction-01
 * query. MyListResponseListener and MyListErrorListener handle the reply. fillCards converts rows
 * into BankCard objects, and onClose installs a fresh MyListAdapter and item-click listener over
 * them. For deletion, showDeleteConfirm opens a confirm dialog, and deleteCard sends a
 * transaction-03 request with actionType "3" built from the bankNo through city fields. The join
 * button allows at most nine existing cards before passing the current intent on to
 * WithdrawListActivity.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.withdraw.adapter.BankCard;
import com.unicom.wopay.withdraw.adapter.MyBankListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class WithdrawMyListActivity extends BaseActivity {
    private Button backButton;
    private ListView listView;
    private Button joinButton;

    private UserSession userInfo;
    /**
     * Stays null until fillCards first runs. The join check allows for that null.
     */
    ArrayList<BankCard> bankCards;
    private static final String TAG = WithdrawMyListActivity.class.getSimpleName();
    LoadingDialog progressDialog = null;

    /**
     * Reads eight fixed keys from "201101" to "201108" into code, bank name, card number, type,
     * phone, branch, holder name and expiry date. The icon is looked up from the type taken from
     * "201104". Rows keep the order of the response, with no sorting.
     */
    void fillCards(List<HashMap<String, String>> bankList) {
        bankCards = new ArrayList<BankCard>();
        for (int i = 0; i < bankList.size(); i++) {
            HashMap<String, String> map = bankList.get(i);
            BankCard bankCard = new BankCard();
            bankCard.setCode(map.get("201101"));
            bankCard.setBankName(map.get("201102"));
            bankCard.setCardNo(map.get("201103"));
            bankCard.setType(map.get("201104"));
            bankCard.setPhone(map.get("201105"));
            bankCard.setBranch(map.get("201106"));
            bankCard.setHolderName(map.get("201107"));
            bankCard.setExpireDate(map.get("201108"));
            bankCard.setIcon(BankIcons.getBankIcon(getResources(), bankCard.getType()));
            bankCards.add(bankCard);
        }
    }

    /**
     * deleteCard reads these six fields, and no method in this class assigns them. They must be
     * set before deleteCard runs, or bankCardNo.replace throws NullPointerException.
     */
    String bankNo;
    String bankName;
    String bankCardNo;
    String realName;
    String province;
    String city;

    final void showToast(String info) {
        WindowToast.makeText(this, info, 4000).setAnimation(R.style.toast_anim).show();
    }

    final void onOpen() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            // 发送银行列表请求
            String userId = userInfo.getUserId();
            // The account's real name travels in the feeType2 slot. feeType, currency and
            // requestParam are fixed values passed through unchanged.
            String accountId = userInfo.getAccountNo();
            String feeType2 = userInfo.getAccountInfo().getRealName();
            String requestParam = "FfX3pl2SuPdFwBxQg6QAPA==";
            String feeType = "7";
            String currency = "2";
            showLoading();
            showLoading();
            String url = UrlBuilder.getNestedAccountTx01Url(this);
            String request = XmlRequestBuilder.buildTxRequest01(this, userId, currency, accountId, feeType2, feeType, requestParam);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                    new MyListResponseListener(this), new MyListErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);

        }
    }

    /**
     * Builds a new adapter on every call from the current bankCards, passing this activity twice.
     * The item-click listener is replaced along with it.
     */
    final void onClose() {
        MyBankListAdapter adapter = new MyListAdapter(this, this, bankCards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyListEmptyItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * Confirming hands off to MyListDismissRefreshClickListener, and the negative "取消" button to
     * DialogDismissClickListener. This method itself sends no request.
     */
    final void showDeleteConfirm() {
        new AlertDialogBuilder(this).setTitle(getString(R.string.wopay_comm_warm_remind))
                .setMessage(getString(R.string.wopay_withdraw_mylist_isDelete))
                .setPositiveButton(getString(R.string.wopay_comm_sure), new MyListDismissRefreshClickListener(this))
                .setNegativeButton("取消", new DialogDismissClickListener(this)).buildDialog().show();
    }

    /**
     * Offline, it only shows a toast. Online, it sends actionType "3" with userType "1" and an
     * empty remark. It passes the card number both as stored and with spaces removed, so "6222
     * 0200 1234" is also sent as "622202001234". MyListRefreshResponseListener and
     * MyListRefreshErrorListener receive the result.
     */
    final void deleteCard() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            String userId = userInfo.getUserId();
            String accountId = userInfo.getAccountNo();
            String cardNo = bankCardNo;
            String cardNoDB = bankCardNo.replace(" ", "");
            String actionType = "3";
            String userType = "1";
            String bankName = this.bankName;
            String accountName = realName;
            String bankNo = this.bankNo;
            String pro = province;
            String city = this.city;
            String remark = "";
            showLoading();
            String url = UrlBuilder.getNestedAccountTx03Url(this);
            String request = XmlRequestBuilder.buildTxRequest03(this, userId, userType, actionType, accountId, bankNo,
                    cardNo, cardNoDB, bankName, accountName, pro, city, remark);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                    new MyListRefreshResponseListener(this), new MyListRefreshErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);

        }
    }

    /**
     * Creates one loading dialog that cannot be cancelled by the back key or an outside touch,
     * binds MyListDialogCancelListener, and reuses the dialog on later calls.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // 绑定取消事件
            progressDialog.setOnCancelListener(new MyListDialogCancelListener(this));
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
     * 当按钮或菜单选项被点击时调用该方法
     */
    @Override
    public void onClick(View v) {
        if (!ClickDebounce.isRepeatedClick()) {
            if (v.getId() == R.id.wopay_withdraw_mylist_backBtn) {
                finish();
            }
            if (v.getId() == R.id.wopay_withdraw_mylist_joinBtn) {
                // The limit is ten cards: with 10 or more already bound, a toast is shown and
                // nothing opens, while 9 cards still allow adding another.
                if (bankCards != null && bankCards.size() >= 10) {
                    showToast(getString(R.string.wopay_withdraw_mylist_max10card));
                    return;
                }
                // 跳转到提现银行卡选择
                Intent intent = getIntent();
                // The intent that started this screen is retargeted, so all its extras go along to
                // WithdrawListActivity.
                intent.setClass(this, WithdrawListActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_withdraw_mylist);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);
        backButton = (Button) findViewById(R.id.wopay_withdraw_mylist_backBtn);
        listView = (ListView) findViewById(R.id.wopay_withdraw_mylist_listView);
        joinButton = (Button) findViewById(R.id.wopay_withdraw_mylist_joinBtn);
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        // onOpen repeats this network check, so the offline toast here is the only thing that runs
        // when there is no connection.
        if (SystemUtils.isNetworkAvailable(this)) {
            onOpen();
        } else {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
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
