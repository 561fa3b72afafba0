/*
 * Binds the toolbar, view pager and tab layout of a WeaponStatsActivity from a root view, and
 * nulls them on unbind, which may run only once. A missing or wrongly typed view fails
 * construction.
 */
package com.velbenix.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velbenix.app.R;

public class WeaponStatsActivity_ViewBinding implements Unbinder {
  private WeaponStatsActivity target;

  public WeaponStatsActivity_ViewBinding(WeaponStatsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tabLayout is bound together with viewPager because WeaponStatsActivity.onCreate links the
    // two after binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WeaponStatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
