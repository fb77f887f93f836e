package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend operations of the start, wallet home, login dialogs and background services:
 * the login chain (CX07, DL04, SZ02, verRhSysControl), first-run activation (JH02), the wallet menu
 * (verRhControl), banner (CX10), balance (ZHCX, CX01), quick-pay cards (KJCZ02), coupon account
 * (DZJ01), withdraw accounts (TX01), security question (CX03), the bill lists (CX12, CXTX, CXCZ,
 * CXZZ, DFCX, CX13), keep-alive (BH01), logout (DC02), and the push host the heartbeat of
 * PollingService posts its form to (named by the HEARTBEAT row of verRhSysControl).
 *
 * A bill in {@code State.User.bills} is the CX12 row: values of 201101..201119 (serial, type name,
 * time yyyy-MM-dd HH:mm:ss, amount, status text, -, goods, merchant, merchant order, direction 1/2,
 * other party, channel, business code, type label, card no., -, -, fee, other account).
 */
final class WalletOps {
    /** Session tokens handed out by CX07 and not yet used by a login. */
    static final Map<String, Long> tokens = new HashMap<String, Long>();
    /** Push switches set by SZ02: mobile -> (type -> "1"/"0"). */
    static final Map<String, Map<String, String>> pushSwitches = new HashMap<String, Map<String, String>>();
    /** First-run activations (JH02) received. */
    static int activations;
    /** Keep-alive calls (BH01) received per session. */
    static final Map<String, Integer> keepAlives = new HashMap<String, Integer>();
    /** Heartbeats received, by kind ("heartbeat"/"heartsys"). */
    static final Map<String, Integer> heartbeats = new HashMap<String, Integer>();
    /** Messages waiting for the next heartbeat of their user ("" = everyone): title, text, type, curl, ct, url. */
    static final List<String[]> pushMessages = new ArrayList<String[]>();
    static final List<String> pushMessageUsers = new ArrayList<String>();
    /** Coupon accounts: mobile -> balance text (seed wallet.coupon.MOBILE). */
    static final Map<String, String> coupons = new HashMap<String, String>();
    /** Withdraw accounts bound per mobile (TX01 rows). */
    static final Map<String, List<String[]>> withdrawCards = new HashMap<String, List<String[]>>();
    private static int tokenSeq;
    /** The push host the module table names for HEARTBEAT, and the state of the server that named it last. */
    private static HttpServer push;
    private static volatile State pushState;

