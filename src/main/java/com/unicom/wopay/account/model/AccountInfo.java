/*
 * Holds the logged-in user's account properties as plain strings. Each field starts as "", and
 * every setter and getter passes its value through the private text helper, so no getter ever
 * returns null whatever was stored. Some properties have both accessors, others only a getter or
 * only a setter. The class is Serializable with a fixed version id, so the whole account can be
 * stored and restored as one object.
 */
package com.unicom.wopay.account.model;

import java.io.Serializable;

/**
 * The account of the logged-in user as the login and account replies fill it. Stored by
 * UserSession. Every property is text; a property nothing has set reads as "".
 */
public class AccountInfo implements Serializable {

    /**
     * Java serialization checks this id when reading a stored object back. Changing it makes
     * objects written under the old value fail with InvalidClassException, while keeping it lets a
     * stream that lacks a newer field load with that field left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The "" initializers cover a new object, but they do not run when an object is deserialized,
     * since a Serializable class's own constructor and initializers are skipped; that is why the
     * getters still apply text.
     */
    private String accountFlag = "";
    private String accountName = "";
    private String accountNo = "";
    private String accountType = "";
    private String alipay = "";
    private String amount = "";
    private String avatarLevel = "";
    private String bankAccountCount = "";
    private String barPayLevel = "";
    private String bindCardState = "";
    private String bonus = "";
    private String cardCheckState = "";
    private String cashFlag = "";
    private String conversionCount = "";
    private String conversionVolume = "";
    private String cost = "";
    private String custNo = "";
    private String customerCode = "";
    private String email = "";
    private String emailPassLevel = "";
    private String faceLevel = "";
    private String fixedPhone = "";
    private String flag = "";
    private String flowCountInner = "";
    private String flowCountOut = "";
    private String gestureLevel = "";
    private String hasRecords = "";
    private String idNumber = "";
    private String inclusiveAccountFlowLevel = "";
    private String inclusiveAccountScoreLevel = "";
    private String initialPasswordFlags = "";
    private String listingTime = "";
    private String loginPassLevel = "";
    private String mobile = "";
    private String opState = "";
    private String orderNo = "";
    private String password = "";
    private String path = "";
    private String payCardNo = "";
    private String payCardType = "";
    private String payPassFlag = "";
    private String payPassLevel = "";
    private String pointsBalance = "";
    private String qq = "";
    private String questionPassLevel = "";
    private String realName = "";
    private String realnameLevel = "";
    private String realNameState = "";
    private String registerTime = "";
    private String scanFlag = "";
    private String secc = "";
    private String secretMailLevel = "";
    private String securityLevel = "";
    private String sessionId = "";
    private String socialPersonId = "";
    private String totalProperty = "";
    private String totalScore = "";
    private String unsafeFlag = "";
    private String usedScore = "";
    private String userId = "";
    private String userToken = "";

    /**
     * Leaves every property at its "" default; values arrive afterwards one setter at a time.
     */
    public AccountInfo() {
    }

    /**
     * Turns null into "" and returns every other value unchanged, blanks included: text(null)
     * gives "", text(" ") gives " ". Routing both writes and reads through it means a null given
     * to a setter is stored as "", and a null left in a field by deserialization still reads as
     * "".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public String getAccountFlag() {
        return text(accountFlag);
    }

    public String getAccountName() {
        return text(accountName);
    }

    public void setAccountName(String accountName) {
        // A null argument clears the name to ""; any other value replaces the old one exactly as
        // given, with no trimming.
        this.accountName = text(accountName);
    }

    /** Wallet account number (login reply column 201117). */
    public String getAccountNo() {
        // Applies text again on read even though setAccountNo already normalizes, which covers a
        // field that reached null without passing through the setter.
        return text(accountNo);
    }

    public void setAccountNo(String accountNo) {
        // No format or length check is made, so any string, including one with spaces, is kept.
        this.accountNo = text(accountNo);
    }

    public String getAccountType() {
        return text(accountType);
    }

