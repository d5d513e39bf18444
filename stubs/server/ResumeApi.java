// Backend stand-in for the tests and the start: resumes and their sections, the check-up, resume reads,
// job requests and the TGAC test (the routes it serves are listed in Backend.dispatch).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;
import static server.Store.csv;
import static server.Store.i;
import static server.Store.now;
import static server.Store.s;

final class ResumeApi {
    private ResumeApi() {
    }

    static final String[] PERSONAL = {"name", "#sex", "*birthday", "email", "native", "location", "zzmm"};
    static final String[] INTENTION = {"location", "function", "paytpye", "paid", "jobtype", "industry", "onwork",
        "evaluate", "interest", "memo", "files"};

    private static boolean badEmail(String email) {
        return !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String[] section(String modelname) {
        for (String[] sec : Store.SECTIONS) if (sec[0].equals(modelname)) return sec;
        return null;
    }

    private static String[] fields(String[] sec) {
        return Arrays.copyOfRange(sec, Store.FIELDS, sec.length);
    }

    /** app/resume/index (type 0) and app/resume/custom (type 1). */
    static JsonObject get(Store s, Backend.Req r, int type) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.Resume res = s.resumes.get(uid + "/" + type);
        if (res == null) return fail(1, type == 1 ? "您还没有定制简历" : "简历不存在");
        return ok("获取成功", s.resumeJson(res));
    }

    /** app/member/editprofile: only name, sex, birthday, email, native, location and zzmm are taken. */
    static JsonObject editProfile(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.Resume res = s.resumes.get(uid + "/" + r.num("type", 0));
        if (res == null) return fail(1, "简历不存在");
        if (r.has("email") && badEmail(r.get("email"))) return fail(1, "邮箱格式不正确");
        String bad = s.apply(res.personal, r, PERSONAL, "name", "姓名", false);
        return bad != null ? fail(1, bad) : done("保存成功");
    }

