/*
 * A read-only contract of six getters: id, label, time, repeat mode, state and activation flag.
 */
package com.fenrolin.data.model.ui;

import u9.AlarmTime;

public interface AlarmSchedulable {
    boolean getActivated();

    long getId();

    String getLabel();

    AlarmRepeatMode getRepeatMode();

    AlarmState getState();

    AlarmTime getTime();
}
