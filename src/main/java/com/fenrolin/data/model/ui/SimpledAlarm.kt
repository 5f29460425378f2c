/*
 * An immutable alarm record that implements AlarmSchedulable; only id has a default, which is
 * zero.
 */
package com.fenrolin.data.model.ui

import time.AlarmTime

data class SimpledAlarm(
    override val id:         Long             = 0L,
    override val activated:  Boolean,
    override val time:       AlarmTime,
    override val repeatMode: AlarmRepeatMode,
    override val state:      AlarmState,
    override val label:      String,
) : AlarmSchedulable
