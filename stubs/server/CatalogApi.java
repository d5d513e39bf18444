// Backend stand-in for the tests and the start: the seeded catalog (jobs, featured lists, companies, job fairs,
// schools, templates, test questions, adverts, areas, linkage) and favourites (the routes it serves are listed in Backend.dispatch).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;
import static server.Store.csv;
import static server.Store.i;
import static server.Store.now;
import static server.Store.s;

final class CatalogApi {
    private CatalogApi() {
    }

    /** app/index/index, by modelname. */
    static JsonObject index(Store s, Backend.Req r) {
        String model = r.get("modelname");
        int page = r.num("page", 1);
        List<JsonObject> rows = new ArrayList<>();
        switch (model) {
            case "job":
                rows = jobs(s, r);
                break;
            case "jobposition":
                for (JsonObject p : s.positions.values()) {
                    if (!r.has("position") || r.get("position").equals(s(p, "position"))) rows.add(p.deepCopy());
                }
                break;
            case "jobfair":
                rows = fairs(s, r);
                break;
            case "school":
                for (JsonObject sc : s.schools.values()) {
                    if (r.has("type") && !r.get("type").equals(s(sc, "type"))) continue;
                    if (r.has("areaid") && !r.get("areaid").equals(s(sc, "areaid"))) continue;
                    rows.add(sc.deepCopy());
                }
                break;
            case "tgac":
                // no paging: every question on page 1
                for (JsonObject q : s.questions) {
                    JsonObject o = new JsonObject();
                    o.add("id", q.get("id"));
                    o.add("title", q.get("title"));
                    List<String> options = new ArrayList<>();
                    for (JsonElement e : q.getAsJsonArray("options")) options.add(e.getAsString());
                    o.addProperty("answer", String.join("\n", options));
                    o.addProperty("choice", -1);
                    rows.add(o);
                }
                return ok("获取成功", Store.page(rows, page, rows.size()));
            default:
                if (!model.endsWith("_template") || !s.templates.has(model)) return fail(1, "未知的数据模型");
                for (JsonElement e : s.templates.getAsJsonArray(model)) {
                    JsonObject t = e.getAsJsonObject();
                    if (r.has("position") && t.has("position") && !r.get("position").equals(s(t, "position"))) continue;
                    rows.add(t.deepCopy());
                }
        }
        return ok("获取成功", Store.page(rows, page));
    }

