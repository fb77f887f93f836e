package standin;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend operations of the me and credit-pay screens: messages (TS02 list, TS03 read,
 * TS05/TS06 delete), quick-pay card binding (KJCZ06 card check, KJCZ01 bank list, KJCZ03/KJSMS
 * SMS, MM10 cipher key, KJCZ04/KJCZ05 confirm; the bound card then shows in KJCZ02 of WalletOps),
 * real-name checks (CX20, CX05), identification by card (XY10, XY11, XY09), feedback (FK01), the
 * version check (versionUpdate), and credit pay (XY01 status / SMS, XY02 login, XY03 sign and
 * account, XY04 current bill, XY06 payback order, XY07 installment bills, XY08 periods, XY12
 * transactions). Operations another area registered first are left to it (putIfAbsent).
 *
 * Seed keys (seed.properties, prefix me.): me.bank.N, me.message.N, me.version, me.credit.MOBILE,
 * me.credit.install.MOBILE.N, me.credit.trans.MOBILE.N.
 *
 * A bound card in {@code State.User.cards} is the KJCZ02 row 201101..201118: kind A01/A02, card
 * no., bank code, bank code, -, -, alias, -, default "1"/"0", bank code, card type, -, -, -, kind
 * text, bank name, bank code, SMS parameter.
 */
public final class MeOps {
    /** A bank cards may be bound from (seed me.bank.N = code|name|iconCode|kind|productCode|contractType|cardPrefixes). */
    static final class Bank {
        String code, name, icon, kind, product, contract;
        String[] prefixes;
    }

    /** A bind waiting for its SMS code (KJCZ03/KJSMS), by session no. */
    static final class PendingBind {
        String mobile, cardNo, realName, idNo, reservedMobile, smsCode, extraInfo;
        Bank bank;
    }

    /** The credit account of a user (seed me.credit.MOBILE = lineYuan|signed|billYuan|paidYuan|repayDate|interestYuan|lateFeeYuan). */
    static final class Credit {
        BigDecimal line = BigDecimal.ZERO;
        boolean signed;
        boolean cardBound;
        String payPassword = "";
        BigDecimal bill = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal lateFee = BigDecimal.ZERO;
        String repayDate = "0";
        /** Installment orders: orderNo, count, amount, paid, state, billDate yyyyMMdd. */
        final List<String[]> installs = new ArrayList<String[]>();
        /** XY12 rows 201101..201117. */
        final List<String[]> trans = new ArrayList<String[]>();
        /** Payback orders made by XY06: order no, amount, kind. */
        final List<String[]> paybacks = new ArrayList<String[]>();
    }

    static final List<Bank> banks = new ArrayList<Bank>();
    /** Messages per mobile: TS02 rows 201101..201118 (201114 id, 201116 read flag). */
    static final Map<String, List<String[]>> messages = new LinkedHashMap<String, List<String[]>>();
    static final Map<String, PendingBind> binds = new HashMap<String, PendingBind>();
    /** Last MM10 cipher key per mobile. */
    static final Map<String, String> cipherKeys = new HashMap<String, String>();
    /** Last SMS code sent per mobile (what the phone would receive). */
    static final Map<String, String> sentSms = new HashMap<String, String>();
    /** Credit-pay SMS codes per sequence no.: mobile, code. */
    static final Map<String, String[]> creditSms = new HashMap<String, String[]>();
    static final Map<String, Credit> credits = new HashMap<String, Credit>();
    /** Feedback received: mobile, text. */
    static final List<String[]> feedback = new ArrayList<String[]>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int seq;
    private static State seeded;

