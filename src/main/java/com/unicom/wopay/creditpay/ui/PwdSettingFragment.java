/*
 * Collects a new credit payment password twice through secure keyboard inputs and drives the setup
 * chain. The done button runs validateInput, which on success posts an XML request through Volley.
 * PwdSetupResponseListener then sets the returned cipher key on confirmInput and either pushes the
 * account page or requests a credit signature with confirmInput's output. That signature result
 * comes back to onResult, which pushes the signed-login page on success or shows the fail dialog,
 * whose retry button repeats the request. The fields are package-visible because those listener
 * classes read and write them directly.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.HashMap;
import com.android.volley.Request;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class PwdSettingFragment extends BaseCreditFragment implements View.OnClickListener, CreditCallback {

    String               phone;
    MyStrengEditText     pwdInput;
    MyStrengEditText     confirmInput;
    TextView             tipText;
    TextView             phoneText;
    // Must be true for updateDoneButton to enable the done button.
    boolean              ready        = true;
    Button               doneButton;
    PwdSettingFragment   self         = this;
    boolean              pwdSet       = false;
    String               userId;
    String               pwdOutput;
    String               isWoClient;
    Dialog               failDialog;
    TextView             failReasonText;
    Button               cancelButton;
    Button               retryButton;
    Button               backButton;
    // Sign type used when isWoClient is not "0"; the "0" case sends "02" instead.
    static String        DEFAULT_SIGN_TYPE = "01";
    // Filled from the setup response's 201101 entry, or left empty when absent, then set on
    // confirmInput.
    String               cipherKey         = "";

    public PwdSettingFragment(Context context){
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.host.setTitle(R.string.credit_title_creditpaypwdsetting);
        View view = inflater.inflate(R.layout.wopay_creditpay_pwdsetting, null);
        this.phoneText = (TextView) view.findViewById(R.id.credit_pwd_setting_phone_tip_tv);
        MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
        this.pwdInput = (MyStrengEditText) view.findViewById(R.id.credit_pay_pass_tv1);
        // Allows only letters, digits and `~!@#$%^, and rejects input made only of letters or only
        // of those symbols. "abcdef" fails, while "abc123" and "123456" pass; validateInput
        // enforces it through checkMatch.
        this.pwdInput.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        this.pwdInput.setEncrypt(true);
        this.pwdInput.setButtonPress(true);
        this.pwdInput.setMaxLength(24);
        this.pwdInput.initPassGuardKeyBoard();
        this.pwdInput.addTextChangedListener(new PwdTextWatcher(this, pwdInput, confirmInput));
        this.confirmInput = (MyStrengEditText) view.findViewById(R.id.credit_pay_pass_tv2);
        this.confirmInput.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        this.confirmInput.setEncrypt(true);
        this.confirmInput.setButtonPress(true);
        this.confirmInput.setMaxLength(24);
        this.confirmInput.initPassGuardKeyBoard();
        this.confirmInput.addTextChangedListener(new PwdTextWatcher(this, pwdInput, confirmInput));
        this.tipText = (TextView) view.findViewById(R.id.credit_pwdsetting_tip1_tv);
        this.doneButton = (Button) view.findViewById(R.id.credit_pay_pass_done_ib);
        // Stays disabled until updateDoneButton sees both inputs with a positive getOutput3.
        this.doneButton.setEnabled(false);
        doneButton.setOnClickListener(self);

        // Needs phoneText, so it runs after the views are found.
        this.loadUserInfo();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Client type 1 takes the phone and credit user id from helper and sets isWoClient to "1".
    // Other types read credit_phone, credit_iswoclient and credit_id from the arguments. The user
    // id is passed through AmountFormatter.filter in both cases; the phone is shown as given.
    private void loadUserInfo() {
        if (this.helper.getClientType() == 1) {
            this.phone = this.helper.getMobile();
            this.isWoClient = "1";
            this.phoneText.setText(this.phone);
            this.userId = AmountFormatter.filter(this.helper.getCreditUserId());
        } else {
            Bundle bundle = this.getArguments();
            this.phone = bundle.getString("credit_phone");
            this.isWoClient = bundle.getString("credit_iswoclient");
            this.phoneText.setText(this.phone);
            this.userId = AmountFormatter.filter(bundle.getString("credit_id"));
        }

    }

    final void showLoading() {
        ((CreditPayActivity) this.getActivity()).showLoading();
    }

    // Checks in order and shows only the first failing message in tipText: empty input, getOutput3
    // under six, regex mismatch, then a difference between the two inputs. Only when all pass does
    // it submit. For example, a getOutput3 of 5 stops at the 6-24 message even if the entries
    // differ.
    private boolean validateInput() {
        boolean result = false;
        if (this.pwdInput.getOutput3() <= 0) {
            this.showTip(this.tipText, "请输入支付密码");
        } else if (this.pwdInput.getOutput3() < 6) {
            this.showTip(this.tipText, "6-24位，太长太短都不好哦");
        } else if (!this.pwdInput.checkMatch()) {
            this.showTip(this.tipText, "不能全为字母或符号哦");
        } else if (!(this.pwdInput.getOutput2().equals(this.confirmInput.getOutput2()))) {
            this.showTip(this.tipText, "两遍输入不一样哦");
        } else {
            result = true;
            this.submitPassword();
        }
        return result;
    }

    // Shows loading, then queues a POST built with type "8" and the filtered phone under the tag
    // "TAG". PwdSetupResponseListener and PwdSetupErrorListener handle the reply, and both hide
    // the loading view.
    private void submitPassword() {
        ((CreditPayActivity) this.getActivity()).showLoading();
        String url = UrlBuilder.getAccountMm10Url(this.getActivity());
        String content = XmlRequestBuilder.buildMm10Request(this.getActivity(), "8", AmountFormatter.filter(this.phone));
        XmlRequest request = new XmlRequest(this.getActivity(), Request.Method.POST, url, content, new PwdSetupResponseListener(this), new PwdSetupErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, "TAG");
    }

    // Enables the button only when both inputs report a positive getOutput3 and ready is true.
    // Otherwise it disables the button again, so clearing either field greys it out.
    final void updateDoneButton() {
        if (this.pwdInput.getOutput3() > 0 && this.confirmInput.getOutput3() > 0 && this.ready) {
            this.doneButton.setEnabled(true);
            this.doneButton.setOnClickListener(self);
        } else {
            this.doneButton.setEnabled(false);
        }
    }


    public void showTip(TextView label, String text) {
        label.setVisibility(View.VISIBLE);
        label.setText(text);
    }


    // The dialog and its three listeners are created on the first call only. Later calls reuse
    // that dialog as built, so msg and cancel take effect only the first time. The dialog is shown
    // only when not already visible, so repeated failures don't stack dialogs.
    public void showFailDialog(Boolean cancel, String msg) {
        if (failDialog == null) {
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.wopay_creditpay_signed_fail, null);
            View creditFaile = view.findViewById(R.id.wopay_creditpay_signed_fail);
            failReasonText = (TextView) view.findViewById(R.id.wopay_creditpay_signed_failreason_tip);
            failReasonText.setText(msg);
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setStroke(1, Color.BLACK);
            cancelButton = (Button) view.findViewById(R.id.wopay_creditpay_signed_cancel_btn);
            cancelButton.setBackgroundDrawable(gd);
            cancelButton.setOnClickListener(new FailDialogCancelListener(this));
            retryButton = (Button) view.findViewById(R.id.wopay_creditpay_signed_retry_btn);
            retryButton.setOnClickListener(new FailDialogRetryListener(this));
            backButton = (Button) view.findViewById(R.id.wopay_credit_singedfaile_backBtn);
            backButton.setOnClickListener(new FailDialogBackListener(this));
            failDialog = new Dialog(this.getActivity(), R.style.myFullHeightWhiteDialog);
            failDialog.setCancelable(cancel);
            failDialog.setContentView(creditFaile);
        }

        if (!failDialog.isShowing()) {
            failDialog.show();
        }

    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(HashMap<String, String> hashMap) {
        String code = hashMap.get("return_resultcode");
        String reason = hashMap.get("return_reason");
        // Any code other than "0" opens the non-cancelable fail dialog with return_reason.
        if (!(code.equals("0"))) {
            // 显示错误对话框
            this.showFailDialog(false, reason);
        } else {
            // On success, the signed-login page receives the phone, the user id and mark "002".
            CreditSignedLoginFragment page = new CreditSignedLoginFragment(this.getActivity());
            Bundle args = new Bundle();
            args.putString("credit_phone", phone);
            args.putString("credit_id", userId);
            args.putString("mark", "002");
            page.setArguments(args);
            this.host.pushFragment(page);
        }

    }


    @Override
    public void onClick(View view) {
        // Taps that ClickDebounce reports as repeated are ignored.
        if (!ClickDebounce.isRepeatedClick()) {
            switch(view.getId()) {
            case R.id.credit_pay_pass_done_ib:
                this.validateInput();
                break;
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
