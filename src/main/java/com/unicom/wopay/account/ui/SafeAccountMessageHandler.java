/*
 * Redraws the security-centre screen from the AccountInfo saved in prefs when it receives message
 * 1. It sets each level's tip text, the real-name row, the bar-pay click handler and the overall
 * security icon. Every other message code is ignored.
 */
package com.unicom.wopay.account.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.Logger;

class SafeAccountMessageHandler extends Handler {
	final NewSafeAccountActivity activity;
	
	SafeAccountMessageHandler(NewSafeAccountActivity activity) {
		this.activity = activity;
	}
  
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Levels are read back from prefs rather than from the message, so whatever the last save
		// stored is what gets shown.
		case 1:
			AccountInfo info = this.activity.prefs.getAccountInfo();
          
			this.activity.loginPassLevelTip.setText(info.getLoginPassLevel());
			this.activity.questionPassLevelTip.setText(info.getQuestionPassLevel());
			this.activity.emailPassLevelTip.setText(info.getEmailPassLevel());
			//如果是实名或者是强实名，则不显示提示文字
			if(!info.getRealnameLevel().equals("已实名")&&!info.getRealnameLevel().equals("强实名")){
				this.activity.realnameLevelTip.setText(info.getRealnameLevel());
				this.activity.realnameLevelTip.setVisibility(View.VISIBLE);
			}else{
				// The text is still set while the tip is hidden, so the view holds the current
				// level even though it is not shown.
				this.activity.realnameLevelTip.setVisibility(View.INVISIBLE);
				this.activity.realnameLevelTip.setText(info.getRealnameLevel());
				this.activity.realnameBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.realnameIcon, null);
			}
			
			this.activity.payPassLevelTip.setText(info.getPayPassLevel());
			this.activity.barPayLevelTip.setText(info.getBarPayLevel());
			
			this.activity.barPassBtn.setOnClickListener(this.activity.clickListener);

			// Integer.valueOf throws NumberFormatException on a null or non-numeric level, which
			// would stop this redraw.
			int index = Integer.valueOf(this.activity.prefs.getAccountInfo().getSecurityLevel()).intValue();

			Logger.debug("NewSafeAccountActivity", "201119 level is ====" + index);
			
			// The icons run in reverse order: level 1 gets security_level_icon5 and level 5 gets
			// security_level_icon. Any value outside 1 to 5 leaves securityLevelIcon as it was.
			if (1 == index) {
				this.activity.securityLevelIcon = this.activity.getResources().getDrawable(R.drawable.security_level_icon5);
			}
			if (2 == index) {
				this.activity.securityLevelIcon = this.activity.getResources().getDrawable(R.drawable.security_level_icon4);
			}
			if (3 == index){
				this.activity.securityLevelIcon = this.activity.getResources().getDrawable(R.drawable.security_level_icon3);
			}
			if (4 == index) {
				this.activity.securityLevelIcon = this.activity.getResources().getDrawable(R.drawable.security_level_icon2);
			}
			if (5 == index) {
				this.activity.securityLevelIcon = this.activity.getResources().getDrawable(R.drawable.security_level_icon);
			}
			
			// The chosen icon is applied to avatarImg. It may be the previous icon, or null if
			// none was ever set.
			this.activity.avatarImg.setImageDrawable(this.activity.securityLevelIcon);
			break;
		default:
			break;
		}
	}
}
