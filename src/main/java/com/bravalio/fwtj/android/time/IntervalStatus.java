/*
 * Names the three states an interval can be in: active, idle and paused.
 */
package com.bravalio.fwtj.android.time;

public enum IntervalStatus {

    /**
     * 活跃
     */
    STATE_ACTIVE,

    /**
     * 空闲
     */
    STATE_IDLE,

    /**
     * 暂停
     */
    STATE_PAUSE
}