    static void register(Map<String, Handler> ops) {
        banks.clear();
        messages.clear();
        binds.clear();
        cipherKeys.clear();
        sentSms.clear();
        creditSms.clear();
        credits.clear();
        feedback.clear();
        seeded = null;
        put(ops, "TS02", (req, st) -> {
            seed(st);
            List<String[]> list = messages.get(req.col(1).replace(" ", ""));
            Reply r = Reply.ok();
            if (list != null) {
                for (String[] m : list) {
                    String[] row = m.clone();
                    // a page of the front host: the seed names its path
                    if (row[17].startsWith("/")) {
                        row[17] = System.getProperty("wopay.host.cFront", "") + row[17];
                    }
                    r.row(row);
                }
            }
            return r;
        });
        put(ops, "TS03", (req, st) -> {
            seed(st);
            String[] m = message(req.col(1));
            if (m == null) {
                return Reply.fail("-1", "消息不存在");
            }
            m[15] = "Y".equals(req.col(2)) ? "Y" : "N";
            return Reply.ok();
        });
        put(ops, "TS05", (req, st) -> {
            seed(st);
            return remove(req.col(1)) ? Reply.ok() : Reply.fail("-1", "消息不存在");
        });
        put(ops, "TS06", (req, st) -> {
            seed(st);
            int n = 0;
            for (String id : req.col(1).replace("[", "").replace("]", "").split(",")) {
                if (remove(id.trim())) {
                    n++;
                }
            }
            return n > 0 ? Reply.ok() : Reply.fail("-1", "消息不存在");
        });
        put(ops, "KJCZ06", (req, st) -> {
            seed(st);
            Bank b = bankOfCard(req.col(3));
            if (b == null) {
                return Reply.fail("-1", "暂不支持该银行卡");
            }
            return Reply.ok().row(b.code, b.icon, b.kind, b.product, "", b.contract, b.name, b.icon);
        });
        // KJCZ01: token, "2", "1" (the card binding of the me screens: this layout) or "0" (the
        // recharge screens: the KJCZ06 layout, answered by the handler registered before, if any)
        Handler otherBankList = ops.get("KJCZ01");
        ops.put("KJCZ01", (req, st) -> {
            if (otherBankList != null && !"1".equals(req.col(3))) {
                return otherBankList.handle(req, st);
            }
            seed(st);
            Reply r = Reply.ok();
            for (Bank b : banks) {
                r.row(b.code, b.name, b.icon, b.kind, "", b.product, b.contract, b.icon);
            }
            return r;
        });
        // KJCZ03: "KJCZ03", enc(name), token, cardNo, mobile, idNo, product, kind, bankCode, auth, date, cvv2, "1"
        put(ops, "KJCZ03", (req, st) -> sendBindSms(st, st.current(req), req.col(4), decrypt(req.col(2)), req.col(6), req.col(5), req.col(9)));
        // KJSMS: token, accountId, "2", mobile, enc(name), cardNo, idNo, product, kind, bankCode, auth, date, cvv2, "1"
        put(ops, "KJSMS", (req, st) -> sendBindSms(st, userOf(req, st, req.col(2)), req.col(6), decrypt(req.col(5)), req.col(7), req.col(4), req.col(10)));
        put(ops, "MM10", (req, st) -> {
            State.User u = userOf(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String key = Long.toHexString(RANDOM.nextLong());
            cipherKeys.put(u.mobile, key);
            return Reply.ok().row(key);
        });
        // KJCZ04: "KJCZ04", sessionNo, token, "", "", bizNo, smsCode, accountId, "1", cardNo, product, ""
        put(ops, "KJCZ04", (req, st) -> confirmBind(st, req.col(2), req.col(7), req.col(6)));
        // KJCZ05: ..., smsCode 13, accountId 14, "1", "", sessionNo 17, bizNo 18, extraInfo 19
        put(ops, "KJCZ05", (req, st) -> confirmBind(st, req.col(17), req.col(13), req.col(18)));
        put(ops, "CX20", (req, st) -> {
            State.User u = st.current(req);
            String idNo = req.col(2).replace(" ", "");
            String name = decrypt(req.col(1));
            if (idNo.length() != 18) {
                return Reply.fail("-1", "证件号码有误");
            }
            Reply r = Reply.ok();
            List<State.User> same = new ArrayList<State.User>();
            for (State.User o : st.users.values()) {
                if (o != u && idNo.equalsIgnoreCase(o.idNo)) {
                    same.add(o);
                }
            }
            boolean nameOk = same.isEmpty() || name.equals(same.get(0).name);
            r.row(nameOk ? "1" : "0", u == null ? "0" : u.realNameState);
            for (State.User o : same) {
                r.row301(o.userId, o.mobile);
            }
            return r;
        });
        put(ops, "CX05", (req, st) -> {
            State.User u = userOf(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            return Reply.ok().row(u.userId, u.name, u.idNo, u.realNameState, u.accountNo, u.email, u.mobile);
        });
        put(ops, "FK01", (req, st) -> {
            String text = decrypt(req.col(2));
            if (text.trim().isEmpty()) {
                return Reply.fail("-1", "反馈内容不能为空");
            }
            feedback.add(new String[] {req.col(1).replace(" ", ""), text});
            return Reply.ok();
        });
        put(ops, "versionUpdate", (req, st) -> {
            String[] f = st.seed.getProperty("me.version", "1.0|/download/||").split("\\|", -1);
            String base = System.getProperty("wopay.host.verRounter", "") + f[1];
            return Reply.ok().row("2", "2", "", f[0], "", "", base, "", "", f[2], "", "", "", f[3]);
        });
        put(ops, "XY10", (req, st) -> {
            seed(st);
            Reply r = Reply.ok();
            String kinds = req.col(4);
            for (Bank b : banks) {
                if (kinds.isEmpty() || kinds.contains(b.kind)) {
                    r.row(b.code, b.name, b.icon, b.name, b.kind, b.product, "", b.icon);
                }
            }
            return r;
        });
        // XY11: cardNo, bankCode, custNo or "-1"
        put(ops, "XY11", (req, st) -> {
            seed(st);
            String cardNo = req.col(1).replace(" ", "");
            if (cardNo.length() < 16 || !cardNo.matches("\\d+")) {
                return Reply.fail("-0", "银行卡号有误");
            }
            Bank b = bankOfCard(cardNo);
            if (b == null || !b.code.equals(req.col(2))) {
                return Reply.ok().row("0", "银行卡与所选银行不符");
            }
            State.User u = st.current(req);
            return Reply.ok().row("1", "", b.kind, "", "", "", "", "", u == null ? "" : u.name, u == null ? "" : u.idNo);
        });
        // XY09: enc(name), token/userNo, cardNo, mobile, idNo, selectId/product, kind, date, cvv2, bankType, ""
        put(ops, "XY09", (req, st) -> {
            seed(st);
            State.User u = st.current(req);
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String name = decrypt(req.col(1));
            String idNo = req.col(5).replace(" ", "");
            String cardNo = req.col(3).replace(" ", "");
            Bank b = bankOfCard(cardNo);
            if (b == null) {
                return Reply.ok().row("0", "暂不支持该银行卡");
            }
            if ("1".equals(u.realNameState) && (!u.name.equals(name) || !u.idNo.equalsIgnoreCase(idNo))) {
                return Reply.ok().row("0", "姓名或证件号与实名信息不符");
            }
            if ("A02".equals(req.col(7)) && (req.col(8).length() != 4 || req.col(9).length() != 3)) {
                return Reply.ok().row("0", "有效期或CVV2有误");
            }
            u.name = name;
            u.idNo = idNo;
            u.realNameState = "1";
            addCard(u, b, cardNo);
            Credit c = credits.get(u.mobile);
            if (c != null) {
                c.cardBound = true;
            }
            return Reply.ok().row("1", "绑定成功");
        });
        put(ops, "XY01", MeOps::creditStatus);
        put(ops, "XY02", MeOps::creditLogin);
        put(ops, "XY03", MeOps::creditAccount);
        put(ops, "XY04", (req, st) -> {
            seed(st);
            Credit c = creditOf(req, st, req.col(1));
            if (c == null) {
                return Reply.fail("-1", "未开通信用支付");
            }
            BigDecimal capital = c.bill.subtract(c.interest).subtract(c.lateFee);
            BigDecimal payable = c.bill.subtract(c.paid);
            return Reply.ok().row(req.col(2), "", "0", "", yuan(c.bill), yuan(c.paid), "", "", c.repayDate, yuan(capital), "", "",
                    yuan(payable), "", yuan(c.interest), yuan(c.lateFee));
        });
        // XY07: userId, custNo, "156", "", "", pageIndex, pageSize
        put(ops, "XY07", (req, st) -> {
            seed(st);
            Credit c = creditOf(req, st, req.col(1));
            if (c == null) {
                return Reply.fail("-1", "未开通信用支付");
            }
            int page = Math.max(1, parseInt(req.col(6), 1));
            int size = Math.max(1, parseInt(req.col(7), 10));
            Reply r = Reply.ok();
            for (int i = (page - 1) * size; i < Math.min(c.installs.size(), page * size); i++) {
                String[] o = c.installs.get(i);
                BigDecimal unpaid = new BigDecimal(o[2]).subtract(new BigDecimal(o[3]));
                r.row(o[1], o[0], "", "", o[2], o[3], "", o[4], o[5], "", "", "", yuan(unpaid), "", "");
            }
            return r;
        });
        // XY08: userId, custNo, orderNo
        put(ops, "XY08", (req, st) -> {
            seed(st);
            Credit c = creditOf(req, st, req.col(1));
            String[] o = null;
            for (String[] i : c == null ? new ArrayList<String[]>() : c.installs) {
                if (i[0].equals(req.col(3))) {
                    o = i;
                }
            }
            if (o == null) {
                return Reply.fail("-1", "分期订单不存在");
            }
            int count = parseInt(o[1], 1);
            BigDecimal each = new BigDecimal(o[2]).divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP);
            BigDecimal paid = new BigDecimal(o[3]);
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseDate(o[5]));
            Reply r = Reply.ok();
            for (int p = 1; p <= count; p++) {
                BigDecimal due = paid.compareTo(each) >= 0 ? BigDecimal.ZERO : each.subtract(paid);
                paid = paid.subtract(each).max(BigDecimal.ZERO);
                cal.add(Calendar.MONTH, 1);
                String date = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
                r.row(o[0], String.valueOf(p), "", "", yuan(due), yuan(due), "0.00", yuan(due), date);
            }
            return r;
        });
        // XY06: mobile, amount x100 as "1234.00", "0|||1" or "1|order|period|0"
        put(ops, "XY06", (req, st) -> {
            seed(st);
            Credit c = creditOf(req, st, req.col(1));
            if (c == null) {
                return Reply.fail("-1", "未开通信用支付");
            }
            BigDecimal amount = new BigDecimal(req.col(2)).movePointLeft(2);
            if (amount.signum() <= 0) {
                return Reply.fail("-1", "还款金额有误");
            }
            String orderNo = "PB" + System.currentTimeMillis() + (++seq);
            c.paybacks.add(new String[] {orderNo, yuan(amount), req.col(3)});
            String param = encrypt("orderNo=" + orderNo + "&amount=" + yuan(amount));
            return Reply.ok().row(System.getProperty("wopay.host.cFront", "") + "/payFront2/credit/payback.html", orderNo, param);
        });
        // XY12: userNo, start, end, "06", "", "", "", "", "10", pageIndex
        put(ops, "XY12", (req, st) -> {
            seed(st);
            Credit c = creditOf(req, st, req.col(1));
            if (c == null) {
                return Reply.fail("-1", "未开通信用支付");
            }
            int size = Math.max(1, parseInt(req.col(9), 10));
            int page = Math.max(1, parseInt(req.col(10), 1));
            Reply r = Reply.ok();
            for (int i = (page - 1) * size; i < Math.min(c.trans.size(), page * size); i++) {
                r.row(c.trans.get(i));
            }
            return r;
        });
    }

