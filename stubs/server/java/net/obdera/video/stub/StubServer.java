package net.obdera.video.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's own server (AppApi's /api/..., H5Urls' /h5/... pages, the update download) and for
 * the video site whose detail and play pages the app parses with the rules /api/video/siteInfo serves.
 * It runs in the JVM of the app (Robolectric) on 127.0.0.1 at a free port, makes its own RSA key pair and
 * works from the data file stub-server.json (class path root) and a store in memory.
 * Protocol: POST form code=2&data=Base64(RSA/ECB/PKCS1 with its public key, in 117-byte blocks, of the JSON
 * of all parameters); answers {code, msg, data, ip, time[, points]} with code 2 and data = Base64 of the
 * payload JSON encrypted in blocks with its private key, code 1 without data where the app parses the answer
 * into BeanResult (sendSms, setPassword), code <= 0 with msg for errors (-2: no or unknown token).
 */
public class StubServer {

    private static final int KEY_BITS = 1024;
    private static StubServer instance;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private int nextId = 10001;

    private static class User {
        int id;
        String password;
        String pointsDay;
        JsonObject info = new JsonObject();
        // the synced records (BeanSyncRecord as the app sends them) by video URL, oldest first
        Map<String, JsonObject> records = new LinkedHashMap<>();
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Starts the stand-in, or returns the one already running.
     */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    private StubServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(KEY_BITS);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(readAll(StubServer.class.getResourceAsStream("/stub-server.json")), UTF_8);
        data = JsonParser.parseString(text.replace("${base}", baseUrl)).getAsJsonObject();
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[stub-server] " + baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The public key, Base64 of its X.509 encoding.
     */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * The code last sent by /api/user/sendSms to the mobile for the bizType ("1" bind/unbind, "3" login,
     * "4" password), null once it was used.
     */
    public synchronized String getSmsCode(String mobile, String bizType) {
        return smsCodes.get(mobile + "/" + bizType);
    }

