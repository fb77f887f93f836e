/*
 * Shows one message taken from the starting Intent's serializable extra "bean". Without a login,
 * the bean is stored via MyApplication.setTs02Bean and forwarded to WelcomeActivity, and the
 * screen finishes. Otherwise title, type label, date and content are filled from it. A type "200"
 * message whose 201102 field is "SB001" has its content split into four product fields shown in
 * their own layout, with the content block hidden. onPause clears the stored bean and the cached
 * intent.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.WelcomeActivity;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

public class MessageContentActivity extends BaseActivity {

	/**
	 * Built from MessageActivity, so log lines from this class carry that class's name.
	 */
	private static final String TAG = MessageActivity.class.getSimpleName();
	
	Button backButton;
	TextView titleText;
	TextView typeText; 
	TextView timeText;
	TextView contentText;
	LinearLayout goodLayout;//商品信息是否存在
	LinearLayout contentLayout;//消息内容=SB001 即为商品信息 ，就不用显示消息内容
	TextView goodNumText	;//商品编号
	TextView goodNameText	;//商品名称
	TextView marketPriceText	;//市场价格
	TextView salePriceText	;//优惠价格
	
	UserSession loginHelper;
	
	TS02Bean messageBean;
	
	/**
	 * Reached from the back key; it only finishes the activity.
	 */
	final void onOpen() {
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN
				&& event.getRepeatCount()==0) {
				onOpen();
				return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	View.OnClickListener backClickListener = new MessageContentBackClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.wopay_message_content);
		
		super.onCreate(savedInstanceState);
		
		// Read before the login check because both branches need the bean; getExtras must be
		// non-null here.
		messageBean = (TS02Bean) this.getIntent().getExtras().getSerializable("bean");
		
		loginHelper = new UserSession(this);
		
		if(!loginHelper.isLoggedIn()) {
			MyApplication.setTs02Bean(messageBean);
			
			Intent intent = new Intent(this,WelcomeActivity.class);
			intent.putExtra("message_need_login", true);
			intent.putExtra("message_is_web", false);
			Logger.error("message_bean", "bean is "+messageBean.get_201103());
			intent.putExtra("bean", messageBean);
			startActivity(intent);
			finish();
		}
		else {
			backButton = (Button)findViewById(R.id.backBtn);
			titleText = (TextView)findViewById(R.id.msgTitle);
			typeText = (TextView)findViewById(R.id.me_message_up_title_tv);
			timeText = (TextView)findViewById(R.id.msgTime);
			contentText = (TextView)findViewById(R.id.msgContent); 
			goodLayout  = (LinearLayout)findViewById(R.id.msgGoodLay);
			contentLayout=(LinearLayout)findViewById(R.id.content_ll);
			goodNumText= (TextView)findViewById(R.id.msgGoodNum);
			goodNameText= (TextView)findViewById(R.id.msgGoodName); 
			marketPriceText= (TextView)findViewById(R.id.msgMarketPrice); 
			salePriceText= (TextView)findViewById(R.id.msgSalePrice); 
			
			
			backButton.setOnClickListener(backClickListener);
			titleText.setText(messageBean.get_201103());
			// Each type code is tested separately: "100" to "500" and the empty string each set a
			// label, and any other code leaves the label from the layout.
			if(messageBean.get_201105().equals("100")){
				typeText.setText("账单通知");
			}
			if(messageBean.get_201105().equals("200")){
				typeText.setText("活动促销");
				if(!TextUtils.isEmpty(messageBean.get_201102()))
				{
					if(messageBean.get_201102().equals("SB001"))
					{
						contentLayout.setVisibility(View.GONE);//隐藏 消息内容部分
						
						Logger.error("msg", "content is "+messageBean.get_201104());
						String str = messageBean.get_201104();
						// Splits on the full-width colon and expects five parts, a leading label
						// then four values. Parts 1 to 3 lose their last five characters, so an
						// ss[1] of twelve characters shows its first seven; ss[4] is shown whole.
						String[] ss = str.split("：");
						
						if(ss.length==5)
						{
							goodNumText.setText(ss[1].substring(0,ss[1].length()-5));
							goodNameText.setText(ss[2].substring(0,ss[2].length()-5));
							marketPriceText.setText(ss[3].substring(0,ss[3].length()-5));
							salePriceText.setText(ss[4]);	
							goodLayout.setVisibility(View.VISIBLE);//显示
						}
						// A single part means no full-width colon was found, so the text is split
						// again on the ASCII colon with the same five-part rule. Any other count
						// leaves the product layout as the layout file sets it.
						if(ss.length==1)
						{
							ss = str.split(":");
							if(ss.length==5)
							{	goodNumText.setText(ss[1].substring(0,ss[1].length()-5));
								goodNameText.setText(ss[2].substring(0,ss[2].length()-5));
								marketPriceText.setText(ss[3].substring(0,ss[3].length()-5));
								salePriceText.setText(ss[4]);	
								goodLayout.setVisibility(View.VISIBLE);						
							}
						}
					}
				}
				
			}
			
			if(messageBean.get_201105().equals("300")){
				typeText.setText("系统消息");
			}
			if(messageBean.get_201105().equals("400")){
				typeText.setText("帐户充值");
			}
			if(messageBean.get_201105().equals("500")){
				typeText.setText("强制阅读");
			}
			
			if(messageBean.get_201105().equals("")){
				typeText.setText("未知类型");
			}
			
			// 201109 is parsed with yyyyMMddHHmmss and shown as yyyy-MM-dd, keeping only the date
			// part.
			timeText.setText(DateUtils.formatDate("yyyy-MM-dd",DateUtils.parseDate("yyyyMMddHHmmss",
					messageBean.get_201109()))
					);
			// The full content is set even when contentLayout has been hidden for a product
			// message.
			contentText.setText(messageBean.get_201104());
		}
	}
	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		
		// Runs on every pause, not only when finishing, so the stored bean and cached intent do
		// not outlive this screen's foreground time.
		MyApplication.clearTs02Bean(); 
		MyApplication.clearCachedIntent();
		
		super.onPause();
	}
	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}
	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}
	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
