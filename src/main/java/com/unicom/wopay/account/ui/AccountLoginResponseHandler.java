/*
 * Handles the reply to the account-information step of login. handleAccountResponse parses the XML
 * into a ResponseResult and takes one of four paths: code "-2100" shows the first-login dialog,
 * any other non-"0" code shows an error tip, "0" without rows shows a no-data tip, and "0" with
 * rows builds an AccountInfo, stores it with the session details in activity.deviceInfo and then
 * calls onLoginSuccess. The mobile, user name and token fixed at construction are the values
 * written into deviceInfo.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AccountLoginResponseHandler implements Response.Listener {
    final LoginActivity activity;
    /**
     * Mobile number the login was made for; it is compared with deviceInfo's stored mobile and
     * then saved in its place.
     */
    final String mobile;
    /**
     * Saved through deviceInfo.setPassword on success.
     */
    final String userName;
    /**
     * Saved as deviceInfo's session id on success.
     */
    final String token;

    AccountLoginResponseHandler(LoginActivity activity, String mobile, String userName, String token) {
        this.activity = activity;
        this.mobile = mobile;
        this.userName = userName;
        this.token = token;
    }

    public void handleAccountResponse(XmlPullParser stringXml) {
        ResponseResult result = XmlResponseParser.parseFullResults(stringXml);

        // The "-2100" check comes before the success check, so this code never reaches the row
        // parsing.
        if (result.getResultCode().equals("-2100")) {
            activity.dismissLoadingDialog();
            activity.showFirstLoginDialog(mobile);
        } else if (!result.getResultCode().equals("0")) {
            activity.dismissLoadingDialog();
            // The server's reason is shown when it is non-empty; otherwise a fixed server-error
            // text is shown.
            String errMsg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "服务器异常";
            activity.showErrorTip(errMsg);
        } else {
            // Only a non-null, non-empty row list reaches the account copy.
            if ((result.getRows() != null) && (result.getRows().size() > 0)) {
                String total = "";
                String totalNum = "";
                String telNum = "";
                String tsmId = "";
                String paymentStatus = "";
                String balance = "";
                String gift = "";
                String joinTime = "";
                String lastTime = "";
                String mrtaHistory = "";
                String bigAmt = "";
                String phoneResume = "";
                String wlanResume = "";
                String bossPayCode = "";
                String userLevel = "";
                String bankCardNum = "";
                String accountNo = "";
                String accountName = "";

                String flowResume = "";
                String netAge = "";
                String freeQuotaDiff = "";
                String wLanQuotaDiff = "";

                // Row 0 holds the account fields under keys "201101" to "201122"; each value goes
                // through AmountFormatter.format before use, whatever its kind.
                HashMap<String, String> resultRow = (HashMap) result.getRows().get(0);
                total = AmountFormatter.format((Object) resultRow.get("201101"));
                totalNum = AmountFormatter.format((Object) resultRow.get("201102"));
                telNum = AmountFormatter.format((Object) resultRow.get("201103"));
                tsmId = AmountFormatter.format((Object) resultRow.get("201104"));
                paymentStatus = AmountFormatter.format((Object) resultRow.get("201105"));
                balance = AmountFormatter.format((Object) resultRow.get("201106"));
                gift = AmountFormatter.format((Object) resultRow.get("201107"));
                joinTime = AmountFormatter.format((Object) resultRow.get("201108"));
                lastTime = AmountFormatter.format((Object) resultRow.get("201109"));
                mrtaHistory = AmountFormatter.format((Object) resultRow.get("201110"));
                bigAmt = AmountFormatter.format((Object) resultRow.get("201111"));
                phoneResume = AmountFormatter.format((Object) resultRow.get("201112"));
                wlanResume = AmountFormatter.format((Object) resultRow.get("201113"));
                bossPayCode = AmountFormatter.format((Object) resultRow.get("201114"));
                userLevel = AmountFormatter.format((Object) resultRow.get("201115"));
                bankCardNum = AmountFormatter.format((Object) resultRow.get("201116"));
                accountNo = AmountFormatter.format((Object) resultRow.get("201117"));
                accountName = AmountFormatter.format((Object) resultRow.get("201118"));
                netAge = AmountFormatter.format((Object) resultRow.get("201119"));
                flowResume = AmountFormatter.format((Object) resultRow.get("201120"));
                freeQuotaDiff = AmountFormatter.format((Object) resultRow.get("201121"));
                wLanQuotaDiff = AmountFormatter.format((Object) resultRow.get("201122"));

                Logger.error(LoginActivity.TAG,
                        "***201117====" + accountNo);
                Logger.error(LoginActivity.TAG,
                        "***201118====" + accountName);
                Logger.error(LoginActivity.TAG,
                        "***201119====" + netAge);
                Logger.error(LoginActivity.TAG,
                        "***201120====" + flowResume);

                // Fields from the optional second row; they stay "" when the reply has only one
                // row.
                String freeTotal = "";
                String freeTotalNum = "";
                String freeMonthNum = "";
                String freeGift = "";
                String resumeMonth = "";
                String freeExtra = "";
                // The second row is read only when there are at least two rows; rows after index 1
                // are ignored.
                if (result.getRows().size() > 1) {
                    resultRow = (HashMap) result.getRows().get(1);
                    freeTotal = AmountFormatter.format((Object) resultRow.get("301101"));
                    freeTotalNum = AmountFormatter.format((Object) resultRow.get("301102"));
                    freeMonthNum = AmountFormatter.format((Object) resultRow.get("301103"));
                    freeGift = AmountFormatter.format((Object) resultRow.get("301104"));
                    resumeMonth = AmountFormatter.format((Object) resultRow.get("301105"));
                    freeExtra = AmountFormatter.format((Object) resultRow.get("301110"));
                }
                // Values are copied into AccountInfo by position, not by matching names: for
                // example the "201101" value goes to setUserId and the "201106" value goes to
                // setEmail.
                AccountInfo info = new AccountInfo();
                info.setUserId(total);
                info.setRealName(totalNum);
                info.setMobile(telNum);
                info.setIdNumber(tsmId);

                info.setPayPassFlag(paymentStatus);
                info.setEmail(balance);
                info.setTotalScore(gift);
                info.setUsedScore(joinTime);
                info.setRegisterTime(lastTime);
                info.setCustNo(mrtaHistory);
                info.setQq(bigAmt);
                info.setAccountType(phoneResume);
                info.setAlipay(wlanResume);
                info.setBankAccountCount(bossPayCode);
                info.setInclusiveAccountFlowLevel(userLevel);
                info.setInclusiveAccountScoreLevel(bankCardNum);
                info.setAccountNo(accountNo);

                info.setAccountName(accountName);
                info.setSecurityLevel(netAge);
                info.setInitialPasswordFlags(flowResume);
                info.setBonus(freeQuotaDiff);
                info.setCost(wLanQuotaDiff);
                // The real-name state (freeExtra) is set unconditionally and becomes "" without a second row. The other
                // free fields below are set only when that row exists.
                info.setRealNameState(freeExtra);

                if (result.getRows().size() > 1) {

                    info.setTotalProperty(freeTotal);
                    info.setFlowCountInner(freeTotalNum);
                    info.setFlowCountOut(freeMonthNum);
                    info.setConversionCount(freeGift);
                    info.setConversionVolume(resumeMonth);
                }
                // A mobile different from the stored one marks the account and user as changed and
                // clears the saved lock pattern, so a pattern set under the previous account is
                // not kept.
                String currentLoginedPhoneNumber = activity.deviceInfo
                        .getMobile();
                if (!currentLoginedPhoneNumber.equals(mobile)) {// 不同帐号登陆
                    Logger.error(LoginActivity.TAG,
                            "==================================");
                    activity.deviceInfo.setAccountChanged(true);
                    activity.deviceInfo
                            .setUserChangedState(true);
                    MyApplication.getInstance()
                            .getLockPatternManager().clearPattern();
                }
                // deviceInfo is written only after the mobile comparison above, because setMobile
                // here overwrites the value that comparison reads.
                activity.deviceInfo.setAccountInfo(info);
                activity.deviceInfo.setMobile(mobile);
                activity.deviceInfo.setPassword(userName);
                // The user id is the formatted "201101" value of row 0, the same value held
                // in total.
                activity.deviceInfo.setUserId(total);
                activity.deviceInfo.setAccountNo(accountNo);
                activity.deviceInfo.setSessionId(token);
                activity.deviceInfo.setCustNo(mrtaHistory);
                // Login state 1 and every session field are in place before onLoginSuccess is
                // called.
                activity.deviceInfo.setLoginState(1);

                activity.onLoginSuccess();

            } else {
                // A "0" code with no rows is treated as a failure: the loading dialog is closed
                // and a no-data tip is shown.
                activity.dismissLoadingDialog();
                activity.showErrorTip("服务器未返回数据.");
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the response over as Object; it is cast to XmlPullParser, so a response of
        // any other type throws ClassCastException.
        handleAccountResponse((XmlPullParser) response);
    }
}
