/*
 * Bean holding a fund's name, code, type, date and an int status. Setters store values unchanged.
 */
package com.unicom.wopay.finance.model;

public class FundSummary {
    private String name;
    private String code;
    private String type;
    private String date;
    /**
     * Defaults to 0 until setStatus is called.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }
}
