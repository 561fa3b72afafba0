// Stand-in for MPAndroidChart's LineChart (not available here): written from the program's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as straight lines, the x labels at whole x values 0..n-1 and a legend. A tap
 * highlights the nearest entry and shows the marker above it.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private LineData data;
    private String description = "";
    private MarkerView marker;
    private Entry highlighted;
    private int highlightedSet;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setStrokeWidth(textSize / 6);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Ignores the flag; this stub has no zoom, whereas MPAndroidChart zooms on a double tap unless
     * this is set to false.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // there is no zoom here
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Only redraws, so the lines appear at once, while MPAndroidChart animates along x over the
     * duration with the given easing.
     */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarkerView() {
        return marker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && data != null) {
            computeBounds();
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = (float) Math.hypot(toX(e.getX()) - event.getX(), toY(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        highlighted = e;
                        highlightedSet = s;
                    }
                }
            }
            if (highlighted != null && marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), highlightedSet));
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                marker.measure(unspecified, unspecified);
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            }
            invalidate();
        }
        return true;
    }

    /**
     * Draws no grid, axis lines or y-axis labels, which MPAndroidChart draws by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        computeBounds();
        int count = 0;
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(toX(a.getX()), toY(a.getY()), toX(b.getX()), toY(b.getY()), paint);
            }
            count = Math.max(count, set.getEntryCount());
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            for (int x = 0; x < count && x <= maxX; x++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), toX(x), getHeight() - textSize / 2, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(description, textSize, textSize * 1.2f, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        float right = getWidth() - textSize;
        for (int s = data.getDataSetCount() - 1; s >= 0; s--) {
            ILineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), right, textSize * 1.2f, paint);
            right -= paint.measureText(set.getLabel()) + textSize;
            paint.setColor(set.getColor());
            canvas.drawRect(right, textSize * 0.4f, right + textSize * 0.8f, textSize * 1.2f, paint);
            right -= textSize;
        }
        if (highlighted != null && marker != null) {
            float x = toX(highlighted.getX());
            float y = toY(highlighted.getY());
            paint.setColor(data.getDataSetByIndex(highlightedSet).getColor());
            canvas.drawCircle(x, y, textSize / 3, paint);
            canvas.save();
            canvas.translate(x + marker.getXOffset(x), y + marker.getYOffset(y));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void computeBounds() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = minY = maxY = 0;
        }
        // Only the x axis's minimum is applied; a minimum or maximum set on a y axis is not used
        // here, unlike MPAndroidChart.
        if (!Float.isNaN(xAxis.getAxisMinValue())) {
            minX = xAxis.getAxisMinValue();
        }
    }

    private float toX(float x) {
        float span = maxX > minX ? maxX - minX : 1;
        return textSize + (x - minX) / span * (getWidth() - 2 * textSize);
    }

    private float toY(float y) {
        float span = maxY > minY ? maxY - minY : 1;
        float bottom = getHeight() - textSize * 2;
        return bottom - (y - minY) / span * (bottom - textSize * 2);
    }
}