    /**
     * The decrypted parameters of every call to the path (e.g. "/api/video/syncHistory"), oldest first.
     */
    public synchronized List<Map<String, String>> getReceived(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            Map<String, String> form = readForm(exchange);
            body = path.startsWith("/api/") ? api(path, form).getBytes(UTF_8) : page(path, form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType(path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private synchronized String api(String path, Map<String, String> form) throws Exception {
        Map<String, String> params = "2".equals(form.get("code"))
                ? gson.<Map<String, String>>fromJson(decrypt(form.get("data")), new TypeToken<Map<String, String>>() {}.getType())
                : form;
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "ok");
        try {
            JsonElement payload = serve(path, params, answer);
            answer.addProperty("code", payload == null ? 1 : 2);
            if (payload != null) {
                answer.addProperty("data", encrypt(payload.toString()));
            }
        } catch (Failure f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        }
        answer.addProperty("ip", "127.0.0.1");
        answer.addProperty("time", System.currentTimeMillis() / 1000);
        return answer.toString();
    }

    /**
     * The payload of the answer (null: none), or a Failure; may set msg and points on the answer.
     */
    private JsonElement serve(String path, Map<String, String> p, JsonObject answer) throws Exception {
        switch (path) {
            case "/api/index/config": {
                JsonObject config = new JsonObject();
                String channel = p.get("channel");
                config.addProperty("channel", channel == null || "empty".equals(channel) ? data.get("channel").getAsString() : channel);
                config.add("qq_group", data.get("qq_group"));
                config.add("update", newestVersion());
                return config;
            }
            case "/api/index/checkUpdate": {
                JsonObject newest = newestVersion();
                boolean newer = newest.get("version_code").getAsInt() > Integer.parseInt(p.get("versionCode"));
                answer.addProperty("msg", newer ? "发现新版本" : "已是最新版本");
                return newest;
            }
            case "/api/index/index": {
                JsonArray hots = new JsonArray();
                for (JsonElement v : data.getAsJsonArray("videos")) {
                    if (v.getAsJsonObject().get("hot").getAsBoolean()) {
                        hots.add(video(v.getAsJsonObject()));
                    }
                }
                JsonObject index = new JsonObject();
                index.add("hots", hots);
                return index;
            }
            case "/api/user/register": {
                if (findUser("username", p.get("username")) != null) {
                    throw new Failure(0, "用户名已存在");
                }
                User user = newUser(p.get("username"), null);
                user.password = p.get("password");
                return login(user, answer);
            }
            case "/api/user/userLogin": {
                User user = findUser("username", p.get("username"));
                if (user == null || !p.get("password").equals(user.password)) {
                    throw new Failure(0, "用户名或密码错误");
                }
                return login(user, answer);
            }
            case "/api/user/sendSms": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(p.get("mobile") + "/" + p.get("bizType"), code);
                System.out.println("[stub-server] SMS to " + p.get("mobile") + " (bizType " + p.get("bizType") + "): " + code);
                answer.addProperty("msg", "验证码已发送");
                return null;
            }
            case "/api/user/login": {
                checkSmsCode(p, "3");
                User user = findUser("mobile", p.get("mobile"));
                return login(user != null ? user : newUser(p.get("mobile"), p.get("mobile")), answer);
            }
            case "/api/user/info":
                return user(p).info;
            case "/api/user/bindMobile": {
                User user = user(p);
                checkSmsCode(p, "1");
                if (findUser("mobile", p.get("mobile")) != null) {
                    throw new Failure(0, "该手机号已绑定其他账号");
                }
                user.info.addProperty("mobile", p.get("mobile"));
                answer.addProperty("msg", "绑定成功");
                return new JsonObject();
            }
            case "/api/user/unbindMobile": {
                User user = user(p);
                checkSmsCode(p, "1");
                if (!p.get("mobile").equals(string(user.info, "mobile"))) {
                    throw new Failure(0, "该手机号不是您绑定的手机号");
                }
                user.info.remove("mobile");
                answer.addProperty("msg", "解绑成功");
                return new JsonObject();
            }
            case "/api/user/setPassword": {
                checkSmsCode(p, "4");
                User user = findUser("mobile", p.get("mobile"));
                if (user == null) {
                    throw new Failure(0, "该手机号未注册");
                }
                user.password = p.get("password");
                answer.addProperty("msg", "密码已重置，请重新登录");
                return null;
            }
            case "/api/video/searchList": {
                String keyword = p.get("keywords").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    String text = (string(v, "title") + " " + string(v, "author") + " " + string(v, "category")).toLowerCase(Locale.ROOT);
                    if (text.contains(keyword)) {
                        JsonObject video = video(v);
                        JsonObject item = new JsonObject();
                        item.add("cover", video.get("cover"));
                        item.add("url", video.get("video_url"));
                        item.add("title", video.get("title"));
                        item.add("author", video.get("author"));
                        item.add("latest_chapter", video.get("latest_serials"));
                        item.addProperty("host", new URL(string(video, "video_url")).getHost());
                        hits.add(item);
                    }
                }
                return pageOf(hits, Integer.parseInt(p.get("page")));
            }
            case "/api/video/siteInfo": {
                JsonObject site = site(p.get("videoUrl"));
                if (site == null) {
                    throw new Failure(0, "暂不支持该网站");
                }
                JsonObject info = new JsonObject();
                info.add("site", site);
                return info;
            }
            case "/api/video/syncHistory": {
                User user = user(p);
                long now = System.currentTimeMillis(); // one sync, one time: the app's order stays within it
                for (JsonElement e : JsonParser.parseString(p.get("history")).getAsJsonArray()) {
                    JsonObject record = e.getAsJsonObject();
                    JsonObject old = user.records.remove(string(record, "videoUrl"));
                    record.addProperty("id", old != null ? old.get("id").getAsInt() : nextId++);
                    record.addProperty("create_time", old != null ? old.get("create_time").getAsLong() : System.currentTimeMillis());
                    record.addProperty("synced_time", now);
                    user.records.put(string(record, "videoUrl"), record);
                }
                answer.addProperty("msg", "同步成功");
                return new JsonObject();
            }
            case "/api/video/historyList":
            case "/api/video/collectedList": {
                User user = user(p);
                boolean history = path.endsWith("historyList");
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject record : user.records.values()) {
                    if (history || record.get("collected").getAsBoolean()) {
                        items.add(syncItem(user, record));
                    }
                }
                items.sort((a, b) -> Long.compare(b.get("update_time").getAsLong(), a.get("update_time").getAsLong()));
                JsonObject list = new JsonObject();
                list.add("list", history ? pageOf(items, Integer.parseInt(p.get("page"))) : gson.toJsonTree(items));
                return list;
            }
            case "/api/video/removeHistory":
                user(p).records.remove(p.get("videoUrl"));
                return new JsonObject();
            default:
                throw new Failure(0, "未知接口 " + path);
        }
    }

