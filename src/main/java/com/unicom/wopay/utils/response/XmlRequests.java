/*
 * Builds the request bodies that HttpXmlClient.sendXmlRequest posts, all from one template. Each
 * body declares GB2312, holds a controlinfo block with the app version, device id, dtype 2 and an
 * operation code read from the static fields, and then one params set with one row whose columns
 * carry the escaped arguments in argument order. Builders differ only in operation code and column
 * count, which runs from three to eleven. sendXmlRequest splices device fields in only when the
 * body contains the exact text <controlinfo>, so each template keeps that opening tag.
 */
package com.unicom.wopay.utils.response;

import android.content.Context;

import com.unicom.wopay.utils.DeviceInfo;

public class XmlRequests {

    /**
     * Three columns with code XY01. Only the col arguments pass through escapeXml; version and
     * device id are joined into the template as-is before String.format runs. Example: ("a",
     * "b&c", "d") gives columns "a", "b&amp;c" and "d". A null argument stays null after escapeXml
     * and %s prints it as "null".
     */
    public static String buildXy01Request(Context context, String col1, String col2, String col3) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"3\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"2\" param_id =\"101103\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode01, escapeXml(col1), escapeXml(col2), escapeXml(col3));
    }

    /**
     * Three columns with code XY11; each param_id is 101100 plus the column number, so column 3
     * gets 101103.
     */
    public static String buildXy11Request(Context context, String col1, String col2, String col3) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"3\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode11, escapeXml(col1), escapeXml(col2), escapeXml(col3));
    }

    /**
     * Three columns with code XY06, filled in the same order as the arguments.
     */
    public static String buildXy06Request(Context context, String col1, String col2, String col3) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"3\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode06, escapeXml(col1), escapeXml(col2), escapeXml(col3));
    }

    /**
     * Four columns with code XY02; the cols attribute is 4 and param_ids run 101101 to 101104.
     */
    public static String buildXy02Request(Context context, String col1, String col2, String col3, String col4) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"4\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode02, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4));
    }

    /**
     * Four columns with code XY04, the same layout as buildXy02Request with another operation
     * code.
     */
    public static String buildXy04Request(Context context, String col1, String col2, String col3, String col4) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"4\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode04, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4));
    }

    /**
     * Five columns with code XY10; the fifth argument goes to param_id 101105.
     */
    public static String buildXy10Request(Context context, String col1, String col2, String col3, String col4, String col5) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"5\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col><col colnum=\"5\" param_id =\"101105\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode10, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4), escapeXml(col5));
    }

    /**
     * Three columns with code XY08, the same layout as buildXy06Request with another operation
     * code.
     */
    public static String buildXy08Request(Context context, String col1, String col2, String col3) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"3\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode08, escapeXml(col1), escapeXml(col2), escapeXml(col3));
    }

    /**
     * Four columns with code XY03.
     */
    public static String buildXy03Request(Context context, String col1, String col2, String col3, String col4) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"4\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode03, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4));
    }

    /**
     * Same code XY03 and the same four-column template as buildXy03Request, so equal arguments
     * give identical text.
     */
    public static String buildXy03RequestVariant(Context context, String col1, String col2, String col3, String col4) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"4\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode03, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4));
    }

    /**
     * Seven columns with code XY07; col1 to col7 map to param_ids 101101 to 101107 and the cols
     * attribute is 7.
     */
    public static String buildXy07Request(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"7\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col><col colnum=\"5\" param_id =\"101105\">%s</col><col colnum=\"6\" param_id =\"101106\">%s</col><col colnum=\"7\" param_id =\"101107\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode07, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4), escapeXml(col5), escapeXml(col6), escapeXml(col7));
    }

    /**
     * Ten columns with code XY12; the tenth argument gets param_id 101110, since the id is 101100
     * plus the column number rather than a digit appended to 10110.
     */
    public static String buildXy12Request(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"10\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col><col colnum=\"5\" param_id =\"101105\">%s</col><col colnum=\"6\" param_id =\"101106\">%s</col><col colnum=\"7\" param_id =\"101107\">%s</col><col colnum=\"8\" param_id =\"101108\">%s</col><col colnum=\"9\" param_id =\"101109\">%s</col><col colnum=\"10\" param_id =\"101110\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode12, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4), escapeXml(col5), escapeXml(col6), escapeXml(col7), escapeXml(col8), escapeXml(col9), escapeXml(col10));
    }

    /**
     * Eleven columns with code XY09, the widest template here; col11 maps to param_id 101111 and
     * the cols attribute is 11.
     */
    public static String buildXy09Request(Context context, String col1, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11) {
        return String.format(" <?xml version=\"1.0\" encoding=\"GB2312\" standalone=\"yes\" ?><inputdatas><controlinfo><ver>" + DeviceInfo.getAppVersion(context) + "</ver><did>" + DeviceInfo.getDeviceId2(context)
                        + "</did><dtype>2</dtype><operation>%s</operation></controlinfo><params sets=\"1\"><param rows=\"1\" cols=\"11\" set_id=\"101\"><row rownum=\"1\">   <col colnum=\"1\" param_id =\"101101\">%s</col><col colnum=\"2\" param_id =\"101102\">%s</col><col colnum=\"3\" param_id =\"101103\">%s</col><col colnum=\"4\" param_id =\"101104\">%s</col><col colnum=\"5\" param_id =\"101105\">%s</col><col colnum=\"6\" param_id =\"101106\">%s</col><col colnum=\"7\" param_id =\"101107\">%s</col><col colnum=\"8\" param_id =\"101108\">%s</col><col colnum=\"9\" param_id =\"101109\">%s</col><col colnum=\"10\" param_id =\"101110\">%s</col><col colnum=\"11\" param_id =\"101111\">%s</col></row></param></params></inputdatas>",
                XmlRequests.operationCode09, escapeXml(col1), escapeXml(col2), escapeXml(col3), escapeXml(col4), escapeXml(col5), escapeXml(col6), escapeXml(col7), escapeXml(col8), escapeXml(col9), escapeXml(col10), escapeXml(col11));
    }

    /**
     * Replaces the five XML special characters with entities, so "a<b&\"c" becomes
     * "a&lt;b&amp;&quot;c". A null input returns null, and an empty string returns an empty
     * string.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Sized to the input length; the builder grows when entities make the output longer, e.g.
        // "&" turns one character into five.
        StringBuilder sb = new StringBuilder(value.length());
        // Each character is handled on its own, so text that already contains "&amp;" is escaped
        // again to "&amp;amp;".
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Any other character, including non-ASCII text, is copied unchanged; the GB2312
                // writer in HttpXmlClient encodes it.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Each code is written into <operation> by the builder of the same number; all are set once in
     * the static block below.
     */
    private static String operationCode01;
    private static String operationCode02;
    private static String operationCode03;
    private static String operationCode04;
    private static String operationCode05;
    private static String operationCode06;
    private static String operationCode07;
    private static String operationCode08;
    private static String operationCode09;
    private static String operationCode10;
    private static String operationCode11;
    private static String operationCode12;

    public XmlRequests() {
        super();
    }

    static {
        // Runs once when the class loads, so every code is set before any builder can read it.
        XmlRequests.operationCode01 = "XY01";
        XmlRequests.operationCode02 = "XY02";
        XmlRequests.operationCode03 = "XY03";
        XmlRequests.operationCode04 = "XY04";
        XmlRequests.operationCode05 = "XY05";
        XmlRequests.operationCode06 = "XY06";
        XmlRequests.operationCode07 = "XY07";
        XmlRequests.operationCode08 = "XY08";
        XmlRequests.operationCode09 = "XY09";
        XmlRequests.operationCode10 = "XY10";
        XmlRequests.operationCode11 = "XY11";
        XmlRequests.operationCode12 = "XY12";
    }
}
