/*
 * Runs a countdown on the main looper. start drops any pending tick, resets the count and posts
 * the first tick one interval later. Each tick takes one second off and then either reports onTick
 * and reposts itself, or at zero reports onFinish and stops. The listener and the interval are
 * read at every tick, so they can be changed while the countdown runs. cancel only drops the
 * pending tick, and the next start resets the count.
 */
package com.velvilor.wallet.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main thread and reports each tick and the end to its listener.
 */
public class CountDownTimerHelper {

    private final int totalSeconds;
    private int leftSeconds;
    private int interval = 1000;
    private CountDownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count drops before anything is reported. With 3 seconds the ticks report
            // onTick(3, 2), onTick(3, 1) and then onFinish, so the full count is never reported. A
            // count of 0 or 1 finishes on the first tick.
            leftSeconds--;
            if (leftSeconds <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(totalSeconds, leftSeconds);
            }
            handler.postDelayed(this, interval);
        }
    };

    public CountDownTimerHelper(int seconds) {
        this.totalSeconds = seconds;
        this.leftSeconds = seconds;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Milliseconds between two ticks.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void start() {
        handler.removeCallbacks(tick);
        leftSeconds = totalSeconds;
        handler.postDelayed(tick, interval);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public interface CountDownListener {
        void onFinish();

        void onTick(int totalSecond, int leftSecond);
    }
}
