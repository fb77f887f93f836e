/*
 * List adapter that renders selectable bound payment cards, plus a special row for account balance
 * payment. The constructor reads the credit card icon's size and the two radio drawables once.
 * getView inflates or recycles rows through BoundCardViewHolder, fills the name, number and tail
 * digits, and sizes the icon. It marks as checked the row whose account number equals selectedId.
 */
package com.unicom.wopay.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.recharge.bank.RechargeBankItem;

import java.util.ArrayList;

/**
 * @description 绑定银行卡列表适配器
 */
public class BoundCardAdapter extends BaseAdapter {

	/** 上下文 */
	private Context context;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 卡列表 */
	private ArrayList<RechargeBankItem> cards = new ArrayList<RechargeBankItem>();

	/** 选中 */
	Drawable checkedDrawable;
	/** 未选中 */
	Drawable uncheckedDrawable;
	/** 卡图标高度 */
	int iconHeight;
	/** 卡图片宽度 */
	int iconWidth = 0;
	/** 卡图标布局默认高度 */
	private int defaultIconHeight;
	/** 卡图标布局默认宽度 */
	private int defaultIconWidth;
	
	/**
	 * @description 已选中的项
	 */
	public String selectedId = "";
	
	/**
	 * @description 构造器
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public BoundCardAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		Drawable icon = context.getResources().getDrawable(R.drawable.wopay_money_bill_icon_credit);
		// Only this icon's size is kept; ordinary card rows use it, minus 25 on each side, as
		// their icon box.
		this.iconHeight = icon.getMinimumHeight();
		this.iconWidth = icon.getMinimumWidth();
		this.checkedDrawable = context.getResources().getDrawable(R.drawable.wopay_pay_radio_check);
		this.uncheckedDrawable = context.getResources().getDrawable(R.drawable.wopay_pay_radio_uncheck);
	}
	
	/**
	 * @description 获取条目
	 * @param position
	 * @return
	 */
	public RechargeBankItem getItemAt(int position) {
		return this.cards.get(position);
	}
	
	/**
	 * @description 设置数据
	 * @param items
	 */
	public void setItems(ArrayList<RechargeBankItem> items) {
		// The caller's list is kept by reference, so later changes the caller makes to it show up
		// in getCount and getView.
		this.cards = items;
	}
	
	@Override
	public int getCount() {
		//返回数据数量
		return this.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		BoundCardViewHolder holder;
		if (v == null) {
			holder = new BoundCardViewHolder();
			v = this.inflater.inflate(R.layout.wopay_pay_binded_bank_item, null);
			holder.splitView = v.findViewById(R.id.wopay_list_custom_split);
			holder.nameView = (TextView)v.findViewById(R.id.banditem_tv);
			holder.codeView = (TextView)v.findViewById(R.id.banditem_code_tv);
			holder.iconView = (ImageView)v.findViewById(R.id.bandicon_iv);
			ViewGroup.LayoutParams iconLp = holder.iconView.getLayoutParams();
			// The icon view's layout size is recorded on each fresh inflation, before any row
			// resizes it. The account payment row restores this size on recycled views.
			this.defaultIconHeight = iconLp.height;
			this.defaultIconWidth = iconLp.width;
			holder.checkView = (ImageView)v.findViewById(R.id.bandcheck_iv);
			holder.noView = (TextView)v.findViewById(R.id.banditem_no_tv);
			v.setTag(holder);
		} else {
			holder = (BoundCardViewHolder)v.getTag();
		}
		holder.codeView.setText(this.cards.get(position).getAccountNo());
		
		// The account number "accountpay" marks the balance payment entry. That entry supplies its
		// own icon, shows no tail digits and uses the layout's default icon size.
		if(cards.get(position).getAccountNo().equals("accountpay")){
			
			//账户支付
			holder.nameView.setText(this.cards.get(position).getBankName());
			holder.iconView.setImageDrawable(this.cards.get(position).getIcon());
			holder.noView.setText("");
			ViewGroup.LayoutParams accountLp = holder.iconView.getLayoutParams();
			accountLp.height = this.defaultIconHeight;
			accountLp.width = this.defaultIconWidth;
			holder.iconView.setLayoutParams(accountLp);
			
		}else{
			String cardTypeName= "";
			// Branch name A01 appends 储蓄卡 and A02 appends 信用卡; any other value leaves the bank
			// name unchanged.
			if(this.cards.get(position).getBranchName().equals("A01")){
				cardTypeName= "储蓄卡";
			} 
			if(this.cards.get(position).getBranchName().equals("A02")){
				cardTypeName= "信用卡";
			} 
			// Shows the last four characters, for example 1234567890 gives (尾号7890). An account
			// number shorter than four characters makes substring throw.
			holder.noView.setText("(尾号" + this.cards.get(position).getAccountNo().substring(this.cards.get(position).getAccountNo().length()-4) + ")");
			holder.nameView.setText(cards.get(position).getBankName() + cardTypeName );
			Drawable icon = BankIcons.getBankIcon(context.getResources(), this.cards.get(position).getTip());
			holder.iconView.setImageDrawable(icon);
			ViewGroup.LayoutParams lp = holder.iconView.getLayoutParams();
			lp.height = this.iconHeight - 25;
			lp.width = this.iconWidth - 25;
			holder.iconView.setLayoutParams(lp);
		}
		
		
		// Every row sets its check image explicitly, because a recycled view may still show the
		// previous row's mark.
		if (this.selectedId.equals(this.cards.get(position).getAccountNo())) {
			holder.checkView.setImageDrawable(this.checkedDrawable);
		} else {
			holder.checkView.setImageDrawable(this.uncheckedDrawable);
		}
		return v;
	}

}
