// Stands in for the messaging server: a local HTTP server on 127.0.0.1 answering in the BaseNetBean envelope.
package stubs.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Holds users (with their friends, settings, bank cards and wallets), groups, transfers and orders,
 * and answers the endpoints of the messaging jobs from that state and what was sent:
 * {"code":200,"msg":"success","body":...} on success, another code and msg on refusal.
 * The user is known by the "accessToken" header that login hands out.
 */
public final class ImServer {

    /** The account the server starts with. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private interface Endpoint {
        Object answer(User user, JsonObject in);
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        String userId, phoneNo, password, nickName, headUrl;
        int searchDisplay = 1, needAuth = 0, globalReminder = 1;
        boolean cancelled;
        final Map<String, Map<String, Object>> friends = new LinkedHashMap<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> wallets = new ArrayList<>();
    }

    static final class Group {
        String groupId, groupName, viewRedPacketAmount = "1", cacheState = "0", cacheTime = "0";
        final List<String> members = new ArrayList<>();
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Object> version = new LinkedHashMap<>();

    private ImServer() throws IOException {
        seed();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ImServer start() {
        try {
            return new ImServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to {@code mobile} for {@code purpose} (the type, or "pay"): what the SMS would carry. */
    public synchronized String lastCode(String mobile, String purpose) {
        return codes.get(mobile + "|" + purpose);
    }

    /** The latest app version the server offers (version check). */
    public synchronized void setLatestVersion(String name, int code, String content, boolean force) {
        version.put("versionName", name);
        version.put("versionCode", code);
        version.put("content", content);
        version.put("isForceUpd", force ? 1 : 0);
    }

    public synchronized boolean isCancelled(String phoneNo) {
        for (User u : users.values()) if (phoneNo.equals(u.phoneNo)) return u.cancelled;
        return false;
    }

