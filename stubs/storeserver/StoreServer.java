// Stand-in for the campus store's API server (the app's backend, which can't be had here): a small
// in-process HTTP server (JDK com.sun.net.httpserver + Gson) speaking the app's protocol, with in-memory
// state seeded from seed.json. Each area of the app registers its endpoints from its own class.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StoreServer {
    // the code that the app treats as signed out
    static final int SIGNED_OUT = 1001;
    static final int PAGE_SIZE = 10;
    static final Logger LOG = Logger.getLogger("storeserver");

    // server's own private key (the app encrypts the AES key with its public key)
    private static final String SERVER_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKHx0zs3bhnGDTyjloPxhWxuucgpCh53IvcHov1nNoNQl7b5ZsjXrW+RLglixGJ1GtKwAYAtgr2SlgU2mfunqz3Sghg1ckAAOkW8Q5yXcwImPV4EN2R+13+XKd8xl9wFJz9D9Ij/+5oYzDdIEIDle6W7gHxuh35Wm62snmZUwbklAgMBAAECgYAPVxjrQxTq3Bfk5pobZYV9//8ZNsn+mMp3HAIUfvJq/fdhHb7ex49mQhpaSUDREsa3rnR179mym3AajlGHxRozWmiYE6tvaAgjLufWwl0Mz8zKsL+w6iCg7hUYMPenXA7hK6A9AXijPA6n1Sb+fkUkiW/dEDVedp/Hz3AlVyLgAQJBAM9r6yjsgyOCH3rGJKAjmFmb9MobvNrVt7Qwf9i0gFd2rdVpRsHmfhJflSR1MUc1Pg2anWOzGlAFk8hDMEBWbeECQQDH30+DI/YfDCP8asLDB4eetW6bVFQaC+Gr9nl9LuQaTGTK22XNBmZjYJi+tOSDu7uIG7TQAfilAl8z3P5bVovFAkARsfw63oqFgflbiQHg44iAxIxKnbkr1iW46pZNj4CPdaF43mVZ72b7/EmF9bWBhKpJkNIyijoJb6Be6lR4eKchAkEAiSEpSGxP3JVTy0bkQTLVVYpdTKza1tP4DSeZys11KqXnMVa9zaDqdpw7r/wkHE2dKJD5yQzRL0UlVEv3J2uFkQJAHmYduN2KCeAMLMcr/jCAHGZNRuT3nBUs4P2WSrQpDt795Jgg+LVB5xiZ/Th8RHpK3JU4/4kDJU2EbhitZVo5Zw==";
    // the app's public key (checks the request's signature)
    private static final String APP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5h+aLMFoYTLJ+bt3s/aNA9e7mI/u9qj9bMH/nP9+Y3DGvnmx2n8+oUg2iwIAStppqXKxFuxuRkftTy+CwNUJLZWNdNmZGg7NMnhL6LLIGKo5LRuzmi3YTAvG9IXQBUESNmF8MI9uANWQLqAJ+oOh58DLzwtko2TtBc548A5rlvQIDAQAB";

    interface Endpoint {
        Object handle(Call call);
    }

    // a refusal: answered as {code, message}
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this(1, message);
        }
    }

    // a request as the handler sees it
    static class Call {
        final JsonObject content;
        final JsonObject user;
        String message = "success";
        // data answered as it is, not AES (an endpoint whose data the app reads so)
        boolean plain;

        Call(JsonObject content, JsonObject user) {
            this.content = content;
            this.user = user;
        }

        String str(String name) {
            return StoreServer.str(content, name);
        }

        long num(String name) {
            String s = str(name);
            return s.isEmpty() ? 0 : Long.parseLong(s);
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String[]> signed = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    JsonObject db;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    // uploaded files by name, served under /files/
    final Map<String, byte[]> files = new HashMap<>();

    private StoreServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/files/", this::file);
        SignInApi.register(this);
        OrderApi.register(this);
        HomeApi.register(this);
        MoreApi.register(this);
        AccountApi.register(this);
        StoreApi.register(this);
        PurchaseApi.register(this);
        GoodsApi.register(this);
        BoxApi.register(this);
        CustomerApi.register(this);
        AnalysisApi.register(this);
    }

    public static StoreServer start() throws IOException {
        StoreServer server = new StoreServer();
        server.http.start();
        LOG.info("store server on " + server.url());
        return server;
    }

    // back to the seeded state, with no sessions
    public void reset() throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        sessions.clear();
        smsCodes.clear();
        files.clear();
    }

    public void stop() {
        http.stop(0);
    }

    // base URL of the API, as the app's ydstore.api setting takes it
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    // the SMS code last sent to this mobile (the SMS gateway's log)
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // a signed-in session for the manager with this mobile, as user/login makes it
    public String signIn(String mobile) {
        return SignInApi.session(this, SignInApi.manager(this, mobile));
    }

    // test only: WeChat's notice that the WeChat part of a purchase order's payment was paid (WeChat payment
    // is billing: nothing else marks it paid)
    public void testOnlyWechatPaid(long purchaseId) {
        PurchaseApi.wechatPaid(this, purchaseId);
    }

    // an endpoint that needs a signed-in manager; signed = the request fields the signature covers
    void post(String path, Endpoint endpoint, String... signedFields) {
        endpoints.put(path, endpoint);
        signed.put(path, signedFields);
    }

    // an endpoint open without a session
    void open(String path, Endpoint endpoint, String... signedFields) {
        post(path, endpoint, signedFields);
        open.put(path, true);
    }

    // a table of the server's state (tests set up and read it)
    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    // one page of a list, as PageResponse takes it
    JsonObject page(List<JsonElement> all, long pageNum) {
        int from = (int) Math.max(0, (pageNum - 1) * PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("rowCount", all.size());
        page.addProperty("isLastPage", from + PAGE_SIZE >= all.size() ? 1 : 0);
        return page;
    }

    // the records of a table that are of this store
    List<JsonObject> ofStore(String table, long storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (lng(e.getAsJsonObject(), "storeId") == storeId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // the record of the manager's store with this id, or a refusal with the message
    JsonObject own(String table, JsonObject user, String idField, long id, String missing) {
        for (JsonObject o : ofStore(table, lng(user, "storeId"))) {
            if (lng(o, idField) == id) {
                return o;
            }
        }
        throw new Refusal(missing);
    }

    // the signed-in manager of a session
    JsonObject user(String token) {
        JsonObject user = sessions.get(token);
        if (user == null) {
            throw new Refusal(SIGNED_OUT, "登录已失效，请重新登录");
        }
        return user;
    }

    // one more than the largest id of a table
    static long nextId(JsonArray table, String idField) {
        long id = 0;
        for (JsonElement e : table) {
            id = Math.max(id, lng(e.getAsJsonObject(), idField));
        }
        return id + 1;
    }

    // the start of the day so many days before today (ms); days are the server's local days
    static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int num(JsonObject o, String name) {
        return (int) lng(o, name);
    }

    static long lng(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer;
        try {
            answer = path.equals("upload/imgPublic") ? upload(exchange) : answer(path, exchange);
        } catch (Refusal r) {
            answer = new JsonObject();
            answer.addProperty("code", r.code);
            answer.addProperty("message", r.getMessage());
        } catch (Exception e) {
            LOG.warning(path + ": " + e);
            answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("message", "服务器错误");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // {device, reqTime, sign, key, content} in; {code, message, data} out, data AES with the request's key
    private JsonObject answer(String path, HttpExchange exchange) throws Exception {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            throw new Refusal(404, "no such endpoint: " + path);
        }
        JsonObject req = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String key = rsaDecrypt(req.get("key").getAsString());
        String json = aesDecrypt(req.get("content").getAsString(), key);
        JsonObject content = json.isEmpty() || json.equals("null") ? new JsonObject()
                : new JsonParser().parse(json).getAsJsonObject();
        long reqTime = req.get("reqTime").getAsLong();
        if (!verify(signString(content, signed.get(path), reqTime), req.get("sign").getAsString())) {
            throw new Refusal(2, "签名错误");
        }
        Call call = new Call(content, open.containsKey(path) ? null : user(str(content, "accessToken")));
        Object result = endpoint.handle(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", call.message);
        if (result != null) {
            answer.addProperty("data", call.plain ? result.toString() : aesEncrypt(result.toString(), key));
        }
        return answer;
    }

    // multipart: the accessToken part (the app sends it as a form of its own) and the image; answers the
    // stored file's path on this server
    private JsonObject upload(HttpExchange exchange) throws IOException {
        Map<String, String> parts = new HashMap<>();
        parts(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
                exchange.getRequestHeaders().getFirst("Content-Type"), parts);
        user(parts.get("accessToken"));
        String name = parts.get("filename");
        byte[] image = parts.containsKey("file") ? parts.get("file").getBytes(StandardCharsets.ISO_8859_1) : null;
        if (image == null || image.length == 0) {
            throw new Refusal("请选择图片");
        }
        String stored = (files.size() + 1) + "_" + name;
        files.put(stored, image);
        JsonObject data = new JsonObject();
        data.addProperty("fileId", files.size());
        data.addProperty("fileName", name);
        data.addProperty("relativePath", "/files/" + stored);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "上传成功");
        answer.add("data", data);
        return answer;
    }

    private static void parts(String body, String contentType, Map<String, String> parts) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("boundary=")) {
                parts(value, head.replaceAll("(?s).*Content-Type: *([^\r\n]*).*", "$1"), parts);
            } else {
                parts.put(name, value);
                if (head.contains("filename=")) {
                    parts.put("filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                }
            }
        }
    }

    // a file on this server: an uploaded one, or a page or image of the seed (files in this folder)
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body = files.get(name);
        if (body == null) {
            try (InputStream in = StoreServer.class.getResourceAsStream("files/" + name)) {
                body = in == null ? null : in.readAllBytes();
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the address of a file on this server ("" for no file)
    String fileUrl(String path) {
        return path.isEmpty() ? "" : "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    // the string the app signs: the signed fields and reqTime, sorted, key=value joined with &
    static String signString(JsonObject content, String[] fields, long reqTime) {
        Map<String, String> map = signMap(content, fields);
        map.put("reqTime", String.valueOf(reqTime));
        return join(map);
    }

    // a field "name:a,b" is a list whose items sign their fields a and b
    private static Map<String, String> signMap(JsonObject content, String[] fields) {
        Map<String, String> map = new TreeMap<>();
        for (String field : fields) {
            String[] parts = field.split(":");
            JsonElement value = content.get(parts[0]);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (!value.isJsonArray()) {
                map.put(parts[0], value.getAsString());
                continue;
            }
            List<String> items = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) {
                items.add(parts.length > 1 ? "{" + join(signMap(item.getAsJsonObject(), parts[1].split(","))) + "}"
                        : item.getAsString());
            }
            map.put(parts[0], "[" + String.join(",", items) + "]");
        }
        return map;
    }

    private static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        map.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append("=").append(v));
        return sb.toString();
    }

    private static boolean verify(String signString, String sign) throws Exception {
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(APP_PUBLIC_KEY))));
        signature.update(md5Hex(signString).getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(sign));
    }

    private static String rsaDecrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    static String aesEncrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String aesDecrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // the MD5 of a text's UTF-8 bytes, in lower-case hex
    static String md5Hex(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