    /** app/member/update, by modelname: resume (the job intention, upserted), a section (insert without id), or jobrequest. */
    static JsonObject update(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        String model = r.get("modelname");
        if (model.equals("jobrequest")) return apply(s, r, uid);
        if (model.equals("resume")) {
            Store.Resume res = null;
            for (Store.Resume each : s.resumesOf(uid)) {
                if (r.has("id") ? s(each.intention, "id").equals(r.get("id")) : each.type == r.num("type", 0)) res = each;
            }
            if (res == null) return fail(1, "求职意向不存在");
            s.apply(res.intention, r, INTENTION, null, null, false);
            Store.stamp(res.intention, "update_time", now());
            return done("保存成功");
        }
        String[] sec = section(model);
        if (sec == null) return fail(1, "未知的数据模型");
        String bad;
        if (r.has("id")) {
            List<JsonObject> list = s.listOf(uid, sec[1], r.num("id", -1));
            if (list == null) return fail(1, "记录不存在");
            JsonObject row = null;
            for (JsonObject each : list) if (i(each, "id") == r.num("id", -1)) row = each;
            bad = s.apply(row, r, fields(sec), sec[3], sec[4], false);
        } else {
            Store.Resume res = s.resumes.get(uid + "/" + r.num("type", 0));
            if (res == null) return fail(1, "简历不存在");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId());
            row.addProperty("uid", uid);
            row.addProperty("username", s.users.get(uid).mobile);
            Store.stamp(row, "add_time", now());
            bad = s.apply(row, r, fields(sec), sec[3], sec[4], true);
            if (bad == null) res.lists.get(sec[1]).add(row);
        }
        return bad != null ? fail(1, bad) : done("保存成功");
    }

    /** app/member/update with modelname=jobrequest: apply to a job with resume type 0 or 1. */
    private static JsonObject apply(Store s, Backend.Req r, int uid) {
        JsonObject job = s.jobs.get(r.num("position_id", -1));
        if (job == null) return fail(1, "职位不存在");
        int type = r.num("type", 0);
        if (type != 0 && type != 1) return fail(1, "简历类型不正确");
        if (!s.resumes.containsKey(uid + "/" + type)) return fail(1, type == 1 ? "您的定制简历尚未完成" : "简历不存在");
        for (JsonObject o : s.requests) {
            if (i(o, "uid") == uid && i(o, "position_id") == i(job, "id")) return fail(1, "您已投递过该职位");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId());
        o.addProperty("uid", uid);
        o.addProperty("position_id", i(job, "id"));
        o.addProperty("companyid", i(job, "company_id"));
        o.addProperty("resumetype", type);
        o.addProperty("model_id", Store.JOB_MODEL);
        o.addProperty("status", 0);
        o.addProperty("status_text", Store.REQUEST_STATES[0]);
        o.addProperty("reason", "");
        Store.stamp(o, "add_time", now());
        s.requests.add(o);
        s.addLog(o, "投递成功，等待企业查看");
        return done("投递成功");
    }

    /** app/member/del: removes the user's rows with these ids (any of the user's resumes). */
    static JsonObject delete(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        String[] sec = section(r.get("modelname"));
        if (sec == null) return fail(1, "未知的数据模型");
        List<String> ids = csv(r.get("ids"));
        if (ids.isEmpty()) return fail(1, "请选择要删除的记录");
        for (String id : ids) {
            if (!id.matches("\\d+") || s.listOf(uid, sec[1], Integer.parseInt(id)) == null) return fail(1, "记录不存在");
        }
        for (String id : ids) {
            List<JsonObject> list = s.listOf(uid, sec[1], Integer.parseInt(id));
            for (int k = list.size() - 1; k >= 0; k--) if (s(list.get(k), "id").equals(id)) list.remove(k);
        }
        return done("删除成功");
    }

    /** app/resume/send: renders the resume (the custom one when asked and present) and "mails" it. */
    static JsonObject send(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        String email = r.get("email");
        if (badEmail(email)) return fail(1, "请填写正确的邮箱");
        Store.Resume res = s.resumes.get(uid + "/" + r.num("type", 0));
        if (res == null) res = s.resumes.get(uid + "/0");
        JsonObject p = res.personal, in = res.intention;
        StringBuilder text = new StringBuilder();
        text.append(s(p, "name")).append(' ').append(s(p, "sex_text")).append(' ').append(s(p, "age"))
                .append("\n手机：").append(s(p, "mobile")).append("  邮箱：").append(s(p, "email"))
                .append("\n现居：").append(s(p, "location_text")).append("  籍贯：").append(s(p, "native_text"))
                .append("\n求职意向：").append(s(in, "location_text")).append(' ').append(s(in, "function_text"))
                .append(' ').append(s(in, "industry_text")).append(' ').append(s(in, "paid"));
        for (String[] sec : Store.SECTIONS) {
            for (JsonObject row : res.lists.get(sec[1])) {
                text.append('\n').append(sec[2]).append('：');
                for (String f : fields(sec)) {
                    String k = f.replaceAll("^[*#]", "");
                    text.append(' ').append(f.startsWith("*") ? s(row, k + "_text") : s(row, row.has(k + "_text") ? k + "_text" : k));
                }
            }
        }
        text.append("\n自我评价：").append(s(in, "evaluate"));
        // Nothing is mailed in this stub. The rendered text is only kept in mails under the
        // address and printed to standard output, while the reply still says the resume was sent
        // to that address.
        s.mails.put(email, text.toString());
        System.out.println("[backend] resume of " + uid + " mailed to " + email + ":\n" + text);
        return done("简历已发送到" + email);
    }

    /** app/resume/checkresult: the check-up of the personal resume, one item per incomplete part. */
    static JsonObject checkup(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Store.Resume res = s.resumes.get(uid + "/0");
        JsonObject p = res.personal, in = res.intention;
        Map<String, List<String>> items = new LinkedHashMap<>();
        missing(items, "个人信息", p, new String[]{"name", "姓名", "birthday", "出生日期", "mobile", "手机号", "email", "邮箱",
            "location", "现居住地", "native", "籍贯"});
        missing(items, "求职意向", in, new String[]{"location", "期望工作地点", "function", "期望职能", "industry", "期望行业",
            "paytpye", "薪资类型", "paid", "期望薪资", "jobtype", "工作类型", "onwork", "到岗时间"});
        for (String[] sec : Store.SECTIONS) {
            if (res.lists.get(sec[1]).isEmpty()) items.put(sec[2], list("还没有填写" + sec[2] + "，补充后能让企业更了解你"));
        }
        if (s(in, "evaluate").isEmpty()) items.put("自我评价", list("写几句自我评价，突出你的优势"));
        if (s(in, "interest").isEmpty()) items.put("兴趣爱好", list("填写兴趣爱好，展示你的个性"));
        if (s(in, "memo").isEmpty()) items.put("补充信息", list("可以补充证书、作品等其他信息"));
        if (s(in, "files").isEmpty()) items.put("附件", list("上传作品或证书图片，让简历更有说服力"));
        boolean noPhoto = s(p, "photo").isEmpty();
        int problems = items.size() + (noPhoto ? 1 : 0), checks = 14;
        JsonArray data = new JsonArray();
        for (Map.Entry<String, List<String>> e : items.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("title", e.getKey());
            JsonArray msg = new JsonArray();
            for (String m : e.getValue()) msg.add(m);
            item.add("msg", msg);
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", 1 + 4 * (checks - problems) / checks);
        o.addProperty("need", problems);
        o.addProperty("type", problems == 0 ? 1 : 0);
        o.addProperty("photo", noPhoto ? "上传一张清晰的职业照，能提高简历的通过率" : "");
        o.add("data", data);
        return ok("体检完成", o);
    }

    private static List<String> list(String m) {
        List<String> l = new ArrayList<>();
        l.add(m);
        return l;
    }

    private static void missing(Map<String, List<String>> items, String title, JsonObject row, String[] keysAndLabels) {
        List<String> msgs = new ArrayList<>();
        for (int k = 0; k < keysAndLabels.length; k += 2) {
            String v = s(row, keysAndLabels[k]);
            if (v.isEmpty() || v.equals("-1")) msgs.add("未填写" + keysAndLabels[k + 1]);
        }
        if (!msgs.isEmpty()) items.put(title, msgs);
    }

    /** app/resume/read: companies that read the resume, newest first; opening the list marks them read. */
    static JsonObject reads(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        List<JsonObject> rows = new ArrayList<>();
        for (int k = s.reads.size() - 1; k >= 0; k--) {
            JsonObject read = s.reads.get(k);
            if (i(read, "uid") != uid) continue;
            JsonObject row = read.deepCopy();
            row.remove("read");
            JsonObject c = s.companies.get(i(read, "companyid"));
            for (String f : new String[]{"companyname", "industry", "property", "companysize", "province", "address", "introduce"}) {
                row.add(f, c.get(f));
            }
            rows.add(row);
            read.addProperty("read", true);
        }
        return ok("获取成功", Store.page(rows, r.num("page", 1)));
    }

    /** app/resume/jobrequest: my applications, newest first; view = the job's applications in the last 14 days. */
    static JsonObject requests(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        List<JsonObject> rows = new ArrayList<>();
        for (int k = s.requests.size() - 1; k >= 0; k--) {
            JsonObject req = s.requests.get(k);
            if (i(req, "uid") != uid) continue;
            JsonObject row = s.jobs.get(i(req, "position_id")).deepCopy();
            for (Map.Entry<String, com.google.gson.JsonElement> e : req.entrySet()) row.add(e.getKey(), e.getValue());
            int recent = 0;
            for (JsonObject other : s.requests) {
                if (i(other, "position_id") == i(req, "position_id") && other.get("add_time").getAsLong() > now() - 14 * 86400) recent++;
            }
            row.addProperty("view", recent);
            rows.add(row);
        }
        return ok("获取成功", Store.page(rows, r.num("page", 1)));
    }

    /** app/resume/jobrequestlog: one application with its job and its timeline. */
    static JsonObject requestLog(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        JsonObject req = s.request(r.num("id", -1));
        if (req == null || i(req, "uid") != uid) return fail(1, "投递记录不存在");
        JsonObject o = req.deepCopy();
        o.add("job", s.jobs.get(i(req, "position_id")).deepCopy());
        JsonArray logs = new JsonArray();
        for (JsonObject log : s.logs) if (i(log, "jobrequestid") == i(req, "id")) logs.add(log.deepCopy());
        o.add("logs", logs);
        return ok("获取成功", o);
    }

    /** app/tgac/tgactest: record "qid:choice,..." scored into every dimension (0-100, the mean of its questions). */
    static JsonObject tgac(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        Map<Integer, Integer> answers = new LinkedHashMap<>();
        for (String pair : csv(r.get("record"))) {
            String[] qc = pair.split(":");
            if (qc.length != 2 || !qc[0].trim().matches("\\d+") || !qc[1].trim().matches("[0-4]")) return fail(1, "答题数据有误");
            answers.put(Integer.parseInt(qc[0].trim()), Integer.parseInt(qc[1].trim()));
        }
        Map<Integer, int[]> sums = new LinkedHashMap<>();
        for (JsonObject q : s.questions) {
            Integer choice = answers.get(i(q, "id"));
            if (choice == null) return fail(1, "请完成全部题目");
            int[] sum = sums.get(i(q, "dimension"));
            if (sum == null) sums.put(i(q, "dimension"), sum = new int[2]);
            sum[0] += q.getAsJsonArray("scores").get(choice).getAsInt();
            sum[1]++;
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, int[]> e : sums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("dimension", e.getKey());
            o.addProperty("title", s(s.linkage.get(e.getKey()), "name"));
            o.addProperty("value", Math.round(e.getValue()[0] / (float) e.getValue()[1]));
            data.add(o);
        }
        return ok("测评完成", data);
    }
}
