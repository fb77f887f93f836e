/*
 * Signals that a message response could not be parsed; carries no detail.
 */
package com.unicom.wopay.sys.message;

/**
 * 消息协议解析异常
 */
public class MessageParseException extends Exception {
	public MessageParseException() {
		super();
	}
}
