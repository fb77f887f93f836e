package com.unicom.wopay.sys.message;

import java.io.Serializable;

/**
 * 消息协议响应基类
 */
public abstract class ResponseBase implements Serializable {

	/**
	 * 解析协议返回值
	 * @param resp 协议返回报文
	 * @throws MessageParseException 协议解析异常
	 */
	public abstract void parse(String resp) throws MessageParseException;

	/**
	 * 返回码
	 */
	protected String resultCode;
	
	/**
	 * 返回码说明
	 */
	protected String reason;
	
	/**
	 * Null until a subclass's parse has run and the document had a result code.
	 */
	public String getResultCode() {
		return resultCode;
	}
}
