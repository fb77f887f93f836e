package com.unicom.wopay.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the message list: title (201103), time (201109) and a mark while unread (201116 "N").
 * The display mode is the visibility of the rows' check boxes: View.VISIBLE (0) while editing,
 * View.INVISIBLE (4) otherwise. Checked rows are kept in the selection map by message id (201114).
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<TS02Bean> messages = new ArrayList<TS02Bean>();
	HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();
	private int displayMode = View.INVISIBLE;
	private final MessageCheckListener checkListener = new MessageCheckListener(this);

	public MessageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setMessages(ArrayList<TS02Bean> messages) {
		this.messages = messages;
	}

	public void setData(ArrayList<TS02Bean> messages) {
		setMessages(messages);
	}

	public void setSelectedMap(HashMap<String, Boolean> selectedMap) {
		this.selectedMap = selectedMap;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setMode(int mode) {
		setDisplayMode(mode);
	}

	/** Ids of the checked messages still in the list. */
	public ArrayList<String> getSelectedMessages() {
		ArrayList<String> ids = new ArrayList<String>();
		for (TS02Bean message : messages) {
			String id = message.get_201114();
			Boolean checked = selectedMap.get(id);
			if (checked != null && checked) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_me_message_item, parent, false);
			holder = new MessageViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkID);
			holder.unreadMark = convertView.findViewById(R.id.wopay_me_message_item_unread);
			holder.titleText = (TextView) convertView.findViewById(R.id.wopay_me_message_item_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.wopay_me_message_item_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		TS02Bean message = messages.get(position);
		String id = message.get_201114();
		// The listener is taken off while the box is set for this row, so a recycled box does not
		// write the previous row's state under this id.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setTag(id);
		Boolean checked = selectedMap.get(id);
		holder.checkBox.setChecked(checked != null && checked);
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		holder.checkBox.setVisibility(displayMode);

		holder.titleText.setText(message.get_201103());
		holder.timeText.setText(message.get_201109());
		holder.unreadMark.setVisibility("N".equals(message.get_201116()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
