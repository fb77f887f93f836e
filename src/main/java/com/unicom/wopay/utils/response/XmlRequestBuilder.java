/*
 * Turns an operation code and a list of column values into one request document string. Each
 * public method fixes the code and the column count, then passes its arguments unchanged to the
 * private build. build writes the control block with the app version and device id read from
 * DeviceInfo, then one row whose columns are numbered from 1 in argument order, each value passed
 * through escapeXml. Many public methods send the same code with the same column count, so they
 * return identical text for identical arguments. The class keeps no state of its own, so the
 * methods can be called in any order.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;

import com.unicom.wopay.utils.DeviceInfo;

/**
 * Builds the request documents of the account, pay, finance and life operations, in the shape
 * XmlRequests builds for the XY operations: one set (set_id 101) with one row, the column in
 * position N carrying param_id 1011NN. The operation element holds the code of the URL the caller
 * posts to; for URLs without an operation parameter it holds the action's own name.
 * HttpXmlClient and XmlRequest splice device fields in after the opening controlinfo tag, so that
 * tag appears exactly once.
 */
public class XmlRequestBuilder {

    /**
     * BH01 with two columns: col1 lands at param_id 101101 and col2 at 101102.
     */
    public static String buildBh01Request(Context context, String col1, String col2) {
        return build(context, "BH01", col1, col2);
    }

    /**
     * BINDINFO with a single column, so the param element reads cols="1".
     */
    public static String buildBindInfoBody(Context context, String col1) {
        return build(context, "BINDINFO", col1);
    }

    /**
     * CP with seven columns; the boolean col1 is boxed by the varargs call and written by
     * String.valueOf as true or false, the rest as given.
     */
    public static String buildCpRequest(Context context, boolean col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "CP", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * CX01 with four columns; buildQueryRequest01 below sends the same code and count, so both
     * give the same document for the same arguments.
     */
    public static String buildBalanceQueryXml(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "CX01", col1, col2, col3, col4);
    }

