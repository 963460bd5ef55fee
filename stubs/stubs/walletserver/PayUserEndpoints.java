// Stand-in for the wallet backend's merchant-pay and pay-password services (orders, balance, cards, pay password, unfreeze, ID photos).
package stubs.walletserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.walletserver.Answers.fail;
import static stubs.walletserver.Answers.obj;
import static stubs.walletserver.Answers.ok;

/**
 * Answers the pay and pay-password paths from what it holds: one account (balance in fen, bound
 * cards, pay password, real name, frozen flag) and the merchant orders put in by {@link #addOrder}.
 * Every answer is the envelope the wallet reads: resultCode ("0" = success), resultMessage and,
 * on success, resultObject. A wrong pay password is refused (30001, the third in a row locks:
 * 30002); a payment from the balance lowers it.
 */
public class PayUserEndpoints {

    public static final String CODE_OK = "0";
    public static final String PAY_PWD_ERROR = "30001";
    public static final String PAY_PWD_LOCKED = "30002";
    public static final String NO_DIGIT_PWD = "30008";
    public static final String SET_PP_REQUEST_LOSE = "30011";
    public static final String PWD_NOT_SAME = "30012";
    public static final String VALID_CODE_ERROR = "60005";
    public static final String ORDER_PAID = "17005";
    public static final String ORDER_NOT_EXIST = "6";
    public static final String FAIL = "-1";
    public static final int MAX_WRONG_PWD = 3;

    /**
     * A merchant order waiting to be paid; amount in fen.
     */
    public static class Order {
        public String mchId;
        public String prepayId;
        public String outTradeNo;
        public long amount;
        public String body;
        public String appName;
        public String authenticationType = "PWD_VERIFY";
        public String status = "INIT";
    }

    public long balance = 100000;
    public String payPwd = "123456";
    public int wrongPwdCount;
    public String trueName = "张三";
    public String certNo = "110101199001011234";
    public String loginName = "13800000000";
    public String mobile = "13800000000";
    public boolean frozen;
    public String smsCode = "246810";
    public final List<Map<String, Object>> cards = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, String> requestNos = new HashMap<>();
    public final List<String> uploadedPictures = new ArrayList<>();
    private int serial;
    private final Gson gson = new Gson();

    public PayUserEndpoints() {
        addCard("CONVENIENCE", "招商银行储蓄卡(1234)", "CMB", "AG0001", "6225880012341234", 2, true);
    }

