/*
 * A chart marker that writes the highlighted entry's y value into its text view and offsets itself
 * relative to the tapped point.
 */
package com.velbenix.app.layout;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.velbenix.app.R;

import java.text.DecimalFormat;

/**
 * Shows the tapped point's value, with at most two decimals, centred above the point.
 */
public class DailyStatsMarkerView extends MarkerView {
    private TextView tvContent;
    private DecimalFormat df = new DecimalFormat();

    public DailyStatsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        df.setMaximumFractionDigits(2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 2.456 shows as 2.46 and 3.0 as 3.
        tvContent.setText(df.format(e.getY()));
    }

    @Override
    public int getXOffset(float xpos) {
        // A marker 120 px wide shifts 60 px left, so its middle lines up with the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Shifting up by its full height puts its bottom edge on the point.
        return -getHeight();
    }
}