    public void setAccountType(String accountType) {
        this.accountType = text(accountType);
    }

    public void setAlipay(String alipay) {
        this.alipay = text(alipay);
    }

    /**
     * The amount is returned as stored text and nothing here parses it, so a caller doing
     * arithmetic must parse it and handle "" for an amount that was never set.
     */
    public String getAmount() {
        return text(amount);
    }

    public void setAvatarLevel(String avatarLevel) {
        this.avatarLevel = text(avatarLevel);
    }

    public void setBankAccountCount(String bankAccountCount) {
        // The count is kept as text, so a non-numeric value is accepted without error.
        this.bankAccountCount = text(bankAccountCount);
    }

    public String getBarPayLevel() {
        return text(barPayLevel);
    }

    public void setBarPayLevel(String barPayLevel) {
        this.barPayLevel = text(barPayLevel);
    }

    /** Bank card bind state. */
    public String getBindCardState() {
        // An unset state and a reply that carried an empty value both read as "", so callers
        // cannot tell them apart.
        return text(bindCardState);
    }

    public void setBindCardState(String bindCardState) {
        this.bindCardState = text(bindCardState);
    }

    public void setBonus(String bonus) {
        this.bonus = text(bonus);
    }

    public String getCardCheckState() {
        return text(cardCheckState);
    }

    public String getCashFlag() {
        return text(cashFlag);
    }

    public void setConversionCount(String conversionCount) {
        this.conversionCount = text(conversionCount);
    }

    public void setConversionVolume(String conversionVolume) {
        this.conversionVolume = text(conversionVolume);
    }

    public void setCost(String cost) {
        this.cost = text(cost);
    }

    /** Customer number (login reply column 201110). */
    public void setCustNo(String custNo) {
        // A later call simply overwrites the earlier customer number.
        this.custNo = text(custNo);
    }

    public String getCustomerCode() {
        return text(customerCode);
    }

    public String getEmail() {
        return text(email);
    }

    public void setEmail(String email) {
        this.email = text(email);
    }

    public String getEmailPassLevel() {
        return text(emailPassLevel);
    }

    public void setEmailPassLevel(String emailPassLevel) {
        this.emailPassLevel = text(emailPassLevel);
    }

    public void setFaceLevel(String faceLevel) {
        this.faceLevel = text(faceLevel);
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = text(fixedPhone);
    }

    public void setFlag(String flag) {
        this.flag = text(flag);
    }

    public void setFlowCountInner(String flowCountInner) {
        this.flowCountInner = text(flowCountInner);
    }

    public void setFlowCountOut(String flowCountOut) {
        this.flowCountOut = text(flowCountOut);
    }

    public void setGestureLevel(String gestureLevel) {
        this.gestureLevel = text(gestureLevel);
    }

    public void setHasRecords(String hasRecords) {
        this.hasRecords = text(hasRecords);
    }

    /** Identity card number (login reply column 201104). */
    public String getIdNumber() {
        // Returns the number in full as stored; this class applies no masking.
        return text(idNumber);
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = text(idNumber);
    }

    public void setInclusiveAccountFlowLevel(String inclusiveAccountFlowLevel) {
        this.inclusiveAccountFlowLevel = text(inclusiveAccountFlowLevel);
    }

    public void setInclusiveAccountScoreLevel(String inclusiveAccountScoreLevel) {
        this.inclusiveAccountScoreLevel = text(inclusiveAccountScoreLevel);
    }

    /** Passwords still in their initial state (login reply column 201120): holds "101" for the login
     * password and "102" for the pay password. */
    public String getInitialPasswordFlags() {
        // The whole flag string comes back as one value. Finding a particular code in it is up to
        // the caller, and "" means none were set.
        return text(initialPasswordFlags);
    }

    public void setInitialPasswordFlags(String initialPasswordFlags) {
        this.initialPasswordFlags = text(initialPasswordFlags);
    }

    public String getListingTime() {
        return text(listingTime);
    }

    public String getLoginPassLevel() {
        return text(loginPassLevel);
    }

