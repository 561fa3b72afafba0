// Stand-in for MPAndroidChart's LineDataSet (not available here): written from the program's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    /**
     * Gray in this stub; MPAndroidChart starts a data set with a light blue color.
     */
    private int color = Color.GRAY;
    private int valueTextColor = Color.BLACK;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Stored as given here; MPAndroidChart clamps the intensity to between 0.05 and 1.
     */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
