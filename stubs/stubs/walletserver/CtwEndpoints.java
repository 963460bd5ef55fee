// Stand-in for the wallet backend's deposit, withdraw, transfer and face-check services.
package stubs.walletserver;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.walletserver.Answers.fail;
import static stubs.walletserver.Answers.obj;
import static stubs.walletserver.Answers.ok;

/**
 * Answers the ctw paths from what it holds and what was sent. The account (balance in fen, cards,
 * pay password, frozen flag) is the one PayUserEndpoints holds, so a deposit, withdraw or transfer
 * shows in the balance every screen reads; amounts arrive in yuan ("12.50"). It also holds one
 * payee (another member) with its own balance, the pre-withdraws not yet confirmed, and the
 * bioassay tickets with their check status.
 */
public class CtwEndpoints {

    public static final String PAYEE_MEMBER_ID = "M90000001";
    public static final String PAYEE_LOGIN_NAME = "13912345678";
    public static final String PAYEE_NAME = "李四";

    public static final String CODE_OK = "0";
    public static final String PARAMS_ERROR = "99";
    public static final String BALANCE_NOT_ENOUGH = "20001";
    public static final String ACCOUNT_FROZEN = "20002";
    public static final String NO_SUCH_PAYEE = "20003";
    public static final String PAYEE_NAME_WRONG = "20004";
    public static final String NO_SUCH_ORDER = "6";

    public long payeeBalance;
    /** A transfer of this many fen or more asks for the payee's name first. */
    public long nameCheckFrom = 10000;
    /** ticket -> status of its check ("ING" while running, "SUCCESS" once checked). */
    public final Map<String, String> bioassays = new LinkedHashMap<>();
    /** A ticket the next getTicket hands out (a face check is then due), or null. */
    public String pendingTicket;

    private final Map<String, Map<String, Object>> preWithdraws = new HashMap<>();
    private final Gson gson = new Gson();
    private WalletServer server;
    private PayUserEndpoints local;
    private int serial;

    /** Called by WalletServer once its areas exist. */
    public void attach(WalletServer server) {
        this.server = server;
    }

    /** The account the wallet's screens show (PayUserEndpoints' one). */
    public PayUserEndpoints account() {
        PayUserEndpoints shared = server == null ? null : server.area(PayUserEndpoints.class);
        if (shared != null) {
            return shared;
        }
        if (local == null) {
            local = new PayUserEndpoints();
        }
        return local;
    }

    public synchronized String answer(String path, Map<String, String> p) {
        Map<String, Object> r;
        switch (path) {
            case "/deposit/v3/receiveOrder.htm": r = deposit(p); break;
            case "/withdraw/v3/preWithdraw.htm": r = preWithdraw(p); break;
            case "/withdraw/v3/withCharge.htm": r = withdraw(p); break;
            case "/trans/v3/cardTrans.htm": r = transfer(p); break;
            case "/trans/queryPayeeNameVerify.htm": r = payeeNameVerify(p); break;
            case "/trans/verifyPayeeName.htm": r = verifyPayeeName(p); break;
            case "/bioassay/getTicket.htm": r = ok(obj("bioassayTicket", takeTicket())); break;
            case "/bioassay/faceLive.htm":
            case "/bioassay/faceIdentify.htm": r = faceCheck(p); break;
            case "/bioassay/queryAuthStatus.htm": r = authStatus(p.get("bioassayTicket")); break;
            default: return null;
        }
        return gson.toJson(r);
    }

    private Map<String, Object> deposit(Map<String, String> p) {
        PayUserEndpoints a = account();
        long amount = fen(p.get("amount"));
        Map<String, Object> card = card(a, p.get("agreementNo"));
        Map<String, Object> refused = refuse(a, amount, card, p.get("payPwd"));
        if (refused != null) {
            return refused;
        }
        a.balance += amount;
        return ok(obj("bankName", card.get("desc"), "cardNo", tail(card)));
    }