    /** Job lists and search: every given filter applies; newest update first. */
    private static List<JsonObject> jobs(Store s, Backend.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String title = r.get("title").toLowerCase(), area = r.get("areaid"), salary = r.get("salary");
        for (JsonObject j : s.jobs.values()) {
            if (r.has("job_type") && !r.get("job_type").equals(s(j, "job_type"))) continue;
            if (r.has("company_id") && !r.get("company_id").equals(s(j, "company_id"))) continue;
            if (!title.isEmpty() && !s(j, "position_name").toLowerCase().contains(title)
                    && !s(j, "companyname").toLowerCase().contains(title)) continue;
            if (r.has("function") && !s.inTree(s(j, "function"), r.get("function"))) continue;
            if (r.has("industry") && !s.inTree(s(j, "industry"), r.get("industry"))) continue;
            if (!area.isEmpty() && !area.equals(s(j, "areaid"))
                    && !area.equals(s(s.areas.get(i(j, "areaid")), "parent_id"))) continue;
            if (salary.matches("\\d+") && topSalary(s(j, "salary")) < Long.parseLong(salary)) continue;
            rows.add(j.deepCopy());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("last_update_time").getAsLong(), a.get("last_update_time").getAsLong());
            }
        });
        return rows;
    }

    /** The upper end of "6000-9000"; -1 for "面议". */
    private static long topSalary(String salary) {
        long top = -1;
        for (String n : salary.split("\\D+")) if (!n.isEmpty()) top = Math.max(top, Long.parseLong(n));
        return top;
    }

    /** Fair list and search (areaid, schoolid with 0 = any, speakdate yyyy-MM-dd); coming fairs first, past ones last. */
    private static List<JsonObject> fairs(Store s, Backend.Req r) {
        Integer viewer = s.auth(r);
        String school = r.get("schoolid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : s.fairs.values()) {
            if (r.has("areaid") && !r.get("areaid").equals(s(f, "areaid"))) continue;
            if (!school.isEmpty() && !school.equals("0") && !school.equals(s(f, "schoolid"))) continue;
            if (r.has("speakdate") && !r.get("speakdate").equals(Store.fmt(f.get("speak_time").getAsLong(), "yyyy-MM-dd"))) continue;
            rows.add(s.fairRow(f, viewer));
        }
        final long now = now();
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(key(a), key(b));
            }

            private long key(JsonObject f) {
                long start = f.get("start_post_time").getAsLong();
                return f.get("end_post_time").getAsLong() < now ? Long.MAX_VALUE / 2 - start : start;
            }
        });
        return rows;
    }

    /** app/index/show: a job (with is_favorite / is_send for the caller) or a fair with its companies. */
    static JsonObject show(Store s, Backend.Req r) {
        Integer viewer = s.auth(r);
        int id = r.num("id", -1);
        if (r.get("modelname").equals("job")) {
            JsonObject job = s.jobs.get(id);
            if (job == null) return fail(1, "职位不存在");
            job.addProperty("view", i(job, "view") + 1);
            JsonObject o = job.deepCopy();
            o.addProperty("is_favorite", s.isFavorite(viewer, Store.JOB_MODEL, id));
            int sent = 0;
            for (JsonObject q : s.requests) if (viewer != null && i(q, "uid") == viewer && i(q, "position_id") == id) sent = 1;
            o.addProperty("is_send", sent);
            return ok("获取成功", o);
        }
        if (r.get("modelname").equals("jobfair")) {
            JsonObject fair = s.fairs.get(id);
            if (fair == null) return fail(1, "招聘会不存在");
            fair.addProperty("view", i(fair, "view") + 1);
            JsonObject o = s.fairRow(fair, viewer);
            JsonArray companys = new JsonArray();
            for (int cid : s.fairCompanies.get(id)) {
                JsonObject c = s.companies.get(cid).deepCopy();
                JsonArray jobs = new JsonArray();
                for (JsonObject j : s.jobs.values()) {
                    if (i(j, "company_id") != cid) continue;
                    JsonObject brief = new JsonObject();
                    for (String k : new String[]{"id", "position_name", "salary", "unit_text", "job_type"}) brief.add(k, j.get(k));
                    jobs.add(brief);
                }
                c.add("jobs", jobs);
                companys.add(c);
            }
            o.add("companys", companys);
            return ok("获取成功", o);
        }
        return fail(1, "未知的数据模型");
    }

    /** app/job/companyinfo. */
    static JsonObject company(Store s, Backend.Req r) {
        JsonObject c = s.companies.get(r.num("id", -1));
        return c == null ? fail(1, "企业不存在") : ok("获取成功", c.deepCopy());
    }

    /** app/job/jobpositionshow: a featured list with its jobs. */
    static JsonObject featured(Store s, Backend.Req r) {
        JsonObject p = s.positions.get(r.num("id", -1));
        if (p == null) return fail(1, "内容不存在");
        p.addProperty("view", i(p, "view") + 1);
        JsonObject o = p.deepCopy();
        JsonArray jobs = new JsonArray();
        for (String id : csv(s(p, "jobids"))) {
            JsonObject j = s.jobs.get(Integer.parseInt(id));
            if (j != null) jobs.add(j.deepCopy());
        }
        o.add("jobs", jobs);
        return ok("获取成功", o);
    }

    private static boolean exists(Store s, int model, int id) {
        return model == Store.JOB_MODEL ? s.jobs.containsKey(id) : s.fairs.containsKey(id);
    }

    /** app/favorite/add. */
    static JsonObject favoriteAdd(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        int model = r.num("model_id", -1), id = r.num("id", -1);
        if (model != Store.JOB_MODEL && model != Store.FAIR_MODEL) return fail(1, "收藏类型不正确");
        if (!exists(s, model, id)) return fail(1, "收藏的内容不存在");
        if (s.isFavorite(uid, model, id)) return fail(1, "您已经收藏过了");
        JsonObject f = new JsonObject();
        f.addProperty("id", s.nextId());
        f.addProperty("uid", uid);
        f.addProperty("model_id", model);
        f.addProperty("itemid", id);
        Store.stamp(f, "add_time", now());
        s.favorites.add(f);
        return done("收藏成功");
    }

    /** app/favorite/cancel. */
    static JsonObject favoriteCancel(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        int model = r.num("model_id", -1), id = r.num("id", -1);
        for (int k = 0; k < s.favorites.size(); k++) {
            JsonObject f = s.favorites.get(k);
            if (i(f, "uid") == uid && i(f, "model_id") == model && i(f, "itemid") == id) {
                s.favorites.remove(k);
                return done("已取消收藏");
            }
        }
        return fail(1, "您还没有收藏");
    }

    /** app/favorite/index: the user's favourites of one model, newest first, joined with the item (id = the item's id). */
    static JsonObject favorites(Store s, Backend.Req r) {
        Integer uid = s.auth(r);
        if (uid == null) return Backend.login();
        int model = r.num("model_id", -1);
        if (model != Store.JOB_MODEL && model != Store.FAIR_MODEL) return fail(1, "收藏类型不正确");
        List<JsonObject> rows = new ArrayList<>();
        for (int k = s.favorites.size() - 1; k >= 0; k--) {
            JsonObject f = s.favorites.get(k);
            if (i(f, "uid") != uid || i(f, "model_id") != model) continue;
            JsonObject o = model == Store.JOB_MODEL ? s.jobs.get(i(f, "itemid")).deepCopy() : s.fairRow(s.fairs.get(i(f, "itemid")), uid);
            if (model == Store.JOB_MODEL) o.addProperty("title", s(o, "position_name"));
            o.addProperty("itemid", i(f, "itemid"));
            o.addProperty("itemmodelid", model);
            o.add("add_time", f.get("add_time"));
            o.add("add_time_text", f.get("add_time_text"));
            rows.add(o);
        }
        return ok("获取成功", Store.page(rows, r.num("page", 1)));
    }

    /** app/adv/index: active adverts of a position, by level. */
    static JsonObject adverts(Store s, Backend.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : s.adverts) {
            if (i(a, "status") == 1 && r.get("position").equals(s(a, "position"))) rows.add(a.deepCopy());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(i(a, "level"), i(b, "level"));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject a : rows) data.add(a);
        return ok("获取成功", data);
    }

    /** app/area/index: the areas under parent_id (0 = provinces). */
    static JsonObject areas(Store s, Backend.Req r) {
        JsonArray data = new JsonArray();
        int parent = r.num("parent_id", 0);
        for (JsonObject a : s.areas.values()) if (i(a, "parent_id") == parent) data.add(a.deepCopy());
        return ok("获取成功", data);
    }

    /** app/linkage/index: the linkage nodes under parentid. */
    static JsonObject linkage(Store s, Backend.Req r) {
        JsonArray data = new JsonArray();
        int parent = r.num("parentid", 0);
        for (JsonObject n : s.linkage.values()) if (i(n, "parentid") == parent) data.add(n.deepCopy());
        return ok("获取成功", data);
    }

    /** The shared link Index/Index/index.html?model_id=207|211&id=N as a small page (adverts link here too). */
    static String sharePage(Store s, Backend.Req r) {
        JsonObject item = r.num("model_id", 0) == Store.FAIR_MODEL ? s.fairs.get(r.num("id", -1)) : s.jobs.get(r.num("id", -1));
        String title = "内容不存在", body = "";
        if (item != null && item.has("position_name")) {
            title = s(item, "position_name");
            body = "<p>" + s(item, "companyname") + "　" + s(item, "salary") + s(item, "unit_text") + "</p><p>"
                    + s(item, "work_duty") + "</p><p>" + s(item, "qualifications") + "</p>";
        } else if (item != null) {
            title = s(item, "title");
            body = "<p>" + s(item, "address") + "　" + s(item, "start_post_time_text") + "</p>" + s(item, "introducte");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
