/*
 * Looks up the view with id tableView in the given source, fails if it is absent, casts it into
 * the fragment's tableView field, and sets that field back to null on unbind.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class LeaderboardFragment$$ViewBinder<T extends LeaderboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tableView, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.tableView, "field 'tableView'");
  }

  @Override public void unbind(T target) {
    target.tableView = null;
  }
}
