/*
 * Plain holder for a transfer target's number, name and info strings, with no validation; the
 * adapter displays only info.
 */
package com.unicom.wopay.transfer.model;

public class TransferUser {

    private String number;
    private String name;
    private String info;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
