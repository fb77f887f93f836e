/*
 * Handles the reply that fetches the security question for the first login-password recovery step.
 * It reads the question text under "201102" and its number under "201104" from the first row. When
 * both are present they are stored on the activity and shown. Otherwise the question area gets an
 * empty number and a notice to contact customer service. Non-zero codes, empty rows and unparsed
 * replies go to showError.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPass1QuestionListener implements
		Listener {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1QuestionListener(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

				if (result.getRows() != null && result.getRows().size() > 0) {
					HashMap<String, String> data = result.getRows().get(
							0);
					String strQuestion ="";
					if(data.containsKey("201102")){
						strQuestion = data.get("201102");
						}
					String strQuestionNum = "";
					if(data.containsKey("201104")){
						strQuestionNum = data.get("201104");
					}
					
					// Both values are required, so a question without its number, or a number
					// without its question, is treated as none set. questionNum is then not
					// assigned, so if it was empty the text receiver keeps returning early.
					if(TextUtils.isEmpty(strQuestion)||TextUtils.isEmpty(strQuestionNum)){
						activity.showQuestion("", "您没有设置密保问题，请联系人工客服40000进行处理");
					}else {
					activity.question = strQuestion;
					activity.questionNum = strQuestionNum;
					activity.showQuestion(activity.questionNum, activity.question);
					}

				} else {
					String errMessage="";
					if(!TextUtils.isEmpty(result.getReason())){
						errMessage=result.getReason();
					}else{
						errMessage="系统未返回数据";
					}
					activity.showError(errMessage);
				}

			} else {
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}else{
					errMessage="系统错误";
				}
				activity.showError(errMessage);
			}
		} else {
			activity.showError("系统错误.");
		}
	
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
