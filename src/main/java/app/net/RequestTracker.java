package app.net;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker implements LifecycleListener {

    /**
     * Weak keys: a target referenced only from here can be garbage-collected and silently drop out
     * of tracking.
     */
    private final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    public void clear() {
        // Only stops tracking; no callback reaches the targets.
        targets.clear();
    }

    @NonNull
    public List<Target<?>> getAll() {
        // Returns a copy, so callers can iterate over it while targets are tracked or untracked.
        return Util.getSnapshot(targets);
    }

    /**
     * Starts tracking the given target.
     */
    public void track(@NonNull Target<?> target) {
        // Tracking an equal target twice keeps a single entry.
        targets.add(target);
    }

    /**
     * Stops tracking the given target.
     */
    public void untrack(@NonNull Target<?> target) {
        targets.remove(target);
    }

    /**
     * Forwards onStart to a snapshot of the tracked targets.
     */
    @Override
    public void onStart() {
        // A snapshot lets a target untrack itself or track others in its callback without a
        // ConcurrentModificationException.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    /**
     * Forwards onStop to a snapshot of the tracked targets.
     */
    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    /**
     * Forwards onDestroy to a snapshot of the tracked targets.
     */
    @Override
    public void onDestroy() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }
}