    public static String buildQueryRequest01(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "CX01", col1, col2, col3, col4);
    }

    /**
     * CX03 with two columns; this method and the next three all build the same document, so a
     * change to the CX03 layout reaches all four.
     */
    public static String buildAccountCheckParams(Context context, String col1, String col2) {
        return build(context, "CX03", col1, col2);
    }

    public static String buildQueryRequest03(Context context, String col1, String col2) {
        return build(context, "CX03", col1, col2);
    }

    public static String buildResetCodeParams(Context context, String col1, String col2) {
        return build(context, "CX03", col1, col2);
    }

    public static String buildRetrievePasswordParams(Context context, String col1, String col2) {
        return build(context, "CX03", col1, col2);
    }

    /**
     * CX05 with two columns.
     */
    public static String buildQueryRequest05(Context context, String col1, String col2) {
        return build(context, "CX05", col1, col2);
    }

    /**
     * CX07 with one column; buildQueryRequest07 is identical.
     */
    public static String buildPreLoginParams(Context context, String col1) {
        return build(context, "CX07", col1);
    }

    public static String buildQueryRequest07(Context context, String col1) {
        return build(context, "CX07", col1);
    }

    /**
     * CX10 with one column.
     */
    public static String buildMainDataXml(Context context, String col1) {
        return build(context, "CX10", col1);
    }

    /**
     * CX12 with ten columns, numbered param_id 101101 through 101110.
     */
    public static String buildQueryRequest12(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return build(context, "CX12", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10);
    }

    /**
     * CX13 with eleven columns; the last, col11, gets colnum 11 and param_id 101111.
     */
    public static String buildQueryRequest13(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return build(context, "CX13", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * CX19 with one column.
     */
    public static String buildQueryRequest19(Context context, String col1) {
        return build(context, "CX19", col1);
    }

    /**
     * CX20 with three columns; buildRealNameAuthParams gives the same output.
     */
    public static String buildQueryRequest20(Context context, String col1, String col2, String col3) {
        return build(context, "CX20", col1, col2, col3);
    }

    public static String buildRealNameAuthParams(Context context, String col1, String col2, String col3) {
        return build(context, "CX20", col1, col2, col3);
    }

    /**
     * CX21 with five columns.
     */
    public static String buildQueryRequest21(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "CX21", col1, col2, col3, col4, col5);
    }

    /**
     * CXA01 with three columns.
     */
    public static String buildCxa01Request(Context context, String col1, String col2, String col3) {
        return build(context, "CXA01", col1, col2, col3);
    }

    /**
     * CXA02 with one column.
     */
    public static String buildCxa02Request(Context context, String col1) {
        return build(context, "CXA02", col1);
    }

    public static String buildCxa03Request(Context context, String col1) {
        return build(context, "CXA03", col1);
    }

    public static String buildCxa04Request(Context context, String col1) {
        return build(context, "CXA04", col1);
    }

    /**
     * CXA05 takes no columns: the varargs array is empty, so cols="0" and the row holds no col
     * elements.
     */
    public static String buildCxa05Request(Context context) {
        return build(context, "CXA05");
    }

    /**
     * CXB01 with one column.
     */
    public static String buildCxb01Request(Context context, String col1) {
        return build(context, "CXB01", col1);
    }

    /**
     * CXB02 with no columns, giving cols="0".
     */
    public static String buildCxb02Request(Context context) {
        return build(context, "CXB02");
    }

    public static String buildCxb03Request(Context context, String col1) {
        return build(context, "CXB03", col1);
    }

    /**
     * CXB04 with three columns.
     */
    public static String buildCxb04Request(Context context, String col1, String col2, String col3) {
        return build(context, "CXB04", col1, col2, col3);
    }

    /**
     * CXB05 with three columns.
     */
    public static String buildCxb05Request(Context context, String col1, String col2, String col3) {
        return build(context, "CXB05", col1, col2, col3);
    }

    public static String buildCxb06Request(Context context, String col1) {
        return build(context, "CXB06", col1);
    }

    /**
     * CXB07 with no columns.
     */
    public static String buildCxb07Request(Context context) {
        return build(context, "CXB07");
    }

    /**
     * This one-column overload sends operation CXA06, while the two-column overload below sends
     * CXB09, so the argument count decides which code goes out.
     */
    public static String buildCxb09Request(Context context, String col1) {
        return build(context, "CXA06", col1);
    }

    public static String buildCxb09Request(Context context, String col1, String col2) {
        return build(context, "CXB09", col1, col2);
    }

    /**
     * CXCZ with ten columns.
     */
    public static String buildCxczRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return build(context, "CXCZ", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10);
    }

    /**
     * CXHB01 with two columns.
     */
    public static String buildCxhb01Request(Context context, String col1, String col2) {
        return build(context, "CXHB01", col1, col2);
    }

    /**
     * CXHB02 with four columns.
     */
    public static String buildCxhb02Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "CXHB02", col1, col2, col3, col4);
    }

    /**
     * CXTX with ten columns, param_id 101101 to 101110.
     */
    public static String buildQueryRequestTx(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return build(context, "CXTX", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10);
    }

    /**
     * CXZZ with ten columns.
     */
    public static String buildCxzzRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return build(context, "CXZZ", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10);
    }

    /**
     * CZ03 with no columns.
     */
    public static String buildCz03Request(Context context) {
        return build(context, "CZ03");
    }

    /**
     * CZ04 with seven columns.
     */
    public static String buildRechargeRequest04(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "CZ04", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * CZ05 with four columns.
     */
    public static String buildCz05Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "CZ05", col1, col2, col3, col4);
    }

    /**
     * DC02 with one column.
     */
    public static String buildDcRequest02(Context context, String col1) {
        return build(context, "DC02", col1);
    }

    /**
     * DFCX with eight columns.
     */
    public static String buildDfQueryRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8) {
        return build(context, "DFCX", col1, col2, col3, col4, col5, col6, col7, col8);
    }

    /**
     * DL03 with four columns; buildServiceBody sends the same.
     */
    public static String buildDlRequest03(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "DL03", col1, col2, col3, col4);
    }

    public static String buildServiceBody(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "DL03", col1, col2, col3, col4);
    }

    /**
     * DL04 with seven columns, the same document as buildLoginParams.
     */
    public static String buildDlRequest04(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "DL04", col1, col2, col3, col4, col5, col6, col7);
    }

    public static String buildLoginParams(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "DL04", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * DXA01 with four columns.
     */
    public static String buildDxa01Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "DXA01", col1, col2, col3, col4);
    }

    /**
     * DXA02 with five columns.
     */
    public static String buildDxa02Request(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "DXA02", col1, col2, col3, col4, col5);
    }

    /**
     * DYP with eight columns.
     */
    public static String buildDypRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8) {
        return build(context, "DYP", col1, col2, col3, col4, col5, col6, col7, col8);
    }

    /**
     * DZJ01 with two columns; buildDzj01Request is identical.
     */
    public static String buildCouponBalanceBody(Context context, String col1, String col2) {
        return build(context, "DZJ01", col1, col2);
    }

    public static String buildDzj01Request(Context context, String col1, String col2) {
        return build(context, "DZJ01", col1, col2);
    }

    /**
     * DZJ02 with two columns.
     */
    public static String buildDzj02Request(Context context, String col1, String col2) {
        return build(context, "DZJ02", col1, col2);
    }

    /**
     * DZJ03 with seven columns; the ints col5 and col6 are boxed and written in decimal, so 20
     * becomes the text 20 and a negative value keeps its minus sign.
     */
    public static String buildBillRequest03(Context context, String col1, String col2, String col3, String col4, int col5, int col6, String col7) {
        return build(context, "DZJ03", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * DZJ04 with three columns.
     */
    public static String buildDzj04Request(Context context, String col1, String col2, String col3) {
        return build(context, "DZJ04", col1, col2, col3);
    }

    /**
     * DZJ05 with three columns.
     */
    public static String buildDzj05Request(Context context, String col1, String col2, String col3) {
        return build(context, "DZJ05", col1, col2, col3);
    }

    /**
     * DZJ06 with eight columns; the ints col6 and col7 land as decimal text at param_id 101106 and
     * 101107.
     */
    public static String buildBillRequest06(Context context, String col1, String col2, String col3, String col4, String col5, int col6, int col7, String col8) {
        return build(context, "DZJ06", col1, col2, col3, col4, col5, col6, col7, col8);
    }

    /**
     * DZJ07 with four columns.
     */
    public static String buildDzj07Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "DZJ07", col1, col2, col3, col4);
    }

    /**
     * DZJ08 with three columns.
     */
    public static String buildDzj08Request(Context context, String col1, String col2, String col3) {
        return build(context, "DZJ08", col1, col2, col3);
    }

    /**
     * DZJ10 with five columns; the ints col4 and col5 land at param_id 101104 and 101105.
     */
    public static String buildBillRequest10(Context context, String col1, String col2, String col3, int col4, int col5) {
        return build(context, "DZJ10", col1, col2, col3, col4, col5);
    }

    /**
     * DZJ11 with six columns.
     */
    public static String buildDzjRequest11(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "DZJ11", col1, col2, col3, col4, col5, col6);
    }

    /**
     * DZJ12 with four columns.
     */
    public static String buildDzj12Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "DZJ12", col1, col2, col3, col4);
    }

    /**
     * DZJ13 with five columns.
     */
    public static String buildDzj13Request(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "DZJ13", col1, col2, col3, col4, col5);
    }

    /**
     * DZJ14 with five columns.
     */
    public static String buildDzj14Request(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "DZJ14", col1, col2, col3, col4, col5);
    }

    /**
     * DZJ15 with three columns.
     */
    public static String buildDzj15Request(Context context, String col1, String col2, String col3) {
        return build(context, "DZJ15", col1, col2, col3);
    }

    /**
     * FK01 with two columns.
     */
    public static String buildFk01Request(Context context, String col1, String col2) {
        return build(context, "FK01", col1, col2);
    }

    /**
     * FUND with eleven columns.
     */
    public static String buildFundRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return build(context, "FUND", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * JH01 with six columns; the ten-argument overload below sends the same code with cols="10",
     * so the two differ only in the column count and the four extra col elements.
     */
    public static String buildRegisterXml(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "JH01", col1, col2, col3, col4, col5, col6);
    }

    public static String buildRegisterXml(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return build(context, "JH01", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10);
    }

    /**
     * JH02 with no columns.
     */
    public static String buildJh02Request(Context context) {
        return build(context, "JH02");
    }

    /**
     * JSA01 with two columns.
     */
    public static String buildJsa01Request(Context context, String col1, String col2) {
        return build(context, "JSA01", col1, col2);
    }

    /**
     * JY03 with twenty columns, the most here: param_id runs from 101101 to 101120.
     */
    public static String buildPayRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14, String col15, String col16, String col17, String col18, String col19, String col20) {
        return build(context, "JY03", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20);
    }

    /**
     * KBB01 with two columns.
     */
    public static String buildKbb01Request(Context context, String col1, String col2) {
        return build(context, "KBB01", col1, col2);
    }

    /**
     * KJCZ with thirteen columns.
     */
    public static String buildKjczRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13) {
        return build(context, "KJCZ", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13);
    }

    /**
     * KJCZ01 with three columns, identical to buildKjczRequest01.
     */
    public static String buildBankListParams(Context context, String col1, String col2, String col3) {
        return build(context, "KJCZ01", col1, col2, col3);
    }

    public static String buildKjczRequest01(Context context, String col1, String col2, String col3) {
        return build(context, "KJCZ01", col1, col2, col3);
    }

    /**
     * KJCZ02 with four columns; this and the next three methods give one and the same document.
     */
    public static String buildBankCardListXml(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ02", col1, col2, col3, col4);
    }

    public static String buildKjcz02Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ02", col1, col2, col3, col4);
    }

    public static String buildPayInfoXml(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ02", col1, col2, col3, col4);
    }

    public static String buildRechargeBankCardsBody(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ02", col1, col2, col3, col4);
    }

    /**
     * KJCZ03 with thirteen columns, shared with buildKjczRequest03.
     */
    public static String buildBindCardParams(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13) {
        return build(context, "KJCZ03", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13);
    }

    public static String buildKjczRequest03(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13) {
        return build(context, "KJCZ03", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13);
    }

    /**
     * KJCZ04 with twelve columns, shared with buildSmsCodeParams.
     */
    public static String buildKjczRequest04(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12) {
        return build(context, "KJCZ04", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    public static String buildSmsCodeParams(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12) {
        return build(context, "KJCZ04", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * KJCZ05 with nineteen columns, param_id 101101 to 101119; buildKjczRequest05 is identical.
     */
    public static String buildFinalBindCardParams(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14, String col15, String col16, String col17, String col18, String col19) {
        return build(context, "KJCZ05", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19);
    }

    public static String buildKjczRequest05(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14, String col15, String col16, String col17, String col18, String col19) {
        return build(context, "KJCZ05", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19);
    }

    /**
     * KJCZ06 with four columns, shared with buildKjcz06Request.
     */
    public static String buildBankCardCheckXml(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ06", col1, col2, col3, col4);
    }

    public static String buildKjcz06Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "KJCZ06", col1, col2, col3, col4);
    }

    /**
     * KJCZFK with three columns.
     */
    public static String buildKjczFkRequest(Context context, String col1, String col2, String col3) {
        return build(context, "KJCZFK", col1, col2, col3);
    }

    /**
     * KJSMS with fourteen columns, shared with buildKjSmsRequest.
     */
    public static String buildBindCardWithSmsParams(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14) {
        return build(context, "KJSMS", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14);
    }

    public static String buildKjSmsRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14) {
        return build(context, "KJSMS", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14);
    }

    /**
     * LSW with five columns.
     */
    public static String buildLswRequest(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "LSW", col1, col2, col3, col4, col5);
    }

    /**
     * MB with no columns, as is buildSecurityQuestionBody.
     */
    public static String buildMbRequest(Context context) {
        return build(context, "MB");
    }

    public static String buildSecurityQuestionBody(Context context) {
        return build(context, "MB");
    }

    /**
     * MM02 with five columns.
     */
    public static String buildChangePassParams(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "MM02", col1, col2, col3, col4, col5);
    }

    /**
     * MM04 with five columns.
     */
    public static String buildPasswordRequest04(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "MM04", col1, col2, col3, col4, col5);
    }

    /**
     * MM05 with six columns.
     */
    public static String buildPasswordRequest05(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "MM05", col1, col2, col3, col4, col5, col6);
    }

    /**
     * MM07 with eight columns.
     */
    public static String buildPasswordRequest07(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8) {
        return build(context, "MM07", col1, col2, col3, col4, col5, col6, col7, col8);
    }

    /**
     * MM09 with five columns.
     */
    public static String buildPasswordRequest09(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "MM09", col1, col2, col3, col4, col5);
    }

    /**
     * MM10 with two columns; the five methods from here to buildPayCheckParams all build this same
     * document.
     */
    public static String buildCipherKeyParams(Context context, String col1, String col2) {
        return build(context, "MM10", col1, col2);
    }

    public static String buildCipherKeyXml(Context context, String col1, String col2) {
        return build(context, "MM10", col1, col2);
    }

    public static String buildMm10Request(Context context, String col1, String col2) {
        return build(context, "MM10", col1, col2);
    }

    public static String buildPassCheckBody(Context context, String col1, String col2) {
        return build(context, "MM10", col1, col2);
    }

    public static String buildPayCheckParams(Context context, String col1, String col2) {
        return build(context, "MM10", col1, col2);
    }

    /**
     * MM12 with one column.
     */
    public static String buildPasswordRequest12(Context context, String col1) {
        return build(context, "MM12", col1);
    }

    /**
     * MM13 with four columns.
     */
    public static String buildPasswordRequest13(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "MM13", col1, col2, col3, col4);
    }

    /**
     * MM14 with six columns.
     */
    public static String buildPasswordRequest14(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "MM14", col1, col2, col3, col4, col5, col6);
    }

    /**
     * MM15 with nine columns.
     */
    public static String buildPasswordRequest15(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9) {
        return build(context, "MM15", col1, col2, col3, col4, col5, col6, col7, col8, col9);
    }

    /**
     * MM16 with one column.
     */
    public static String buildSecurityInfoParams(Context context, String col1) {
        return build(context, "MM16", col1);
    }

    /**
     * QUESTIONLIST with one column; the code is written as given.
     */
    public static String buildSecurityQuestionListParams(Context context, String col1) {
        return build(context, "QUESTIONLIST", col1);
    }

    /**
     * QYB01 with five columns.
     */
    public static String buildQyb01Request(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "QYB01", col1, col2, col3, col4, col5);
    }

    /**
     * QYB02 with five columns.
     */
    public static String buildFundPurchaseRequest(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "QYB02", col1, col2, col3, col4, col5);
    }

    /**
     * RESETLOGINPASS with five columns.
     */
    public static String buildResetLoginPassBody(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "RESETLOGINPASS", col1, col2, col3, col4, col5);
    }

    /**
     * SAFELEVEL with one column.
     */
    public static String buildSafeLevelBody(Context context, String col1) {
        return build(context, "SAFELEVEL", col1);
    }

    /**
     * SGB01 with six columns.
     */
    public static String buildSgbRequest01(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "SGB01", col1, col2, col3, col4, col5, col6);
    }

    /**
     * SGB02 with twelve columns.
     */
    public static String buildSgbRequest02(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12) {
        return build(context, "SGB02", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * SHB01 with seven columns.
     */
    public static String buildShbRequest01(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "SHB01", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * SP01 with no columns.
     */
    public static String buildSpRequest01(Context context) {
        return build(context, "SP01");
    }

    /**
     * SP02 with one column.
     */
    public static String buildSp02Request(Context context, String col1) {
        return build(context, "SP02", col1);
    }

    /**
     * SZ02 with four columns, shared with buildSzRequest02.
     */
    public static String buildAccountInfoParams(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "SZ02", col1, col2, col3, col4);
    }

    public static String buildSzRequest02(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "SZ02", col1, col2, col3, col4);
    }

    /**
     * TB with six columns.
     */
    public static String buildTbRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "TB", col1, col2, col3, col4, col5, col6);
    }

    /**
     * TS02 with one column.
     */
    public static String buildTs02Request(Context context, String col1) {
        return build(context, "TS02", col1);
    }

    /**
     * TS03 with two columns.
     */
    public static String buildTs03Request(Context context, String col1, String col2) {
        return build(context, "TS03", col1, col2);
    }

    /**
     * TS05 with one column.
     */
    public static String buildTs05Request(Context context, String col1) {
        return build(context, "TS05", col1);
    }

    /**
     * TS06 with one column.
     */
    public static String buildTs06Request(Context context, String col1) {
        return build(context, "TS06", col1);
    }

    /**
     * TX01 with six columns; the four methods from here to buildWithdrawRequest all produce the
     * same document.
     */
    public static String buildTxRequest01(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "TX01", col1, col2, col3, col4, col5, col6);
    }

    public static String buildWithdrawAccountBody(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "TX01", col1, col2, col3, col4, col5, col6);
    }

    public static String buildWithdrawBody(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "TX01", col1, col2, col3, col4, col5, col6);
    }

    public static String buildWithdrawRequest(Context context, String col1, String col2, String col3, String col4, String col5, String col6) {
        return build(context, "TX01", col1, col2, col3, col4, col5, col6);
    }

    /**
     * TX03 with twelve columns.
     */
    public static String buildTxRequest03(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12) {
        return build(context, "TX03", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * TX04 with eleven columns.
     */
    public static String buildTxRequest04(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return build(context, "TX04", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * TX05 with three columns.
     */
    public static String buildTxRequest05(Context context, String col1, String col2, String col3) {
        return build(context, "TX05", col1, col2, col3);
    }

    /**
     * TX06 with one column.
     */
    public static String buildTx06Request(Context context, String col1) {
        return build(context, "TX06", col1);
    }

    /**
     * USERQUERY with two columns.
     */
    public static String buildUserQueryXml(Context context, String col1, String col2) {
        return build(context, "USERQUERY", col1, col2);
    }

    /**
     * verRhControl with five columns; the operation text goes out with its mixed case untouched.
     */
    public static String buildAccountDetailRequest(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "verRhControl", col1, col2, col3, col4, col5);
    }

    /**
     * verRhSysControl with no columns; buildVersionRequest is identical.
     */
    public static String buildUserProfileParams(Context context) {
        return build(context, "verRhSysControl");
    }

    public static String buildVersionRequest(Context context) {
        return build(context, "verRhSysControl");
    }

    /**
     * versionLBS with two columns.
     */
    public static String buildAccountRequest(Context context, String col1, String col2) {
        return build(context, "versionLBS", col1, col2);
    }

    /**
     * versionUpdate with no columns.
     */
    public static String buildBb04Request(Context context) {
        return build(context, "versionUpdate");
    }

    /**
     * WANGSHOP with eleven columns.
     */
    public static String buildJhRequestExtended(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return build(context, "WANGSHOP", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * XY09 with eleven columns.
     */
    public static String buildXyRequest09(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return build(context, "XY09", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * XY10 with five columns.
     */
    public static String buildXyRequest10(Context context, String col1, String col2, String col3, String col4, String col5) {
        return build(context, "XY10", col1, col2, col3, col4, col5);
    }

    /**
     * XY11 with three columns.
     */
    public static String buildCardCheckRequest(Context context, String col1, String col2, String col3) {
        return build(context, "XY11", col1, col2, col3);
    }

    /**
     * YEZF01 with three columns.
     */
    public static String buildBalanceRequest01(Context context, String col1, String col2, String col3) {
        return build(context, "YEZF01", col1, col2, col3);
    }

    /**
     * YEZF03 with eight columns.
     */
    public static String buildBalanceRequest03(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8) {
        return build(context, "YEZF03", col1, col2, col3, col4, col5, col6, col7, col8);
    }

    /**
     * YEZF04 with four columns.
     */
    public static String buildYezf04Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YEZF04", col1, col2, col3, col4);
    }

    /**
     * YEZF05 with six columns; the ints col3 and col4 are written as decimal text at param_id
     * 101103 and 101104.
     */
    public static String buildBalancePayRequest(Context context, String col1, String col2, int col3, int col4, String col5, String col6) {
        return build(context, "YEZF05", col1, col2, col3, col4, col5, col6);
    }

    /**
     * YEZF06 with two columns.
     */
    public static String buildYezf06Request(Context context, String col1, String col2) {
        return build(context, "YEZF06", col1, col2);
    }

    /**
     * YZ04 with four columns, shared with buildVerifyPinRequest.
     */
    public static String buildPassResetBody(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YZ04", col1, col2, col3, col4);
    }

    public static String buildVerifyPinRequest(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YZ04", col1, col2, col3, col4);
    }

    /**
     * YZ05 with four columns.
     */
    public static String buildCheckCodeXml(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YZ05", col1, col2, col3, col4);
    }

    /**
     * YZ06 with one column, shared with buildVerifyRequest.
     */
    public static String buildSendCodeXml(Context context, String col1) {
        return build(context, "YZ06", col1);
    }

    public static String buildVerifyRequest(Context context, String col1) {
        return build(context, "YZ06", col1);
    }

    /**
     * Sends YZ07 with two columns.
     */
    public static String buildVerifyRequest06(Context context, String col1, String col2) {
        return build(context, "YZ07", col1, col2);
    }

    /**
     * YZ08 with two columns, shared with buildVerifyRequest08.
     */
    public static String buildEmailCodeParams(Context context, String col1, String col2) {
        return build(context, "YZ08", col1, col2);
    }

    public static String buildVerifyRequest08(Context context, String col1, String col2) {
        return build(context, "YZ08", col1, col2);
    }

    /**
     * YZ09 with three columns.
     */
    public static String buildEmailCodeCheckParams(Context context, String col1, String col2, String col3) {
        return build(context, "YZ09", col1, col2, col3);
    }

    /**
     * YZ10 with seven columns.
     */
    public static String buildVerifyRequest10(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "YZ10", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * YZA01 with four columns.
     */
    public static String buildOrderRequest(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YZA01", col1, col2, col3, col4);
    }

    /**
     * YZA02 with seven columns.
     */
    public static String buildVerifyRequestA02(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return build(context, "YZA02", col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * YZA03 with four columns.
     */
    public static String buildYza03Request(Context context, String col1, String col2, String col3, String col4) {
        return build(context, "YZA03", col1, col2, col3, col4);
    }

    /**
     * YZM with two columns.
     */
    public static String buildVerifyCodeBody(Context context, String col1, String col2) {
        return build(context, "YZM", col1, col2);
    }

    /**
     * ZHCX with three columns; buildUserInfoParams sends the same code with only one column,
     * giving cols="1".
     */
    public static String buildBalanceXml(Context context, String col1, String col2, String col3) {
        return build(context, "ZHCX", col1, col2, col3);
    }

    public static String buildUserInfoParams(Context context, String col1) {
        return build(context, "ZHCX", col1);
    }

    /**
     * ZZ01 with nine columns, param_id 101101 to 101109.
     */
    public static String buildTransferRequest01(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9) {
        return build(context, "ZZ01", col1, col2, col3, col4, col5, col6, col7, col8, col9);
    }

    /**
     * Joins the control block and the columns in argument order. A value that is not a String is
     * written with String.valueOf; a null column prints as the text null, as in XmlRequests.
     */
    private static String build(Context context, String operation, Object... cols) {
        // The control block is fixed text around two values read from DeviceInfo for this context;
        // operation is inserted as is, without escapeXml, and cols.length goes straight into the
        // cols attribute, so a call with no columns yields cols="0".
        StringBuilder sb = new StringBuilder(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>")
                .append(DeviceInfo.getAppVersion(context)).append("</ver><did>").append(DeviceInfo.getDeviceId2(context))
                .append("</did><dtype>2</dtype><operation>").append(operation).append("</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"")
                .append(cols.length).append("\" set_id=\"101\"><row rownum=\"1\">   ");
        // Column numbers start at 1 and param_id at 101101, both stepping by one per argument: the
        // third argument gets colnum 3 and param_id 101103.
        for (int i = 0; i < cols.length; i++) {
            // XML allows the space before the equals sign in param_id =. Each value is escaped
            // here, so a caller's < or & is written as an entity and does not open or close
            // elements.
            sb.append("<col colnum=\"").append(i + 1).append("\" param_id =\"").append(101101 + i).append("\">")
                    .append(escapeXml(cols[i] == null ? null : String.valueOf(cols[i]))).append("</col>");
        }
        // Closes the row, param, params and inputdatas elements opened above; the document is
        // complete only after this append.
        return sb.append("</row></param></params></inputdatas>").toString();
    }

    /**
     * Replaces the five XML special characters with entities in one pass; null stays null.
     */
    private static String escapeXml(String value) {
        // A null column skips escaping; build then appends the null, which StringBuilder writes as
        // the text null.
        if (value == null) {
            return null;
        }
        // Sized to the input length; each entity adds up to five characters, and the builder grows
        // past this as needed.
        StringBuilder sb = new StringBuilder(value.length());
        // Each character is checked once, so inserted entities are never escaped again: a<b&c
        // becomes a&lt;b&amp;c, and input already holding &amp; becomes &amp;amp;.
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                // Quote and apostrophe are escaped as well, so the output would also be valid
                // inside an attribute value, not only in element text.
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
