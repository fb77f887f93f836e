/*
 * Holds one bank account for the recharge bank picker: bank name, account number, bank id, branch,
 * daily limit, logo URL, an icon and several text fields. Every accessor only stores or returns
 * its field, with no checks or conversions, and every field stays null until its setter runs.
 */
package com.unicom.wopay.recharge.bank;

import android.graphics.drawable.Drawable;

public class RechargeBankItem
{
    // 名称
    private String bankName;

    //账户
    private String accountNo;
    
    //银行 ID
    private String bankId;

    // 分行
    private String branchName;

    // 日限额
    private String dailyLimit;

    /**
     * Kept apart from tip; this class treats the two alike and gives neither a meaning.
     */
    private String hint;

    private String tip;

    // url
    private String logoUrl;

    /**
     * A drawable that is already loaded; nothing in this class ties it to logoUrl.
     */
    private Drawable icon;

    private String desc;

    /**
     * Stored as free text; no set of values is checked here.
     */
    private String status;

    private String remark;

    private String note;

    public String getBankId()
    {
        return bankId;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    public void setBankId(String bankId)
    {
        this.bankId = bankId;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getAccountNo()
    {
        return accountNo;
    }

    public void setAccountNo(String accountNo)
    {
        this.accountNo = accountNo;
    }

    public String getBranchName()
    {
        return branchName;
    }

    public void setBranchName(String branchName)
    {
        this.branchName = branchName;
    }

    /**
     * Returned as the string it was set to, not as a number, so callers must parse it themselves.
     */
    public String getDailyLimit()
    {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit)
    {
        this.dailyLimit = dailyLimit;
    }

    public String getTip()
    {
        return tip;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public String getHint()
    {
        return hint;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getNote()
    {
        return note;
    }
}
