// Stand-in for the wallet backend's home, pay-code and settings services (home elements, grid, red points, pay codes, refund and transfer-time choices, feedback, ID check, unbind).
package stubs.walletserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.walletserver.Answers.fail;
import static stubs.walletserver.Answers.obj;
import static stubs.walletserver.Answers.ok;

/**
 * Answers the home-area paths from what it holds: the home elements and grid, the red points, the
 * pay-code open status, the pay codes it issued and the payment state of each shown code, the
 * red-packet refund type, the transfer arrival time, the feedback received and the account's cert
 * number. Envelope: resultCode ("0" = success), resultMessage and, on success, resultObject.
 */
public class HomeEndpoints {

    public static final String CODE_OK = "0";
    public static final String FAIL = "-1";
    public static final String LOGIN_EXPIRED = "10006";

    /**
     * Payment state of a shown pay code, as the poll reports it.
     */
    public static class Payment {
        public String paymentStatus = "PAY_INIT";
        public String paymentStatusDesc = "";
        public String outTradeNo;
        public String merchantName;
        public String totalFee;
    }

    public final List<Map<String, Object>> elements = new ArrayList<>();
    public final List<Map<String, Object>> subApps = new ArrayList<>();
    public final List<String> redPoints = new ArrayList<>();
    public String headTimestamp = "1";
    public String gridTimestamp = "1";
    /**
     * ENABLED or SUSPEND; empty until the pay code is first turned on.
     */
    public String payCodeStatus = "ENABLED";
    /**
     * The available balance the balance screen shows, in yuan.
     */
    public String availableBalance = "1000.00";
    public String certNo = "110101199001011234";
    public String refundType = "BALANCE";
    public String delayTransferType = "REAL_TIME";
    public boolean loggedIn = true;
    public final List<String> cardAgreements = new ArrayList<>();
    public final List<String> unbound = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public final List<String> issuedCodes = new ArrayList<>();
    public final List<String> shownCodes = new ArrayList<>();
    public final Map<String, Payment> payments = new HashMap<>();
    private int serial;
    private final Gson gson = new Gson();

    public HomeEndpoints() {
        addElement("WALLET_INDEX", "账单", "com.openpay.action.WP_BILL");
        addElement("WALLET_INDEX", "余额", "com.openpay.action.WP_REMAIN");
        addElement("WALLET_INDEX", "付款码", "com.openpay.action.WP_PAYMENT_CODE");
        addElement("WALLET_MONEY", "账单", "com.openpay.action.WP_BILL");
        addElement("WALLET_SETTING", "到账时间", "com.wifipay.action.WP_SET_TRANSFER_TIME");
        addElement("WALLET_SETTING", "红包退回方式", "com.openpay.action.WP_REDPACKAGE_REFUND");
        addElement("WALLET_SETTING", "退出钱包", "com.openpay.action.WP_EXIT_WALLET");
        addSubApp("付款码", "com.openpay.action.WP_PAYMENT_CODE");
        addSubApp("余额", "com.openpay.action.WP_REMAIN");
        addSubApp("设置到账时间", "com.wifipay.action.WP_SET_TRANSFER_TIME");
        cardAgreements.add("AG0001");
    }