    private JsonObject newestVersion() {
        JsonObject newest = null;
        for (JsonElement v : data.getAsJsonArray("versions")) {
            if (newest == null || v.getAsJsonObject().get("version_code").getAsInt() > newest.get("version_code").getAsInt()) {
                newest = v.getAsJsonObject();
            }
        }
        return newest;
    }

    private JsonArray pageOf(List<JsonObject> items, int page) {
        int size = data.get("page_size").getAsInt();
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            array.add(items.get(i));
        }
        return array;
    }

    private User findUser(String key, String value) {
        for (User user : users) {
            if (value != null && value.equals(string(user.info, key))) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String username, String mobile) {
        User user = new User();
        user.id = nextId++;
        user.info.addProperty("user_id", String.valueOf(user.id));
        user.info.addProperty("country_code", 86);
        if (mobile != null) {
            user.info.addProperty("mobile", mobile);
        }
        user.info.addProperty("username", username);
        user.info.addProperty("nickname", username);
        user.info.addProperty("create_time", System.currentTimeMillis() / 1000);
        user.info.addProperty("is_official", false);
        users.add(user);
        return user;
    }

    /**
     * A fresh token, and the daily login points the first time a day.
     */
    private JsonObject login(User user, JsonObject answer) {
        user.info.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        String today = LocalDate.now().toString();
        if (!today.equals(user.pointsDay)) {
            user.pointsDay = today;
            JsonArray points = new JsonArray();
            points.add(data.get("points"));
            answer.add("points", points);
        }
        answer.addProperty("msg", "登录成功");
        return user.info;
    }

    /**
     * The user of the token sent, else the error that logs the app out.
     */
    private User user(Map<String, String> p) {
        User user = findUser("token", p.get("token"));
        if (user == null) {
            throw new Failure(-2, "请先登录");
        }
        return user;
    }

    private void checkSmsCode(Map<String, String> p, String bizType) {
        String key = p.get("mobile") + "/" + bizType;
        if (!p.get("smsCode").equals(smsCodes.get(key))) {
            throw new Failure(0, "验证码错误");
        }
        smsCodes.remove(key);
    }

    /**
     * A catalogue entry as BeanVideo.
     */
    private JsonObject video(JsonObject v) throws Exception {
        String url = baseUrl + "/site/video/" + string(v, "id") + ".html";
        int episodes = v.get("episodes").getAsInt();
        boolean finished = v.get("finished").getAsBoolean();
        JsonObject video = new JsonObject();
        video.addProperty("id", md5(url));
        video.addProperty("video_url", url);
        video.add("title", v.get("title"));
        video.addProperty("cover", baseUrl + "/site/cover/" + string(v, "id") + ".png");
        for (String key : new String[]{"intro", "author", "category", "area", "date"}) {
            video.add(key, v.get(key));
        }
        video.addProperty("finished", finished ? "1" : "0");
        video.addProperty("latest_serials", finished ? "全" + episodes + "集" : "更新至第" + episodes + "集");
        video.addProperty("update_time", LocalDate.parse(string(v, "date")).toEpochDay() * 86400);
        return video;
    }

    /**
     * A synced record as BeanSyncItem.
     */
    private JsonObject syncItem(User user, JsonObject record) throws Exception {
        String url = string(record, "videoUrl");
        JsonObject video = new JsonObject();
        video.addProperty("id", md5(url));
        video.addProperty("video_url", url);
        String[][] keys = {{"title", "title"}, {"cover", "cover"}, {"intro", "intro"}, {"author", "author"},
                {"category", "category"}, {"latestSerials", "latest_serials"}, {"videoUpdateTime", "date"}};
        for (String[] key : keys) {
            if (record.has(key[0])) {
                video.add(key[1], record.get(key[0]));
            }
        }
        video.addProperty("finished", record.get("finished").getAsBoolean() ? "1" : "0");
        video.add("update_time", record.get("updateTime"));
        JsonObject item = new JsonObject();
        item.add("id", record.get("id"));
        item.addProperty("user_id", user.id);
        item.add("collected", record.get("collected"));
        item.add("serials", record.get("serials"));
        item.addProperty("position", record.get("position").getAsString());
        item.add("create_time", record.get("create_time"));
        item.add("update_time", record.get("synced_time"));
        item.add("site", site(url));
        item.add("video", video);
        return item;
    }

    private JsonObject site(String videoUrl) throws IOException {
        String host = new URL(videoUrl).getHost();
        for (JsonElement site : data.getAsJsonArray("sites")) {
            if (host.equals(string(site.getAsJsonObject(), "host"))) {
                return site.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject catalogueVideo(String id) {
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (string(v.getAsJsonObject(), "id").equals(id)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    // <editor-fold desc="pages">

    /**
     * The H5 pages, the stand-in video site and the files; null: not found.
     */
    private byte[] page(String path, Map<String, String> form) throws IOException {
        String[] part = path.split("/");
        if (path.startsWith("/h5/") && part.length == 6) {
            JsonArray page = data.getAsJsonObject("pages").getAsJsonArray("feedback".equals(part[2]) ? "feedback" : part[3]);
            if (page == null) {
                return null;
            }
            String body = "<h1>" + page.get(0).getAsString() + "</h1><p>" + page.get(1).getAsString() + "</p>";
            if ("feedback".equals(part[2])) {
                if (form.containsKey("content")) {
                    synchronized (this) {
                        received.computeIfAbsent("/h5/feedback", k -> new ArrayList<>()).add(form);
                    }
                    body += "<p>已收到您的反馈，谢谢！</p>";
                }
                body += "<form method=\"post\"><textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form>";
            }
            return html(page.get(0).getAsString(), body + "<p>渠道：" + part[5] + "</p>");
        }
        JsonObject v = part.length > 3 ? catalogueVideo(part[3].replaceAll("\\..*", "")) : null;
        if (path.startsWith("/site/video/") && v != null) {
            return html(string(v, "title"), detailBody(v));
        }
        if (path.startsWith("/site/play/") && v != null && part.length == 6) {
            String episode = part[5].replace(".html", "");
            String media = baseUrl + "/site/media/" + part[3] + "/" + part[4] + "/" + episode + ("1".equals(part[4]) ? ".m3u8" : ".mp4");
            return html(string(v, "title") + " 第" + episode + "集", "<h1>" + string(v, "title") + " 第" + episode
                    + "集</h1><div class=\"player\"><iframe src=\"" + media + "\" allowfullscreen></iframe></div>");
        }
        if (path.startsWith("/site/cover/") && v != null) {
            BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor(Integer.parseInt(string(v, "id")) * 0.13f, 0.5f, 0.8f));
            g.fillRect(0, 0, 90, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (path.startsWith("/site/media/") && v != null) {
            return path.endsWith(".m3u8") ? "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n".getBytes(UTF_8)
                    : ("stand-in video " + path).getBytes(UTF_8);
        }
        if (path.startsWith("/download/")) {
            return ("stand-in package " + path).getBytes(UTF_8);
        }
        return null;
    }

    /**
     * The detail page: info, then one list of episode links per route (route 1 plays .m3u8, route 2 .mp4).
     */
    private String detailBody(JsonObject v) {
        int episodes = v.get("episodes").getAsInt();
        StringBuilder sb = new StringBuilder();
        sb.append("<h1 class=\"title\">").append(string(v, "title")).append("</h1>")
                .append("<img class=\"cover\" src=\"/site/cover/").append(string(v, "id")).append(".png\">")
                .append("<p>主演：<span class=\"author\">").append(string(v, "author")).append("</span></p>")
                .append("<p>类型：<span class=\"category\">").append(string(v, "category")).append("</span>")
                .append(" 地区：<span class=\"area\">").append(string(v, "area")).append("</span>")
                .append(" 上映：<span class=\"date\">").append(string(v, "date")).append("</span></p>")
                .append("<p class=\"intro\">").append(string(v, "intro")).append("</p><div class=\"routes\">");
        for (int route = 1; route <= 2; route++) {
            sb.append("<h3>线路").append(route).append("</h3><ul>");
            for (int e = 1; e <= episodes; e++) {
                sb.append("<li><a href=\"/site/play/").append(string(v, "id")).append("/").append(route).append("/").append(e)
                        .append(".html\">第").append(e).append("集</a></li>");
            }
            sb.append("</ul>");
        }
        return sb.append("</div>").toString();
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(UTF_8);
    }

    private static String contentType(String path) {
        if (path.startsWith("/api/")) return "application/json; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "text/html; charset=utf-8";
    }

    // </editor-fold>

    // <editor-fold desc="crypto and plumbing">

    private String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(inBlocks(cipher, Base64.getMimeDecoder().decode(base64), KEY_BITS / 8), UTF_8);
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        return Base64.getEncoder().encodeToString(inBlocks(cipher, text.getBytes(UTF_8), KEY_BITS / 8 - 11));
    }

    private static byte[] inBlocks(Cipher cipher, byte[] in, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += size) {
            out.write(cipher.doFinal(in, i, Math.min(size, in.length - i)));
        }
        return out.toByteArray();
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // </editor-fold>
}