    /** The last SMS code sent to a mobile (what its phone would show), or null. */
    public static String lastSms(String mobile) {
        return sentSms.get(mobile);
    }

    /** Feedback received so far: mobile, text. */
    public static List<String[]> feedback() {
        return feedback;
    }

    /** The messages the backend holds for a mobile (TS02 rows), or null. */
    public static List<String[]> messagesOf(String mobile) {
        return messages.get(mobile);
    }

    /** Whether the credit account of a mobile is signed. */
    public static boolean creditSigned(String mobile) {
        Credit c = credits.get(mobile);
        return c != null && c.signed;
    }

    private static void put(Map<String, Handler> ops, String op, Handler h) {
        ops.putIfAbsent(op, h);
    }

    /** Loads the seed of this area once per server state. */
    private static void seed(State st) {
        if (seeded == st) {
            return;
        }
        seeded = st;
        banks.clear();
        messages.clear();
        credits.clear();
        for (String key : sorted(st, "me.bank.")) {
            String[] f = st.seed.getProperty(key).split("\\|", -1);
            Bank b = new Bank();
            b.code = f[0];
            b.name = f[1];
            b.icon = f[2];
            b.kind = f[3];
            b.product = f[4];
            b.contract = f[5];
            b.prefixes = f[6].split(",");
            banks.add(b);
        }
        // me.message.N = mobile|title|content|type|time yyyyMMddHHmmss|web 1/0|url|goods flag
        for (String key : sorted(st, "me.message.")) {
            String[] f = st.seed.getProperty(key).split("\\|", -1);
            List<String[]> list = messages.get(f[0]);
            if (list == null) {
                list = new ArrayList<String[]>();
                messages.put(f[0], list);
            }
            String id = "M" + key.substring("me.message.".length());
            list.add(new String[] {f[0], f[7], f[1], f[2], f[3], "", "", "", f[4], "", "", "", "", id, "", "N", f[5], f[6]});
        }
        for (String key : st.seed.stringPropertyNames()) {
            if (key.startsWith("me.credit.") && key.substring("me.credit.".length()).matches("\\d+")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                Credit c = new Credit();
                c.line = new BigDecimal(f[0]);
                c.signed = "1".equals(f[1]);
                c.bill = new BigDecimal(f[2]);
                c.paid = new BigDecimal(f[3]);
                c.repayDate = f[4];
                c.interest = new BigDecimal(f[5]);
                c.lateFee = new BigDecimal(f[6]);
                String mobile = key.substring("me.credit.".length());
                for (String k : sorted(st, "me.credit.install." + mobile + ".")) {
                    c.installs.add(st.seed.getProperty(k).split("\\|", -1));
                }
                for (String k : sorted(st, "me.credit.trans." + mobile + ".")) {
                    String[] t = st.seed.getProperty(k).split("\\|", -1);
                    c.trans.add(new String[] {t[0], t[1], t[2], t[3], t[4], "", t[5], t[6], t[7], "", "", "", "", t[8], "", "", ""});
                }
                credits.put(mobile, c);
            }
        }
    }

