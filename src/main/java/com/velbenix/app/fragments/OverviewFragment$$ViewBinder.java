/*
 * Connects each view field of an OverviewFragment to the view with the matching id inside a given
 * source, and clears those fields again. bind looks up every id with findRequiredView, which fails
 * with an error naming the field when the layout lacks that id, then casts the result to the
 * field's declared type. unbind sets the same fields back to null. The two methods must cover the
 * same set of fields, so a field added to the fragment needs both a lookup in bind and a reset in
 * unbind.
 */
package com.velbenix.app.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbenix.app.R;

/**
 * Generic over T so one binder also serves subclasses of OverviewFragment; it writes the
 * fragment's package-private fields directly, which is why it sits in the same package.
 */
public class OverviewFragment$$ViewBinder<T extends OverviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the views are searched in; the quoted third argument only feeds error
   * messages, so it names the field and not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kills, "field 'kills'");
    target.kills = finder.castView(view, R.id.kills, "field 'kills'");
    view = finder.findRequiredView(source, R.id.deaths, "field 'deaths'");
    target.deaths = finder.castView(view, R.id.deaths, "field 'deaths'");
    view = finder.findRequiredView(source, R.id.kd, "field 'kd'");
    target.kd = finder.castView(view, R.id.kd, "field 'kd'");
    view = finder.findRequiredView(source, R.id.playtime, "field 'playtime'");
    target.playtime = finder.castView(view, R.id.playtime, "field 'playtime'");
    view = finder.findRequiredView(source, R.id.wins, "field 'wins'");
    target.wins = finder.castView(view, R.id.wins, "field 'wins'");
    view = finder.findRequiredView(source, R.id.losses, "field 'losses'");
    target.losses = finder.castView(view, R.id.losses, "field 'losses'");
    view = finder.findRequiredView(source, R.id.wl, "field 'wl'");
    target.wl = finder.castView(view, R.id.wl, "field 'wl'");
    view = finder.findRequiredView(source, R.id.lvlUp, "field 'lvlUp'");
    target.lvlUp = finder.castView(view, R.id.lvlUp, "field 'lvlUp'");
    // The id and the field name differ here: the layout's level view lands in the field lvl, and
    // the error text follows the field.
    view = finder.findRequiredView(source, R.id.level, "field 'lvl'");
    target.lvl = finder.castView(view, R.id.level, "field 'lvl'");
    view = finder.findRequiredView(source, R.id.kills_ranked, "field 'killsR'");
    target.killsR = finder.castView(view, R.id.kills_ranked, "field 'killsR'");
    view = finder.findRequiredView(source, R.id.deaths_ranked, "field 'deathsR'");
    target.deathsR = finder.castView(view, R.id.deaths_ranked, "field 'deathsR'");
    view = finder.findRequiredView(source, R.id.kd_ranked, "field 'kdR'");
    target.kdR = finder.castView(view, R.id.kd_ranked, "field 'kdR'");
    view = finder.findRequiredView(source, R.id.playtime_ranked, "field 'playtimeR'");
    target.playtimeR = finder.castView(view, R.id.playtime_ranked, "field 'playtimeR'");
    view = finder.findRequiredView(source, R.id.wins_ranked, "field 'winsR'");
    target.winsR = finder.castView(view, R.id.wins_ranked, "field 'winsR'");
    view = finder.findRequiredView(source, R.id.losses_ranked, "field 'lossesR'");
    target.lossesR = finder.castView(view, R.id.losses_ranked, "field 'lossesR'");
    view = finder.findRequiredView(source, R.id.wl_ranked, "field 'wlR'");
    target.wlR = finder.castView(view, R.id.wl_ranked, "field 'wlR'");
    view = finder.findRequiredView(source, R.id.xp_ranked, "field 'xpR'");
    target.xpR = finder.castView(view, R.id.xp_ranked, "field 'xpR'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.xp_label_ranked, "field 'xpR_label'");
    target.xpR_label = finder.castView(view, R.id.xp_label_ranked, "field 'xpR_label'");
    view = finder.findRequiredView(source, R.id.rank_label, "field 'rank_label'");
    target.rank_label = finder.castView(view, R.id.rank_label, "field 'rank_label'");
    // rd1 and rd2 are declared as plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.rank_divider1, "field 'rd1'");
    target.rd1 = view;
    view = finder.findRequiredView(source, R.id.rank_divider2, "field 'rd2'");
    target.rd2 = view;
    view = finder.findRequiredView(source, R.id.revives, "field 'revives'");
    target.revives = finder.castView(view, R.id.revives, "field 'revives'");
    view = finder.findRequiredView(source, R.id.suicides, "field 'suicides'");
    target.suicides = finder.castView(view, R.id.suicides, "field 'suicides'");
    view = finder.findRequiredView(source, R.id.rDeployed, "field 'rDeployed'");
    target.rDeployed = finder.castView(view, R.id.rDeployed, "field 'rDeployed'");
    view = finder.findRequiredView(source, R.id.bDeployed, "field 'bDeployed'");
    target.bDeployed = finder.castView(view, R.id.bDeployed, "field 'bDeployed'");
    view = finder.findRequiredView(source, R.id.brRatio, "field 'brRatio'");
    target.brRatio = finder.castView(view, R.id.brRatio, "field 'brRatio'");
    view = finder.findRequiredView(source, R.id.meleeKills, "field 'melee'");
    target.melee = finder.castView(view, R.id.meleeKills, "field 'melee'");
    view = finder.findRequiredView(source, R.id.accuracy, "field 'accuracy'");
    target.accuracy = finder.castView(view, R.id.accuracy, "field 'accuracy'");
    view = finder.findRequiredView(source, R.id.headShots, "field 'headShots'");
    target.headShots = finder.castView(view, R.id.headShots, "field 'headShots'");
    view = finder.findRequiredView(source, R.id.headshotPercent, "field 'headshotsP'");
    target.headshotsP = finder.castView(view, R.id.headshotPercent, "field 'headshotsP'");
    view = finder.findRequiredView(source, R.id.pKills, "field 'pKills'");
    target.pKills = finder.castView(view, R.id.pKills, "field 'pKills'");
    view = finder.findRequiredView(source, R.id.aKills, "field 'aKills'");
    target.aKills = finder.castView(view, R.id.aKills, "field 'aKills'");
    // castView is typed by the target field, so if the layout used anything other than a CardView
    // for this id, binding would fail here with this field named in the error.
    view = finder.findRequiredView(source, R.id.CardView_ranked, "field 'ranked'");
    target.ranked = finder.castView(view, R.id.CardView_ranked, "field 'ranked'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding the old view tree; the fields
   * must not be used again until bind runs on a new view.
   */
  @Override public void unbind(T target) {
    target.kills = null;
    target.deaths = null;
    target.kd = null;
    target.playtime = null;
    target.wins = null;
    target.losses = null;
    target.wl = null;
    target.lvlUp = null;
    target.lvl = null;
    target.killsR = null;
    target.deathsR = null;
    target.kdR = null;
    target.playtimeR = null;
    target.winsR = null;
    target.lossesR = null;
    target.wlR = null;
    target.xpR = null;
    target.rank = null;
    target.xpR_label = null;
    target.rank_label = null;
    target.rd1 = null;
    target.rd2 = null;
    target.revives = null;
    target.suicides = null;
    target.rDeployed = null;
    target.bDeployed = null;
    target.brRatio = null;
    target.melee = null;
    target.accuracy = null;
    target.headShots = null;
    target.headshotsP = null;
    target.pKills = null;
    target.aKills = null;
    target.ranked = null;
  }
}
