/*
 * Pairs each response outcome with a code string and a Chinese user-facing message, both set by
 * the constructor; getCode and getDesc return Strings obtained from x.l with an index of their own
 * and this, not direct field reads.
 */
package com.velvilor.wallet.bizbase.bean;

import com.security.inner.jffcjpl.x;

public enum SPResponseCode {
    /**
     * SUCCESS is "0" and FAIL is "-1"; most other codes are numeric strings, but some carry a
     * "FOCUS_" prefix, so codes have to be compared as strings rather than parsed as integers.
     */
    SUCCESS("0", "处理成功"),
    FAIL("-1", "处理失败"),
    TOKEN_INVALID("10006", "登录失效，请重新登录"),
    VERSION_INVALID("10008", "客户端版本过低，请更新客户端"),
    ORDER_PAID("17005", "订单已支付"),
    PAY_PWD_ERROR("30001", "支付密码错误，请重试"),
    PAY_PWD_LOCKED("30002", "支付密码输错多次已锁定，请3小时后再试"),
    NO_DIGIT_PWD("30008", "没有设置数字密码"),
    RESET_PAY_PWD_NO_BINDMOBILE("30013", "请先绑定手机号码"),
    TICKT_DECODE_ERROR("30017", "系统繁忙，请稍后再试"),
    ACCOUNT_NOT_EXISTS("40001","账户不存在"),
    /**
     * 账户冻结，需要验证身份
     */
    ACCOUNT_FREEZE_REALNAME("40004", "您的账户已冻结，根据监控要求需要 验证身份。"),
    /**
     * 账户冻结，需要验证身份
     */
    ACCOUNT_FREEZE_NOT_REALNAME("40005", "您的账户已冻结，根据监控要求需要 验证身份。"),
    /**
     * 账号被锁定，需要联系客服
     */
    ACCOUNT_LOCKED_CONTACT_SERVICE("40003", "当前用户状态，不允许操作。"),

    /**
     * 绑卡相关的响应码
     */
    // 没有识别出银行卡，不支持绑卡
    CARDNO_ERROR("FOCUS_60001", "无法识别银行卡，请核对卡号|http://help.wallet.example/walletstatic/faq/"),
    // 暂不支持该银行卡，请更换银行卡
    NOT_SUPPORT_BIND_HPS("FOCUS_60002", "暂不支持该银行卡，请更换银行卡|http://help.wallet.example/walletstatic/faq/"),
    // 验证码错误或已过期
    HPS_VALIDCODE_ERROR("60005", "验证码错误或已过期"),
    HPS_AGREEMENTNO_MAX("60006", "绑卡数量超限，如有问题请联系客服"),
    // 验证码输入错误或者已失效
    MAS_CODE_8("70010", "验证码输入错误或者已失效"),
    // 请发送手机验证码
    MAS_CODE_17("70019", "请发送手机验证码"),

    // 银联错误
    UNIONPAY_ERROR("13001", "请求失败，请重新打开当面付"),

    /**
     * 充值相关的响应码
     */
    DEPOSIT_LEVEL_A("16007", "您的充值金额累计已达1000元，根据相关法规要求，请添加一张银行卡完成实名认证以解除限制."),


    //设置有效交易密码
    SET_PP_REQUEST_LOSE("30011", "等待时间过长，您可以在【设置】->【忘记支付密码】中重新设置"),

    // 此银行卡已被绑定，请您登录后再来试下
    HPS_AGREEMENTNO_IS_EXISTS("600014", "此银行卡已被绑定，请您登录后再来试下"),
    // 此银行卡需登录后绑定
    REAL_NAME_INFO_ERROR("60012", "此银行卡需登录后绑定"),

    //加载异常
    NET_UNABLE("-10001", "网络不可用"),
    TIMEOUT("-10002", "请求超时"),
    EXECEXCEPTION("-10003", "服务器异常"),
    ORDER_EXIST("5", "订单已存在"),
    ORDER_NOT_EXIST("6", "订单不存在"),
    ORDER_PAYING("7", "订单支付中"),
    SYS_EXP("9", "发生错误，请稍候再试"),
    LIANSHANG_EX1("10", "无法获取uhid或连接超时"),
    LIANSHANG_EX2("11", "uhid校验不一致"),
    PARAMS_ERROR("99", "参数错误"),

    /**
     * The risk codes are declared out of numeric order (24006 before 24005); declaration order
     * only affects ordinal() and the order of values().
     */
    RISK_UPLOAD_PHOTOCOPY("24001", "需要上传影印件"),
    RISK_NO_TRADED("24002", "当日不可交易"),
    RISK_REAL_AUTH("24003", "需要实名认证"),
    RISK_APPLY_UNFREEZE("24004", "需要申请解冻"),
    RISK_AUDIT_PHOTOCOPY("24006", "影印件审核中"),
    RISK_CHECK_LIVE("24005", "需要检测活体"),

    // 请求数据异常
    IOEXC("-10001", "请在账单中确认结果"),
    // 请求网络超时异常
    TIMEOUTEXC("-10007", "请在账单中确认结果"),
    // 请求网络异常
    HTTPSEXC("-10006", "请在账单中确认结果"),

    /**
     * Codes are not unique: NET_UNABLE and IOEXC both use "-10001", and SYS_EXP and TIME_OUT both
     * use "9", so a code string alone cannot pick out one constant, and any lookup by code needs
     * its own rule for which one wins.
     */
    TIME_OUT("9", "支付超时");

    private String code;

    private String desc;

    SPResponseCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return (String) x.l(183, this);
    }

    public String getDesc() {
        return (String) x.l(184, this);
    }
}
