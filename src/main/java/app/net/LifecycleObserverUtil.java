/*
 * Static lifecycle callbacks, one per DefaultLifecycleObserver event, each taking the observer as
 * $this plus the owner. None of them touches either argument, so calling any of them has no
 * effect.
 */
package app.net;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverUtil {
    public static void onCreate(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }

    public static void onStart(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }

    public static void onResume(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }

    public static void onPause(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }

    public static void onStop(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }

    public static void onDestroy(DefaultLifecycleObserver $this, LifecycleOwner owner) {
    }
}
