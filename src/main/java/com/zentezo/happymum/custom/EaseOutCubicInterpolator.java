/*
 * Eases animation progress out cubically: input 0.5 gives 1 + (-0.5)³ = 0.875.
 */
package com.zentezo.happymum.custom;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {
    public float getInterpolation(float f) {
        f--;
        return 1.0F + f * (f * f);
    }
}
