/*
 * Bean holding one fund's code, name, net value and growth figures, all as strings. Accessors pass
 * values through with no parsing or checks.
 */
package com.unicom.wopay.finance.model;

public class FundRate {
    private String fundCode;
    private String fundName;
    /**
     * Net value and growth figures stay as text, so their format, such as decimals or a percent
     * sign, is whatever the caller supplied.
     */
    private String netValue;
    private String dailyGrowth;
    private String weeklyGrowth;
    private String monthlyGrowth;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getDailyGrowth() {
        return dailyGrowth;
    }

    public void setDailyGrowth(String dailyGrowth) {
        this.dailyGrowth = dailyGrowth;
    }

    public String getWeeklyGrowth() {
        return weeklyGrowth;
    }

    public void setWeeklyGrowth(String weeklyGrowth) {
        this.weeklyGrowth = weeklyGrowth;
    }

    public String getMonthlyGrowth() {
        return monthlyGrowth;
    }

    public void setMonthlyGrowth(String monthlyGrowth) {
        this.monthlyGrowth = monthlyGrowth;
    }
}
