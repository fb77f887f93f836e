/*
 * Serializable value pairing a question number with its display text, so question lists can travel
 * as Intent extras and feed AccountAdapter rows.
 */
package com.unicom.wopay.account.model;

import java.io.Serializable;

public class SecurityQuestion implements Serializable {

	String questionNo;
	String questionContent;

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

}
