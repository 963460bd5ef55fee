package app.net;

/**
 * 设置支付密码接口
 *
 */
public class SetPayPwdRequest extends com.velvilor.wallet.bizbase.net.a_2 {

    @Override
    public String getOperation() {
        // The path is fixed; every other behaviour is inherited from a_2 unchanged.
        return "/hps/setPayPwd.htm";
    }

}
