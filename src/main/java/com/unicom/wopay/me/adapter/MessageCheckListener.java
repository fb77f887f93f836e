package com.unicom.wopay.me.adapter;

import android.widget.CompoundButton;

/**
 * Writes a row's check box into the adapter's selection map, keyed by the message id (201114)
 * kept in the box's tag.
 */
class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageAdapter adapter;

	MessageCheckListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object id = buttonView.getTag();
		if (id != null) {
			adapter.selectedMap.put((String) id, isChecked);
		}
	}
}
