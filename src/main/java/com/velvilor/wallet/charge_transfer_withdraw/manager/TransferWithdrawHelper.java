/*
 * Static steps shared by the deposit, transfer and withdraw screens: choosing the card to pay
 * with, checking whether the balance or a card can cover an amount, checking the pay-password
 * state, and turning a failed request into a toast, a dialog or a closed screen. No state is kept,
 * and every method works only on its arguments. gotoPwdRecovery always finishes the activity it is
 * given, and so do several branches of handleTransferError.
 */
package com.velvilor.wallet.charge_transfer_withdraw.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.NetErrorHandler;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import java.util.List;

import app.net.BindCardCallback;
import app.net.NetError;
import app.net.PayConstants;
import app.net.ResourceUtils;
import app.net.StringDecryptor;

/**
 * Transfer/withdraw orchestration helper.
 */
public class TransferWithdrawHelper {

    /**
     * Picks the first card flagged default, else the first card in the list. If that pick is
     * disabled, no other card is tried and a new card is built from defaultAgreementNo instead.
     * Example: with [A enabled, B default but disabled], B is picked, then rejected, and the new
     * card is returned. Null or empty input also returns the new card.
     */
    public static SPPayCard selectPayCard(List<SPPayCard> cards, String defaultAgreementNo) {
        SPPayCard payCard = null;
        if (cards != null && !cards.isEmpty()) {
            payCard = cards.get(0);
            for (SPPayCard card : cards) {
                if (card.isDefault()) {
                    payCard = card;
                    break;
                }
            }
            if (!payCard.isEnable()) {
                payCard = null;
            }
        }
        if (payCard == null) {
            payCard = SPPayCard.newCard(defaultAgreementNo);
        }
        return payCard;
    }

