// Backend stand-in for the tests and the start: accounts, SMS codes, uploads, orders and payment (the routes it serves are listed in Backend.dispatch).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;
import static server.Store.i;
import static server.Store.now;
import static server.Store.s;

final class AccountApi {
    private AccountApi() {
    }

    private static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private static boolean badPassword(String pw) {
        return pw.length() < 6 || pw.length() > 16;
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String password) {
        return digest("SHA-256", password);
    }

    static JsonObject register(Store s, Backend.Req r) {
        String mobile = r.get("username"), password = r.get("password");
        if (!isMobile(mobile)) return fail(1, "手机号格式不正确");
        if (s.userByMobile(mobile) != null) return fail(1, "该手机号已注册");
        if (badPassword(password)) return fail(1, "密码长度为6-16位");
        String bad = s.checkSms(mobile, "register", r.get("code"));
        if (bad != null) return fail(1, bad);
        s.useSms(mobile, "register");
        Store.User u = new Store.User();
        u.uid = 10001 + s.users.size();
        u.mobile = mobile;
        u.password = hash(password);
        u.reg = u.update = now();
        s.users.put(u.uid, u);
        s.newResume(u, 0);
        return ok("注册成功", s.userJson(u, s.issueToken(u.uid)));
    }

    static JsonObject login(Store s, Backend.Req r) {
        Store.User u = s.userByMobile(r.get("username"));
        if (u == null) return fail(1, "该手机号尚未注册");
        if (!u.password.equals(hash(r.get("password")))) return fail(1, "密码错误");
        for (Store.Resume res : s.resumesOf(u.uid)) Store.stamp(res.personal, "last_login_time", now());
        return ok("登录成功", s.userJson(u, s.issueToken(u.uid)));
    }

    static JsonObject autoLogin(Store s, Backend.Req r) {
        return s.auth(r) == null ? Backend.login() : done("登录成功");
    }

    /** app/sendsms/index: register, app/sendsms/username: change_mobile (the new number), app/password/code: reset (username in the query). */
    static JsonObject sendSms(Store s, Backend.Req r, String purpose) {
        boolean reset = purpose.equals("reset");
        String mobile = reset ? r.get("username") : r.get("mobile");
        if (!isMobile(mobile)) return fail(1, "手机号格式不正确");
        boolean known = s.userByMobile(mobile) != null;
        if (reset && !known) return fail(1, "该手机号尚未注册");
        if (!reset && known) return fail(1, purpose.equals("register") ? "该手机号已注册" : "该手机号已被使用");
        s.sendSms(mobile, purpose);
        return done("验证码已发送，请注意查收");
    }

    static JsonObject forgot(Store s, Backend.Req r) {
        String mobile = r.get("username");
        Store.User u = s.userByMobile(mobile);
        if (u == null) return fail(1, "该手机号尚未注册");
        if (badPassword(r.get("password"))) return fail(1, "密码长度为6-16位");
        String bad = s.checkSms(mobile, "reset", r.get("code"));
        if (bad != null) return fail(1, bad);
        s.useSms(mobile, "reset");
        u.password = hash(r.get("password"));
        u.update = now();
        s.tokens.values().removeAll(java.util.Collections.singleton(u.uid));
        return done("密码已重置，请重新登录");
    }

    static JsonObject changeMobile(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        String mobile = r.get("mobile");
        if (!isMobile(mobile)) return fail(1, "手机号格式不正确");
        if (s.userByMobile(mobile) != null) return fail(1, "该手机号已被使用");
        String bad = s.checkSms(mobile, "change_mobile", r.get("code"));
        if (bad != null) return fail(1, bad);
        s.useSms(mobile, "change_mobile");
        Store.User u = s.users.get(uid);
        u.mobile = mobile;
        u.update = now();
        for (Store.Resume res : s.resumesOf(uid)) {
            res.personal.addProperty("username", mobile);
            res.personal.addProperty("mobile", mobile);
        }
        return done("手机号修改成功");
    }

    static JsonObject changePassword(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.User u = s.users.get(uid);
        if (!u.password.equals(hash(r.get("oldpassword")))) return fail(1, "原密码错误");
        if (badPassword(r.get("password"))) return fail(1, "密码长度为6-16位");
        u.password = hash(r.get("password"));
        u.update = now();
        return done("密码修改成功");
    }

