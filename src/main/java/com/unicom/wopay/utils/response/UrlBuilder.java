/*
 * Builds the addresses the app sends its back-end requests to. Nearly every public getter asks the
 * private getHostBase for a host by key and appends a fixed path, which usually ends in an
 * operation code, so a host change needs only a system property and no edits to the getters. Many
 * getters with different names return the identical string, so several names can reach one
 * endpoint. getModuleUrl instead reads a protocol, address and optional port for a named module
 * through a ContentDao, and buildQueryUrl only joins its arguments onto a given address. None of
 * the methods writes to a field, so they can be called in any order.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.database.ContentDao;

import java.util.HashMap;

/**
 * Static factory for endpoint URLs. Each getter joins one of three hosts, picked by a key passed
 * to getHostBase (system properties wopay.host.cFront, wopay.host.verRounter and wopay.host.action,
 * defaulting to the values below), with a fixed path and usually an operation code. Nothing is
 * cached, so every call rebuilds the string.
 */
public class UrlBuilder {
    /**
     * Used only as the log tag in getModuleUrl.
     */
    private static final String TAG = UrlBuilder.class.getSimpleName();

    /**
     * Public and not final, so other code may reassign it. Getters that append actionPath, such as
     * getTestKbb01Url, would follow such a change. Getters that call getActionPrefix always get
     * the fixed text, which today equals this field's starting value.
     */
    public static String actionPath = "/wocaifu/wcf3Action.action?operation=";


    /**
     * Lookup key for the main host. getHostBase compares keys with equals, so the text decides the
     * match, not the object reference.
     */
    private static String T_CFRONT = "cFront";
    /**
     * Used when wopay.host.cFront is unset. It carries a scheme and port and ends without a slash,
     * which is why every path appended to it starts with a slash.
     */
    private static String T_CFRONT_HOST = "https://front.example:55352";

    /**
     * Lookup key for the version/router host. Only getVersionLbsUrl, getVersionUpdateUrl,
     * getVerRouterControlUrl, getVerSysControlUrl and getUserProfileUrl pass it.
     */
    private static String T_VERROUNTER = "verRounter";
    /**
     * Used when wopay.host.verRounter is unset. The payfront_vercontrol paths are appended
     * straight after the port.
     */
    private static String T_VERROUNTER_HOST = "https://router.example:55351";

    /**
     * Serves only as a lookup key. Although it reads like a path, getHostBase never copies it into
     * a result, so it never appears in a built URL.
     */
    private static String T_ACTION = "wocaifu/wcfTestAction.action";
    /**
     * Used when wopay.host.action is unset. Only the getTest getters pass the action key, so this
     * host serves those methods and no others.
     */
    private static String T_ACTION_HOST = "https://front.example:55353";

