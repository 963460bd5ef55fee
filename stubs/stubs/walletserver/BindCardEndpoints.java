// Stand-in for the wallet server's BindCard paths; the bindcard area fills it in.
package stubs.walletserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvilor.wallet.api.SPBindCardParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The wallet server's answers to the bindcard area's paths. WalletServer asks {@link #answer} for every
 * path it does not answer itself: return the JSON answer, or null when the path is not one of
 * these. p holds the request's params and, under their lower-case names, its headers.
 * <p>
 * It holds the card BINs it knows, the SMS codes it sent at pre-sign (by requestNo), the cards
 * bound, the auto-pay agreements signed and the card the OCR camera is pointed at.
 */
public class BindCardEndpoints {

    public static final String TRUE_NAME = "张三";
    public static final String CERT_NO = "110101199001011234";
    public static final String MOBILE = "13800000000";
    /** A debit card of a known BIN. */
    public static final String DEBIT_CARD = "6222021234567890123";
    /** A credit card of a known BIN. */
    public static final String CREDIT_CARD = "6258071234567890";

    public static final String CODE_OK = "0";
    public static final String CODE_PARAMS_ERROR = "99";
    public static final String CARDNO_ERROR = "FOCUS_60001";
    public static final String NOT_SUPPORT_BIND_HPS = "FOCUS_60002";
    public static final String VALID_CODE_ERROR = "60005";
    public static final String CARD_ALREADY_BOUND = "600014";
    public static final String REAL_NAME_INFO_ERROR = "60012";
    public static final String HELP_URL = "https://help.wallet.example/faq/bindcard";

    /** What a pre-sign was asked for; kept until the SMS code is checked. */
    public static class PreSign {
        public String cardNo;
        public String bankCode;
        public String cardType;
        public String mobile;
        public String smsCode;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** BIN (first six digits) -> {bankCode, bankName, cardType}. */
    public final Map<String, String[]> bins = new LinkedHashMap<>();
    public final Map<String, PreSign> preSigns = new HashMap<>();
    public final List<String> boundCards = new ArrayList<>();
    public final Map<String, String> autoPayAgreements = new HashMap<>();
    public String trueName = TRUE_NAME;
    public String certNo = CERT_NO;
    /** The card number the OCR camera sees. */
    public String cardInView = DEBIT_CARD;
    /** Whether binding asks for a face check first. */
    public boolean faceCheckDue;
    private int agreements;

    public BindCardEndpoints() {
        bins.put("622202", new String[]{"ICBC", "工商银行", "DR"});
        bins.put("622848", new String[]{"ABC", "农业银行", "DR"});
        bins.put("625807", new String[]{"ICBC", "工商银行", "CR"});
    }

    /** The bind-card parameters a wallet screen passes when it asks to bind a card for payment. */
    public static SPBindCardParam param() {
        SPBindCardParam param = new SPBindCardParam();
        param.setBindcardVerify("bindcard_no_verify");
        param.setBizCode("sign");
        param.setBindCardScene("new_pay");
        return param;
    }

    public synchronized String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/hps/v2/checkCardBin.htm":
                return checkCardBin(p.get("cardNo"));
            case "/hps/preSign.htm":
                return preSign(p);
            case "/hps/bindCardSign.htm":
                return bindCardSign(p);
            case "/hps/ocr/recognizeBankCard.htm":
                return recognize(p.get("bankCardImg"));
            case "/autopay/sign.htm":
                return autoPaySign(p);
            case "/bioassay/getTicket.htm":
                return ok(faceCheckDue ? obj("bioassayTicket", "T" + random.nextInt(1000000)) : new JsonObject());
            default:
                return null;
        }
    }

    /** The SMS code sent for a requestNo, as the phone would show it. */
    public synchronized String smsCodeOf(String requestNo) {
        PreSign preSign = preSigns.get(requestNo);
        return preSign == null ? null : preSign.smsCode;
    }

    private String checkCardBin(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{14,19}")) {
            return fail(CARDNO_ERROR, "无法识别银行卡，请核对卡号|" + HELP_URL);
        }
        String[] bin = bins.get(cardNo.substring(0, 6));
        if (bin == null) {
            return fail(NOT_SUPPORT_BIND_HPS, "暂不支持该银行卡，请更换银行卡|" + HELP_URL);
        }
        JsonObject result = obj("bankCode", bin[0]);
        result.addProperty("bankName", bin[1]);
        result.addProperty("cardType", bin[2]);
        result.addProperty("needSendSms", "Y");
        JsonArray protocols = new JsonArray();
        JsonObject protocol = obj("protocolName", bin[1] + "快捷支付协议");
        protocol.addProperty("protocolUrl", HELP_URL + "/protocol/" + bin[0]);
        protocols.add(protocol);
        result.add("bankProtocols", protocols);
        return ok(result);
    }

    private String preSign(Map<String, String> p) {
        String cardNo = p.get("cardNo");
        String mobile = p.get("mobile");
        if (cardNo == null || bins.get(cardNo.length() >= 6 ? cardNo.substring(0, 6) : "") == null) {
            return fail(NOT_SUPPORT_BIND_HPS, "暂不支持该银行卡，请更换银行卡");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(CODE_PARAMS_ERROR, "请输入银行预留手机号");
        }
        if (!trueName.equals(p.get("trueName")) || !certNo.equals(p.get("certNo"))) {
            return fail(REAL_NAME_INFO_ERROR, "持卡人信息与实名信息不一致");
        }
        if (boundCards.contains(cardNo)) {
            return fail(CARD_ALREADY_BOUND, "此银行卡已被绑定");
        }
        PreSign preSign = new PreSign();
        preSign.cardNo = cardNo;
        preSign.bankCode = p.get("bankCode");
        preSign.cardType = p.get("cardType");
        preSign.mobile = mobile;
        preSign.smsCode = String.format("%06d", random.nextInt(1000000));
        String requestNo = "PS" + System.nanoTime();
        preSigns.put(requestNo, preSign);
        return ok(obj("requestNo", requestNo));
    }

    private String bindCardSign(Map<String, String> p) {
        PreSign preSign = preSigns.get(p.get("requestNo"));
        if (preSign == null || !preSign.smsCode.equals(p.get("validCode"))) {
            return fail(VALID_CODE_ERROR, "验证码错误或已过期");
        }
        preSigns.remove(p.get("requestNo"));
        if (boundCards.contains(preSign.cardNo)) {
            return fail(CARD_ALREADY_BOUND, "此银行卡已被绑定");
        }
        boundCards.add(preSign.cardNo);
        JsonObject result = obj("agreementNo", String.format("AG%06d", ++agreements));
        if ("Y".equals(p.get("needSetPayPwd"))) {
            result.addProperty("setPayPwdRequestNo", "SP" + System.nanoTime());
        }
        return ok(result);
    }

    /** Reads the number of the card in view off the photo sent; no photo, no number. */
    private String recognize(String image) {
        if (image == null || image.isEmpty()) {
            return fail(CODE_PARAMS_ERROR, "未识别到银行卡，请重新拍摄");
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < cardInView.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(cardInView.charAt(i));
        }
        JsonObject result = obj("cardNo", grouped.toString());
        result.addProperty("cardNoImg", image);
        return ok(result);
    }

    private String autoPaySign(Map<String, String> p) {
        String agreementNo = p.get("agreementNo");
        if (agreementNo == null || agreementNo.isEmpty() || p.get("password") == null) {
            return fail(CODE_PARAMS_ERROR, "参数错误");
        }
        autoPayAgreements.put(agreementNo, p.get("sessionId"));
        return ok(null);
    }

    private JsonObject obj(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }

    private String ok(JsonObject resultObject) {
        return gson.toJson(WalletServer.envelope(CODE_OK, "处理成功", resultObject));
    }

    private String fail(String code, String message) {
        return gson.toJson(WalletServer.envelope(code, message, null));
    }
}
