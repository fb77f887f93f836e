/*
 * Holds one parsed r element: its t attribute as type and the TimeSlot list built from its nested
 * t elements by MessageXmlHandler.
 */
package com.unicom.wopay.sys.message;

import java.io.Serializable;
import java.util.List;

public class Tactic implements Serializable{
	private String type;

	private List<TimeSlot> times;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTimes(List<TimeSlot> times) {
		this.times = times;
	}

	public List<TimeSlot> getTimes() {
		return times;
	}

	@Override
	public String toString() {
		return "Tactic [type=" + type + ", times=" + times + "]";
	}


}