    public void addElement(String pageType, String name, String nativeUrl) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("pageType", pageType);
        e.put("elementName", name);
        e.put("nativeUrl", nativeUrl);
        e.put("needLogin", "Y");
        e.put("iconUrl", "");
        elements.add(e);
    }

    public void addSubApp(String name, String nativeUrl) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("subAppName", name);
        a.put("nativeUrl", nativeUrl);
        a.put("needLogin", "Y");
        a.put("iconUrl", "");
        subApps.add(a);
    }

    /**
     * A merchant scanned the shown code authCode: the poll will report status for it.
     */
    public synchronized Payment scan(String authCode, String status, String outTradeNo, String merchantName,
                                     String totalFee, String desc) {
        Payment payment = new Payment();
        payment.paymentStatus = status;
        payment.outTradeNo = outTradeNo;
        payment.merchantName = merchantName;
        payment.totalFee = totalFee;
        payment.paymentStatusDesc = desc;
        payments.put(authCode, payment);
        return payment;
    }

    /**
     * The JSON answer for path, or null when the path is not one of these.
     */
    public synchronized String answer(String path, Map<String, String> p) {
        Map<String, Object> r;
        switch (path) {
            case "/wallet/queryBalance.htm": r = ok(obj("availableBalance", availableBalance)); break;
            case "/home/queryElements.htm": r = ok(obj("flag", true, "timestamp", headTimestamp, "elementList", elements)); break;
            case "/home/queryCategory.htm": r = grid(p); break;
            case "/config/queryRedPoint.htm": r = redPoints(); break;
            case "/paycode/batchPayCode.htm": r = batch(); break;
            case "/paycode/queryAuthStatus.htm": r = authStatus(p.get("authCode")); break;
            case "/paycode/iKnow.htm": r = ok(obj("status", payCodeStatus)); break;
            case "/paycode/showPayCode.htm": r = show(p.get("payCode")); break;
            case "/paycode/updateStatus.htm": r = updateStatus(p); break;
            case "/card/unbindCard.htm": r = unbind(p); break;
            case "/user/feedback.htm": r = feedback(p); break;
            case "/redpacket/queryRefundType.htm": r = envelope(CODE_OK, "处理成功", null, "refundType", refundType); break;
            case "/redpacket/setRefundType.htm": r = setRefundType(p.get("refundType")); break;
            case "/trans/queryDelayType.htm": r = ok(obj("delayTransferType", delayTransferType)); break;
            case "/trans/setDelayType.htm": r = setDelayType(p.get("delayTransferType")); break;
            case "/user/verifyIdCard.htm": r = verifyIdCard(p.get("idCard")); break;
            default: return null;
        }
        return gson.toJson(r);
    }

    private Map<String, Object> grid(Map<String, String> p) {
        Map<String, Object> category = obj("categoryName", p.get("categoryType"), "subAppList", subApps);
        List<Object> categories = new ArrayList<>();
        categories.add(category);
        return ok(obj("timestamp", gridTimestamp, "categoryList", categories));
    }

    private Map<String, Object> redPoints() {
        List<Object> points = new ArrayList<>();
        for (String location : redPoints) {
            points.add(obj("location", location));
        }
        return ok(obj("redPoints", points));
    }

    /**
     * Five fresh 18-digit codes at positions 1..5, and the mapping code of the balance and of each
     * bound card. A suspended pay code gets no codes.
     */
    private Map<String, Object> batch() {
        if (!loggedIn) {
            return fail(LOGIN_EXPIRED, "登录失效，请重新登录");
        }
        if (!"ENABLED".equals(payCodeStatus)) {
            return fail(FAIL, "付款码未开通");
        }
        List<Object> codes = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            serial++;
            String code = "28" + String.format("%016d", 1000000000000000L + serial);
            issuedCodes.add(code);
            codes.add(obj("payCode", code, "position", String.valueOf(i)));
        }
        List<Object> modes = new ArrayList<>();
        modes.add(obj("agreementNo", "BALANCE", "mappingCode", "00"));
        for (int i = 0; i < cardAgreements.size(); i++) {
            modes.add(obj("agreementNo", cardAgreements.get(i), "mappingCode", String.format("%02d", i + 1)));
        }
        return ok(obj("batchNo", "B" + serial, "payCodes", codes, "payModes", modes));
    }

    /**
     * VALID for a code issued here (with its two-digit mapping code after the first two digits)
     * and not shown before; USED otherwise.
     */
    private Map<String, Object> show(String payCode) {
        String raw = payCode != null && payCode.length() > 4 ? payCode.substring(0, 2) + payCode.substring(4) : "";
        String status = issuedCodes.contains(raw) && !shownCodes.contains(payCode) ? "VALID" : "USED";
        if (payCode != null) {
            shownCodes.add(payCode);
        }
        return ok(obj("payCodeStatus", status));
    }

    private Map<String, Object> authStatus(String authCode) {
        Payment payment = payments.get(authCode);
        if (payment == null) {
            payment = new Payment();
        }
        return ok(obj("paymentStatus", payment.paymentStatus, "paymentStatusDesc", payment.paymentStatusDesc,
                "outTradeNo", payment.outTradeNo, "merchantName", payment.merchantName, "totalFee", payment.totalFee));
    }

    private Map<String, Object> updateStatus(Map<String, String> p) {
        String status = p.get("status");
        if (!"ENABLED".equals(status) && !"SUSPEND".equals(status)) {
            return fail(FAIL, "参数错误");
        }
        payCodeStatus = status;
        return ok(obj("status", status));
    }

    private Map<String, Object> unbind(Map<String, String> p) {
        String agreementNo = p.get("agreementNo");
        if (agreementNo == null || !cardAgreements.contains(agreementNo)) {
            return fail(FAIL, "银行卡不存在");
        }
        if (p.get("payPwd") == null || p.get("payPwd").isEmpty()) {
            return fail("30001", "支付密码错误，请重试");
        }
        cardAgreements.remove(agreementNo);
        unbound.add(agreementNo);
        return ok(obj());
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return fail(FAIL, "请输入反馈内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("phone", p.get("phone"));
        f.put("content", p.get("content"));
        feedbacks.add(f);
        return ok(obj());
    }

    private Map<String, Object> setRefundType(String type) {
        if (!"BALANCE".equals(type) && !"ORIGINAL".equals(type)) {
            return fail(FAIL, "参数错误");
        }
        refundType = type;
        return ok(obj());
    }

    private Map<String, Object> setDelayType(String type) {
        if (!"REAL_TIME".equals(type) && !"DELAY_2_HOURS".equals(type) && !"DELAY_24_HOURS".equals(type)) {
            return fail(FAIL, "参数错误");
        }
        delayTransferType = type;
        return ok(obj());
    }

    private Map<String, Object> verifyIdCard(String idCard) {
        if (idCard == null || !idCard.equalsIgnoreCase(certNo)) {
            return fail("60012", "身份证号码与实名信息不符");
        }
        serial++;
        return ok(obj("requestNo", "R" + serial));
    }

    private static Map<String, Object> envelope(String code, String message, Object resultObject, Object... top) {
        Map<String, Object> m = WalletServer.envelope(code, message, resultObject);
        for (int i = 0; i + 1 < top.length; i += 2) {
            m.put((String) top[i], top[i + 1]);
        }
        return m;
    }
}
