/*
 * Drives the credit signing screen where the user enters an ID number and accepts the service
 * agreement. onCreateView binds the views and listeners, then initFromArguments either queries
 * signing status (mark 001, answered by CreditStatusCallback and CreditQueryCallback) or fills the
 * credit line from arguments (mark 002). The ready and agreed flags together gate the done button
 * through updateDoneButton. A done tap validates the ID and, by isWoClient and login mode, opens
 * password setup, sends a signing request answered by CreditSignCallback, or opens the login page.
 * The success and fail dialogs are built on first use and kept in fields for the listener classes.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;

@SuppressLint({"NewApi", "ValidFragment"})
public class CreditSignedFragment extends BaseCreditFragment implements
		OnClickListener {
    // okDialog and failDialog stay null until the matching show method first runs; the dialog
    // listener classes dereference them directly.
    Dialog okDialog;
    Button okBtn;
    Button backBtn;
    Dialog failDialog;
    Button cancelBtn;
    Button retryBtn;
    // Static and read by RetryListener too, so every signing request from this screen sends the
    // same type code.
    static String signType = "01";

    TextView welcomeTv;
    TextView hintTv;
    TextView errorTipTv;
    TextView lineTv;
    TextView phoneTv;
    TextView protocolTv;
    TextView failReasonTv;

    MyEditText idEt;
    ImageView agreeIv;

    Button doneBtn;
    LinearLayout agreeLayout;
    // cardNo is the normalized ID written by validateCardNo; creditId is the raw field text saved
    // after validation passes.
    String cardNo;
    String codeNo;
    String phone;
    String creditId;
    String isWoClient;
    // combination and available are copied from a successful signing reply and forwarded to the
    // login fragment.
    String combination;
    String available;
    String money;
    // agreed starts true and ready false, so the done button begins disabled until exactly 18
    // characters are typed.
    boolean agreed = true;
    String tipMessage = null;
    boolean ready = false;
    private static String tipText;

    // The callbacks are created with the fragment and write its fields and views directly;
    // requests are only sent after onCreateView has bound those views.
    CreditStatusCallback statusCallback = new CreditStatusCallback(this);
    String phoneShow = null;
    CreditSignCallback signCallback = new CreditSignCallback(this);
    CreditQueryCallback queryCallback = new CreditQueryCallback(this);

    @SuppressLint("ValidFragment")
    public CreditSignedFragment(Context context) {
        super(context);
    }

    // Casts context, so the fragment assumes it was built with a CreditPayActivity.
    final void showLoading() {
        ((CreditPayActivity) context).showLoading();
    }

    private void showErrorTip(String tip){
        errorTipTv.setText(tip);
    }

    // Returns true only for an 18-character value that IdCardUtils.isValid18Digit accepts; every
    // failing path writes a tip into errorTipTv.
    private boolean validateCardNo(boolean isBack) {
        // Both this check and RetryListener use this normalized value rather than the raw field
        // text.
        cardNo = AmountFormatter.normalize(idEt.getText().toString());
        // Empty input shows a long toast as well as the inline tip.
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(context, getString(R.string.approve_card_num_15),
                    Toast.LENGTH_LONG).show();
            showErrorTip(getString(R.string.approve_card_num_error));
            return false;
        }
        // Trace: a valid 15-digit number reaches the else branch and is rejected with the 15-digit
        // tip; an invalid 15-character value fails the length-18 test; only length 18 goes on to
        // isValid18Digit.
        if (cardNo.length() != 15 || !IdCardUtils.isValid15Digit(cardNo)) {
            if (cardNo.length() < 18 || cardNo.length() > 18) {
                showErrorTip(getString(R.string.approve_card_num_error));
                return false;
            } else if (!IdCardUtils.isValid18Digit(cardNo)) {
                showErrorTip(getString(R.string.approve_card_num_error));
                return false;
            }
        } else {
            showErrorTip(getString(R.string.approve_card_num_15));
            return false;
        }
        return true;
    }

    // Both ready and agreed must be true; otherwise the listener is also removed, so a disabled
    // button can never reach onClick.
    final void updateDoneButton() {
        if (!CreditSignedFragment.this.ready || !CreditSignedFragment.this.agreed) {
            doneBtn.setEnabled(false);
            doneBtn.setOnClickListener(null);
            return;
        }
        doneBtn.setEnabled(true);
        doneBtn.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        host.setTitle(R.string.credit_creditline);
        // Inflating with a null root drops the layout's root parameters; the view is returned for
        // the container to attach.
        View signedView = inflater.inflate(R.layout.wopay_creditpay_signed,
                null);
        this.agreeIv = ((ImageView) signedView
                .findViewById(R.id.credit_pay_signed_red_aggree_iv));
        this.protocolTv = ((TextView) signedView
                .findViewById(R.id.credit_signed_protocol_tv));
        String tvf = getActivity().getString(R.string.wopay_creditpay_signed_agree);
        String url = UrlBuilder.getServiceAgreementUrl(context);
        this.protocolTv.setText(tvf);
        // Tapping the agreement text opens the web page through ProtocolLinkListener, using the
        // URL computed here once per view creation.
        this.protocolTv.setOnClickListener(new ProtocolLinkListener(this, url));
        this.protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        this.welcomeTv = ((TextView) signedView
                .findViewById(R.id.credit_pay_signed_welcome_tv));
        this.hintTv = ((TextView) signedView.findViewById(R.id.textView4));
        this.errorTipTv = ((TextView) signedView.findViewById(R.id.credit_line_erro_tip));
        this.lineTv = ((TextView) signedView
                .findViewById(R.id.credit_pay_signed_youline_tv));
        this.phoneTv = ((TextView) signedView
                .findViewById(R.id.credit_pay_signed_youphone_tv));
        this.idEt = ((MyEditText) signedView
                .findViewById(R.id.credit_pay_signed_id_et));

        idEt.setRule(MyEditText.RULE_ID_NUMBER);
        idEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                // Readiness counts raw characters only: exactly 18 enables the button whatever
                // they are, and the real check waits for validateCardNo on tap.
                if (editable.toString().length() == 18) {
                    ready = true;
                } else {
                    ready = false;
                }
                updateDoneButton();

            }
        });

        this.doneBtn = ((Button) signedView
                .findViewById(R.id.credit_pay_signed_done));
        // Disabled at start and left without a listener until the watcher or AgreeCheckListener
        // calls updateDoneButton.
        doneBtn.setEnabled(false);
        agreeLayout = (LinearLayout) signedView
                .findViewById(R.id.credit_signed_agree_ll);
        agreeIv.setOnClickListener(new AgreeCheckListener(this));

        // Must run last, because both argument branches write into phoneTv, welcomeTv and lineTv
        // bound above.
        initFromArguments();
        return signedView;
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

    // The cancelable flag only takes effect on the first call; later calls reuse the cached dialog
    // and show it only if it is not already visible.
    public void showSignedOkDialog(Boolean bool) {
        if (okDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.wopay_creditpay_signed_ok, null);
            View layout = view
                    .findViewById(R.id.wopay_creditpay_signed_ok);
            this.okBtn = ((Button) view
                    .findViewById(R.id.wopay_creditpay_signed_ok_btn));
            this.okBtn.setOnClickListener(new SignedOkButtonListener(this));
            this.backBtn = ((Button) view
                    .findViewById(R.id.wopay_credit_singedok_backBtn));
            this.backBtn.setOnClickListener(new SignedOkBackListener(this));
            this.okDialog = new Dialog(getActivity(),
                    R.style.myFullHeightWhiteDialog);
            this.okDialog.setCancelable(bool);
            this.okDialog.setContentView(layout);
        }
        if (!this.okDialog.isShowing())
            this.okDialog.show();
    }

    // The cancelable flag is applied only when the dialog is first built. The reason text is set
    // on every call.
    public void showSignedFailDialog(Boolean bool,String reason) {
        if (failDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.wopay_creditpay_signed_fail, null);
            View layout = view
                    .findViewById(R.id.wopay_creditpay_signed_fail);
            this.failReasonTv = ((TextView) view
                    .findViewById(R.id.wopay_creditpay_signed_failreason_tip));
            this.failReasonTv.setText(reason);
            GradientDrawable border = new GradientDrawable();
            // 0 is GradientDrawable.RECTANGLE; with a 1-pixel black stroke the drawable outlines
            // the cancel button.
            border.setShape(0);
            border.setStroke(1, Color.BLACK);
            this.cancelBtn = ((Button) view
                    .findViewById(R.id.wopay_creditpay_signed_cancel_btn));
            this.cancelBtn.setBackgroundDrawable(border);
            this.cancelBtn.setOnClickListener(new FailCancelListener(this));
            this.retryBtn = ((Button) view
                    .findViewById(R.id.wopay_creditpay_signed_retry_btn));
            this.retryBtn.setOnClickListener(new RetryListener(this));
            this.backBtn = ((Button) view
                    .findViewById(R.id.wopay_credit_singedfaile_backBtn));
            this.backBtn.setOnClickListener(new FailBackBtnListener(this));
            this.failDialog = new Dialog(getActivity(),
                    R.style.myFullHeightWhiteDialog);
            this.failDialog.setCancelable(bool);
            this.failDialog.setContentView(layout);
        }
        this.failReasonTv.setText(reason);
        if (!this.failDialog.isShowing())
            this.failDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (ClickDebounce.isRepeatedClick())
            return ;

        Bundle args;
        // updateDoneButton registers this fragment as a click listener only on doneBtn, so other
        // ids fall through.
        if (view.getId() == R.id.credit_pay_signed_done) {
            boolean cardnoBoolean = validateCardNo(false);
            if (cardnoBoolean) {
                this.creditId = this.idEt.getText().toString();
                // isWoClient comes from mark 002 arguments or from the status query and stays null
                // until that query succeeds. "9" and "0" go to password setup without signing here.
                if ("9".equals(this.isWoClient)
                        || "0".equals(this.isWoClient)) {
                    Logger.error("signed","run....switch....");
                    ((CreditPayActivity)getActivity()).hideLoading();
                    // Password setup receives phone, creditId and isWoClient; the loading view is
                    // hidden before the push.
                    PwdSettingFragment activity = new PwdSettingFragment(context);
                    args=new Bundle();
                    args.putString("credit_phone", phone);
                    args.putString("credit_id", creditId);
                    args.putString("credit_iswoclient", isWoClient);
                    activity.setArguments(args);

                    CreditSignedFragment.this.host.pushFragment(activity);
                }
                else {
                    // Login mode 1 signs directly from here; any other mode hands phone and id to
                    // CreditSignedLoginFragment with mark 003 instead.
                    boolean DynamicCodes = helper.getLoginMode()==1?true:false;
                    if (DynamicCodes) {
                        // No request is sent and no loading is shown when checkNetwork fails; a
                        // sent request ends in CreditSignCallback, which hides the loading view.
                        if(!checkNetwork(doneBtn))return;
                        showLoading();
                        service.requestCreditSignature(AmountFormatter.normalize(phone),creditId.toString(),signType,"0", signCallback);
                    } else {
                        ((CreditPayActivity)getActivity()).hideLoading();
                        CreditSignedLoginFragment loginFragment = new CreditSignedLoginFragment(context);
                        args = new Bundle();
                        args.putString("mark", "003");
                        args.putString("credit_phone", phone);
                        args.putString("credit_id", creditId);
                        loginFragment.setArguments(args);
                        CreditSignedFragment.this.host
                                .pushFragment(loginFragment);
                    }
                }
            }
        }
    }

    // Reads mark from the arguments: "001" loads the phone from helper and asks the server for
    // signing status, "002" takes phone, isWoClient, money and more straight from the arguments;
    // any other mark leaves the views as inflated.
    public void initFromArguments(){
        String mark = getArguments().getString("mark");
        if ("001".equals(mark)) {
            phone = helper.getMobile();
            phoneTv.setText(phone);
            // Without network or an attached activity the status query is skipped and the screen
            // stays without a credit line.
            if(!checkNetwork(this))return;
            if(getActivity()==null)return;
            showLoading();
            // Its reply lands in statusCallback, which may chain a credit line query to
            // queryCallback.
            service.requestSignStatus(AmountFormatter.normalize(phone),"1","",statusCallback);
        } else if(getArguments().getString("mark").equals("002")){
            codeNo = getArguments().getString("credit_codeno");
            isWoClient = getArguments().getString("credit_iswoclient");
            money = getArguments().getString("credit_money");
            phone = getArguments().getString("credit_phone");
            phoneTv.setText(phone);
            tipText = getArguments().getString("credit_tip");
            // Same four bands as CreditQueryCallback: for example money "350" shows 350.0 and the
            // 300-to-under-800 greeting; null money shows only the zero-line text.
            if (money == null) {
                welcomeTv.setText("人品太差，可用额度为零");
            } else {
                lineTv.setText(Float.valueOf(money).toString());
                float moneyF = Float.valueOf(money);
                if (moneyF < 100) {
                    tipMessage = "您要努力啊！";
                }
                if (moneyF >= 100 && moneyF < 300) {
                    tipMessage = "人品还不错，还要继续努力！";
                }
                if (moneyF >= 300 && moneyF < 800) {
                    tipMessage = "人品很赞呀！";
                }
                if (moneyF >= 800) {
                    tipMessage = "土豪啊，咱们做个朋友吧！";
                }
                welcomeTv.setText(tipMessage);
            }
        }
    }


}
