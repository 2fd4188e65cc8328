// Stands in for the app's backend, which is not available: tasks and trial tasks, the points mall and gold
// coins, topics, videos, the community (shequ / Userexpand), messages and feedback.
package server;

import static server.Server.abc;
import static server.Server.jb;
import static server.Server.m;
import static server.Store.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Community {

    private Community() {
    }

    static void register(Map<String, Server.Handler> r, Store st) {
        // ---- tasks: finished "-1" to do, "0" reward ready, "1" reward taken (daily ones once a day) ----
        for (String kind : Arrays.asList("daily", "junior", "medal"))
            r.put("task/" + kind, q -> {
                Map<String, Object> u = st.user(q.s("username"));
                if (u == null)
                    return abc("0", "请先登录", new ArrayList<>());
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> t : tasks(st, kind))
                    rows.add(m("id", str(t, "id"), "tid", str(t, "tid"), "finished", taskState(st, u, t), "gameid", str(t, "gameid"),
                            "title", t.get("title"), "excerpt", t.get("excerpt"), "score", str(t, "score")));
                return abc("1", "", rows);
            });
        r.put("task/achieve", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            Map<String, Object> t = null;
            for (String kind : Arrays.asList("daily", "junior", "medal"))
                if (t == null)
                    t = Store.find(tasks(st, kind), "id", q.s("id"));
            if (u == null || t == null)
                return abc("0", "任务不存在", null);
            String s = taskState(st, u, t);
            if (s.equals("1"))
                return abc("0", "请不要重复领取任务奖励", null);
            if (s.equals("-1"))
                return abc("0", "任务尚未完成", null);
            st.marks.add(taskKey(u, t));
            Store.add(u, "gold", Double.parseDouble(str(t, "score")));
            return abc("1", "领取成功，获得" + str(t, "score") + "金币", null);
        });
        r.put("task/trial", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            List<Object> fresh = new ArrayList<>(), hot = new ArrayList<>();
            for (Map<String, Object> t : st.list("trials"))
                (Boolean.TRUE.equals(t.get("hot")) ? hot : fresh).add(m("tid", str(t, "tid"), "finished", trialState(st, u, t),
                        "pic", "{base}files/img/game" + str(t, "gameid") + ".png", "title", t.get("title"), "timeString", t.get("timeString"),
                        "score", str(t, "score")));
            return abc("1", "", m("people", String.valueOf(finishers(st, null)), "aa", Arrays.asList(fresh, hot), "page", q.i("page", 1), "totalPage", 1));
        });
        r.put("task/trialinfo", q -> {
            Map<String, Object> t = Store.find(st.list("trials"), "tid", q.s("tid"));
            if (t == null)
                return abc("0", "任务不存在", null);
            return abc("1", "", m("pic", "{base}files/img/game" + str(t, "gameid") + ".png", "gamename", str(st.game(str(t, "gameid")), "gamename"),
                    "fuli", t.get("fuli"), "people", String.valueOf(finishers(st, str(t, "tid"))), "timeString", t.get("timeString"), "taskString", t.get("taskString"),
                    "score", str(t, "score"), "rule", t.get("rule"), "gameid", str(t, "gameid"), "finished", trialState(st, st.user(q.s("username")), t)));
        });
        r.put("task/gettrial", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            Map<String, Object> t = Store.find(st.list("trials"), "tid", q.s("tid"));
            if (u == null || t == null)
                return abc("0", "任务不存在", null);
            String s = trialState(st, u, t);
            if (!s.equals("-1"))
                return abc("0", s.equals("-2") ? "任务已结束" : s.equals("-9") ? "人数已满" : "您已领取过该任务", null);
            st.trialState.put(str(u, "username") + ":" + str(t, "tid"), String.valueOf(Store.now()));
            return abc("1", "领取成功，请在规定时间内完成试玩", null);
        });
        r.put("task/achievetrial", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            Map<String, Object> t = Store.find(st.list("trials"), "tid", q.s("tid"));
            if (u == null || t == null)
                return abc("0", "任务不存在", null);
            if (!trialState(st, u, t).equals("1"))
                return abc("0", "任务尚未完成", null);
            st.trialState.put(str(u, "username") + ":" + str(t, "tid"), "done");
            Store.add(u, "gold", Double.parseDouble(str(t, "score")));
            return abc("1", "领取成功，获得" + str(t, "score") + "金币", null);
        });
        r.put("task/loginfo", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : st.list("trials"))
                if (u != null && st.trialState.containsKey(str(u, "username") + ":" + str(t, "tid")))
                    rows.add(m("tid", str(t, "tid"), "title", t.get("title"), "score", str(t, "score"), "finished", trialState(st, u, t)));
            return abc("1", "", m("logInfo", Store.page(rows, q.i("page", 1)), "totalPage", String.valueOf(Store.pages(rows))));
        });

        // ---- points mall (score) and gold coins ----
        r.put("shop/index", q -> abc("1", "", m("lists", goods(st))));
        r.put("shop/listgift", q -> abc("1", "", m("lists", Store.page(goods(st), q.i("pagecode", 1)), "now_page", q.i("pagecode", 1),
                "total_page", Store.pages(goods(st)))));
        r.put("shop/gift", q -> {
            Map<String, Object> g = Store.find(st.list("goods"), "id", q.s("gid"));
            return g == null ? abc("0", "商品不存在", null) : abc("1", "", good(st, g));
        });
        r.put("shop/dogift", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            Map<String, Object> g = Store.find(st.list("goods"), "id", q.s("gid"));
            if (u == null || g == null)
                return abc("0", "商品不存在", null);
            if (stock(st, g) <= 0)
                return abc("0", "商品已兑完", null);
            long price = ((Number) g.get("score")).longValue();
            if (((Number) u.get("score")).longValue() < price)
                return abc("0", "积分不足", null);
            u.put("score", ((Number) u.get("score")).longValue() - price);
            st.marks.add("exchange:" + str(u, "id") + ":" + st.newId() + ":" + str(g, "id"));
            return abc("1", "兑换成功", null);
        });
        r.put("shop/score", q -> {
            List<Object> rows = new ArrayList<>();
            for (String k : st.marks)
                if (k.startsWith("exchange:" + q.s("uid") + ":")) {
                    Map<String, Object> g = Store.find(st.list("goods"), "id", k.substring(k.lastIndexOf(':') + 1));
                    rows.add(m("name", g.get("name"), "score", str(g, "score"), "pic", "{base}files/img/goods" + str(g, "id") + ".png"));
                }
            return abc("1", "", m("lists", Store.page(rows, q.i("pagecode", 1))));
        });
        r.put("shop/checkjf", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            return u == null ? abc("0", "请先登录", null) : abc("1", "", str(u, "score"));
        });
        r.put("shop/addaddress", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (q.s("realname").trim().isEmpty() || !q.s("tel").matches("1\\d{10}") || q.s("address").trim().isEmpty())
                return abc("0", "请填写完整的收货信息", null);
            u.put("address", m("realname", q.s("realname"), "tel", q.s("tel"), "address", q.s("address")));
            return abc("1", "地址已保存", null);
        });
        r.put("shop/task", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : tasks(st, "daily"))
                rows.add(m("id", str(t, "id"), "title", t.get("title"), "score", str(t, "score"),
                        "status", u != null && st.marks.contains("shoptask:" + str(u, "id") + ":" + str(t, "id")) ? "1" : "0"));
            return abc("1", "", rows);
        });
        r.put("shop/gettask", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            Map<String, Object> t = Store.find(tasks(st, "daily"), "id", q.s("tid"));
            if (u == null || t == null)
                return abc("0", "任务不存在", null);
            if (taskState(st, u, t).equals("-1")) // done as the task hub checks it
                return abc("0", "任务尚未完成", null);
            if (!st.marks.add("shoptask:" + str(u, "id") + ":" + str(t, "id")))
                return abc("0", "已领取过该任务积分", null);
            u.put("score", ((Number) u.get("score")).longValue() + ((Number) t.get("score")).longValue());
            return abc("1", "领取成功", str(u, "score"));
        });
        // daily sign-in: once a day, 10 points
        r.put("shop/signin", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (!st.marks.add("signin:" + str(u, "id") + ":" + Store.time(Store.now(), "yyyyMMdd")))
                return abc("0", "今天已经签到过了", null);
            u.put("score", ((Number) u.get("score")).longValue() + 10);
            return abc("1", "签到成功，获得10积分", str(u, "score"));
        });
        r.put("goldcoin/getcoin", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            return u == null ? abc("0", "请先登录", null) : abc("1", "", m("gold", str(u, "gold"), "rate", "100"));
        });
        // 100 gold coins make one yuan of voucher for the chosen game
        r.put("goldcoin/exchangedjq", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            int n = q.i("number", 0);
            if (n <= 0 || st.game(q.s("gid")) == null)
                return abc("0", "请选择游戏和兑换数量", null);
            if (Double.parseDouble(str(u, "gold")) < n * 100.0)
                return abc("0", "金币不足", null);
            Store.add(u, "gold", -n * 100.0);
            // the voucher goes straight to the user's own (我的代金券)
            String id = st.newId();
            st.vouchers.add(m("id", id, "gid", q.s("gid"), "djq_name", "金币兑换", "money", String.valueOf(n), "total_num", "1",
                    "days", 30L, "is_task", "d", "owner", str(u, "id")));
            st.myVouchers.computeIfAbsent(str(u, "id"), k -> new LinkedHashMap<>()).put(id, Store.now());
            return abc("1", "兑换成功", null);
        });
        r.put("goldcoin/gamelist", q -> abc("1", "", Games.summaries(st, st.list("games"))));

        // ---- topics (the editors' theme posts) ----
        r.put("topic/indexlist", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : st.list("themes"))
                rows.add(theme(t));
            return m("a", "1", "posts", rows);
        });
        r.put("topic/indexinfo", q -> {
            Map<String, Object> t = q.s("id").isEmpty() || q.s("id").equals("0") ? st.list("themes").get(0) : Store.find(st.list("themes"), "id", q.s("id"));
            if (t == null)
                return abc("0", "主题不存在", null);
            Map<String, Object> out = theme(t);
            out.put("a", "1");
            out.put("content", t.get("content"));
            out.put("comments", Store.page(topicReplies(st, str(t, "id"), "0", q.s("uid")), q.i("pagecode", 1)));
            return out;
        });
        r.put("topic/addcooonets", q -> {
            Map<String, Object> u = st.userById(q.s("user_id"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (q.s("text").trim().isEmpty())
                return abc("0", "评论内容不能为空", null);
            st.topicReplies.add(m("id", st.newId(), "post_id", q.s("post_id"), "pid", q.s("pid").isEmpty() ? "0" : q.s("pid"), "uid", str(u, "id"),
                    "content", q.s("text"), "createtime", Store.time(Store.now(), "yyyy-MM-dd HH:mm")));
            return abc("1", "评论成功", null);
        });
        r.put("topic/listscomments", q -> abc("1", "", m("lists", Store.page(topicReplies(st, q.s("post_id"), q.s("comments_id"), q.s("uid")), q.i("pagecode", 1)))));
        r.put("topic/good", q -> {
            if (st.userById(q.s("uid")) == null)
                return abc("0", "请先登录", null);
            boolean again = !st.marks.add("tgood:" + q.s("uid") + ":" + q.s("comments_id"));
            return abc(again ? "0" : "1", again ? "您已点过赞了" : "点赞成功", null);
        });

        // ---- videos ----
        for (String path : Arrays.asList("video/index", "video/my_foot"))
            r.put(path, q -> {
                List<Object> rows = videos(st, q.s("uid"), path.equals("video/my_foot"));
                return abc("1", "", m("lists", Store.page(rows, q.i("page", 1)), "nowpage", q.i("page", 1), "totalpage", Store.pages(rows)));
            });
        r.put("video/good", q -> {
            if (st.userById(q.s("uid")) == null)
                return abc("0", "请先登录", null);
            boolean again = !st.marks.add("vgood:" + q.s("uid") + ":" + q.s("resource_id"));
            if (again)
                st.marks.remove("vgood:" + q.s("uid") + ":" + q.s("resource_id"));
            return abc("1", again ? "已取消点赞" : "点赞成功", null);
        });

        // ---- community posts; SUCCESS is "1" ----
        r.put("shequ/topiclists", q -> abc("1", "", st.list("topics")));
        r.put("shequ/lists", q -> posts(st, q, p -> q.s("topicid").isEmpty() || q.s("topicid").equals("0") || q.s("topicid").equals(str(p, "topicid"))));
        r.put("shequ/mylists", q -> posts(st, q, p -> st.marks.contains("follow:" + q.s("uname") + ":" + str(p, "uname"))));
        r.put("userexpand/mycomments", q -> posts(st, q, p -> q.s("uname").equals(p.get("uname"))));
        r.put("userexpand/collectioncomments", q -> posts(st, q, p -> st.marks.contains("like:" + q.s("uname") + ":" + str(p, "id"))));
        r.put("shequ/listscomments", q -> posts(st, q, p -> q.s("comments_id").equals(p.get("pid"))));
        r.put("shequ/commit", q -> {
            Map<String, Object> u = st.user(q.s("uname"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (q.s("content").trim().isEmpty())
                return abc("0", "内容不能为空", null);
            String pid = q.s("pid").isEmpty() ? "0" : q.s("pid");
            if (!pid.equals("0") && Store.find(st.posts, "id", pid) == null)
                return abc("-1001", "该帖子已被删除", null);
            List<Object> pics = new ArrayList<>();
            for (String url : q.s("urls").split(","))
                if (!url.trim().isEmpty())
                    pics.add(url.trim());
            st.posts.add(m("id", st.newId(), "pid", pid, "topicid", q.s("topicid").isEmpty() ? "0" : q.s("topicid"), "uname", str(u, "username"),
                    "title", "", "content", q.s("content"), "pics", pics, "time", Store.now()));
            return abc("1", pid.equals("0") ? "发布成功" : "评论成功", null);
        });
        r.put("shequ/collect", q -> {
            if (st.user(q.s("uname")) == null)
                return abc("0", "请先登录", null);
            if (Store.find(st.posts, "id", q.s("comment_id")) == null)
                return abc("0", "该帖子已被删除", null);
            String key = "like:" + q.s("uname") + ":" + q.s("comment_id");
            if (q.s("action").equals("1"))
                st.marks.add(key);
            else
                st.marks.remove(key);
            return abc("1", q.s("action").equals("1") ? "点赞成功" : "已取消", null);
        });
        r.put("shequ/commentsinfo", q -> {
            Map<String, Object> p = Store.find(st.posts, "id", q.s("comments_id"));
            if (p == null)
                return abc("-1001", "该帖子已被删除", null);
            Map<String, Object> c = post(st, p, q.s("uname"));
            List<Object> likers = new ArrayList<>();
            for (String k : st.marks)
                if (k.startsWith("like:") && k.endsWith(":" + str(p, "id"))) {
                    Map<String, Object> u = st.user(k.substring(5, k.lastIndexOf(':')));
                    likers.add(m("avatar", str(u, "avatar"), "username", str(u, "username"), "user_id", str(u, "id")));
                }
            c.put("good_lists", likers);
            return abc("1", "", c);
        });
        r.put("shequ/del", q -> {
            Map<String, Object> p = Store.find(st.posts, "id", q.s("comments_id"));
            if (p == null)
                return abc("-1001", "该帖子已被删除", null);
            if (!q.s("uname").equals(p.get("uname")))
                return abc("0", "只能删除自己的帖子", null);
            st.posts.remove(p);
            return abc("1", "删除成功", null);
        });
        r.put("userexpand/my", q -> {
            String who = q.s("tagusername");
            Map<String, Object> u = st.user(who);
            return abc("1", "", m("fans", String.valueOf(follows(st, null, who).size()), "collect", String.valueOf(follows(st, who, null).size()),
                    "is_care", st.marks.contains("follow:" + q.s("uname") + ":" + who) ? "1" : "0",
                    "avatar", str(u, "avatar"), "user_nicename", u == null ? who : str(u, "nicename")));
        });
        r.put("userexpand/attention", q -> {
            if (st.user(q.s("uname")) == null || st.user(q.s("user_id")) == null)
                return abc("0", "用户不存在", null);
            if (q.s("uname").equals(q.s("user_id")))
                return abc("0", "不能关注自己", null);
            String key = "follow:" + q.s("uname") + ":" + q.s("user_id");
            if (q.s("action").equals("1"))
                st.marks.add(key);
            else
                st.marks.remove(key);
            return abc("1", q.s("action").equals("1") ? "关注成功" : "已取消关注", null);
        });
        r.put("userexpand/fans", q -> abc("1", "", m("lists", Store.page(people(st, follows(st, null, q.s("uname"))), q.i("p", 1)))));
        r.put("userexpand/collect", q -> abc("1", "", m("lists", Store.page(people(st, follows(st, q.s("uname"), null)), q.i("p", 1)))));
        r.put("userexpand/report", q -> {
            if (Store.find(st.posts, "id", q.s("id")) == null)
                return abc("0", "该帖子已被删除", null);
            return abc("1", st.marks.add("report:" + q.s("uname") + ":" + q.s("id")) ? "举报成功，我们会尽快处理" : "您已举报过该帖子", null);
        });
        r.put("userexpand/makeshareurlcomments", q -> {
            Map<String, Object> p = Store.find(st.posts, "id", q.s("id"));
            if (p == null)
                return abc("0", "该帖子已被删除", null);
            String text = str(p, "content");
            return abc("1", "", m("title", str(p, "title").isEmpty() ? "游戏盒子社区" : p.get("title"),
                    "description", text.length() > 40 ? text.substring(0, 40) : text,
                    "url", "{base}cdcloud/shequ/page?id=" + str(p, "id"), "pic", "{base}files/img/post" + str(p, "id") + ".png"));
        });
        r.put("shequ/page", q -> {
            Map<String, Object> p = Store.find(st.posts, "id", q.s("id"));
            return p == null ? null : Server.page(str(p, "title").isEmpty() ? "游戏盒子社区" : str(p, "title"), str(p, "content"));
        });
        for (String path : Arrays.asList("userexpand/uploadtransaction", "fileupload/uploadfiles", "goldbox/transaction/submit"))
            r.put(path, q -> {
                if (q.files.isEmpty())
                    return abc("0", "请选择图片", "");
                List<String> urls = new ArrayList<>();
                for (Server.Upload f : q.files)
                    urls.add(Account.save(st, f));
                return abc("1", "上传成功", String.join(",", urls));
            });

        // ---- messages ----
        r.put("update/listnews", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : st.list("messages"))
                rows.add(m("id", str(n, "id"), "title", n.get("title"), "content", n.get("content"), "time", n.get("time"),
                        "is_read", st.marks.contains("read:" + q.s("username") + ":" + str(n, "id")) ? "1" : "0"));
            return abc("1", "", m("lists", Store.page(rows, q.i("pagecode", 1)), "now_page", q.i("pagecode", 1), "total_page", Store.pages(rows)));
        });
        r.put("update/news", q -> {
            if (Store.find(st.list("messages"), "id", q.s("id")) == null)
                return abc("0", "消息不存在", null);
            st.marks.add("read:" + q.s("username") + ":" + q.s("id"));
            return abc("1", "", null);
        });
        r.put("update/weidu", q -> {
            int n = 0;
            for (Map<String, Object> msg : st.list("messages"))
                if (!st.marks.contains("read:" + q.s("username") + ":" + str(msg, "id")))
                    n++;
            return abc("1", "", String.valueOf(n));
        });

        // ---- feedback (RetrofitFactory) ----
        r.put("feedback/types", q -> jb(200, "", m("list", st.list("feedback_types"))));
        r.put("feedback/submit", q -> {
            JsonObject f;
            try {
                f = JsonParser.parseString(q.s("json")).getAsJsonObject();
            } catch (RuntimeException e) {
                return jb(0, "提交内容有误", null);
            }
            if (!f.has("content") || f.get("content").getAsString().trim().isEmpty())
                return jb(0, "请填写反馈内容", null);
            if (!f.has("id") || Store.find(st.list("feedback_types"), "id", f.get("id").getAsString()) == null)
                return jb(0, "请选择反馈类型", null);
            st.feedback.add(m("json", f.toString(), "time", Store.now()));
            return jb(200, "感谢您的反馈", m("success", "1"));
        });
    }

    private static List<Map<String, Object>> tasks(Store st, String kind) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) st.obj("tasks").get(kind);
        return rows;
    }

    private static String taskKey(Map<String, Object> u, Map<String, Object> t) {
        String day = str(t, "daily").equals("true") ? ":" + Store.time(Store.now(), "yyyyMMdd") : "";
        return "task:" + str(u, "id") + ":" + str(t, "id") + day;
    }

    /** "1" taken, "0" done, "-1" not yet; "check" names what the user must have done. */
    private static String taskState(Store st, Map<String, Object> u, Map<String, Object> t) {
        if (st.marks.contains(taskKey(u, t)))
            return "1";
        String id = str(u, "id"), name = str(u, "username");
        boolean done;
        switch (str(t, "check")) {
            case "phone": done = !str(u, "mobile").isEmpty(); break;
            case "realname": done = !str(u, "realname").isEmpty(); break;
            case "nickname": done = !str(u, "nicename").equals(name); break;
            case "gift": done = !st.myGifts.getOrDefault(id, new ArrayList<>()).isEmpty(); break;
            case "book": done = st.marks.stream().anyMatch(k -> k.startsWith("book:" + name + ":")); break;
            case "post": done = st.posts.stream().anyMatch(p -> name.equals(p.get("uname"))); break;
            case "invite": done = st.users.values().stream().anyMatch(x -> id.equals(x.get("cpsId"))); break;
            default: done = true;
        }
        return done ? "0" : "-1";
    }

    private static int takers(Store st, Map<String, Object> t) {
        int n = 0;
        for (String k : st.trialState.keySet())
            if (k.endsWith(":" + str(t, "tid")))
                n++;
        return n;
    }

    /** "N人完成": the people who took the reward of trial tid (of any trial if tid is null). */
    private static long finishers(Store st, String tid) {
        return st.trialState.entrySet().stream().filter(e -> e.getValue().equals("done") && (tid == null || e.getKey().endsWith(":" + tid)))
                .map(e -> e.getKey().substring(0, e.getKey().lastIndexOf(':'))).distinct().count();
    }

    /** "-2" ended, "-9" full, "-1" open, "0" playing, "1" reward ready (after the trial's minutes), "2" taken. */
    private static String trialState(Store st, Map<String, Object> u, Map<String, Object> t) {
        String s = u == null ? null : st.trialState.get(str(u, "username") + ":" + str(t, "tid"));
        if (s == null)
            return Boolean.TRUE.equals(t.get("ended")) ? "-2" : takers(st, t) >= ((Number) t.get("limit")).intValue() ? "-9" : "-1";
        if (s.equals("done"))
            return "2";
        return Store.now() - Long.parseLong(s) >= ((Number) t.get("minutes")).longValue() * 60 ? "1" : "0";
    }

    private static int stock(Store st, Map<String, Object> g) {
        int n = ((Number) g.get("stock")).intValue();
        for (String k : st.marks)
            if (k.startsWith("exchange:") && k.endsWith(":" + str(g, "id")))
                n--;
        return n;
    }

    private static Map<String, Object> good(Store st, Map<String, Object> g) {
        return m("id", str(g, "id"), "name", g.get("name"), "score", str(g, "score"), "stock", String.valueOf(stock(st, g)),
                "excerpt", g.get("excerpt"), "pic", "{base}files/img/goods" + str(g, "id") + ".png");
    }

    private static List<Object> goods(Store st) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : st.list("goods"))
            rows.add(good(st, g));
        return rows;
    }

    private static Map<String, Object> theme(Map<String, Object> t) {
        return m("id", str(t, "id"), "post_title", t.get("post_title"), "author", t.get("author"), "post_date", t.get("post_date"),
                "pic1", "{base}files/img/theme" + str(t, "id") + ".png");
    }

    private static List<Object> topicReplies(Store st, String postId, String pid, String uid) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.topicReplies)
            if (str(c, "post_id").equals(postId) && str(c, "pid").equals(pid)) {
                Map<String, Object> u = st.userById(str(c, "uid"));
                long good = st.marks.stream().filter(k -> k.startsWith("tgood:") && k.endsWith(":" + c.get("id"))).count();
                int replies = 0;
                for (Map<String, Object> x : st.topicReplies)
                    if (str(x, "pid").equals(str(c, "id")))
                        replies++;
                boolean mine = st.marks.contains("tgood:" + uid + ":" + c.get("id"));
                rows.add(m("id", c.get("id"), "content", c.get("content"), "head", str(u, "avatar"), "avatar", str(u, "avatar"),
                        "svip", Integer.parseInt(str(u, "vip").isEmpty() ? "0" : str(u, "vip")), "createtime", c.get("createtime"),
                        "full_name", str(u, "nicename"), "number_reply", String.valueOf(replies), "good", String.valueOf(good),
                        "interaction_bar", m("count", String.valueOf(replies), "good", String.valueOf(good)),
                        "isGood", mine ? 1 : 0, "isgood", mine ? 1 : 0, "score", 0));
            }
        return rows;
    }

    private static List<Object> videos(Store st, String uid, boolean likedOnly) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> v : st.list("videos")) {
            boolean liked = st.marks.contains("vgood:" + uid + ":" + str(v, "id"));
            if (!likedOnly || liked)
                rows.add(m("id", str(v, "id"), "title", v.get("title"), "gid", str(v, "gid"), "pic", "{base}files/img/video" + str(v, "id") + ".png",
                        "url", "{base}files/video" + str(v, "id") + ".mp4", "is_good", liked ? "1" : "0"));
        }
        return rows;
    }

    private interface PostFilter {
        boolean keep(Map<String, Object> p);
    }

    /** PostListResult: c.lists, c.nowpage, c.totalpage; page in "p". Top-level posts unless comments are asked for. */
    private static Map<String, Object> posts(Store st, Server.Req q, PostFilter f) {
        boolean comments = q.route.equals("shequ/listscomments");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = st.posts.size() - 1; i >= 0; i--) {
            Map<String, Object> p = st.posts.get(i);
            if ((comments || str(p, "pid").equals("0")) && f.keep(p))
                rows.add(post(st, p, q.s("uname")));
        }
        return abc("1", "", m("lists", Store.page(rows, q.i("p", 1)), "nowpage", q.i("p", 1), "totalpage", Store.pages(rows)));
    }

    private static Map<String, Object> post(Store st, Map<String, Object> p, String viewer) {
        Map<String, Object> u = st.user(str(p, "uname"));
        List<Object> pics = new ArrayList<>();
        for (Object url : (List<?>) p.get("pics"))
            pics.add(m("url", url, "width", 64, "height", 64));
        long good = st.marks.stream().filter(k -> k.startsWith("like:") && k.endsWith(":" + str(p, "id"))).count();
        int total = 0;
        for (Map<String, Object> x : st.posts)
            if (str(x, "pid").equals(str(p, "id")))
                total++;
        Map<String, Object> topic = Store.find(st.list("topics"), "id", str(p, "topicid"));
        return m("id", str(p, "id"), "uid", str(u, "id"), "username", str(p, "uname"), "full_name", str(p, "uname"),
                "user_nicename", u == null ? str(p, "uname") : str(u, "nicename"), "avatar", u == null ? "{base}files/img/avatar.png" : str(u, "avatar"),
                "createtime", Store.time(((Number) p.get("time")).longValue(), "yyyy-MM-dd HH:mm"), "title", str(p, "title"), "content", p.get("content"),
                "pic", pics, "good", String.valueOf(good), "total", String.valueOf(total),
                "is_good", st.marks.contains("like:" + viewer + ":" + str(p, "id")) ? "1" : "0",
                "topicid", str(p, "topicid"), "topic_title", str(topic, "title"));
    }

    private static List<String> follows(Store st, String from, String to) {
        List<String> out = new ArrayList<>();
        for (String k : st.marks)
            if (k.startsWith("follow:")) {
                String[] ab = k.substring(7).split(":", 2);
                if ((from == null || from.equals(ab[0])) && (to == null || to.equals(ab[1])))
                    out.add(from == null ? ab[0] : ab[1]);
            }
        return out;
    }

    private static List<Object> people(Store st, List<String> names) {
        List<Object> rows = new ArrayList<>();
        for (String n : names) {
            Map<String, Object> u = st.user(n);
            rows.add(m("username", n, "nicename", str(u, "nicename"), "avatar", str(u, "avatar"), "user_id", str(u, "id")));
        }
        return rows;
    }
}
