// Stand-in for MPAndroidChart's XAxis (not available here): written from the program's callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private AxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private float axisMinValue = Float.NaN;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until a formatter is set in this stub; MPAndroidChart's XAxis hands back a default
     * formatter instead.
     */
    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }
}