    private static Reply sendBindSms(State st, State.User u, String cardNo, String realName, String idNo, String mobile, String bankCode) {
        seed(st);
        if (u == null) {
            return Reply.fail("-1", "用户未登录");
        }
        cardNo = cardNo.replace(" ", "");
        mobile = mobile.replace(" ", "");
        Bank b = bankOfCard(cardNo);
        if (b == null || !b.code.equals(bankCode)) {
            return Reply.fail("-1", "银行卡与所选银行不符");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("-1", "手机号码有误");
        }
        if (idNo.replace(" ", "").length() != 18) {
            return Reply.fail("-1", "证件号码有误");
        }
        if ("1".equals(u.realNameState) && (!u.name.equals(realName) || !u.idNo.equalsIgnoreCase(idNo.replace(" ", "")))) {
            return Reply.fail("-1", "姓名或证件号与实名信息不符");
        }
        for (String[] card : u.cards) {
            if (card[1].equals(cardNo)) {
                return Reply.fail("-1", "该银行卡已绑定");
            }
        }
        PendingBind p = new PendingBind();
        p.mobile = u.mobile;
        p.cardNo = cardNo;
        p.realName = realName;
        p.idNo = idNo.replace(" ", "");
        p.reservedMobile = mobile;
        p.bank = b;
        p.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        p.extraInfo = "EX" + (++seq);
        String sessionNo = "S" + System.currentTimeMillis() + seq;
        binds.put(sessionNo, p);
        sentSms.put(mobile, p.smsCode);
        return Reply.ok().row(mobile, b.code, sessionNo, p.extraInfo);
    }