    /** Keeps the uploaded image; null when the request carries none or it is not an image. */
    private static Store.Upload save(Store s, Backend.Req r) {
        if (r.file == null || r.file.length == 0 || r.fileName == null) return null;
        String ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("jpg") ? "image/jpeg" : ext.matches("jpeg|png|gif|bmp|webp") ? "image/" + ext : null;
        if (type == null) return null;
        Store.Upload u = new Store.Upload();
        u.name = s.nextId() + "." + ext;
        u.type = type;
        u.data = r.file;
        s.files.put(u.name, u);
        return u;
    }

    static JsonObject uploadAvatar(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.Upload up = save(s, r);
        if (up == null) return fail(1, "请上传jpg或png格式的图片");
        String url = Store.HOST + "/uploads/" + up.name;
        s.users.get(uid).avatar = url;
        for (Store.Resume res : s.resumesOf(uid)) {
            res.personal.addProperty("photo", url);
            res.personal.addProperty("avatar", url);
        }
        return done("头像上传成功");
    }

    static JsonObject uploadPicture(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.Upload up = save(s, r);
        if (up == null) return fail(1, "请上传jpg或png格式的图片");
        JsonObject file = new JsonObject();
        file.addProperty("name", r.fileName);
        file.addProperty("type", up.type);
        file.addProperty("size", up.data.length);
        JsonObject data = new JsonObject();
        data.add("file", file);
        data.addProperty("url", Store.HOST + "/uploads/" + up.name);
        return ok("上传成功", data);
    }

    /** app/order/resumecustom (type 0) and app/order/resumecheck (type 1): the service text with its price. */
    static JsonObject offer(Store s, Backend.Req r, String type) {
        if (s.auth(r) == null) return Backend.login();
        String text = s.config.getAsJsonObject("offers").get(type).getAsString()
                + "\n价格：" + s.config.getAsJsonObject("prices").get(type).getAsString() + "元";
        return ok("获取成功", new JsonPrimitive(text));
    }

    static JsonObject addOrder(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        String type = r.get("type");
        if (!type.equals("0") && !type.equals("1")) return fail(1, "服务类型不正确");
        JsonObject o = new JsonObject();
        int id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("order_sn", Store.fmt(now(), "yyyyMMddHHmmss") + id);
        o.addProperty("type", Integer.parseInt(type));
        o.addProperty("uid", uid);
        o.addProperty("money", s.config.getAsJsonObject("prices").get(type).getAsString());
        o.addProperty("email", r.get("email"));
        o.addProperty("mobile", r.get("mobile"));
        o.addProperty("status", 0);
        o.addProperty("add_time", now());
        o.addProperty("update_time", now());
        o.addProperty("model_id", 0);
        s.orders.add(o);
        return ok("下单成功", o.deepCopy());
    }

    /** app/wx/index: a signed prepay request; the payment itself never completes here. */
    static JsonObject wxPrepay(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        JsonObject order = s.order(r.get("order_sn"));
        if (order == null || i(order, "uid") != uid) return fail(1, "订单不存在");
        if (i(order, "status") == 1) return fail(1, "订单已支付");
        JsonObject wx = s.config.getAsJsonObject("wx");
        JsonObject o = new JsonObject();
        o.addProperty("appid", s(wx, "appid"));
        o.addProperty("noncestr", s.hex(16));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("partnerid", s(wx, "partnerid"));
        o.addProperty("prepayid", "wx" + Store.fmt(now(), "yyyyMMddHHmmss") + s.hex(8));
        o.addProperty("timestamp", now());
        StringBuilder plain = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            plain.append(k).append('=').append(s(o, k)).append('&');
        }
        o.addProperty("sign", digest("MD5", plain + "key=" + s(wx, "key")).toUpperCase());
        return ok("获取成功", o);
    }

    /** app/order/resumequest: 21 nothing bought, 22 paid and waiting for the HR, 0 with the result. */
    static JsonObject diagnosis(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        JsonObject paid = null;
        for (JsonObject o : s.orders) {
            if (i(o, "uid") == uid && i(o, "type") == 1 && i(o, "status") == 1) paid = o;
        }
        if (paid == null) return fail(21, "您还没有购买简历诊断服务");
        JsonObject d = s.diagnoses.get(s(paid, "order_sn"));
        if (d == null) return fail(22, "简历诊断中，请耐心等待");
        return ok("获取成功", d.deepCopy());
    }
}
