/*
 * Static helpers around the advert switch and detail answers, persisted through LocalStore and
 * reported through AnalysisTracker. pageIdOf is the core lookup: hasAdCode, the enter and exit
 * checks and saveClosed all find an advert code's page id in a switch answer. Closing an enter or
 * exit advert stores the page id taken from the stored switch answer. The checks then compare the
 * current answer's page id with that stored one. Report urls are called on TaskExecutor, and each
 * report method sends the time elapsed since a given start.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.response.SPAdvertContentsResp;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Advert bookkeeping: the switch answer (which codes are on, and the page id each runs under),
 * the details cached per code, which enter/exit advert the user already closed, the report urls
 * and the advert events.
 */
public class AdvertHelper {
    /**
     * Prefix of the per-code detail key: saveDetail and getCachedDetail both append the adCode to
     * it, so they meet on the same key.
     */
    private static final String DETAIL_KEY = "advert_detail_";
    /**
     * These two keys hold the page id of the last closed enter advert (AD_CODE_12) and exit advert
     * (AD_CODE_11), written by saveClosed and read by the two change checks.
     */
    private static final String CLOSED_ENTER_KEY = "advert_closed_enter";
    private static final String CLOSED_EXIT_KEY = "advert_closed_exit";
    private static long lastSwitchTime;

    /**
     * Calls each report url once, off the main thread; failures are ignored.
     */
    public static void reportUrls(final List<String> urls) {
        // A null list is ignored; an empty one still schedules a task that calls nothing.
        if (urls == null) {
            return;
        }
        // Copied before going off-thread, so later changes to the caller's list do not change
        // which urls get called.
        final List<String> copy = new ArrayList<>(urls);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    // Each url has its own try, so a malformed url or a timeout skips only that
                    // one and the loop goes on.
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // Reading the response code makes the request go out and waits for the
                        // status; the body is never read.
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    private static String pageIdOf(SPAdvertSwitchResp resp, String adCode) {
        // Returns the first matching entry's page id, with a null page id turned into "". It
        // returns null when the answer, its list or a match is missing, so null means the code is
        // off and "" means on without a page id.
        if (resp != null && resp.switches != null) {
            for (SPAdvertSwitchResp.AdSwitch adSwitch : resp.switches) {
                if (adSwitch != null && TextUtils.equals(adCode, adSwitch.adCode)) {
                    return adSwitch.pageId == null ? "" : adSwitch.pageId;
                }
            }
        }
        return null;
    }

    public static boolean hasAdCode(SPAdvertSwitchResp resp, String adCode) {
        return pageIdOf(resp, adCode) != null;
    }

    /**
     * True unless the enter advert of this page id was already closed by the user.
     */
    public static boolean isPageIdChanged(Context context, SPAdvertSwitchResp resp, String pageId) {
        String current = pageIdOf(resp, AdvertLoader.AD_CODE_12);
        // Also false when the switch answer has no AD_CODE_12 entry. Example: stored closed id
        // "p1" with current "p1" gives false; current "p2" gives true.
        return current != null && !current.equals(LocalStore.getObject(context, CLOSED_ENTER_KEY));
    }

    /**
     * True unless the exit advert of this page id was already closed by the user.
     */
    public static boolean isHomeAdChanged(Context context, SPAdvertSwitchResp resp) {
        String current = pageIdOf(resp, AdvertLoader.AD_CODE_11);
        return current != null && !current.equals(LocalStore.getObject(context, CLOSED_EXIT_KEY));
    }

    public static boolean shouldShowEnterAdvert(Context context, SPAdvertSwitchResp resp, String entryType) {
        return hasAdCode(resp, AdvertLoader.AD_CODE_12) && isPageIdChanged(context, resp, entryType);
    }

    public static void closeEnterAdvert(Activity activity) {
        saveClosed(activity, CLOSED_ENTER_KEY, AdvertLoader.AD_CODE_12);
    }

    public static void closeExitAdvert(Activity activity) {
        saveClosed(activity, CLOSED_EXIT_KEY, AdvertLoader.AD_CODE_11);
    }

    private static void saveClosed(Activity activity, String key, String adCode) {
        // The page id comes from the switch answer stored under "advert_switch5.0.12", not from
        // one passed in; if that stored answer lacks the code, nothing is saved and any earlier
        // closed id stays.
        String pageId = pageIdOf((SPAdvertSwitchResp) LocalStore.getObject(activity, "advert_switch5.0.12"), adCode);
        if (pageId != null) {
            LocalStore.save(activity, key, pageId);
        }
    }

    public static void saveRequestedCodes(Context context, List<String> codes) {
        // codes must be non-null, since the ArrayList copy constructor throws on null.
        LocalStore.save(context, "advert_requested_codes", new ArrayList<>(codes));
    }

    public static void saveDetailResponse(Context context, List<String> codes, SPAdvertContentsResp resp) {
        // The key holds the codes joined in list order, so [a, b] and [b, a] are stored under
        // different keys.
        LocalStore.save(context, "advert_contents_" + joinCodes(codes), resp);
    }

    public static void saveDetail(Context context, SPAdvertDetail detail) {
        if (detail != null) {
            LocalStore.save(context, DETAIL_KEY + detail.adCode, detail);
        }
    }

    public static SPAdvertDetail getCachedDetail(Context context, String adCode) {
        Object detail = LocalStore.getObject(context, DETAIL_KEY + adCode);
        // Gives null both when nothing is stored and when the stored object is not an
        // SPAdvertDetail.
        return detail instanceof SPAdvertDetail ? (SPAdvertDetail) detail : null;
    }

    public static void markSwitchSuccess(long time) {
        lastSwitchTime = time;
    }

    public static String joinCodes(List<String> codes) {
        return TextUtils.join(",", codes);
    }

    public static void reportSwitchResult(Context context, long startTime, SPAdvertSwitchResp resp) {
        Map<String, String> params = new HashMap<>();
        // costTime is milliseconds since startTime: a start of 1000 read at 1350 gives "350".
        params.put("costTime", String.valueOf(System.currentTimeMillis() - startTime));
        // A null response is still reported, with an empty resultCode.
        params.put("resultCode", resp == null ? "" : resp.resultCode);
        AnalysisTracker.track(context, "advertSwitch", params, 1);
    }

    public static void reportDetailResult(Context context, SPAdvertDetail detail, long startTime, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("costTime", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("adCode", detail == null ? "" : detail.adCode);
        params.put("result", result);
        AnalysisTracker.track(context, "advertDetail", params, 1);
    }

    public static void reportDetailFailure(Context context, List<String> codes, long startTime, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("costTime", String.valueOf(System.currentTimeMillis() - startTime));
        // Same advertDetail event as reportDetailResult, but adCode holds every requested code
        // joined with commas.
        params.put("adCode", joinCodes(codes));
        params.put("result", result);
        AnalysisTracker.track(context, "advertDetail", params, 1);
    }
}
