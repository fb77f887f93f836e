/*
 * Holds one bank card row for the card picker: an icon plus text fields for bank name, card
 * number, bank code, branch, remark and tip. Each field only stores what its setter was given,
 * with no checks.
 */
package com.unicom.wopay.recharge.bank;

import android.graphics.drawable.Drawable;

public class BankCardItem
{
    /**
     * Starts null; BankCardSelectAdapter draws an icon only when this is non-null.
     */
    private Drawable icon;

    private String bankName;

    private String cardNo;
    
    private String remark;

    private String bankCode;

    private String branch;

    private String tip;
    
    

    public Drawable getIcon()
    {
        return icon;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }
    
    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public String getCardNo()
    {
        return cardNo;
    }
    
    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public void setBranch(String branch)
    {
        this.branch = branch;
    }

    public String getBranch()
    {
        return branch;
    }
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setTip(String tip)
    {
        this.tip = tip;
    }

    public String getTip()
    {
        return tip;
    }
}
