// Stand-in for MPAndroidChart's Easing (not available here): written from the program's callers.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { EaseInOutBack }
}
