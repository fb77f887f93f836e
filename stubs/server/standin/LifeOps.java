/*
 * Registers life, coupon and flash-sale handlers whose state sits in static fields; register
 * clears those fields and the sequence counter first. verRhControl, verRhSysControl and DL04 wrap
 * the handlers already in the map under those names, so those handlers must be registered before
 * register runs. Coupon balances come from WalletOps.coupons, else the seed, and are written back
 * there as yuan text. A pay code from DZJ04 stays in state W until merchantConsume sets it to S or
 * F, and DZJ08 reports it only after that.
 */
package standin;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend operations of the life, coupon and flash-sale screens.
 *
 * Life: the province list (versionLBS), the life modules added to the module table (verRhControl
 * as the life screen asks it, col 5 "0"), the paySSO row of the system table (verRhSysControl),
 * single sign-on pages (DL03) and the shop addresses of the partner sites (TB, LSW, CP, DYP,
 * WANGSHOP), given encrypted the way the app's CryptoUtils reads them.
 * Coupons ("电子券", a coupon balance per mobile kept with WalletOps.coupons): SMS binding (DZJ02,
 * DZJ07), balance (DZJ15, DZJ13), coupon list (DZJ03) and usable shops (DZJ05), pay codes (DZJ04)
 * that a shop terminal consumes (merchantConsume, the shop's side) and the app polls (DZJ08),
 * exchange for e-cards (DZJ11, DZJ12) and their list and secrets (DZJ10, DZJ14), and the records
 * (DZJ06).
 * Flash sale: goods (SP01, SP02), the pay-page login by session (DL04 with cols 1-2 "1","1") and
 * the order (JY03).
 */
public final class LifeOps {
    /** Mobile -> SMS code sent by DZJ02 (the seed's life.smscode stands for the SMS gateway). */
    static final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Mobiles whose coupon account was bound by DZJ07. */
    public static final List<String> bound = new ArrayList<String>();
    /** Pay codes of DZJ04 by order no.: mobile, order no., pay code, state W/S/F, amount fen, shop, date, trade no., failure text. */
    public static final Map<String, String[]> payCodes = new HashMap<String, String[]>();
    /** E-cards by mobile: order no., state, amount yuan, date yyyyMMdd, time HHmmss, card no., password. */
    public static final Map<String, List<String[]>> ecards = new HashMap<String, List<String[]>>();
    /** Coupon records by mobile (DZJ06 rows 201101..201118). */
    public static final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();
    /** Flash-sale orders (JY03): order no., user id, goods no., amount fen, receiver, city, address, phone, invoice flag, invoice title. */
    public static final List<String[]> orders = new ArrayList<String[]>();
    /** Goods sold per goods no. */
    static final Map<String, Integer> sold = new HashMap<String, Integer>();
    private static int seq;

    static void register(Map<String, Handler> ops) {
        smsCodes.clear();
        bound.clear();
        payCodes.clear();
        ecards.clear();
        records.clear();
        orders.clear();
        sold.clear();
        seq = 0;
        registerLife(ops);
        registerCoupons(ops);
        registerPurchase(ops);
    }

    // ---------------------------------------------------------------- life

    private static void registerLife(Map<String, Handler> ops) {
        final Handler menu = ops.get("verRhControl");
        ops.put("verRhControl", (req, st) -> {
            Reply r = menu.handle(req, st);
            if ("0".equals(req.col(5)) && "0".equals(r.code())) {
                // the life screen's call: its child modules (seed life.module.N = module,rank)
                String[] host = host();
                for (String key : sorted(st, "life.module.")) {
                    String[] f = st.seed.getProperty(key).split(",", -1);
                    r.row("L" + key.substring("life.module.".length()), "", "2", "1", host[1], host[2], "/life/" + f[0] + ".html", f[0],
                            "online", "0", req.col(3), host[0], "0", "", "", "1", f[1], "0");
                }
            }
            return r;
        });
        final Handler versions = ops.get("verRhSysControl");
        ops.put("verRhSysControl", (req, st) -> {
            Reply r = versions.handle(req, st);
            String[] host = host();
            r.row("800", "", "2", "1", host[1], host[2], "/payFront2/sso.action", "paySSO", "online", "0", "2", host[0], "0", "", "", "1", "0", "0");
            return r;
        });
        ops.put("versionLBS", LifeOps::regions);
        ops.put("DL03", (req, st) -> {
            State.User u = st.current(req);
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (req.col(4).isEmpty()) {
                return Reply.fail("-1", "业务地址为空");
            }
            String home = req.col(4) + (req.col(4).contains("?") ? "&" : "?") + "service=" + req.col(2) + "&userId=" + u.userId
                    + (req.col(3).isEmpty() ? "" : "&" + req.col(3));
            return Reply.ok().row(URLEncoder.encode(home, "UTF-8"));
        });
        // partner shops: the shop page of this server for the signed-in user, encrypted
        ops.put("TB", (req, st) -> shop(req, st, "insure", req.col(5), "0"));
        ops.put("LSW", (req, st) -> shop(req, st, "groups", "", "0"));
        ops.put("CP", (req, st) -> shop(req, st, "lottery", req.col(6), "0"));
        ops.put("DYP", (req, st) -> shop(req, st, "movie", req.col(5), "0"));
        ops.put("WANGSHOP", (req, st) -> shop(req, st, "wangshop", req.col(7), "00000"));
        ops.put("FUND", (req, st) -> shop(req, st, "fund", req.col(7), "00000"));
    }

    /** versionLBS: every province (seed life.region.N = code|name|hot 1/0|latitude|longitude), the nearest to the phone in group 1. */
    private static Reply regions(Req req, State st) {
        List<String[]> all = new ArrayList<String[]>();
        for (String key : sorted(st, "life.region.")) {
            all.add(st.seed.getProperty(key).split("\\|", -1));
        }
        if (all.isEmpty()) {
            return Reply.ok().reason("暂无省份数据");
        }
        Reply r = Reply.ok();
        double lon = num(req.col(1));
        double lat = num(req.col(2));
        if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
            String[] near = null;
            double best = Double.MAX_VALUE;
            for (String[] f : all) {
                double d = Math.pow(num(f[3]) - lat, 2) + Math.pow(num(f[4]) - lon, 2);
                if (d < best) {
                    best = d;
                    near = f;
                }
            }
            r.row(near[0], near[1], "", "", "1", "", "1");
        }
        for (String[] f : all) {
            if ("1".equals(f[2])) {
                r.row(f[0], f[1], "", "", "1", "", "2");
            }
        }
        for (String[] f : all) {
            r.row(f[0], f[1], "", "", "1", "", "3");
        }
        return r;
    }

    /** The shop page named by kind for the request's user, its address encrypted in reason; backurl is where the page returns to. */
    private static Reply shop(Req req, State st, String kind, String backUrl, String okCode) throws Exception {
        State.User u = st.current(req);
        if (u == null) {
            return Reply.fail("-1", "用户未登录");
        }
        String[] host = host();
        String url = host[0] + "://" + host[1] + (host[2].isEmpty() ? "" : ":" + host[2]) + "/shop/" + kind + "/index.html?userId="
                + u.userId + "&mobile=" + u.mobile + (backUrl.isEmpty() ? "" : "&backurl=" + URLEncoder.encode(backUrl, "UTF-8"));
        return Reply.fail(okCode, encrypt(url));
    }

    // ---------------------------------------------------------------- coupons

    private static void registerCoupons(Map<String, Handler> ops) {
        ops.put("DZJ02", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (balance(st, u) < 0) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            smsCodes.put(u.mobile, st.seed.getProperty("life.smscode", "123456"));
            return Reply.ok();
        });
        ops.put("DZJ07", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String sent = smsCodes.get(u.mobile);
            if (sent == null) {
                return Reply.fail("MKM01005", "请先获取验证码");
            }
            if (!sent.equals(req.col(4).trim())) {
                return Reply.fail("MKM01006", "验证码错误");
            }
            smsCodes.remove(u.mobile);
            if (!bound.contains(u.mobile)) {
                bound.add(u.mobile);
            }
            return Reply.ok();
        });
        ops.put("DZJ15", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(1));
            long fen = u == null ? -1 : balance(st, u);
            if (fen < 0) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            List<String[]> cards = ecards.get(u.mobile);
            return Reply.ok().row(u.mobile, u.accountNo, u.name, req.col(3), locked(st, u) ? "3" : "1", "", "", yuan(fen),
                    cards == null || cards.isEmpty() ? "0" : "1");
        });
        ops.put("DZJ13", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            long fen = u == null ? -1 : balance(st, u);
            if (fen < 0) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            return Reply.ok().row(u.mobile, u.accountNo, yuan(fen));
        });
        ops.put("DZJ03", (req, st) -> {
            State.User u = user(req, st, req.col(7), req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            List<String[]> mine = new ArrayList<String[]>();
            for (String key : sorted(st, "life.coupon.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                if (f[0].equals(u.mobile)) {
                    mine.add(f);
                }
            }
            int size = Math.max(1, parse(req.col(6), 20));
            int page = Math.max(1, parse(req.col(5), 1));
            int pages = (mine.size() + size - 1) / size;
            Reply r = Reply.ok().row301("1", String.valueOf(mine.size()), String.valueOf(pages));
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                String[] f = mine.get(i);
                r.row(f[1], f[2], f[3], f[4], f[5], f[6], f[7]);
            }
            return r;
        });
        ops.put("DZJ05", (req, st) -> {
            Reply r = Reply.ok();
            for (String key : sorted(st, "life.couponshop.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                if (f[0].equals(req.col(1))) {
                    r.row(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8]);
                }
            }
            return r;
        });
        ops.put("DZJ04", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            if (u == null || balance(st, u) < 0) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            if (locked(st, u)) {
                return Reply.fail("MKM01003", "电子券已锁定，请联系客服");
            }
            String orderNo = "28" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
            String payCode = String.format("%06d", (orderNo.hashCode() & 0x7fffffff) % 1000000);
            payCodes.put(orderNo, new String[] {u.mobile, orderNo, payCode, "W", "0", "", "", "", ""});
            return Reply.ok().row(payCode, orderNo);
        });
        ops.put("DZJ08", (req, st) -> {
            String[] p = payCodes.get(req.col(3));
            if (p == null) {
                return Reply.fail("MKM01010", "付款码不存在，请刷新");
            }
            if ("W".equals(p[3])) {
                return Reply.fail("DZJ0801", "等待商户扫码");
            }
            return Reply.ok().row(p[0], p[1], p[7], p[3], p[6], "", "1", "01", p[4], p[5], "", p[8]);
        });
        // the shop terminal's side: it scans the code (orderNo) and charges amount (fen) at shop
        ops.put("merchantConsume", (req, st) -> {
            String[] p = payCodes.get(req.form.get("orderNo"));
            if (p == null || !"W".equals(p[3])) {
                return Reply.fail("MKM01010", "付款码无效");
            }
            State.User u = st.users.get(p[0]);
            long amount = parse(req.form.get("amount"), -1);
            String shopName = req.form.containsKey("shop") ? req.form.get("shop") : "";
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            p[4] = String.valueOf(amount);
            p[5] = shopName;
            p[6] = now.substring(0, 8);
            p[7] = "T" + now + p[2];
            long fen = balance(st, u);
            if (amount <= 0 || amount > fen) {
                p[3] = "F";
                p[8] = "电子券余额不足";
                return Reply.fail("MKM01011", p[8]);
            }
            p[3] = "S";
            setBalance(u, fen - amount);
            record(u.mobile, p[7], amount, "1", "01", shopName, now);
            return Reply.ok().row(p[7]);
        });
        ops.put("DZJ11", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            long fen = u == null ? -1 : balance(st, u);
            if (fen < 0) {
                return Reply.fail("MKM01002", "您还未开通电子券账户");
            }
            if (locked(st, u)) {
                return Reply.fail("MKM01003", "电子券已锁定，无法兑换");
            }
            int amount = parse(req.col(4), -1);
            if (amount < 1 || amount > 1000) {
                return Reply.fail("MKM01012", "兑换金额应为1至1000元");
            }
            if (amount * 100L > fen) {
                return Reply.fail("MKM01011", "电子券余额不足");
            }
            setBalance(u, fen - amount * 100L);
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String orderNo = "JD" + now + String.format("%04d", ++seq);
            String cardNo = String.format("%016d", Math.abs((long) (orderNo + u.mobile).hashCode()) * 7919L % 10000000000000000L);
            String password = String.format("%04d%04d%04d%04d", seq * 37 % 10000, (amount * 131 + seq) % 10000,
                    Math.abs(orderNo.hashCode()) % 10000, Math.abs(cardNo.hashCode()) % 10000);
            List<String[]> mine = ecards.get(u.mobile);
            if (mine == null) {
                mine = new ArrayList<String[]>();
                ecards.put(u.mobile, mine);
            }
            mine.add(0, new String[] {orderNo, "S", String.valueOf(amount), now.substring(0, 8), now.substring(8), cardNo, password});
            record(u.mobile, orderNo, amount * 100L, "1", "03", "京东E卡", now);
            return Reply.ok().row(cardNo, password, String.valueOf(amount));
        });
        ops.put("DZJ12", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            String[] card = u == null ? null : ecard(u.mobile, 5, req.col(3));
            if (card == null) {
                return Reply.fail("MKM01013", "未找到兑换记录");
            }
            if (!card[6].startsWith(req.col(4))) {
                return Reply.ok().row("F", card[0], card[2], "", "", "", "", "卡密校验失败");
            }
            return Reply.ok().row(card[1], card[0], card[2], "", "", "", "", "");
        });
        ops.put("DZJ10", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(1));
            List<String[]> mine = u == null ? null : ecards.get(u.mobile);
            if (mine == null || mine.isEmpty()) {
                return Reply.fail("SCM60004", "暂无E卡");
            }
            int from = Math.max(0, parse(req.col(4), 0));
            int size = Math.max(1, parse(req.col(5), 10));
            Reply r = Reply.ok().row301("1", String.valueOf(mine.size()), String.valueOf((mine.size() + size - 1) / size));
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                String[] c = mine.get(i);
                r.row(c[0], c[1], "", c[2], "", "", c[3], c[4]);
            }
            return r;
        });
        ops.put("DZJ14", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            String[] card = u == null ? null : ecard(u.mobile, 0, req.col(3));
            if (card == null) {
                return Reply.fail("MKM01013", "未找到兑换记录");
            }
            return Reply.ok().row(card[5], card[6]);
        });
        ops.put("DZJ06", (req, st) -> {
            State.User u = user(req, st, req.col(8), req.col(1));
            List<String[]> mine = u == null ? null : records.get(u.mobile);
            List<String[]> hit = new ArrayList<String[]>();
            if (mine != null) {
                for (String[] rec : mine) {
                    if (rec[16].compareTo(req.col(4)) >= 0 && (req.col(5).isEmpty() || rec[16].compareTo(req.col(5)) <= 0)) {
                        hit.add(rec);
                    }
                }
            }
            if (hit.isEmpty()) {
                return Reply.fail("MKM01014", "暂无交易明细");
            }
            int page = Math.max(1, parse(req.col(6), 1));
            int size = Math.max(1, parse(req.col(7), 20));
            Reply r = Reply.ok();
            for (int i = (page - 1) * size; i < Math.min(hit.size(), page * size); i++) {
                r.row(hit.get(i));
            }
            return r;
        });
    }

    /** A coupon record in the DZJ06 layout (newest first). */
    private static void record(String mobile, String flow, long fen, String type, String payType, String shop, String time) {
        List<String[]> mine = records.get(mobile);
        if (mine == null) {
            mine = new ArrayList<String[]>();
            records.put(mobile, mine);
        }
        String y = yuan(fen);
        mine.add(0, new String[] {flow, y, y, "0.00", type, payType, "电子券", time.substring(0, 8), "", "", "S", flow, shop, "", "", "",
                time.substring(0, 8), time.substring(8, 12)});
    }

    /** The e-card of the user with that mobile whose field idx equals value. */
    private static String[] ecard(String mobile, int idx, String value) {
        List<String[]> mine = ecards.get(mobile);
        if (mine != null) {
            for (String[] c : mine) {
                if (c[idx].equals(value)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The coupon balance in fen (WalletOps.coupons, else seed wallet.coupon.MOBILE), -1 without a coupon account. */
    static long balance(State st, State.User u) {
        String b = WalletOps.coupons.containsKey(u.mobile) ? WalletOps.coupons.get(u.mobile) : st.seed.getProperty("wallet.coupon." + u.mobile);
        return b == null ? -1 : new BigDecimal(b).movePointRight(2).longValue();
    }

    /** The coupon balance text (yuan) the backend now holds for the mobile, or null. */
    public static String couponBalance(String mobile) {
        return WalletOps.coupons.get(mobile);
    }

    private static void setBalance(State.User u, long fen) {
        WalletOps.coupons.put(u.mobile, yuan(fen));
    }

    private static boolean locked(State st, State.User u) {
        return "3".equals(st.seed.getProperty("life.couponstate." + u.mobile));
    }

    // ---------------------------------------------------------------- flash sale

    private static void registerPurchase(Map<String, Handler> ops) {
        ops.put("SP01", (req, st) -> {
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Reply r = Reply.ok();
            for (String key : sorted(st, "life.goods.")) {
                String[] g = goods(st, key);
                r.row(g[0], g[1], g[2], g[3], g[4], g[5], g[6], now);
            }
            return r;
        });
        ops.put("SP02", (req, st) -> {
            String[] g = goodsByNo(st, req.col(1));
            if (g == null) {
                return Reply.fail("SP0201", "商品不存在");
            }
            // 201108: the end of the sale while it runs and stock is left (the app counts down to it), else "0"
            boolean open = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).compareTo(g[5]) >= 0 && left(st, g) > 0;
            return Reply.ok().row(g[0], g[1], g[2], g[8], g[1], g[5], g[6], open ? g[6] : "0", "剩余" + left(st, g) + "件",
                    g[4], "S001", "钱包商城", "", "", "", "", g[9]);
        });
        final Handler login = ops.get("DL04");
        ops.put("DL04", (req, st) -> {
            // the pay page's sign-on names the user by user id with its session (col 4) and a CX07 token;
            // a login names a mobile with its password
            State.User u = st.find(req.col(3));
            if (st.users.containsKey(req.col(3).replace(" ", "")) || u == null || !st.sessions.containsKey(req.col(4))) {
                return login.handle(req, st);
            }
            if (!u.mobile.equals(st.sessions.get(req.col(4)))) {
                return Reply.fail("-1", "会话已过期，请重新登录");
            }
            if (WalletOps.tokens.remove(req.col(7)) == null) {
                return Reply.fail("-1", "会话已过期，请重新登录");
            }
            st.sessions.put(req.col(7), u.mobile);
            return Reply.ok().row(u.userId, u.name, u.mobile, u.accountNo, "1", "0", "0", "0", req.col(7).replaceAll("\\D", ""));
        });
        ops.put("JY03", (req, st) -> {
            State.User u = st.find(req.col(2));
            if (u == null || !st.sessions.containsValue(u.mobile)) {
                return Reply.fail("-1", "用户未登录");
            }
            String[] g = goodsByNo(st, req.col(4));
            if (g == null) {
                return Reply.fail("JY0301", "商品不存在");
            }
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            if (now.compareTo(g[5]) < 0 || now.compareTo(g[6]) > 0) {
                return Reply.fail("JY0302", "不在抢购时间内");
            }
            if (left(st, g) <= 0) {
                return Reply.fail("JY0303", "商品已抢完");
            }
            long total = parse(g[4], 0) + parse(g[9], 0);
            if (parse(req.col(6), -1) != total) {
                return Reply.fail("JY0304", "订单金额有误");
            }
            if (req.col(8).trim().isEmpty() || req.col(11).trim().isEmpty() || req.col(10).trim().isEmpty()) {
                return Reply.fail("JY0305", "请填写收货信息");
            }
            sold.put(g[0], (sold.containsKey(g[0]) ? sold.get(g[0]) : 0) + 1);
            String orderNo = "SP" + now + String.format("%04d", ++seq);
            orders.add(new String[] {orderNo, u.userId, g[0], String.valueOf(total), req.col(8), req.col(9), req.col(10), req.col(11),
                    req.col(15), req.col(16)});
            String[] host = host();
            return Reply.ok().row(host[0] + "://" + host[1] + (host[2].isEmpty() ? "" : ":" + host[2]) + "/payFront2/cashier.action", "",
                    "orderNo=" + orderNo + "&amount=" + total, "0");
        });
    }

    /** A goods entry (seed life.goods.N = no|name|image|market fen|price fen|start|end|stock|summary|freight fen), start/end relative when given as +/-hours. */
    private static String[] goods(State st, String key) {
        String[] g = st.seed.getProperty(key).split("\\|", -1);
        g[5] = when(g[5]);
        g[6] = when(g[6]);
        return g;
    }

    private static String[] goodsByNo(State st, String no) {
        for (String key : sorted(st, "life.goods.")) {
            String[] g = goods(st, key);
            if (g[0].equals(no)) {
                return g;
            }
        }
        return null;
    }

    private static int left(State st, String[] g) {
        return parse(g[7], 0) - (sold.containsKey(g[0]) ? sold.get(g[0]) : 0);
    }

    /** "+N"/"-N" hours from now, else the time as written (yyyyMMddHHmmss). */
    private static String when(String t) {
        if (t.startsWith("+") || t.startsWith("-")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(t.replace("+", "")));
            return new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime());
        }
        return t;
    }

    // ---------------------------------------------------------------- helpers

    /** The user named by key1 or key2 (mobile, user id or account no.), else the request's session user. */
    private static State.User user(Req req, State st, String key1, String key2) {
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

    /** As the app's CryptoUtils.encrypt: AES/ECB/PKCS5Padding under the shared key, Base64 without line breaks. */
    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("wopay#shared#key".getBytes("UTF-8"), "AES"));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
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

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
