/*
 * Connects FavoritesFragment's three view fields to views in the inflated layout by resource id,
 * casting each one to the field's type, and clears them again on unbind.
 */
package com.velbenix.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class FavoritesFragment$$ViewBinder<T extends com.velbenix.app.fragments.FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and names the quoted field when the id is absent from the layout, so
    // castView only ever receives a found view.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
    target.rv = finder.castView(view, R.id.recycler_view, "field 'rv'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.iv = null;
    target.tv = null;
  }
}
