/*
 * Binds every stat field of an OverviewFragment to its view in the given root, and clears them all
 * again on unbind. The constructor makes 74 independent lookups: 72 TextViews, one RecyclerView
 * and one RelativeLayout, each found by an id spelled the same as its field. Their order does not
 * matter, since no lookup depends on another. unbind nulls the same 74 fields. Adding a stat
 * therefore needs four matching changes: a field, a layout view with that id, a lookup here, and a
 * null in unbind.
 */
package com.velbenix.app.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class OverviewFragment_ViewBinding implements Unbinder {
    private OverviewFragment target;

    public OverviewFragment_ViewBinding(OverviewFragment overview, View view) {
        // target is kept only so that unbind can reach the same fragment later.
        this.target = overview;

        // Progression group of three: level, xp and loot box. Each lookup finds the id inside the
        // given root view, casts the view to the requested class, and throws if the view is absent
        // or of another type. The quoted field name is the text shown in that error, so keep it
        // the same as the field.
        overview.progression_level = Utils.findRequiredViewAsType(view, R.id.progression_level, "field 'progression_level'", TextView.class);
        overview.progression_xp = Utils.findRequiredViewAsType(view, R.id.progression_xp, "field 'progression_xp'", TextView.class);
        overview.progression_loot_box = Utils.findRequiredViewAsType(view, R.id.progression_loot_box, "field 'progression_loot_box'", TextView.class);
        // Overall group of six: kills, deaths, kd, wins, losses and wl. The same six names open
        // each of the casual, ranked and other groups below.
        overview.overall_kills = Utils.findRequiredViewAsType(view, R.id.overall_kills, "field 'overall_kills'", TextView.class);
        overview.overall_deaths = Utils.findRequiredViewAsType(view, R.id.overall_deaths, "field 'overall_deaths'", TextView.class);
        overview.overall_kd = Utils.findRequiredViewAsType(view, R.id.overall_kd, "field 'overall_kd'", TextView.class);
        overview.overall_wins = Utils.findRequiredViewAsType(view, R.id.overall_wins, "field 'overall_wins'", TextView.class);
        overview.overall_losses = Utils.findRequiredViewAsType(view, R.id.overall_losses, "field 'overall_losses'", TextView.class);
        overview.overall_wl = Utils.findRequiredViewAsType(view, R.id.overall_wl, "field 'overall_wl'", TextView.class);
        // Kills breakdown group of six: kills, melee, penetration and blind kills, headshots, and
        // headshots_percent. All six are plain TextViews, and no value is formatted here.
        overview.kills_breakdown_kills = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_kills, "field 'kills_breakdown_kills'", TextView.class);
        overview.kills_breakdown_melee_kills = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_melee_kills, "field 'kills_breakdown_melee_kills'", TextView.class);
        overview.kills_breakdown_penetration_kills = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_penetration_kills, "field 'kills_breakdown_penetration_kills'", TextView.class);
        overview.kills_breakdown_blind_kills = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_blind_kills, "field 'kills_breakdown_blind_kills'", TextView.class);
        overview.kills_breakdown_headshots = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_headshots, "field 'kills_breakdown_headshots'", TextView.class);
        overview.kills_breakdown_headshots_percent = Utils.findRequiredViewAsType(view, R.id.kills_breakdown_headshots_percent, "field 'kills_breakdown_headshots_percent'", TextView.class);
        // Team play group of eight: assists, revives, suicides, dbno, rappel_breaches,
        // gadgets_destroyed, barricades_deployed and reinforcements_deployed.
        overview.team_play_assists = Utils.findRequiredViewAsType(view, R.id.team_play_assists, "field 'team_play_assists'", TextView.class);
        overview.team_play_revives = Utils.findRequiredViewAsType(view, R.id.team_play_revives, "field 'team_play_revives'", TextView.class);
        overview.team_play_suicides = Utils.findRequiredViewAsType(view, R.id.team_play_suicides, "field 'team_play_suicides'", TextView.class);
        overview.team_play_dbno = Utils.findRequiredViewAsType(view, R.id.team_play_dbno, "field 'team_play_dbno'", TextView.class);
        overview.team_play_rappel_breaches = Utils.findRequiredViewAsType(view, R.id.team_play_rappel_breaches, "field 'team_play_rappel_breaches'", TextView.class);
        overview.team_play_gadgets_destroyed = Utils.findRequiredViewAsType(view, R.id.team_play_gadgets_destroyed, "field 'team_play_gadgets_destroyed'", TextView.class);
        overview.team_play_barricades_deployed = Utils.findRequiredViewAsType(view, R.id.team_play_barricades_deployed, "field 'team_play_barricades_deployed'", TextView.class);
        overview.team_play_reinforcements_deployed = Utils.findRequiredViewAsType(view, R.id.team_play_reinforcements_deployed, "field 'team_play_reinforcements_deployed'", TextView.class);
        // Casual group of nine: the six overall names plus draws, games_played and playtime.
        // casual_kd and casual_wl are bound the same way as the counts, and nothing here computes
        // them.
        overview.casual_kills = Utils.findRequiredViewAsType(view, R.id.casual_kills, "field 'casual_kills'", TextView.class);
        overview.casual_deaths = Utils.findRequiredViewAsType(view, R.id.casual_deaths, "field 'casual_deaths'", TextView.class);
        overview.casual_kd = Utils.findRequiredViewAsType(view, R.id.casual_kd, "field 'casual_kd'", TextView.class);
        overview.casual_wins = Utils.findRequiredViewAsType(view, R.id.casual_wins, "field 'casual_wins'", TextView.class);
        overview.casual_losses = Utils.findRequiredViewAsType(view, R.id.casual_losses, "field 'casual_losses'", TextView.class);
        overview.casual_wl = Utils.findRequiredViewAsType(view, R.id.casual_wl, "field 'casual_wl'", TextView.class);
        overview.casual_draws = Utils.findRequiredViewAsType(view, R.id.casual_draws, "field 'casual_draws'", TextView.class);
        overview.casual_games_played = Utils.findRequiredViewAsType(view, R.id.casual_games_played, "field 'casual_games_played'", TextView.class);
        overview.casual_playtime = Utils.findRequiredViewAsType(view, R.id.casual_playtime, "field 'casual_playtime'", TextView.class);
        // The ranked group has exactly the nine casual names, under the ranked_ prefix.
        overview.ranked_kills = Utils.findRequiredViewAsType(view, R.id.ranked_kills, "field 'ranked_kills'", TextView.class);
        overview.ranked_deaths = Utils.findRequiredViewAsType(view, R.id.ranked_deaths, "field 'ranked_deaths'", TextView.class);
        overview.ranked_kd = Utils.findRequiredViewAsType(view, R.id.ranked_kd, "field 'ranked_kd'", TextView.class);
        overview.ranked_wins = Utils.findRequiredViewAsType(view, R.id.ranked_wins, "field 'ranked_wins'", TextView.class);
        overview.ranked_losses = Utils.findRequiredViewAsType(view, R.id.ranked_losses, "field 'ranked_losses'", TextView.class);
        overview.ranked_wl = Utils.findRequiredViewAsType(view, R.id.ranked_wl, "field 'ranked_wl'", TextView.class);
        overview.ranked_draws = Utils.findRequiredViewAsType(view, R.id.ranked_draws, "field 'ranked_draws'", TextView.class);
        overview.ranked_games_played = Utils.findRequiredViewAsType(view, R.id.ranked_games_played, "field 'ranked_games_played'", TextView.class);
        overview.ranked_playtime = Utils.findRequiredViewAsType(view, R.id.ranked_playtime, "field 'ranked_playtime'", TextView.class);
        // The other group repeats the same nine under the other_ prefix, which makes 27 mode views
        // across the three groups.
        overview.other_kills = Utils.findRequiredViewAsType(view, R.id.other_kills, "field 'other_kills'", TextView.class);
        overview.other_deaths = Utils.findRequiredViewAsType(view, R.id.other_deaths, "field 'other_deaths'", TextView.class);
        overview.other_kd = Utils.findRequiredViewAsType(view, R.id.other_kd, "field 'other_kd'", TextView.class);
        overview.other_wins = Utils.findRequiredViewAsType(view, R.id.other_wins, "field 'other_wins'", TextView.class);
        overview.other_losses = Utils.findRequiredViewAsType(view, R.id.other_losses, "field 'other_losses'", TextView.class);
        overview.other_wl = Utils.findRequiredViewAsType(view, R.id.other_wl, "field 'other_wl'", TextView.class);
        overview.other_draws = Utils.findRequiredViewAsType(view, R.id.other_draws, "field 'other_draws'", TextView.class);
        overview.other_games_played = Utils.findRequiredViewAsType(view, R.id.other_games_played, "field 'other_games_played'", TextView.class);
        overview.other_playtime = Utils.findRequiredViewAsType(view, R.id.other_playtime, "field 'other_playtime'", TextView.class);
        // Bomb group of six: wins, losses, wl, best_score, games_played and playtime. It has no
        // kills, deaths or draws.
        overview.bomb_wins = Utils.findRequiredViewAsType(view, R.id.bomb_wins, "field 'bomb_wins'", TextView.class);
        overview.bomb_losses = Utils.findRequiredViewAsType(view, R.id.bomb_losses, "field 'bomb_losses'", TextView.class);
        overview.bomb_wl = Utils.findRequiredViewAsType(view, R.id.bomb_wl, "field 'bomb_wl'", TextView.class);
        overview.bomb_best_score = Utils.findRequiredViewAsType(view, R.id.bomb_best_score, "field 'bomb_best_score'", TextView.class);
        overview.bomb_games_played = Utils.findRequiredViewAsType(view, R.id.bomb_games_played, "field 'bomb_games_played'", TextView.class);
        overview.bomb_playtime = Utils.findRequiredViewAsType(view, R.id.bomb_playtime, "field 'bomb_playtime'", TextView.class);
        // Secure area group of nine: the six bomb names plus atk_kills, def_kills and obj_secured.
        overview.secure_area_wins = Utils.findRequiredViewAsType(view, R.id.secure_area_wins, "field 'secure_area_wins'", TextView.class);
        overview.secure_area_losses = Utils.findRequiredViewAsType(view, R.id.secure_area_losses, "field 'secure_area_losses'", TextView.class);
        overview.secure_area_wl = Utils.findRequiredViewAsType(view, R.id.secure_area_wl, "field 'secure_area_wl'", TextView.class);
        overview.secure_area_atk_kills = Utils.findRequiredViewAsType(view, R.id.secure_area_atk_kills, "field 'secure_area_atk_kills'", TextView.class);
        overview.secure_area_def_kills = Utils.findRequiredViewAsType(view, R.id.secure_area_def_kills, "field 'secure_area_def_kills'", TextView.class);
        overview.secure_area_obj_secured = Utils.findRequiredViewAsType(view, R.id.secure_area_obj_secured, "field 'secure_area_obj_secured'", TextView.class);
        overview.secure_area_best_score = Utils.findRequiredViewAsType(view, R.id.secure_area_best_score, "field 'secure_area_best_score'", TextView.class);
        overview.secure_area_games_played = Utils.findRequiredViewAsType(view, R.id.secure_area_games_played, "field 'secure_area_games_played'", TextView.class);
        overview.secure_area_playtime = Utils.findRequiredViewAsType(view, R.id.secure_area_playtime, "field 'secure_area_playtime'", TextView.class);
        // Hostage group of seven: the six bomb names plus extractions_denied. This is the last
        // TextView lookup.
        overview.hostage_wins = Utils.findRequiredViewAsType(view, R.id.hostage_wins, "field 'hostage_wins'", TextView.class);
        overview.hostage_losses = Utils.findRequiredViewAsType(view, R.id.hostage_losses, "field 'hostage_losses'", TextView.class);
        overview.hostage_wl = Utils.findRequiredViewAsType(view, R.id.hostage_wl, "field 'hostage_wl'", TextView.class);
        overview.hostage_best_score = Utils.findRequiredViewAsType(view, R.id.hostage_best_score, "field 'hostage_best_score'", TextView.class);
        overview.hostage_games_played = Utils.findRequiredViewAsType(view, R.id.hostage_games_played, "field 'hostage_games_played'", TextView.class);
        overview.hostage_playtime = Utils.findRequiredViewAsType(view, R.id.hostage_playtime, "field 'hostage_playtime'", TextView.class);
        overview.hostage_extractions_denied = Utils.findRequiredViewAsType(view, R.id.hostage_extractions_denied, "field 'hostage_extractions_denied'", TextView.class);
        // These are the only two bindings that are not TextViews: aliases_rv as a RecyclerView and
        // rl as a RelativeLayout. If the layout gives either id a different view type, the failure
        // surfaces here in the constructor rather than later in the fragment.
        overview.aliases_rv = Utils.findRequiredViewAsType(view, R.id.aliases_rv, "field 'aliases_rv'", RecyclerView.class);
        overview.rl = Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the fragment after this binding lets go of it.
        OverviewFragment target = this.target;
        // A second unbind finds target already null and throws, rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fields in the same order they were bound, one for one. A field bound in the
        // constructor but left out here would keep a reference to its old view after unbind.
        target.progression_level = null;
        target.progression_xp = null;
        target.progression_loot_box = null;
        target.overall_kills = null;
        target.overall_deaths = null;
        target.overall_kd = null;
        target.overall_wins = null;
        target.overall_losses = null;
        target.overall_wl = null;
        target.kills_breakdown_kills = null;
        target.kills_breakdown_melee_kills = null;
        target.kills_breakdown_penetration_kills = null;
        target.kills_breakdown_blind_kills = null;
        target.kills_breakdown_headshots = null;
        target.kills_breakdown_headshots_percent = null;
        target.team_play_assists = null;
        target.team_play_revives = null;
        target.team_play_suicides = null;
        target.team_play_dbno = null;
        target.team_play_rappel_breaches = null;
        target.team_play_gadgets_destroyed = null;
        target.team_play_barricades_deployed = null;
        target.team_play_reinforcements_deployed = null;
        // The 27 casual, ranked and other fields are cleared as three parallel groups of nine,
        // matching the constructor.
        target.casual_kills = null;
        target.casual_deaths = null;
        target.casual_kd = null;
        target.casual_wins = null;
        target.casual_losses = null;
        target.casual_wl = null;
        target.casual_draws = null;
        target.casual_games_played = null;
        target.casual_playtime = null;
        target.ranked_kills = null;
        target.ranked_deaths = null;
        target.ranked_kd = null;
        target.ranked_wins = null;
        target.ranked_losses = null;
        target.ranked_wl = null;
        target.ranked_draws = null;
        target.ranked_games_played = null;
        target.ranked_playtime = null;
        target.other_kills = null;
        target.other_deaths = null;
        target.other_kd = null;
        target.other_wins = null;
        target.other_losses = null;
        target.other_wl = null;
        target.other_draws = null;
        target.other_games_played = null;
        target.other_playtime = null;
        // The bomb, secure area and hostage fields follow, 22 in all.
        target.bomb_wins = null;
        target.bomb_losses = null;
        target.bomb_wl = null;
        target.bomb_best_score = null;
        target.bomb_games_played = null;
        target.bomb_playtime = null;
        target.secure_area_wins = null;
        target.secure_area_losses = null;
        target.secure_area_wl = null;
        target.secure_area_atk_kills = null;
        target.secure_area_def_kills = null;
        target.secure_area_obj_secured = null;
        target.secure_area_best_score = null;
        target.secure_area_games_played = null;
        target.secure_area_playtime = null;
        target.hostage_wins = null;
        target.hostage_losses = null;
        target.hostage_wl = null;
        target.hostage_best_score = null;
        target.hostage_games_played = null;
        target.hostage_playtime = null;
        target.hostage_extractions_denied = null;
        // These are the last two, the non-TextView bindings. After them the fragment holds none of
        // the 74 bound views.
        target.aliases_rv = null;
        target.rl = null;
    }
}
