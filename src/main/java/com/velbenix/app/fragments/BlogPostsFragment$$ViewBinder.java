/*
 * Fills BlogPostsFragment's recyclerView, iv and tv fields from the inflated view by id. Every
 * lookup is required, so a layout lacking one of these ids fails at bind time with the field named
 * in the message. unbind sets all three back to null.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class BlogPostsFragment$$ViewBinder<T extends BlogPostsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.iv = null;
    target.tv = null;
  }
}