    public void addCard(String paymentType, String desc, String bankCode, String agreementNo, String cardNo, int seqNum, boolean isDefault) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("paymentType", paymentType);
        card.put("enabled", "Y");
        card.put("isDefault", isDefault ? "Y" : "N");
        card.put("seqNum", seqNum);
        card.put("desc", desc);
        card.put("bankCode", bankCode);
        card.put("agreementNo", agreementNo);
        card.put("cardNo", cardNo);
        cards.add(card);
    }

    /**
     * What a merchant's backend does before calling the wallet: creates the order to be paid.
     */
    public Order addOrder(String mchId, String prepayId, String outTradeNo, long amount, String body) {
        Order order = new Order();
        order.mchId = mchId;
        order.prepayId = prepayId;
        order.outTradeNo = outTradeNo;
        order.amount = amount;
        order.body = body;
        order.appName = "商户" + mchId;
        orders.put(prepayId, order);
        return order;
    }

    public Order findOrder(String mchId, String outTradeNo) {
        for (Order order : orders.values()) {
            if (order.mchId.equals(mchId) && order.outTradeNo.equals(outTradeNo)) {
                return order;
            }
        }
        return null;
    }

    /**
     * The JSON answer for path, or null when the path is not one of these.
     */
    public synchronized String answer(String path, Map<String, String> p) {
        Map<String, Object> r;
        switch (path) {
            case "/query/cztInfo.htm": r = cztInfo(p); break;
            case "/pay/queryCashier.htm": r = queryCashier(p); break;
            case "/pay/authPay.htm": r = authPay(p); break;
            case "/pay/closeOrder.htm": r = closeOrder(p); break;
            case "/config/queryConfig.htm": r = queryConfig(p); break;
            case "/realname/v3/queryInfo.htm": r = ok(obj("trueName", trueName, "certNo", certNo)); break;
            case "/member/thaw/sendVerifyCode.htm": r = ok(obj("requestNo", newRequestNo("thaw"))); break;
            case "/member/thaw/thawAccount.htm": r = thaw(p); break;
            case "/hps/setPayPwd.htm": r = setPayPwd(p); break;
            case "/hps/verifyPayPwd.htm": r = verifyPayPwd(p.get("payPwd")); break;
            case "/hps/modifyPayPwd.htm": r = modifyPayPwd(p); break;
            case "/hps/retrievePwd/preVerify.htm": r = retrievePreVerify(p); break;
            case "/hps/retrievePwd/smsVerify.htm": r = retrieveSmsVerify(p); break;
            case "/aml/v4/certSubmitStep1.htm": r = picture(p.get("picData1")); break;
            case "/aml/v4/certSubmitStep2.htm": r = picture(p.get("picData2")); break;
            default: return null;
        }
        return gson.toJson(r);
    }

    private Map<String, Object> cztInfo(Map<String, String> p) {
        Map<String, Object> o = obj("availableBalance", String.valueOf(balance), "isFreeze", frozen, "certNo", certNo,
                "trueName", trueName, "loginName", loginName, "isSetDigitPwd", payPwd == null ? "N" : "Y");
        if ("Y".equals(p.get("isNeedPaymentTool"))) {
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> balanceTool = new LinkedHashMap<>();
            balanceTool.put("paymentType", "BALANCE");
            balanceTool.put("enabled", "Y");
            balanceTool.put("isDefault", "N");
            balanceTool.put("seqNum", 1);
            balanceTool.put("desc", "余额");
            items.add(balanceTool);
            items.addAll(cards);
            o.put("paymentTool", obj("items", items));
        }
        if (frozen) {
            return WalletServer.envelope(CODE_OK, "账户已冻结|请先解冻", o);
        }
        return ok(o);
    }

    private Map<String, Object> queryCashier(Map<String, String> p) {
        Order order = orders.get(p.get("prepayId"));
        if (order == null || !order.mchId.equals(p.get("mchId"))) {
            return fail(ORDER_NOT_EXIST, "订单不存在");
        }
        if ("PAY_SUCCESS".equals(order.status)) {
            return fail(ORDER_PAID, "订单已支付");
        }
        if ("CLOSED".equals(order.status)) {
            return fail(ORDER_NOT_EXIST, "订单已关闭");
        }
        return ok(obj("mchId", order.mchId, "outTradeNo", order.outTradeNo, "origOrderAmount", String.valueOf(order.amount),
                "actPaymentAmount", String.valueOf(order.amount), "discountAmount", "0", "body", order.body, "appName", order.appName,
                "authenticationType", order.authenticationType, "hasMarketing", false, "showWithoutPayPwdContract", false,
                "needAuthenticate", true));
    }

    private Map<String, Object> authPay(Map<String, String> p) {
        Order order = orders.get(p.get("prepayId"));
        if (order == null || !order.mchId.equals(p.get("mchId")) || !order.outTradeNo.equals(p.get("outTradeNo"))) {
            return fail(ORDER_NOT_EXIST, "订单不存在");
        }
        if (!"INIT".equals(order.status)) {
            return fail(ORDER_PAID, "订单已支付");
        }
        Map<String, Object> refused = checkPwd(p.get("payPwd"));
        if (refused != null) {
            return refused;
        }
        String paymentType = p.get("paymentType");
        String bankName = null;
        String cardNo = null;
        if ("CONVENIENCE".equals(paymentType)) {
            Map<String, Object> card = cardOf(p.get("agreementNo"));
            if (card == null) {
                return fail(FAIL, "银行卡不可用");
            }
            bankName = String.valueOf(card.get("desc"));
            cardNo = String.valueOf(card.get("cardNo"));
        } else {
            if (balance < order.amount) {
                return fail(FAIL, "余额不足");
            }
            balance -= order.amount;
        }
        order.status = "PAY_SUCCESS";
        return ok(obj("outTradeNo", order.outTradeNo, "paymentStatus", "PAY_SUCCESS", "paymentStatusDesc", "支付成功",
                "paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                "bankName", bankName, "cardNo", cardNo, "acquireOrderNo", "AQ" + order.outTradeNo, "appName", order.appName,
                "signWithoutPayPwdContractFlag", "true".equals(p.get("signWithoutPayPwdContract"))));
    }

    private Map<String, Object> closeOrder(Map<String, String> p) {
        Order order = findOrder(String.valueOf(p.get("merchantNo")), String.valueOf(p.get("merchantOrderNo")));
        if (order == null) {
            return fail(ORDER_NOT_EXIST, "订单不存在");
        }
        if ("INIT".equals(order.status)) {
            order.status = "CLOSED";
        }
        return ok(obj("status", order.status));
    }

    private Map<String, Object> queryConfig(Map<String, String> p) {
        return ok(obj("v", "1", "withoutPwdBtn", "开通免密支付，付款更便捷", "withoutPayPwdSignSwitch", "1", "signProtocolCheck", "0"));
    }

    private Map<String, Object> thaw(Map<String, String> p) {
        if (!"thaw".equals(requestNos.remove(String.valueOf(p.get("requestNo"))))) {
            return fail(VALID_CODE_ERROR, "请先获取验证码");
        }
        if (!smsCode.equals(p.get("verifyCode"))) {
            return fail(VALID_CODE_ERROR, "验证码错误或已过期");
        }
        if (!trueName.equals(p.get("realName")) || !certNo.equals(p.get("certNo"))) {
            return fail(FAIL, "姓名或身份证号与账户实名不符");
        }
        frozen = false;
        return ok(obj());
    }

    private Map<String, Object> setPayPwd(Map<String, String> p) {
        String requestNo = p.get("requestNo");
        if (requestNo == null || requestNo.isEmpty() || "used".equals(requestNos.get(requestNo))) {
            return fail(SET_PP_REQUEST_LOSE, "等待时间过长，您可以在【设置】->【忘记支付密码】中重新设置");
        }
        if (p.get("payPwd") == null || !p.get("payPwd").equals(p.get("payRePwd"))) {
            return fail(PWD_NOT_SAME, "两次输入的密码不一致");
        }
        requestNos.put(requestNo, "used");
        payPwd = p.get("payPwd");
        wrongPwdCount = 0;
        return ok(obj());
    }

    private Map<String, Object> verifyPayPwd(String pwd) {
        Map<String, Object> refused = checkPwd(pwd);
        return refused != null ? refused : ok(obj());
    }

    private Map<String, Object> modifyPayPwd(Map<String, String> p) {
        Map<String, Object> refused = checkPwd(p.get("oldPayPwd"));
        if (refused != null) {
            return refused;
        }
        if (p.get("newPayPwd") == null || !p.get("newPayPwd").equals(p.get("payRePwd"))) {
            return fail(PWD_NOT_SAME, "两次输入的密码不一致");
        }
        payPwd = p.get("newPayPwd");
        return ok(obj());
    }

    private Map<String, Object> retrievePreVerify(Map<String, String> p) {
        Map<String, Object> card = cardOf(p.get("agreementNo"));
        if (card == null || !String.valueOf(card.get("cardNo")).equals(p.get("cardNo"))) {
            return fail(FAIL, "银行卡信息有误");
        }
        if (!certNo.equalsIgnoreCase(String.valueOf(p.get("certNo"))) || !mobile.equals(p.get("mobile"))) {
            return fail(FAIL, "身份信息或预留手机号有误");
        }
        return ok(obj("requestNo", newRequestNo("retrieveSms")));
    }

    private Map<String, Object> retrieveSmsVerify(Map<String, String> p) {
        if (!"retrieveSms".equals(requestNos.get(String.valueOf(p.get("requestNo")))) || !smsCode.equals(p.get("validCode"))) {
            return fail(VALID_CODE_ERROR, "验证码错误或已过期");
        }
        requestNos.remove(p.get("requestNo"));
        return ok(obj("requestNo", newRequestNo("setPwd")));
    }

    private Map<String, Object> picture(String data) {
        if (data == null || data.isEmpty()) {
            return fail(FAIL, "照片为空");
        }
        uploadedPictures.add(data);
        return ok(obj());
    }

    /**
     * Null when pwd is the pay password; otherwise the refusal, counting wrong tries.
     */
    private Map<String, Object> checkPwd(String pwd) {
        if (payPwd == null) {
            return fail(NO_DIGIT_PWD, "没有设置数字密码");
        }
        if (wrongPwdCount >= MAX_WRONG_PWD) {
            return fail(PAY_PWD_LOCKED, "支付密码输错多次已锁定，请3小时后再试");
        }
        if (!payPwd.equals(pwd)) {
            wrongPwdCount++;
            return wrongPwdCount >= MAX_WRONG_PWD ? fail(PAY_PWD_LOCKED, "支付密码输错多次已锁定，请3小时后再试")
                    : fail(PAY_PWD_ERROR, "支付密码错误，请重试");
        }
        wrongPwdCount = 0;
        return null;
    }

    private Map<String, Object> cardOf(String agreementNo) {
        for (Map<String, Object> card : cards) {
            if (String.valueOf(card.get("agreementNo")).equals(agreementNo)) {
                return card;
            }
        }
        return null;
    }

    private String newRequestNo(String purpose) {
        String requestNo = "RQ" + (++serial);
        requestNos.put(requestNo, purpose);
        return requestNo;
    }
}
