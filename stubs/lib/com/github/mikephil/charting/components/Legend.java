// Stand-in for MPAndroidChart's Legend (not available here): written from the program's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendPosition { ABOVE_CHART_RIGHT }

    private LegendPosition position = LegendPosition.ABOVE_CHART_RIGHT;
    private int textColor = Color.BLACK;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
