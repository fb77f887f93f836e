/*
 * Supplies a list view with one row per SecurityQuestion, each showing the question's text in a
 * menu-item row. The list starts empty and setAccounts replaces it as a whole. getView reuses a
 * recycled row's cached AccountViewHolder from the view tag instead of looking the label up again.
 */
package com.unicom.wopay.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.SecurityQuestion;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = AccountAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	private List<SecurityQuestion> items;
	private @SuppressWarnings("unused") Context context;

	public SecurityQuestion getAccount(int position) {
		return items.get(position);
	}

	public AccountAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SecurityQuestion>();
	}

	/**
	 * Keeps the caller's list object itself and does not notify observers, so a bound view
	 * refreshes only after the caller calls notifyDataSetChanged.
	 */
	public void setAccounts(ArrayList<SecurityQuestion> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, then tagged with its holder so later recycled uses skip
			// findViewById.
			convertView = inflater.inflate(R.layout.wopay_dialog_menu_item, null);

			holder = new AccountViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.menuItemTv);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		SecurityQuestion question = getAccount(position);
		holder.label.setText(question.getQuestionContent());
		return convertView;
	}
}
