/*
 * Copies each view this fragment shows from an inflated layout into the matching field of a
 * CompareFragment, and clears those fields again. bind runs through two mirrored groups of 21
 * TextViews, first the user's column and then the compared player's, and then two LinearLayouts.
 * Each field is filled in two steps: a required lookup by resource id, then a cast to the field's
 * type. unbind nulls the same fields, so a target can drop its view references once its layout is
 * gone, and bind must run again before the fields are used.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenix.app.R;

/**
 * The suppression covers the generic cast inside castView, whose result is assigned straight to
 * each typed field of the target without an explicit cast here.
 */
@SuppressWarnings("unchecked")
public class CompareFragment$$ViewBinder<T extends CompareFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills every bound field of the target from source, which is the root view the fragment
     * inflated. The lookups are independent, so their order only decides which missing view is
     * reported first. Each description string such as "field 'kills1'" only feeds ButterKnife's
     * error message when the id is absent or the view has the wrong type. With that, a broken
     * layout fails here, naming the field, instead of failing later in a setText call.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. It only carries each found view from
        // findRequiredView to castView.
        View view;
        // Each pair follows one pattern. findRequiredView fails if the id is absent under source,
        // and castView fails if the view is not the field's declared type, which here is TextView.
        view = finder.findRequiredView(source, R.id.username1, "field 'username1'");
        target.username1 = finder.castView(view, R.id.username1, "field 'username1'");
        view = finder.findRequiredView(source, R.id.kills1, "field 'kills1'");
        target.kills1 = finder.castView(view, R.id.kills1, "field 'kills1'");
        view = finder.findRequiredView(source, R.id.deaths1, "field 'deaths1'");
        target.deaths1 = finder.castView(view, R.id.deaths1, "field 'deaths1'");
        view = finder.findRequiredView(source, R.id.kd1, "field 'kd1'");
        target.kd1 = finder.castView(view, R.id.kd1, "field 'kd1'");
        view = finder.findRequiredView(source, R.id.wins1, "field 'wins1'");
        target.wins1 = finder.castView(view, R.id.wins1, "field 'wins1'");
        view = finder.findRequiredView(source, R.id.losses1, "field 'losses1'");
        target.losses1 = finder.castView(view, R.id.losses1, "field 'losses1'");
        view = finder.findRequiredView(source, R.id.wl1, "field 'wl1'");
        target.wl1 = finder.castView(view, R.id.wl1, "field 'wl1'");
        view = finder.findRequiredView(source, R.id.playtime1, "field 'playtime1'");
        target.playtime1 = finder.castView(view, R.id.playtime1, "field 'playtime1'");
        view = finder.findRequiredView(source, R.id.levelUp1, "field 'levelUp1'");
        target.levelUp1 = finder.castView(view, R.id.levelUp1, "field 'levelUp1'");
        // The resource id is level1 but the field is lvl1. The description names the field, so an
        // error message shows 'lvl1' even though the layout id is level1.
        view = finder.findRequiredView(source, R.id.level1, "field 'lvl1'");
        target.lvl1 = finder.castView(view, R.id.level1, "field 'lvl1'");
        view = finder.findRequiredView(source, R.id.revives1, "field 'revives1'");
        target.revives1 = finder.castView(view, R.id.revives1, "field 'revives1'");
        view = finder.findRequiredView(source, R.id.suicides1, "field 'suicides1'");
        target.suicides1 = finder.castView(view, R.id.suicides1, "field 'suicides1'");
        view = finder.findRequiredView(source, R.id.reinforcements1, "field 'reinforcements1'");
        target.reinforcements1 = finder.castView(view, R.id.reinforcements1, "field 'reinforcements1'");
        view = finder.findRequiredView(source, R.id.barricades1, "field 'barricades1'");
        target.barricades1 = finder.castView(view, R.id.barricades1, "field 'barricades1'");
        view = finder.findRequiredView(source, R.id.brRatio1, "field 'brRatio1'");
        target.brRatio1 = finder.castView(view, R.id.brRatio1, "field 'brRatio1'");
        view = finder.findRequiredView(source, R.id.meleeKills1, "field 'meleeKills1'");
        target.meleeKills1 = finder.castView(view, R.id.meleeKills1, "field 'meleeKills1'");
        view = finder.findRequiredView(source, R.id.accuracy1, "field 'accuracy1'");
        target.accuracy1 = finder.castView(view, R.id.accuracy1, "field 'accuracy1'");
        view = finder.findRequiredView(source, R.id.headshots1, "field 'headshots1'");
        target.headshots1 = finder.castView(view, R.id.headshots1, "field 'headshots1'");
        view = finder.findRequiredView(source, R.id.headshotPercent1, "field 'headshotPercent1'");
        target.headshotPercent1 = finder.castView(view, R.id.headshotPercent1, "field 'headshotPercent1'");
        view = finder.findRequiredView(source, R.id.pKills1, "field 'pKills1'");
        target.pKills1 = finder.castView(view, R.id.pKills1, "field 'pKills1'");
        view = finder.findRequiredView(source, R.id.aKills1, "field 'aKills1'");
        target.aKills1 = finder.castView(view, R.id.aKills1, "field 'aKills1'");
        // Second column: it repeats the first group's order and ids with a 2 suffix, for the
        // player being compared against.
        view = finder.findRequiredView(source, R.id.username2, "field 'username2'");
        target.username2 = finder.castView(view, R.id.username2, "field 'username2'");
        view = finder.findRequiredView(source, R.id.kills2, "field 'kills2'");
        target.kills2 = finder.castView(view, R.id.kills2, "field 'kills2'");
        view = finder.findRequiredView(source, R.id.deaths2, "field 'deaths2'");
        target.deaths2 = finder.castView(view, R.id.deaths2, "field 'deaths2'");
        view = finder.findRequiredView(source, R.id.kd2, "field 'kd2'");
        target.kd2 = finder.castView(view, R.id.kd2, "field 'kd2'");
        view = finder.findRequiredView(source, R.id.wins2, "field 'wins2'");
        target.wins2 = finder.castView(view, R.id.wins2, "field 'wins2'");
        view = finder.findRequiredView(source, R.id.losses2, "field 'losses2'");
        target.losses2 = finder.castView(view, R.id.losses2, "field 'losses2'");
        view = finder.findRequiredView(source, R.id.wl2, "field 'wl2'");
        target.wl2 = finder.castView(view, R.id.wl2, "field 'wl2'");
        view = finder.findRequiredView(source, R.id.playtime2, "field 'playtime2'");
        target.playtime2 = finder.castView(view, R.id.playtime2, "field 'playtime2'");
        view = finder.findRequiredView(source, R.id.levelUp2, "field 'levelUp2'");
        target.levelUp2 = finder.castView(view, R.id.levelUp2, "field 'levelUp2'");
        // The id level2 feeds the field lvl2, in the same way that level1 feeds lvl1.
        view = finder.findRequiredView(source, R.id.level2, "field 'lvl2'");
        target.lvl2 = finder.castView(view, R.id.level2, "field 'lvl2'");
        view = finder.findRequiredView(source, R.id.revives2, "field 'revives2'");
        target.revives2 = finder.castView(view, R.id.revives2, "field 'revives2'");
        view = finder.findRequiredView(source, R.id.suicides2, "field 'suicides2'");
        target.suicides2 = finder.castView(view, R.id.suicides2, "field 'suicides2'");
        view = finder.findRequiredView(source, R.id.reinforcements2, "field 'reinforcements2'");
        target.reinforcements2 = finder.castView(view, R.id.reinforcements2, "field 'reinforcements2'");
        view = finder.findRequiredView(source, R.id.barricades2, "field 'barricades2'");
        target.barricades2 = finder.castView(view, R.id.barricades2, "field 'barricades2'");
        view = finder.findRequiredView(source, R.id.brRatio2, "field 'brRatio2'");
        target.brRatio2 = finder.castView(view, R.id.brRatio2, "field 'brRatio2'");
        view = finder.findRequiredView(source, R.id.meleeKills2, "field 'meleeKills2'");
        target.meleeKills2 = finder.castView(view, R.id.meleeKills2, "field 'meleeKills2'");
        view = finder.findRequiredView(source, R.id.accuracy2, "field 'accuracy2'");
        target.accuracy2 = finder.castView(view, R.id.accuracy2, "field 'accuracy2'");
        view = finder.findRequiredView(source, R.id.headshots2, "field 'headshots2'");
        target.headshots2 = finder.castView(view, R.id.headshots2, "field 'headshots2'");
        view = finder.findRequiredView(source, R.id.headshotPercent2, "field 'headshotPercent2'");
        target.headshotPercent2 = finder.castView(view, R.id.headshotPercent2, "field 'headshotPercent2'");
        view = finder.findRequiredView(source, R.id.pKills2, "field 'pKills2'");
        target.pKills2 = finder.castView(view, R.id.pKills2, "field 'pKills2'");
        view = finder.findRequiredView(source, R.id.aKills2, "field 'aKills2'");
        target.aKills2 = finder.castView(view, R.id.aKills2, "field 'aKills2'");
        // The two rows that wrap the level-up and level lines are bound as LinearLayouts, not
        // TextViews. The fragment toggles their visibility, so they must be found as containers.
        view = finder.findRequiredView(source, R.id.levelUpLL, "field 'levelUpLL'");
        target.levelUpLL = finder.castView(view, R.id.levelUpLL, "field 'levelUpLL'");
        view = finder.findRequiredView(source, R.id.lvlLL, "field 'lvlLL'");
        target.lvlLL = finder.castView(view, R.id.lvlLL, "field 'lvlLL'");
    }

    /**
     * Reverses bind field by field and leaves the views themselves untouched. After this call the
     * target must not touch these fields until bind runs again, or setText will hit null.
     */
    @Override public void unbind(T target) {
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
        target.accuracy1 = null;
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
        target.accuracy2 = null;
        target.headshots2 = null;
        target.headshotPercent2 = null;
        target.pKills2 = null;
        target.aKills2 = null;
        // The two layouts are cleared as well, so no field still points into the released view
        // tree.
        target.levelUpLL = null;
        target.lvlLL = null;
    }
}
