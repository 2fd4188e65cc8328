// Stands in for the app's backend, which is not available: account trading, official recycling, payment
// (always left unpaid), records, vouchers, withdrawals and rebates.
package server;

import static server.Server.abc;
import static server.Server.jb;
import static server.Server.m;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the trading, recycling, payment, voucher and rebate endpoints from the in-memory Store,
 * and no payment provider is ever reached. Nothing here sets an order's paid flag to true, so
 * purchases and recharges stay unpaid and never change hands or add coins. Only withdrawal records
 * are reported as done, and a real payment backend would confirm orders once they are paid.
 */
final class Trade {

    private static final Map<String, String> DEAL_STATUS = new LinkedHashMap<>();
    private static final String[] RECYCLE_STATUS = {"", "已出售", "审核中", "审核未通过", "已下架", "可赎回", "已赎回"};

    static {
        DEAL_STATUS.put("-2", "已下架");
        DEAL_STATUS.put("-1", "审核不通过");
        DEAL_STATUS.put("0", "审核中");
        DEAL_STATUS.put("1", "出售中");
        DEAL_STATUS.put("2", "已出售");
        DEAL_STATUS.put("3", "已购买");
    }

    private Trade() {
    }

    static void register(Map<String, Server.Handler> r, Store st) {
        // ---- listings ----
        // sell "0" = on sale, "1" = sold; order "0" newest, "1" price up, "2" price down
        r.put("transaction/transactionlists", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : st.trades) {
                Map<String, Object> g = st.game(str(t, "gid"));
                boolean sold = str(t, "status").equals("2");
                if ((q.s("sell").equals("1") ? sold : str(t, "status").equals("1"))
                        && str(g, "gamename").contains(q.s("gamename").trim())
                        && (q.s("server").isEmpty() || q.s("server").equals(t.get("server"))))
                    rows.add(t);
            }
            Comparator<Map<String, Object>> c = q.s("order").equals("1") || q.s("order").equals("2")
                    ? Comparator.comparingDouble(t -> Double.parseDouble(str(t, "prices")))
                    : Comparator.comparingLong(t -> -((Number) t.get("time")).longValue());
            rows.sort(q.s("order").equals("2") ? c.reversed() : c);
            List<Object> lists = new ArrayList<>();
            for (Map<String, Object> t : Store.page(rows, q.i("pagecode", 1)))
                lists.add(m("id", str(t, "id"), "pic1", "{base}files/img/game" + str(t, "gid") + ".png", "title", t.get("title"),
                        "gamename", str(st.game(str(t, "gid")), "gamename"), "prices", str(t, "prices"),
                        "sell", str(t, "status").equals("2") ? 1 : 0, "time", Store.time(((Number) t.get("time")).longValue(), "yyyy-MM-dd HH:mm"),
                        "server", t.get("server")));
            return abc("1", "", m("lists", lists, "now_page", q.i("pagecode", 1), "total_page", Store.pages(rows)));
        });
        // NW (DealGameFilterActivity) reads a/b/c[{gamename}]; RetrofitFactory's form carries pagecode and reads
        // code/msg/data.list
        r.put("transaction/searchxiaohaogamelists", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("games"))
                if (str(g, "gamename").contains(q.s("gamename").trim()))
                    rows.add(m("id", str(g, "id"), "gamename", g.get("gamename"), "pic1", "{base}files/img/game" + str(g, "id") + ".png"));
            if (q.p.containsKey("pagecode"))
                return jb(200, "", m("list", Store.page(rows, q.i("pagecode", 1))));
            return abc("1", rows.isEmpty() ? "没有找到相关游戏" : "", rows);
        });
        // model: 0 all, 1 bought, 2 on sale (not sold), 3 sold; status "2" is sold, shown to the buyer as "3" (bought)
        r.put("transaction/trades", q -> {
            String uid = q.s("uid"), model = q.s("model");
            List<Object> lists = new ArrayList<>();
            for (Map<String, Object> t : st.trades) {
                boolean mine = uid.equals(str(t, "uid")), bought = uid.equals(str(t, "buyer"));
                boolean sold = str(t, "status").equals("2");
                if (!(mine || bought) || model.equals("1") && !bought || model.equals("2") && (!mine || sold) || model.equals("3") && (!mine || !sold))
                    continue;
                String status = bought ? "3" : str(t, "status");
                lists.add(m("id", str(t, "id"), "status", status, "status_str", DEAL_STATUS.get(status),
                        "auditing_remark", str(t, "auditing_remark"), "title", t.get("title"), "gamename", str(st.game(str(t, "gid")), "gamename"),
                        "prices", str(t, "prices"), "old_prices", str(t, t.containsKey("old_prices") ? "old_prices" : "prices"), "pic", "{base}files/img/game" + str(t, "gid") + ".png"));
            }
            return abc("1", "", m("lists", Store.page(lists, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(lists)));
        });
        r.put("transaction/details", q -> {
            Map<String, Object> t = Store.find(st.trades, "id", q.s("transaction_id"));
            if (t == null)
                return abc("0", "商品不存在", null);
            Map<String, Object> g = st.game(str(t, "gid"));
            Map<String, Object> info = m("id", str(t, "id"), "prices", str(t, "prices"), "title", t.get("title"), "describe", t.get("describe"),
                    "pic", t.get("pics"), "time", Store.time(((Number) t.get("time")).longValue(), "yyyy-MM-dd HH:mm"),
                    "nickname", t.get("nickname"), "server", t.get("server"), "day", str(t, "day"),
                    "hint", str(Store.find(xiaohao(st, str(t, "uid"), str(t, "gid")), "id", str(t, "xiaohao_id")), "recharge"));
            Map<String, Object> game = m("id", str(g, "id"), "pic1", "{base}files/img/game" + str(g, "id") + ".png", "gamename", g.get("gamename"),
                    "gamesize", g.get("gamesize"), "gametype", g.get("typeword"), "device_type2", "安卓");
            boolean buyable = str(t, "status").equals("1") && !q.s("uid").equals(str(t, "uid"));
            return abc("1", "", m("transaction_info", info, "gameinfo", game, "flag", buyable ? "1" : "0"));
        });
        r.put("transaction/gamelists", q -> {
            Map<Object, Object> rows = new LinkedHashMap<>();
            for (Map<String, Object> x : xiaohao(st, q.s("uid"), null))
                rows.put(x.get("gid"), m("gid", x.get("gid"), "gamename", x.get("gamename"), "pic", "{base}files/img/game" + x.get("gid") + ".png"));
            return abc("1", "", m("lists", new ArrayList<>(rows.values())));
        });
        r.put("transaction/xiaohaolists", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> x : xiaohao(st, q.s("uid"), q.s("gid")))
                rows.add(m("xiaohao_id", x.get("id"), "nickname", x.get("nickname"), "hint", x.get("recharge")));
            return abc("1", "", m("lists", rows));
        });
        r.put("transaction/submit", q -> submit(st, q, false));
        r.put("transaction/off", q -> {
            Map<String, Object> t = Store.find(st.trades, "id", q.s("transaction_id"));
            if (t != null && q.s("uid").equals(str(t, "uid"))) {
                if (str(t, "status").equals("2"))
                    return abc("-1", "已出售的商品不能下架", null);
                t.put("status", "-2");
                return abc("1", "下架成功", null);
            }
            Map<String, Object> rc = Store.find(st.recycles, "id", q.s("transaction_id"));
            if (rc != null && q.s("uid").equals(str(rc, "uid"))) {
                if (!str(rc, "status").equals("2"))
                    return abc("-1", "只能下架审核中的小号", null);
                rc.put("status", 4L);
                return abc("1", "下架成功", null);
            }
            return abc("-1", "商品不存在", null);
        });
        r.put("transaction/modifyprice", q -> {
            Map<String, Object> t = Store.find(st.trades, "id", q.s("transaction_id"));
            if (t == null || !q.s("uid").equals(str(t, "uid")) || !str(t, "status").equals("1"))
                return jb(0, "只能修改出售中商品的价格", null);
            if (!q.s("prices").matches("\\d+(\\.\\d+)?") || Double.parseDouble(q.s("prices")) < 6)
                return jb(0, "价格不能低于6元", null);
            t.putIfAbsent("old_prices", str(t, "prices")); // the original price, which the reprice dialog reads
            t.put("prices", q.s("prices"));
            t.put("gathering", q.s("gathering"));
            return jb(200, "改价成功", m("success", "1"));
        });

        // ---- official recycling ----
        r.put("officialtrans/gamelists", q -> {
            Map<String, List<Object>> byGame = new LinkedHashMap<>();
            Map<String, Object> u = st.userById(q.s("uid"));
            for (Map<String, Object> x : xiaohao(st, q.s("uid"), null))
                byGame.computeIfAbsent(str(x, "gid"), k -> new ArrayList<>())
                        .add(m("id", x.get("id"), "nickname", x.get("nickname"), "username", str(u, "username")));
            List<Object> c = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byGame.entrySet())
                c.add(m("gid", e.getKey(), "gamename", str(st.game(e.getKey()), "gamename"), "xiaohao", e.getValue()));
            return abc("1", "", c);
        });
        r.put("officialtrans/xiaohaoinfo", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            List<Map<String, Object>> xs = xiaohao(st, str(u, "id"), q.s("gid"));
            return abc("1", "", m("lists", xs, "recycle_rate", "0.05"));
        });
        r.put("officialtrans/submit", q -> submit(st, q, true));
        r.put("officialtrans/trades", q -> {
            List<Object> lists = new ArrayList<>();
            for (Map<String, Object> rc : st.recycles)
                if (q.s("uid").equals(str(rc, "uid")) && (q.s("model").isEmpty() || q.s("model").equals(str(rc, "status")))) {
                    int s = ((Number) rc.get("status")).intValue();
                    lists.add(m("id", rc.get("id"), "username", rc.get("username"), "gid", rc.get("gid"),
                            "gamename", str(st.game(str(rc, "gid")), "gamename"), "nickname", rc.get("nickname"), "prices", rc.get("prices"),
                            "status", s, "status_str", RECYCLE_STATUS[s], "time", Store.time(((Number) rc.get("time")).longValue(), "yyyy-MM-dd HH:mm"),
                            "xiaohao_id", rc.get("xiaohao_id"), "title", rc.get("title"), "describe", rc.get("describe"),
                            "server", rc.get("server"), "secondary_code", rc.get("secondary_code")));
                }
            return abc("1", "", m("lists", Store.page(lists, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(lists)));
        });
        r.put("officialtrans/redemption", q -> {
            Map<String, Object> rc = Store.find(st.recycles, "id", q.s("id"));
            Map<String, Object> u = st.userById(q.s("uid"));
            if (rc == null || u == null || !q.s("uid").equals(str(rc, "uid")) || ((Number) rc.get("status")).intValue() != 5)
                return abc("-1", "该小号不可赎回", null);
            // the coins the acceptance gave go back
            double coins = Double.parseDouble(str(rc, "gathering"));
            if (Double.parseDouble(str(u, "money")) < coins)
                return abc("-1", "平台币不足，无法赎回", null);
            Store.add(u, "money", -coins);
            rc.put("status", 6L);
            return abc("1", "赎回成功", null);
        });

        // ---- payment: orders are created and stay unpaid ----
        r.put("xiaopay/pay", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            Map<String, Object> t = Store.find(st.trades, "id", q.s("transaction_id"));
            if (u == null)
                return jb(0, "请先登录", null);
            if (t == null || !str(t, "status").equals("1"))
                return jb(0, "该商品已下架或已售出", null);
            if (str(u, "id").equals(str(t, "uid")))
                return jb(0, "不能购买自己出售的商品", null);
            if (!q.s("type").equals("zfb") && !q.s("type").equals("wx"))
                return jb(0, "不支持的支付方式", null);
            Map<String, Object> o = order(st, u, "deal", str(t, "prices"), str(t, "title"), q.s("type"));
            o.put("transaction_id", str(t, "id"));
            Map<String, Object> data = m("order_id", o.get("id"), "expiry_time", Store.now() + 900);
            // Neither payment form here can complete a checkout. The Alipay order string has no
            // sign or sign_type, which the Alipay app SDK requires. The WeChat parameters carry a
            // prepayid made up locally and a fixed unsigned sign, where WeChat Pay needs a prepay
            // id issued by WeChat and a real signature. A client that passes either one to its
            // payment SDK gets a failed payment.
            if (q.s("type").equals("zfb"))
                data.put("alipay", "app_id=standin&out_trade_no=" + o.get("id") + "&total_amount=" + o.get("amount") + "&subject=" + o.get("productname"));
            else
                data.put("wxpay", m("str", "wxstandin", "appid", "wxstandin", "partnerid", "standin", "prepayid", "prepay" + o.get("id"),
                        "noncestr", Long.toHexString(System.nanoTime()), "timestamp", Store.now(), "package", "Sign=WXPay", "sign", "unsigned"));
            return jb(200, "下单成功", data);
        });
        // the older pay calls: alipay/wxpay from PtbActivity (recharge), vippay from VIPActivity; jzpay, xxpay and
        // pigpay have no caller in the app. Each makes an unpaid order, a/b/c
        for (String path : Arrays.asList("alipay/alipay", "wxpay/wxpay", "vippay/alipay", "vippay/wxpay", "jzpay/pay",
                "xxpay/alipay", "xxpay/wxpay", "pigpay/buy")) {
            r.put(path, q -> {
                Map<String, Object> u = st.user(q.s("z"));
                if (u == null)
                    u = st.userById(q.s("z"));
                if (u == null)
                    return abc("0", "请先登录", null);
                Map<String, Object> o = order(st, u, path.startsWith("vippay") ? "vip" : "recharge", q.s("b"), path, path);
                return abc("1", "订单已创建，等待支付", m("orderid", o.get("id"), "amount", o.get("amount")));
            });
        }
        r.put("pay/index", q -> {
            Map<String, Object> u = st.user(q.s("body"));
            return jb(200, "", u == null ? "0" : str(u, "money"));
        });
        r.put("pay/ptbrecord", q -> orderRecords(st, q.s("d"), "recharge", q.i("pagecode", 1)));
        r.put("pay/gamerecord", q -> orderRecords(st, q.s("d"), "deal", q.i("pagecode", 1)));
        r.put("pay/spendrecord", q -> records(st, q, "deal"));
        r.put("pay/creditrecord", q -> records(st, q, "recharge"));
        r.put("tixian/takerecord", q -> records(st, q, "tixian"));
        r.put("tixian/sendcode", q -> {
            Map<String, Object> u = st.user(q.s("val"));
            if (u == null || str(u, "mobile").isEmpty())
                return jb(0, "请先绑定手机号", null);
            st.sendSms(str(u, "mobile"));
            return jb(200, "验证码已发送至" + str(u, "mobile"), m("success", "1"));
        });
        r.put("tixian/submittixiannew", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            if (u == null)
                return jb(0, "请先登录", null);
            double amount;
            try {
                amount = Double.parseDouble(q.s("ptb"));
            } catch (NumberFormatException e) {
                return jb(0, "请输入提现数量", null);
            }
            if (amount <= 0 || amount > Double.parseDouble(str(u, "money")))
                return jb(0, "可提现余额不足", null);
            if (q.s("zfb").trim().isEmpty() || q.s("rlname").trim().isEmpty())
                return jb(0, "请填写支付宝账号和姓名", null);
            if (!st.checkSms(str(u, "mobile"), q.s("yzm")))
                return jb(0, "验证码错误", null);
            Store.add(u, "money", -amount);
            // recorded in yuan as TiXianView estimates it: coins × ptb_recover / 1000
            double yuan = amount * Double.parseDouble(str(st.seed, "ptb_recover")) / 1000;
            Map<String, Object> o = order(st, u, "tixian", String.format("%.2f", yuan), "提现", "zfb");
            o.put("zfbuser", q.s("zfb"));
            o.put("ptb", q.s("ptb"));
            return jb(200, "提现申请已提交", m("success", "1"));
        });

        // ---- vouchers ----
        r.put("voucher/gamevoucher", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> v : st.vouchers)
                if (str(v, "gid").equals(q.s("gid")) && !v.containsKey("owner"))
                    rows.add(voucher(st, v, q.s("uid")));
            return jb(200, "", m("list", q.p.containsKey("pagecode") ? Store.page(rows, q.i("pagecode", 1)) : rows));
        });
        r.put("voucher/voucherlist", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> v : st.vouchers)
                if (!v.containsKey("owner")) // a gold exchange's voucher is its owner's alone
                    rows.add(voucher(st, v, q.s("uid")));
            return jb(200, "", m("list", Store.page(rows, q.i("pagecode", 1))));
        });
        r.put("voucher/getmyvoucher", q -> {
            List<Object> rows = new ArrayList<>();
            for (String id : st.myVouchers.getOrDefault(q.s("uid"), new LinkedHashMap<>()).keySet())
                rows.add(voucher(st, Store.find(st.vouchers, "id", id), q.s("uid")));
            return jb(200, "", m("list", Store.page(rows, q.i("pagecode", 1))));
        });
        // DaiJinQuanModel sends the id as djq_id, the other two models as vou_id
        r.put("voucher/receivevoucher", q -> {
            String id = q.s("vou_id").isEmpty() ? q.s("djq_id") : q.s("vou_id");
            Map<String, Object> v = Store.find(st.vouchers, "id", id);
            if (st.userById(q.s("uid")) == null)
                return jb(0, "请先登录", null);
            if (v == null)
                return jb(0, "代金券不存在", null);
            Map<String, Long> mine = st.myVouchers.computeIfAbsent(q.s("uid"), k -> new LinkedHashMap<>());
            if (mine.containsKey(id))
                return jb(0, "您已领取过该代金券", null);
            if (remaining(st, v) <= 0)
                return jb(0, "代金券已被领完", null);
            mine.put(id, Store.now());
            return jb(200, "领取成功", m("success", "1"));
        });
        r.put("voucher/shareinfo", q -> {
            Map<String, Object> g = st.game(q.s("gid"));
            if (g == null)
                return jb(0, "游戏不存在", null);
            return jb(200, "", m("success", m("gamename", g.get("gamename"), "pic1", "{base}files/img/game" + str(g, "id") + ".png",
                    "downurl", "{base}cdcloud/welcome/jump?gid=" + str(g, "id") + "&ag=" + q.s("cpsId"),
                    "share", "我在玩《" + str(g, "gamename") + "》，分享即可领取代金券")));
        });
        r.put("pay/djq_remain", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            List<Object> rows = new ArrayList<>();
            if (u != null)
                for (String id : st.myVouchers.getOrDefault(str(u, "id"), new LinkedHashMap<>()).keySet()) {
                    Map<String, Object> v = Store.find(st.vouchers, "id", id);
                    rows.add(m("id", id, "gamename", str(st.game(str(v, "gid")), "gamename"), "money", str(v, "money")));
                }
            return abc("1", "", m("lists", Store.page(rows, q.i("pagecode", 1))));
        });

        // ---- rebates ----
        r.put("gm/checkfanli", q -> {
            if (st.user(q.s("username")) == null)
                return abc("-1", "请先登录", new ArrayList<>());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : st.list("recharges"))
                rows.add(m("date", c.get("date"), "gid", str(c, "gid"), "addition", c.get("addition"), "user_amount", str(c, "user_amount"),
                        "gamename", str(st.game(str(c, "gid")), "gamename")));
            return abc("1", "", rows);
        });
        r.put("gm/applyfanli", q -> {
            if (st.user(q.s("username")) == null)
                return abc("0", "请先登录", null);
            // zone and role name are required, the role id is optional (as RebateInfoActivity's form has it)
            if (q.s("servername").trim().isEmpty() || q.s("rolename").trim().isEmpty())
                return abc("0", "请填写区服和角色名", null);
            for (Map<String, Object> a : st.rebates)
                if (q.s("username").equals(a.get("username")) && q.s("gid").equals(a.get("gid")) && q.s("time").equals(a.get("time"))
                        && !str(a, "state").equals("-1"))
                    return abc("0", "该充值已申请过返利", null);
            Map<String, Object> c = null;
            for (Map<String, Object> x : st.list("recharges"))
                if (str(x, "gid").equals(q.s("gid")) && str(x, "date").equals(q.s("time")))
                    c = x;
            st.rebates.add(m("username", q.s("username"), "gid", q.s("gid"), "time", q.s("time"), "servername", q.s("servername"),
                    "roleid", q.s("roleid"), "rolename", q.s("rolename"), "ext_pt", q.s("ext"), "state", "0",
                    "addition", c == null ? "" : c.get("addition"), "money", c == null ? "" : str(c, "user_amount")));
            return abc("1", "返利申请已提交", null);
        });
        r.put("gm/listfanli", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : st.rebates)
                if (q.s("username").equals(a.get("username"))) {
                    Map<String, Object> row = new LinkedHashMap<>(a);
                    row.put("gamename", str(st.game(str(a, "gid")), "gamename"));
                    rows.add(row);
                }
            return rows.isEmpty() ? abc("-1", "暂无记录", rows) : abc("1", "", rows);
        });
    }

    /** Listing (sell) or recycling submission, multipart; "id" present = modify. */
    private static Map<String, Object> submit(Store st, Server.Req q, boolean recycle) {
        Map<String, Object> u = st.userById(q.s("uid"));
        if (u == null)
            return abc("0", "请先登录", "");
        Map<String, Object> x = null;
        for (Map<String, Object> c : xiaohao(st, q.s("uid"), q.s("gid")))
            if (str(c, "id").equals(q.s("xiaohao_id")))
                x = c;
        if (x == null)
            return abc("0", "请选择要出售的小号", "");
        if (!q.s("prices").matches("\\d+(\\.\\d+)?") || Double.parseDouble(q.s("prices")) < 6)
            return abc("0", "价格不能低于6元", "");
        for (Map<String, Object> t : st.trades)
            if (str(t, "xiaohao_id").equals(q.s("xiaohao_id")) && !str(t, "id").equals(q.s("id")) && Arrays.asList("0", "1").contains(str(t, "status")))
                return abc("0", "该小号正在出售中", "");
        for (Map<String, Object> rc : st.recycles)
            if (str(rc, "xiaohao_id").equals(q.s("xiaohao_id")) && !str(rc, "id").equals(q.s("id")) && Arrays.asList("2", "5").contains(str(rc, "status")))
                return abc("0", "该小号已提交回收", "");
        if (!st.checkSms(str(u, "mobile"), q.s("yzm")))
            return abc("0", "验证码错误", "");
        List<Object> pics = new ArrayList<>();
        for (Server.Upload f : q.files)
            pics.add(Account.save(st, f));
        List<Map<String, Object>> rows = recycle ? st.recycles : st.trades;
        Map<String, Object> t = q.s("id").isEmpty() ? null : Store.find(rows, "id", q.s("id"));
        if (!q.s("id").isEmpty() && (t == null || !q.s("uid").equals(str(t, "uid"))))
            return abc("0", "商品不存在", "");
        if (recycle && t != null && !Arrays.asList("2", "3", "4").contains(str(t, "status")))
            return abc("0", "该回收记录不能修改", "");
        if (t == null) {
            t = new LinkedHashMap<>();
            t.put("id", st.newId());
            rows.add(t);
        }
        t.putAll(m("gid", q.s("gid"), "uid", q.s("uid"), "username", str(u, "username"), "xiaohao_id", q.s("xiaohao_id"),
                "nickname", x.get("nickname"), "prices", q.s("prices"), "gathering", q.s("gathering"), "title", q.s("title"),
                "describe", q.s("describe"), "secondary_code", q.s("secondary_code"), "server", q.s("server"),
                "time", Store.now(), "day", "1"));
        if (!pics.isEmpty() || !t.containsKey("pics"))
            t.put("pics", pics.isEmpty() ? Arrays.asList("{base}files/img/game" + q.s("gid") + ".png") : pics);
        if (recycle) {
            // under review (审核中, the records' pending status) until the platform takes it in (Server.acceptRecycles);
            // a modified one is reviewed again
            t.put("status", 2L);
            return abc("1", "提交成功，等待平台审核", str(t, "id"));
        }
        t.put("status", "1");
        return abc("1", "提交成功，商品已上架", str(t, "id"));
    }

    /** The user's sub-accounts: one per game the seed lists for every user ("xiaohao"), with what was paid into it (recharge, yuan). */
    private static List<Map<String, Object>> xiaohao(Store st, String uid, String gid) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (st.userById(uid) == null)
            return out;
        for (Map<String, Object> x : st.list("xiaohao"))
            if (gid == null || gid.equals(str(x, "gid")))
                out.add(m("id", uid + "_" + str(x, "gid") + "_" + str(x, "n"), "gid", str(x, "gid"), "nickname", x.get("nickname"),
                        "gamename", str(st.game(str(x, "gid")), "gamename"), "recharge", str(x, "recharge")));
        return out;
    }

    private static Map<String, Object> order(Store st, Map<String, Object> u, String kind, String amount, String name, String paytype) {
        Map<String, Object> o = m("id", "GB" + st.newId(), "kind", kind, "uid", str(u, "id"), "username", str(u, "username"),
                "amount", amount, "productname", name, "paytype", paytype, "create_time", Store.now(), "paid", false);
        st.orders.add(o);
        return o;
    }

    /** OrderDetailBean.Item rows in data.list and data.details; pay_id picks one order. */
    private static Map<String, Object> records(Store st, Server.Req q, String kind) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : st.orders)
            if (kind.equals(o.get("kind")) && q.s("uid").equals(o.get("uid")) && (q.s("pay_id").isEmpty() || q.s("pay_id").equals(o.get("id")))) {
                boolean paid = Boolean.TRUE.equals(o.get("paid")) || kind.equals("tixian");
                Map<String, Object> t = Store.find(st.trades, "id", str(o, "transaction_id"));
                rows.add(m("id", o.get("id"), "orderid", o.get("id"), "username", o.get("username"), "amount", o.get("amount"),
                        "money", o.get("amount"), "ptb", str(o, "ptb"), "zfbuser", str(o, "zfbuser"), "gameid", str(t, "gid"),
                        "game", str(st.game(str(t, "gid")), "gamename"), "xiaohao", str(t, "nickname"), "paytype", o.get("paytype"),
                        "productname", o.get("productname"), "productdesc", o.get("productname"),
                        "create_time", Store.time(((Number) o.get("create_time")).longValue(), "yyyy-MM-dd HH:mm"),
                        "success_time", paid ? Store.time(((Number) o.get("create_time")).longValue(), "yyyy-MM-dd HH:mm") : "",
                        "status", paid ? "1" : "0", "state", paid ? "1" : "0", "roleid", "", "servername", str(t, "server")));
            }
        List<Object> page = Store.page(rows, q.i("pagecode", 1));
        return jb(200, "", m("list", page, "details", page));
    }

    private static Map<String, Object> orderRecords(Store st, String uid, String kind, int page) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : st.orders)
            if (kind.equals(o.get("kind")) && uid.equals(o.get("uid")))
                rows.add(m("orderid", o.get("id"), "amount", o.get("amount"), "productname", o.get("productname"),
                        "status", Boolean.TRUE.equals(o.get("paid")) ? "1" : "0",
                        "create_time", Store.time(((Number) o.get("create_time")).longValue(), "yyyy-MM-dd HH:mm")));
        return abc("1", "", m("lists", Store.page(rows, page), "now_page", page, "total_page", Store.pages(rows)));
    }

    private static int remaining(Store st, Map<String, Object> v) {
        int claimed = 0;
        for (Map<String, Long> mine : st.myVouchers.values())
            if (mine.containsKey(str(v, "id")))
                claimed++;
        return Integer.parseInt(str(v, "total_num")) - claimed;
    }

    /** DjqOutBean/DjqPartBean item: times are whole seconds (long), djq_num and is_receive ints. */
    private static Map<String, Object> voucher(Store st, Map<String, Object> v, String uid) {
        Long got = st.myVouchers.getOrDefault(uid, new LinkedHashMap<>()).get(str(v, "id"));
        long created = got != null ? got : Store.now();
        long due = created + ((Number) v.get("days")).longValue() * 86400;
        Map<String, Object> g = st.game(str(v, "gid"));
        return m("id", str(v, "id"), "djq_name", v.get("djq_name"), "money", str(v, "money"), "gid", str(v, "gid"),
                "create_time", created, "due_time", due, "is_task", v.get("is_task"),
                "status", got == null ? "1" : due < Store.now() ? "3" : "2", "gamename", str(g, "gamename"),
                "total_num", str(v, "total_num"), "djq_num", remaining(st, v), "is_receive", got == null ? 0 : 1,
                "pic1", "{base}files/img/game" + str(g, "id") + ".png");
    }
}
