package standin;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend operations of the pay, transfer, withdraw and recharge screens.
 *
 * Scan-to-pay: YEZF01 default pay mode, YEZF03 set it (6-digit scan-pay password), YEZF04 a new pay
 * code, YEZF06 the charge a merchant made on that code (a merchant charges through {@link #charge},
 * also reachable as operation SMZF: code, amount yuan, shop), YEZF05 the scan-pay records, MM15 set
 * the scan-pay password (checked with the pay password), YZ06/YZ10 reset it by SMS code.
 * Transfer: USERQUERY the payee, ZZ01 move money, CX01 balance (with the own account status "1" in
 * 201102, which the transfer screen reads; the rest as WalletOps answers it).
 * Withdraw: TX01 of WalletOps plus a 202 row (withdrawable balance, withdrawals left), TX05 fee,
 * TX04 withdraw, TX03 add ("1") / delete ("3") a withdraw card, TX06 banks.
 * Recharge: CZ03 prepaid card products, CZ04 submit a card, CZ05 its result (each card number is
 * taken once); KJCZ01 banks for a new card; KJCZFK amount check; KJCZ04/KJCZ05 bind as MeOps does
 * and then credit the amount; YZ04 SMS token and KJCZ recharge from a bound card.
 *
 * Pay-password fields arrive encrypted under the user's last MM10 key (MeOps.cipherKeys), as the
 * password field does it: AES/ECB/PKCS5 under the MD5 of the key, Base64.
 *
 * Seed keys (seed.properties, prefix pay.): pay.scanpass.MOBILE, pay.deal.N, pay.withdraw.bank.N,
 * pay.withdraw.times, pay.withdraw.fee, pay.card.N, pay.quick.limit; banks for a new quick-pay card
 * are MeOps' me.bank.N.
 */
public final class PayOps {
    private static final Random RANDOM = new Random();
    /** Default pay mode per mobile: "01" balance, "02" bound card. */
    static final Map<String, String> payModes = new HashMap<String, String>();
    /** Scan-pay password per mobile (seed pay.scanpass.MOBILE until set). */
    static final Map<String, String> scanPasswords = new HashMap<String, String>();
    /** Pay codes handed out by YEZF04: code -> mobile, mode, card no. */
    static final Map<String, String[]> codes = new HashMap<String, String[]>();
    /** Charges merchants made on pay codes: code -> YEZF06 row. */
    static final Map<String, String[]> charges = new HashMap<String, String[]>();
    /** Scan-pay records per mobile, oldest first: serial, date, time, type, state, channel, sum, paid, discount, shop. */
    static final Map<String, List<String[]>> deals = new HashMap<String, List<String[]>>();
    /** SMS codes sent (YZ06, YZ04) per mobile. */
    static final Map<String, String> smsCodes = new HashMap<String, String>();
    /** The token handed out with each SMS code (YZ06, YZ04) per mobile. */
    static final Map<String, String> smsTokens = new HashMap<String, String>();
    /** Withdrawals made this month per mobile. */
    static final Map<String, Integer> withdrawals = new HashMap<String, Integer>();
    /** Prepaid card orders: serial -> mobile, carrier, face fen, fee fen. */
    static final Map<String, String[]> cardOrders = new HashMap<String, String[]>();
    /** Prepaid card numbers already taken. */
    static final Set<String> usedCards = new HashSet<String>();
    private static State seeded;
    private static int seq;

    private PayOps() {
    }

    static void register(Map<String, Handler> ops) {
        payModes.clear();
        scanPasswords.clear();
        codes.clear();
        charges.clear();
        deals.clear();
        smsCodes.clear();
        smsTokens.clear();
        withdrawals.clear();
        cardOrders.clear();
        usedCards.clear();
        seeded = null;
        registerScanPay(ops);
        registerTransfer(ops);
        registerWithdraw(ops);
        registerRecharge(ops);
    }

    private static void registerScanPay(Map<String, Handler> ops) {
        // YEZF01: mobile, "", accountId
        ops.put("YEZF01", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1), req.col(3));
            if (u == null) {
                return Reply.fail("BAL99999", "请先登录");
            }
            return Reply.ok().row(mode(u));
        });
        // YEZF03: mobile, amount, "", "", "2", scan-pay password, mode, bank code of the card
        ops.put("YEZF03", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1), "");
            if (u == null) {
                return Reply.fail("BAL99999", "请先登录");
            }
            if (!req.col(6).isEmpty() && !plain(u, req.col(6)).equals(scanPasswords.get(u.mobile))) {
                return Reply.fail("-1", "扫码支付密码错误");
            }
            if (req.col(6).isEmpty()) {
                return Reply.fail("-1", "请输入扫码支付密码");
            }
            String mode = req.col(7);
            synchronized (st) {
                if ("02".equals(mode)) {
                    String[] card = null;
                    for (String[] c : u.cards) {
                        if (c[3].equals(req.col(8))) {
                            card = c;
                            break;
                        }
                    }
                    if (card == null) {
                        return Reply.fail("-1", "该银行卡未绑定");
                    }
                    for (String[] c : u.cards) {
                        c[8] = c == card ? "1" : "0";
                    }
                } else if (!"01".equals(mode)) {
                    return Reply.fail("-1", "支付方式有误");
                }
                payModes.put(u.mobile, mode);
            }
            return Reply.ok();
        });
        // YEZF04: mobile, mode, card (bank code) or "", session id
        ops.put("YEZF04", (req, st) -> {
            seed(st);
            if (!req.col(4).isEmpty() && !st.sessions.containsKey(req.col(4))) {
                return Reply.fail("BAL99999", "登录已失效，请重新登录");
            }
            State.User u = user(req, st, req.col(1), "");
            if (u == null) {
                return Reply.fail("BAL99999", "请先登录");
            }
            return Reply.ok().row(u.mobile, req.col(2), issueCode(st, u.mobile, req.col(2), req.col(3)));
        });
        // YEZF06: mobile, pay code
        ops.put("YEZF06", (req, st) -> {
            String[] row = charges.get(req.col(2));
            if (row == null) {
                return Reply.fail("-1", "等待付款");
            }
            return Reply.ok().row(row);
        });
        // SMZF: the merchant's side, pay code, amount yuan, shop
        ops.put("SMZF", (req, st) -> {
            String[] row = charge(st, req.col(1), req.col(2), req.col(3));
            return row == null ? Reply.fail("-1", "付款码无效") : Reply.ok().row(row);
        });
        // YEZF05: userId, "01", page, page size, from yyyyMMdd, to yyyyMMdd
        ops.put("YEZF05", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1), "");
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            List<String[]> found = new ArrayList<String[]>();
            List<String[]> list = deals.get(u.mobile);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    String[] d = list.get(i);
                    if (d[1].compareTo(req.col(5)) >= 0 && (req.col(6).isEmpty() || d[1].compareTo(req.col(6)) <= 0)) {
                        found.add(d);
                    }
                }
            }
            int page = Math.max(1, parseInt(req.col(3), 1));
            int size = Math.max(1, parseInt(req.col(4), 20));
            Reply r = Reply.ok();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                String[] d = found.get(i);
                String text = "S".equals(d[4]) ? "交易成功" : "F".equals(d[4]) ? "交易失败" : "有退款";
                // 201101 state, 201102 serial, 201103 date, 201104 type, 201105 channel, 201107 state
                // text, 201109 sum, 201110 shop, 201111 paid, 201113 discount, 201122 time, 201125 memo
                r.row(d[4], d[0], d[1], d[3], d[5], "", text, "", d[6], d[9], d[7], "", d[8], "", "", "", "", "", "", "", "",
                        d[2], "", "", d[0], "");
            }
            return r;
        });
        // MM15: mobile, userId, "", "", mobile, "2", pay password, new scan-pay password, "1"
        ops.put("MM15", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (!MeOps.payPasswordOk(u, req.col(7))) {
                return Reply.fail("-1", "支付密码错误");
            }
            String pass = plain(u, req.col(8));
            if (!pass.matches("\\d{6}")) {
                return Reply.fail("-1", "扫码支付密码须为6位数字");
            }
            scanPasswords.put(u.mobile, pass);
            return Reply.ok();
        });
        // YZ06: mobile, userId, business "YEZF", "" (registration: mobile alone)
        ops.put("YZ06", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            // a mobile not yet registered (registration) gets its code too
            String mobile = u != null ? u.mobile : req.col(1).replace(" ", "");
            if (mobile.isEmpty()) {
                return Reply.fail("-1", "用户未登录");
            }
            String token = "T" + String.format("%08d", RANDOM.nextInt(100000000));
            smsCodes.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
            smsTokens.put(mobile, token);
            // 201102 user state: "1" the account is already opened (the two-step registration refuses it)
            return Reply.ok().row(token, u != null && !u.password.isEmpty() ? "1" : "0");
        });
        // YZ10: mobile, userId, code sent, code typed, "1", pay password, ""
        ops.put("YZ10", (req, st) -> {
            State.User u = user(req, st, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String sent = smsCodes.get(u.mobile);
            if (sent == null || !req.col(3).equals(smsTokens.get(u.mobile)) || !sent.equals(req.col(4).replace(" ", ""))) {
                return Reply.fail("-1", "短信验证码错误");
            }
            if (!MeOps.payPasswordOk(u, req.col(6))) {
                return Reply.fail("-1", "支付密码错误");
            }
            smsCodes.remove(u.mobile);
            return Reply.ok();
        });
    }

    private static void registerTransfer(Map<String, Handler> ops) {
        // CX01: "1", userId, "2", mobile
        ops.put("CX01", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(4));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            return Reply.ok().row(u.userId, "1", u.name, u.mobile,
                    "201:" + yuan(u.balanceFen) + ",202:0.00,203:" + yuan(u.balanceFen));
        });
        // USERQUERY: "2", mobile of the payee
        ops.put("USERQUERY", (req, st) -> {
            State.User t = st.find(req.col(2).replace(" ", ""));
            if (t == null) {
                return Reply.fail("-10520103", "对方账户不存在");
            }
            return Reply.ok().row(t.userId, t.name, "1", t.mobile, "", "", t.realNameState, "1");
        });
        // ZZ01: own mobile, payee, "", "201", amount fen, pay password, "Y", "", payee
        ops.put("ZZ01", (req, st) -> {
            State.User u = user(req, st, req.col(1), "");
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            State.User t = st.find(req.col(2).replace(" ", ""));
            if (t == null) {
                return Reply.fail("-10520103", "对方账户不存在");
            }
            if (t == u) {
                return Reply.fail("-1", "不能给自己转账");
            }
            if (!MeOps.payPasswordOk(u, req.col(6))) {
                return Reply.fail("-1", "支付密码错误");
            }
            long fen = parseLong(req.col(5), -1);
            if (fen < 100) {
                return Reply.fail("-1", "转账金额有误");
            }
            synchronized (st) {
                if (u.balanceFen < fen) {
                    return Reply.fail("-1", "账户余额不足");
                }
                u.balanceFen -= fen;
                t.balanceFen += fen;
                String serial = serial("ZZ");
                bill(u, serial, "转账", fen, "2", t.mobile, "03", t.accountNo);
                bill(t, serial, "转账", fen, "1", u.mobile, "03", u.accountNo);
            }
            return Reply.ok();
        });
    }

    private static void registerWithdraw(Map<String, Handler> ops) {
        // TX01 as WalletOps answers it, with the quota row the withdraw screen reads last.
        Handler cards = ops.get("TX01");
        ops.put("TX01", (req, st) -> {
            seed(st);
            Reply r = cards.handle(req, st);
            State.User u = user(req, st, req.col(1), req.col(3));
            if (!"0".equals(r.code()) || u == null) {
                return r;
            }
            return r.row202(yuan(u.balanceFen), String.valueOf(timesLeft(st, u)));
        });
        // TX05: userId, "1", amount yuan
        ops.put("TX05", (req, st) -> {
            seed(st);
            State.User u = st.sessionUser(req, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            BigDecimal amount = decimal(req.col(3));
            if (amount == null || amount.signum() <= 0) {
                return Reply.fail("-1", "提现金额有误");
            }
            return Reply.ok().row(yuan(fee(st, u)), yuan(u.balanceFen), String.valueOf(timesLeft(st, u))).reason("ok");
        });
        // TX04: userId, mobile, "1", orderNo, bank code, bank name, card no., amount yuan, pay password, "", ""
        ops.put("TX04", (req, st) -> {
            seed(st);
            State.User u = st.sessionUser(req, req.col(1), req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (!MeOps.payPasswordOk(u, req.col(9))) {
                return Reply.fail("-1", "支付密码错误");
            }
            List<String[]> list = WalletOps.withdrawCards.get(u.mobile);
            String cardNo = req.col(7).replace(" ", "");
            boolean bound = false;
            if (list != null) {
                for (String[] c : list) {
                    bound |= c[2].equals(cardNo);
                }
            }
            if (!bound) {
                return Reply.fail("-1", "该银行卡未添加为提现账户");
            }
            BigDecimal amount = decimal(req.col(8));
            if (amount == null || amount.signum() <= 0) {
                return Reply.fail("-1", "提现金额有误");
            }
            long fen = amount.movePointRight(2).longValue();
            synchronized (st) {
                long fee = fee(st, u);
                if (u.balanceFen < fen + fee) {
                    return Reply.fail("-1", "可提现余额不足");
                }
                u.balanceFen -= fen + fee;
                withdrawals.put(u.mobile, withdrawalsOf(u) + 1);
                bill(u, serial("TX"), "提现", fen, "2", req.col(6), "04", cardNo);
            }
            return Reply.ok();
        });
        // TX03: userId, userType "1", action "1" add / "3" delete, account, bank no., card no., card no.
        // without spaces, bank name, holder, province, city, ""
        ops.put("TX03", (req, st) -> {
            seed(st);
            State.User u = st.sessionUser(req, req.col(1), req.col(4));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String cardNo = req.col(7).replace(" ", "");
            synchronized (st) {
                List<String[]> list = WalletOps.withdrawCards.get(u.mobile);
                if (list == null) {
                    list = new ArrayList<String[]>();
                    WalletOps.withdrawCards.put(u.mobile, list);
                }
                String[] found = null;
                for (String[] c : list) {
                    if (c[2].equals(cardNo)) {
                        found = c;
                    }
                }
                if ("3".equals(req.col(3))) {
                    if (found == null) {
                        return Reply.fail("-1", "该银行卡不存在");
                    }
                    list.remove(found);
                    if (!list.isEmpty() && "1".equals(found[4])) {
                        list.get(0)[4] = "1";
                    }
                    return Reply.ok();
                }
                if (!"1".equals(req.col(3))) {
                    return Reply.fail("-1", "操作类型有误");
                }
                if (!cardNo.matches("\\d{16,19}")) {
                    return Reply.fail("-1", "银行卡号有误");
                }
                if (found != null) {
                    return Reply.fail("-1", "该银行卡已添加");
                }
                if (list.size() >= 10) {
                    return Reply.fail("-1", "最多绑定10张银行卡");
                }
                if ("1".equals(u.realNameState) && !u.name.equals(req.col(9))) {
                    return Reply.fail("-1", "开户姓名与实名信息不符");
                }
                if (!addWithdrawCard(st, u.mobile, req.col(5), cardNo, req.col(9), req.col(10) + req.col(11))) {
                    return Reply.fail("-1", "暂不支持该银行");
                }
            }
            return Reply.ok();
        });
        // TX06: userId
        ops.put("TX06", (req, st) -> {
            Reply r = Reply.ok();
            for (String key : sorted(st, "pay.withdraw.bank.")) {
                r.row(st.seed.getProperty(key).split("\\|", -1));
            }
            return r;
        });
    }

    private static void registerRecharge(Map<String, Handler> ops) {
        // CZ03: no columns
        ops.put("CZ03", (req, st) -> {
            Reply r = Reply.ok();
            for (String key : sorted(st, "pay.card.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                r.row(f[0], f[1], f[2], f[3], f[4], "", f[5], f[6], f[7], f[8]);
            }
            return r;
        });
        // CZ04: carrier, face value fen, card no., card password, "1", userId, session
        ops.put("CZ04", (req, st) -> {
            State.User u = user(req, st, req.col(6), "");
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String[] product = null;
            for (String key : sorted(st, "pay.card.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                if (f[5].equals(req.col(1)) && f[6].equals(req.col(2))) {
                    product = f;
                }
            }
            if (product == null) {
                return Reply.fail("-1", "不支持该面值的充值卡");
            }
            String cardNo = req.col(3).replace(" ", "");
            if (cardNo.length() != parseInt(product[7], -1) || req.col(4).replace(" ", "").length() != parseInt(product[8], -1)) {
                return Reply.fail("-1", "充值卡卡号或密码有误");
            }
            synchronized (st) {
                if (!usedCards.add(cardNo)) {
                    return Reply.fail("-1", "该充值卡已使用");
                }
                long face = parseLong(product[6], 0);
                long fee = cardFee(product, face);
                String serial = serial("CZ");
                cardOrders.put(serial, new String[] {u.mobile, product[5], String.valueOf(face), String.valueOf(fee)});
                return Reply.ok().row(serial);
            }
        });
        // CZ05: order serial, "2", userId, session
        ops.put("CZ05", (req, st) -> {
            String[] order;
            synchronized (st) {
                order = cardOrders.remove(req.col(1));
                if (order == null) {
                    return Reply.fail("-1", "订单不存在");
                }
                State.User u = st.users.get(order[0]);
                long face = Long.parseLong(order[2]);
                long fee = Long.parseLong(order[3]);
                u.balanceFen += face - fee;
                bill(u, req.col(1), "充值卡充值", face - fee, "1", "", "01", "");
                return Reply.ok().row("99999999", "充值成功", yuan(face), yuan(face - fee), yuan(fee), yuan(u.balanceFen));
            }
        });
        // KJCZ01: token, "2", "0" - banks a new quick-pay card may come from, in the KJCZ06 layout
        ops.put("KJCZ01", (req, st) -> {
            Reply r = Reply.ok();
            for (String key : sorted(st, "me.bank.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                r.row(f[0], f[2], f[3], f[4], "", f[5], f[1], f[2]);
            }
            return r;
        });
        // KJCZFK: "KJCZFK", token or accountId, amount yuan
        ops.put("KJCZFK", (req, st) -> {
            BigDecimal amount = decimal(req.col(3));
            if (amount == null || amount.signum() <= 0) {
                return Reply.fail("-1", "充值金额有误");
            }
            BigDecimal limit = decimal(st.seed.getProperty("pay.quick.limit", "50000"));
            if (amount.compareTo(limit) > 0) {
                return Reply.fail("-1", "单笔充值金额不能超过" + limit.toPlainString() + "元");
            }
            return Reply.ok();
        });
        // KJCZ04/KJCZ05 bind the new card as MeOps does, then the amount (col 12 / col 16) is credited.
        Map<String, Handler> me = new HashMap<String, Handler>();
        MeOps.register(me);
        Handler bind4 = me.get("KJCZ04");
        Handler bind5 = me.get("KJCZ05");
        ops.put("KJCZ04", (req, st) -> credit(req, st, bind4.handle(req, st), req.col(8), req.col(12)));
        ops.put("KJCZ05", (req, st) -> credit(req, st, bind5.handle(req, st), req.col(14), req.col(16)));
        // YZ04: SMS parameter, accountId, "KJCZ", card no.
        ops.put("YZ04", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String token = "T" + String.format("%08d", RANDOM.nextInt(100000000));
            smsCodes.put(u.mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
            smsTokens.put(u.mobile, token);
            return Reply.ok().row(token);
        });
        // KJCZ: "KJCZ", accountId, mobile, "1", bank code, card no., bank id, amount, pay password,
        // SMS code, "1" no SMS / "0" SMS code needed, SMS parameter, token
        ops.put("KJCZ", (req, st) -> {
            State.User u = user(req, st, req.col(2), req.col(3));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String[] card = null;
            for (String[] c : u.cards) {
                if (c[1].equals(req.col(6).replace(" ", ""))) {
                    card = c;
                }
            }
            if (card == null) {
                return Reply.fail("-1", "该银行卡未绑定");
            }
            // col 11 is "1" for a card without SMS parameter (no code asked), "0" when the YZ04 code is needed
            if ("0".equals(req.col(11)) && (!req.col(10).equals(smsCodes.get(u.mobile)) || !req.col(13).equals(smsTokens.get(u.mobile)))) {
                return Reply.fail("-1", "短信验证码错误");
            }
            if (!MeOps.payPasswordOk(u, req.col(9))) {
                return Reply.fail("-1", "支付密码错误");
            }
            return credit(req, st, Reply.ok(), u.mobile, req.col(8));
        });
    }

    /** A new pay code of mobile for pay mode (and the card's bank code when the mode is "02"). */
    public static String issueCode(State st, String mobile, String mode, String card) {
        synchronized (st) {
            String code;
            do {
                code = "28" + String.format("%016d", Math.abs(RANDOM.nextLong() % 10000000000000000L));
            } while (codes.containsKey(code));
            codes.put(code, new String[] {mobile, mode, card});
            return code;
        }
    }

    /**
     * A merchant charges a pay code: the code's owner pays amount yuan to shop from the code's pay
     * mode; the answer (the YEZF06 row) is kept for the owner's next poll. Null for an unknown code.
     */
    public static String[] charge(State st, String code, String amountYuan, String shop) {
        seed(st);
        synchronized (st) {
            String[] c = codes.get(code);
            BigDecimal amount = decimal(amountYuan);
            if (c == null || amount == null || amount.signum() <= 0) {
                return null;
            }
            State.User u = st.users.get(c[0]);
            long fen = amount.movePointRight(2).longValue();
            String state = "S";
            String text = "交易成功";
            if ("01".equals(c[1]) && u.balanceFen < fen) {
                state = "F";
                text = "账户余额不足，请更换支付方式";
            } else if ("01".equals(c[1])) {
                u.balanceFen -= fen;
            }
            String serial = serial("SM");
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd").format(now);
            String time = new SimpleDateFormat("HHmmss").format(now);
            String[] row = {u.mobile, serial, time, "01", c[1], state, text, "", yuan(fen), shop, yuan(fen), "", "0.00"};
            charges.put(code, row);
            List<String[]> list = deals.get(u.mobile);
            if (list == null) {
                list = new ArrayList<String[]>();
                deals.put(u.mobile, list);
            }
            list.add(new String[] {serial, day, time, "01", state, c[1], yuan(fen), yuan(fen), "0.00", shop});
            if ("S".equals(state)) {
                bill(u, serial, "扫码支付", fen, "2", shop, "05", "");
            }
            return row;
        }
    }

    /**
     * Adds a withdraw card (a TX01 row: bank no., bank name, card no., English code, default,
     * branch, holder, -) of a bank of pay.withdraw.bank.N to mobile; false for an unknown bank.
     */
    public static boolean addWithdrawCard(State st, String mobile, String bankNo, String cardNo, String holder, String branch) {
        synchronized (st) {
            String[] bank = withdrawBank(st, bankNo);
            if (bank == null) {
                return false;
            }
            List<String[]> list = WalletOps.withdrawCards.get(mobile);
            if (list == null) {
                list = new ArrayList<String[]>();
                WalletOps.withdrawCards.put(mobile, list);
            }
            list.add(new String[] {bank[0], bank[1], cardNo, bank[2], list.isEmpty() ? "1" : "0", branch, holder, ""});
            return true;
        }
    }

    /** The last SMS code sent to mobile (YZ06, YZ04), as the user would read it on the phone. */
    public static String smsSent(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The scan-pay password of mobile, or null. */
    public static String scanPassword(State st, String mobile) {
        seed(st);
        return scanPasswords.get(mobile);
    }

    /** Credits amount yuan to the user named by key once the step before answered "0". */
    private static Reply credit(Req req, State st, Reply done, String key, String amountYuan) {
        if (!"0".equals(done.code())) {
            return done;
        }
        State.User u = user(req, st, key, "");
        BigDecimal amount = decimal(amountYuan);
        if (u == null || amount == null || amount.signum() <= 0) {
            return done;
        }
        long fen = amount.movePointRight(2).longValue();
        synchronized (st) {
            u.balanceFen += fen;
            bill(u, serial("KJ"), "快捷充值", fen, "1", "", "01", "");
        }
        return done;
    }

    private static void seed(State st) {
        synchronized (st) {
            if (seeded == st) {
                return;
            }
            seeded = st;
            for (String key : st.seed.stringPropertyNames()) {
                if (key.startsWith("pay.scanpass.")) {
                    scanPasswords.put(key.substring("pay.scanpass.".length()), st.seed.getProperty(key));
                }
            }
            for (String key : sorted(st, "pay.deal.")) {
                String[] f = st.seed.getProperty(key).split("\\|", -1);
                List<String[]> list = deals.get(f[0]);
                if (list == null) {
                    list = new ArrayList<String[]>();
                    deals.put(f[0], list);
                }
                list.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10]});
            }
        }
    }

    private static String mode(State.User u) {
        String m = payModes.get(u.mobile);
        return m == null ? "01" : m;
    }

    private static int timesLeft(State st, State.User u) {
        return Math.max(0, parseInt(st.seed.getProperty("pay.withdraw.times", "3"), 3) - withdrawalsOf(u));
    }

    private static int withdrawalsOf(State.User u) {
        Integer n = withdrawals.get(u.mobile);
        return n == null ? 0 : n;
    }

    /** No fee while free withdrawals are left this month, else pay.withdraw.fee. */
    private static long fee(State st, State.User u) {
        if (timesLeft(st, u) > 0) {
            return 0;
        }
        return decimal(st.seed.getProperty("pay.withdraw.fee", "2.00")).movePointRight(2).longValue();
    }

    /** The fee of a prepaid card product as the card screen computes it (formula 1 base, 2 base + rate, 3 rate). */
    private static long cardFee(String[] f, long faceFen) {
        long rateFee = faceFen * parseLong(f[1], 0) / 10000;
        long base = parseLong(f[2], 0) * 100;
        if ("1".equals(f[0])) {
            return base;
        }
        if ("2".equals(f[0])) {
            return base + rateFee;
        }
        return "3".equals(f[0]) ? rateFee : 0;
    }

    private static String[] withdrawBank(State st, String no) {
        for (String key : sorted(st, "pay.withdraw.bank.")) {
            String[] f = st.seed.getProperty(key).split("\\|", -1);
            if (f[0].equals(no)) {
                return f;
            }
        }
        return null;
    }

    /** Adds a CX12 bill row (see WalletOps) to the user. */
    private static void bill(State.User u, String serial, String type, long fen, String direction, String other, String code,
            String otherAccount) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.bills.add(new String[] {serial, type, time, yuan(fen), "成功", "", type, "", "", direction, other, "", code, type, "", "", "",
                "0.00", otherAccount});
    }

    private static synchronized String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    /** The scan-pay password field output decrypted with the user's last MM10 key (as given when it is no cipher of it). */
    private static String plain(State.User u, String output) {
        String key = MeOps.cipherKeys.get(u.mobile);
        if (key != null) {
            try {
                byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
                return new String(cipher.doFinal(Base64.getDecoder().decode(output)), "UTF-8");
            } catch (Exception e) {
                // not a cipher of this key: taken as given
            }
        }
        return output;
    }

    private static State.User user(Req req, State st, String key1, String key2) {
        State.User u = key1.isEmpty() ? null : st.find(key1.replace(" ", ""));
        if (u == null && !key2.isEmpty()) {
            u = st.find(key2.replace(" ", ""));
        }
        return u != null ? u : st.current(req);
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

    private static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
