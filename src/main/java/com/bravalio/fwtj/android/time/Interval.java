package com.bravalio.fwtj.android.time;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A count from {@code start} to {@code end} (down when start > end), one step per period after an
 * initial delay, on the main thread. Each step, the last included, goes to the subscribers; the
 * last one then goes to the finish listeners. {@link #start()} works only when idle,
 * {@link #reset()} restarts the count without stopping, {@link #cancel()} stops without finishing.
 */
public class Interval {

    public IntervalStatus state = IntervalStatus.STATE_IDLE;

    private final long end;
    private final long periodMs;
    private final long start;
    private final long initialDelayMs;
    private long count;
    private int epoch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnSubscribeListener> subscribers = new ArrayList<>();
    private final List<OnFinishListener> finishers = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long t = count;
            int tickEpoch = epoch;
            for (OnSubscribeListener listener : new ArrayList<>(subscribers)) {
                listener.onSubscribe(Interval.this, t);
            }
            if (state != IntervalStatus.STATE_ACTIVE || tickEpoch != epoch) {
                return;
            }
            if (t == end) {
                state = IntervalStatus.STATE_IDLE;
                for (OnFinishListener listener : new ArrayList<>(finishers)) {
                    listener.onFinish(Interval.this, t);
                }
                return;
            }
            count += start > end ? -1 : 1;
            handler.postDelayed(this, periodMs);
        }
    };

    public Interval(long end, long period, TimeUnit unit, long start, long initialDelay) {
        this.end = end;
        this.periodMs = unit.toMillis(period);
        this.start = start;
        this.initialDelayMs = unit.toMillis(initialDelay);
    }

    public Interval subscribe(OnSubscribeListener listener) {
        subscribers.add(listener);
        return this;
    }

    public Interval finish(OnFinishListener listener) {
        finishers.add(listener);
        return this;
    }

    public void start() {
        if (state != IntervalStatus.STATE_IDLE) {
            return;
        }
        state = IntervalStatus.STATE_ACTIVE;
        count = start;
        epoch++;
        handler.postDelayed(tick, initialDelayMs);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        state = IntervalStatus.STATE_IDLE;
    }

    public void reset() {
        count = start;
        epoch++;
        if (state == IntervalStatus.STATE_ACTIVE) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, initialDelayMs);
        }
    }

    public interface OnSubscribeListener {
        void onSubscribe(Interval interval, long t);
    }

    public interface OnFinishListener {
        void onFinish(Interval interval, long t);
    }
}
