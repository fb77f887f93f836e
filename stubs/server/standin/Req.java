package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A request as the app posts it: the operation, the columns of its one param row, form fields, the session header. */
final class Req {
    private static final Pattern COL = Pattern.compile("param_id\\s*=\\s*\"1011(\\d\\d)\"\\s*>(.*?)</col>", Pattern.DOTALL);
    private static final Pattern OPERATION = Pattern.compile("<operation>(.*?)</operation>");
    private static final Pattern CHANNEL = Pattern.compile("<ch>(.*?)</ch>");

    final String op;
    final String path;
    final String body;
    final Map<String, String> form = new HashMap<String, String>();
    final Map<Integer, String> columns = new HashMap<Integer, String>();
    final String session;
    /** The channel id of a posted document (<ch>), null for a form. */
    final String channel;

    Req(String path, String query, String body, String session) {
        this.path = path;
        this.body = body;
        this.session = session == null ? "" : session;
        Map<String, String> params = new HashMap<String, String>();
        parseForm(query, params);
        String op = params.get("operation");
        if (body.trim().startsWith("<") || body.contains("<inputdatas>")) {
            Matcher m = COL.matcher(body);
            while (m.find()) {
                columns.put(Integer.parseInt(m.group(1)), unescape(m.group(2)));
            }
            Matcher o = OPERATION.matcher(body);
            if (op == null && o.find()) {
                op = o.group(1);
            }
            Matcher ch = CHANNEL.matcher(body);
            channel = ch.find() ? ch.group(1) : "";
        } else {
            parseForm(body, form);
            form.putAll(params);
            channel = null;
        }
        if (op == null) {
            String last = path.substring(path.lastIndexOf('/') + 1);
            op = last.endsWith(".action") ? last.substring(0, last.length() - ".action".length()) : last;
        }
        this.op = op;
    }

    /** The value of column n (param_id 1011NN), "" when absent. */
    String col(int n) {
        String v = columns.get(n);
        return v == null ? "" : v;
    }

    int cols() {
        return columns.size();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                into.put(pair, "");
            }
        }
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
