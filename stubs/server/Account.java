// Stands in for the app's backend, which is not available: accounts, login and register, SMS codes, the user
// centre (phone binding, real name, nickname, password, coins, VIP, avatar, invites).
package server;

import static server.Server.abc;
import static server.Server.jb;
import static server.Server.m;
import static server.Store.str;

import java.util.Map;

final class Account {

    /** What the stubbed jiguang verification hands over as its login token. */
    static final String ONE_KEY_PREFIX = "onekey:";

    private Account() {
    }

    static void register(Map<String, Server.Handler> r, Store st) {
        // ---- old login screens: a/b/c ----
        r.put("user/login", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            if (u == null)
                return abc("0", "用户不存在", null);
            if (!q.s("password").equals(u.get("password")))
                return abc("0", "密码错误", null);
            return abc("1", "登录成功", Store.loginBean(u));
        });
        r.put("user/generalreg", q -> {
            String err = checkNew(st, q.s("user_login"), q.s("password"));
            if (err != null)
                return abc(0, err, null);
            st.addUser(q.s("user_login"), q.s("password"), null, q.s("cpsId"));
            return abc(1, "注册成功", null);
        });
        r.put("user/register", q -> {
            String err = checkNew(st, q.s("phone"), q.s("password"));
            if (err == null && !st.checkSms(q.s("phone"), q.s("yzm")))
                err = "验证码错误";
            if (err != null)
                return abc("0", err, null);
            st.addUser(q.s("phone"), q.s("password"), q.s("phone"), q.s("cpsId"));
            return abc("1", "注册成功", null);
        });
        r.put("user/forgetpassword", q -> {
            Map<String, Object> u = byPhone(st, q.s("phone"));
            if (u == null)
                return abc("0", "该手机号未绑定账号", null);
            if (q.s("password").length() < 6 || !q.s("password").equals(q.s("repassword")))
                return abc("0", "两次输入的密码不一致", null);
            if (!st.checkSms(q.s("phone"), q.s("yzm")))
                return abc("0", "验证码错误", null);
            u.put("password", q.s("password"));
            return abc("1", "密码重置成功", null);
        });
        // type 1 bind, 4 register, 5 forgot password (val = phone); 7 unbind (uid: the bound phone)
        r.put("user/yzm", q -> {
            String type = q.s("type"), phone = q.s("val");
            if (type.equals("7")) {
                Map<String, Object> u = st.userById(q.s("uid"));
                if (u == null || str(u, "mobile").isEmpty())
                    return abc("0", "未绑定手机号", null);
                phone = str(u, "mobile");
            } else if (!phone.matches("1\\d{10}")) {
                return abc("0", "手机号格式不正确", null);
            } else if (type.equals("4") && st.user(phone) != null || type.equals("1") && byPhone(st, phone) != null) {
                return abc("0", "该手机号已被注册", null);
            } else if (type.equals("5") && byPhone(st, phone) == null) {
                return abc("0", "该手机号未绑定账号", null);
            }
            st.sendSms(phone);
            return abc("1", "验证码已发送", null);
        });
        // deal sell / recycle: val is the user id, the code goes to the bound phone
        r.put("user/yzm3", q -> {
            Map<String, Object> u = st.userById(q.s("val"));
            if (u == null || str(u, "mobile").isEmpty())
                return abc("error", "请先绑定手机号", null);
            st.sendSms(str(u, "mobile"));
            return abc("1", "验证码已发送", null);
        });
        r.put("sdkapi/visitors/visitors", q -> {
            Map<String, Object> u = st.addUser("游客" + (st.users.size() + 1), "", null, "");
            return abc("1", "登录成功", Store.loginBean(u));
        });
        r.put("sdkapi/login/bang_handle", q -> {
            String key = "wx_" + q.s("l") + "_" + q.s("g");
            Map<String, Object> u = st.user(key);
            if (q.s("g").isEmpty())
                return m("z", "0", "b", "授权失败");
            if (u == null) {
                u = st.addUser(key, "", null, q.s("f"));
                u.put("nicename", q.s("j").isEmpty() ? "玩家" + u.get("id") : q.s("j"));
                if (!q.s("k").isEmpty())
                    u.put("avatar", q.s("k"));
            }
            return m("z", "1", "uu", u.get("id"), "r", u.get("nicename"), "b", u.get("username"));
        });

