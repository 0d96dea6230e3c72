package com.callevo.valve.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the release panel; the caller sets duration and interpolator.
 */
public class AnimationUtils {

    /**
     * Slides a view in from below its own height to its place.
     */
    public static Animation inFromBottomAnimation(Context context) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
    }

    /**
     * Slides a view from its place down by its own height.
     */
    public static Animation outToBottomAnimation(Context context) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
    }
}
