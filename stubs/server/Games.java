// Stands in for the app's backend, which is not available: home page, game lists, game detail, gifts, comments,
// news, app settings, lottery and the web pages.
package server;

import static server.Server.abc;
import static server.Server.jb;
import static server.Server.m;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Games {

    private Games() {
    }

    static void register(Map<String, Server.Handler> r, Store st) {
        // home
        r.put("user/getloading", q -> m("a", "1", "b", "{base}files/img/splash.png", "c", str(st.obj("splash"), "gid"), "g", st.obj("splash").get("lottery")));
        r.put("game/gameslide", q -> {
            List<Map<String, Object>> games = edition(st, q), rows = new ArrayList<>();
            for (Map<String, Object> x : st.list("slides"))
                if (str(x, "gid").equals("0") || games.contains(st.game(str(x, "gid"))))
                    rows.add(x);
            return rows;
        });
        r.put("game/index", q -> summaries(st, Store.page(edition(st, q), q.i("pagecode", 1))));
        r.put("game/day", q -> summaries(st, sorted(st, q, "downloadnum", true)));
        r.put("game/week", q -> summaries(st, sorted(st, q, "week", false)));
        r.put("game/newgame", q -> gameList(st, sorted(st, q, "days", false), q.i("pagecode", 1)));
        r.put("game/homegamelists", q -> gameList(st, sorted(st, q, "week", false), q.i("pagecode", 1)));
        r.put("update/fanlicollection", q -> abc(1, "", st.list("marquee")));
        r.put("game/gamestypes", q -> abc(1, "", st.list("categories")));
        r.put("game/alltypegame", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : edition(st, q))
                if (q.s("gametype").isEmpty() || q.s("gametype").equals("0") || q.s("gametype").equals(str(g, "cat")))
                    rows.add(g);
            return gameList(st, rows, q.i("pagecode", 1));
        });
        r.put("game/tosearch", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("games"))
                if (str(g, "gamename").contains(q.s("val").trim()))
                    rows.add(g);
            return summaries(st, rows);
        });
        // pktype "hot" (or "1") by downloads, "new" (or "2") by release, else by weekly heat
        r.put("game/gamepk", q -> gameList(st, q.s("pktype").matches("hot|1") ? sorted(st, q, "downloadnum", true)
                : q.s("pktype").matches("new|2") ? sorted(st, q, "days", false) : sorted(st, q, "week", false), q.i("pagecode", 1)));
        // the games whose gifts the user took or that the user booked
        r.put("game/mygame", q -> {
            List<Map<String, Object>> rows = new ArrayList<>(), mine = st.myGifts.getOrDefault(str(st.user(q.s("username")), "id"), new ArrayList<>());
            for (Map<String, Object> g : st.list("games"))
                if (st.marks.contains("book:" + q.s("username") + ":" + str(g, "id"))
                        || mine.stream().anyMatch(x -> str(g, "id").equals(str(Store.find(st.list("gifts"), "id", str(x, "cid")), "gid"))))
                    rows.add(g);
            return gameList(st, rows, q.i("pagecode", 1));
        });
        r.put("game/getserver", q -> servers(st, q));

        // game detail
        r.put("game/gamedetails", q -> {
            Map<String, Object> g = st.game(q.s("gid"));
            if (g == null)
                return abc("0", "游戏不存在", null);
            Map<String, Object> c = summary(g);
            for (String k : new String[]{"gamenotice", "box_content", "fanli", "vip", "fuli", "apkname"})
                c.put(k, g.get(k));
            List<Object> photos = new ArrayList<>();
            for (int i = 1; i <= 3; i++)
                photos.add(m("url", "{base}files/img/shot" + str(g, "id") + "_" + i + ".png"));
            c.put("photo", photos);
            // the comments tab lists top-level comments; Q&A posts (type1 5) are questions (pid 0) and answers
            int comments = 0, asks = 0, answers = 0;
            for (Map<String, Object> x : st.comments)
                if (str(x, "gid").equals(str(g, "id"))) {
                    boolean top = str(x, "pid").equals("0");
                    if (!str(x, "type1").equals("5"))
                        comments += top ? 1 : 0;
                    else if (top)
                        asks++;
                    else
                        answers++;
                }
            c.put("commentsnum", comments);
            int deals = 0;
            for (Map<String, Object> t : st.trades)
                if (str(t, "gid").equals(str(g, "id")) && str(t, "status").equals("1"))
                    deals++;
            c.put("dealnum", deals);
            c.put("asknum", String.valueOf(asks));
            c.put("answernum", String.valueOf(answers));
            return abc("1", "", c);
        });
        r.put("one/game", q -> {
            Map<String, Object> g = st.game(q.s("gid"));
            if (g == null)
                return abc("-1", "游戏不存在", "");
            return abc("1", "", "{base}files/game" + str(g, "id") + ".apk"); // each game its own package file
        });
        r.put("game/gamegift", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> gift : st.list("gifts"))
                if (str(gift, "gid").equals(q.s("gid")) && str(gift, "charge").equals(q.s("charge").isEmpty() ? "0" : q.s("charge")))
                    rows.add(gift(st, gift, q.s("uid")));
            return abc(1, "", m("lists", rows));
        });
        r.put("game/getinfomation", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : st.list("news"))
                if (str(n, "gid").equals(q.s("gid")))
                    rows.add(news(n));
            return m("lists", rows);
        });
        r.put("game/gamechange", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("games"))
                if (!str(g, "id").equals(q.s("gid")))
                    rows.add(g);
            return summaries(st, rows);
        });
        r.put("game/detailserver", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> s : st.list("servers"))
                if (str(s, "gid").equals(q.s("gid"))) {
                    long t = serverTime(s);
                    rows.add(m("start_time", Store.time(t, "MM-dd HH:mm"), "servername", s.get("servername"),
                            "servestop", t <= Store.now() ? "已开服" : "即将开服"));
                }
            return rows;
        });
        String[] newsTypes = {"information/news", "information/activitys", "information/raiders", "information/beauty"};
        for (int i = 0; i < newsTypes.length; i++) {
            final String type = String.valueOf(i + 1);
            r.put(newsTypes[i], q -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> n : st.list("news"))
                    if (str(n, "type").equals(type))
                        rows.add(news(n));
                return m("lists", Store.page(rows, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(rows));
            });
        }
        r.put("information/page", q -> {
            Map<String, Object> n = Store.find(st.list("news"), "id", q.s("id"));
            return n == null ? null : Server.page(str(n, "title"), str(n, "excerpt"));
        });
        r.put("booking/booking", q -> {
            if (st.user(q.s("username")) == null)
                return abc("0", "请先登录", null);
            boolean again = !st.marks.add("book:" + q.s("username") + ":" + q.s("gid"));
            return abc("1", again ? "您已预约过该游戏" : "预约成功", null);
        });
        r.put("booking/yuyuelist", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("games"))
                if (((Number) g.get("days")).longValue() < 0) {
                    Map<String, Object> s = summary(g);
                    s.put("is_booking", st.marks.contains("book:" + q.s("username") + ":" + str(g, "id")) ? "1" : "0");
                    rows.add(s);
                }
            return abc("1", "", m("lists", Store.page(rows, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(rows)));
        });

        // comments and questions (type1 = 5)
        r.put("comments/get", q -> comments(st, q, "0"));
        r.put("comments/listscomments", q -> comments(st, q, q.s("comments_id")));
        r.put("comments/commit", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (q.s("content").trim().isEmpty())
                return abc("0", "评论内容不能为空", null);
            st.comments.add(m("id", st.newId(), "gid", q.s("gid"), "pid", q.s("pid").isEmpty() ? "0" : q.s("pid"), "type1", q.s("type1"),
                    "uid", u.get("id"), "username", u.get("username"), "nicename", u.get("nicename"), "avatar", u.get("avatar"),
                    "content", q.s("content"), "time", Store.time(Store.now(), "yyyy-MM-dd HH:mm")));
            return abc("1", "评论成功", null);
        });
        r.put("comments/good", q -> {
            if (st.user(q.s("username")) == null)
                return abc("0", "请先登录", null);
            boolean again = !st.marks.add("cgood:" + q.s("username") + ":" + q.s("comments_id"));
            return abc(again ? "0" : "1", again ? "您已点过赞了" : "点赞成功", null);
        });

        // gifts
        r.put("gift/getcode", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            Map<String, Object> gift = Store.find(st.list("gifts"), "id", q.s("cid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (gift == null)
                return abc("0", "礼包不存在", null);
            List<Map<String, Object>> mine = st.myGifts.computeIfAbsent(q.s("uid"), k -> new ArrayList<>());
            Map<String, Object> had = Store.find(mine, "cid", q.s("cid"));
            if (had != null)
                return abc("0", "您已领取过该礼包", had.get("card_info"));
            List<String> codes = st.giftCodes.get(q.s("cid"));
            if (codes.isEmpty())
                return abc("0", "礼包已领完", null);
            String code = codes.remove(0);
            mine.add(m("cid", q.s("cid"), "card_image", "{base}files/img/game" + str(gift, "gid") + ".png", "name", gift.get("name"),
                    "card_info", code, "time", Store.time(Store.now(), "yyyy-MM-dd HH:mm")));
            return abc("1", "领取成功", code);
        });
        r.put("user/mygift", q -> {
            List<Map<String, Object>> mine = st.myGifts.getOrDefault(q.s("uid"), new ArrayList<>());
            return abc("1", "", m("lists", Store.page(mine, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(mine)));
        });

        // app settings
        r.put("update/versioncode", q -> abc("1", "", m("version", str(st.obj("update"), "version"), "version_examine",
                str(st.obj("update"), "version_examine"), "text", st.obj("update").get("text"), "download_url", "{base}files/game.apk")));
        r.put("layout/index", q -> jb(200, "", m("success", st.obj("layout"))));
        r.put("user/about", q -> {
            Map<String, Object> c = new LinkedHashMap<>(st.obj("customer"));
            c.put("a", "1");
            return c;
        });
        r.put("apicloud/getjpush/start", q -> abc("1", "", null));

        // lottery (its own host in the app, same paths here)
        r.put("lottery/lotteryinfo", q -> jb(200, "", m("user", m("three_picture", "{base}files/img/lottery_user.png"),
                "hang", m("three_picture", "{base}files/img/lottery_hang.png"))));
        r.put("lottery/islottery", q -> jb(200, "", m("type", "0", "url", "Lottery/gift")));
        r.put("lottery/sucshare", q -> jb(200, "分享成功", m()));

        // web pages
        r.put("user/information", q -> Server.page("用户协议", "本协议由本地替身服务器提供。"));
        r.put("user/yinsi", q -> Server.page("隐私政策", "本地替身服务器不收集任何个人信息。"));
        r.put("welcome/vip", q -> Server.page("超级会员", "会员特权说明。"));
        r.put("welcome/jump", q -> {
            Map<String, Object> g = st.game(q.s("gid"));
            return Server.page(g == null ? "游戏盒子" : str(g, "gamename"), "<a href=\"/files/game.apk\">下载游戏</a>");
        });
        r.put("welcome/index", q -> Server.page("邀请好友", "好友邀请你加入游戏盒子。邀请人：" + q.s("uid")));
        r.put("lottery", q -> Server.page("幸运转盘", "用户：" + q.s("username")));
        r.put("lottery/gift", q -> Server.page("抽奖活动", "用户：" + q.s("username")));
    }

    /** The fields every game list item carries. */
    static Map<String, Object> summary(Map<String, Object> g) {
        String id = str(g, "id");
        return m("id", id, "gid", id, "gamename", g.get("gamename"), "gametype", g.get("typeword"), "typeword", g.get("typeword"),
                "pic1", "{base}files/img/game" + id + ".png", "pic2", "{base}files/img/banner" + id + ".png",
                "gamesize", g.get("gamesize"), "downloadnum", str(g, "downloadnum"), "welfare", g.get("welfare"),
                "excerpt", g.get("excerpt"));
    }

    static List<Map<String, Object>> summaries(Store st, List<Map<String, Object>> games) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : games)
            out.add(summary(g));
        return out;
    }

    /** The flat list page: lists, now_page, total_page. */
    private static Map<String, Object> gameList(Store st, List<Map<String, Object>> games, int page) {
        return m("lists", summaries(st, Store.page(games, page)), "now_page", page, "total_page", Store.pages(games));
    }

    /** The games of the edition asked for ("0" BT, "1" 折扣, "2" H5, as the app's BaseActivity names them); all if none is. */
    private static List<Map<String, Object>> edition(Store st, Server.Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : st.list("games"))
            if (q.s("edition").isEmpty() || q.s("edition").equals(str(g, "edition")))
                rows.add(g);
        return rows;
    }

    private static List<Map<String, Object>> sorted(Store st, Server.Req q, String key, boolean desc) {
        List<Map<String, Object>> rows = edition(st, q);
        Comparator<Map<String, Object>> c = Comparator.comparingLong(g -> ((Number) g.get(key)).longValue());
        rows.sort(desc ? c.reversed() : c);
        return rows;
    }

    private static int count(List<Map<String, Object>> rows, String key, String value) {
        int n = 0;
        for (Map<String, Object> r : rows)
            if (str(r, key).equals(value))
                n++;
        return n;
    }

    private static Map<String, Object> gift(Store st, Map<String, Object> gift, String uid) {
        boolean mine = Store.find(st.myGifts.getOrDefault(uid, new ArrayList<>()), "cid", str(gift, "id")) != null;
        return m("id", str(gift, "id"), "card_image", "{base}files/img/game" + str(gift, "gid") + ".png", "name", gift.get("name"),
                "remain_num", String.valueOf(st.giftCodes.get(str(gift, "id")).size()), "excerpt", gift.get("excerpt"),
                "status", mine ? "1" : "0", "end_time", gift.get("end_time"), "card_context", gift.get("card_context"));
    }

    private static Map<String, Object> news(Map<String, Object> n) {
        return m("id", str(n, "id"), "title", n.get("title"), "excerpt", n.get("excerpt"), "time", n.get("time"),
                "openurl", "{base}cdcloud/Information/page?id=" + str(n, "id"));
    }

    /** Opening time: the seed gives a day offset from today and an hour. */
    private static long serverTime(Map<String, Object> s) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, ((Number) s.get("hour")).intValue());
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.add(java.util.Calendar.DAY_OF_MONTH, ((Number) s.get("day")).intValue());
        return c.getTimeInMillis() / 1000;
    }

    /** time 3 = today, 2 = yesterday, 4 = coming days (the tabs 今日开服, 昨日开服, 即将开服); one row per opening time. */
    private static Map<String, Object> servers(Store st, Server.Req q) {
        Map<String, List<Object>> slots = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>(st.list("servers"));
        rows.sort(Comparator.comparingLong(Games::serverTime));
        for (Map<String, Object> s : rows) {
            long day = ((Number) s.get("day")).longValue();
            String t = q.s("time");
            if (t.equals("3") ? day != 0 : t.equals("2") ? day != -1 : t.equals("4") ? day <= 0 : false)
                continue;
            Map<String, Object> g = st.game(str(s, "gid"));
            slots.computeIfAbsent(Store.time(serverTime(s), "MM-dd HH:mm"), k -> new ArrayList<>())
                    .add(m("gid", str(s, "gid"), "gamename", g.get("gamename"), "servername", s.get("servername"),
                            "pic1", "{base}files/img/game" + str(s, "gid") + ".png"));
        }
        List<Object> server = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : slots.entrySet())
            server.add(m("startTime", e.getKey(), "game", e.getValue()));
        return m("a", "1", "server", Store.page(server, q.i("page", 1)));
    }

    private static Map<String, Object> comments(Store st, Server.Req q, String pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.comments)
            if (str(c, "gid").equals(q.s("gid")) && str(c, "pid").equals(pid) && str(c, "type1").equals(q.s("type1"))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("good", String.valueOf(st.marks.stream().filter(k -> k.startsWith("cgood:") && k.endsWith(":" + c.get("id"))).count()));
                row.put("isgood", st.marks.contains("cgood:" + q.s("username") + ":" + c.get("id")) ? 1 : 0);
                row.put("number_reply", String.valueOf(count(st.comments, "pid", str(c, "id"))));
                rows.add(row);
            }
        return abc("1", "", m("lists", Store.page(rows, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(rows)));
    }
}
