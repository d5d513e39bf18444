// Backend stand-in for the tests and the start: the data it holds. Catalog data (jobs, companies, fairs,
// schools, areas, linkage, templates, test questions, adverts) comes from seed.json; the rest lives in memory for the run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String HOST = "https://www.jobsite.example";
    static final int PAGE_SIZE = 10;
    static final int JOB_MODEL = 207, FAIR_MODEL = 211;
    static final String[] REQUEST_STATES = {"投递成功", "已查看", "邀请面试", "不合适"};

    /** Resume sections: modelname, list name, title, required field and its label, fields ('*' date, '#' int). */
    static final String[][] SECTIONS = {
        {"education", "educations", "教育经历", "school_name", "学校名称", "*start_time", "*end_time", "school_name", "#academic_diplomas", "major", "major_script"},
        {"historyjob", "historyjobs", "实习或工作经历", "company", "公司名称", "*fromdate", "*enddate", "company", "position", "#companytype", "industry", "description"},
        {"studentjob", "studentjobs", "校园经历", "orginization_name", "组织名称", "*start_time", "*end_time", "orginization_name", "duty", "description"},
        {"projecthistory", "projecthistorys", "项目经历", "project_name", "项目名称", "*start_time", "*end_time", "project_name", "pro_role", "pro_script", "work_script"},
        {"trainhistory", "trainhistorys", "培训经历", "jg_name", "培训机构", "*start_time", "*end_time", "jg_name", "project", "myget"},
        {"honor", "honors", "荣誉奖励", "script", "荣誉名称", "*time", "script"},
        {"skill", "skills", "技能证书", "cert_name", "证书名称", "*time", "cert_name", "score"},
    };
    static final int FIELDS = 5; // index of the first field in a SECTIONS row

    static final class User {
        int uid, havecustom;
        String mobile, password, avatar = "";
        long reg, update;
    }

    static final class Sms {
        String code;
        long expires;
    }

    static final class Resume {
        int uid, type;
        JsonObject personal, intention;
        final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    }

    static final class Upload {
        String name, type;
        byte[] data;
    }

    final JsonObject config, templates;
    final Map<Integer, JsonObject> areas = new LinkedHashMap<>(), linkage = new LinkedHashMap<>(),
            companies = new LinkedHashMap<>(), jobs = new LinkedHashMap<>(), positions = new LinkedHashMap<>(),
            schools = new LinkedHashMap<>(), fairs = new LinkedHashMap<>();
    final Map<Integer, List<Integer>> fairCompanies = new HashMap<>();
    final List<JsonObject> questions = new ArrayList<>(), adverts = new ArrayList<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Resume> resumes = new HashMap<>();
    final List<JsonObject> favorites = new ArrayList<>(), requests = new ArrayList<>(), logs = new ArrayList<>(),
            reads = new ArrayList<>(), orders = new ArrayList<>();
    final Map<String, JsonObject> diagnoses = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>(), images = new HashMap<>();
    final Map<String, String> mails = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store(String seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), "UTF-8")).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        templates = seed.getAsJsonObject("templates");
        index(seed, "areas", "area_id", areas);
        index(seed, "linkage", "id", linkage);
        index(seed, "companies", "id", companies);
        index(seed, "jobs", "id", jobs);
        index(seed, "jobpositions", "id", positions);
        index(seed, "schools", "id", schools);
        index(seed, "jobfairs", "id", fairs);
        for (JsonElement e : seed.getAsJsonArray("tgac")) questions.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("adverts")) adverts.add(e.getAsJsonObject());

        int order = 0;
        for (JsonObject a : areas.values()) {
            boolean leaf = true;
            for (JsonObject b : areas.values()) if (i(b, "parent_id") == i(a, "area_id")) leaf = false;
            a.addProperty("level", i(a, "parent_id") == 0 ? "1" : "2");
            a.addProperty("level_end", leaf ? "1" : "0");
            a.addProperty("sort_order", String.valueOf(++order));
        }
        for (JsonObject n : linkage.values()) n.addProperty("arrchildid", String.join(",", subtree(i(n, "id"))));
        for (JsonObject c : companies.values()) {
            c.addProperty("industry_text", linkNames(s(c, "industry")));
            c.addProperty("property_text", label("property", i(c, "property")));
            c.addProperty("companysize_text", label("companysize", i(c, "companysize")));
            c.addProperty("vip_text", label("vip", i(c, "vip")));
        }
        for (JsonObject j : jobs.values()) {
            JsonObject c = companies.get(i(j, "company_id"));
            j.addProperty("model_id", JOB_MODEL);
            j.addProperty("companyname", s(c, "companyname"));
            j.addProperty("vip", i(c, "vip"));
            j.addProperty("province", i(c, "province"));
            j.addProperty("industry", s(c, "industry"));
            j.addProperty("cooperation_level", i(c, "cooperation_level"));
            j.addProperty("cooperation_level_text", label("cooperation", i(c, "cooperation_level")));
            if (!j.has("work_address")) j.addProperty("work_address", s(c, "address"));
            j.addProperty("areaid_text", areaNames(s(j, "areaid")));
            j.addProperty("job_type_text", label("job_type", i(j, "job_type")));
            stamp(j, "add_time", day(s(j, "add_time")));
            stamp(j, "last_update_time", day(s(j, "last_update_time")));
        }
        for (JsonObject p : positions.values()) {
            p.addProperty("position_text", config.getAsJsonObject("position").get(s(p, "position")).getAsString());
            stamp(p, "add_time", day(s(p, "add_time")));
        }
        for (JsonObject sc : schools.values()) {
            sc.addProperty("areaid_text", areaNames(s(sc, "areaid")));
            sc.addProperty("type_text", label("school_type", i(sc, "type")));
            stamp(sc, "add_time", day(s(sc, "add_time")));
            stamp(sc, "update_time", i(sc, "add_time"));
        }
        LocalDate today = LocalDate.now(ZONE);
        for (JsonObject f : fairs.values()) {
            long start = today.plusDays(i(f, "day")).atTime(LocalTime.parse(s(f, "time"))).atZone(ZONE).toEpochSecond();
            long end = start + i(f, "hours") * 3600L;
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : f.getAsJsonArray("companys")) ids.add(e.getAsInt());
            fairCompanies.put(i(f, "id"), ids);
            for (String k : new String[]{"companys", "day", "time", "hours"}) f.remove(k);
            f.addProperty("model_id", FAIR_MODEL);
            f.addProperty("areaid", i(schools.get(i(f, "schoolid")), "areaid"));
            f.addProperty("region_id", i(f, "schoolid"));
            f.addProperty("company_id", ids.get(0));
            for (String k : new String[]{"speak_time", "start_post_time"}) {
                f.addProperty(k, start);
                f.addProperty(k + "_text", fmt(start, "yyyy-MM-dd HH:mm"));
            }
            f.addProperty("end_post_time", end);
            f.addProperty("end_post_time_text", fmt(end, "yyyy-MM-dd HH:mm"));
        }
        for (Map.Entry<String, JsonElement> t : templates.entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                for (String k : new String[]{"template", "project_template", "job_template", "grow_template"}) {
                    if (!e.getAsJsonObject().has(k)) e.getAsJsonObject().addProperty(k, "");
                }
            }
        }
        for (JsonObject a : adverts) {
            a.addProperty("create_time", day(s(a, "create_time")));
            a.addProperty("end_time", day(s(a, "end_time")));
        }
    }

    private static void index(JsonObject seed, String key, String id, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get(id).getAsInt(), e.getAsJsonObject());
    }

    private List<String> subtree(int id) {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(id));
        for (JsonObject n : linkage.values()) if (i(n, "parentid") == id) ids.addAll(subtree(i(n, "id")));
        return ids;
    }

    // ---- small helpers ----

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> csv(String text) {
        List<String> out = new ArrayList<>();
        for (String v : text.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long day(String ymd) {
        return LocalDate.parse(ymd).atStartOfDay(ZONE).toEpochSecond();
    }

    static String fmt(long secs, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(secs).atZone(ZONE));
    }

    /** Sets key to the seconds and key_text to the day. */
    static void stamp(JsonObject o, String key, long secs) {
        o.addProperty(key, secs);
        o.addProperty(key + "_text", fmt(secs, "yyyy-MM-dd"));
    }

    /** A date as the app sends it: digits = unix seconds (below -28800 = unset), yyyy-MM-dd, or "" = unset; null = unset. */
    static Long parseDate(String v) {
        if (v.isEmpty()) return null;
        if (v.matches("-?\\d+")) {
            long secs = Long.parseLong(v);
            return secs < -28800 ? null : secs;
        }
        return day(v);
    }

    String label(String list, int index) {
        JsonArray a = config.getAsJsonArray(list);
        return index >= 0 && index < a.size() ? a.get(index).getAsString() : "";
    }

    String areaNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : csv(ids)) {
            JsonObject a = id.matches("\\d+") ? areas.get(Integer.parseInt(id)) : null;
            if (a != null) names.add(s(a, "area_name"));
        }
        return String.join(",", names);
    }

    String linkNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : csv(ids)) {
            JsonObject n = id.matches("\\d+") ? linkage.get(Integer.parseInt(id)) : null;
            if (n != null) names.add(s(n, "name"));
        }
        return String.join(",", names);
    }

    /** True when one of the comma ids lies in the linkage subtree of node. */
    boolean inTree(String ids, String node) {
        JsonObject n = node.matches("\\d+") ? linkage.get(Integer.parseInt(node)) : null;
        if (n == null) return false;
        List<String> tree = csv(s(n, "arrchildid"));
        for (String id : csv(ids)) if (tree.contains(id)) return true;
        return false;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    int nextId() {
        return ++seq;
    }

    /** One page (size 10, from 1) as XPage: {page, totalPages, size, data}; past the end data is []. */
    static JsonObject page(List<JsonObject> rows, int page) {
        return page(rows, page, PAGE_SIZE);
    }

    static JsonObject page(List<JsonObject> rows, int page, int size) {
        size = Math.max(size, 1);
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; page >= 1 && k < rows.size() && k < page * size; k++) data.add(rows.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("totalPages", (rows.size() + size - 1) / size);
        o.addProperty("size", data.size());
        o.add("data", data);
        return o;
    }

    JsonObject latest(List<JsonObject> list, int uid) {
        JsonObject last = null;
        for (JsonObject o : list) if (i(o, "uid") == uid) last = o;
        return last;
    }

    // ---- users, codes, tokens ----

    Integer auth(Backend.Req r) {
        Integer uid = tokens.get(r.get("token"));
        return uid != null && String.valueOf(uid).equals(r.get("uid")) ? uid : null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    String issueToken(int uid) {
        String token = hex(16);
        tokens.put(token, uid);
        return token;
    }

    void sendSms(String mobile, String purpose) {
        Sms c = new Sms();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.expires = now() + 600;
        sms.put(mobile + "|" + purpose, c);
        lastSms.put(mobile, c.code);
        // No SMS is sent in this stub. The six-digit code is only stored in sms and lastSms and
        // printed to standard output, so a run reads it from there.
        System.out.println("[backend] SMS to " + mobile + " (" + purpose + "): " + c.code);
    }

    /** Null when the code is the live one for this mobile and purpose; else the message. */
    String checkSms(String mobile, String purpose, String code) {
        Sms c = sms.get(mobile + "|" + purpose);
        if (code.isEmpty()) return "请输入验证码";
        if (c == null) return "请先获取验证码";
        if (c.expires < now()) return "验证码已过期，请重新获取";
        if (!c.code.equals(code)) return "验证码错误";
        return null;
    }

    void useSms(String mobile, String purpose) {
        sms.remove(mobile + "|" + purpose);
    }

    void expireSms(String mobile) {
        for (Map.Entry<String, Sms> e : sms.entrySet()) if (e.getKey().startsWith(mobile + "|")) e.getValue().expires = 0;
    }

    JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("token", token);
        o.addProperty("username", u.mobile);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", "");
        o.addProperty("avatar", u.avatar);
        o.addProperty("groupid", "1");
        o.addProperty("reg_time", u.reg);
        o.addProperty("update_time", u.update);
        o.addProperty("status", true);
        return o;
    }

    // ---- resumes ----

    Resume newResume(User u, int type) {
        Resume r = new Resume();
        r.uid = u.uid;
        r.type = type;
        r.personal = new JsonObject();
        r.personal.addProperty("id", u.uid);
        r.personal.addProperty("username", u.mobile);
        r.personal.addProperty("mobile", u.mobile);
        for (String k : new String[]{"name", "age", "email", "location", "location_text", "native", "native_text"}) {
            r.personal.addProperty(k, "");
        }
        r.personal.addProperty("sex", 0);
        r.personal.addProperty("sex_text", "男");
        r.personal.addProperty("photo", u.avatar);
        r.personal.addProperty("avatar", u.avatar);
        r.personal.addProperty("status", 1);
        r.personal.addProperty("status_text", "求职中");
        stamp(r.personal, "reg_time", u.reg);
        r.intention = new JsonObject();
        r.intention.addProperty("id", nextId());
        r.intention.addProperty("uid", u.uid);
        r.intention.addProperty("type", type);
        r.intention.addProperty("view", 0);
        for (String k : new String[]{"location", "location_text", "function", "function_text", "industry", "industry_text",
                "paid", "evaluate", "interest", "memo", "files"}) {
            r.intention.addProperty(k, "");
        }
        stamp(r.intention, "add_time", now());
        stamp(r.intention, "update_time", now());
        for (String[] sec : SECTIONS) r.lists.put(sec[1], new ArrayList<JsonObject>());
        resumes.put(u.uid + "/" + type, r);
        return r;
    }

    JsonObject resumeJson(Resume r) {
        JsonObject o = new JsonObject();
        JsonObject p = r.personal.deepCopy();
        p.addProperty("havecustom", users.get(r.uid).havecustom);
        p.addProperty("noread", unread(r.uid));
        o.add("personal", p);
        o.add("jobintention", r.intention.deepCopy());
        for (Map.Entry<String, List<JsonObject>> e : r.lists.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject row : e.getValue()) a.add(row.deepCopy());
            o.add(e.getKey(), a);
        }
        return o;
    }

    /**
     * Copies the listed fields present in the request into row ('*' dates, '#' ints) and recomputes the
     * texts. The required field must be non-empty when sent, and sent when inserting. Returns an error or null.
     */
    String apply(JsonObject row, Backend.Req r, String[] fields, String required, String requiredLabel, boolean insert) {
        List<Long> dates = new ArrayList<>();
        for (String f : fields) {
            String k = f.replaceAll("^[*#]", "");
            if (k.equals(required) && (r.p.containsKey(k) || insert) && r.get(k).isEmpty()) return "请填写" + requiredLabel;
            if (f.startsWith("*") && r.p.containsKey(k)) {
                try {
                    Long d = parseDate(r.get(k));
                    if (d != null) dates.add(d);
                } catch (DateTimeParseException e) {
                    return "日期格式不正确";
                }
            }
        }
        if (dates.size() == 2 && dates.get(0) > dates.get(1)) return "开始时间不能晚于结束时间";
        for (String f : fields) {
            String k = f.replaceAll("^[*#]", "");
            if (!r.p.containsKey(k)) continue;
            if (f.startsWith("*")) {
                Long d = parseDate(r.get(k));
                if (d == null) {
                    row.remove(k);
                    row.addProperty(k + "_text", "");
                } else {
                    stamp(row, k, d);
                }
            } else if (f.startsWith("#")) {
                row.addProperty(k, r.num(k, -1));
            } else {
                row.addProperty(k, r.get(k));
            }
        }
        derive(row);
        return null;
    }

    /** The *_text fields and age computed from the ids a row holds. */
    void derive(JsonObject row) {
        for (String k : new String[]{"major", "position", "industry", "function"}) {
            if (row.has(k)) row.addProperty(k + "_text", linkNames(s(row, k)));
        }
        for (String k : new String[]{"location", "native"}) {
            if (row.has(k)) row.addProperty(k + "_text", areaNames(s(row, k)));
        }
        if (row.has("companytype")) row.addProperty("companytype_text", label("companytype", i(row, "companytype")));
        if (row.has("academic_diplomas")) row.addProperty("academic_diplomas_text", label("diplomas", i(row, "academic_diplomas")));
        if (row.has("sex")) row.addProperty("sex_text", i(row, "sex") == 1 ? "女" : "男");
        if (row.has("birthday")) {
            LocalDate born = Instant.ofEpochSecond(row.get("birthday").getAsLong()).atZone(ZONE).toLocalDate();
            row.addProperty("age", String.valueOf(Period.between(born, LocalDate.now(ZONE)).getYears()));
        } else if (row.has("sex")) {
            row.addProperty("age", "");
        }
    }

    /** The user's resumes: the own one and, once ordered, the customised one. */
    List<Resume> resumesOf(int uid) {
        List<Resume> mine = new ArrayList<>();
        for (Resume r : resumes.values()) if (r.uid == uid) mine.add(r);
        return mine;
    }

    /** The list (educations, ...) of whichever of the user's resumes holds the row with this id, or null. */
    List<JsonObject> listOf(int uid, String list, int id) {
        for (Resume r : resumesOf(uid)) {
            for (JsonObject row : r.lists.get(list)) if (i(row, "id") == id) return r.lists.get(list);
        }
        return null;
    }

    // ---- job requests, reads, orders (also driven by test code as company and back office) ----

    int unread(int uid) {
        int n = 0;
        for (JsonObject o : reads) if (i(o, "uid") == uid && !o.get("read").getAsBoolean()) n++;
        return n;
    }

    void addRead(int uid, int companyId) {
        if (!users.containsKey(uid) || !companies.containsKey(companyId)) throw new IllegalArgumentException("no such user or company");
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId());
        o.addProperty("uid", uid);
        o.addProperty("companyid", companyId);
        stamp(o, "read_time", now());
        o.addProperty("read", false);
        reads.add(o);
    }

    JsonObject request(int id) {
        for (JsonObject o : requests) if (i(o, "id") == id) return o;
        return null;
    }

    void addLog(JsonObject request, String description) {
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId());
        log.addProperty("model_id", JOB_MODEL);
        log.addProperty("uid", i(request, "uid"));
        log.addProperty("jobrequestid", i(request, "id"));
        log.addProperty("description", description);
        log.addProperty("add_time", now());
        logs.add(log);
    }

    void companyStep(int requestId, int status, String description, String reason) {
        JsonObject o = request(requestId);
        if (o == null) throw new IllegalArgumentException("no job request " + requestId);
        o.addProperty("status", status);
        o.addProperty("status_text", REQUEST_STATES[status]);
        if (reason != null) o.addProperty("reason", reason);
        addLog(o, description);
        if (status == 1) addRead(i(o, "uid"), i(o, "companyid"));
    }

    JsonObject order(String sn) {
        for (JsonObject o : orders) if (s(o, "order_sn").equals(sn)) return o;
        return null;
    }

    void markOrderPaid(String sn) {
        JsonObject o = order(sn);
        if (o == null) throw new IllegalArgumentException("no order " + sn);
        if (i(o, "status") == 1) throw new IllegalStateException("order already paid: " + sn);
        o.addProperty("status", 1);
        o.addProperty("update_time", now());
        if (i(o, "type") == 0) users.get(i(o, "uid")).havecustom++;
    }

    void finishCustomResume(int uid, String evaluate) {
        User u = users.get(uid);
        if (u == null || u.havecustom % 2 != 1) throw new IllegalStateException("no custom resume in progress for " + uid);
        Resume src = resumes.get(uid + "/0");
        Resume copy = new Resume();
        copy.uid = uid;
        copy.type = 1;
        copy.personal = src.personal.deepCopy();
        copy.intention = src.intention.deepCopy();
        copy.intention.addProperty("id", nextId());
        copy.intention.addProperty("type", 1);
        if (evaluate != null) copy.intention.addProperty("evaluate", evaluate);
        stamp(copy.intention, "update_time", now());
        for (Map.Entry<String, List<JsonObject>> e : src.lists.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : e.getValue()) {
                JsonObject c = row.deepCopy();
                c.addProperty("id", nextId());
                rows.add(c);
            }
            copy.lists.put(e.getKey(), rows);
        }
        resumes.put(uid + "/1", copy);
        u.havecustom++;
    }

    static final String[] DIAGNOSIS = {"comment", "personal", "resume", "education", "job", "student", "project", "evaluate",
        "skill", "honor", "memo", "interest", "self", "attach"};

    void writeDiagnosis(String sn, Map<String, String> texts) {
        JsonObject o = order(sn);
        if (o == null || i(o, "type") != 1 || i(o, "status") != 1) throw new IllegalStateException("no paid diagnosis order " + sn);
        for (String k : texts.keySet()) {
            if (!java.util.Arrays.asList(DIAGNOSIS).contains(k)) throw new IllegalArgumentException("unknown diagnosis field " + k);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId());
        d.addProperty("model_id", 0);
        d.addProperty("add_time", now());
        d.addProperty("update_time", now());
        d.addProperty("uid", i(o, "uid"));
        d.addProperty("order_sn", sn);
        for (String k : DIAGNOSIS) d.addProperty(k, texts.containsKey(k) ? texts.get(k) : "");
        diagnoses.put(sn, d);
    }

    // ---- catalog rows ----

    boolean isFavorite(Integer uid, int model, int item) {
        if (uid == null) return false;
        for (JsonObject f : favorites) {
            if (i(f, "uid") == uid && i(f, "model_id") == model && i(f, "itemid") == item) return true;
        }
        return false;
    }

    JsonObject fairRow(JsonObject fair, Integer viewer) {
        JsonObject o = fair.deepCopy();
        int n = 0;
        for (JsonObject f : favorites) if (i(f, "model_id") == FAIR_MODEL && i(f, "itemid") == i(fair, "id")) n++;
        o.addProperty("favorite_num", n);
        o.addProperty("is_favorite", isFavorite(viewer, FAIR_MODEL, i(fair, "id")));
        return o;
    }

    /** A solid-colour PNG made once per name (the seed's image URLs point here). */
    Upload placeholder(String name) {
        Upload u = images.get(name);
        if (u != null) return u;
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 100; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        u = new Upload();
        u.name = name;
        u.type = "image/png";
        u.data = out.toByteArray();
        images.put(name, u);
        return u;
    }
}
