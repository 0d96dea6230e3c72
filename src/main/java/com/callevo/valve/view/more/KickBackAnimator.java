/*
 * Interpolates a float along a back-out curve that overshoots the end value before settling;
 * evaluate scales the fraction by the duration from setDuration, which calculate divides back out.
 */
package com.callevo.valve.view.more;

import android.animation.TypeEvaluator;

/**
 * Evaluator with a back-out overshoot curve.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158f;
    float mDuration = 0f;

    public KickBackAnimator() {}

    public void setDuration( float duration ) {
        mDuration = duration;
    }

    @Override public Float evaluate( float fraction, Float startValue, Float endValue ) {

        float timeInSeconds = fraction * mDuration;

        return calculate( timeInSeconds, startValue, ( endValue - startValue ), mDuration );
    }

    public Float calculate( float t, float b, float c, float d ) {

        // Maps time to -1..0, so fraction 0 yields b and fraction 1 yields b + c.
        t = ( t / d ) - 1;
        return c * ( t * t * ( ( ( overshoot + 1 ) * t ) + overshoot ) + 1 ) + b;

    }
}
