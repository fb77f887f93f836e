/*
 * Serializable bean for one receiver. It holds an id, name, phone and post code, with province,
 * city and district each stored as a name plus a code. It also holds the street address and a
 * default flag, all Strings that stay null until set. ReceiverAdapter builds its address line from
 * the four name parts and compares city with province, so city must be set before a receiver is
 * shown. As with GoodsDetail, no serialVersionUID is declared, so changing the fields breaks
 * reading back earlier serialized instances.
 */
package com.unicom.wopay.purchase.model;

import java.io.Serializable;

public class ReceiverAddress implements Serializable {

    private String id;
    private String receiverName;
    private String receiverPhone;
    private String postCode;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    /**
     * Kept as a raw String; nothing here interprets its values.
     */
    private String defaultFlag;

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
