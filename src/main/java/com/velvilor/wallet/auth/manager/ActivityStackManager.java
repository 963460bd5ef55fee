/*
 * Tracks the app's activities through an Application lifecycle callback so other code can find,
 * per Android task, the most recently created BaseUiActivity, the entry activity class stored for
 * that task, and the tracked activities still alive. register must run before tracking starts.
 * From then on the callback fills a weak-reference list and a taskId map on create, prunes the
 * list on destroy, and records the resumed task as the current one. Entry classes are written
 * separately through putEntryClass and removeEntryClass. getTaskIds orders the known tasks so the
 * current one comes last, which the session-expiry receiver uses when it walks every task.
 */
package com.velvilor.wallet.auth.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.net.AppContext;
import app.net.SPLog;

/**
 * 堆栈管理
 */

public final class ActivityStackManager {
    /**
     * Eagerly created singleton; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Task id of the last BaseUiActivity to resume. clearState sets it to -1, and getTaskIds uses
     * it to move that task to the end.
     */
    private int currentTaskId;//当前应用被拉到前台
    /**
     * Keyed by taskId. SparseArray keeps its keys in ascending order, and getTaskIds depends on
     * that for the order of the non-current tasks.
     */
    private SparseArray<Class> entryClasses;//记录每个taskId对应的入口Activity
    /**
     * Weak references let activities be collected without this list keeping them alive. Cleared
     * references stay in the list until the next onActivityDestroyed sweep.
     */
    private LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();//记录当前app的所有Activity
    /**
     * Each new BaseUiActivity overwrites the entry for its task, so the value is the latest one
     * created, not necessarily the one on top after a back press.
     */
    private SparseArray<WeakReference<Activity>> activitiesByTaskId = new SparseArray<>(); //taskId和最近创建的Activity的映射


    private ActivityStackManager() {
        entryClasses = new SparseArray<>();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only BaseUiActivity subclasses are tracked; other activities never enter
            // activityRefs or the task map.
            if (activity instanceof BaseUiActivity) {
                // The same reference object goes into both collections.
                WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
                activitiesByTaskId.put(activity.getTaskId(), activityRef); //写入当前的taskId对应的当前activity
                SPLog.logFormatWithStack("LIFECYCLE", String.format(Locale.CHINA, "Monitor, Put: taskId:%d, activity:%s", activity.getTaskId(), activity.getClass().getSimpleName()));
                SPLog.logAssertFormat("LIFECYCLE", String.format(Locale.CHINA, "(All activity list) Add ref:%s (@%d)", activity.getClass().getSimpleName(), activity.hashCode()));
                activityRefs.add(activityRef);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Walks the whole list so that, besides the destroyed activity, any references the
            // garbage collector has already cleared are dropped too.
            for (Iterator<WeakReference<Activity>> it = activityRefs.iterator(); it.hasNext(); ) {
                WeakReference<Activity> ref = it.next(); //remove the holder and the empty holder, the assert will show log
                if (ref.get() == null || ref.get() == activity) {
                    it.remove();
                    if (ref.get() == null) {
                        SPLog.logAssertFormat("LIFECYCLE", "(All activity list) Remove empty ref");
                    } else if (ref.get() == activity) {
                        SPLog.logAssertFormat("LIFECYCLE", String.format(Locale.CHINA, "(All activity list) Remove current ref: %s (@%d)", ref.get().getClass().getSimpleName(), ref.get().hashCode()));
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {


        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof BaseUiActivity) {
                // Only tracked activities update the current task, so resuming any other activity
                // keeps the previous value.
                currentTaskId = activity.getTaskId();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }


    };

    /**
     * Resets the task-related state only; activityRefs is left as it is.
     */
    private void clearState() {
        currentTaskId = -1;
        entryClasses.clear();
        activitiesByTaskId.clear();
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * 退出时 清空
     */
    public void destroy() {
        // The callback is unregistered first so that no later lifecycle event refills the state
        // that is cleared next.
        AppContext.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        clearState();
    }

    public void finishAllActivities() {
        SPLog.logAssertFormat("LIFECYCLE", "(All activity list) Finish all activities!");
        // Descending order finishes the newest activity first. Cleared references and activities
        // already finishing are skipped.
        for (Iterator<WeakReference<Activity>> it = activityRefs.descendingIterator(); it.hasNext(); ) {
            WeakReference<Activity> holder = it.next();
            if (holder.get() != null && !holder.get().isFinishing()) {
                holder.get().finish();
            }
        }
        // The list is emptied right away rather than waiting for onActivityDestroyed, so later
        // calls see no entries.
        activityRefs.clear();
    }

    public List<String> getActivityNames(int taskId) {
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        List<String> names = new ArrayList<>();
        while (it.hasNext()) {
            WeakReference<Activity> holder = it.next();
            if (holder.get() != null && holder.get().getTaskId() == taskId) {
                // Each name gets its finishing flag as a suffix. For example, an activity whose
                // simple name is Foo gives "Foo[0]" while it is running and "Foo[1]" once finish
                // has been called.
                names.add(String.format(Locale.CHINA, "%s[%d]", holder.get().getClass().getSimpleName(), holder.get().isFinishing() ? 1 : 0));
            }
        }
        return names;
    }

    /**
     * 获取当前taskId的Activity对应的入口Activity
     * @param taskId 所在堆栈
     */
    public Class getEntryClass(int taskId) {
        // Returns null when no entry class was stored for the task.
        return entryClasses.get(taskId);
    }


    @Nullable
    public Activity getActivity(int taskId) {
        // Returns null when the task has no tracked activity or when the referenced activity has
        // been collected.
        WeakReference<Activity> activityRef = activitiesByTaskId.get(taskId);
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 返回所有的taskId列表, 当前应用拉至前台的最后一个
     */
    @NonNull
    public int[] getTaskIds() {
        // The array is sized to the stored entry classes, so a task without an entry class is not
        // listed even if it holds tracked activities.
        int[] taskIds = new int[entryClasses.size()];

        int index = 0;
        int postPosition = -1;

        // Example: keys 3, 5, 7 with currentTaskId 5 fill in 3 and 7 first, remember position 1,
        // and then append 5, giving [3, 7, 5]. If currentTaskId is not a key, the result stays in
        // ascending order.
        for (int i = 0; i < entryClasses.size(); i++) {
            if (entryClasses.keyAt(i) != currentTaskId) {
                taskIds[index++] = entryClasses.keyAt(i);
            } else {
                postPosition = i;
            }
        }

        if (postPosition >= 0) {
            taskIds[index] = entryClasses.keyAt(postPosition);//当前应用拉至前台的最后一个
        }

        return taskIds;
    }


    public void register() {
        // Removing the callback before adding it keeps repeated register calls from installing it
        // twice.
        AppContext.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        AppContext.getInstance().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void putEntryClass(int taskId, Class cls) {
        // A null class is ignored, which leaves any earlier entry for the task in place.
        if (cls != null) {
            entryClasses.put(taskId, cls);//保存当前的taskId
            SPLog.logFormatWithStack("LIFECYCLE", String.format(Locale.CHINA, "Put: taskId:%d, EntryCls:%s", taskId, cls.getSimpleName()));
        }
    }

    public void removeEntryClass(int taskId) {
        entryClasses.remove(taskId);
    }

}
