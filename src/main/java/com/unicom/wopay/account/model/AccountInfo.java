package com.unicom.wopay.account.model;

import java.io.Serializable;

/**
 * The account of the logged-in user as the login and account replies fill it. Stored by
 * UserSession. Every property is text; a property nothing has set reads as "".
 */
public class AccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountFlag = "";
    private String accountName = "";
    private String accountNo = "";
    private String accountStatus = "";
    private String accountType = "";
    private String address = "";
    private String alipay = "";
    private String amount = "";
    private String authState = "";
    private String availableBalance = "";
    private String avatarLevel = "";
    private String balance = "";
    private String bankAccount = "";
    private String bankAccountCount = "";
    private String bankCardNum = "";
    private String bankCode = "";
    private String bankName = "";
    private String barPayLevel = "";
    private String bigAmt = "";
    private String bindCardState = "";
    private String birthDay = "";
    private String bonus = "";
    private String bossPayCode = "";
    private String cardCheckState = "";
    private String cashFlag = "";
    private String certType = "";
    private String closeChannel = "";
    private String closeFlag = "";
    private String conversionCount = "";
    private String conversionVolume = "";
    private String cost = "";
    private String cowner = "";
    private String createOrg = "";
    private String createSal = "";
    private String createTime = "";
    private String creditLimit = "";
    private String cso = "";
    private String currency = "";
    private String customerCode = "";
    private String customerName = "";
    private String customerType = "";
    private String deviceId = "";
    private String distrName = "";
    private String distrNo = "";
    private String distrType = "";
    private String ebusInteFlag = "";
    private String email = "";
    private String emailPassLevel = "";
    private String extra = "";
    private String faceLevel = "";
    private String fixedPhone = "";
    private String flag = "";
    private String flowCountInner = "";
    private String flowCountOut = "";
    private String flowExceptionTip = "";
    private String freeExtra = "";
    private String freeGift = "";
    private String freeMonthNum = "";
    private String freeQuotaDiff = "";
    private String freeTotal = "";
    private String freeTotalNum = "";
    private String frozenBalance = "";
    private String fzyy1 = "";
    private String gestureLevel = "";
    private String gift = "";
    private String hasRecords = "";
    private String idCode = "";
    private String idNumber = "";
    private String inclusiveAccountEvaluation = "";
    private String inclusiveAccountFlowLevel = "";
    private String inclusiveAccountScoreLevel = "";
    private String inclusiveAccountUsedVolume = "";
    private String initialPasswordFlags = "";
    private String joinTime = "";
    private String jsPercent = "";
    private String lastLoginTime = "";
    private String lastTime = "";
    private String level = "";
    private String listingTime = "";
    private String loginPassLevel = "";
    private String meb = "";
    private String meo = "";
    private String mobile = "";
    private String mrtaHistory = "";
    private String nfcAssistant = "";
    private String nfcRuz = "";
    private String nfcStart = "";
    private String nfcState = "";
    private String nfcStatus = "";
    private String openChannel = "";
    private String openDate = "";
    private String opState = "";
    private String orderNo = "";
    private String orgs = "";
    private String password = "";
    private String path = "";
    private String payCardNo = "";
    private String payCardType = "";
    private String paymentStatus = "";
    private String payPassFlag = "";
    private String payPassLevel = "";
    private String phoneResume = "";
    private String pointsBalance = "";
    private String postCode = "";
    private String productId = "";
    private String productType = "";
    private String qdos = "";
    private String qq = "";
    private String questionPassLevel = "";
    private String racl = "";
    private String racs = "";
    private String realName = "";
    private String realnameLevel = "";
    private String realNameState = "";
    private String registerTime = "";
    private String remark = "";
    private String resumeMonth = "";
    private String rpt = "";
    private String rsb = "";
    private String ruz = "";
    private String scanFlag = "";
    private String scl = "";
    private String scoreLevel = "";
    private String secc = "";
    private String secretMailLevel = "";
    private String securityLevel = "";
    private String sessionId = "";
    private String sex = "";
    private String signOrgs = "";
    private String sii = "";
    private String simId = "";
    private String sjhm = "";
    private String smi = "";
    private String ssn = "";
    private String status = "";
    private String subAccount1 = "";
    private String subAccount2 = "";
    private String subAccount3 = "";
    private String subAccount4 = "";
    private String subAccount5 = "";
    private String telNum = "";
    private String tms = "";
    private String total = "";
    private String totalNum = "";
    private String totalProperty = "";
    private String totalScore = "";
    private String tpt = "";
    private String tsmId = "";
    private String usedScore = "";
    private String unsafeFlag = "";
    private String userId = "";
    private String userInfo = "";
    private String userLevel = "";
    private String userName = "";
    private String userPhoto = "";
    private String userPri = "";
    private String userState = "";
    private String userToken = "";
    private String userType = "";
    private String value201101 = "";
    private String value201102 = "";
    private String value201103 = "";
    private String value201104 = "";
    private String value201105 = "";
    private String value201106 = "";
    private String value201107 = "";
    private String value201108 = "";
    private String value201109 = "";
    private String value201110 = "";
    private String value201111 = "";
    private String value201112 = "";
    private String value201113 = "";
    private String value201114 = "";
    private String value201115 = "";
    private String value201116 = "";
    private String value201117 = "";
    private String value201118 = "";
    private String value201121 = "";
    private String value301101 = "";
    private String value301102 = "";
    private String value301103 = "";
    private String value301104 = "";
    private String value301105 = "";
    private String weChat = "";
    private String wLanQuotaDiff = "";
    private String wlanResume = "";
    private String xet = "";
    private String xrd = "";
    private String xtn = "";

    public AccountInfo() {
    }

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
        this.accountName = text(accountName);
    }

    /** Wallet account number. */
    public String getAccountNo() {
        return text(accountNo);
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = text(accountNo);
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = text(accountStatus);
    }

    public String getAccountType() {
        return text(accountType);
    }

    public void setAccountType(String accountType) {
        this.accountType = text(accountType);
    }

    public void setAddress(String address) {
        this.address = text(address);
    }

    public void setAlipay(String alipay) {
        this.alipay = text(alipay);
    }

    public String getAmount() {
        return text(amount);
    }

    public String getAuthState() {
        return text(authState);
    }

    public void setAuthState(String authState) {
        this.authState = text(authState);
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = text(availableBalance);
    }

    public void setAvatarLevel(String avatarLevel) {
        this.avatarLevel = text(avatarLevel);
    }

    public void setBalance(String balance) {
        this.balance = text(balance);
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = text(bankAccount);
    }

    public void setBankAccountCount(String bankAccountCount) {
        this.bankAccountCount = text(bankAccountCount);
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = text(bankCardNum);
    }

    public void setBankCode(String bankCode) {
        this.bankCode = text(bankCode);
    }

    public void setBankName(String bankName) {
        this.bankName = text(bankName);
    }

    public String getBarPayLevel() {
        return text(barPayLevel);
    }

    public void setBarPayLevel(String barPayLevel) {
        this.barPayLevel = text(barPayLevel);
    }

    public void setBigAmt(String bigAmt) {
        this.bigAmt = text(bigAmt);
    }

    /** Bank card bind state. */
    public String getBindCardState() {
        return text(bindCardState);
    }

    public void setBindCardState(String bindCardState) {
        this.bindCardState = text(bindCardState);
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = text(birthDay);
    }

    public void setBonus(String bonus) {
        this.bonus = text(bonus);
    }

    public void setBossPayCode(String bossPayCode) {
        this.bossPayCode = text(bossPayCode);
    }

    public String getCardCheckState() {
        return text(cardCheckState);
    }

    public String getCashFlag() {
        return text(cashFlag);
    }

    public void setCertType(String certType) {
        this.certType = text(certType);
    }

    public void setCloseChannel(String closeChannel) {
        this.closeChannel = text(closeChannel);
    }

    public String getCloseFlag() {
        return text(closeFlag);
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

    public void setCowner(String cowner) {
        this.cowner = text(cowner);
    }

    public void setCreateOrg(String createOrg) {
        this.createOrg = text(createOrg);
    }

    public void setCreateSal(String createSal) {
        this.createSal = text(createSal);
    }

    public void setCreateTime(String createTime) {
        this.createTime = text(createTime);
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = text(creditLimit);
    }

    public void setCso(String cso) {
        this.cso = text(cso);
    }

    public void setCurrency(String currency) {
        this.currency = text(currency);
    }

    public String getCustomerCode() {
        return text(customerCode);
    }

    public void setCustomerName(String customerName) {
        this.customerName = text(customerName);
    }

    public void setCustomerType(String customerType) {
        this.customerType = text(customerType);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = text(deviceId);
    }

    public void setDistrName(String distrName) {
        this.distrName = text(distrName);
    }

    public void setDistrNo(String distrNo) {
        this.distrNo = text(distrNo);
    }

    public void setDistrType(String distrType) {
        this.distrType = text(distrType);
    }

    public void setEbusInteFlag(String ebusInteFlag) {
        this.ebusInteFlag = text(ebusInteFlag);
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

    public void setExtra(String extra) {
        this.extra = text(extra);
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

    public void setFlowExceptionTip(String flowExceptionTip) {
        this.flowExceptionTip = text(flowExceptionTip);
    }

    public void setFreeExtra(String freeExtra) {
        this.freeExtra = text(freeExtra);
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = text(freeGift);
    }

    public void setFreeMonthNum(String freeMonthNum) {
        this.freeMonthNum = text(freeMonthNum);
    }

    public void setFreeQuotaDiff(String freeQuotaDiff) {
        this.freeQuotaDiff = text(freeQuotaDiff);
    }

    public void setFreeTotal(String freeTotal) {
        this.freeTotal = text(freeTotal);
    }

    public void setFreeTotalNum(String freeTotalNum) {
        this.freeTotalNum = text(freeTotalNum);
    }

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = text(frozenBalance);
    }

    public void setFzyy1(String fzyy1) {
        this.fzyy1 = text(fzyy1);
    }

    public void setGestureLevel(String gestureLevel) {
        this.gestureLevel = text(gestureLevel);
    }

    public void setGift(String gift) {
        this.gift = text(gift);
    }

    public void setHasRecords(String hasRecords) {
        this.hasRecords = text(hasRecords);
    }

    public void setIdCode(String idCode) {
        this.idCode = text(idCode);
    }

    /** Identity card number. */
    public String getIdNumber() {
        return text(idNumber);
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = text(idNumber);
    }

    public void setInclusiveAccountEvaluation(String inclusiveAccountEvaluation) {
        this.inclusiveAccountEvaluation = text(inclusiveAccountEvaluation);
    }

    public void setInclusiveAccountFlowLevel(String inclusiveAccountFlowLevel) {
        this.inclusiveAccountFlowLevel = text(inclusiveAccountFlowLevel);
    }

    public void setInclusiveAccountScoreLevel(String inclusiveAccountScoreLevel) {
        this.inclusiveAccountScoreLevel = text(inclusiveAccountScoreLevel);
    }

    public void setInclusiveAccountUsedVolume(String inclusiveAccountUsedVolume) {
        this.inclusiveAccountUsedVolume = text(inclusiveAccountUsedVolume);
    }

    /** Passwords still in their initial state (login reply column 201120): holds "101" for the login
     * password and "102" for the pay password. */
    public String getInitialPasswordFlags() {
        return text(initialPasswordFlags);
    }

    public void setInitialPasswordFlags(String initialPasswordFlags) {
        this.initialPasswordFlags = text(initialPasswordFlags);
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = text(joinTime);
    }

    public void setJsPercent(String jsPercent) {
        this.jsPercent = text(jsPercent);
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = text(lastLoginTime);
    }

    public void setLastTime(String lastTime) {
        this.lastTime = text(lastTime);
    }

    public void setLevel(String level) {
        this.level = text(level);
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

    public void setMeb(String meb) {
        this.meb = text(meb);
    }

    public void setMeo(String meo) {
        this.meo = text(meo);
    }

    /** Login mobile number. */
    public String getMobile() {
        return text(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = text(mobile);
    }

    public void setMrtaHistory(String mrtaHistory) {
        this.mrtaHistory = text(mrtaHistory);
    }

    public void setNfcAssistant(String nfcAssistant) {
        this.nfcAssistant = text(nfcAssistant);
    }

    public void setNfcRuz(String nfcRuz) {
        this.nfcRuz = text(nfcRuz);
    }

    public void setNfcStart(String nfcStart) {
        this.nfcStart = text(nfcStart);
    }

    public void setNfcState(String nfcState) {
        this.nfcState = text(nfcState);
    }

    public void setNfcStatus(String nfcStatus) {
        this.nfcStatus = text(nfcStatus);
    }

    public void setOpenChannel(String openChannel) {
        this.openChannel = text(openChannel);
    }

    public void setOpenDate(String openDate) {
        this.openDate = text(openDate);
    }

    public String getOpState() {
        return text(opState);
    }

    public String getOrderNo() {
        return text(orderNo);
    }

    public void setOrgs(String orgs) {
        this.orgs = text(orgs);
    }

    public String getPassword() {
        return text(password);
    }

    public void setPassword(String password) {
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

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = text(paymentStatus);
    }

    /** Whether a pay password is set. */
    public String getPayPassFlag() {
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

    public void setPhoneResume(String phoneResume) {
        this.phoneResume = text(phoneResume);
    }

    public void setPointsBalance(String pointsBalance) {
        this.pointsBalance = text(pointsBalance);
    }

    public void setPostCode(String postCode) {
        this.postCode = text(postCode);
    }

    public void setProductId(String productId) {
        this.productId = text(productId);
    }

    public void setProductType(String productType) {
        this.productType = text(productType);
    }

    public void setQdos(String qdos) {
        this.qdos = text(qdos);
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

    public void setRacl(String racl) {
        this.racl = text(racl);
    }

    public void setRacs(String racs) {
        this.racs = text(racs);
    }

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

    /** Real-name check state ("1" = verified). */
    public String getRealNameState() {
        return text(realNameState);
    }

    public void setRealNameState(String realNameState) {
        this.realNameState = text(realNameState);
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = text(registerTime);
    }

    public void setRemark(String remark) {
        this.remark = text(remark);
    }

    public void setResumeMonth(String resumeMonth) {
        this.resumeMonth = text(resumeMonth);
    }

    public void setRpt(String rpt) {
        this.rpt = text(rpt);
    }

    public void setRsb(String rsb) {
        this.rsb = text(rsb);
    }

    public void setRuz(String ruz) {
        this.ruz = text(ruz);
    }

    public void setScanFlag(String scanFlag) {
        this.scanFlag = text(scanFlag);
    }

    public void setScl(String scl) {
        this.scl = text(scl);
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = text(scoreLevel);
    }

    public String getSecc() {
        return text(secc);
    }

    public void setSecretMailLevel(String secretMailLevel) {
        this.secretMailLevel = text(secretMailLevel);
    }

    /** Security level of the account (login reply column 201119). */
    public String getSecurityLevel() {
        return text(securityLevel);
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = text(securityLevel);
    }

    public String getSessionId() {
        return text(sessionId);
    }

    public void setSex(String sex) {
        this.sex = text(sex);
    }

    public void setSignOrgs(String signOrgs) {
        this.signOrgs = text(signOrgs);
    }

    public void setSii(String sii) {
        this.sii = text(sii);
    }

    public void setSimId(String simId) {
        this.simId = text(simId);
    }

    public void setSjhm(String sjhm) {
        this.sjhm = text(sjhm);
    }

    public void setSmi(String smi) {
        this.smi = text(smi);
    }

    public void setSsn(String ssn) {
        this.ssn = text(ssn);
    }

    public void setStatus(String status) {
        this.status = text(status);
    }

    public void setSubAccount1(String subAccount1) {
        this.subAccount1 = text(subAccount1);
    }

    public void setSubAccount2(String subAccount2) {
        this.subAccount2 = text(subAccount2);
    }

    public void setSubAccount3(String subAccount3) {
        this.subAccount3 = text(subAccount3);
    }

    public void setSubAccount4(String subAccount4) {
        this.subAccount4 = text(subAccount4);
    }

    public void setSubAccount5(String subAccount5) {
        this.subAccount5 = text(subAccount5);
    }

    public void setTelNum(String telNum) {
        this.telNum = text(telNum);
    }

    public void setTms(String tms) {
        this.tms = text(tms);
    }

    public void setTotal(String total) {
        this.total = text(total);
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = text(totalNum);
    }

    public void setTotalProperty(String totalProperty) {
        this.totalProperty = text(totalProperty);
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = text(totalScore);
    }

    public void setTpt(String tpt) {
        this.tpt = text(tpt);
    }

    public void setTsmId(String tsmId) {
        this.tsmId = text(tsmId);
    }

    public void setUsedScore(String usedScore) {
        this.usedScore = text(usedScore);
    }

    public String getUnsafeFlag() {
        return text(unsafeFlag);
    }

    public String getUserId() {
        return text(userId);
    }

    public void setUserId(String userId) {
        this.userId = text(userId);
    }

    public String getUserInfo() {
        return text(userInfo);
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = text(userLevel);
    }

    public String getUserName() {
        return text(userName);
    }

    public void setUserName(String userName) {
        this.userName = text(userName);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = text(userPhoto);
    }

    public void setUserPri(String userPri) {
        this.userPri = text(userPri);
    }

    public String getUserState() {
        return text(userState);
    }

    public void setUserState(String userState) {
        this.userState = text(userState);
    }

    public String getUserToken() {
        return text(userToken);
    }

    public void setUserType(String userType) {
        this.userType = text(userType);
    }

    public void setValue201101(String value201101) {
        this.value201101 = text(value201101);
    }

    public void setValue201102(String value201102) {
        this.value201102 = text(value201102);
    }

    public void setValue201103(String value201103) {
        this.value201103 = text(value201103);
    }

    public void setValue201104(String value201104) {
        this.value201104 = text(value201104);
    }

    public void setValue201105(String value201105) {
        this.value201105 = text(value201105);
    }

    public void setValue201106(String value201106) {
        this.value201106 = text(value201106);
    }

    public void setValue201107(String value201107) {
        this.value201107 = text(value201107);
    }

    public void setValue201108(String value201108) {
        this.value201108 = text(value201108);
    }

    public void setValue201109(String value201109) {
        this.value201109 = text(value201109);
    }

    public void setValue201110(String value201110) {
        this.value201110 = text(value201110);
    }

    public void setValue201111(String value201111) {
        this.value201111 = text(value201111);
    }

    public void setValue201112(String value201112) {
        this.value201112 = text(value201112);
    }

    public void setValue201113(String value201113) {
        this.value201113 = text(value201113);
    }

    public void setValue201114(String value201114) {
        this.value201114 = text(value201114);
    }

    public void setValue201115(String value201115) {
        this.value201115 = text(value201115);
    }

    public void setValue201116(String value201116) {
        this.value201116 = text(value201116);
    }

    public void setValue201117(String value201117) {
        this.value201117 = text(value201117);
    }

    public void setValue201118(String value201118) {
        this.value201118 = text(value201118);
    }

    public void setValue201121(String value201121) {
        this.value201121 = text(value201121);
    }

    public void setValue301101(String value301101) {
        this.value301101 = text(value301101);
    }

    public void setValue301102(String value301102) {
        this.value301102 = text(value301102);
    }

    public void setValue301103(String value301103) {
        this.value301103 = text(value301103);
    }

    public void setValue301104(String value301104) {
        this.value301104 = text(value301104);
    }

    public void setValue301105(String value301105) {
        this.value301105 = text(value301105);
    }

    public void setWeChat(String weChat) {
        this.weChat = text(weChat);
    }

    public void setWLanQuotaDiff(String wLanQuotaDiff) {
        this.wLanQuotaDiff = text(wLanQuotaDiff);
    }

    public void setWlanResume(String wlanResume) {
        this.wlanResume = text(wlanResume);
    }

    public void setXet(String xet) {
        this.xet = text(xet);
    }

    public void setXrd(String xrd) {
        this.xrd = text(xrd);
    }

    public void setXtn(String xtn) {
        this.xtn = text(xtn);
    }
}