    public void setLoginPassLevel(String loginPassLevel) {
        this.loginPassLevel = text(loginPassLevel);
    }

    /** Login mobile number (login reply column 201103). */
    public String getMobile() {
        // Returned unformatted, exactly as the setter stored it.
        return text(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = text(mobile);
    }

    public String getOpState() {
        return text(opState);
    }

    public String getOrderNo() {
        return text(orderNo);
    }

    public String getPassword() {
        return text(password);
    }

    public void setPassword(String password) {
        // The password is stored as given, with only null replaced by ""; no hashing or encoding
        // happens in this class.
        this.password = text(password);
    }

    public String getPath() {
        return text(path);
    }

    /** Card number of the pay account. */
    public String getPayCardNo() {
        return text(payCardNo);
    }

    public void setPayCardNo(String payCardNo) {
        this.payCardNo = text(payCardNo);
    }

    public void setPayCardType(String payCardType) {
        this.payCardType = text(payCardType);
    }

    /** Non-empty while the scan-pay password is still to be set (login reply column 201105). */
    public String getPayPassFlag() {
        // Because unset reads as "" and never null, an emptiness test alone decides whether the
        // flag is present.
        return text(payPassFlag);
    }

    public void setPayPassFlag(String payPassFlag) {
        this.payPassFlag = text(payPassFlag);
    }

    public String getPayPassLevel() {
        return text(payPassLevel);
    }

    public void setPayPassLevel(String payPassLevel) {
        this.payPassLevel = text(payPassLevel);
    }

    public void setPointsBalance(String pointsBalance) {
        this.pointsBalance = text(pointsBalance);
    }

    public void setQq(String qq) {
        this.qq = text(qq);
    }

    public String getQuestionPassLevel() {
        return text(questionPassLevel);
    }

    public void setQuestionPassLevel(String questionPassLevel) {
        this.questionPassLevel = text(questionPassLevel);
    }

    /** Name of the user (login reply column 201102). */
    public String getRealName() {
        return text(realName);
    }

    public void setRealName(String realName) {
        this.realName = text(realName);
    }

    public String getRealnameLevel() {
        return text(realnameLevel);
    }

    public void setRealnameLevel(String realnameLevel) {
        this.realnameLevel = text(realnameLevel);
    }

    /** Real-name check state (login reply column 301110; "1" = verified). */
    public String getRealNameState() {
        // Returned untrimmed, so a value such as " 1" does not equal "1" in a string comparison.
        return text(realNameState);
    }

    public void setRealNameState(String realNameState) {
        this.realNameState = text(realNameState);
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = text(registerTime);
    }

    public void setScanFlag(String scanFlag) {
        this.scanFlag = text(scanFlag);
    }

    public String getSecc() {
        return text(secc);
    }

    public void setSecretMailLevel(String secretMailLevel) {
        this.secretMailLevel = text(secretMailLevel);
    }

    /** Security level of the account (login reply column 201119). */
    public String getSecurityLevel() {
        // The level is text, so ordering levels numerically needs parsing, and "" does not parse
        // as a number.
        return text(securityLevel);
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = text(securityLevel);
    }

    public String getSessionId() {
        return text(sessionId);
    }

    public void setSocialPersonId(String socialPersonId) {
        this.socialPersonId = text(socialPersonId);
    }

    public void setTotalProperty(String totalProperty) {
        this.totalProperty = text(totalProperty);
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = text(totalScore);
    }

    public String getUnsafeFlag() {
        return text(unsafeFlag);
    }

    public void setUsedScore(String usedScore) {
        this.usedScore = text(usedScore);
    }

    /** User number (login reply column 201101), the id the other calls send. */
    public String getUserId() {
        // Before any setUserId call this returns "", so callers must test for emptiness, not null,
        // to know whether a user id is present.
        return text(userId);
    }

    public void setUserId(String userId) {
        this.userId = text(userId);
    }

    public String getUserToken() {
        // This class declares no setter for the token, so through its own methods it reads as ""
        // on a new object.
        return text(userToken);
    }
}
