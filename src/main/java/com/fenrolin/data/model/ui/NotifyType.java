/*
 * Declares two constants with no data or behavior beyond their names and order.
 */
package com.fenrolin.data.model.ui;

public enum NotifyType {
    LE_TRONG,
    GHI_CHU;
}
