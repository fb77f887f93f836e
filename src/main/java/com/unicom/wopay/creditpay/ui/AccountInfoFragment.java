/*
 * Shows the credit account screen. Once the activity exists, it sends a credit signature request,
 * and onResult fills the amount labels and picks the bound or unbound layout. onResult also stores
 * custNo and, through loadUserInfo, the phone and userNo. The click handlers later pass these to
 * the bind-card, transaction-list and repayment-list fragments they push onto the host. So those
 * fields stay null until a successful result arrives, and taps before that pass nulls along.
 * Service errors appear as a long, centered toast.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

@SuppressLint({"ValidFragment", "NewApi"})
public class AccountInfoFragment extends BaseCreditFragment implements View.OnClickListener, CreditCallback {
    Button activateButton;
    ScrollView scrollView;
    RelativeLayout cardAuthLayout;
    RelativeLayout transRecordLayout;
    RelativeLayout unpayBillLayout;
    LinearLayout bindCardLayout;
    LinearLayout noActiveLayout;
    TextView payBackLineText;
    TextView installLineText;
    TextView canUseLineText;
    TextView canUseText;
    LinearLayout refreshLayout;
    ImageView arrowImage;
    String custNo;
    String phone;
    String userNo;
    // Sign type sent with the signature request in onActivityCreated.
    static String DEFAULT_SIGN_TYPE = "01";
    Handler handler = new PaymentMessageHandler(this);

    public AccountInfoFragment(Context context) {
        super(context);
    }

    // Fills phone and userNo according to the arguments' mark. "002" takes them from the
    // arguments, and "001" takes them from helper, with the mobile passed through
    // AmountFormatter.filter. Any other or missing mark leaves them as they were. Nothing changes
    // when the fragment has no activity.
    private void loadUserInfo() {
        if (getActivity() != null) {
            if (getArguments().containsKey("mark")) {
                if (getArguments().getString("mark").equals("002")) {
                    phone = getArguments().getString("mPhone");
                    userNo = getArguments().getString("userNo");
                }
                if (getArguments().getString("mark").equals("001")) {
                    userNo = helper.getUserId();
                    phone = AmountFormatter.filter(helper.getMobile());
                }
            }
        }
    }

    // Copies the account's bind state into helper's bind flag before testing it, so the flag
    // follows the latest account info. Only the exact string "1" counts as bound.
    private boolean isBindCard() {
        this.helper.setBindCardFlag(this.helper.getAccountInfo().getBindCardState());
        return (this.helper.getBindCardFlag().equals("1"));
    }

    // Pushes the bind-card page with userNo, phone and custNo as they stand now. All three are set
    // during onResult, so before a successful result they are null.
    final void openDetailPage() {
        CreditBindCardFragment bindCard = new CreditBindCardFragment(this.getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("userNo", userNo);
        bundle.putString("mPhone", phone);
        bundle.putString("custNo", custNo);
        bindCard.setArguments(bundle);
        this.host.pushFragment(bindCard);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        host.setTitle(R.string.credit_creditline);
        View view = inflater.inflate(R.layout.wopay_credit_pay_account_info, null);
        refreshLayout = (LinearLayout) view.findViewById(R.id.credit_account_refresh_ll);
        activateButton = (Button) view.findViewById(R.id.credit_intall_toactive_bindcard_tv);
        // activateButton and noActiveLayout get their own listener classes, while the three row
        // layouts below go through onClick.
        activateButton.setOnClickListener(new ReturnClickListener(this));
        noActiveLayout = (LinearLayout) view.findViewById(R.id.credit_account_install_noactive_ll);
        noActiveLayout.setOnClickListener(new CreditBindClickListener(this));
        installLineText = (TextView) view.findViewById(R.id.credit_install_line_val_tv);
        bindCardLayout = (LinearLayout) view.findViewById(R.id.credit_line_top_nobind_ll2);
        canUseLineText = (TextView) view.findViewById(R.id.credit_can_use_line_val_tv);
        payBackLineText = (TextView) view.findViewById(R.id.credit_pay_back_line_val_tv);
        canUseText = (TextView) view.findViewById(R.id.credit_intall_can_use_val_tv);
        this.scrollView = (ScrollView) view.findViewById(R.id.credit_account_scroll_scview);
        // refreshLayout is hidden again whenever onResult runs.
        this.scrollView.setOnTouchListener(new PullDownTouchListener(this));
        arrowImage = (ImageView) view.findViewById(R.id.imageView3_3);
        cardAuthLayout = (RelativeLayout) view.findViewById(R.id.credit_bank_card_auth_rl);
        transRecordLayout = (RelativeLayout) view.findViewById(R.id.credit_trans_record_rl);
        unpayBillLayout = (RelativeLayout) view.findViewById(R.id.credit_account_unpay_bill_rl);
        cardAuthLayout.setOnClickListener(this);
        transRecordLayout.setOnClickListener(this);
        unpayBillLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void showError(String message) {
        Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @SuppressLint("NewApi")
    @Override
    public void onResult(HashMap<String, String> map) {
        // Hidden first so the refresh area goes away on both success and failure.
        refreshLayout.setVisibility(View.GONE);
        String code = map.get("return_resultcode");
        String reason = map.get("return_reason");
        // A result code of "0" is success; anything else shows return_reason in a toast.
        if (code.equals("0")) {
            custNo = map.get("201117");
            this.helper.setCustNo(custNo);
            // Amounts arrive as decimal strings and are rounded half up to two places, e.g.
            // "12.345" becomes 12.35.
            BigDecimal payBack = new BigDecimal(map.get("201113"));
            payBack = payBack.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat format = new DecimalFormat("0.00");
            // compareTo returns 1 only when payBack is above zero, so zero or a negative value
            // such as -3.20 is shown as 0.00元.
            if (payBack.compareTo(new BigDecimal("0.00")) == 1) {
                payBackLineText.setText(format.format(payBack) + "元");
            } else {
                payBackLineText.setText("0.00元");
            }

            BigDecimal install = new BigDecimal(map.get("201119"));
            install = install.setScale(2, BigDecimal.ROUND_HALF_UP);
            installLineText.setText(install.toString() + "元");
            BigDecimal canUse = new BigDecimal(map.get("201106"));
            canUse = canUse.setScale(2, BigDecimal.ROUND_HALF_UP);
            canUseLineText.setText(canUse.toString() + "元");
            BigDecimal useable = new BigDecimal(map.get("201119"));
            useable = useable.setScale(2, BigDecimal.ROUND_HALF_UP);
            canUseText.setText(useable.toString() + "元");
            // Bound accounts hide the card-auth row, its arrow and the not-activated block, and
            // show the bound block; unbound accounts get the reverse.
            if (isBindCard()) {
                arrowImage.setVisibility(View.GONE);
                cardAuthLayout.setVisibility(View.GONE);
                noActiveLayout.setVisibility(View.GONE);
                bindCardLayout.setVisibility(View.VISIBLE);
            } else {
                cardAuthLayout.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                bindCardLayout.setVisibility(View.GONE);
                noActiveLayout.setVisibility(View.VISIBLE);
            }
            // Runs only after a successful result, so phone and userNo are filled here rather than
            // at view creation.
            loadUserInfo();
        } else {
            this.showError(reason);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent only with a network and an attached activity; its callback is this
        // fragment's onResult.
        if (this.checkNetwork(this) && this.getActivity() != null) {
            String filterMsisdn = AmountFormatter.filter(this.helper.getMobile());
            String idNo = this.helper.getAccountInfo().getIdNumber();
            String mmVersion = String.valueOf(this.helper.getMmVersion());
            this.service.requestCreditSignature(filterMsisdn, idNo, DEFAULT_SIGN_TYPE, mmVersion, this);
        }
    }

    // Dispatches by view id. The transaction and repayment rows check the network first and do
    // nothing when that check returns false.
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.credit_bank_card_auth_rl) {
            this.openDetailPage();
        }
        if (view.getId() == R.id.credit_trans_record_rl) {
            if (this.checkNetwork(transRecordLayout)) {
                Bundle bundle = new Bundle();
                bundle.putString("userNo", userNo);
                CreditTransListFragment transList = new CreditTransListFragment(context);
                transList.setArguments(bundle);
                this.host.pushFragment(transList);
            }
        }
        if (view.getId() == R.id.credit_account_unpay_bill_rl) {
            if (this.checkNetwork(unpayBillLayout)) {
                Bundle bundle = new Bundle();
                // custNo comes from the last successful onResult.
                bundle.putString("custNo", custNo);
                CreditRepayListFragment repayList = new CreditRepayListFragment(context);
                repayList.setArguments(bundle);
                this.host.pushFragment(repayList);
            }
        }
    }


    @Override
    public void hideProgress() {
        // Guards against a detached fragment, where getActivity returns null.
        if (this.getActivity() != null) {
            ((CreditPayActivity) this.getActivity()).hideLoading();
        }
    }
}
