/*
 * Passes each padding value, wrapped in a new t0_2, to E in order.
 */
package com.itextpdf.text.pdf;

public abstract class z_2 extends I_2 {
    public z_2(float... padding) {
        for (float value : padding) {
            E(new t0_2(value));
        }
    }
}
