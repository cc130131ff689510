package com.pro.fanqie.base.bean;

/**
 * Posted when a focus session ends: the timer type (0 countdown, 1 pomodoro, 2 count-up) and
 * whether the timer ran out by itself.
 */
public class EventCompleteTime {
    public Integer type;
    public boolean is_auto_finished;

    public void set_auto_finished(boolean autoFinished) {
        is_auto_finished = autoFinished;
    }
}
