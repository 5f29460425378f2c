/*
 * Lists the wake-up task kinds, each tied to a fixed string id, and builds a map from id back to
 * constant once at class load. The map keeps declaration order and is reached through the
 * Companion singleton.
 */
package com.fenrolin.data.model.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public enum WakeupTask {
    NONE("none"),
    ODD_ONE_OUT("odd_one_out"),
    MATH("math"),
    SHAKE("shake");

    private final String id;

    WakeupTask(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    private static final Map<String, WakeupTask> tasksById;

    static {
        WakeupTask[] tasks = values();
        int capacity = MapsKt.mapCapacity(tasks.length);
        // With four constants the computed capacity is below 16, so the floor of 16 is used.
        Map<String, WakeupTask> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (WakeupTask task : tasks) {
            map.put(task.id, task);
        }
        tasksById = map;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Map<String, WakeupTask> getTasksById() {
            return tasksById;
        }
    }

    public static final Companion Companion = new Companion();
}
