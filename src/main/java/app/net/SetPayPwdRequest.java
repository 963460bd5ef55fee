package app.net;

/**
 * 设置支付密码接口
 *
 */
public class SetPayPwdRequest extends com.velvilor.wallet.bizbase.net.NetRequest {

    @Override
    public String getOperation() {
        // The path is fixed; every other behaviour is inherited from NetRequest unchanged.
        return "/hps/setPayPwd.htm";
    }

}
