/*
 * Serves one loopback HTTP port whose single handler parses each request and then routes it while
 * holding the instance lock, so request handling and the synchronized seed and read methods used
 * by tests all work on the same in-memory maps and lists one at a time. parse gathers query, form
 * or multipart fields and uploaded files, and maps a bearer token to a user. route strips the /api
 * prefix and hands /supply/ and /circle/ paths to their own dispatchers, while /FileHandle/ goes
 * to the upload host. Replies are JSON envelopes of code, message and data, where "000" means
 * success and "401" means login is needed; a thrown exception becomes a plain-text 500. One
 * counter, starting at 1000, issues the numeric ids of every kind of record, which lets newest()
 * break ties on them, and the read methods hand out copies rather than the stored objects.
 */
package backend;

/*
 * In-memory stand-in for the app's backend and its upload host, for tests and the start example.
 * One port serves both: the API under /api/... (InterfaceUrl = apiUrl()) and the upload host under /FileHandle/...
 * (upload address = uploadUrl()). All state lives in memory and is lost on stop.
 * - A phone's first login (/user/login) registers it with the password hash it sends.
 * - SMS codes cannot be sent from here: they are written to this server's log (stderr) with the phone.
 * - Billing answers unpaid: no memberships, coupons or orders exist unless test code seeds them, and /member/buy
 *   always answers "900".
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.utlis.TOTP;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {

    static final String OK = "000";
    static final long DAY = 86_400_000L;
    static final String[] PROFILE = {"name", "phone", "avatarUrl", "district", "companyName", "mainBusiness", "mainProducts",
            "userType", "scale", "companyDetails", "demandInfo", "supplyInfo", "adPic", "companyPic", "factoryLogo", "productPic",
            "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce", "factoryPic"};
    static final String[] POST_FIELDS = {"title", "remark", "district", "pic", "videoUrl", "videoPic", "count", "unit", "brand",
            "model", "material", "driftDiameter", "applicableMedia", "applicableIndustry", "pressureRating",
            "temperatureEnvironment", "userName", "userPhone", "shareTitle", "shareContent"};
    static final Map<String, String> UNITS = Map.of("1", "铸铁,碳钢,不锈钢,铜", "2", "台,个,套,吨",
            "4", "水,蒸汽,油品,燃气", "6", "石油化工,电力,水务,冶金");
    static final String[] USER_TYPES = {"生产厂家", "经销商", "终端用户", "其他"};
    /** Category tree: {id, name, parentId}; parentId "" = first level. */
    static final String[][] CATEGORIES = {{"1", "闸阀", ""}, {"11", "明杆闸阀", "1"}, {"12", "暗杆闸阀", "1"},
            {"2", "球阀", ""}, {"21", "浮动球阀", "2"}, {"22", "固定球阀", "2"}, {"3", "蝶阀", ""}, {"4", "截止阀", ""}};

    /** A stored upload. */
    record Upload(String name, String type, byte[] data) { }

    /** One parsed request. */
    static final class Req {
        String method, path;
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        JSONObject user;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return p.containsKey(k); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    record Resp(int status, String type, byte[] body) { }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Random random = new Random();
    private long seq = 1000;

    private final Map<String, JSONObject> users = new LinkedHashMap<>();      // userId -> profile
    private final Map<String, String> passwords = new HashMap<>();            // userId -> uppercase MD5 (null: set on first login)
    private final Map<String, String> tokens = new HashMap<>();               // token -> userId
    private final Map<String, String> lastToken = new HashMap<>();            // userId -> newest token
    private final Map<String, JSONObject> sms = new LinkedHashMap<>();        // serial -> {phone, code, time}
    private final List<JSONObject> posts = new ArrayList<>();
    private final Map<String, LinkedHashSet<String>> collects = new HashMap<>();   // userId -> post ids
    private final Map<String, Set<String>> revealed = new HashMap<>();             // userId -> post ids paid by count
    private final List<JSONObject> complaints = new ArrayList<>();
    private final List<JSONObject> circles = new ArrayList<>();
    private final Map<String, Set<String>> circleCollects = new HashMap<>();      // circleId -> userIds
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> memberships = new ArrayList<>();       // has userId; fused ones have memberFuseName
    private final List<JSONObject> coupons = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> ads = new ArrayList<>();
    private final List<JSONObject> cards = new ArrayList<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final JSONObject config = obj("adBlockSwitch", false, "adBlockDays", 0, "videoModule", false);
    private JSONObject version = obj("versionCode", 1, "versionName", "1.0", "downloadUrl", "", "content", "");
    private boolean supdemMember = true;
    private boolean postReview;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind port " + port, e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API:    " + s.apiUrl());
        System.out.println("Upload: " + s.uploadUrl());
    }

    public int port() { return server.getAddress().getPort(); }
    public String apiUrl() { return "http://127.0.0.1:" + port() + "/api"; }
    public String uploadUrl() { return "http://127.0.0.1:" + port() + "/FileHandle"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ seeding and reading (tests)

    /** Logs in like /user/login (registering a new phone); returns {token, userId, ...} or null on a wrong password. */
    public synchronized JSONObject login(String phone, String passwordMd5Upper) {
        JSONObject u = userByPhone(phone);
        if (u == null) u = register(phone);
        String id = u.getString("userId");
        String stored = passwords.get(id);
        if (stored == null) passwords.put(id, passwordMd5Upper);
        else if (!stored.equalsIgnoreCase(passwordMd5Upper)) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        lastToken.put(id, token);
        return obj("token", token, "userId", id, "phone", phone, "role", u.getString("role"));
    }

    public synchronized void setRole(String phone, String role) { resolve(phone).put("role", role); }
    public synchronized void setProfile(String phone, String field, String value) { resolve(phone).put(field, value); }
    public synchronized void setPostReview(boolean review) { postReview = review; }
    public synchronized void setSupdemMember(boolean on) { supdemMember = on; }

    public synchronized void setConfig(boolean adBlockSwitch, int adBlockDays, boolean videoModule) {
        config.putAll(obj("adBlockSwitch", adBlockSwitch, "adBlockDays", adBlockDays, "videoModule", videoModule));
    }

    public synchronized void seedNewVersion(int versionCode, String versionName, String downloadUrl) {
        version = obj("versionCode", versionCode, "versionName", versionName, "downloadUrl", downloadUrl,
                "content", "发现新版本 " + versionName);
    }

    /** A time-limited (365 days) supply/demand membership for a phone or userId. */
    public synchronized void seedMembership(String phoneOrUserId) {
        long now = System.currentTimeMillis();
        memberships.add(obj("id", id(), "userId", uid(phoneOrUserId), "memberTypeName", "供求会员", "memberTypeDesc", "供求会员（按时间）", "openStatus", "1",
                "limitType", "1", "startTime", now, "expireTime", now + 365 * DAY, "remainTimes", "0"));
    }

    /** A count-limited membership: each contact reveal of a new post uses one. */
    public synchronized void seedMembership(String phoneOrUserId, int remainTimes) {
        long now = System.currentTimeMillis();
        memberships.add(obj("id", id(), "userId", uid(phoneOrUserId), "memberTypeName", "供求单条", "memberTypeDesc", "供求会员（按条数）", "openStatus", "1",
                "limitType", "2", "startTime", now, "expireTime", now + 365 * DAY, "remainTimes", String.valueOf(remainTimes)));
    }

    /** A fused membership (e.g. name "体验会员") lasting the given days from now. */
    public synchronized void seedFuseMembership(String phoneOrUserId, String memberFuseName, int days) {
        long now = System.currentTimeMillis();
        memberships.add(obj("id", id(), "userId", uid(phoneOrUserId), "memberFuseName", memberFuseName, "openStatus", "1",
                "startTime", now, "expireTime", now + days * DAY));
    }

    public synchronized String seedCoupon(String phoneOrUserId, String name, String price) {
        long now = System.currentTimeMillis();
        String id = id();
        coupons.add(obj("id", id, "userId", uid(phoneOrUserId), "name", name, "price", price,
                "useStatus", "0", "startTime", now, "expireTime", now + 30 * DAY, "viewed", false));
        return id;
    }

    public synchronized String seedOrder(String phoneOrUserId, String memberTypeName, String price) {
        String id = id();
        orders.add(obj("id", id, "userId", uid(phoneOrUserId), "orderNo", "NO" + id, "name", memberTypeName,
                "memberTypeName", memberTypeName, "price", price, "payStatus", "1", "createTime", System.currentTimeMillis(),
                "viewed", false));
        return id;
    }

    public synchronized String seedNotice(String type, String title) {
        String id = id();
        notices.add(obj("id", id, "type", type, "title", title, "content", title));
        return id;
    }

    /** A circle post by a phone or userId (pic: comma list or ""), as if added through /circle/add. */
    public synchronized String seedCircle(String phoneOrUserId, String title, String district, String pic) {
        String id = id();
        long now = System.currentTimeMillis();
        circles.add(obj("id", id, "userId", resolve(phoneOrUserId).getString("userId"), "title", title, "pic", pic,
                "videoUrl", "", "district", district, "top", false, "createTime", now, "updateTime", now));
        return id;
    }

    public synchronized String seedAd(String position, String pic, String title, String url) {
        String id = id();
        ads.add(obj("id", id, "position", position, "pic", pic, "title", title, "url", url, "categoryId", "",
                "type", "1", "createTime", System.currentTimeMillis()));
        return id;
    }

    /** A business card for a phone or userId (registering the phone if new); top cards are the "powerful" ones. */
    public synchronized String seedCard(String phoneOrUserId, String name, String companyName, String classificationId, boolean top) {
        JSONObject u = resolve(phoneOrUserId);
        u.put("name", name);
        u.put("companyName", companyName);
        JSONObject c = upsertCard(u);
        c.put("manufacturerClassificationId", classificationId);
        c.put("top", top);
        return c.getString("id");
    }

    /** An enabled post owned by a phone or userId, as if added through /supply/add. */
    public synchronized String seedPost(String phoneOrUserId, String supplyType, String title, String categoryId,
                                       String district, String material) {
        JSONObject u = resolve(phoneOrUserId);
        JSONObject post = newPost(u, supplyType);
        post.putAll(obj("title", title, "shareTitle", title, "district", district, "material", material,
                "userName", u.getString("name"), "userPhone", u.getString("phone"), "userCompany", u.getString("companyName")));
        setCategory(post, categoryId);
        post.put("status", 1);
        posts.add(post);
        return post.getString("id");
    }

    public synchronized String lastSmsCode(String phone) {
        String code = null;
        for (JSONObject r : sms.values()) if (r.getString("phone").equals(phone)) code = r.getString("code");
        return code;
    }

    public synchronized JSONObject user(String phone) { JSONObject u = userByPhone(phone); return u == null ? null : copy(u); }
    public synchronized String token(String phone) { JSONObject u = userByPhone(phone); return u == null ? null : lastToken.get(u.getString("userId")); }
    public synchronized List<JSONObject> posts() { return copies(posts); }
    public synchronized List<JSONObject> complaints() { return copies(complaints); }
    public synchronized List<JSONObject> circles() { return copies(circles); }
    public synchronized List<JSONObject> comments() { return copies(comments); }
    public synchronized List<JSONObject> cards() { return copies(cards); }
    public synchronized List<String> uploads() { return files.keySet().stream().map(k -> fileUrl(k, files.get(k).name())).collect(Collectors.toList()); }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Resp out;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().toString().replaceAll("(?i)((?:password|verifyCode)=)[^&]*", "$1***");
        try {
            Req r = parse(ex);
            synchronized (this) {
                out = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        String note = "";
        if (out.type().startsWith("application/json") && out.body().length < 4000) {
            Object code = JSON.parseObject(new String(out.body(), StandardCharsets.UTF_8)).get("code");
            note = " code=" + code;
        }
        System.err.println("[backend] " + line + " -> " + out.status() + note);
        ex.getResponseHeaders().set("Content-Type", out.type());
        ex.sendResponseHeaders(out.status(), out.body().length == 0 ? -1 : out.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body());
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String auth = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("").trim();
        if (auth.regionMatches(true, 0, "bearer", 0, 6)) auth = auth.substring(6).trim();
        synchronized (this) {
            String userId = tokens.get(auth);
            r.user = userId == null ? null : users.get(userId);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename go to r.files, the others to r.p. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, blank, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = header(headers, "(?:^|[;\\s])name=\"([^\"]*)\""), filename = header(headers, "filename=\"([^\"]*)\"");
            String type = header(headers, "(?im)^content-type:\\s*(\\S+)");
            if (filename != null) {
                if (type == null) type = Optional.ofNullable(URLConnection.guessContentTypeFromName(filename)).orElse("application/octet-stream");
                r.files.add(new Upload(filename.isEmpty() ? "file" : filename, type, data));
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Resp json(Object o) {
        return new Resp(200, "application/json;charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp notFound() {
        return new Resp(404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static Resp ok(Object data) { return ok("成功", data); }

    private static Resp ok(String message, Object data) { return json(obj("code", OK, "message", message, "data", data)); }

    private static Resp fail(String code, String message) { return json(obj("code", code, "message", message, "data", "")); }

    private static Resp needLogin() { return fail("401", "请先登录"); }

    // ------------------------------------------------------------------ routing

    private Resp route(Req r) {
        if (r.path.startsWith("/FileHandle/")) return upload(r, r.path.substring("/FileHandle".length()));
        if (!r.path.startsWith("/api/")) return notFound();
        String path = r.path.substring(4);
        JSONObject u = r.user;
        switch (path) {
            // account
            case "/user/login": {
                if (r.s("phone").isEmpty() || r.s("password").isEmpty()) return fail("001", "请输入手机号和密码");
                JSONObject data = login(r.s("phone"), r.s("password"));
                return data == null ? fail("001", "账号或密码错误") : ok("登录成功", data);
            }
            case "/user/userInfo/get": return u == null ? needLogin() : ok(copy(u));
            case "/user/userInfo/update": return updateProfile(r);
            case "/user/userType/getList": {
                List<JSONObject> types = new ArrayList<>();
                for (int i = 0; i < USER_TYPES.length; i++) types.add(obj("id", i + 1, "name", USER_TYPES[i]));
                return ok(page(types, r));
            }
            case "/user/sms/getVerify": return smsCode(r);
            case "/user/resetPassword": return resetPassword(r);
            // config
            case "/config/system/get/memberShow": return ok(obj("supdemMember", supdemMember));
            case "/config/system/get": return ok(copy(config));
            case "/config/version/get": return ok(copy(version));
            case "/notice/getList":
                return ok(notices.stream().filter(n -> r.s("type").isEmpty() || n.getString("type").equals(r.s("type")))
                        .map(n -> obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content"))).collect(Collectors.toList()));
            case "/systemMessage/getList": {
                if (u == null) return needLogin();
                List<JSONObject> mine = newest(mine(messages, u), "createTime");
                JSONObject page = page(mine.stream().map(BackendServer::copy).collect(Collectors.toList()), r);
                mine.forEach(m -> m.put("read", true));
                return ok(page);
            }
            case "/systemMessage/getUserReadStatus":
                return u == null ? needLogin()
                        : ok(obj("readStatus", mine(messages, u).stream().allMatch(m -> m.getBooleanValue("read")) ? 1 : 0));
            case "/ad/getList": {
                String cat = r.s("categoryId");
                return ok(page(newest(ads.stream().filter(a -> (r.s("position").isEmpty() || a.getString("position").equals(r.s("position")))
                        && (cat.isEmpty() || a.getString("categoryId").isEmpty() || a.getString("categoryId").equals(cat)))
                        .collect(Collectors.toList()), "createTime"), r));
            }
            // business cards
            case "/card/getRecommendList": return ok(newest(filter(cards, c -> !c.getBooleanValue("top")), "updateTime"));
            case "/card/getTopManufactor": return ok(newest(filter(cards, c -> c.getBooleanValue("top")), "updateTime"));
            case "/card/getManufactorList": {
                String cls = r.s("manufacturerClassificationId");
                return ok(newest(filter(cards, c -> cls.isEmpty() || cls.equals(c.getString("manufacturerClassificationId"))), "updateTime"));
            }
            case "/card/getFabricantDetail":
            case "/card/getDetail": {
                String userId = !r.s("userId").isEmpty() ? r.s("userId") : u == null ? "" : u.getString("userId");
                JSONObject card = first(cards, c -> c.getString("userId").equals(userId));
                return card == null ? fail("001", "暂无名片") : ok(copy(card));
            }
            // billing
            case "/mine/getIsOrderNotViewed": return ok(u != null && mine(orders, u).stream().anyMatch(o -> !o.getBooleanValue("viewed")));
            case "/mine/getCouponNotViewedList":
            case "/mine/getCouponList": {
                boolean unseen = path.endsWith("NotViewedList");
                List<JSONObject> list = u == null ? List.of() : newest(filter(mine(coupons, u), c -> (!unseen || !c.getBooleanValue("viewed"))
                        && (r.s("useStatus").isEmpty() || r.s("useStatus").equals(c.getString("useStatus")))), "startTime");
                JSONObject page = page(copies(list), r);
                list.forEach(c -> c.put("viewed", true));
                return ok(page);
            }
            case "/mine/getMemberOrderList": {
                if (u == null) return needLogin();
                List<JSONObject> list = newest(mine(orders, u), "createTime");
                JSONObject page = page(copies(list), r);
                list.forEach(o -> o.put("viewed", true));
                return ok(page);
            }
            case "/mine/getMemberList":
                return u == null ? needLogin() : ok(copies(filter(mine(memberships, u), m -> !m.containsKey("memberFuseName"))));
            case "/mine/getMemberFuseList":
                return u == null ? needLogin() : ok(copies(filter(mine(memberships, u), m -> m.containsKey("memberFuseName"))));
            case "/member/getMemberTypeList": {
                String mt = r.s("moduleType");
                return ok(List.of(obj("id", "1", "name", "月度会员", "price", "30", "days", 30, "moduleType", mt),
                        obj("id", "2", "name", "季度会员", "price", "80", "days", 90, "moduleType", mt),
                        obj("id", "3", "name", "年度会员", "price", "298", "days", 365, "moduleType", mt)));
            }
            case "/member/buy": return fail("900", "支付服务暂不可用");
            // categories and options
            case "/supply/getUnit": return ok(UNITS.getOrDefault(r.s("module"), ""));
            case "/category/getList/root/all": {
                List<JSONObject> roots = new ArrayList<>();
                for (String[] c : CATEGORIES) {
                    if (!c[2].isEmpty()) continue;
                    List<JSONObject> sons = new ArrayList<>();
                    for (String[] s : CATEGORIES) if (s[2].equals(c[0])) sons.add(obj("id", s[0], "categoryName", s[1], "parentId", c[0]));
                    roots.add(obj("id", c[0], "categoryName", c[1], "sonList", sons));
                }
                return ok(page(roots, 0, Integer.MAX_VALUE));
            }
            default:
                if (path.startsWith("/supply/")) return supply(r, path.substring("/supply".length()));
                if (path.startsWith("/circle/")) return circle(r, path.substring("/circle".length()));
                return notFound();
        }
    }

    // ------------------------------------------------------------------ account

    private Resp updateProfile(Req r) {
        JSONObject u = r.user;
        if (u == null) return needLogin();
        for (String f : PROFILE) if (!f.equals("phone") && r.has(f)) u.put(f, r.s(f));
        if ("true".equals(r.s("addCard"))) upsertCard(u);
        return ok("修改成功", "");
    }

    private Resp smsCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("001", "手机号格式不正确");
        if (!totpOk(r.s("checkCode"))) return fail("001", "校验失败，请检查手机时间后重试");
        if ("1".equals(r.s("verify")) && userByPhone(phone) == null) return fail("001", "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000)), serial = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        sms.put(serial, obj("phone", phone, "code", code, "time", now));
        System.err.println("[backend] SMS code for " + phone + ": " + code + " (serial " + serial + ")");
        return ok("验证码已发送", obj("ffId", serial, "timeId", String.valueOf(now)));
    }

    private static boolean totpOk(String code) {
        long now = System.currentTimeMillis();
        return !code.isEmpty() && (code.equals(TOTP.generateTOTP(now))
                || code.equals(TOTP.generateTOTP(now - 30_000L)));
    }

    private Resp resetPassword(Req r) {
        JSONObject rec = sms.get(r.s("verifySerial"));
        if (rec == null || !rec.getString("phone").equals(r.s("phone"))) return fail("001", "请先获取验证码");
        if (System.currentTimeMillis() - rec.getLongValue("time") > 10 * 60_000L) return fail("001", "验证码已过期");
        if (!rec.getString("code").equals(r.s("verifyCode"))) return fail("001", "验证码错误");
        JSONObject u = userByPhone(r.s("phone"));
        if (u == null) return fail("001", "该手机号未注册");
        if (r.s("password").isEmpty()) return fail("001", "请输入新密码");
        passwords.put(u.getString("userId"), r.s("password"));
        sms.remove(r.s("verifySerial"));
        return ok("密码修改成功", "");
    }

    private JSONObject register(String phone) {
        JSONObject u = obj("userId", id(), "role", "1", "createTime", System.currentTimeMillis());
        for (String f : PROFILE) u.put(f, "");
        u.put("phone", phone);
        users.put(u.getString("userId"), u);
        messages.add(obj("id", id(), "userId", u.getString("userId"), "title", "欢迎加入阀门通",
                "content", "欢迎注册阀门通！完善个人资料后即可发布商城与采购信息。", "createTime", System.currentTimeMillis(), "read", false));
        return u;
    }

    private JSONObject userByPhone(String phone) { return first(users.values(), u -> u.getString("phone").equals(phone)); }

    /** A user by id, else by phone, else a newly registered phone (its password is set by its first login). */
    private JSONObject resolve(String phoneOrUserId) {
        JSONObject u = users.get(phoneOrUserId);
        if (u == null) u = userByPhone(phoneOrUserId);
        return u != null ? u : register(phoneOrUserId);
    }

    private String uid(String phoneOrUserId) { return resolve(phoneOrUserId).getString("userId"); }

    private boolean admin(JSONObject u) { return u != null && "2".equals(u.getString("role")); }

    private JSONObject upsertCard(JSONObject u) {
        JSONObject c = first(cards, x -> x.getString("userId").equals(u.getString("userId")));
        if (c == null) {
            c = obj("id", id(), "userId", u.getString("userId"), "manufacturerClassificationId", "", "top", false);
            cards.add(c);
        }
        for (String f : PROFILE) c.put(f, u.getString(f));
        c.put("updateTime", System.currentTimeMillis());
        return c;
    }

    // ------------------------------------------------------------------ supply / demand posts

    private Resp supply(Req r, String path) {
        JSONObject u = r.user;
        String uid = u == null ? "" : u.getString("userId");
        switch (path) {
            case "/getList": {
                List<JSONObject> list = filter(posts, p -> matches(p, r));
                return ok(page(views(newest(list, "updateTime"), u), r));
            }
            case "/getNewSupplyList":
                return ok(views(newest(filter(posts, p -> p.getIntValue("status") == 1 && p.getString("supplyType").equals(r.s("supplyType"))),
                        "updateTime").stream().limit(5).collect(Collectors.toList()), u));
            case "/getRecommendList": {
                String cat = r.s("categoryId");
                return ok(views(newest(filter(posts, p -> p.getIntValue("status") == 1 && p.getString("supplyType").equals(r.s("supplyType"))
                        && (cat.isEmpty() || p.getString("category").equals(cat))), "updateTime").stream()
                        .limit(Math.max(0, r.i("number", 4))).collect(Collectors.toList()), u));
            }
            case "/getDetail": {
                JSONObject p = post(r.s("supplyId"));
                return p == null ? fail("001", "信息不存在或已删除") : ok(view(p, u));
            }
            case "/share": {
                JSONObject p = post(r.s("supplyId"));
                if (p == null) return notFound();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(p.getString("title")) + "</title></head><body><h3>"
                        + esc(p.getString("title")) + "</h3><p>" + esc(p.getString("remark")) + "</p><p>" + esc(p.getString("district"))
                        + "</p></body></html>";
                return new Resp(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            case "/complain/add": {
                if (r.s("content").isEmpty()) return fail("001", "请输入举报内容");
                if (post(r.s("supplyId")) == null) return fail("001", "信息不存在或已删除");
                complaints.add(obj("id", id(), "supplyId", r.s("supplyId"), "content", r.s("content"), "reportType", r.s("reportType"), "userId", uid,
                        "createTime", System.currentTimeMillis()));
                return ok("举报成功，我们会尽快处理", "");
            }
            default:
                if (!Set.of("/add", "/update", "/getMyList", "/getUserPhone", "/collect/add", "/collect/cancel", "/collect/getList",
                        "/remove", "/enable", "/disable").contains(path)) return notFound();
        }
        if (u == null) return needLogin();
        switch (path) {
            case "/add": {
                String type = r.s("supplyType");
                if (!type.equals("2") && !type.equals("4")) return fail("001", "类型错误");
                if (r.s("title").isEmpty()) return fail("001", "请输入产品");
                JSONObject p = newPost(u, type);
                fill(p, r);
                p.put("status", postReview ? 0 : 1);
                posts.add(p);
                return postReview ? ok("发布成功，等待审核", "32") : ok("发布成功", "");
            }
            case "/update": {
                JSONObject p = post(r.s("supplyId"));
                if (p == null) return fail("001", "信息不存在或已删除");
                if (!owns(u, p)) return fail("001", "无权操作");
                fill(p, r);
                p.put("updateTime", System.currentTimeMillis());
                if (postReview && !admin(u)) p.put("status", 0);
                return ok("修改成功", postReview && !admin(u) ? "32" : "");
            }
            case "/getMyList":
                return ok(page(views(newest(filter(posts, p -> p.getString("userId").equals(uid)
                        && (r.s("supplyType").isEmpty() || p.getString("supplyType").equals(r.s("supplyType")))), "updateTime"), u), r));
            case "/getUserPhone": {
                JSONObject p = post(r.s("supplyId"));
                if (p == null) return fail("001", "信息不存在或已删除");
                if (seesPhone(u, p)) return ok(p.getString("userPhone"));
                JSONObject counted = first(mine(memberships, u), m -> "2".equals(m.getString("limitType")) && open(m)
                        && parseInt(m.getString("remainTimes")) > 0);
                if (counted == null) return fail("800", "开通供求会员后即可查看联系方式");
                counted.put("remainTimes", String.valueOf(parseInt(counted.getString("remainTimes")) - 1));
                revealed.computeIfAbsent(uid, k -> new HashSet<>()).add(p.getString("id"));
                return ok(p.getString("userPhone"));
            }
            case "/collect/add":
            case "/collect/cancel": {
                JSONObject p = post(r.s("supplyId"));
                if (p == null) return fail("001", "信息不存在或已删除");
                LinkedHashSet<String> set = collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (path.endsWith("add")) {
                    set.remove(p.getString("id"));
                    set.add(p.getString("id"));
                    return ok("收藏成功", "");
                }
                set.remove(p.getString("id"));
                return ok("已取消收藏", "");
            }
            case "/collect/getList": {
                List<JSONObject> list = new ArrayList<>();
                for (String id : collects.getOrDefault(uid, new LinkedHashSet<>())) {
                    JSONObject p = post(id);
                    if (p != null) list.add(0, p);
                }
                return ok(page(views(list, u), r));
            }
            case "/remove":
            case "/enable":
            case "/disable": {
                List<JSONObject> targets = new ArrayList<>();
                for (String id : r.s("ids").split(",")) {
                    JSONObject p = post(id.trim());
                    if (p == null) return fail("001", "信息不存在或已删除");
                    boolean allowed = path.equals("/enable") ? admin(u) || (owns(u, p) && p.getIntValue("status") == 2) : owns(u, p);
                    if (!allowed) return fail("001", "无权操作");
                    targets.add(p);
                }
                for (JSONObject p : targets) {
                    if (path.equals("/remove")) {
                        posts.remove(p);
                        collects.values().forEach(s -> s.remove(p.getString("id")));
                    } else {
                        p.put("status", path.equals("/enable") ? 1 : 2);
                    }
                }
                return ok(path.equals("/remove") ? "删除成功" : path.equals("/enable") ? "已启动" : "已屏蔽", "");
            }
            default:
                return notFound();
        }
    }

    private JSONObject newPost(JSONObject owner, String supplyType) {
        String id = id();
        long now = System.currentTimeMillis();
        JSONObject p = obj("id", id, "userId", owner.getString("userId"), "supplyType", supplyType, "category", "", "categoryDesc", "",
                "userCompany", "", "shareUrl", apiUrl() + "/supply/share?supplyId=" + id, "status", 1, "createTime", now, "updateTime", now);
        for (String f : POST_FIELDS) p.put(f, "");
        return p;
    }

    /** Copies the form fields of /supply/add and /supply/update into a post (absent fields are left as they are). */
    private void fill(JSONObject p, Req r) {
        for (String f : POST_FIELDS) if (r.has(f)) p.put(f, r.s(f));
        if (r.has("companyName")) p.put("userCompany", r.s("companyName"));
        if (r.has("categoryId")) setCategory(p, r.s("categoryId"));
        if (p.getString("shareTitle").isEmpty()) p.put("shareTitle", p.getString("title"));
        if (p.getString("shareContent").isEmpty()) p.put("shareContent", p.getString("remark"));
    }

    private static void setCategory(JSONObject p, String categoryId) {
        p.put("category", categoryId);
        p.put("categoryDesc", category(categoryId, 1));
    }

    /** column 1 = name, 2 = parent id; "" when unknown. */
    private static String category(String id, int column) {
        for (String[] c : CATEGORIES) if (c[0].equals(id)) return c[column];
        return "";
    }

    private boolean matches(JSONObject p, Req r) {
        String cat = r.s("category");
        return (cat.isEmpty() || cat.equals(p.getString("category")) || cat.equals(category(p.getString("category"), 2)))
                && p.getString("title").contains(r.s("title"))
                && p.getString("district").contains(r.s("district"))
                && (r.s("material").isEmpty() || r.s("material").equals(p.getString("material")))
                && (r.s("supplyType").isEmpty() || r.s("supplyType").equals(p.getString("supplyType")))
                && (r.s("status").isEmpty() || r.s("status").equals(p.getString("status")));
    }

    private JSONObject post(String id) { return first(posts, p -> p.getString("id").equals(id)); }

    private boolean owns(JSONObject u, JSONObject item) { return admin(u) || item.getString("userId").equals(u.getString("userId")); }

    private static boolean open(JSONObject m) {
        return "1".equals(m.getString("openStatus")) && m.getLongValue("expireTime") > System.currentTimeMillis();
    }

    /** Whether the viewer sees a post's phone without paying: owner, admin, a time membership, an earlier paid reveal, or no rule. */
    private boolean seesPhone(JSONObject u, JSONObject p) {
        if (!supdemMember) return true;
        if (u == null) return false;
        String uid = u.getString("userId");
        return owns(u, p) || revealed.getOrDefault(uid, Set.of()).contains(p.getString("id"))
                || mine(memberships, u).stream().anyMatch(m -> open(m) && !"2".equals(m.getString("limitType")));
    }

    /** A post as the viewer sees it: with its collect flag, and the phone masked until it is paid for. */
    private JSONObject view(JSONObject p, JSONObject u) {
        JSONObject v = copy(p);
        v.put("collect", u != null && collects.getOrDefault(u.getString("userId"), new LinkedHashSet<>()).contains(p.getString("id")));
        if (!seesPhone(u, p)) {
            String ph = p.getString("userPhone");
            v.put("userPhone", ph.length() >= 7 ? ph.substring(0, 3) + "****" + ph.substring(ph.length() - 4) : "****");
        }
        return v;
    }

    private List<JSONObject> views(List<JSONObject> list, JSONObject u) {
        return list.stream().map(p -> view(p, u)).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ circle

    private Resp circle(Req r, String path) {
        JSONObject u = r.user;
        switch (path) {
            case "/getList": {
                String who = r.s("userId");
                List<JSONObject> list = newest(filter(circles, c -> c.getString("title").contains(r.s("title"))
                        && c.getString("district").contains(r.s("district")) && (who.isEmpty() || who.equals(c.getString("userId")))), "updateTime");
                list.sort(Comparator.comparing((JSONObject c) -> !c.getBooleanValue("top")));
                return ok(page(list.stream().map(c -> circleView(c, u)).collect(Collectors.toList()), r));
            }
            case "/comment/getList":
                return ok(page(copies(commentsOf(r.s("circleId"))), r));
            case "/circleStatistics":
                return ok(obj("countCircle", circles.size(), "countComment", comments.size()));
            default:
                if (!Set.of("/add", "/collect/add", "/collect/cancel", "/remove", "/comment/add").contains(path)) return notFound();
        }
        if (u == null) return needLogin();
        String uid = u.getString("userId");
        switch (path) {
            case "/add": {
                if (r.s("title").isEmpty() && r.s("pic").isEmpty() && r.s("videoUrl").isEmpty()) return fail("001", "请输入内容");
                long now = System.currentTimeMillis();
                circles.add(obj("id", id(), "userId", uid, "title", r.s("title"), "pic", r.s("pic"), "videoUrl", r.s("videoUrl"),
                        "district", r.s("district"), "top", false, "createTime", now, "updateTime", now));
                return ok("发布成功", "");
            }
            case "/collect/add":
            case "/collect/cancel": {
                JSONObject c = circleById(r.s("circleId"));
                if (c == null) return fail("001", "动态不存在或已删除");
                Set<String> set = circleCollects.computeIfAbsent(c.getString("id"), k -> new LinkedHashSet<>());
                if (path.endsWith("add")) set.add(uid); else set.remove(uid);
                return ok(path.endsWith("add") ? "收藏成功" : "已取消收藏", "");
            }
            case "/remove": {
                List<JSONObject> targets = new ArrayList<>();
                for (String id : r.s("ids").split(",")) {
                    JSONObject c = circleById(id.trim());
                    if (c == null) return fail("001", "动态不存在或已删除");
                    if (!owns(u, c)) return fail("001", "无权操作");
                    targets.add(c);
                }
                for (JSONObject c : targets) {
                    circles.remove(c);
                    comments.removeIf(m -> m.getString("circleId").equals(c.getString("id")));
                    circleCollects.remove(c.getString("id"));
                }
                return ok("删除成功", "");
            }
            case "/comment/add": {
                JSONObject c = circleById(r.s("circleId"));
                String text = r.s("content");
                if (c == null) return fail("001", "动态不存在或已删除");
                if (text.isEmpty()) return fail("001", "评论不能为空");
                if (text.length() > 50) return fail("001", "评论最多为50字！");
                long now = System.currentTimeMillis();
                comments.add(obj("id", id(), "circleId", c.getString("id"), "userId", uid, "userName", displayName(u),
                        "avatar", u.getString("avatarUrl"), "content", text, "createTime", now, "updateTime", now));
                return ok("评论成功", "");
            }
            default:
                return notFound();
        }
    }

    private JSONObject circleById(String id) { return first(circles, c -> c.getString("id").equals(id)); }

    private List<JSONObject> commentsOf(String circleId) {
        return newest(filter(comments, m -> m.getString("circleId").equals(circleId)), "createTime");
    }

    private JSONObject circleView(JSONObject c, JSONObject viewer) {
        JSONObject v = copy(c);
        JSONObject owner = users.getOrDefault(c.getString("userId"), new JSONObject());
        Set<String> fans = circleCollects.getOrDefault(c.getString("id"), Set.of());
        List<JSONObject> list = commentsOf(c.getString("id"));
        v.put("avatar", Objects.toString(owner.getString("avatarUrl"), ""));
        v.put("userName", owner.isEmpty() ? "" : displayName(owner));
        v.put("userType", Objects.toString(owner.getString("userType"), ""));
        v.put("collect", viewer != null && fans.contains(viewer.getString("userId")));
        v.put("countCollect", String.valueOf(fans.size()));
        v.put("countComment", String.valueOf(list.size()));
        v.put("comments", copies(list.subList(0, Math.min(3, list.size()))));
        return v;
    }

    private static String displayName(JSONObject u) {
        String name = u.getString("name"), phone = u.getString("phone");
        return !name.isEmpty() ? name : phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    // ------------------------------------------------------------------ upload host

    private Resp upload(Req r, String path) {
        if (path.startsWith("/files/")) {
            String[] seg = path.split("/");
            Upload f = seg.length > 2 ? files.get(seg[2]) : null;
            return f == null ? notFound() : new Resp(200, f.type(), f.data());
        }
        switch (path) {
            case "/uploadImage":
            case "/uploadFile": {
                if (r.files.isEmpty()) return json(obj("code", 0, "message", "没有文件", "url", obj("https", List.of())));
                List<String> urls = new ArrayList<>();
                for (Upload f : r.files) {
                    String id = id();
                    files.put(id, f);
                    urls.add(fileUrl(id, f.name()));
                }
                return json(obj("code", 1, "message", "上传成功", "url", obj("https", urls)));
            }
            case "/deleteFile": {
                String prefix = uploadUrl() + "/files/";
                String url = r.s("url");
                boolean removed = url.startsWith(prefix) && files.remove(url.substring(prefix.length()).split("/")[0]) != null;
                return json(obj("code", removed ? 1 : 0, "message", removed ? "删除成功" : "文件不存在"));
            }
            default:
                return notFound();
        }
    }

    private String fileUrl(String id, String name) {
        return uploadUrl() + "/files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ------------------------------------------------------------------ small helpers

    private String id() { return String.valueOf(++seq); }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        c.remove("read");
        return c;
    }

    static List<JSONObject> copies(List<JSONObject> list) { return list.stream().map(BackendServer::copy).collect(Collectors.toList()); }

    static List<JSONObject> filter(Collection<JSONObject> list, Predicate<JSONObject> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    static JSONObject first(Collection<JSONObject> list, Predicate<JSONObject> keep) {
        return list.stream().filter(keep).findFirst().orElse(null);
    }

    static List<JSONObject> mine(List<JSONObject> list, JSONObject u) {
        return filter(list, x -> x.getString("userId").equals(u.getString("userId")));
    }

    /** Newest first by a time field; later-created items first on a tie (ids grow). */
    static List<JSONObject> newest(List<JSONObject> list, String timeField) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeField))
                .thenComparingLong(o -> Long.parseLong(o.getString("id"))).reversed());
        return out;
    }

    private static JSONObject page(List<?> all, Req r) { return page(all, Math.max(0, r.i("page", 0)), Math.max(1, r.i("size", 10))); }

    /** A Spring-style page. */
    static JSONObject page(List<?> all, int page, int size) {
        long total = all.size();
        int from = (int) Math.min(total, (long) page * size), to = (int) Math.min(total, (long) from + size);
        List<?> content = new ArrayList<>(all.subList(from, to));
        return obj("content", content, "last", (long) (page + 1) * size >= total, "first", page == 0,
                "totalPages", (int) ((total + size - 1) / size), "totalElements", total, "number", page, "size", size,
                "numberOfElements", content.size(), "empty", content.isEmpty());
    }

    static int parseInt(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
