/*
 * Connects DailyStatsFragment to its layout: bind finds each chart view by id in the source and
 * casts it into the matching fragment field, and unbind sets the same three fields back to null.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class DailyStatsFragment$$ViewBinder<T extends DailyStatsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playtime_graph, "field 'playtime'");
    target.playtime = finder.castView(view, R.id.playtime_graph, "field 'playtime'");
    view = finder.findRequiredView(source, R.id.kd_graph, "field 'kd_graph'");
    target.kd_graph = finder.castView(view, R.id.kd_graph, "field 'kd_graph'");
    view = finder.findRequiredView(source, R.id.wl_graph, "field 'wl_graph'");
    target.wl_graph = finder.castView(view, R.id.wl_graph, "field 'wl_graph'");
  }

  /**
   * Only drops the fragment's references to the charts; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.playtime = null;
    target.kd_graph = null;
    target.wl_graph = null;
  }
}
