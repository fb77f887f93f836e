/*
 * Parses a message response with a namespace-aware SAX parser driven by a MessageXmlHandler. It
 * then copies the handler's message and tactic lists, result code and reason into this object and
 * logs each entry. Call parse before reading the fields, which stay null until a parse succeeds.
 */
package com.unicom.wopay.sys.message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.unicom.wopay.utils.Logger;

/**
 * 消息协议响应报文解析器
 */
public class MessageParser extends ResponseBase {
	/**
	 * 消息列表
	 */
	public ArrayList<Message2> messages;
	
	public ArrayList<Tactic> tactics;
	
	/**
	 * 消息协议响应报文解析器
	 * 
	 * @param response
	 *            消息协议响应报文
	 */
	@Override
	public void parse(String response) throws MessageParseException {
		Logger.error("hehe", "xml=----------"+response);
		// getBytes() encodes the text with the platform default charset before SAX reads the bytes
		// back.
		InputStream in = new ByteArrayInputStream(response.getBytes());
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// MessageXmlHandler reads the local name, which only a namespace-aware parser passes.
		spf.setNamespaceAware(true);
		// Setting these features can throw when the factory does not support them; parsing then
		// goes on without them.
		try {
			// 禁止解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
			// 解析器不支持该特性时忽略
		}
		try {
			SAXParser saxParser = spf.newSAXParser();
			MessageXmlHandler messageXmlHandler = new MessageXmlHandler();
			saxParser.parse(in, messageXmlHandler);
			messages = messageXmlHandler.messages;
			tactics = messageXmlHandler.tactics;
			// resultCode and reason are the fields inherited from ResponseBase.
			resultCode = messageXmlHandler.resultCode;
			reason = messageXmlHandler.reason;
			for(Message2 message:messages){
			Logger.error("hehe", message.toString());
			}
			
			for(Tactic tactic:tactics){
				Logger.error("hehe", tactic.toString());
			}
			
		} catch (Exception e) {
			// Any setup, parse or handler failure becomes a MessageParseException with no message
			// or cause, and a failure inside the SAX run leaves the fields from an earlier call
			// unchanged.
			throw new MessageParseException();
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
