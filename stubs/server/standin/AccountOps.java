package standin;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend operations of the account screens: security question of a user (CX03, also
 * answered for the login dialogs: 201101 user id, 201102 question, 201104 question number), the
 * question catalogue (MB), questions set (MM12, BINDINFO, MM16, QUESTIONLIST), add (MM13), verify
 * with SMS code (MM05), change an answer (MM07), password keys (MM10), login / pay password reset
 * by answer (MM09 / MM04) or by SMS code (YZM, RESETLOGINPASS), change (MM02), user info (ZHCX
 * with one column; other ZHCX requests go to the wallet's handler), registration and activation
 * (YZ07, YZ05, JH01), security e-mail (YZ08, YZ09, MM14), security levels (SAFELEVEL) and the
 * real-name customer merge (CX21, CX19; CX20 is MeOps').
 *
 * Password fields arrive encrypted under the last MM10 key of the mobile (MeOps.cipherKeys), as
 * the password field does it; SMS codes are the ones PayOps hands out (PayOps.smsCodes/smsTokens).
 *
 * Seed keys (prefix account.): account.question.N = question N of the catalogue;
 * account.answer.MOBILE = questionNo,answer of a seeded user.
 */
public final class AccountOps {
    private static final Random RANDOM = new Random();
    /** Security questions set per mobile: question number -> answer ("md5:" + hex when only the MD5 came). */
    static final Map<String, TreeMap<Integer, String>> answers = new HashMap<String, TreeMap<Integer, String>>();
    /** E-mail codes handed out by YZ08: token -> e-mail, code. */
    static final Map<String, String[]> emailCodes = new HashMap<String, String[]>();
    /** Points per mobile (CX19). */
    static final Map<String, Integer> points = new HashMap<String, Integer>();
    /** Accounts merged into a user by CX21: mobile -> target user id. */
    static final Map<String, String> merged = new HashMap<String, String>();
    private static State seeded;
    private static int seq;

    private AccountOps() {
    }

    static void register(Map<String, Handler> ops) {
        answers.clear();
        emailCodes.clear();
        points.clear();
        merged.clear();
        seeded = null;
        final Handler walletZhcx = ops.get("ZHCX");
        // CX03: "2", mobile or user id
        ops.put("CX03", (req, st) -> {
            seed(st);
            State.User u = st.find(req.col(2).replace(" ", ""));
            if (u == null) {
                return Reply.fail("-2100", "该用户尚未激活");
            }
            TreeMap<Integer, String> qs = answers.get(u.mobile);
            if (qs == null || qs.isEmpty()) {
                return Reply.ok().row(u.userId, "", "", "");
            }
            int no = qs.firstKey();
            return Reply.ok().row(u.userId, question(st, no), "", String.valueOf(no));
        });
        // MM10: purpose, session id / mobile / account of the user whose fields are encrypted
        ops.put("MM10", (req, st) -> {
            String mobile = mobileOf(req, st, req.col(2));
            if (mobile == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String key = Long.toHexString(RANDOM.nextLong());
            MeOps.cipherKeys.put(mobile, key);
            return Reply.ok().row(key);
        });
        // MM12: user id or mobile
        ops.put("MM12", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            TreeMap<Integer, String> qs = answers.get(u.mobile);
            return qs == null || qs.isEmpty() ? Reply.ok() : Reply.ok().row(String.valueOf(qs.firstKey()));
        });
        ops.put("MB", (req, st) -> {
            Reply r = Reply.ok();
            for (Map.Entry<Integer, String> q : catalogue(st).entrySet()) {
                r.row(String.valueOf(q.getKey()), q.getValue());
            }
            return r;
        });
        // MM13: user id, question no, MD5 of the answer, pay password
        ops.put("MM13", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            int no = number(req.col(2));
            if (!catalogue(st).containsKey(no)) {
                return Reply.fail("-1", "密保问题不存在");
            }
            if (!MeOps.payPasswordOk(u, req.col(4))) {
                return Reply.fail("-1", "支付密码错误");
            }
            TreeMap<Integer, String> qs = questions(u.mobile);
            if (qs.size() >= 3 && !qs.containsKey(no)) {
                return Reply.fail("-1", "最多设置3个密保问题");
            }
            qs.put(no, "md5:" + req.col(3).toLowerCase());
            return Reply.ok().reason("ok");
        });
        // MM05: "0", mobile or user id, question no, encrypted answer, SMS code, SMS token
        ops.put("MM05", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            if (!answerOk(u, req.col(3), req.col(4))) {
                return Reply.fail("-1", "密保答案错误");
            }
            if (!smsOk(u.mobile, req.col(6), req.col(5))) {
                return Reply.fail("-1", "短信验证码错误");
            }
            return Reply.ok();
        });
        // MM07: "0", user id, old question no, encrypted old answer, new question no, encrypted new answer, "", ""
        ops.put("MM07", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (!answerOk(u, req.col(3), req.col(4))) {
                return Reply.fail("-1", "原密保答案错误");
            }
            String answer = MeOps.decrypt(req.col(6));
            if (answer.isEmpty()) {
                return Reply.fail("-1", "新密保答案不能为空");
            }
            TreeMap<Integer, String> qs = questions(u.mobile);
            qs.remove(number(req.col(3)));
            qs.put(number(req.col(5)), answer);
            return Reply.ok();
        });
        // MM09 / MM04: "0", mobile, question no, answer, new login / pay password
        ops.put("MM09", (req, st) -> resetByAnswer(req, st, true));
        ops.put("MM04", (req, st) -> resetByAnswer(req, st, false));
        // MM02: "1" login / "2" pay, user id, account no., old password, new password
        ops.put("MM02", (req, st) -> {
            State.User u = user(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            boolean login = "1".equals(req.col(1));
            String old = plain(u.mobile, req.col(4));
            String now = plain(u.mobile, req.col(5));
            if (!old.equals(login ? u.password : u.payPassword)) {
                return Reply.fail("-1", login ? "原登录密码错误" : "原支付密码错误");
            }
            String rule = login ? passwordRule(now) : payPasswordRule(now);
            if (rule != null) {
                return Reply.fail("-1", rule);
            }
            if (login) {
                u.password = now;
            } else {
                u.payPassword = now;
            }
            return Reply.ok();
        });
        // ZHCX with one column (account no.): the user's details; other forms are the wallet's balance query
        ops.put("ZHCX", (req, st) -> {
            if (req.cols() != 1 && walletZhcx != null) {
                return walletZhcx.handle(req, st);
            }
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            return Reply.ok().row(u.userId, u.name, "", u.mobile, u.email, "", u.idNo, "", "");
        });
        // YZM: "2", mobile: a token naming the reset of the login password
        ops.put("YZM", (req, st) -> {
            State.User u = st.users.get(req.col(2).replace(" ", ""));
            if (u == null) {
                return Reply.fail("-1", "该手机号码尚未注册");
            }
            return Reply.ok().row("R" + System.currentTimeMillis() + "-" + (++seq));
        });
        // RESETLOGINPASS: mobile, "", SMS code, SMS token, new login password
        ops.put("RESETLOGINPASS", (req, st) -> {
            State.User u = st.users.get(req.col(1).replace(" ", ""));
            if (u == null) {
                return Reply.fail("-1", "该手机号码尚未注册");
            }
            if (!smsOk(u.mobile, req.col(4), req.col(3))) {
                return Reply.fail("-1", "短信验证码错误");
            }
            String now = plain(u.mobile, req.col(5));
            if (now.length() < 6) {
                return Reply.fail("-1", "登录密码长度有误");
            }
            u.password = now;
            PayOps.smsCodes.remove(u.mobile);
            return Reply.ok();
        });
        // YZ07: mobile, "zc" register / "jh" activate
        ops.put("YZ07", (req, st) -> {
            String mobile = req.col(1).replace(" ", "");
            if (!mobile.matches("1\\d{10}")) {
                return Reply.fail("-1", "手机号码有误");
            }
            State.User u = st.users.get(mobile);
            if ("zc".equals(req.col(2)) && u != null && !u.password.isEmpty()) {
                return Reply.fail("-1", "该手机号码已注册");
            }
            return Reply.ok().row(sendSms(mobile));
        });
        // YZ05: "2", mobile, SMS code, SMS token
        ops.put("YZ05", (req, st) -> smsOk(req.col(2).replace(" ", ""), req.col(4), req.col(3))
                ? Reply.ok() : Reply.fail("-1", "短信验证码错误"));
        // JH01: mobile, "", login password, pay password, "", "", "", kind, SMS token, SMS code (10 columns), or
        // mobile, login password, pay password, question no, encrypted answer, kind (6 columns, SMS checked by YZ05)
        ops.put("JH01", (req, st) -> {
            seed(st);
            String mobile = req.col(1).replace(" ", "");
            boolean full = req.cols() >= 10;
            if (full && !smsOk(mobile, req.col(9), req.col(10))) {
                return Reply.fail("-1", "短信验证码错误");
            }
            String login = plain(mobile, full ? req.col(3) : req.col(2));
            String pay = plain(mobile, full ? req.col(4) : req.col(3));
            String rule = passwordRule(login);
            if (rule == null) {
                rule = payPasswordRule(pay);
            }
            if (rule != null) {
                return Reply.fail("-1", rule);
            }
            State.User u = st.users.get(mobile);
            if (u != null && !u.password.isEmpty()) {
                return Reply.fail("-1", "该手机号码已注册");
            }
            if (u == null) {
                u = st.addUser(mobile, login);
            }
            u.password = login;
            u.payPassword = pay;
            if (!full && !req.col(4).isEmpty()) {
                questions(mobile).put(number(req.col(4)), MeOps.decrypt(req.col(5)));
            }
            PayOps.smsCodes.remove(mobile);
            return Reply.ok();
        });
        // YZ08: "A03", e-mail
        ops.put("YZ08", (req, st) -> {
            String email = req.col(2).trim();
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return Reply.fail("-1", "邮箱地址格式有误");
            }
            String token = "E" + System.currentTimeMillis() + "-" + (++seq);
            emailCodes.put(token, new String[] {email, String.valueOf(100000 + RANDOM.nextInt(900000))});
            return Reply.ok().row(token);
        });
        // YZ09: e-mail, token, code
        ops.put("YZ09", (req, st) -> emailOk(req.col(1), req.col(2), req.col(3))
                ? Reply.ok() : Reply.fail("-1", "邮箱验证码错误"));
        // MM14: user id, e-mail, login name, pay password, token, code
        ops.put("MM14", (req, st) -> {
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (!emailOk(req.col(2), req.col(5), req.col(6))) {
                return Reply.fail("-1", "邮箱验证码错误");
            }
            if (!MeOps.payPasswordOk(u, req.col(4))) {
                return Reply.fail("-1", "支付密码错误");
            }
            u.email = req.col(2).trim();
            emailCodes.remove(req.col(5));
            return Reply.ok();
        });
        // BINDINFO / MM16: account no.: the questions set (number; number and text)
        ops.put("BINDINFO", (req, st) -> questionRows(req, st, false));
        ops.put("MM16", (req, st) -> questionRows(req, st, true));
        // QUESTIONLIST: user no.: 201107 the questions flagged as weak (an answer shorter than 2 characters)
        ops.put("QUESTIONLIST", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            StringBuilder weak = new StringBuilder();
            TreeMap<Integer, String> qs = questions(u.mobile);
            for (Map.Entry<Integer, String> q : qs.entrySet()) {
                if (!q.getValue().startsWith("md5:") && q.getValue().length() < 2) {
                    weak.append(weak.length() == 0 ? "" : "|").append(q.getKey());
                }
            }
            return Reply.ok().row(u.userId, String.valueOf(qs.size()), "", "", "", "", weak.toString());
        });
        // SAFELEVEL: user id
        ops.put("SAFELEVEL", (req, st) -> {
            seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            boolean strong = u.password.length() >= 8 && u.password.matches(".*\\d.*") && u.password.matches(".*[A-Za-z].*");
            boolean question = !questions(u.mobile).isEmpty();
            boolean email = !u.email.isEmpty();
            boolean real = "1".equals(u.realNameState);
            int level = 1 + (strong ? 1 : 0) + (question ? 1 : 0) + (email ? 1 : 0) + (real ? 1 : 0);
            return Reply.ok().row(strong ? "高" : "低", question ? "已设置" : "未设置", email ? "已绑定" : "未绑定",
                    real ? "已实名" : "未实名", u.payPassword.isEmpty() ? "未设置" : "已设置", "", email ? "已绑定" : "未绑定",
                    String.valueOf(level), "", "未开通");
        });
        // CX21: encrypted name, ID number, customer code, target user id, pay password
        ops.put("CX21", (req, st) -> {
            State.User u = st.current(req);
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (!MeOps.payPasswordOk(u, req.col(5))) {
                return Reply.fail("-1", "支付密码错误");
            }
            State.User target = st.find(req.col(4));
            String name = MeOps.decrypt(req.col(1));
            String idNo = req.col(2).replace(" ", "");
            if (target == null || !idNo.equalsIgnoreCase(target.idNo) || !name.equals(target.name)) {
                return Reply.fail("-1", "姓名或身份证号与所选账户不符");
            }
            u.name = name;
            u.idNo = idNo;
            merged.put(u.mobile, target.userId);
            return Reply.ok();
        });
        // CX19: customer code: the user's details with the points (201106)
        ops.put("CX19", (req, st) -> {
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户不存在");
            }
            Integer p = points.get(u.mobile);
            return Reply.ok().row(u.userId, u.name, u.idNo, u.realNameState, u.mobile, String.valueOf(p == null ? 0 : p));
        });
    }

    /** The e-mail code YZ08 last sent to email, or null. */
    public static String emailCodeSent(String email) {
        String code = null;
        for (String[] e : emailCodes.values()) {
            if (e[0].equals(email)) {
                code = e[1];
            }
        }
        return code;
    }

    /** The user id of the account merged into mobile's customer by CX21, or null. */
    public static String mergedInto(String mobile) {
        return merged.get(mobile);
    }

    /** The answer of question no of mobile as stored ("md5:" + hex when only the MD5 came), or null. */
    public static String answer(String mobile, int no) {
        TreeMap<Integer, String> qs = answers.get(mobile);
        return qs == null ? null : qs.get(no);
    }

    private static Reply resetByAnswer(Req req, State st, boolean login) throws Exception {
        seed(st);
        State.User u = user(req, st, req.col(2));
        if (u == null) {
            return Reply.fail("-1", "用户不存在");
        }
        if (!answerOk(u, req.col(3), req.col(4))) {
            return Reply.fail("-1", "密保答案错误");
        }
        String now = plain(u.mobile, req.col(5));
        String rule = login ? passwordRule(now) : payPasswordRule(now);
        if (rule != null) {
            return Reply.fail("-1", rule);
        }
        if (login) {
            u.password = now;
        } else {
            u.payPassword = now;
        }
        return Reply.ok();
    }

    private static Reply questionRows(Req req, State st, boolean withText) {
        seed(st);
        State.User u = user(req, st, req.col(1));
        if (u == null) {
            return Reply.fail("-1", "用户未登录");
        }
        Reply r = Reply.ok();
        for (Integer no : questions(u.mobile).keySet()) {
            if (withText) {
                r.row(String.valueOf(no), question(st, no));
            } else {
                r.row(String.valueOf(no));
            }
        }
        return r;
    }

    private static String passwordRule(String p) {
        if (p.length() < 6 || p.length() > 24) {
            return "登录密码长度有误";
        }
        return null;
    }

    private static String payPasswordRule(String p) {
        if (p.length() < 6 || p.length() > 24) {
            return "支付密码长度有误";
        }
        return null;
    }

    /** Whether the answer sent (plain, MD5 or encrypted with the shared key) is the one set for question no. */
    private static boolean answerOk(State.User u, String no, String sent) throws Exception {
        TreeMap<Integer, String> qs = answers.get(u.mobile);
        String stored = qs == null ? null : qs.get(number(no));
        if (stored == null || sent.isEmpty()) {
            return false;
        }
        String decrypted = MeOps.decrypt(sent);
        String given = decrypted.isEmpty() ? sent : decrypted;
        if (stored.startsWith("md5:")) {
            String hex = stored.substring(4);
            return hex.equalsIgnoreCase(sent) || hex.equalsIgnoreCase(WalletOps.md5(given));
        }
        return stored.equals(given) || WalletOps.md5(stored).equalsIgnoreCase(sent);
    }

    private static boolean smsOk(String mobile, String token, String code) {
        String sent = PayOps.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code.replace(" ", ""))) {
            return false;
        }
        return token.isEmpty() || token.equals(PayOps.smsTokens.get(mobile));
    }

    private static boolean emailOk(String email, String token, String code) {
        String[] e = emailCodes.get(token);
        return e != null && e[0].equals(email.trim()) && e[1].equals(code.trim());
    }

    /** Sends an SMS code to mobile (kept in PayOps' table) and returns its token. */
    private static String sendSms(String mobile) {
        String token = "T" + String.format("%08d", RANDOM.nextInt(100000000));
        PayOps.smsCodes.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        PayOps.smsTokens.put(mobile, token);
        return token;
    }

    /** The field output decrypted under the last MM10 key of mobile, else as given. */
    private static String plain(String mobile, String output) {
        String key = MeOps.cipherKeys.get(mobile);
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

    /** The mobile a key names: a user's mobile, user id or account, a session, or a new mobile number. */
    private static String mobileOf(Req req, State st, String key) {
        String k = key.replace(" ", "");
        State.User u = k.isEmpty() ? null : st.find(k);
        if (u != null) {
            return u.mobile;
        }
        if (st.sessions.containsKey(k)) {
            return st.sessions.get(k);
        }
        if (k.matches("1\\d{10}")) {
            return k;
        }
        u = st.current(req);
        return u == null ? null : u.mobile;
    }

    private static State.User user(Req req, State st, String key) {
        State.User u = key.isEmpty() ? null : st.find(key.replace(" ", ""));
        return u != null ? u : st.current(req);
    }

    private static TreeMap<Integer, String> questions(String mobile) {
        TreeMap<Integer, String> qs = answers.get(mobile);
        if (qs == null) {
            qs = new TreeMap<Integer, String>();
            answers.put(mobile, qs);
        }
        return qs;
    }

    private static TreeMap<Integer, String> catalogue(State st) {
        TreeMap<Integer, String> c = new TreeMap<Integer, String>();
        for (String key : st.seed.stringPropertyNames()) {
            if (key.startsWith("account.question.")) {
                c.put(Integer.parseInt(key.substring("account.question.".length())), st.seed.getProperty(key));
            }
        }
        return c;
    }

    private static String question(State st, int no) {
        return st.seed.getProperty("account.question." + no, "");
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Loads the seeded answers once per server state. */
    private static void seed(State st) {
        if (seeded == st) {
            return;
        }
        seeded = st;
        answers.clear();
        for (String key : st.seed.stringPropertyNames()) {
            if (key.startsWith("account.answer.")) {
                String[] f = st.seed.getProperty(key).split(",", 2);
                questions(key.substring("account.answer.".length())).put(number(f[0]), f[1]);
            }
        }
    }
}