    static void register(Map<String, Handler> ops) {
        tokens.clear();
        pushSwitches.clear();
        activations = 0;
        keepAlives.clear();
        heartbeats.clear();
        pushMessages.clear();
        pushMessageUsers.clear();
        coupons.clear();
        withdrawCards.clear();
        ops.put("CX07", (req, st) -> {
            String token = "T" + System.currentTimeMillis() + "-" + (++tokenSeq);
            tokens.put(token, System.currentTimeMillis());
            return Reply.ok().row(token);
        });
        ops.put("DL04", WalletOps::login);
        ops.put("SZ02", (req, st) -> {
            State.User u = userOf(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Map<String, String> m = pushSwitches.get(u.mobile);
            if (m == null) {
                m = new HashMap<String, String>();
                pushSwitches.put(u.mobile, m);
            }
            m.put(req.col(3), req.col(4));
            return Reply.ok();
        });
        ops.put("verRhSysControl", (req, st) -> versions(st));
        ops.put("JH02", (req, st) -> {
            activations++;
            return Reply.ok();
        });
        ops.put("verRhControl", WalletOps::menu);
        ops.put("CX10", WalletOps::banners);
        ops.put("ZHCX", (req, st) -> {
            State.User u = userOf(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            return Reply.ok().row(u.accountNo, yuan(u.balanceFen), "0.00", yuan(u.balanceFen), "0.00", u.realNameState, u.name);
        });
        ops.put("CX01", (req, st) -> {
            State.User u = userOf(req, st, req.col(2), req.col(4));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            return Reply.ok().row(u.userId, u.accountNo, u.name, u.mobile,
                    "201:" + yuan(u.balanceFen) + ",202:0.00,203:" + yuan(u.balanceFen));
        });
        ops.put("KJCZ02", (req, st) -> {
            State.User u = userOf(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Reply r = Reply.ok();
            for (String[] card : u.cards) {
                r.row(card);
            }
            return r;
        });
        ops.put("DZJ01", (req, st) -> {
            State.User u = userOf(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String balance = coupons.containsKey(u.mobile) ? coupons.get(u.mobile) : st.seed.getProperty("wallet.coupon." + u.mobile);
            if (balance == null) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            // 201106, 201107: "1" once the mobile is bound (DZJ07; seed wallet.couponbind.MOBILE=0: not yet)
            String bound = LifeOps.bound.contains(u.mobile) || !"0".equals(st.seed.getProperty("wallet.couponbind." + u.mobile)) ? "1" : "0";
            return Reply.ok().row(u.mobile, u.accountNo, u.name, "", "", bound, bound, balance);
        });
        ops.put("TX01", (req, st) -> {
            State.User u = st.sessionUser(req, req.col(1), req.col(3));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Reply r = Reply.ok();
            List<String[]> cards = withdrawCards.get(u.mobile);
            if (cards != null) {
                for (String[] card : cards) {
                    r.row(card);
                }
            }
            return r;
        });
        ops.put("CX03", (req, st) -> {
            State.User u = st.find(req.col(2).replace(" ", ""));
            if (u == null) {
                return Reply.fail("-2100", "该用户尚未激活");
            }
            String question = st.seed.getProperty("wallet.question." + u.mobile, "");
            return Reply.ok().row(u.userId, u.name, question, question.isEmpty() ? "0" : "1");
        });
        ops.put("CX12", (req, st) -> bills(req, st, ""));
        ops.put("CXTX", (req, st) -> bills(req, st, "04"));
        ops.put("CXCZ", (req, st) -> bills(req, st, "01"));
        ops.put("CXZZ", (req, st) -> bills(req, st, "03"));
        ops.put("DFCX", (req, st) -> seeded(req, st, "wallet.payroll.", req.col(1), req.col(3), req.col(4), 0));
        ops.put("CX13", (req, st) -> seeded(req, st, "wallet.ecash.", req.col(2), req.col(4), req.col(5), 2));
        ops.put("BH01", (req, st) -> {
            String mobile = st.sessions.get(req.col(1));
            if (mobile == null) {
                return Reply.fail("-1", "会话已失效");
            }
            Integer n = keepAlives.get(req.col(1));
            keepAlives.put(req.col(1), n == null ? 1 : n + 1);
            return Reply.ok();
        });
        ops.put("DC02", (req, st) -> {
            String mobile = st.sessions.remove(req.col(1));
            if (mobile == null && !req.session.isEmpty()) {
                mobile = st.sessions.remove(req.session);
            }
            if (mobile != null) {
                st.sessions.values().removeIf(mobile::equals);
                if (mobile.equals(st.lastLogin)) {
                    st.lastLogin = null;
                }
            }
            return Reply.ok();
        });
    }

    /** DL04: col 3 mobile, col 4 password (MD5), col 7 the CX07 token. */
    private static Reply login(Req req, State st) throws Exception {
        String mobile = req.col(3).replace(" ", "");
        State.User u = st.users.get(mobile);
        if (u == null) {
            return Reply.fail("-1", "用户不存在");
        }
        if (u.password.isEmpty()) {
            return Reply.fail("-2100", "该用户尚未激活");
        }
        // the app sends the password as the keyboard's MD5 (getOutput2)
        if (!md5(u.password).equals(req.col(4)) && !u.password.equals(req.col(4))) {
            return Reply.fail("-1", "登录密码错误");
        }
        String token = req.col(7);
        if (!tokens.containsKey(token)) {
            return Reply.fail("-1", "会话已过期，请重新登录");
        }
        tokens.remove(token);
        st.sessions.put(token, mobile);
        if (!req.session.isEmpty()) {
            st.sessions.put(req.session, mobile);
        }
        st.lastLogin = mobile;
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 201101 user id, 201102 name, 201103 mobile, 201104 ID number, 201105 "1" while no scan-pay
        // password is set, 201106 e-mail, 201110 customer number, 201112 account type, 201114 bound cards,
        // 201117 account no., 201118 account name; 201119 security level: 1 plus one for each of pay
        // password, real name and e-mail set; 201120 the passwords still at their initial value (101
        // login, 102 pay; seed wallet.initialpass.MOBILE); 301101 balance, 301110 real-name state
        int level = 1 + (u.payPassword.isEmpty() ? 0 : 1) + ("1".equals(u.realNameState) ? 1 : 0) + (u.email.isEmpty() ? 0 : 1);
        String initial = st.seed.getProperty("wallet.initialpass." + u.mobile, "");
        return Reply.ok()
                .row(u.userId, u.name, u.mobile, u.idNo, PayOps.scanPassword(st, u.mobile) == null ? "1" : "", u.email, "0", "0", "20150101000000",
                        u.accountNo, "", "1", "", String.valueOf(u.cards.size()), "", "", u.accountNo, u.name,
                        String.valueOf(level), initial, "0", "0", now)
                .row301(yuan(u.balanceFen), "0", "0", "0", "0", "", "", "", "", u.realNameState)
                .cookie(token);
    }

    /** verRhSysControl: the module table (seed wallet.version.N), plus the heartbeat host of this server. */
    private static Reply versions(State st) throws Exception {
        Reply r = Reply.ok();
        for (String key : sorted(st, "wallet.version.")) {
            r.row(st.seed.getProperty(key).split(",", -1));
        }
        String[] host = host();
        r.row("900", "", "2", "1", host[1], String.valueOf(pushPort(st)), "", "HEARTBEAT", "online", "0", "2", host[0], "1", "", "", "1", "0", "0");
        return r;
    }

    /**
     * verRhControl: col 5 is the menu version the app has cached; the same version answers one row
     * naming it, else every menu entry (seed wallet.menu.N = module,hot,colour,scale).
     */
    private static Reply menu(Req req, State st) {
        String version = st.seed.getProperty("wallet.menu.version", "1");
        if (version.equals(req.col(5))) {
            return Reply.ok().row(version);
        }
        String[] host = host();
        Reply r = Reply.ok();
        int n = 0;
        for (String key : sorted(st, "wallet.menu.")) {
            if (key.equals("wallet.menu.version")) {
                continue;
            }
            String[] f = st.seed.getProperty(key).split(",", -1);
            n++;
            r.row(String.valueOf(100 + n), "", "2", version, host[1], host[2], "/life/" + f[0] + ".html", f[0], "online", "0",
                    "2", host[0], "0", "", "", "1", String.valueOf(n), "0",
                    f[1], f[2], f[3], version);
        }
        return r;
    }

    /** CX10: banners of the page named in col 1 (seed wallet.banner.N = page|module|category|commands|image|link). */
    private static Reply banners(Req req, State st) {
        String[] host = host();
        String base = host[0] + "://" + host[1] + ":" + host[2];
        Reply r = Reply.ok();
        for (String key : sorted(st, "wallet.banner.")) {
            String[] f = st.seed.getProperty(key).split("\\|", 6);
            if (!f[0].equals(req.col(1))) {
                continue;
            }
            String commands = f[3].replace(";", "|");
            r.row(f[1], f[2], commands, base + f[4], "", "", "", f[5].startsWith("/") ? base + f[5] : f[5]);
        }
        return r;
    }

    /**
     * A page of the user's bills whose business code starts with prefix (all when ""), newest
     * first, between the yyyyMMdd dates of cols 2 and 3 (col 1 names the user); page size col 9,
     * page number col 10.
     */
    private static Reply bills(Req req, State st, String prefix) {
        State.User u = userOf(req, st, req.col(1), "");
        if (u == null) {
            return Reply.fail("-1", "用户未登录");
        }
        List<String[]> found = new ArrayList<String[]>();
        for (int i = u.bills.size() - 1; i >= 0; i--) {
            String[] b = u.bills.get(i);
            String code = b.length > 12 ? b[12] : "";
            String day = b.length > 2 ? b[2].replaceAll("[^0-9]", "") : "";
            day = day.length() >= 8 ? day.substring(0, 8) : day;
            if (!code.startsWith(prefix) || !inRange(day, req.col(2), req.col(3))) {
                continue;
            }
            found.add(b);
        }
        return page(found, req.col(9), req.col(10));
    }

    /**
     * Rows of a seeded list (DFCX payroll: mobile,time,-,serial,-,-,amount,status; CX13 e-cash:
     * mobile,serial,type,date,amount,status) of the user named by key, in the date range.
     */
    private static Reply seeded(Req req, State st, String prefix, String userKey, String from, String to, int dateIndex) {
        State.User u = userOf(req, st, userKey, "");
        if (u == null) {
            return Reply.fail("-1", "用户未登录");
        }
        List<String[]> found = new ArrayList<String[]>();
        for (String key : sorted(st, prefix)) {
            String[] f = st.seed.getProperty(key).split(",", -1);
            if (!f[0].equals(u.mobile)) {
                continue;
            }
            String[] row = new String[f.length - 1];
            System.arraycopy(f, 1, row, 0, row.length);
            String day = row[dateIndex];
            if (inRange(day.length() >= 8 ? day.substring(0, 8) : day, from, to)) {
                found.add(row);
            }
        }
        String size = prefix.equals("wallet.ecash.") ? req.col(10) : "";
        String pageNo = prefix.equals("wallet.ecash.") ? req.col(11) : "";
        return page(found, size, pageNo);
    }

    private static Reply page(List<String[]> rows, String size, String pageNo) {
        int n = parse(size, rows.size());
        int p = Math.max(1, parse(pageNo, 1));
        Reply r = Reply.ok();
        for (int i = (p - 1) * n; i < Math.min(rows.size(), p * n); i++) {
            r.row(rows.get(i));
        }
        return r;
    }

    /**
     * The push heartbeat (form POST to the HEARTBEAT module host): the tactic of seed
     * wallet.tactic and the waiting messages of the user whose user id is form field ui (or of everyone),
     * in the element form MessageXmlHandler reads.
     */
    static String heartbeat(Req req, State st) {
        String kind = req.form.containsKey("k") ? req.form.get("k") : "";
        Integer n = heartbeats.get(kind);
        heartbeats.put(kind, n == null ? 1 : n + 1);
        State.User ui = st.find(req.form.containsKey("ui") ? req.form.get("ui") : "");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        sb.append("<resultcode>0</resultcode><reason>成功</reason>");
        String tactic = st.seed.getProperty("wallet.tactic", "ALL,8-22,5");
        String[] t = tactic.split(",");
        sb.append("<r t=\"").append(t[0]).append("\"><t j=\"").append(t[2]).append("\">").append(t[1]).append("</t></r>");
        for (int i = 0; i < pushMessages.size(); i++) {
            String to = pushMessageUsers.get(i);
            if (!to.isEmpty() && (ui == null || !ui.mobile.equals(to))) {
                continue;
            }
            String[] m = pushMessages.remove(i);
            pushMessageUsers.remove(i);
            i--;
            sb.append("<l><t>").append(esc(m[0])).append("</t><ms>").append(esc(m[1])).append("</ms><ty>").append(m[2])
                    .append("</ty><curl>").append(esc(m[3])).append("</curl><ct>").append(m[4]).append("</ct><url>")
                    .append(esc(m[5])).append("</url></l>");
        }
        sb.append("</root>");
        return sb.toString();
    }

    /**
     * Starts the push host once (a second JDK HttpServer on 127.0.0.1: the heartbeat answer is not
     * the request/answer document of the other operations) and returns its port.
     */
    private static synchronized int pushPort(State st) throws Exception {
        pushState = st;
        if (push == null) {
            push = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            push.createContext("/", ex -> {
                try {
                    byte[] raw = readAll(ex.getRequestBody());
                    String query = ex.getRequestURI().getRawQuery();
                    Req req = new Req(ex.getRequestURI().getPath(), query, new String(raw, "UTF-8"), "");
                    byte[] out;
                    State state = pushState;
                    synchronized (state) {
                        out = heartbeat(req, state).getBytes("UTF-8");
                    }
                    ex.getResponseHeaders().set("Content-Type", "text/xml");
                    ex.sendResponseHeaders(200, out.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.close();
                }
            });
            push.start();
        }
        return push.getAddress().getPort();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Queues a push message for the user with that mobile ("" = everyone). */
    static void push(String mobile, String title, String text, String type, String contentType, String url) {
        pushMessages.add(new String[] {title, text, type, "null", contentType, url});
        pushMessageUsers.add(mobile);
    }

    /** The user named by one of the keys (mobile, user id or account no.), else the request's session user. */
    private static State.User userOf(Req req, State st, String key1, String key2) {
        State.User u = key1.isEmpty() ? null : st.find(key1.replace(" ", ""));
        if (u == null && !key2.isEmpty()) {
            u = st.find(key2.replace(" ", ""));
        }
        return u != null ? u : st.current(req);
    }

    /** Scheme, host and port of the app's cFront setting (this server when the app points here). */
    private static String[] host() {
        String base = System.getProperty("wopay.host.cFront", "http://127.0.0.1:80");
        String scheme = base.substring(0, base.indexOf("://"));
        String rest = base.substring(base.indexOf("://") + 3);
        int colon = rest.indexOf(':');
        return colon < 0 ? new String[] {scheme, rest, ""} : new String[] {scheme, rest.substring(0, colon), rest.substring(colon + 1)};
    }

    private static List<String> sorted(State st, String prefix) {
        TreeMap<Integer, String> keys = new TreeMap<Integer, String>();
        for (String key : st.seed.stringPropertyNames()) {
            if (key.startsWith(prefix) && key.substring(prefix.length()).matches("\\d+")) {
                keys.put(Integer.parseInt(key.substring(prefix.length())), key);
            }
        }
        return new ArrayList<String>(keys.values());
    }

    private static boolean inRange(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** Lowercase hex MD5 of the text, as the password keyboard sends a password. */
    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