        // ---- new login screens: JsonBean<OneLoginBean> ----
        r.put("login/accountlogin", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            if (u == null)
                return jb(0, "用户不存在", null);
            if (!q.s("password").equals(u.get("password")))
                return jb(0, "密码错误", null);
            return login(u);
        });
        r.put("login/accountregister", q -> {
            String err = checkNew(st, q.s("username"), q.s("password"));
            return err != null ? jb(0, err, null) : login(st.addUser(q.s("username"), q.s("password"), null, q.s("cpsId")));
        });
        r.put("login/sendcode", q -> {
            String phone = q.s("mobile");
            if (!phone.matches("1\\d{10}"))
                return jb(0, "手机号格式不正确", null);
            if (q.s("type").equals("5") && byPhone(st, phone) == null)
                return jb(0, "该手机号未绑定账号", null);
            st.sendSms(phone);
            return jb(200, "验证码已发送", m("success", "1"));
        });
        r.put("login/smslogin", q -> {
            if (!st.checkSms(q.s("mobile"), q.s("yzm")))
                return jb(0, "验证码错误", null);
            Map<String, Object> u = byPhone(st, q.s("mobile"));
            return login(u != null ? u : st.addUser(q.s("mobile"), "", q.s("mobile"), ""));
        });
        r.put("login/index", q -> {
            String token = q.s("token");
            if (!token.startsWith(ONE_KEY_PREFIX) || !token.substring(ONE_KEY_PREFIX.length()).matches("1\\d{10}"))
                return jb(0, "一键登录验证失败", null);
            String phone = token.substring(ONE_KEY_PREFIX.length());
            Map<String, Object> u = byPhone(st, phone);
            if (u != null)
                return login(u);
            String regToken = "reg" + st.newId() + Long.toHexString(System.nanoTime());
            st.regTokens.put(regToken, phone);
            return jb(200, "请设置密码", m("register", 1, "regToken", regToken, "mobile", phone));
        });
        r.put("login/oneregister", q -> {
            String phone = st.regTokens.get(q.s("regtoken"));
            if (phone == null)
                return jb(0, "注册信息已失效，请重新登录", null);
            String err = checkNew(st, phone, q.s("password"));
            if (err != null)
                return jb(0, err, null);
            st.regTokens.remove(q.s("regtoken"));
            return login(st.addUser(phone, q.s("password"), phone, q.s("cpsId")));
        });
        r.put("login/changepassword", q -> {
            Map<String, Object> u = byPhone(st, q.s("mobile"));
            if (u == null)
                return jb(0, "该手机号未绑定账号", null);
            if (q.s("password").length() < 6)
                return jb(0, "密码至少6位", null);
            if (!st.checkSms(q.s("mobile"), q.s("yzm")))
                return jb(0, "验证码错误", null);
            u.put("password", q.s("password"));
            return jb(200, "密码修改成功", m("success", "1"));
        });

        // ---- user centre ----
        r.put("supermember/getsupermember", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            return u == null ? abc("0", "请先登录", null) : abc("1", "", m("supermemberlevel", str(u, "vip")));
        });
        r.put("user/get_money", q -> {
            Map<String, Object> u = st.user(q.s("username"));
            return u == null ? abc("0", "请先登录", null)
                    : abc("1", "", m("money", str(u, "money"), "gold", str(u, "gold"), "ptb_recover", str(st.seed, "ptb_recover")));
        });
        r.put("user/phonebangstate", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("-1", "请先登录", null);
            boolean bound = !str(u, "mobile").isEmpty();
            return abc("1", "", m("state", bound ? 1 : 0, "phoneNumber", bound ? str(u, "mobile") : "未绑定",
                    "check", str(u, "realname").isEmpty() ? 0 : 1));
        });
        r.put("user/phonebinding", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (byPhone(st, q.s("phone")) != null)
                return abc("0", "该手机号已被绑定", null);
            if (!st.checkSms(q.s("phone"), q.s("yzm")))
                return abc("0", "验证码错误", null);
            u.put("mobile", q.s("phone"));
            return abc("1", "绑定成功", null);
        });
        r.put("user/jiebinding", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null || str(u, "mobile").isEmpty())
                return abc("0", "未绑定手机号", null);
            if (!st.checkSms(str(u, "mobile"), q.s("yzm")))
                return abc("0", "验证码错误", null);
            u.put("mobile", "");
            return abc("1", "解绑成功", null);
        });
        r.put("user/is_check", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null || str(u, "realname").isEmpty())
                return abc("0", "未实名认证", null);
            return abc("1", "已实名认证", m("realname", u.get("realname"), "id_card", u.get("id_card")));
        });
        r.put("user/idcheck", q -> {
            Map<String, Object> u = st.userById(q.s("i"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (!q.s("id").matches("\\d{17}[\\dXx]") || q.s("r").trim().isEmpty())
                return abc("0", "身份信息不正确", null);
            u.put("realname", q.s("r").trim());
            u.put("id_card", q.s("id"));
            return abc("1", "实名认证成功", m("realname", u.get("realname"), "id_card", u.get("id_card")));
        });
        r.put("user/setname", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (q.s("name").trim().isEmpty())
                return abc("0", "昵称不能为空", null);
            u.put("nicename", q.s("name").trim());
            return abc("1", "修改成功", null);
        });
        r.put("user/setpass", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null)
                return abc("0", "请先登录", null);
            if (!q.s("oldPass").equals(u.get("password")))
                return abc("0", "原密码错误", null);
            if (q.s("newPass").length() < 6)
                return abc("0", "新密码至少6位", null);
            u.put("password", q.s("newPass"));
            return abc("1", "密码修改成功，请重新登录", null);
        });
        r.put("file/uploadavart", q -> {
            Map<String, Object> u = st.userById(q.s("uid"));
            if (u == null || q.files.isEmpty())
                return abc("0", "上传失败", "");
            String url = save(st, q.files.get(0));
            u.put("avatar", url);
            return abc("1", "上传成功", url);
        });
        r.put("invited/getlist", q -> {
            int n = 0;
            for (Map<String, Object> u : st.users.values())
                if (!q.s("uid").isEmpty() && q.s("uid").equals(u.get("cpsId")))
                    n++;
            return abc("1", "", m("number", String.valueOf(n), "money", String.valueOf(n * 5), "bigword", "每邀请一位好友注册得5元"));
        });
        r.put("welcome/about", q -> abc(1, "", st.obj("invite")));
    }

    /** The uploaded file is kept in memory and served under /files/upload/. */
    static String save(Store st, Server.Upload f) {
        String name = st.newId() + "_" + f.name.replaceAll("[^A-Za-z0-9._-]", "");
        st.uploads.put(name, f.data);
        return "{base}files/upload/" + name;
    }

    private static Map<String, Object> login(Map<String, Object> u) {
        return jb(200, "登录成功", m("register", 0, "login", Store.loginBean(u), "mobile", str(u, "mobile")));
    }

    private static Map<String, Object> byPhone(Store st, String phone) {
        for (Map<String, Object> u : st.users.values())
            if (!phone.isEmpty() && phone.equals(u.get("mobile")))
                return u;
        return null;
    }

    private static String checkNew(Store st, String name, String password) {
        if (name.trim().isEmpty())
            return "用户名不能为空";
        if (password.length() < 6)
            return "密码至少6位";
        if (st.user(name) != null)
            return "该账号已被注册";
        return null;
    }
}