    public static String getAccountMm02Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=MM02";
        return url;
    }

    /**
     * Returns exactly the same string as getAccountMm02Url, so both names reach one endpoint, and
     * changing the path in one does not change the other.
     */
    public static String getChangePassUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=MM02";
        return url;
    }

    /**
     * Same host and askAccount.action path as the MM02 getter; only the operation code JH01
     * differs.
     */
    public static String getAccountJh01Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=JH01";
        return url;
    }

    public static String getAccountDl03Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=DL03";
        return url;
    }

    /**
     * Same DL04 address that getLoginUrl returns.
     */
    public static String getAccountDl04Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=DL04";
        return url;
    }

    /**
     * Identical to getAccountDl04Url, built in one expression instead of two.
     */
    public static String getLoginUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DL04";
        return url;
    }

    public static String getAccountDc02Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=DC02";
        return url;
    }

    public static String getAccountBh01Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=BH01";
        return url;
    }

    /**
     * Same CX01 address that getBalanceQueryUrl returns.
     */
    public static String getAccountCx01Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=CX01";
        return url;
    }

    /**
     * Returns the CX01 address. getBalanceUrl, despite its similar name, returns the ZHCX address
     * instead.
     */
    public static String getBalanceQueryUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX01";
        return url;
    }

    public static String getAccountCx05Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=CX05";
        return url;
    }

    /**
     * CX07 is reached through three names: this one, getPreLoginUrl and getPayUrlQueryUrl.
     */
    public static String getAccountCx07Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=CX07";
        return url;
    }

    /**
     * Same string as getAccountCx07Url.
     */
    public static String getPreLoginUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX07";
        return url;
    }

    /**
     * Same string as getAccountCx07Url and getPreLoginUrl.
     */
    public static String getPayUrlQueryUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX07";
        return url;
    }

    /**
     * CX03 is shared by four getters: this one, getAccountCheckUrl, getResetCodeUrl and
     * getRetrievePasswordUrl.
     */
    public static String getAccountCx03Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=CX03";
        return url;
    }

    public static String getAccountCheckUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX03";
        return url;
    }

    /**
     * Same CX03 address as getAccountCx03Url.
     */
    public static String getResetCodeUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX03";
        return url;
    }

    /**
     * Same CX03 address as getAccountCx03Url.
     */
    public static String getRetrievePasswordUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX03";
        return url;
    }

    public static String getAccountCx19Url(Context context) {
        String url = getHostBase(context, T_CFRONT);
        url = url + "/payFront2/askAccount.action?operation=CX19";
        return url;
    }

    /**
     * Same YZ04 address that getResetPassUrl returns.
     */
    public static String getAccountYz04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ04";
        return url;
    }

    /**
     * Identical to getAccountYz04Url.
     */
    public static String getResetPassUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ04";
        return url;
    }

    public static String getAccountYz06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ06";
        return url;
    }

    public static String getAccountYz07Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ07";
        return url;
    }

    public static String getAccountYz08Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ08";
        return url;
    }

    /**
     * Identical to getAccountYz08Url.
     */
    public static String getEmailCodeUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ08";
        return url;
    }

    public static String getAccountYz09Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ09";
        return url;
    }

    /**
     * Identical to getAccountYz09Url.
     */
    public static String getEmailCodeCheckUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ09";
        return url;
    }

    public static String getAccountYz10Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ10";
        return url;
    }

    public static String getResetLoginPassUrl(Context context) {
        // The operation value here is a whole word, RESETLOGINPASS, rather than letters followed
        // by digits; the server receives it exactly as written.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=RESETLOGINPASS";
        return url;
    }

    public static String getAccountYz05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZ05";
        return url;
    }

    /*消息推送接口*/
    public static String getPushTs02Url(Context context) {
        // The push getters swap askAccount.action for push.action under the same payFront2 prefix
        // on the cFront host.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=TS02";
        return url;
    }

    public static String getPushTs03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=TS03";
        return url;
    }

    public static String getPushTs05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=TS05";
        return url;
    }

    public static String getPushSz02Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=SZ02";
        return url;
    }

    /**
     * Same push.action SZ02 address as getPushSz02Url, even though the name suggests an account
     * call.
     */
    public static String getAccountInfoUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=SZ02";
        return url;
    }

    public static String getPushTs06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/push.action?operation=TS06";
        return url;
    }

    public static String getAssembleUrl2Url(Context context) {
        // Carries no operation parameter and ends at the action name, so callers must append any
        // query themselves.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/AssembleUrl2.action";
        return url;
    }

    public static String getAssembleUrl2AltUrl(Context context) {

        // Same AssembleUrl2.action address as getAssembleUrl2Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/AssembleUrl2.action";
        return url;
    }

    public static String getAssembleUrl2Alt2Url(Context context) {
        // Same AssembleUrl2.action address as getAssembleUrl2Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/AssembleUrl2.action";

        return url;
    }

    public static String getAssembleUrlPlainUrl(Context context) {
        // The only getter that points at AssembleUrl.action without the 2. The rest of the
        // Assemble getters all return the AssembleUrl2.action string.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/AssembleUrl.action";

        return url;
    }

    public static String getAssembleUrl2Alt3Url(Context context) {
        // Same AssembleUrl2.action address as getAssembleUrl2Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/AssembleUrl2.action";
        return url;
    }

    public static String getProductSp01Url(Context context) {
        // The product getters use askProduct.action on the cFront host.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askProduct.action?operation=SP01";
        return url;
    }

    public static String getProductSp02Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askProduct.action?operation=SP02";
        return url;
    }

    public static String getProductWebRespSp02Url(Context context) {
        // Uses askProductWebResp.action with SP02, a different address from getProductSp02Url even
        // though the operation code matches.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askProductWebResp.action?operation=SP02";
        return url;
    }

    public static String getProductJy03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askProduct.action?operation=JY03";
        return url;
    }

    public static String getOrderSubmitUrl(Context context) {
        // Identical to getProductJy03Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askProduct.action?operation=JY03";
        return url;
    }

    public static String getAccountCz03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CZ03";
        return url;
    }

    public static String getRechargeCardListUrl(Context context) {
        // Identical to getAccountCz03Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CZ03";
        return url;
    }

    public static String getAccountCz04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CZ04";
        return url;
    }

    public static String getAccountCz05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CZ05";
        return url;
    }

    public static String getRechargeStatusUrl(Context context) {
        // Identical to getAccountCz05Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CZ05";
        return url;
    }

    public static String getAccountMm10Url(Context context) {
        // From here the path gains an account segment, /payFront2/account/askAccount.action. That
        // is a different address from /payFront2/askAccount.action used above, even where an
        // operation code looks the same.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM10";
        return url;
    }

    public static String getCipherKeyUrl(Context context) {
        // MM10 is returned by four getters: getAccountMm10Url, this one, getPassCheckUrl and
        // getPayCheckUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM10";
        return url;
    }

    public static String getPassCheckUrl(Context context) {
        // Same MM10 address as getAccountMm10Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM10";
        return url;
    }

    public static String getPayCheckUrl(Context context) {
        // Same MM10 address as getAccountMm10Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM10";
        return url;
    }

    public static String getAccountMm12Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM12";
        return url;
    }

    public static String getAccountMm13Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM13";
        return url;
    }

    public static String getAccountMbUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MB";
        return url;
    }

    public static String getSecurityQuestionUrl(Context context) {
        // Identical to getAccountMbUrl. Both use the account segment in the path.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MB";
        return url;
    }

    public static String getAccountMm14Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM14";
        return url;
    }

    public static String getAccountMm15Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM15";
        return url;
    }

    public static String getAccountMm16Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM16";
        return url;
    }

    public static String getSecurityInfoUrl(Context context) {
        // Identical to getAccountMm16Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM16";
        return url;
    }

    public static String getBindInfoUrl(Context context) {
        // The operation value is the word BINDINFO, and the path keeps the account segment.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=BINDINFO";
        return url;
    }

    public static String getSecurityQuestionListUrl(Context context) {
        // QUESTIONLIST under the account segment. It differs from the MB address that
        // getSecurityQuestionUrl returns.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=QUESTIONLIST";
        return url;
    }

    public static String getSafeLevelUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=SAFELEVEL";
        return url;
    }

    /*快捷充值*/
    public static String getAccountKjcz03Url(Context context) {
        // The KJCZ getters return to /payFront2/askAccount.action, without the account segment.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ03";
        return url;
    }

    public static String getBindCardUrl(Context context) {
        // Identical to getAccountKjcz03Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ03";
        return url;
    }
    public static String getAccountKjcz04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ04";
        return url;
    }

    public static String getSmsCodeUrl(Context context) {
        // Identical to getAccountKjcz04Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ04";
        return url;
    }
    public static String getAccountKjczUrl(Context context) {
        // KJCZ with no digits is its own operation value, separate from the numbered KJCZ codes.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ";
        return url;
    }

    public static String getAccountKjcz01Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ01";
        return url;
    }

    public static String getBankListUrl(Context context) {
        // Identical to getAccountKjcz01Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ01";
        return url;
    }

    public static String getAccountKjcz02Url(Context context) {
        // KJCZ02 is returned by four names: this one, getBankCardListUrl, getPayInfoUrl and
        // getRechargeBankCardsUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ02";
        return url;
    }

    public static String getBankCardListUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ02";
        return url;
    }

    public static String getPayInfoUrl(Context context) {
        // Same KJCZ02 address as getAccountKjcz02Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ02";
        return url;
    }

    public static String getRechargeBankCardsUrl(Context context) {
        // Same KJCZ02 address as getAccountKjcz02Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ02";
        return url;
    }

    public static String getAccountKjcz05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ05";
        return url;
    }

    public static String getFinalBindCardUrl(Context context) {
        // Identical to getAccountKjcz05Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ05";
        return url;
    }

    public static String getAccountKjcz06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ06";
        return url;
    }

    public static String getBankCardCheckUrl(Context context) {
        // Identical to getAccountKjcz06Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZ06";
        return url;
    }

    public static String getAccountKjsmsUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJSMS";
        return url;
    }

    public static String getBindCardWithSmsUrl(Context context) {
        // Identical to getAccountKjsmsUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJSMS";
        return url;
    }

    public static String getAccountKjczfkUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=KJCZFK";
        return url;
    }

    public static String getAccountXy03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY03";
        return url;
    }

    public static String getAccountXy04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY04";
        return url;
    }

    public static String getAccountXy06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY06";
        return url;
    }

    public static String getAccountXy07Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY07";
        return url;
    }

    public static String getAccountXy08Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY08";
        return url;
    }

    public static String getAccountXy09Url(Context context) {
        // Compare getNestedAccountXy09Url. It sends XY09 to the path with the account segment, so
        // the two getters return different addresses.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY09";
        return url;
    }

    public static String getAccountXy10Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY10";
        return url;
    }

    public static String getAccountXy11Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY11";
        return url;
    }

    public static String getAccountXy12Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY12";
        return url;
    }

    public static String getCreditTransUrl(Context context) {
        // Identical to getAccountXy12Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY12";
        return url;
    }

    public static String getRecommendCx10Url(Context context) {
        // Uses recommend.action rather than askAccount.action.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/recommend.action?operation=CX10";
        return url;
    }

    public static String getMainDataUrl(Context context) {
        // Same recommend.action CX10 address as getRecommendCx10Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/recommend.action?operation=CX10";
        return url;
    }

    public static String getAccountCx12Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX12";
        return url;
    }

    public static String getAccountCx20Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX20";
        return url;
    }

    public static String getRealNameAuthUrl(Context context) {
        // Identical to getAccountCx20Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX20";
        return url;
    }

    public static String getAccountCx21Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX21";
        return url;
    }

    public static String getAccountZhcxUrl(Context context) {
        // ZHCX is returned by three names: this one, getBalanceUrl and getUserInfoUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=ZHCX";
        return url;
    }

    public static String getBalanceUrl(Context context) {
        // Same ZHCX address as getAccountZhcxUrl. It is not the CX01 address returned by
        // getBalanceQueryUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=ZHCX";
        return url;
    }

    public static String getUserInfoUrl(Context context) {
        // Same ZHCX address as getAccountZhcxUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=ZHCX";
        return url;
    }

    public static String getUserQueryUrl(Context context) {
        // USERQUERY is a word-valued operation on askAccount.action, separate from ZHCX.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=USERQUERY";
        return url;
    }

    public static String getAccountCxtxUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CXTX";
        return url;
    }

    public static String getAccountCxczUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CXCZ";
        return url;
    }

    public static String getAccountCxzzUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CXZZ";
        return url;
    }

    public static String getAccountZz01Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=ZZ01";
        return url;
    }

    public static String getAccountCx13Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=CX13";
        return url;
    }

    public static String getAccountFk01Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=FK01";
        return url;
    }

    public static String getAccountXy01Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY01";
        return url;
    }

    public static String getAccountXy02Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=XY02";
        return url;
    }

    public static String getServiceAgreementUrl(Context context) {
        // Points at a static page rather than an action, so no operation code is added.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/agreement/service.html";
        return url;
    }

    public static String getQuickAgreementUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/agreement/quick.html";
        return url;
    }

    public static String getBankAgreementUrl(Context context) {
        // Returns the same quick.html page as getQuickAgreementUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/agreement/quick.html";
        return url;
    }

    public static String getRegUpdateUrl(Context context) {
        // Points at a JSP page on the cFront host with no query.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/register/regUpdate.jsp";
        return url;
    }

    public static String getRegUpdatePageUrl(Context context) {
        // Identical to getRegUpdateUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/register/regUpdate.jsp";
        return url;
    }

    public static String getTestKbb01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "KBB01";
        return url;
    }

    public static String getTestDxa01Url(Context context) {
        // Uses getActionPrefix instead of actionPath. While actionPath keeps its starting value,
        // the result has the same shape as getTestKbb01Url, ending in operation=DXA01.
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "DXA01";
        return url;
    }

    public static String getTestDxa02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "DXA02";
        return url;
    }

    public static String getTestShb01Url(Context context) {
        // Like getTestKbb01Url, this follows any reassignment of actionPath.
        String url = getHostBase(context, T_ACTION) + actionPath + "SHB01";
        return url;
    }

    public static String getTestQyb01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "QYB01";
        return url;
    }

    public static String getTestQyb02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "QYB02";
        return url;
    }

    public static String getTestSgb01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "SGB01";
        return url;
    }

    public static String getTestSgb02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "SGB02";
        return url;
    }

    public static String getTestYza01Url(Context context) {
        // The YZA, JSA and CXA test getters all take their prefix from getActionPrefix, so
        // reassigning actionPath does not affect them.
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "YZA01";
        return url;
    }

    public static String getTestYza02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "YZA02";
        return url;
    }

    public static String getTestYza03Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "YZA03";
        return url;
    }

    public static String getTestJsa01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "JSA01";
        return url;
    }

    public static String getTestCxa01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA01";
        return url;
    }

    public static String getTestCxa02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA02";
        return url;
    }

    public static String getTestCxa03Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA03";
        return url;
    }

    public static String getTestCxa04Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA04";
        return url;
    }

    public static String getTestCxa05Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA05";
        return url;
    }

    public static String getTestCxa06Url(Context context) {
        String url = getHostBase(context, T_ACTION) + getActionPrefix() + "CXA06";
        return url;
    }

    public static String getTestCxb01Url(Context context) {
        // The CXB and CXHB test getters take their prefix from actionPath.
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB01";
        return url;
    }

    public static String getTestCxb02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB02";
        return url;
    }

    public static String getTestCxb03Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB03";
        return url;
    }

    public static String getTestCxb04Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB04";
        return url;
    }

    public static String getTestCxb05Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB05";
        return url;
    }

    public static String getTestCxb06Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB06";
        return url;
    }

    public static String getTestCxb07Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB07";
        return url;
    }

    public static String getTestCxb09Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXB09";
        return url;
    }

    public static String getTestCxhb01Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXHB01";
        return url;
    }

    public static String getTestCxhb02Url(Context context) {
        String url = getHostBase(context, T_ACTION) + actionPath + "CXHB02";
        return url;
    }

    public static String getVerifyCodeUrl(Context context, String url) {
        // The argument is appended after &key= exactly as given, with no encoding. For the
        // argument abc, the result ends in operation=YZM&key=abc, and a null argument appears as
        // the text null.
        String verifyUrl = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZM&key=" + url;
        return verifyUrl;
    }

    public static String getVerifyCodeUrl(Context context) {
        // The same YZM address without the key parameter.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YZM";
        return url;
    }

    /**
     * The cFront host alone; the context is not read, so none is needed.
     */
    public static String getBaseUrl() {
        // The result is the bare host with no path, so callers append their own path starting with
        // a slash.
        String url = getHostBase(null, T_CFRONT);
        return url;
    }

    public static String getSyminiUrl() {
        // A fixed address that bypasses getHostBase, so no system property changes it.
        String url = "https://epay.example/symini";
        return url;
    }

    public static String getAccountDzj01Url(Context context) {
        // The DZJ getters use askAccount.action on the cFront host.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ01";
        return url;
    }

    public static String getCouponBalanceUrl(Context context) {
        // Identical to getAccountDzj01Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ01";
        return url;
    }

    public static String getAccountDzj02Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ02";
        return url;
    }

    public static String getAccountDzj03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ03";
        return url;
    }

    public static String getAccountDzj04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ04";
        return url;
    }

    public static String getAccountDzj05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ05";
        return url;
    }

    public static String getAccountDzj06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ06";
        return url;
    }

    public static String getAccountDzj07Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ07";
        return url;
    }

    public static String getRecommendDzj08Url(Context context) {
        // DZJ08 is sent to recommend.action, unlike the other DZJ codes, which go to
        // askAccount.action.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/recommend.action?operation=DZJ08";
        return url;
    }

    public static String getAccountDzj10Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ10";
        return url;
    }

    public static String getAccountDzj11Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ11";
        return url;
    }

    public static String getAccountDzj12Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ12";
        return url;
    }

    public static String getAccountDzj13Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ13";
        return url;
    }

    public static String getAccountDzj14Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ14";
        return url;
    }

    public static String getAccountDzj15Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DZJ15";
        return url;
    }

    public static String getAccountDfcxUrl(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=DFCX";
        return url;
    }

    public static String getAccountYezf01Url(Context context) {
        // The YEZF getters use askAccount.action, except YEZF06, which goes to recommend.action.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YEZF01";
        return url;
    }

    public static String getAccountYezf03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YEZF03";
        return url;
    }

    public static String getAccountYezf04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YEZF04";
        return url;
    }

    public static String getAccountYezf05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/askAccount.action?operation=YEZF05";
        return url;
    }

    public static String getRecommendYezf06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/recommend.action?operation=YEZF06";
        return url;
    }

    public static String getNestedAccountTx01Url(Context context) {
        // TX01 under the account segment is returned by three names: this one,
        // getWithdrawAccountUrl and getWithdrawUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX01";
        return url;
    }

    public static String getWithdrawAccountUrl(Context context) {
        // Same TX01 address as getNestedAccountTx01Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX01";
        return url;
    }

    public static String getWithdrawUrl(Context context) {
        // Same TX01 address as getNestedAccountTx01Url.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX01";
        return url;
    }

    public static String getNestedAccountTx03Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX03";
        return url;
    }

    public static String getNestedAccountTx04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX04";
        return url;
    }

    public static String getNestedAccountTx05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX05";
        return url;
    }

    public static String getNestedAccountTx06Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=TX06";
        return url;
    }

    public static String getNestedAccountMm04Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM04";
        return url;
    }

    public static String getNestedAccountMm05Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM05";
        return url;
    }

    public static String getNestedAccountMm09Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM09";
        return url;
    }

    public static String getNestedAccountMm07Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=MM07";
        return url;
    }

    public static String getNestedAccountXy09Url(Context context) {
        // Differs from getAccountXy09Url only by the account segment in the path.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=XY09";
        return url;
    }

    public static String getNestedAccountXy10Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=XY10";
        return url;
    }

    public static String getNestedAccountXy11Url(Context context) {
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=XY11";
        return url;
    }

    public static String getCardCheckUrl(Context context) {
        // Identical to getNestedAccountXy11Url, with the account segment. It is not the
        // getAccountXy11Url address.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/account/askAccount.action?operation=XY11";
        return url;
    }

    public static String getActiveUserJh02Url(Context context) {
        // Uses activeUser.action with JH02. That is a different action from the askAccount.action
        // JH01 address.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/activeUser.action?operation=JH02";
        return url;
    }

    /**
     * 京东E卡的推广信息界面
     */
    public static String getJdEcardPublicityDocUrl(Context context) {
        // A static HTML page under payFront2/docs on the cFront host.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/docs/dzj/jd/wopay_jd_ecard_publicity.html";
        return url;
    }

    /**
     * read jd_help_doc from host
     */
    public static String getJdElevoucherHelperDocUrl(Context context) {
        // Returns the same page as getElevoucherHelperDocUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/docs/dzj/jd/wopay_elevoucher_helper_doc.html";
        return url;
    }

    public static String getElevoucherHelperDocUrl(Context context) {
        // Identical to getJdElevoucherHelperDocUrl.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/docs/dzj/jd/wopay_elevoucher_helper_doc.html";
        return url;
    }

    public static String getVersionLbsUrl(Context context) {
        // Uses the verRounter host, which can be changed separately from cFront through
        // wopay.host.verRounter.
        String url = getHostBase(context, T_VERROUNTER) + "/payfront_vercontrol/versionLBS.action";
        return url;
    }

    public static String getVersionUpdateUrl(Context context) {
        // Same host as getVersionLbsUrl; only the action name differs.
        String url = getHostBase(context,T_VERROUNTER) + "/payfront_vercontrol/versionUpdate.action";
        return url;
    }

    /*
        版本路由—路由版本控制接口
    */
    public static String getVerRouterControlUrl(Context context) {
        String url = getHostBase(context, T_VERROUNTER) + "/payfront_vercontrol/verRhControl.action";
        return url;
    }

    /*
        版本路由—路由版本系统控制接口
    */
    public static String getVerSysControlUrl(Context context) {
        String url = getHostBase(context, T_VERROUNTER) + "/payfront_vercontrol/verRhSysControl.action";
        return url;
    }

    public static String getUserProfileUrl(Context context) {
        // Returns the same verRhSysControl address as getVerSysControlUrl.
        String url = getHostBase(context, T_VERROUNTER) + "/payfront_vercontrol/verRhSysControl.action";
        return url;
    }

    /**
     * 获取通用模块的URL
     */
    public static String getModuleUrl(Context context, String moduleName) {
        // Logs the requested module name at error level before the lookup.
        Logger.error(TAG, "getUrl.moduleName=" + moduleName);
        // The context must not be null, because getContentResolver is called on it directly. A new
        // ContentDao is created on each call.
        ContentDao cDao = new ContentDao(context.getContentResolver());
        // Stays empty unless the lookup yields a non-empty map, so callers must handle an empty
        // return.
        String url = "";
        // The map is raw, and its values are read through toString under the keys verTreaty,
        // verServerIP and verServerPort.
        HashMap verHm = cDao.getVersionByModule(moduleName);
        // A null or empty result is logged and the empty string is returned.
        if (verHm == null || verHm.isEmpty()) {
            Logger.error(TAG, "url is null...............");
        } else {
            // Inside this branch the map is already known to be non-empty, so this test always
            // passes.
            if (verHm.size() > 0) {
                // The port counts as absent when it is missing, is the text null, or is empty. In
                // those cases the address has no colon and port.
                if (verHm.get("verServerPort")==null||verHm.get("verServerPort").toString().equals("null")||"".equals(verHm.get("verServerPort").toString())) {
                    url = verHm.get("verTreaty").toString() + "://" + verHm.get("verServerIP").toString();
                } else {
                    url = verHm.get("verTreaty").toString() + "://" + verHm.get("verServerIP").toString() + ":" + verHm.get("verServerPort").toString();
                }
            }
            // Logs the built address, which is empty only if the map lacked the expected shape.
            Logger.error(TAG, "getUrl.url=" + url);
        }
        return url;
    }

    /**
     * 构建查询url
     */
    public static String buildQueryUrl(Context context, String requestUrl, String urlType, String idNo, String userName, String accountBalance, String valueEnddate, String productCode) {
        // The context is not read. The six values are joined after a question mark in a fixed
        // order, exactly as given and with no encoding. A null argument appears as the text null.
        // For example, requestUrl u and urlType 1 start the result with u?urlType=1&IdNo=.
        return requestUrl + "?urlType=" + urlType + "&IdNo=" + idNo + "&userName=" + userName + "&accountBalance=" + accountBalance + "&valueEnddate=" + valueEnddate + "&productCode=" + productCode;
    }

    /**
     * 获取帮助中心列表页的url地址
     */
    public static String getHelpDocListUrl(Context context) {
        // A static help-list page on the cFront host.
        String url = getHostBase(context, T_CFRONT) + "/payFront2/helpdoc/00List.html";
        return url;
    }

    /**
     * 按模块标识返回对应的服务器地址，未知标识返回空串
     */
    private static String getHostBase(Context context, String def) {
        // Returned unchanged when the key matches none of the three known keys, so a misspelled
        // key yields an empty host and a path-only URL.
        String url = "";
            // The key must not be null, because equals is called on it. The context is never read,
            // which is why getBaseUrl can pass null.
            if (def.equals(T_CFRONT)) {
                // System.getProperty falls back to the default only when the property is unset. A
                // property set to the empty string is returned as is.
                url = System.getProperty("wopay.host.cFront", T_CFRONT_HOST);
            } else if (def.equals(T_VERROUNTER)) {
                url = System.getProperty("wopay.host.verRounter", T_VERROUNTER_HOST);
            } else if (def.equals(T_ACTION)) {
                url = System.getProperty("wopay.host.action", T_ACTION_HOST);
            }
        return url;
    }

    /**
     * 获取接口前缀
     */
    public static String getActionPrefix() {
        // Returns a fresh literal on every call, so it keeps this text even if actionPath is
        // reassigned.
        return "/wocaifu/wcf3Action.action?operation=";
    }

}
