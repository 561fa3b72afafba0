/*
 * Connects CompareActivity's @BindView fields to views in an inflated layout and later releases
 * them. The constructor looks up each id in the given source view and stores the cast view in the
 * matching field of the target. unbind clears the stored target and sets each of those fields back
 * to null. ButterKnife.bind in CompareActivity creates this object, so the layout passed in must
 * contain every id listed here.
 */
package com.velbenix.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class CompareActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private CompareActivity target;

  /**
   * Every lookup is required. findRequiredViewAsType throws IllegalStateException, naming the
   * field from its description string, when the id is absent or the view is not of the given
   * class. One missing or mistyped view therefore makes the whole bind fail.
   */
  public CompareActivity_ViewBinding(CompareActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into a package-visible field of the activity; a field made
    // private there could not be set from this class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.username1 = Utils.findRequiredViewAsType(source, R.id.username1, "field 'username1'", TextView.class);
    target.kills1 = Utils.findRequiredViewAsType(source, R.id.kills1, "field 'kills1'", TextView.class);
    target.deaths1 = Utils.findRequiredViewAsType(source, R.id.deaths1, "field 'deaths1'", TextView.class);
    target.kd1 = Utils.findRequiredViewAsType(source, R.id.kd1, "field 'kd1'", TextView.class);
    target.wins1 = Utils.findRequiredViewAsType(source, R.id.wins1, "field 'wins1'", TextView.class);
    target.losses1 = Utils.findRequiredViewAsType(source, R.id.losses1, "field 'losses1'", TextView.class);
    target.wl1 = Utils.findRequiredViewAsType(source, R.id.wl1, "field 'wl1'", TextView.class);
    target.playtime1 = Utils.findRequiredViewAsType(source, R.id.playtime1, "field 'playtime1'", TextView.class);
    target.levelUp1 = Utils.findRequiredViewAsType(source, R.id.levelUp1, "field 'levelUp1'", TextView.class);
    // Here the field name and the id differ: lvl1 is bound to R.id.level1, and lvl2 below to
    // R.id.level2. Renaming either side requires the other to match.
    target.lvl1 = Utils.findRequiredViewAsType(source, R.id.level1, "field 'lvl1'", TextView.class);
    target.revives1 = Utils.findRequiredViewAsType(source, R.id.revives1, "field 'revives1'", TextView.class);
    target.suicides1 = Utils.findRequiredViewAsType(source, R.id.suicides1, "field 'suicides1'", TextView.class);
    target.reinforcements1 = Utils.findRequiredViewAsType(source, R.id.reinforcements1, "field 'reinforcements1'", TextView.class);
    target.barricades1 = Utils.findRequiredViewAsType(source, R.id.barricades1, "field 'barricades1'", TextView.class);
    target.brRatio1 = Utils.findRequiredViewAsType(source, R.id.brRatio1, "field 'brRatio1'", TextView.class);
    target.meleeKills1 = Utils.findRequiredViewAsType(source, R.id.meleeKills1, "field 'meleeKills1'", TextView.class);
    target.headshots1 = Utils.findRequiredViewAsType(source, R.id.headshots1, "field 'headshots1'", TextView.class);
    target.headshotPercent1 = Utils.findRequiredViewAsType(source, R.id.headshotPercent1, "field 'headshotPercent1'", TextView.class);
    target.pKills1 = Utils.findRequiredViewAsType(source, R.id.pKills1, "field 'pKills1'", TextView.class);
    target.aKills1 = Utils.findRequiredViewAsType(source, R.id.aKills1, "field 'aKills1'", TextView.class);
    // Column 2 views are bound in the same order as column 1, so the two lists can be compared
    // line by line when a row is added.
    target.username2 = Utils.findRequiredViewAsType(source, R.id.username2, "field 'username2'", TextView.class);
    target.kills2 = Utils.findRequiredViewAsType(source, R.id.kills2, "field 'kills2'", TextView.class);
    target.deaths2 = Utils.findRequiredViewAsType(source, R.id.deaths2, "field 'deaths2'", TextView.class);
    target.kd2 = Utils.findRequiredViewAsType(source, R.id.kd2, "field 'kd2'", TextView.class);
    target.wins2 = Utils.findRequiredViewAsType(source, R.id.wins2, "field 'wins2'", TextView.class);
    target.losses2 = Utils.findRequiredViewAsType(source, R.id.losses2, "field 'losses2'", TextView.class);
    target.wl2 = Utils.findRequiredViewAsType(source, R.id.wl2, "field 'wl2'", TextView.class);
    target.playtime2 = Utils.findRequiredViewAsType(source, R.id.playtime2, "field 'playtime2'", TextView.class);
    target.levelUp2 = Utils.findRequiredViewAsType(source, R.id.levelUp2, "field 'levelUp2'", TextView.class);
    target.lvl2 = Utils.findRequiredViewAsType(source, R.id.level2, "field 'lvl2'", TextView.class);
    target.revives2 = Utils.findRequiredViewAsType(source, R.id.revives2, "field 'revives2'", TextView.class);
    target.suicides2 = Utils.findRequiredViewAsType(source, R.id.suicides2, "field 'suicides2'", TextView.class);
    target.reinforcements2 = Utils.findRequiredViewAsType(source, R.id.reinforcements2, "field 'reinforcements2'", TextView.class);
    target.barricades2 = Utils.findRequiredViewAsType(source, R.id.barricades2, "field 'barricades2'", TextView.class);
    target.brRatio2 = Utils.findRequiredViewAsType(source, R.id.brRatio2, "field 'brRatio2'", TextView.class);
    target.meleeKills2 = Utils.findRequiredViewAsType(source, R.id.meleeKills2, "field 'meleeKills2'", TextView.class);
    target.headshots2 = Utils.findRequiredViewAsType(source, R.id.headshots2, "field 'headshots2'", TextView.class);
    target.headshotPercent2 = Utils.findRequiredViewAsType(source, R.id.headshotPercent2, "field 'headshotPercent2'", TextView.class);
    target.pKills2 = Utils.findRequiredViewAsType(source, R.id.pKills2, "field 'pKills2'", TextView.class);
    target.aKills2 = Utils.findRequiredViewAsType(source, R.id.aKills2, "field 'aKills2'", TextView.class);
    // Both layouts are bound as LinearLayout, so changing their type in the layout XML makes this
    // cast fail at bind time.
    target.levelUpLL = Utils.findRequiredViewAsType(source, R.id.levelUpLL, "field 'levelUpLL'", LinearLayout.class);
    target.lvlLL = Utils.findRequiredViewAsType(source, R.id.lvlLL, "field 'lvlLL'", LinearLayout.class);
  }

  /**
   * Must be called at most once. The target reference is cleared before the fields, so a repeated
   * call hits the exception instead of touching the activity again.
   */
  @Override
  public void unbind() {
    CompareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views. It covers exactly
    // the fields the constructor assigned, so a new binding needs a line in both places.
    target.toolbar = null;
    target.username1 = null;
    target.kills1 = null;
    target.deaths1 = null;
    target.kd1 = null;
    target.wins1 = null;
    target.losses1 = null;
    target.wl1 = null;
    target.playtime1 = null;
    target.levelUp1 = null;
    target.lvl1 = null;
    target.revives1 = null;
    target.suicides1 = null;
    target.reinforcements1 = null;
    target.barricades1 = null;
    target.brRatio1 = null;
    target.meleeKills1 = null;
    target.headshots1 = null;
    target.headshotPercent1 = null;
    target.pKills1 = null;
    target.aKills1 = null;
    target.username2 = null;
    target.kills2 = null;
    target.deaths2 = null;
    target.kd2 = null;
    target.wins2 = null;
    target.losses2 = null;
    target.wl2 = null;
    target.playtime2 = null;
    target.levelUp2 = null;
    target.lvl2 = null;
    target.revives2 = null;
    target.suicides2 = null;
    target.reinforcements2 = null;
    target.barricades2 = null;
    target.brRatio2 = null;
    target.meleeKills2 = null;
    target.headshots2 = null;
    target.headshotPercent2 = null;
    target.pKills2 = null;
    target.aKills2 = null;
    target.levelUpLL = null;
    target.lvlLL = null;
  }
}