    private Map<String, Object> preWithdraw(Map<String, String> p) {
        PayUserEndpoints a = account();
        long amount = fen(p.get("amount"));
        Map<String, Object> card = card(a, p.get("agreementNo"));
        if (amount <= 0 || card == null) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (a.frozen) {
            return fail(ACCOUNT_FROZEN, "账户已冻结");
        }
        if (amount > a.balance) {
            return fail(BALANCE_NOT_ENOUGH, "可提现余额不足");
        }
        String id = "PW" + (++serial);
        Map<String, Object> pre = new HashMap<>();
        pre.put("amount", amount);
        pre.put("card", card);
        preWithdraws.put(id, pre);
        return ok(obj("preWithdrawId", id, "paymentFee", "0", "minPaymentFee", "0", "realityWithdrawAmount", yuan(amount)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> withdraw(Map<String, String> p) {
        PayUserEndpoints a = account();
        Map<String, Object> pre = preWithdraws.get(p.get("preWithdrawId"));
        if (pre == null) {
            return fail(NO_SUCH_ORDER, "提现申请不存在");
        }
        long amount = (Long) pre.get("amount");
        Map<String, Object> card = (Map<String, Object>) pre.get("card");
        Map<String, Object> refused = refuse(a, amount, card, p.get("payPwd"));
        if (refused != null) {
            return refused;
        }
        if (amount > a.balance) {
            return fail(BALANCE_NOT_ENOUGH, "可提现余额不足");
        }
        preWithdraws.remove(p.get("preWithdrawId"));
        a.balance -= amount;
        return ok(obj("bankName", card.get("desc"), "cardNo", tail(card)));
    }

    private Map<String, Object> transfer(Map<String, String> p) {
        PayUserEndpoints a = account();
        long amount = fen(p.get("amount"));
        if (!PAYEE_LOGIN_NAME.equals(p.get("payeeLoginName"))) {
            return fail(NO_SUCH_PAYEE, "收款人不存在");
        }
        if (p.get("payeeTrueName") != null && !PAYEE_NAME.equals(p.get("payeeTrueName"))) {
            return fail(PAYEE_NAME_WRONG, "收款人姓名不正确");
        }
        boolean fromBalance = "BALANCE".equals(p.get("paymentType"));
        Map<String, Object> card = fromBalance ? null : card(a, p.get("agreementNo"));
        if (!fromBalance && card == null) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        Map<String, Object> refused = refuse(a, amount, fromBalance ? obj() : card, p.get("payPwd"));
        if (refused != null) {
            return refused;
        }
        if (fromBalance) {
            if (amount > a.balance) {
                return fail(BALANCE_NOT_ENOUGH, "余额不足");
            }
            a.balance -= amount;
        }
        payeeBalance += amount;
        return ok(obj());
    }

    private Map<String, Object> payeeNameVerify(Map<String, String> p) {
        if (!PAYEE_MEMBER_ID.equals(p.get("payeeMemberId"))) {
            return fail(NO_SUCH_PAYEE, "收款人不存在");
        }
        return ok(obj("verifyPayeeName", fen(p.get("amount")) >= nameCheckFrom ? "Y" : "N"));
    }

    private Map<String, Object> verifyPayeeName(Map<String, String> p) {
        if (!PAYEE_MEMBER_ID.equals(p.get("payeeMemberId"))) {
            return fail(NO_SUCH_PAYEE, "收款人不存在");
        }
        if (!PAYEE_NAME.equals(p.get("payeeName"))) {
            return fail(PAYEE_NAME_WRONG, "姓名与收款人不一致");
        }
        return ok(obj());
    }

    private String takeTicket() {
        String ticket = pendingTicket;
        pendingTicket = null;
        if (ticket != null) {
            bioassays.put(ticket, "ING");
        }
        return ticket;
    }

    private Map<String, Object> faceCheck(Map<String, String> p) {
        String ticket = p.get("bioassayTicket");
        if (ticket == null || !bioassays.containsKey(ticket)) {
            return fail(PARAMS_ERROR, "校验票据无效");
        }
        bioassays.put(ticket, "SUCCESS");
        return ok(obj());
    }

    private Map<String, Object> authStatus(String ticket) {
        String status = ticket == null ? null : bioassays.get(ticket);
        if (status == null) {
            return fail(PARAMS_ERROR, "校验票据无效");
        }
        return ok(obj("bioassayAuthStatus", status));
    }

    /** Why a payment of amount with card and pwd is refused, or null. */
    private Map<String, Object> refuse(PayUserEndpoints a, long amount, Map<String, Object> card, String pwd) {
        if (amount <= 0 || card == null) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (a.frozen) {
            return fail(ACCOUNT_FROZEN, "账户已冻结");
        }
        if (a.payPwd == null || !a.payPwd.equals(pwd)) {
            return fail(PayUserEndpoints.PAY_PWD_ERROR, "支付密码错误，请重试");
        }
        return null;
    }

    private static Map<String, Object> card(PayUserEndpoints a, String agreementNo) {
        for (Map<String, Object> card : a.cards) {
            if (String.valueOf(card.get("agreementNo")).equals(agreementNo)) {
                return card;
            }
        }
        return null;
    }

    private static String tail(Map<String, Object> card) {
        String no = String.valueOf(card.get("cardNo"));
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    /** Yuan text to fen; 0 for a missing or malformed amount. */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