    private static Reply confirmBind(State st, String sessionNo, String smsCode, String bizNo) {
        PendingBind p = binds.get(sessionNo);
        if (p == null) {
            return Reply.fail("-1", "请先获取短信验证码");
        }
        if (!p.smsCode.equals(smsCode.trim())) {
            return Reply.fail("-1", "短信验证码错误");
        }
        State.User u = st.users.get(p.mobile);
        if (!payPasswordOk(u, bizNo)) {
            return Reply.fail("-1", "支付密码错误");
        }
        binds.remove(sessionNo);
        u.name = p.realName;
        u.idNo = p.idNo;
        u.realNameState = "1";
        addCard(u, p.bank, p.cardNo);
        return Reply.ok();
    }

    /** Whether the pay-password field output (encrypted under the user's last MM10 key, or plain) is the pay password. */
    static boolean payPasswordOk(State.User u, String output) {
        if (u == null || output == null || output.isEmpty()) {
            return false;
        }
        String key = cipherKeys.get(u.mobile);
        if (key != null) {
            try {
                byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
                String plain = new String(cipher.doFinal(Base64.getDecoder().decode(output)), "UTF-8");
                return plain.equals(u.payPassword);
            } catch (Exception e) {
                // not a cipher of this key: compared as given below
            }
        }
        return output.equals(u.payPassword);
    }

    private static void addCard(State.User u, Bank b, String cardNo) {
        for (String[] card : u.cards) {
            if (card[1].equals(cardNo)) {
                return;
            }
        }
        String kindText = "A02".equals(b.kind) ? "信用卡" : "储蓄卡";
        u.cards.add(new String[] {b.kind, cardNo, b.icon, b.code, "", "", b.name + kindText, "", u.cards.isEmpty() ? "1" : "0",
                b.code, b.kind, "", "", "", kindText, b.name, b.icon, ""});
    }

