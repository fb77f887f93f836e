/*
 * Drives the bank-card binding screen. The user picks a bank from a list fetched over the network
 * and types a card number; on the credit layout they also give a date and CVV2. Next then checks
 * the number length and sends a status request. onCreateView wires the widgets, gives the bank
 * button, card field, CVV2 field and date button one text watcher each, and starts the bank-list
 * request. BindCardResponseListener feeds the reply to loadBankList, and BankItemClickListener
 * copies the chosen row into bankButton and the bank fields. The watchers read these
 * package-private fields and toggle nextButton's enabled state and click listener.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.creditpay.adapter.BankCardAdapter;
import com.unicom.wopay.creditpay.model.CreditSummary;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequests;

import java.util.ArrayList;
import java.util.HashMap;
import com.android.volley.Request;

/**
 * 信用卡绑定页面
 */
@SuppressLint({"ValidFragment","ResourceAsColor"})
public class CreditBindCardFragment extends BaseCreditFragment implements
		View.OnClickListener, View.OnTouchListener, CreditCallback
{
    // Shown by a bank-button click and hidden again by BankItemClickListener.
    ListView bankListView;
	Button dateButton;
	Button bankButton;
	EditText cvv2Edit;
	Button nextButton;
	LinearLayout creditCardLayout;
	MyEditText cardIdEdit;
	String bankTypeCode;
	// bankName, bankType and bankCode are set only by BankItemClickListener; bankCode is the one
	// Next sends.
	String bankName;
	String bankType;	
	String bankCode;	
	String accountInfo;
	private ImageButton cvv2ImageButton;
	Dialog cvv2Dialog;
	int screenWidth;
	private ImageButton cvv2CloseButton;
    TextView errorTip;
	int defaultIndex = 1;
	int initialIndex = 0;
	// -1 means no position yet, so the first moveSlider(0) differs from it and takes effect.
	int sliderPosition = -1;
    BankCardAdapter bankListAdapter;
    // This same list is handed to the adapter. loadBankList appends to it, and a bank-button click
    // clears it.
    private ArrayList<CreditSummary> bankList;
	String userNo;
	String custNo;
	String mobilePhone;	
    // Rewritten by every text watcher on each change.
    String cardNumber;	
	String logTag = "CreditBindCardFragment";
    BindCardCallback bindCallback = new BindCardCallback(this);
	
	public CreditBindCardFragment(Context context) 
	{
		super(context);
	}

	public CreditBindCardFragment() {
	}
    //银行列表的点击监听器
    AdapterView.OnItemClickListener bankItemClickListener = new BankItemClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All three keys are read straight from getArguments(), so the fragment must be created
		// with an arguments bundle.
		userNo = getArguments().getString("userNo");
		mobilePhone = getArguments().getString("mPhone");
		custNo = getArguments().getString("custNo");
		
		host.setTitle(R.string.credit_title_creditbindcard);
		View view= inflater.inflate(R.layout.wopay_creditpay_bind_bank_card, null);
		//错误提示TextView错误
		errorTip=(TextView) view.findViewById(R.id.credit_bind_card_err_tip);
		
		screenWidth = getActivity()
				.getWindowManager().getDefaultDisplay().getWidth();		
		
		bankButton = (Button) view.findViewById(R.id.credit_bind_bank_image);
		bankButton.setOnClickListener(this);
		bankButton.setText(R.string.wopay_creditpay_select_bank_card_tip);
		bankButton.setTextColor(getResources().getColor(R.color.wopay_creditpay_c6_c6_c6));
		// All four watchers get active false, so their checks run on every text change.
		bankButton.addTextChangedListener(new BankImageTextWatcher(this, bankButton, false));
		
		cardIdEdit = (MyEditText) view.findViewById(R.id.credit_bindcard_cardid);
		cardIdEdit.setText("");
		cardIdEdit.setRule(MyEditText.RULE_BANK_CARD);
		cardIdEdit.setOnClickListener(this);
		cardIdEdit.addTextChangedListener(new BankBranchTextWatcher(this, cardIdEdit, false));

		cvv2Edit = (EditText) view
				.findViewById(R.id.credit_bind_bank_CVV2_edit);		
		cvv2Edit.setOnClickListener(this);
		cvv2Edit.addTextChangedListener(new BankCardTextWatcher(this, cvv2Edit, false));
		
		
		nextButton = (Button) view.findViewById(R.id.credit_next_done_btn);
		// The listener is set but the button starts disabled; the watchers later swap the listener
		// between this fragment and null.
		nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);		
		
		cvv2ImageButton = (ImageButton) view
				.findViewById(R.id.credit_bind_cvv2_image);
		cvv2ImageButton.setOnClickListener(this);
		
		dateButton = (Button) view.findViewById(R.id.credit_bind_bank_date);
		dateButton.setOnTouchListener(this);
		dateButton.setOnClickListener(this);
		dateButton.setText("");
		dateButton.addTextChangedListener(new InputWatcher(this, dateButton, false));
		
		creditCardLayout = (LinearLayout) view
				.findViewById(R.id.credit_bind_card_of_credit_ll);
        bankListView=(ListView) view.findViewById(R.id.credit_bank_listview);
        bankListView.setOnItemClickListener(bankItemClickListener);
        bankList=new ArrayList<CreditSummary>();
        bankListAdapter=new BankCardAdapter(context);
        bankListAdapter.setSummaries(bankList);
        bankListView.setAdapter(bankListAdapter);
        // This must be set before requestBankCards, because it goes into the request body.
        bankTypeCode = "A01";
        requestBankCards();
        moveSlider(0);
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    //显示提示信息框
	public void showCvv2Dialog(Boolean viewable) 
	{
		// The dialog is built once and reused. viewable only affects the first call, since
		// setCancelable runs only at creation.
		if (cvv2Dialog == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(getActivity());
					View tempView=inflater.inflate(
					R.layout.wopay_creditpay_bind_bank_card_dialog, null);
			View l=tempView.findViewById(R.id.credit_bind_bank_card_dialog);
			cvv2CloseButton = (ImageButton) tempView
					.findViewById(R.id.credit_cvv2_close_btn);
			cvv2CloseButton.setOnClickListener(new DialogCloseListener(this));
			cvv2Dialog = new Dialog(getActivity(),
					R.style.myFullHeightDialog);
			cvv2Dialog.setCancelable(viewable);
			cvv2Dialog.setContentView(l);
		}	
		if(!cvv2Dialog.isShowing()){
		cvv2Dialog.show();}
	}
	
	@Override
	public void showError(String error) {
		
		Toast.makeText(getActivity(),error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(HashMap<String, String> hashRes) {
		
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Clearing the card field fires BankBranchTextWatcher with empty text, which disables Next
		// on either layout.
		cardIdEdit.setText("");
	}
    //点击事件处理
	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but the ids differ, so at most one branch runs per click.
		if (v.getId() == R.id.credit_bind_cvv2_image) {
			showCvv2Dialog(false);
		}
	    if(v.getId() == R.id.credit_bind_bank_image){
	    	// The list is cleared before re-requesting because loadBankList appends rows; without
	    	// this, each click would duplicate the list.
	    	bankList.clear();
	    	bankListAdapter.notifyDataSetChanged();
            requestBankCards();
            bankListView.setVisibility(View.VISIBLE);
	    }
		if (v.getId() == R.id.credit_next_done_btn)
		{
			// A number that fails the length check only sets errorTip. With no network, a toast
			// appears and no request is sent.
			if (validateCardNumber())
			{
				if(SystemUtils.isNetworkAvailable(getActivity()))
				{
					// The number is normalized again from the field. custNo comes from the
					// arguments, and replies go to bindCallback.
					service.requestCreditStatus(AmountFormatter.normalizeCardNumber(cardIdEdit.getText()
							.toString()),  bankCode, custNo, bindCallback);
				}
				else
				{
					showError("网络好像不给力");
				}
			}
		}

	}
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only a press-down builds and shows the date dialog; other actions just fall through to
		// the return.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			AlertDialogBuilder builderDialog = new AlertDialogBuilder(getActivity());			
			View layout = View.inflate(getActivity(), R.layout.wopay_creditpay_datepicker, null);	
			
			DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
		    datePicker.setCalendarViewShown(false);
		    // 隐藏第三个滚轮
		    ((ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
	        builderDialog.setCustomView(layout);
	        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), null);
			if (v.getId() == R.id.credit_bind_bank_date) 
			{		
				// The touch is passed to the button with its input type cleared, and the old type
				// is restored right after.
				int inType = dateButton.getInputType();
				dateButton.setInputType(InputType.TYPE_NULL);
				dateButton.onTouchEvent(event);
				dateButton.setInputType(inType);									
				// The confirm button is added only for the date button, which is the only view
				// this listener is set on in onCreateView.
				builderDialog.setPositiveButton("确  定", new DatePickerConfirmListener(this, datePicker));								
			}	
			builderDialog.buildDialog().show();
		}
		// Returning true consumes every touch event on the date button.
		return true;
	}
	@Override
	public void hideProgress() {
		
		
	}
	// Valid when the normalized number is non-empty and at least 16 characters. For example, 15
	// characters returns false and sets the error tip, while 16 returns true and leaves errorTip
	// untouched.
	private boolean validateCardNumber()
	{
		boolean isTrue = true;
        String edit = AmountFormatter.normalizeCardNumber(cardIdEdit.getText().toString());
		if(!TextUtils.isEmpty(edit) && edit.length()>=16){
			
		}
		else{
			
            errorTip.setText(getActivity().getString(R.string.credit_bind_add_bank_card_error));		
			isTrue = false;
		}	
		return isTrue;
	}

    //加载银行卡列表
    void loadBankList(ResponseResult resultxml)
    {
        // A null result or a reply with no rows adds nothing. Rows are appended to whatever
        // bankList already holds.
        if (resultxml != null)
        {
            if (resultxml.getRows() != null && resultxml.getRows().size() > 0)
            {
                for (HashMap<String, String> object : resultxml.getRows())
                {

                    CreditSummary data = new CreditSummary();
                    // Reply keys "201101" to "201109" map in order to the nine summary setters;
                    // BankItemClickListener reads them back through the matching getters.
                    data.setCustomerName(object.get("201101"));
                    data.setCustomerId(object.get("201102"));
                    data.setLevel(object.get("201103"));
                    data.setLimit(object.get("201104"));
                    data.setUsedAmount(object.get("201105"));
                    data.setAvailableAmount(object.get("201106"));
                    data.setInterestRate(object.get("201107"));
                    data.setDueDate(object.get("201108"));
                    data.setState(object.get("201109"));
                    bankList.add(data); 
                }
            }
            
            
        }
       
        // The adapter is refreshed only when the list has rows, so an empty reply leaves the view
        // as it was.
        if (bankList != null && bankList.size() > 0)
        {

            bankListAdapter.setSummaries(bankList);
            bankListAdapter.notifyDataSetChanged();
        }
        
    }
    // Does nothing when getActivity() returns null or checkNetwork fails. Otherwise it shows the loading
    // indicator, which both listeners hide when the request ends. getActivity() must be a CreditPayActivity.
    public void requestBankCards()
    {
        if (getActivity() != null)
        {
            if (checkNetwork(this) == true)
            {
                ((CreditPayActivity) getActivity()).showLoading();
                String requestUrlString = UrlBuilder.getAccountXy10Url(getActivity());
                String requestXMLString =XmlRequests.buildXy10Request(context,
                    userNo,
                    "0",
                    "2",
                    bankTypeCode,
                    "");
                Logger.error(logTag, "url=" + requestUrlString);


                XmlRequest request = new XmlRequest(context,
                    Request.Method.POST,
                    requestUrlString,
                    requestXMLString,
                    new BindCardResponseListener(this),
                    new BindCardErrorListener(this));
                MyApplication.getInstance().addToRequestQueue(request, logTag);
            }
        }
    }
    // Builds a horizontal translation from the old slot to the new one, half a screen width per
    // slot, then records the new index. For example, with screenWidth 1080 and the first call
    // moveSlider(0), it goes from -540 to 0. Repeating the same index does nothing.
    private void moveSlider(int index)
	{
		if (index != sliderPosition)
		{
			Animation an = new TranslateAnimation(sliderPosition
					* (screenWidth / 2), (screenWidth / 2) * index, 0, 0);
			an.setFillAfter(true);
			an.setDuration(300);
			sliderPosition = index;
		}
	}	
}
