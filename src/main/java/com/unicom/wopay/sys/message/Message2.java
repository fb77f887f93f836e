package com.unicom.wopay.sys.message;

import java.io.Serializable;

/**
 * 消息实体类
 */
public class Message2 implements Serializable {
	
	private String tag;

	private String message;
	
	private String type;

	private String callbackUrl;
	
	private String contentType;
	private String url;
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Set after an "&" chunk; the next chunk is joined to the text, as every chunk is.
	 */
	private boolean ampersandPending = false;

	/**
	 * 向消息体中追加内容
	 * 
	 * @param message
	 *            消息体内容片段
	 */
	public void appendMessage(String message) {
		// When the parser hands a decoded "&" over as its own chunk, the text around it is
		// rejoined. For example, chunks "a", "&", "b" give "a&b". Any other chunk is appended
		// to the text as well.
		if ("&".equals(message)) {
			this.message = this.message == null ? message : this.message + message;
			ampersandPending = true;
		} else if (ampersandPending) {
			this.message += message;
			ampersandPending = false;
		} else {
			this.message = this.message == null ? message : this.message + message;
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	/**
	 * Leaves out contentType and url.
	 */
	@Override
	public String toString() {
		return "MyMessage [t=" + tag + ", ms=" + message + ", ty=" + type
				+ ", curl=" + callbackUrl + "]";
	}
}
