/*
 * Holds the phone text and check icon views of one user list row, so that UlistAdapter can reuse
 * them through the row's tag.
 */
package com.unicom.wopay.usermerge.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	TextView		phoneText;
	ImageView		checkIcon;

}
