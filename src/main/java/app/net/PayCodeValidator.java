package app.net;

import android.content.Context;
import android.os.SystemClock;

import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.util.SPCacheHelper;

/**
 * A cached pay-code batch stays usable for 24 hours: measured both on the wall clock (system time
 * saved with it) and on the boot clock (elapsed time saved with it), so setting the clock back or
 * a reboot does not keep an old batch alive.
 */
public class PayCodeValidator {
    private static final long VALID_TIME = 24 * 60 * 60 * 1000L;

    public static boolean isValid(Context context, SPBatchPayCodeResp batch) {
        if (batch == null || batch.getPayCodes() == null || batch.getPayCodes().isEmpty()) {
            return false;
        }
        long savedSystem = SPCacheHelper.getSystemTime(context);
        long savedBoot = SPCacheHelper.getBootTime(context);
        long sinceSystem = System.currentTimeMillis() - savedSystem;
        long sinceBoot = SystemClock.elapsedRealtime() - savedBoot;
        return savedSystem > 0 && sinceSystem >= 0 && sinceSystem < VALID_TIME
                && sinceBoot >= 0 && sinceBoot < VALID_TIME;
    }
}
