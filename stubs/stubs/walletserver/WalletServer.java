// Stands in for the wallet server: a local HTTP server on 127.0.0.1 answering the wallet's requests in its resultCode envelope.
package stubs.walletserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the wallet accounts of the host's users (one per uhid) and their sessions, and answers
 * /v3/thirdLogin.htm, /v3/logout.htm and the generic queries from that state and what was sent.
 * Every answer is {"resultCode":"0","resultMessage":...,"resultObject":...} on success, another
 * resultCode on refusal. The areas answer their own paths in their files of this package
 * (HomeEndpoints, BindCardEndpoints, CtwEndpoints, PayUserEndpoints), each with
 * {@code public synchronized String answer(String path, Map<String, String> p)} returning the JSON
 * answer, or null when the path is not theirs; p holds the request's params and, under their
 * lower-case names, its headers.
 * <p>
 * The app finds the server through the system property {@value #URL_PROPERTY} (the App passes it
 * to the wallet's init params); {@link #startForApp()} starts a server and sets it.
 */
public final class WalletServer {

    public static final String URL_PROPERTY = "wallet.server.url";
    public static final String CODE_OK = "0";
    public static final String CODE_PARAMS_ERROR = "99";
    public static final String CODE_UHID_MISMATCH = "11";
    public static final String CODE_TOKEN_INVALID = "10006";
    public static final String CODE_ACCOUNT_NOT_EXISTS = "40001";

    private static final String[] AREAS = {"HomeEndpoints", "BindCardEndpoints", "CtwEndpoints", "PayUserEndpoints"};

    /** A wallet account: opened at the first login of a host user. */
    public static final class Account {
        public String uhid;
        public String outToken;
        public String memberId;
        public String loginName;
        public String memberCategory = "PERSONAL";
        public boolean hasPayPwd;
        public String mobile;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> hostTokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();

    private WalletServer() throws IOException {
        for (String area : AREAS) {
            try {
                Class<?> cls = Class.forName("stubs.walletserver." + area);
                areas.put(cls, cls.getConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // that area has not added its paths
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Object area : areas.values()) {
            try {
                area.getClass().getMethod("attach", WalletServer.class).invoke(area, this);
            } catch (NoSuchMethodException e) {
                // that area keeps no link to the others
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static WalletServer start() {
        try {
            return new WalletServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server and points the app's setting at it. */
    public static WalletServer startForApp() {
        WalletServer server = start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The paths received so far, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The area's endpoint object this server answers with, e.g. area(HomeEndpoints.class). */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> cls) {
        return (T) areas.get(cls);
    }

    /** The host app's current token for its user; thirdLogin refuses another one. */
    public synchronized void setHostToken(String uhid, String outToken) {
        hostTokens.put(uhid, outToken);
    }

    public synchronized Account account(String uhid) {
        return accounts.get(uhid);
    }

    public synchronized boolean hasSession(String thirdToken) {
        return sessions.containsKey(thirdToken);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(path);
        Map<String, String> p = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                p.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(exchange.getRequestURI().getRawQuery(), p);
            parseForm(body, p);
        }
        String answer = answer(path, p);
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> p) {
        String own = ownAnswer(path, p);
        if (own != null) {
            return own;
        }
        for (Object area : areas.values()) {
            try {
                Method method = area.getClass().getMethod("answer", String.class, Map.class);
                Object result = method.invoke(area, path, p);
                if (result != null) {
                    return (String) result;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private synchronized String ownAnswer(String path, Map<String, String> p) {
        switch (path) {
            case "/v3/thirdLogin.htm":
                return thirdLogin(p);
            case "/v3/logout.htm":
                sessions.remove(p.get("app_access_token"));
                return ok(null);
            case "/query/queryMemberCategory.htm": {
                Account account = accounts.get(p.get("uhid"));
                if (account == null) {
                    return fail(CODE_ACCOUNT_NOT_EXISTS, "账户不存在");
                }
                JsonObject result = new JsonObject();
                result.addProperty("memberId", account.memberId);
                result.addProperty("memberCategory", account.memberCategory);
                return ok(result);
            }
            case "/member/querySafeInfo.htm": {
                Account account = accounts.get(p.get("uhid"));
                if (account == null) {
                    return fail(CODE_ACCOUNT_NOT_EXISTS, "账户不存在");
                }
                JsonObject result = new JsonObject();
                result.addProperty("memberId", account.memberId);
                result.addProperty("hasPayPwd", account.hasPayPwd);
                result.addProperty("mobile", account.mobile);
                return ok(result);
            }
            default:
                return null;
        }
    }

    /**
     * Logs the host's user into the wallet: headers outToken and uhId; the account is opened at
     * the first login. A token other than the host's current one is refused.
     */
    private String thirdLogin(Map<String, String> p) {
        String outToken = p.get("outtoken");
        String uhid = p.get("uhid");
        if (isEmpty(outToken) || isEmpty(uhid)) {
            return fail(CODE_PARAMS_ERROR, "参数错误");
        }
        String hostToken = hostTokens.get(uhid);
        if (hostToken != null && !hostToken.equals(outToken)) {
            return fail(CODE_UHID_MISMATCH, "uhid校验不一致");
        }
        Account account = accounts.get(uhid);
        if (account == null) {
            account = new Account();
            account.uhid = uhid;
            account.memberId = String.format("M%08d", accounts.size() + 1);
            account.loginName = "wallet_" + uhid;
            accounts.put(uhid, account);
        }
        account.outToken = outToken;
        String thirdToken = UUID.randomUUID().toString();
        sessions.put(thirdToken, uhid);
        JsonObject result = new JsonObject();
        result.addProperty("loginName", account.loginName);
        result.addProperty("memberId", account.memberId);
        result.addProperty("thirdToken", thirdToken);
        return ok(result);
    }

    private String ok(JsonElement resultObject) {
        return gson.toJson(envelope(CODE_OK, "处理成功", resultObject));
    }

    private String fail(String code, String message) {
        return gson.toJson(envelope(code, message, null));
    }

    /** The wallet's answer envelope, shared by every area's endpoints: resultCode, resultMessage, resultObject when there is one. */
    static Map<String, Object> envelope(String code, String message, Object resultObject) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", message);
        if (resultObject != null) {
            m.put("resultObject", resultObject);
        }
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
