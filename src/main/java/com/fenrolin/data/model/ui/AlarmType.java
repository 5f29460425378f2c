/*
 * Declares three constants with no data or behavior beyond their names and order.
 */
package com.fenrolin.data.model.ui;

public enum AlarmType {
    THONG_BAO_LE,
    THONG_BAO_GHI_CHU,
    THONG_BAO_ONLINE;
}
