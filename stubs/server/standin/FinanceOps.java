/*
 * Registers the finance handlers around one Data object made in register, so products, banks,
 * accounts, the card id counter and the fund figures outlive single requests. Every handler first
 * calls Data.seed, which reads the seeded products and banks only when given a State object other
 * than the last one. Accounts are made on first lookup by mobile, and take the seeded fund balance
 * and cards at that point. Card binding, product purchase and fund investment take two calls: the
 * first stores a pending array on the account, replacing any earlier one, and the second is
 * refused unless its arguments match that array and its code is six digits.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend operations of the finance screens: the regular products (list, status, invite
 * codes, purchase with an SMS check, expected revenue), the cards bound for them, the holdings, and
 * the little fund (overview, cards, invest, redeem, records, bonus). Products, banks and seeded
 * cards come from seed.properties (keys finance.*); everything else is computed from the requests.
 */
final class FinanceOps {

    /** A regular product. */
    static final class Product {
        /** inviteType "1": a code is needed (inviteCode, kept here); "2": none. */
        String id, name, period, rate, saleStart, saleEnd, valueDate, inviteType, inviteCode, status;
        long totalFen, soldFen, minYuan, stepYuan, maxYuan;

        long remainingFen() {
            return Math.max(0, totalFen - soldFen);
        }
    }

    /** A bank cards may come from. */
    static final class Bank {
        String code, id, name, prefix, tel;
        long singleYuan, dailyYuan;
    }

    /** A card bound for finance purchases. */
    static final class Card {
        String id, bankId, cardNo, phone, bindId;

        String tail() {
            return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        }

        /** The card type as KBB01 tells it: A02 credit (4/5...), else A01 debit. */
        String type() {
            return cardNo.startsWith("4") || cardNo.startsWith("5") ? "A02" : "A01";
        }
    }

    /** A holding of a regular product. */
    static final class Holding {
        Product product;
        long amountFen;
        String buyTime, serialNo;
    }

    /** What one user holds in finance. */
    static final class Account {
        final List<Card> cards = new ArrayList<Card>();
        final List<Holding> holdings = new ArrayList<Holding>();
        long fundFen;
        long fundRevenueFen;
        /** Little-fund transactions: time, type ("01" invest, "02" redeem), amount fen, status. */
        final List<String[]> trans = new ArrayList<String[]>();
        /** The SMS request waiting for its code: operation and what it was asked for. */
        String[] pending;
        boolean bonusTaken;
    }

    /** The finance data of one server. */
    static final class Data {
        final List<Product> products = new ArrayList<Product>();
        final List<Bank> banks = new ArrayList<Bank>();
        final Map<String, Account> accounts = new HashMap<String, Account>();
        String[] fund;
        int nextId = 100;
        State seeded;

        void seed(State st) {
            if (seeded == st) {
                return;
            }
            seeded = st;
            for (int i = 1; st.seed.getProperty("finance.product." + i) != null; i++) {
                String[] f = st.seed.getProperty("finance.product." + i).split("\\|", -1);
                Product p = new Product();
                p.id = f[0];
                p.name = f[1];
                p.period = f[2];
                p.rate = f[3];
                p.saleStart = f[4];
                p.saleEnd = f[5];
                p.valueDate = f[6];
                p.totalFen = Long.parseLong(f[7]);
                p.soldFen = Long.parseLong(f[8]);
                p.minYuan = Long.parseLong(f[9]);
                p.stepYuan = Long.parseLong(f[10]);
                p.maxYuan = Long.parseLong(f[11]);
                p.inviteType = f[12];
                p.inviteCode = f[13];
                p.status = f[14];
                products.add(p);
            }
            for (int i = 1; st.seed.getProperty("finance.bank." + i) != null; i++) {
                String[] f = st.seed.getProperty("finance.bank." + i).split("\\|", -1);
                Bank b = new Bank();
                b.code = f[0];
                b.id = f[1];
                b.name = f[2];
                b.prefix = f[3];
                b.tel = f[4];
                b.singleYuan = Long.parseLong(f[5]);
                b.dailyYuan = Long.parseLong(f[6]);
                banks.add(b);
            }
            fund = st.seed.getProperty("finance.fund", "F001|小金库|0|0|").split("\\|", -1);
        }

