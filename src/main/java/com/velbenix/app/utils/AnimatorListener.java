package com.velbenix.app.utils;

import android.animation.AnimatorListenerAdapter;

/**
 * A listener with empty bodies, so callers override only the callbacks they need.
 */
public class AnimatorListener extends AnimatorListenerAdapter {
}
