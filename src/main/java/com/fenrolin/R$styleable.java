/*
 * Holds the six attribute ids of the FeatureLegend styleable.
 */
package com.fenrolin;

public final class R$styleable {
    public static final int[] FeatureLegend = {
        0x01010161, 0x01010162, 0x01010163, 0x01010164,
        0x7f0402ba, 0x7f0402bb
    };
};
