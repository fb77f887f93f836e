/*
 * Turns a message response into lists of Message2 and Tactic, plus a result code and reason.
 * startDocument creates the lists. startElement opens an object for each l, r or nested t element
 * and records the element name. characters routes text by that name into the open object, and
 * endElement files the finished object. The name t means a TimeSlot inside r but a message tag
 * inside l.
 */
package com.unicom.wopay.sys.message;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.unicom.wopay.utils.Logger;

public class MessageXmlHandler extends DefaultHandler {
	/**
	 * Name of the element last opened; it is cleared at every end tag, so text between tags is
	 * routed nowhere.
	 */
	private String currentTag;

	private Message2 currentMessage;
	
	private Tactic currentTactic;
	
	/**
	 * Slots of the open r element; set to null once handed to its Tactic.
	 */
	private ArrayList<TimeSlot> currentTimes; 
	
	public ArrayList<Message2> messages;
	
	public ArrayList<Tactic> tactics;
	
	public String resultCode;
	
	public String reason;

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node over several calls; only ms text is appended, and every
		// other field is set to the piece given in this call.
		String value = new String(ch, start, length);
		if ("resultcode".equals(currentTag)) {
			resultCode = value;
		} else if ("reason".equals(currentTag)) {
			reason = value;
		} else if ("t".equals(currentTag) && currentTime != null) {
			currentTime.setBetween(value);
		}else if ("t".equals(currentTag) && currentMessage != null) {
			currentMessage.setTag(value);
		} else if ("ms".equals(currentTag) && currentMessage != null) {
			currentMessage.appendMessage(value);
		} else if ("ty".equals(currentTag) && currentMessage != null) {
			currentMessage.setType(value);
		} else if ("curl".equals(currentTag) && currentMessage != null) {
			currentMessage.setCallbackUrl(value);
		}else if("ct".equals(currentTag)&&currentMessage!=null){
			currentMessage.setContentType(value);
		}else if("url".equals(currentTag)&&currentMessage!=null){
			Logger.error("message", "url is ============="+value);
			currentMessage.setUrl(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	private TimeSlot currentTime;
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("t".equals(localName)) {
			if (currentTime != null) {
				if(currentTimes!=null){
					currentTimes.add(currentTime);
				}
				currentTime = null;
			}
		}if ("r".equals(localName)) {
			if (currentTactic != null) {
				if(currentTimes!=null){
					currentTactic.setTimes(currentTimes);
					currentTimes = null;
				}
				// tactics needs no null check, because startDocument creates it before any element
				// event.
				tactics.add(currentTactic);
				currentTactic = null;
			}
		} else if ("l".equals(localName)) {
			if (currentMessage != null) {
				if(messages!=null){
					messages.add(currentMessage);
				}
				currentMessage = null;
			}
		}
		currentTag = null;
	}

	@Override
	public void startDocument() {
		messages = new ArrayList<Message2>();
		tactics = new ArrayList<Tactic>();
	}

	/**
	 * The second parameter, named qName here, receives the SAX local name, which is what
	 * endElement compares too.
	 */
	@Override
	public void startElement(String uri, String qName, String localName,
			Attributes attributes) {
		// Example: <r t="a"><t j="5">x</t></r> gives one Tactic of type "a" holding one TimeSlot,
		// with between "x" and interval "5".
		if("r".equals(qName)){
			currentTactic = new Tactic();
			currentTimes = new ArrayList<TimeSlot>();
			currentTactic.setType(attributes.getValue("t"));
		}else if("t".equals(qName)){
			// A t outside an r opens no slot, so its text goes to the open message instead.
			if(currentTactic != null){
				currentTime = new TimeSlot();
				currentTime.setInterval(attributes.getValue("j"));
			}
		}else if ("l".equals(qName)) {
			currentMessage = new Message2();
		}
		currentTag = qName;
	}
}