    public static void handleTransferError(final BaseUiActivity activity,
                                           SPDepositTransferWithdrawParams params,
                                           NetError error) {
        // For a liveness-check code, the response kept in the error under NET_RESULT_OBJECT is
        // cast to the type that matches the cashier type. Its bioassayTicket is copied into the
        // error's extras before any of the handling below sees the error.
        if (SPResponseCode.RISK_CHECK_LIVE.getCode().equals(error.getCode())) {
            if (SPCashierType.DEPOSIT.getType().equals(params.getType())) {
                SPDepositOrderCreateResp resp = (SPDepositOrderCreateResp) error.getExtra("NET_RESULT_OBJECT");
                error.putExtra("bioassayTicket", resp.resultObject.bioassayTicket);
            } else if (SPCashierType.WITHDRAW.getType().equals(params.getType())) {
                SPBaseNetResponse resp = (SPBaseNetResponse) error.getExtra("NET_RESULT_OBJECT");
                // A withdraw error can carry either the pre-withdraw or the confirm response, so
                // the type is tested before casting. Any other response type adds no ticket.
                if (resp instanceof SPPreWithdrawResp) {
                    error.putExtra("bioassayTicket", ((SPPreWithdrawResp) error.getExtra("NET_RESULT_OBJECT")).getResultObject().bioassayTicket);
                } else if (resp instanceof SPWithdrawConfirmResp) {
                    error.putExtra("bioassayTicket", ((SPWithdrawConfirmResp) error.getExtra("NET_RESULT_OBJECT")).getResultObject().getBioassayTicket());
                }
            } else if (SPCashierType.TRANSFER.getType().equals(params.getType())) {
                error.putExtra("bioassayTicket", ((SPTransConfirm3Resp) error.getExtra("NET_RESULT_OBJECT")).resultObject.bioassayTicket);
            }
        }
        // Validation-code errors only show a toast and leave the screen open, so the user can
        // correct the input in place.
        if (SPResponseCode.HPS_VALIDCODE_ERROR.getCode().equals(error.getCode())
                || SPResponseCode.MAS_CODE_8.getCode().equals(error.getCode())
                || SPResponseCode.MAS_CODE_17.getCode().equals(error.getCode())) {
            activity.showToast(error.getMessage());
        } else if (SPResponseCode.ACCOUNT_LOCKED_CONTACT_SERVICE.getCode().equals(error.getCode())) {
            activity.showAlertDialog(null, error.getMessage(), activity.getString(R.string.wifipay_to_solve), new MessageDialog.OnNeutralListener() {
                @Override
                public void onNeutral() {
                    HybridNavigator.openUrl(activity, PayConstants.ADD_CARD_TYPE);
                    activity.finish();
                }
            }, activity.getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }
            }, false);
        } else {
            // All other codes go to the shared NetErrorHandler first. Its retry and cancel actions
            // both finish the screen.
            boolean isContinue = NetErrorHandler.create(activity, error)
                    .handle(new NetErrorHandler.ErrorActionCallback() {
                        @Override
                        public void onRetry() {
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    });
            // When the handler returns false, the codes below are handled here instead.
            if (!isContinue) {
                // Locked password: the forget button leads to password recovery. The I-know button
                // closes the screen with the close-exit animation in place of the default
                // transition.
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(error.getCode())) {
                    activity.showAlertDialog("", error.getMessage(),
                            ResourceUtils.getString(R.string.wifipay_forget_pwd),
                            new MessageDialog.OnNeutralListener() {
                                @Override
                                public void onNeutral() {
                                    gotoPwdRecovery(activity);
                                }
                            }, ResourceUtils.getString(R.string.wifipay_alert_btn_i_know),
                            new MessageDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    activity.finish();
                                    activity.overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
                                }
                            }, false);
                } else if (SPResponseCode.PAY_PWD_ERROR.getCode().equals(error.getCode())) {
                    // Wrong password: the repeat button sets result code 5 before finishing, so
                    // the launching screen can tell this exit apart from the other branches, which
                    // set no result.
                    activity.showAlertDialog("", error.getMessage(),
                            ResourceUtils.getString(R.string.wifipay_forget_pay_pwd),
                            new MessageDialog.OnNeutralListener() {
                                @Override
                                public void onNeutral() {
                                    gotoPwdRecovery(activity);
                                }
                            }, ResourceUtils.getString(R.string.wifipay_common_repeat),
                            new MessageDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    activity.setResult(5);
                                    activity.finish();
                                }
                            }, false);
                } else {
                    // Any remaining code shows its message and then closes the screen.
                    activity.showToast(error.getMessage());
                    activity.finish();
                }
            }
        }
    }

    /**
     * Both strings are decrypted before parsing, and a value that is not a number throws
     * NumberFormatException. An amount up to the balance is sufficient. Above the balance, the
     * result is true only if some card is not BALANCE, is enabled and is not of type CR. Example:
     * amount 100, balance 50, cards [BALANCE, disabled debit, enabled CR] gives false.
     */
    public static boolean isBalanceSufficient(String needPayMoney, String balance, List<SPPayCard> payCards) {
        double amount = Double.parseDouble(StringDecryptor.decryptText(needPayMoney));
        double cztInfoRespBalance = Double.parseDouble(StringDecryptor.decryptText(balance));
        if (amount > cztInfoRespBalance) {
            for (SPPayCard payCard : payCards) {
                if (!payCard.paymentType.equals("BALANCE") && payCard.isEnable() && !TextUtils.equals("CR", payCard.cardType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Opens password recovery and finishes the current screen, so pressing back does not return to
     * it.
     */
    public static void gotoPwdRecovery(BaseUiActivity activity) {
        Intent intent;
        intent = new Intent(activity, SPPwdRecoveryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A missing response, result object or certNo reports onInfoError. Otherwise isSetDigitPwd
     * decides: Y calls onPwdSet, any other non-empty value calls onSetPasswordRequired, and an
     * empty or null value calls no callback at all.
     */
    public static void checkPayPwdSet(SPHomeCztInfoResp cztInfoResp,
                                       BindCardCallback callback) {
        if (cztInfoResp == null || cztInfoResp.resultObject == null
                || cztInfoResp.resultObject.certNo == null) {
            callback.onInfoError();
            return;
        }
        if (!TextUtils.isEmpty(cztInfoResp.resultObject.isSetDigitPwd)) {
            if ("Y".equals(cztInfoResp.resultObject.isSetDigitPwd)) {
                callback.onPwdSet();
            } else {
                callback.onSetPasswordRequired();
            }
        }
    }
}
