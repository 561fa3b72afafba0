/*
 * Ties the three LineChart fields of a DailyStatsFragment to views in its layout and clears them
 * again on unbind. Each lookup searches the given root view and throws if a view is missing or is
 * not a LineChart; the error message names the quoted field.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velbenix.app.R;

public class DailyStatsFragment_ViewBinding implements Unbinder {
    private DailyStatsFragment target;

    public DailyStatsFragment_ViewBinding(DailyStatsFragment daily_stats, View view) {
        this.target = daily_stats;

        daily_stats.playtime = Utils.findRequiredViewAsType(view, R.id.playtime_graph, "field 'playtime'", LineChart.class);
        daily_stats.kd_graph = Utils.findRequiredViewAsType(view, R.id.kd_graph, "field 'kd_graph'", LineChart.class);
        daily_stats.wl_graph = Utils.findRequiredViewAsType(view, R.id.wl_graph, "field 'wl_graph'", LineChart.class);
    }

    @Override
    public void unbind() {
        DailyStatsFragment target = this.target;
        // target is cleared on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playtime = null;
        target.kd_graph = null;
        target.wl_graph = null;
    }
}
