package com.velbenix.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velbenix.app.R;

public class DailyStatsFragment_ViewBinding implements Unbinder {
    /**
     * Each id must hold a LineChart in the given view. Otherwise binding throws, naming the quoted
     * field.
     */
    public DailyStatsFragment_ViewBinding(DailyStatsFragment daily_stats, View view) {
        daily_stats.playtime = Utils.findRequiredViewAsType(view, R.id.playtime_graph, "field 'playtime'", LineChart.class);
        daily_stats.kd_graph = Utils.findRequiredViewAsType(view, R.id.kd_graph, "field 'kd_graph'", LineChart.class);
        daily_stats.wl_graph = Utils.findRequiredViewAsType(view, R.id.wl_graph, "field 'wl_graph'", LineChart.class);
    }

}