    /** XY01: phone, "1" status / "0" send SMS code, image code. */
    private static Reply creditStatus(Req req, State st) {
        seed(st);
        String mobile = req.col(1).replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("-1", "手机号码有误");
        }
        Credit c = credits.get(mobile);
        String hasLine = c == null ? "0" : "1";
        String signed = c != null && c.signed ? "1" : "0";
        String client = st.users.containsKey(mobile) ? "1" : "0";
        String seqNo = "";
        if ("0".equals(req.col(2))) {
            if (c == null) {
                return Reply.fail("-0001", "您暂无信用额度");
            }
            if (req.col(3).trim().isEmpty()) {
                return Reply.fail("-1", "请输入图形验证码");
            }
            seqNo = String.format("%04d", (++seq) % 10000);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            creditSms.put(seqNo, new String[] {mobile, code});
            sentSms.put(mobile, code);
        }
        return Reply.ok().row(mobile, hasLine, "", client, seqNo, signed);
    }

    /** XY02: phone, SMS code, sequence no., terminal id; or phone, "0", "0", "1" for the line alone. */
    private static Reply creditLogin(Req req, State st) {
        seed(st);
        String mobile = req.col(1).replace(" ", "");
        Credit c = credits.get(mobile);
        if (c == null) {
            return Reply.fail("-0001", "您暂无信用额度");
        }
        if (!("0".equals(req.col(2)) && "0".equals(req.col(3)))) {
            String[] sms = creditSms.get(req.col(3));
            if (sms == null || !sms[0].equals(mobile) || !sms[1].equals(req.col(2))) {
                return Reply.fail("-1", "短信验证码有误");
            }
            creditSms.remove(req.col(3));
        }
        return Reply.ok().row(mobile, yuan(c.line));
    }

    /**
     * XY03: account (phone or account no.), ID number (or an order id), "01"/"02", version; with
     * "02" the third column is the new pay password. Signs the account when the ID number matches,
     * then answers the credit account.
     */
    private static Reply creditAccount(Req req, State st) {
        seed(st);
        State.User u = userOf(req, st, req.col(1));
        Credit c = u == null ? null : credits.get(u.mobile);
        if (c == null) {
            return Reply.fail("-1", "您暂无信用额度");
        }
        String id = req.col(2).replace(" ", "");
        boolean idGiven = id.length() == 18 || id.length() == 15;
        if (idGiven && !id.equalsIgnoreCase(u.idNo)) {
            return Reply.fail("-1", "证件号码与开户信息不符");
        }
        if (!c.signed && !idGiven) {
            return Reply.fail("-1", "请先开通信用支付");
        }
        if ("02".equals(req.col(4))) {
            c.payPassword = req.col(3);
        }
        c.signed = true;
        BigDecimal used = c.bill.subtract(c.paid);
        for (String[] o : c.installs) {
            used = used.add(new BigDecimal(o[2]).subtract(new BigDecimal(o[3])));
        }
        BigDecimal usable = c.line.subtract(used).max(BigDecimal.ZERO);
        BigDecimal install = c.cardBound ? c.line : BigDecimal.ZERO;
        return Reply.ok().row(u.accountNo, u.mobile, "", yuan(usable), "", yuan(usable), "", "", "", "", "", "",
                yuan(c.bill.subtract(c.paid)), "", "", "", "C" + u.userId, c.cardBound ? "1" : "0", yuan(install));
    }

    private static Credit creditOf(Req req, State st, String key) {
        State.User u = userOf(req, st, key);
        return u == null ? null : credits.get(u.mobile);
    }

    private static State.User userOf(Req req, State st, String key) {
        State.User u = key.isEmpty() ? null : st.find(key.replace(" ", ""));
        return u != null ? u : st.current(req);
    }

    private static Bank bankOfCard(String cardNo) {
        cardNo = cardNo.replace(" ", "");
        if (cardNo.length() < 16 || cardNo.length() > 19) {
            return null;
        }
        for (Bank b : banks) {
            for (String p : b.prefixes) {
                if (!p.isEmpty() && cardNo.startsWith(p)) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String[] message(String id) {
        for (List<String[]> list : messages.values()) {
            for (String[] m : list) {
                if (m[13].equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean remove(String id) {
        for (List<String[]> list : messages.values()) {
            for (Iterator<String[]> it = list.iterator(); it.hasNext();) {
                if (it.next()[13].equals(id)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /** Text sent through the app's CryptoUtils (AES/ECB under its shared key, Base64); "" when not such a cipher. */
    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("wopay#shared#key".getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("wopay#shared#key".getBytes("UTF-8"), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String yuan(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static Date parseDate(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
        } catch (Exception e) {
            return new Date();
        }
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
}
