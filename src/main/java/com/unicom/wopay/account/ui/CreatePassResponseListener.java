/*
 * Turns the server's XML reply to the gesture-creation request into a cached login. onResponse
 * casts the Volley payload to an XmlPullParser and hands it to handleResponse, which parses it and
 * branches on the result code. On code "0" with data, it copies the first row, and the second row
 * when present, into a new AccountInfo. It then wipes the old account's state if the mobile number
 * changed, stores the account, credentials and session id in the activity's session, and calls
 * onLoginSuccess. Every other outcome dismisses the progress indicator, and all of them except
 * "-2100" also show a toast.
 */
package com.unicom.wopay.account.ui;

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
 * 创建手势密码网络请求成功的处理类
 */
class CreatePassResponseListener implements com.android.volley.Response.Listener {
    final GesturePassCreateActivity activity;
    /**
     * Session id captured when the request was built; it is written to the session only on a
     * successful reply.
     */
    final String sessionId;

    CreatePassResponseListener(GesturePassCreateActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    /**
     * Picks one of four outcomes. "-2100" only closes the progress indicator. "0" with at least
     * one row logs in. "0" with no rows, and any other code, close the progress indicator and show
     * a toast.
     */
    public void handleResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser
                .parseFullResults(parser);
        // "-2100" is handled silently: no toast and no session change.
        if (response.getResultCode().equals("-2100")) {
            activity.dismissProgress();
        } else if (response.getResultCode().equals("0")) {

            // Rows may be null as well as empty; both cases fall to the "no data returned" toast
            // below.
            if (response.getRows() != null
                    && response.getRows().size() > 0) {
                HashMap<String, String> row = response
                        .getRows().get(0);
                // Row 0 holds the account fields, read by their column keys; each value passes
                // through AmountFormatter.toSafeString before it is used.
                String mobile = AmountFormatter.toSafeString((Object) row.get("201101"));
                String orgs = AmountFormatter.toSafeString((Object) row.get("201102"));
                String id_code = AmountFormatter.toSafeString((Object) row.get("201103"));
                String user_name = AmountFormatter.toSafeString((Object) row.get("201104"));
                String user_type = AmountFormatter.toSafeString((Object) row.get("201105"));
                String user_pri = AmountFormatter.toSafeString((Object) row.get("201106"));
                String sign_orgs = AmountFormatter.toSafeString((Object) row.get("201107"));
                String create_org = AmountFormatter.toSafeString((Object) row.get("201108"));
                String create_sal = AmountFormatter.toSafeString((Object) row.get("201109"));
                String sjhm = AmountFormatter.toSafeString((Object) row.get("201110"));
                String birth_day = AmountFormatter.toSafeString((Object) row.get("201111"));
                String user_photo = AmountFormatter.toSafeString((Object) row.get("201112"));
                String ebus_inte_flag = AmountFormatter.toSafeString((Object) row.get("201113"));
                String bank_code = AmountFormatter.toSafeString((Object) row.get("201114"));
                String acct_name = AmountFormatter.toSafeString((Object) row.get("201115"));
                String sex = AmountFormatter.toSafeString((Object) row.get("201116"));
                String js_percent = AmountFormatter.toSafeString((Object) row.get("201117"));
                String fzyy1 = AmountFormatter.toSafeString((Object) row.get("201118"));
                String fzyy2 = AmountFormatter.toSafeString((Object) row.get("201119"));
                String fzyy3 = AmountFormatter.toSafeString((Object) row.get("201120"));
                String close_channel = AmountFormatter.toSafeString((Object) row.get("201121"));
                String open_channel = AmountFormatter.toSafeString((Object) row.get("201122"));
                AmountFormatter.toSafeString((Object) row.get("201123"));

                // Second-row values default to empty strings. With a single row, setRealNameState
                // below still receives "" and the five second-row setters are skipped.
                String distr_no = "";
                String product_type = "";
                String distr_type = "";
                String distr_name = "";
                String product_id = "";
                String state = "";
                // Row 1 exists only in some replies; with getRows().size() == 1 this block is
                // skipped and state stays "".
                if (response.getRows().size() > 1) {
                    HashMap<String, String> row2 = response
                            .getRows().get(1);
                    distr_no = AmountFormatter.toSafeString((Object) row2.get("301101"));
                    product_type = AmountFormatter.toSafeString((Object) row2.get("301102"));
                    distr_type = AmountFormatter.toSafeString((Object) row2.get("301103"));
                    distr_name = AmountFormatter.toSafeString((Object) row2.get("301104"));
                    product_id = AmountFormatter.toSafeString((Object) row2.get("301105"));
                    state = AmountFormatter.toSafeString((Object) row2.get("301110"));
                }

                // Each setter is fed from a local read from one specific column key; when changing
                // a mapping, follow the key that local was read from.
                AccountInfo mAccountInfo = new AccountInfo();
                mAccountInfo.setUserId(mobile);
                mAccountInfo.setRealName(orgs);
                mAccountInfo.setMobile(id_code);
                mAccountInfo.setIdNumber(user_name);
                mAccountInfo.setPayPassFlag(user_type);
                mAccountInfo.setEmail(user_pri);
                mAccountInfo.setTotalScore(sign_orgs);
                mAccountInfo.setUsedScore(create_org);
                mAccountInfo.setRegisterTime(create_sal);
                mAccountInfo.setCustNo(sjhm);
                mAccountInfo.setQq(birth_day);
                mAccountInfo.setAccountType(user_photo);
                mAccountInfo.setAlipay(ebus_inte_flag);
                mAccountInfo.setBankAccountCount(bank_code);
                mAccountInfo.setInclusiveAccountFlowLevel(acct_name);
                mAccountInfo.setInclusiveAccountScoreLevel(sex);
                mAccountInfo.setAccountNo(js_percent);

                mAccountInfo.setAccountName(fzyy1);
                mAccountInfo.setSecurityLevel(fzyy2);
                mAccountInfo.setInitialPasswordFlags(fzyy3);
                mAccountInfo.setBonus(close_channel);
                mAccountInfo.setCost(open_channel);
                // state comes from the second row, so it is set on every login, as "" when only
                // one row came back.
                mAccountInfo.setRealNameState(state);

                Logger.error(GesturePassCreateActivity.TAG, "***201117====" + js_percent);
                Logger.error(GesturePassCreateActivity.TAG, "***201118====" + fzyy1);
                Logger.error(GesturePassCreateActivity.TAG, "***201119====" + fzyy2);
                Logger.error(GesturePassCreateActivity.TAG, "***201120====" + fzyy3);
                Logger.error(GesturePassCreateActivity.TAG, "***201122====" + open_channel);
                Logger.error(GesturePassCreateActivity.TAG, "***201123====" + state);

                // The five second-row values are stored only when that row exists; otherwise those
                // AccountInfo fields are left unset.
                if (response.getRows().size() > 1) {
                    mAccountInfo.setTotalProperty(distr_no);
                    mAccountInfo.setFlowCountInner(product_type);
                    mAccountInfo.setFlowCountOut(distr_type);
                    mAccountInfo.setConversionCount(distr_name);
                    mAccountInfo.setConversionVolume(product_id);
                }

                // 切换了账号时先清除旧账号的状态
                if (!activity.session.getMobile().equals(
                        activity.mobile)) {
                    Logger.error(GesturePassCreateActivity.TAG, "*************************");
                    // The old account's gesture pattern, login state and list cache are cleared,
                    // and the account-changed flag is raised. This check must run before setMobile
                    // below overwrites the cached number it compares against.
                    MyApplication.getInstance().getLockPatternManager()
                            .clearLockPattern();
                    activity.session.clearLoginState();
                    activity.session.clearListCache();
                    activity.session.setAccountChanged(true);
                }

                // The session is filled only after any clearing above, so those reset calls cannot
                // touch the values stored here.
                activity.session.setAccountInfo(mAccountInfo);// 缓存当前账户信息
                activity.session.setMobile(activity.mobile);// 缓存手机号
                activity.session.setPassword(activity.password);// 缓存登录密码
                // userId and accountNo reuse the values given to AccountInfo's setUserId and
                // setAccountNo, so the session fields and the cached account agree.
                activity.session.setUserId(mobile);
                activity.session.setAccountNo(js_percent);
                activity.session.setSessionId(this.sessionId);// 缓存Session
                activity.session.setCustNo(sjhm);
                // onLoginSuccess runs last, once account, credentials and session id are all in
                // the session. This listener does not dismiss the progress indicator on this path.
                activity.onLoginSuccess();

            } else {
                // A success code with no rows cannot log in, so the user gets a fixed "no data
                // returned" toast.
                activity.dismissProgress();
                activity.showToast("服务器未返回数据.");
            }

        } else {
            activity.dismissProgress();
            String resultMsg;
            // The server's reason text is preferred; a null or empty reason falls back to a
            // generic "server error" message.
            if (!TextUtils.isEmpty(response.getReason())) {
                resultMsg = response.getReason();
            } else {
                resultMsg = "服务器异常";
            }

            activity.showToast(resultMsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request produces an XmlPullParser; any other payload throws
        // ClassCastException here.
        handleResponse((XmlPullParser) response);
    }
}
