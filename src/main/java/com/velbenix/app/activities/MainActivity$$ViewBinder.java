/*
 * Binds the six annotated view fields of a MainActivity and clears them again. bind resolves each
 * id inside source through the finder and casts the view into its field; unbind sets the same six
 * fields to null, so the activity holds no view references afterwards.
 */
package com.velbenix.app.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // field name goes into that failure message; castView then checks the view against the field's
    // type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.ll, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ps4, "field 'ps4'");
    target.ps4 = finder.castView(view, R.id.ps4, "field 'ps4'");
    view = finder.findRequiredView(source, R.id.xone, "field 'xone'");
    target.xone = finder.castView(view, R.id.xone, "field 'xone'");
    view = finder.findRequiredView(source, R.id.pc, "field 'pc'");
    target.pc = finder.castView(view, R.id.pc, "field 'pc'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.linearLayout = null;
    target.ps4 = null;
    target.xone = null;
    target.pc = null;
  }
}
