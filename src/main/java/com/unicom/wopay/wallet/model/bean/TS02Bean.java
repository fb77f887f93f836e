/*
 * Holds eighteen string fields, _201101 to _201118, each with a plain getter and setter that store
 * and return the value unchanged. There is no validation, default or derived value, and every
 * field starts null. Implements Serializable, so a whole instance can go through Java object
 * serialization.
 */
package com.unicom.wopay.wallet.model.bean;

import java.io.Serializable;

public class TS02Bean implements Serializable{
	
	/**
	 * Declared explicitly as 1, so the class id in the serialized form does not change when fields
	 * are added or removed. Older streams still load, with new fields left null and dropped ones
	 * ignored. Changing this number makes earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String _201101;
	private String _201102;
	private String _201103;
	private String _201104;
	private String _201105;
	private String _201106;
	private String _201107;
	private String _201108;
	private String _201109;
	private String _201110;
	private String _201111;
	private String _201112;
	private String _201113;
	private String _201114;
	private String _201115;
	private String _201116;
	private String _201117;
	private String _201118;
	
	
	public String get_201101() {
		return _201101;
	}
	public String get_201102() {
		return _201102;
	}
	public String get_201103() {
		return _201103;
	}
	public String get_201104() {
		return _201104;
	}
	public String get_201105() {
		return _201105;
	}
	public String get_201106() {
		return _201106;
	}
	public String get_201107() {
		return _201107;
	}
	public String get_201108() {
		return _201108;
	}
	public String get_201109() {
		return _201109;
	}
	public String get_201110() {
		return _201110;
	}
	public String get_201111() {
		return _201111;
	}
	public String get_201112() {
		return _201112;
	}
	public String get_201113() {
		return _201113;
	}
	public String get_201114() {
		return _201114;
	}
	public String get_201115() {
		return _201115;
	}
	public String get_201116() {
		return _201116;
	}
	public String get_201117() {
		return _201117;
	}
	public String get_201118() {
		return _201118;
	}
	public void set_201101(String _201101) {
		this._201101 = _201101;
	}
	public void set_201102(String _201102) {
		this._201102 = _201102;
	}
	public void set_201103(String _201103) {
		this._201103 = _201103;
	}
	public void set_201104(String _201104) {
		this._201104 = _201104;
	}
	public void set_201105(String _201105) {
		this._201105 = _201105;
	}
	public void set_201106(String _201106) {
		this._201106 = _201106;
	}
	public void set_201107(String _201107) {
		this._201107 = _201107;
	}
	public void set_201108(String _201108) {
		this._201108 = _201108;
	}
	public void set_201109(String _201109) {
		this._201109 = _201109;
	}
	public void set_201110(String _201110) {
		this._201110 = _201110;
	}
	public void set_201111(String _201111) {
		this._201111 = _201111;
	}
	public void set_201112(String _201112) {
		this._201112 = _201112;
	}
	public void set_201113(String _201113) {
		this._201113 = _201113;
	}
	public void set_201114(String _201114) {
		this._201114 = _201114;
	}
	public void set_201115(String _201115) {
		this._201115 = _201115;
	}
	public void set_201116(String _201116) {
		this._201116 = _201116;
	}
	public void set_201117(String _201117) {
		this._201117 = _201117;
	}
	public void set_201118(String _201118) {
		this._201118 = _201118;
	}
	
	
	
}
