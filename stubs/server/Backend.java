// Backend stand-in for the tests and the start: answers the app's PHP backend on a loopback port that the
// JVM's proxy settings point every host at (http directly, https through CONNECT and a self-signed certificate).
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
    static final String DIR = "stubs/server/";
    private static final char[] PASS = "jobsite".toCharArray();

    private final ServerSocket listener;
    private final SSLContext tls;
    private final ExecutorService pool;
    private final AtomicInteger open = new AtomicInteger();
    final Store store;
    /** The api requests that came over plain http, not through TLS. */
    public final List<String> plain = Collections.synchronizedList(new ArrayList<String>());

    private Backend() throws Exception {
        store = new Store(DIR + "seed.json");
        tls = context(true);
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket s = listener.accept();
                        open.incrementAndGet();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    /** Starts a backend on a free 127.0.0.1 port; its threads are daemons. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** True while no connection is open: every request so far has been answered. */
    public boolean idle() {
        return open.get() == 0;
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Points this JVM's http and https traffic at the backend on this port and trusts its certificate. */
    public static void installClient(int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("http.nonProxyHosts", "");
        try {
            SSLContext client = context(false);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void installClient() {
        installClient(port());
    }

    private static SSLContext context(boolean server) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            ks.load(in, PASS);
        }
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        if (server) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS);
            ctx.init(kmf.getKeyManagers(), null, null);
        } else {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(ks);
            ctx.init(null, tmf.getTrustManagers(), null);
        }
        return ctx;
    }

    // ---- test-side access (no HTTP route) ----

    public String lastSmsCode(String mobile) {
        synchronized (store) { return store.lastSms.get(mobile); }
    }

    /** Makes every SMS code sent to this mobile stale. */
    public void expireSmsCodes(String mobile) {
        synchronized (store) { store.expireSms(mobile); }
    }

    /** Invalidates every token of the user (autoLogin then answers 5). */
    public void expireTokens(int uid) {
        synchronized (store) { store.tokens.values().removeAll(java.util.Collections.singleton(uid)); }
    }

    /** The uid registered for this mobile, or -1. */
    public int uidOf(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            return u == null ? -1 : u.uid;
        }
    }

    /** The resume (type 0 personal, 1 HR-customised) as Resume/index returns it, or null. */
    public JsonObject resume(int uid, int type) {
        synchronized (store) {
            Store.Resume r = store.resumes.get(uid + "/" + type);
            return r == null ? null : store.resumeJson(r);
        }
    }

    /** The text of the last resume mailed to this address by Resume/send, or null. */
    public String lastMail(String email) {
        synchronized (store) { return store.mails.get(email); }
    }

    /** The newest order number of the user, or null. */
    public String lastOrderSn(int uid) {
        synchronized (store) {
            JsonObject o = store.latest(store.orders, uid);
            return o == null ? null : Store.s(o, "order_sn");
        }
    }

    /** Marks an order paid (the billing stand-ins never do): type 0 starts the custom resume, type 1 the diagnosis. */
    public void markOrderPaid(String orderSn) {
        synchronized (store) { store.markOrderPaid(orderSn); }
    }

    /** Back office: the HR finishes the custom resume (a copy of the personal one, evaluate rewritten if given). */
    public void finishCustomResume(int uid, String evaluate) {
        synchronized (store) { store.finishCustomResume(uid, evaluate); }
    }

    /** Back office: writes the diagnosis of a paid type-1 order; keys as MyResJudgeEntity (comment, personal, ...). */
    public void writeDiagnosis(String orderSn, Map<String, String> texts) {
        synchronized (store) { store.writeDiagnosis(orderSn, texts); }
    }

    /** The newest job request id of the user, or -1. */
    public int lastJobRequest(int uid) {
        synchronized (store) {
            JsonObject o = store.latest(store.requests, uid);
            return o == null ? -1 : Store.i(o, "id");
        }
    }

    /** Company side: the company opens the applicant's resume (log entry, read event, noread + 1). */
    public void viewJobRequest(int requestId) {
        synchronized (store) { store.companyStep(requestId, 1, "企业已查看您的简历", null); }
    }

    /** Company side: the company invites the applicant to an interview. */
    public void inviteJobRequest(int requestId, String note) {
        synchronized (store) { store.companyStep(requestId, 2, "企业邀请您参加面试：" + note, null); }
    }

    /** Company side: the company turns the applicant down with a reason. */
    public void rejectJobRequest(int requestId, String reason) {
        synchronized (store) { store.companyStep(requestId, 3, "很遗憾，企业认为您暂不合适", reason); }
    }

    // ---- HTTP ----

    /** One request: route (after index.php/, lower case, no .html), merged params, the uploaded file. */
    static final class Req {
        String route = "";
        final Map<String, String> p = new LinkedHashMap<>();
        String fileName;
        byte[] file;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return reply(0, msg, data);
    }

    static JsonObject done(String msg) {
        return reply(0, msg, new JsonPrimitive("jaltarix"));
    }

    static JsonObject fail(int code, String msg) {
        return reply(code, msg, new JsonPrimitive("jaltarix"));
    }

    static JsonObject login() {
        return fail(5, "请先登录");
    }

    private void serve(Socket socket) {
        Socket s = socket;
        try {
            s.setSoTimeout(60000);
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> head = readHeaders(in);
            if (line[0].equals("CONNECT")) {
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true);
                ssl.setUseClientMode(false);
                s = ssl;
                in = ssl.getInputStream();
                line = readLine(in).split(" ");
                head = readHeaders(in);
            } else if (line[1].contains("index.php/App/")) {
                plain.add(line[1]);
            }
            byte[] body = readBody(in, head);
            OutputStream out = s.getOutputStream();
            out.write(respond(line[1], head, body));
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something unreadable
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            open.decrementAndGet();
        }
    }

    private byte[] respond(String target, Map<String, String> head, byte[] body) {
        Req r = new Req();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash); // drop the scheme and host
        }
        int q = target.indexOf('?');
        String path = target.substring(0, q < 0 ? target.length() : q).replaceAll("/+", "/");
        if (q >= 0) form(target.substring(q + 1), r);
        String type = head.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), r);
        } else if (body.length > 0) {
            r.file = body;
            r.fileName = "";
        }
        int api = path.indexOf("index.php/");
        if (api < 0) return staticFile(path);
        r.route = path.substring(api + 10).toLowerCase().replaceAll("\\.html$", "");
        if (r.route.equals("index/index/index")) {
            String html;
            synchronized (store) { html = CatalogApi.sharePage(store, r); }
            return http("200 OK", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject json;
        synchronized (store) {
            json = dispatch(r);
        }
        byte[] out = new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        return http("200 OK", "application/json; charset=utf-8", out);
    }

    private JsonObject dispatch(Req r) {
        Store s = store;
        switch (r.route) {
            case "app/register/index": return AccountApi.register(s, r);
            case "app/login/index": return AccountApi.login(s, r);
            case "app/login/autologin": return AccountApi.autoLogin(s, r);
            case "app/sendsms/index": return AccountApi.sendSms(s, r, "register");
            case "app/sendsms/username": return AccountApi.sendSms(s, r, "change_mobile");
            case "app/password/code": return AccountApi.sendSms(s, r, "reset");
            case "app/password/forgot": return AccountApi.forgot(s, r);
            case "app/member/changeusername": return AccountApi.changeMobile(s, r);
            case "app/member/changepassword": return AccountApi.changePassword(s, r);
            case "app/ajaxupload/upload_avatar": return AccountApi.uploadAvatar(s, r);
            case "app/ajaxupload/upload_picture": return AccountApi.uploadPicture(s, r);
            case "app/order/resumecustom": return AccountApi.offer(s, r, "0");
            case "app/order/resumecheck": return AccountApi.offer(s, r, "1");
            case "app/order/add": return AccountApi.addOrder(s, r);
            case "app/wx/index": return AccountApi.wxPrepay(s, r);
            case "app/order/resumequest": return AccountApi.diagnosis(s, r);
            case "app/resume/index": return ResumeApi.get(s, r, 0);
            case "app/resume/custom": return ResumeApi.get(s, r, 1);
            case "app/member/editprofile": return ResumeApi.editProfile(s, r);
            case "app/member/update": return ResumeApi.update(s, r);
            case "app/member/del": return ResumeApi.delete(s, r);
            case "app/resume/send": return ResumeApi.send(s, r);
            case "app/resume/checkresult": return ResumeApi.checkup(s, r);
            case "app/resume/read": return ResumeApi.reads(s, r);
            case "app/resume/jobrequest": return ResumeApi.requests(s, r);
            case "app/resume/jobrequestlog": return ResumeApi.requestLog(s, r);
            case "app/tgac/tgactest": return ResumeApi.tgac(s, r);
            case "app/index/index": return CatalogApi.index(s, r);
            case "app/index/show": return CatalogApi.show(s, r);
            case "app/job/companyinfo": return CatalogApi.company(s, r);
            case "app/job/jobpositionshow": return CatalogApi.featured(s, r);
            case "app/favorite/add": return CatalogApi.favoriteAdd(s, r);
            case "app/favorite/cancel": return CatalogApi.favoriteCancel(s, r);
            case "app/favorite/index": return CatalogApi.favorites(s, r);
            case "app/adv/index": return CatalogApi.adverts(s, r);
            case "app/area/index": return CatalogApi.areas(s, r);
            case "app/linkage/index": return CatalogApi.linkage(s, r);
            default: return fail(404, "接口不存在");
        }
    }

    private byte[] staticFile(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Store.Upload u = null;
        synchronized (store) {
            if (path.startsWith("/uploads/")) u = store.files.get(name);
            else if (path.startsWith("/img/") && name.endsWith(".png")) u = store.placeholder(name);
        }
        if (u == null) return http("404 Not Found", "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        return http("200 OK", u.type, u.data);
    }

    private static byte[] http(String status, String type, byte[] body) {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(head.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(body);
        return out.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                if (line.size() == 0) throw new IOException("closed");
                break;
            }
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> head = new LinkedHashMap<>();
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) head.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        return head;
    }

    private static byte[] readBody(InputStream in, Map<String, String> head) throws IOException {
        if (head.containsKey("content-length")) return in.readNBytes(Integer.parseInt(head.get("content-length")));
        if (!"chunked".equalsIgnoreCase(head.get("transfer-encoding"))) return new byte[0];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
            body.writeBytes(in.readNBytes(n));
        }
        while (!readLine(in).isEmpty()) {
            // trailer headers
        }
        return body.toByteArray();
    }

    /** a=1&b=2 into the params; the first value of a repeated key wins. */
    private static void form(String text, Req r) {
        for (String pair : text.replaceFirst("^\\?+", "").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            r.p.putIfAbsent(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (file != null) {
                if (r.file == null && "File".equals(name)) {
                    r.file = content;
                    r.fileName = file;
                }
            } else if (name != null) {
                r.p.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    /** name="..." from a Content-Disposition line (quotes inside escaped as \"). */
    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        StringBuilder v = new StringBuilder();
        for (int j = i + key.length() + 4; j < headers.length() && headers.charAt(j) != '"'; j++) {
            char c = headers.charAt(j);
            if (c == '\\' && j + 1 < headers.length()) c = headers.charAt(++j);
            v.append(c);
        }
        return v.toString();
    }
}