    private void seed() {
        setLatestVersion("1.0.1", 2, "修复已知问题", false);
        User me = user("u1", PHONE, PASSWORD, "Han Meimei");
        User li = user("u2", "13800000002", "654321", "Li Lei");
        User wang = user("u3", "13800000003", "111111", "Wang Fang");
        befriend(me, li, "Lei");
        befriend(me, wang, null);
        befriend(li, me, null);
        befriend(wang, me, null);
        card(me, "6222020200112233445", "ICBC");
        wallet(me, 1, "Alipay wallet", "120.50");
        wallet(me, 2, "New-pay wallet", "8.00");
        Group g = new Group();
        g.groupId = "g1";
        g.groupName = "Weekend hikers";
        g.members.add(me.userId);
        g.members.add(li.userId);
        groups.put(g.groupId, g);
        Group other = new Group();
        other.groupId = "g2";
        other.groupName = "Book club";
        other.members.add(wang.userId);
        groups.put(other.groupId, other);
        transfer("t1", me.userId, li.userId, "50.00", false);
        transfer("t2", me.userId, li.userId, "12.00", true);
        transfer("t3", wang.userId, me.userId, "30.00", false);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "NO1001");
        order.put("userId", me.userId);
        order.put("goodsName", "Tea set");
        order.put("amount", "99.00");
        order.put("status", "paid");
        orders.put("NO1001", order);
    }

    private User user(String id, String phone, String password, String nick) {
        User u = new User();
        u.userId = id;
        u.phoneNo = phone;
        u.password = password;
        u.nickName = nick;
        u.headUrl = "http://127.0.0.1/head/" + id + ".png";
        users.put(id, u);
        return u;
    }

    private void befriend(User a, User b, String remark) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("friendId", b.userId);
        f.put("nickName", b.nickName);
        f.put("remark", remark);
        f.put("headUrl", b.headUrl);
        f.put("friendState", 1);
        f.put("blackState", 0);
        f.put("isActive", 1);
        a.friends.put(b.userId, f);
    }

    private void card(User u, String number, String bank) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("bankCardNumber", number);
        c.put("bankName", bank);
        u.cards.add(c);
    }

    private void wallet(User u, int type, String name, String balance) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("walletType", type);
        w.put("walletName", name);
        w.put("balance", balance);
        u.wallets.add(w);
    }

    private void transfer(String id, String from, String to, String amount, boolean collected) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("transferId", id);
        t.put("fromId", from);
        t.put("toId", to);
        t.put("amount", amount);
        t.put("sendTime", 1700000000000L + transfers.size());
        t.put("collected", collected);
        transfers.add(t);
    }

    private void routes() {
        open.put("login", (u, in) -> {
            for (User c : users.values()) {
                if (c.phoneNo.equals(str(in, "phoneNo")) && !c.cancelled) {
                    if (!c.password.equals(str(in, "password"))) throw new Refused(400, "密码错误");
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, c.userId);
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("userId", c.userId);
                    out.put("accessToken", token);
                    out.put("nickName", c.nickName);
                    out.put("phoneNo", c.phoneNo);
                    out.put("headUrl", c.headUrl);
                    out.put("searchDisplay", c.searchDisplay);
                    out.put("needAuth", c.needAuth);
                    out.put("globalReminder", c.globalReminder);
                    return out;
                }
            }
            throw new Refused(404, "用户不存在");
        });
        open.put("user/getValidateNum", (u, in) -> {
            String mobile = str(in, "mobile");
            if (byPhone(mobile) == null) throw new Refused(404, "手机号未注册");
            codes.put(mobile + "|" + str(in, "type"), String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        endpoints.put("user/cancellation", (u, in) -> {
            String code = codes.get(u.phoneNo + "|5");
            if (code == null || !code.equals(str(in, "validateNum"))) throw new Refused(400, "验证码错误");
            codes.remove(u.phoneNo + "|5");
            u.cancelled = true;
            tokens.values().removeIf(id -> id.equals(u.userId));
            return null;
        });
        endpoints.put("user/getVerificationCode", (u, in) -> {
            String mobile = str(in, "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refused(400, "手机号格式错误");
            codes.put(mobile + "|pay", String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        endpoints.put("friend/getUserFriend", (u, in) -> {
            Map<String, Object> f = u.friends.get(str(in, "friendId"));
            if (f == null) throw new Refused(404, "好友不存在");
            return f;
        });
        endpoints.put("friend/getFriendList", (u, in) -> new ArrayList<>(u.friends.values()));
        endpoints.put("user/selectUser", (u, in) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (User c : users.values()) {
                if (c.phoneNo.equals(str(in, "phoneNo")) && c.searchDisplay == 1 && !c.cancelled) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("userId", c.userId);
                    s.put("nickName", c.nickName);
                    s.put("headUrl", c.headUrl);
                    s.put("phoneNo", c.phoneNo);
                    found.add(s);
                }
            }
            return found;
        });
        endpoints.put("user/updSearchDisplay", (u, in) -> u.searchDisplay = flag(in, "searchDisplay"));
        endpoints.put("user/updUserNeedAuth", (u, in) -> u.needAuth = flag(in, "needAuth"));
        endpoints.put("user/updGlobalReminder", (u, in) -> u.globalReminder = flag(in, "globalReminder"));
        endpoints.put("user/getMeInfoCount", (u, in) -> {
            int groupCount = 0;
            for (Group g : groups.values()) if (g.members.contains(u.userId)) groupCount++;
            int orderCount = 0;
            for (Map<String, Object> o : orders.values()) if (u.userId.equals(o.get("userId"))) orderCount++;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("friendCount", u.friends.size());
            out.put("groupCount", groupCount);
            out.put("orderCount", orderCount);
            return out;
        });
        endpoints.put("order/getOrderDetail", (u, in) -> {
            Map<String, Object> o = orders.get(str(in, "orderNo"));
            if (o == null || !u.userId.equals(o.get("userId"))) throw new Refused(404, "订单不存在");
            return o;
        });
        endpoints.put("group/getGroup", (u, in) -> {
            Group g = group(in);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("groupId", g.groupId);
            out.put("groupName", g.groupName);
            out.put("viewRedPacketAmount", g.viewRedPacketAmount);
            out.put("cacheState", g.cacheState);
            out.put("cacheTime", g.cacheTime);
            return out;
        });
        endpoints.put("group/getGroupMembers", (u, in) -> {
            Group g = group(in);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : g.members) {
                User m = users.get(id);
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("groupId", g.groupId);
                member.put("memberId", m.userId);
                member.put("nickName", m.nickName);
                member.put("memberHeadUrl", m.headUrl);
                out.add(member);
            }
            return out;
        });
        endpoints.put("group/updateGroupCache", (u, in) -> {
            Group g = group(in);
            if (!g.members.contains(u.userId)) throw new Refused(403, "不是群成员");
            g.cacheState = str(in, "cacheState");
            g.cacheTime = str(in, "cacheTime");
            return null;
        });
        endpoints.put("group/queryQrCodeGroupInformation", (u, in) -> {
            Group g = group(in);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("groupId", g.groupId);
            out.put("groupName", g.groupName);
            out.put("memberCount", g.members.size());
            out.put("isMember", g.members.contains(u.userId) ? 1 : 0);
            return out;
        });
        endpoints.put("blendBankCard/getUserBankCard", (u, in) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("cards", u.cards);
            return out;
        });
        endpoints.put("blendBankCard/bindBankCard", (u, in) -> {
            String number = str(in, "bankCardNumber");
            if (number == null || !number.matches("\\d{12,19}")) throw new Refused(400, "银行卡号格式错误");
            for (Map<String, Object> c : u.cards) if (number.equals(c.get("bankCardNumber"))) throw new Refused(400, "银行卡已绑定");
            card(u, number, "Card " + number.substring(number.length() - 4));
            return null;
        });
        endpoints.put("blendBankCard/unbindBankCard", (u, in) -> {
            if (!u.cards.removeIf(c -> c.get("bankCardNumber").equals(str(in, "bankCardNumber")))) {
                throw new Refused(404, "银行卡不存在");
            }
            return null;
        });
        endpoints.put("wallet/getWalletList", (u, in) -> u.wallets);
        open.put("version/getVersionUpdInfo", (u, in) -> version);
        endpoints.put("transfer/queryUnCollected", (u, in) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : transfers) {
                if (t.get("fromId").equals(str(in, "userId")) && t.get("toId").equals(str(in, "targetId"))
                        && !(Boolean) t.get("collected")) {
                    out.add(t);
                }
            }
            return out;
        });
    }

    private Group group(JsonObject in) {
        Group g = groups.get(str(in, "groupId"));
        if (g == null) throw new Refused(404, "群不存在");
        return g;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phoneNo.equals(phone) && !u.cancelled) return u;
        return null;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int flag(JsonObject in, String key) {
        String v = str(in, key);
        if (!"0".equals(v) && !"1".equals(v)) throw new Refused(400, "参数错误");
        return Integer.parseInt(v);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        synchronized (this) {
            try {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                JsonObject in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                Endpoint open = this.open.get(path);
                Endpoint endpoint = open != null ? open : endpoints.get(path);
                if (endpoint == null) {
                    status = 404;
                    throw new Refused(404, "no such endpoint: " + path);
                }
                User user = null;
                if (open == null) {
                    String userId = tokens.get(ex.getRequestHeaders().getFirst("accessToken"));
                    if (userId == null) throw new Refused(401, "请先登录");
                    user = users.get(userId);
                }
                Object body = endpoint.answer(user, in);
                envelope.put("code", 200);
                envelope.put("msg", "success");
                envelope.put("body", body instanceof Integer ? null : body);
            } catch (Refused r) {
                envelope.put("code", r.code);
                envelope.put("msg", r.getMessage());
            } catch (RuntimeException e) {
                envelope.put("code", 500);
                envelope.put("msg", String.valueOf(e));
            }
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
