/*
 * Turns the login reply into stored account state. parseResponse parses the XML, then branches on
 * the result code. Code -2100 hands the typed user name to showFirstLoginDialog. Code 0 with rows
 * builds an AccountInfo from the first row, plus the second row if one is present, saves it with
 * the credentials into owner.prefs2 and calls onLoginSuccess. Any other result hides the loading
 * dialog and shows an error. The user name, password and device id stored are the ones captured at
 * construction.
 */
package com.unicom.wopay.dialog;

import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 登录成功的监听器
 */
class LoginResultListener implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;
            /**
             * Captured when the request was built; userName is compared with the stored mobile and
             * then saved as the new one.
             */
            final String userName;
            final String password;
            final String deviceId;

    LoginResultListener(LoginDialog owner, String userName, String password, String deviceId) {
        this.owner = owner;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser data) {

        ResponseResult rs = XmlResponseParser.parseFullResults(data);
        // A null result means parsing failed. Each failure branch hides the loading dialog itself.
        if (rs == null) {
            owner.dismissLoadingDialog();
            owner.showError("服务器异常");
            return;
        }
        // -2100 is the only non-zero code that leads to a dialog instead of an error message.
        if (rs.getResultCode().equals("-2100")) {

            owner.dismissLoadingDialog();
            owner.showFirstLoginDialog(userName);
        } else if (rs.getResultCode().equals("0")) {
            // 登录成功
            if (rs.getRows() != null && rs.getRows().size() > 0) {

                HashMap<String, String> row = rs.getRows().get(0);

                // Each value is read from row 0 by its numeric key and passed through
                // AmountFormatter.asString; a key absent from the row passes null to asString.
                String userId = AmountFormatter.asString(row.get("201101"));
                String username = AmountFormatter.asString(row.get("201102"));
                String mobile = AmountFormatter.asString(row.get("201103"));
                String level = AmountFormatter.asString(row.get("201104"));
                String scoreLevel = AmountFormatter.asString(row.get("201105"));
                // This local shadows the deviceId field; the field, reached as this.deviceId, is
                // what is saved as the session id below.
                String deviceId = AmountFormatter.asString(row.get("201106"));
                String totalScore = AmountFormatter.asString(row.get("201107"));
                String usedScore = AmountFormatter.asString(row.get("201108"));
                String registerTime = AmountFormatter.asString(row.get("201109"));
                String lastLoginTime = AmountFormatter.asString(row.get("201110"));
                String qq = AmountFormatter.asString(row.get("201111"));
                String weChat = AmountFormatter.asString(row.get("201112"));
                String alipay = AmountFormatter.asString(row.get("201113"));
                String bankAccountCount = AmountFormatter.asString(row.get("201114"));
                String inclusiveAccountFlowLevel = AmountFormatter.asString(row.get("201115"));
                String inclusiveAccountScoreLevel = AmountFormatter.asString(row.get("201116"));
                String inclusiveAccountEvaluation = AmountFormatter.asString(row.get("201117"));
                String inclusiveAccountUsedVolume = AmountFormatter.asString(row.get("201118"));
                String inclusiveAccountVolume = AmountFormatter.asString(row.get("201119"));
                String forbidTrade = AmountFormatter.asString(row.get("201120"));
                String bonus = AmountFormatter.asString(row.get("201121"));
                String cost = AmountFormatter.asString(row.get("201122"));
                String inclusiveAccountDay = AmountFormatter.asString(row.get("201123"));

                // Second-row values start as empty strings, so a one-row reply still leaves them
                // defined.
                String totalProperty = "";
                String flowCountInner = "";
                String flowCountOut = "";
                String conversionCount = "";
                String conversionVolume = "";
                String flowExceptionTip = "";
                if (rs.getRows().size() > 1) {
                    HashMap<String, String> row2 = rs.getRows().get(1);
                    totalProperty = AmountFormatter.asString(row2.get("301101"));
                    flowCountInner = AmountFormatter.asString(row2.get("301102"));
                    flowCountOut = AmountFormatter.asString(row2.get("301103"));
                    conversionCount = AmountFormatter.asString(row2.get("301104"));
                    conversionVolume = AmountFormatter.asString(row2.get("301105"));
                    flowExceptionTip = AmountFormatter.asString(row2.get("301110"));
                }
                // Each value goes to the setter written beside it, for example level into
                // setIdNumber and lastLoginTime into setCustNo.
                AccountInfo info = new AccountInfo();
                info.setUserId(userId);
                info.setRealName(username);
                info.setMobile(mobile);
                info.setIdNumber(level);
                info.setPayPassFlag(scoreLevel);
                info.setEmail(deviceId);
                info.setTotalScore(totalScore);
                info.setUsedScore(usedScore);
                info.setRegisterTime(registerTime);
                info.setCustNo(lastLoginTime);
                info.setQq(qq);
                info.setAccountType(weChat);
                info.setAlipay(alipay);
                info.setBankAccountCount(bankAccountCount);
                info.setInclusiveAccountFlowLevel(inclusiveAccountFlowLevel);
                info.setInclusiveAccountScoreLevel(inclusiveAccountScoreLevel);
                info.setAccountNo(inclusiveAccountEvaluation);
                info.setAccountName(inclusiveAccountUsedVolume);
                info.setSecurityLevel(inclusiveAccountVolume);
                info.setInitialPasswordFlags(forbidTrade);
                info.setBonus(bonus);
                info.setCost(cost);
                // Set whether or not a second row exists, so a one-row reply stores the empty
                // string here.
                info.setRealNameState(flowExceptionTip);

                // Logs the raw values of selected fields at error level under LoginDialog.TAG.
                Logger.error(LoginDialog.TAG, "***201117====" + inclusiveAccountEvaluation);
                Logger.error(LoginDialog.TAG, "***201118====" + inclusiveAccountUsedVolume);
                Logger.error(LoginDialog.TAG, "***201119====" + inclusiveAccountVolume);
                Logger.error(LoginDialog.TAG, "***201120====" + forbidTrade);
                Logger.error(LoginDialog.TAG, "***201122====" + cost);
                Logger.error(LoginDialog.TAG, "***201123====" + flowExceptionTip);

                // Applied only when a second row came back, so a one-row reply leaves these
                // AccountInfo fields as the constructor set them.
                if (rs.getRows().size() > 1) {
                    info.setTotalProperty(totalProperty);
                    info.setFlowCountInner(flowCountInner);
                    info.setFlowCountOut(flowCountOut);
                    info.setConversionCount(conversionCount);
                    info.setConversionVolume(conversionVolume);
                }

                // Must run before setMobile below, or the comparison would always match. A
                // different stored number, such as a previous user's, sets both change flags and
                // clears the lock pattern manager.
                if (!owner.prefs2.getMobile().equals(userName)) {
                    // 没有登录过或者与当前用户不一致
                    Logger.error(LoginDialog.TAG, "==================================");
                    owner.prefs2.setAccountChanged(true);
                    owner.prefs2.setUserChangedState(true);
                    MyApplication.getInstance().getLockPatternManager().clear();
                }

                // The account, credentials, ids and login state 1 are written together before
                // onLoginSuccess is called.
                owner.prefs2.setAccountInfo(info);
                owner.prefs2.setMobile(userName);
                owner.prefs2.setPassword(password);
                owner.prefs2.setUserId(userId);
                owner.prefs2.setAccountNo(inclusiveAccountEvaluation);
                owner.prefs2.setSessionId(this.deviceId);
                owner.prefs2.setCustNo(lastLoginTime);
                owner.prefs2.setLoginState(1);
                // This branch does not call dismissLoadingDialog itself, unlike every failure
                // branch.
                owner.onLoginSuccess();
            } else {
                // Code 0 with a null or empty row list counts as a failure.
                owner.dismissLoadingDialog();
                owner.showError("服务器未返回数据.");
            }
        } else {
            owner.dismissLoadingDialog();
            String errorMsg = "服务器异常";
            // A non-empty reason from the server replaces the generic message.
            if (!TextUtils.isEmpty(rs.getReason())) {
                errorMsg = rs.getReason();
            }
            owner.showError(errorMsg);
        }
    }
}
