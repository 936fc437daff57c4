/*
 * Keeps an in-memory profile of Metric objects keyed by their id, plus an enabled switch (true
 * after construction) and a throughput threshold that starts at 1024. Changes to the metric map
 * and getCapacity lock on the instance, while getMetricsMap hands out the live map itself.
 */
package com.baidu.yi.sdk.ubc.parser;

import com.baidu.yi.sdk.ubc.bean.Metric;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.util.HashMap;

/**
 * Holds the metric settings, the throughput threshold and the enabled switch.
 */
public class UBCProfile {
    private static final String logTag = UBCProfile.class.getSimpleName();
    private boolean enabled;
    private HashMap metrics = null;
    private int throughputThreshold = 1024;

    public UBCProfile() {
        metrics = new HashMap();
        enabled = true;
    }

    /**
     * Replaces any earlier Metric that has the same id.
     */
    public synchronized void addMetric(final Metric metric) {
        metrics.put(metric.id, metric);
    }

    /**
     * Synchronized with {@link #getCapacity(long)}, since the {@link #metrics} collection
     * may be cleared and queried from different threads.
     */
    public synchronized void clear() {
        if (null != metrics) {
            metrics.clear();
        }
    }

    public void enable(final boolean enable) {
        enabled = enable;
    }

    /**
     * Falls back to 1000 when the id is absent, for example after clear(); otherwise returns
     * maxItem capped at 1000, so a maxItem of 5000 yields 1000 and 200 yields 200.
     */
    public synchronized int getCapacity(final long id) {
        int capacity = 1000;
        final Metric metric = (Metric) metrics.get(id);
        if (null == metric) {
            Logger.e(logTag, "metric is cleared.");
        } else {
            capacity = metric.maxItem;
            if (1000 < capacity) {
                capacity = 1000;
            }
            Logger.d(logTag, "capacity of id(" + id + ") is " + capacity);
        }
        return capacity;
    }

    public HashMap getMetricsMap() {
        return metrics;
    }

    public int getThroughputThreshold() {
        return throughputThreshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setThroughputThreshold(final int threshold) {
        throughputThreshold = threshold;
    }
}
