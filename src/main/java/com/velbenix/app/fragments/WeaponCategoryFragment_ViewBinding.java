/*
 * Assigns the fragment's eight bound fields from the inflated root by id. Seven are TextViews for
 * the category totals, and the eighth is the LinearLayout ll that receives the weapon cards.
 * unbind clears none of them.
 */
package com.velbenix.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class WeaponCategoryFragment_ViewBinding implements Unbinder {
    public WeaponCategoryFragment_ViewBinding(WeaponCategoryFragment target, View source) {
        // Each lookup throws if its id is absent from the layout or the view has a different
        // class, so removing or retyping one of these views in fragment_weapon_category fails at
        // bind time.
        target.kills = Utils.findRequiredViewAsType(source, R.id.kills, "field 'kills'", TextView.class);
        target.deaths = Utils.findRequiredViewAsType(source, R.id.deaths, "field 'deaths'", TextView
                .class);
        target.kd = Utils.findRequiredViewAsType(source, R.id.kd, "field 'kd'", TextView.class);
        target.headshots = Utils.findRequiredViewAsType(source, R.id.headshots, "field 'headshots'",
                TextView.class);
        target.headshotPercent = Utils.findRequiredViewAsType(source, R.id.headshotPercent,
                "field 'headshotPercent'",
                TextView.class);
        target.bulletsHit = Utils.findRequiredViewAsType(source, R.id.bulletsHit, "field 'bulletsHit'",
                TextView.class);
        target.timesChosen = Utils.findRequiredViewAsType(source, R.id.timesChosen, "field " +
                "'timesChosen'", TextView
                .class);
        // ll must be a LinearLayout because onViewCreated appends the per-weapon cards to it.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
