/*
 * Holds one t element nested in an r element: its text as between and its j attribute as interval,
 * both kept as raw strings.
 */
package com.unicom.wopay.sys.message;

import java.io.Serializable;

public class TimeSlot implements Serializable {
	private String between;
	private String interval;
	
	public String getBetween() {
		return between;
	}
	public void setBetween(String between) {
		this.between = between;
	}
	public String getInterval() {
		return interval;
	}
	public void setInterval(String interval) {
		this.interval = interval;
	}
	@Override
	public String toString() {
		return "Time [between=" + between + ", interval=" + interval + "]";
	}
	
}
