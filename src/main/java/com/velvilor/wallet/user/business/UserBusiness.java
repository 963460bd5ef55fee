package com.velvilor.wallet.user.business;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

/**
 * 用户业务回调
 */
public class UserBusiness {

    /**
     * Told when a card bound during payment comes back.
     */
    public interface Callback {
        void onBindCardResult(BindCardResponse bindCardResponse);
    }
}
