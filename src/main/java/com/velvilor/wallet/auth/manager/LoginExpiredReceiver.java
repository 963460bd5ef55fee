/*
 * Reacts to a login-expired broadcast by putting a blank activity with a re-login alert into each
 * task whose tracked activity is still alive. It uses ActivityStackManager for the task list and
 * the activity in each task. Confirming the alert logs the user out through the account's auth
 * service. It then clears the task back to its stored entry activity, passing the expiry reason in
 * a bundle, or just finishes the blank activity when no entry class is known.
 */
package com.velvilor.wallet.auth.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvilor.wallet.bizbase.ui.DialogHelper;
import com.velvilor.wallet.bizbase.ui.SPBlankActivity;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.net.AmountFormatter;
import app.net.AccountManager;
import app.net.AppLoginApi;
import app.net.AssertUtil;
import app.net.PageNavigator;
import app.net.SPLog;

/**
 * 接收登录态失效广播, 弹出重新登录对话框
 */
public class LoginExpiredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        SPLog.logFormatWithStack("LIFECYCLE", "======================登录态失效==========================");
        // getTaskIds puts the current foreground task last, so its dialog is launched after those
        // of the background tasks.
        for (final int taskId : ActivityStackManager.getInstance().getTaskIds()) { //每一个task都显示

            final Activity activity = ActivityStackManager.getInstance().getActivity(taskId);
            SPLog.logFormatWithStack("LIFECYCLE", String.format(Locale.CHINA, "start session expired dialog: taskId:%d, from activity:%s",
                    taskId, activity != null ? activity.getClass().getSimpleName() : ""));

            // A task whose tracked activity has been collected gets no dialog.
            if (activity != null) {
                // The alert is built only once the blank activity reports it is ready, so it
                // attaches to that activity rather than to the tracked one.
                SPBlankActivity.launch(activity, new SPBlankActivity.OnReadyListener() {
                    @Override
                    public void onReady(SPBlankActivity blankActivity) {
                        // Held weakly so the alert's listener does not keep the blank activity
                        // alive after it closes.
                        final WeakReference<SPBlankActivity> ref = new WeakReference<>(blankActivity);
                        DialogHelper dialogHelper = new DialogHelper(blankActivity);
                        dialogHelper.showAlertCancelable(
                                "提示",
                                "您的登录态已失效，请重新登录",
                                "确定",
                                new MessageDialog.OnNeutralListener() {
                                    @Override
                                    public void onNeutral() {
                                        AppLoginApi loginApi = AccountManager.getInstance().getAuthService();
                                        // Logout is skipped when no auth service is available, but
                                        // navigation still goes ahead.
                                        if (loginApi != null) {
                                            loginApi.logout();
                                        }

                                        final Activity currentActivity = ref.get();
                                        // Navigation is skipped if the blank activity has been
                                        // collected or is already finishing.
                                        if (currentActivity != null && !currentActivity.isFinishing()) {
                                            // The entry class is looked up by the task id of the
                                            // blank activity, not by the tracked activity's task
                                            // id.
                                            final Class cls = ActivityStackManager.getInstance().getEntryClass(currentActivity.getTaskId());
                                            // If the entry class is missing, the check reports it
                                            // together with the names of the activities in that
                                            // task, joined by "|". The check passes when cls is
                                            // non-null.
                                            AssertUtil.check(String.format(Locale.CHINA, "Entry cls is null(%d):%s", currentActivity.getTaskId(),
                                                            AmountFormatter.join(ActivityStackManager.getInstance().getActivityNames(currentActivity.getTaskId()), "|")),
                                                    cls != null);
                                            if (cls != null) {
                                                SPLog.logFormatWithStack("AUTH", String.format(Locale.CHINA, "Will clearTop to '%s' because of session expire", cls.getSimpleName()));
                                                Bundle bundle = new Bundle();
                                                bundle.putString("KEY_REQUEST_FAIL_REASON", "10006");
                                                bundle.putString("HOME_CLEARTOP_REASON", "logout");
                                                // Clears everything above the entry activity and
                                                // delivers the bundle with the expiry reason to it.
                                                PageNavigator.startClearTop(currentActivity, cls, bundle, 0);
                                            } else {
                                                // Without an entry class only the blank activity
                                                // closes; the rest of the task stays.
                                                currentActivity.finish();
                                            }
                                        }
                                    }
                                },
                                null, null, false);
                    }
                });
            }
        }
    }
}
