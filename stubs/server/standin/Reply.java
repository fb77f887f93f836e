package standin;

import java.util.ArrayList;
import java.util.List;

/** An answer in the shape XmlResponseParser reads: resultcode, reason, result sets of rows of keyed cols. */
final class Reply {
    private final String code;
    private String reason;
    private String cookie;
    private final List<String> sets = new ArrayList<String>();
    private final List<String[]> rows = new ArrayList<String[]>();

    private Reply(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    static Reply ok() {
        return new Reply("0", "成功");
    }

    static Reply fail(String code, String reason) {
        return new Reply(code, reason);
    }

    /** A row of set 201: values get param_id 201101, 201102 ... */
    Reply row(String... values) {
        sets.add("201");
        rows.add(values);
        return this;
    }

    /** A row of set 202 (a trailing summary row, e.g. the TX01 withdraw quota): param_id 202101, 202102 ... */
    Reply row202(String... values) {
        sets.add("202");
        rows.add(values);
        return this;
    }

    /** A row of set 401 (e.g. the fund item of the product list): param_id 401101, 401102 ... */
    Reply row401(String... values) {
        sets.add("401");
        rows.add(values);
        return this;
    }

    /** A row of set 501 (e.g. the last page number): param_id 501101 ... */
    Reply row501(String... values) {
        sets.add("501");
        rows.add(values);
        return this;
    }

    /** A row of set 301: values get param_id 301101, 301102 ... */
    Reply row301(String... values) {
        sets.add("301");
        rows.add(values);
        return this;
    }

    Reply reason(String reason) {
        this.reason = reason;
        return this;
    }

    Reply cookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    String cookie() {
        return cookie;
    }

    String code() {
        return code;
    }

    String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?><outputdatas>");
        sb.append("<resultcode>").append(esc(code)).append("</resultcode>");
        sb.append("<reason>").append(esc(reason)).append("</reason>");
        sb.append("<results>");
        for (int i = 0; i < rows.size(); i++) {
            String set = sets.get(i);
            String[] values = rows.get(i);
            sb.append("<result rows=\"1\" cols=\"").append(values.length).append("\" set_id=\"").append(set).append("\">");
            sb.append("<row rownum=\"").append(i + 1).append("\">");
            for (int c = 0; c < values.length; c++) {
                sb.append("<col colnum=\"").append(c + 1).append("\" param_id=\"").append(set).append(String.format("1%02d", c + 1))
                        .append("\">").append(esc(values[c])).append("</col>");
            }
            sb.append("</row></result>");
        }
        sb.append("</results></outputdatas>");
        return sb.toString();
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
