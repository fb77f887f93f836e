/*
 * Full-screen popup that lists bill categories as eight check boxes and marks the current one by
 * checking it. During construction it inflates its layout and binds the boxes. Every box's clicks
 * go to one shared MenuClickListener, which is given this popup. The initial selection is applied
 * at the end of construction, and selectItem can move it later. Callers register an
 * OnIndexSelectedListener through setCallback; it stays null until then.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.callback.OnIndexSelectedListener;

/**
 * a popup window for displaying a menu of options
 */
public class BillMenuPopup extends PopupWindow{
	private CheckBox accountCheckBox;
	private CheckBox withdrawCheckBox;
	private CheckBox rechargeCheckBox;
	private CheckBox transferCheckBox;
	private CheckBox funCheckBox;
	private CheckBox distrCheckBox;
	private CheckBox creditCheckBox;
	private CheckBox cashCheckBox;
	
	/**
	 * Null until setCallback is called.
	 */
	OnIndexSelectedListener menuCallback;
	
	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initViews attaches it to each box.
	 */
	View.OnClickListener itemClickListener = new MenuClickListener(this);
	
	private Context context;
	
	public BillMenuPopup(Context context, int selectedItem) {
		super(context);
		this.context = context;
		// Context must be assigned first, because initViews inflates the layout from it.
		initViews(selectedItem);
	}
	
	private void initViews(int selectedItem) {
		//bind layout to the view object
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.wopay_money_bill_menu, null);
		setContentView(root);
		// Matching the parent in both directions makes the popup cover the window it is shown
		// over. Focusable plus outside-touchable lets it take key input and receive touches
		// outside its content.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		//make popup window background transparent, so that press outside of the menu can cause it to close
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		//bind views
		accountCheckBox = (CheckBox)root.findViewById(R.id.accountMenuItem);
		withdrawCheckBox = (CheckBox)root.findViewById(R.id.withdrawMenuItem);
		rechargeCheckBox = (CheckBox)root.findViewById(R.id.rechargeMenuItem);
		transferCheckBox = (CheckBox)root.findViewById(R.id.transferMenuItem);
		funCheckBox = (CheckBox)root.findViewById(R.id.funMenuItem);
		distrCheckBox = (CheckBox)root.findViewById(R.id.distrMenuItem);
		creditCheckBox = (CheckBox)root.findViewById(R.id.creditMenuItem);
		cashCheckBox = (CheckBox)root.findViewById(R.id.cashMenuItem);
		
		//setup click handler for each option
		funCheckBox.setOnClickListener(itemClickListener);
		withdrawCheckBox.setOnClickListener(itemClickListener);
		rechargeCheckBox.setOnClickListener(itemClickListener);
		transferCheckBox.setOnClickListener(itemClickListener);
		distrCheckBox.setOnClickListener(itemClickListener);
		accountCheckBox.setOnClickListener(itemClickListener);
		creditCheckBox.setOnClickListener(itemClickListener);
		cashCheckBox.setOnClickListener(itemClickListener);
		
		//check the initially selected option
		selectItem(selectedItem);
	}
	
	/**
	 * Clears six boxes, then checks one by index: 0 account, 1 withdraw, 2 recharge, 3 transfer, 4
	 * distr, 5 cash. funCheckBox and creditCheckBox are neither cleared nor set here. Any other
	 * index leaves all six unchecked. Example: selectItem(3) unchecks the six and checks
	 * transferCheckBox.
	 */
	public void selectItem(int selectedItem) {
		accountCheckBox.setChecked(false);
		withdrawCheckBox.setChecked(false);
		rechargeCheckBox.setChecked(false);
		transferCheckBox.setChecked(false);
		distrCheckBox.setChecked(false);
		cashCheckBox.setChecked(false);
		if (selectedItem == 0)
			accountCheckBox.setChecked(true);
		else if (selectedItem == 1)
			withdrawCheckBox.setChecked(true);
		else if (selectedItem == 2)
			rechargeCheckBox.setChecked(true);
		else if (selectedItem == 3)
			transferCheckBox.setChecked(true);
		else if (selectedItem == 4)
			distrCheckBox.setChecked(true);
		else if (selectedItem == 5)
			cashCheckBox.setChecked(true);
	}
	
	/**
	 * Replaces any callback set earlier.
	 */
	public void setCallback(OnIndexSelectedListener callback) {
		this.menuCallback = callback;
	}
}