        Account account(State st, State.User u) {
            Account a = accounts.get(u.mobile);
            if (a == null) {
                a = new Account();
                accounts.put(u.mobile, a);
                a.fundFen = Long.parseLong(st.seed.getProperty("finance.fund.balance." + u.mobile, "0"));
                for (int i = 1; st.seed.getProperty("finance.card." + u.mobile + "." + i) != null; i++) {
                    String[] f = st.seed.getProperty("finance.card." + u.mobile + "." + i).split("\\|", -1);
                    Card c = new Card();
                    c.id = f[0];
                    c.bankId = f[1];
                    c.cardNo = f[2];
                    c.phone = f[3];
                    c.bindId = "BD" + f[0];
                    a.cards.add(c);
                }
            }
            return a;
        }

        Product product(String id) {
            for (Product p : products) {
                if (p.id.equals(id)) {
                    return p;
                }
            }
            return null;
        }

        Bank bank(String key) {
            for (Bank b : banks) {
                if (b.id.equals(key) || b.code.equals(key) || b.name.equals(key)) {
                    return b;
                }
                for (String prefix : b.prefix.split(",")) {
                    if (!key.isEmpty() && key.startsWith(prefix)) {
                        return b;
                    }
                }
            }
            return null;
        }

        Card card(Account a, String id) {
            for (Card c : a.cards) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    static void register(Map<String, Handler> ops) {
        final Data d = new Data();

        // Regular products, page by page (page size "0": all of them); page 1 of a logged-in user
        // starts with the total of the user's holdings.
        ops.put("CXA01", (req, st) -> {
            d.seed(st);
            State.User u = st.find(req.col(1));
            int page = parse(req.col(2), 1);
            int size = parse(req.col(3), 0);
            Reply r = Reply.ok();
            if (u != null && page == 1) {
                r.row(String.valueOf(assetsFen(d.account(st, u))));
            }
            int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
            int to = size > 0 ? Math.min(d.products.size(), from + size) : d.products.size();
            for (int i = from; i < to; i++) {
                Product p = d.products.get(i);
                boolean saleable = p.remainingFen() > 0 && p.saleEnd.compareTo(now()) > 0;
                r.row301("001", p.id, p.name, p.period, p.rate, p.saleStart, p.saleEnd,
                        String.valueOf(p.minYuan), String.valueOf(p.stepYuan), p.valueDate,
                        String.valueOf(p.remainingFen()), String.valueOf(p.totalFen), saleable ? "1" : "0",
                        saleable ? p.status : "SOLDOUT", "", "", "", yuanText(p.soldFen),
                        String.valueOf(p.maxYuan), p.inviteType, "",
                        System.getProperty("wopay.host.action", "") + "/finance/protocol/" + p.id + ".html", "");
            }
            if (from >= to && !(u != null && page == 1)) {
                return Reply.ok().reason("暂无理财产品");
            }
            if (page == 1) {
                r.row401(d.fund[0], d.fund[1], percent(d.fund[2]), new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                        u == null ? "0" : String.valueOf(d.account(st, u).fundFen), "",
                        d.fund[1], d.fund[4], System.getProperty("wopay.host.action", "") + "/finance/fund/" + d.fund[0] + ".html",
                        st.seed.getProperty("finance.fund.phone", ""));
            }
            return r.row501(String.valueOf(size > 0 ? Math.max(1, (d.products.size() + size - 1) / size) : 1));
        });
        // The amount left on sale and the server time, for the countdown.
        ops.put("CXA06", (req, st) -> {
            d.seed(st);
            Product p = d.product(req.col(1));
            if (p == null) {
                return Reply.fail("-1", "产品不存在");
            }
            return Reply.ok().row(String.valueOf(p.remainingFen()), now());
        });
        ops.put("YZA03", (req, st) -> {
            d.seed(st);
            Product p = d.product(req.col(1));
            if (p == null) {
                return Reply.fail("-1", "产品不存在");
            }
            if ("0".equals(req.col(4))) {
                return "2".equals(p.inviteType) ? Reply.ok() : Reply.fail("-1", "该产品须凭邀请码购买");
            }
            return p.inviteCode.equals(req.col(2)) ? Reply.ok() : Reply.fail("-1", "邀请码不正确");
        });
        // The cards bound for purchases: their count, then one row each.
        ops.put("CXA04", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            Reply r = Reply.ok().row(u.userId, String.valueOf(a.cards.size()));
            for (Card c : a.cards) {
                Bank b = d.bank(c.bankId);
                r.row301(c.id, b.code, b.name, c.tail(), "A01", c.phone, String.valueOf(b.singleYuan * 100), "1");
            }
            return r;
        });
        // The card-number check: credit cards (4..., 5...) are told apart from debit cards.
        ops.put("CXA03", (req, st) -> {
            d.seed(st);
            String no = req.col(1).replace(" ", "");
            Bank b = d.bank(no);
            if (b == null) {
                return Reply.fail("-1", "暂不支持此银行卡");
            }
            String type = no.startsWith("4") || no.startsWith("5") ? "A02" : "A01";
            return Reply.ok().row(type, b.id, b.name, b.tel, String.valueOf(b.singleYuan * 100));
        });
        // The supported banks with their limits.
        ops.put("CXA05", (req, st) -> {
            d.seed(st);
            Reply r = Reply.ok();
            for (Bank b : d.banks) {
                r.row(b.code, b.id, b.tel, b.name, "A01", String.valueOf(b.singleYuan),
                        String.valueOf(b.dailyYuan), "", String.valueOf(b.singleYuan * 100));
            }
            return r;
        });
        // Bind a card for purchases: the code request, then the code.
        ops.put("DXA01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            if (d.bank(req.col(4)) == null || d.bank(req.col(3).replace(" ", "")) == null) {
                return Reply.fail("-1", "暂不支持此银行卡");
            }
            d.account(st, u).pending = new String[] {"DXA01", req.col(3).replace(" ", ""), req.col(2), req.col(4)};
            return Reply.ok();
        });
        ops.put("YZA01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            String[] p = a.pending;
            if (p == null || !p[0].equals("DXA01") || !p[1].equals(req.col(2).replace(" ", ""))) {
                return Reply.fail("-1", "请先获取验证码");
            }
            if (!req.col(4).matches("\\d{6}")) {
                return Reply.fail("-1", "验证码不正确");
            }
            a.pending = null;
            Card c = new Card();
            c.id = "C" + (d.nextId++);
            c.bankId = d.bank(p[3]).id;
            c.cardNo = p[1];
            c.phone = p[2];
            c.bindId = "BD" + c.id;
            a.cards.add(c);
            return Reply.ok().row(c.id);
        });
        // Expected revenue of an amount: amount x rate x days / 365.
        ops.put("JSA01", (req, st) -> {
            d.seed(st);
            Product p = d.product(req.col(1));
            if (p == null) {
                return Reply.fail("-1", "产品不存在");
            }
            long fen = parse(req.col(2), 0);
            long revenue = Math.round(fen * Double.parseDouble(p.rate) * parse(p.period, 0) / 365.0);
            return Reply.ok().row(String.valueOf(revenue));
        });
        // Buy a product: the code request, then the order with the code.
        ops.put("DXA02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            if (d.card(a, req.col(2)) == null || d.product(req.col(3)) == null) {
                return Reply.fail("-1", "银行卡或产品不存在");
            }
            a.pending = new String[] {"DXA02", req.col(2), req.col(3), req.col(5)};
            return Reply.ok();
        });
        ops.put("YZA02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            String[] p = a.pending;
            if (p == null || !p[0].equals("DXA02") || !p[1].equals(req.col(2)) || !p[2].equals(req.col(4))
                    || !p[3].equals(req.col(3))) {
                return Reply.fail("-1", "请先获取验证码");
            }
            if (!req.col(6).matches("\\d{6}")) {
                return Reply.fail("-1", "验证码不正确");
            }
            Product product = d.product(req.col(4));
            long fen = parse(req.col(3), 0);
            Bank bank = d.bank(d.card(a, req.col(2)).bankId);
            if (fen < product.minYuan * 100 || fen > product.maxYuan * 100 || fen > bank.singleYuan * 100
                    || (fen / 100) % product.stepYuan != 0) {
                return Reply.fail("-1", "投资金额不符合产品规则");
            }
            if (fen > product.remainingFen()) {
                return Reply.fail("-1", "产品剩余额度不足");
            }
            a.pending = null;
            product.soldFen += fen;
            Holding h = new Holding();
            h.product = product;
            h.amountFen = fen;
            h.buyTime = now();
            h.serialNo = "SG" + h.buyTime + a.holdings.size();
            a.holdings.add(h);
            return Reply.ok().row(String.valueOf(fen));
        });
        // My assets: the total, then the holdings (the little fund as one of them).
        ops.put("CXA02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            Reply r = Reply.ok().row(String.valueOf(assetsFen(a)));
            if (a.fundFen > 0) {
                r.row301(d.fund[0], String.valueOf(a.fundFen), d.fund[0], d.fund[1], "002", d.fund[4], "", d.fund[2],
                        "", "", "", "", "HOLD", "", "", "", "", "", "", "", "", "", "", yesterdayFen(d, a),
                        String.valueOf(a.fundRevenueFen));
            }
            for (Holding h : a.holdings) {
                long income = Math.round(h.amountFen * Double.parseDouble(h.product.rate) * parse(h.product.period, 0) / 365.0);
                r.row301(System.getProperty("wopay.host.action", "") + "/finance/esign/records.html", String.valueOf(h.amountFen), h.product.id, h.product.name, "001", "",
                        st.seed.getProperty("finance.direction." + h.product.id, ""), h.product.rate,
                        System.getProperty("wopay.host.action", "") + "/finance/protocol/" + h.product.id + ".html", "", "", "",
                        "HOLD", "", "", "", "", "", "", h.buyTime, h.buyTime,
                        addDays(h.buyTime, 1 + parse(h.product.period, 0)), h.serialNo, String.valueOf(income), "0");
            }
            return r;
        });
        // Little-fund cards: the card check, the supported banks, then signing a card with a code.
        ops.put("KBB01", (req, st) -> {
            d.seed(st);
            String no = req.col(1).replace(" ", "");
            Bank b = d.bank(no);
            if (b == null) {
                return Reply.fail("-1", "暂不支持此银行卡");
            }
            String type = no.startsWith("4") || no.startsWith("5") ? "A02" : "A01";
            return Reply.ok().row(type, b.id, b.name, no, String.valueOf(b.singleYuan * 100));
        });
        ops.put("CXB07", (req, st) -> {
            d.seed(st);
            Reply r = Reply.ok();
            for (Bank b : d.banks) {
                r.row(b.code, b.id, "", b.name, b.code, b.name, "1", "", String.valueOf(b.singleYuan * 100));
            }
            return r;
        });
        ops.put("QYB01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, st.find(req.col(1)) != null ? req.col(1) : req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            String no = req.col(4).replace(" ", "");
            Bank b = d.bank(req.col(5));
            if (b == null || d.bank(no) != b) {
                return Reply.fail("-1", "暂不支持此银行卡");
            }
            d.account(st, u).pending = new String[] {"QYB01", no, req.col(3), b.id};
            return Reply.ok();
        });
        ops.put("QYB02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, st.find(req.col(1)) != null ? req.col(1) : req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            String[] p = a.pending;
            if (p == null || !p[0].equals("QYB01") || !p[1].equals(req.col(3).replace(" ", ""))) {
                return Reply.fail("-1", "请先获取验证码");
            }
            if (!req.col(5).matches("\\d{6}")) {
                return Reply.fail("-1", "验证码不正确");
            }
            a.pending = null;
            for (Card c : a.cards) {
                if (c.cardNo.equals(p[1])) {
                    return Reply.ok().row(c.id);
                }
            }
            Card c = new Card();
            c.id = "C" + (d.nextId++);
            c.bankId = p[3];
            c.cardNo = p[1];
            c.phone = p[2];
            c.bindId = "BD" + c.id;
            a.cards.add(c);
            return Reply.ok().row(c.id);
        });
        // The little fund: the user's figures (the last one "0" once the account is opened), the
        // fund itself, and its cards.
        ops.put("CXB01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            return Reply.ok().row(yesterdayFen(d, a), String.valueOf(a.fundFen), String.valueOf(a.fundRevenueFen),
                    d.fund[2], d.fund[0], d.fund[3], String.valueOf(a.fundRevenueFen), "1",
                    a.fundFen > 0 || !a.trans.isEmpty() ? "0" : "1");
        });
        ops.put("CXB02", (req, st) -> {
            d.seed(st);
            return Reply.ok().row(d.fund[0], d.fund[1], "002", d.fund[2], d.fund[3], "1");
        });
        // The fund's revenue per ten thousand (yuan) and its seven-day yield (percent) over the
        // last seven days as seeded, newest first, for the charts.
        ops.put("CXB03", (req, st) -> {
            d.seed(st);
            if (!d.fund[0].equals(req.col(1))) {
                return Reply.fail("-1", "基金不存在");
            }
            String[] revenues = st.seed.getProperty("finance.fund.revenues", "").split(",");
            String[] yields = st.seed.getProperty("finance.fund.yields", "").split(",");
            Reply r = Reply.ok();
            for (int i = 1; i <= 7; i++) {
                r.row301(addDays(now(), -i).substring(0, 8), String.format("%.4f", parse(revenues[i - 1], 0) / 100.0));
                r.row401(addDays(now(), -i).substring(0, 8), percent(yields[i - 1]));
            }
            return r;
        });
        ops.put("CXB06", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Reply r = Reply.ok();
            for (Card c : d.account(st, u).cards) {
                Bank b = d.bank(c.bankId);
                r.row(c.id, c.cardNo, c.tail(), b.name, c.type(), c.bindId, String.valueOf(b.singleYuan * 100), c.phone,
                        b.name, "true", "true");
            }
            return r;
        });
        // The card money is redeemed to: the first bound card.
        ops.put("CXB09", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Reply r = Reply.ok();
            List<Card> cards = d.account(st, u).cards;
            if (!cards.isEmpty()) {
                Card c = cards.get(0);
                Bank b = d.bank(c.bankId);
                r.row(c.id, c.cardNo, c.tail(), b.code, "", c.phone, u.name, "A01", b.name);
            }
            return r;
        });
        // Invest into the little fund: the code request, then the order with the code.
        ops.put("SGB01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(2));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            if (d.card(a, req.col(3)) == null) {
                return Reply.fail("-1", "银行卡不存在");
            }
            a.pending = new String[] {"SGB01", req.col(3), req.col(6)};
            return Reply.ok();
        });
        ops.put("SGB02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            String[] p = a.pending;
            if (p == null || !p[0].equals("SGB01") || !p[1].equals(req.col(2)) || !p[2].equals(req.col(3))) {
                return Reply.fail("-1", "请先获取验证码");
            }
            if (!req.col(7).matches("\\d{6}")) {
                return Reply.fail("-1", "验证码不正确");
            }
            // the fund as the product list names it (401107) and the type of the paying card
            if (!req.col(6).equals(d.fund[1]) || !req.col(10).equals(d.card(a, req.col(2)).type())) {
                return Reply.fail("-1", "基金或银行卡信息不符");
            }
            long fen = parse(req.col(3), 0);
            if (fen <= 0) {
                return Reply.fail("-1", "投资金额不正确");
            }
            a.pending = null;
            a.fundFen += fen;
            String time = now();
            a.trans.add(0, new String[] {time, "01", String.valueOf(fen), "S", ""});
            return Reply.ok().row(String.valueOf(fen), time);
        });
        // Redeem from the little fund to a bound card; the money arrives the next day.
        ops.put("SHB01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(7));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            if (d.card(a, req.col(2)) == null) {
                return Reply.fail("-1", "银行卡不存在");
            }
            long fen = parse(req.col(4), 0);
            if (fen <= 0 || fen > a.fundFen) {
                return Reply.fail("-1", "收钱金额超过可用余额");
            }
            a.fundFen -= fen;
            a.trans.add(0, new String[] {now(), "02", String.valueOf(fen), "S", ""});
            return Reply.ok().row(String.valueOf(fen), addDays(now(), 1).substring(0, 8));
        });
        // Little-fund records: revenue per day and transactions, 20 a page.
        ops.put("CXB05", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            Reply r = Reply.ok().row("1");
            if (a.fundFen > 0) {
                r.row301(addDays(now(), -1).substring(0, 8), yesterdayFen(d, a));
            }
            return r;
        });
        ops.put("CXB04", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            if (u == null) {
                return Reply.fail("-1", "用户未登录");
            }
            Account a = d.account(st, u);
            int size = Math.max(1, parse(req.col(3), 20));
            int page = Math.max(1, parse(req.col(2), 1));
            Reply r = Reply.ok().row(String.valueOf(Math.max(1, (a.trans.size() + size - 1) / size)));
            for (int i = (page - 1) * size; i < Math.min(a.trans.size(), page * size); i++) {
                r.row301(a.trans.get(i));
            }
            return r;
        });
        // The bonus offered on the product list, and taking it into the little fund.
        ops.put("CXHB01", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            String bonus = st.seed.getProperty("finance.bonus");
            if (u == null || bonus == null || d.account(st, u).bonusTaken) {
                return Reply.ok();
            }
            String[] f = bonus.split("\\|", -1);
            return Reply.ok().row(f[0], f[1], f[2]);
        });
        ops.put("CXHB02", (req, st) -> {
            d.seed(st);
            State.User u = user(req, st, req.col(1));
            String bonus = st.seed.getProperty("finance.bonus");
            if (u == null || bonus == null) {
                return Reply.fail("-1", "暂无可领取的红利");
            }
            Account a = d.account(st, u);
            String[] f = bonus.split("\\|", -1);
            if (a.bonusTaken || !f[0].equals(req.col(3))) {
                return Reply.fail("-1", "红利已领取");
            }
            if (d.card(a, req.col(2)) == null) {
                return Reply.fail("-1", "银行卡不存在");
            }
            a.bonusTaken = true;
            a.fundFen += parse(f[2], 0);
            a.trans.add(0, new String[] {now(), "01", f[2], "S", "红利"});
            return Reply.ok();
        });
    }

    /** The logged-in user, when the request names that user by mobile, user id or account number. */
    private static State.User user(Req req, State st, String key) {
        return st.sessionUser(req, key);
    }

    private static long assetsFen(Account a) {
        long total = a.fundFen;
        for (Holding h : a.holdings) {
            total += h.amountFen;
        }
        return total;
    }

    /** One day's revenue of the little-fund balance at the seven-day yield. */
    private static String yesterdayFen(Data d, Account a) {
        return String.valueOf(Math.round(a.fundFen * Double.parseDouble(d.fund[2]) / 365.0));
    }

    /** A rate fraction as the percent figure the list and chart show: "0.0425" gives "4.25". */
    private static String percent(String fraction) {
        return String.format("%.2f", Double.parseDouble(fraction) * 100);
    }

    private static String yuanText(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%.2f", fen / 100.0);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String addDays(String time, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(time));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            return time;
        }
    }
}
