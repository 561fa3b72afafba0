/*
 * Shows the signed-in user's game stats next to another player's stats, with a filter that
 * switches between casual, ranked and combined figures. onCreateView inflates and binds the
 * layout, and onViewCreated fills both columns through setStats(0). Column one is recomputed from
 * integer arrays that SaveSharedPreference returns. Column two is copied as ready-made strings
 * from the fragment arguments, keyed per mode with the suffixes C, R and B. The filter menu opens
 * a single-choice dialog that calls setStats again and records the choice in selectedChoice.
 */
package com.velbenix.app.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.utils.SaveSharedPreference;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Fields ending in 1 belong to the stored user and fields ending in 2 to the compared player. Both
 * are set only after ButterKnife.bind in onCreateView.
 */
public class CompareFragment extends Fragment {
    @Bind(R.id.username1) TextView username1;
    @Bind(R.id.kills1) TextView kills1;
    @Bind(R.id.deaths1) TextView deaths1;
    @Bind(R.id.kd1) TextView kd1;
    @Bind(R.id.wins1) TextView wins1;
    @Bind(R.id.losses1) TextView losses1;
    @Bind(R.id.wl1) TextView wl1;
    @Bind(R.id.playtime1) TextView playtime1;
    @Bind(R.id.levelUp1) TextView levelUp1;
    @Bind(R.id.level1) TextView lvl1;
    @Bind(R.id.revives1) TextView revives1;
    @Bind(R.id.suicides1) TextView suicides1;
    @Bind(R.id.reinforcements1) TextView reinforcements1;
    @Bind(R.id.barricades1) TextView barricades1;
    @Bind(R.id.brRatio1) TextView brRatio1;
    @Bind(R.id.meleeKills1) TextView meleeKills1;
    @Bind(R.id.accuracy1) TextView accuracy1;
    @Bind(R.id.headshots1) TextView headshots1;
    @Bind(R.id.headshotPercent1) TextView headshotPercent1;
    @Bind(R.id.pKills1) TextView pKills1;
    @Bind(R.id.aKills1) TextView aKills1;
    @Bind(R.id.username2) TextView username2;
    @Bind(R.id.kills2) TextView kills2;
    @Bind(R.id.deaths2) TextView deaths2;
    @Bind(R.id.kd2) TextView kd2;
    @Bind(R.id.wins2) TextView wins2;
    @Bind(R.id.losses2) TextView losses2;
    @Bind(R.id.wl2) TextView wl2;
    @Bind(R.id.playtime2) TextView playtime2;
    @Bind(R.id.levelUp2) TextView levelUp2;
    @Bind(R.id.level2) TextView lvl2;
    @Bind(R.id.revives2) TextView revives2;
    @Bind(R.id.suicides2) TextView suicides2;
    @Bind(R.id.reinforcements2) TextView reinforcements2;
    @Bind(R.id.barricades2) TextView barricades2;
    @Bind(R.id.brRatio2) TextView brRatio2;
    @Bind(R.id.meleeKills2) TextView meleeKills2;
    @Bind(R.id.accuracy2) TextView accuracy2;
    @Bind(R.id.headshots2) TextView headshots2;
    @Bind(R.id.headshotPercent2) TextView headshotPercent2;
    @Bind(R.id.pKills2) TextView pKills2;
    @Bind(R.id.aKills2) TextView aKills2;
    /**
     * These wrap the level-up and level rows. Ranked mode hides them, and casual and combined mode
     * show them again.
     */
    @Bind(R.id.levelUpLL) LinearLayout levelUpLL;
    @Bind(R.id.lvlLL) LinearLayout lvlLL;

    /**
     * The indices are read by the labels they fill. cStats and rStats hold [0] wins, [1] losses,
     * [2] kills, [3] deaths and [4] seconds played. pStats holds [0] level and [1] level-up.
     * oStats holds [0] revives, [1] suicides, [2] reinforcements and [3] barricades, [5] and [6]
     * are the divisor and dividend of accuracy, then [7] headshots, [8] melee kills, [9] pKills
     * and [10] aKills.
     */
    int[] cStats,rStats,pStats,oStats;
    /**
     * The dialog labels are built in onViewCreated. Their positions 0, 1 and 2 must match the ids
     * that setStats accepts.
     */
    CharSequence[] items = null;
    /**
     * Kept as a field so the choice listener, which runs after create, can dismiss the same
     * dialog.
     */
    AlertDialog compareDialog;
    DecimalFormat df = new DecimalFormat();
    /**
     * Remembers the last chosen filter, so the dialog opens with it already checked. It starts at
     * 0 to match the setStats(0) call made on creation.
     */
    int selectedChoice = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here. df must be limited to two fraction digits before setStats formats any
     * ratio, and the arguments must already hold "username" and every stat key read below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        toolbar();
        setHasOptionsMenu(true);
        items = new CharSequence[] {getString(R.string.Casual), getString(R.string.Ranked), getString(R.string.Both)};
        df.setMaximumFractionDigits(2);
        username1.setText(SaveSharedPreference.getUsername(getActivity()));
        username2.setText(getArguments().getString("username"));
        // Casual is the first view shown, which agrees with selectedChoice starting at 0.
        setStats(0);

        //Google Analytics
        MainActivity.mTracker.setScreenName("Compare");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    //Toolbar method
    public void toolbar(){
        // Sets the title and stops the toolbar from collapsing while this screen shows.
        MainActivity.animateTitle((-1), MainActivity.animateBack, getString(R.string.Compare_stats));
        MainActivity.disableCollapse();
        // setElevation exists only from API 21, so older devices keep the toolbar's default
        // elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float scale = getResources().getDisplayMetrics().density;
            // Turns 6 dp into pixels, rounded to nearest. At density 2.0 this gives 6*2+0.5 =
            // 12.5, so 12 px.
            int px = (int) (6 * scale + 0.5f);
            View actionBarView = getActivity().findViewById(R.id.toolbar);
            actionBarView.setElevation(px);
        }
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(false);
    }
    //Menu methods
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Clears menu items that other fragments or the activity added, so only the filter menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only the filter item is handled. Every item still falls through to the super call, whose
        // result is returned.
        switch (item.getItemId()){
            //Filter
            case R.id.filter:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.Filter_compare);
                // Checks the current filter on opening, and each tap reapplies the stats at once.
                builder.setSingleChoiceItems(items, selectedChoice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The tapped index is the position in items: 0 casual, 1 ranked, 2 both.
                        // The stats are redrawn before the choice is saved.
                        switch (item) {
                            case 0:
                                setStats(0);
                                selectedChoice = 0;
                                break;
                            case 1:
                                setStats(1);
                                selectedChoice = 1;
                                break;
                            case 2:
                                setStats(2);
                                selectedChoice = 2;
                                break;
                        }
                        // Closes the dialog after one pick, so no separate confirm button is
                        // needed.
                        compareDialog.dismiss();
                    }
                });
                compareDialog = builder.create();
                compareDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads all four arrays again from preferences on every call, so any stats stored since the
     * last call are shown. An id outside 0 to 2 leaves the mode-specific rows as they were, but
     * the rows below are still refreshed.
     */
    public void setStats(int id){
        cStats = SaveSharedPreference.getCasualStats(getActivity());
        rStats = SaveSharedPreference.getRankedStats(getActivity());
        pStats = SaveSharedPreference.getProgressionStats(getActivity());
        oStats = SaveSharedPreference.getOverallStats(getActivity());
        if (id == 0){
            setCasualStats();
        }
        else if (id == 1){
            setRankedStats();
        }
        else if (id == 2){
            setCasualRankedStats();
        }
        // Overall and weapon rows do not depend on the filter and are redrawn for every id.
        setOverallStats();
        setWeaponBasedStats();
    }
    public void setCasualStats(){
        levelUpLL.setVisibility(View.VISIBLE);
        lvlLL.setVisibility(View.VISIBLE);
        long[] time = secondsConvert(cStats[4]);
        kills1.setText(Integer.toString(cStats[2]));
        deaths1.setText(Integer.toString(cStats[3]));
        // Math.max keeps the divisor at least 1, so 10 kills and 0 deaths show 10 and not a
        // division by zero.
        kd1.setText(df.format((float)cStats[2] / Math.max(1, cStats[3])));
        wins1.setText(Integer.toString(cStats[0]));
        losses1.setText(Integer.toString(cStats[1]));
        // Win rate is wins over games played. 3 wins and 1 loss gives 3/4*100 = 75%.
        wl1.setText(df.format((float)cStats[0] / Math.max(1, cStats[0] + cStats[1]) * 100) + "%");
        // Only days, hours and minutes are shown. The seconds part from secondsConvert is dropped.
        playtime1.setText(Long.toString(time[0]) + "D " + Long.toString(time[1]) +"H " + Long.toString(time[2])+"M");
        levelUp1.setText(Integer.toString(pStats[1]));
        lvl1.setText(Integer.toString(pStats[0]));
        // The other player's values are shown exactly as passed in the arguments, with no
        // formatting here.
        kills2.setText(getArguments().getString("killsC"));
        deaths2.setText(getArguments().getString("deathsC"));
        kd2.setText(getArguments().getString("kdC"));
        wins2.setText(getArguments().getString("winsC"));
        losses2.setText(getArguments().getString("lossesC"));
        wl2.setText(getArguments().getString("wlC"));
        playtime2.setText(getArguments().getString("playtimeC"));
        levelUp2.setText(getArguments().getString("level_up"));
        lvl2.setText(getArguments().getString("level"));
    }
    /**
     * Ranked data has no level figures, so their rows are hidden and lvl1 and lvl2 keep whatever
     * text they held before.
     */
    public void setRankedStats(){
        levelUpLL.setVisibility(View.GONE);
        lvlLL.setVisibility(View.GONE);
        long[] time = secondsConvert(rStats[4]);
        kills1.setText(Integer.toString(rStats[2]));
        deaths1.setText(Integer.toString(rStats[3]));
        kd1.setText(df.format((float)rStats[2] / Math.max(1, rStats[3])));
        wins1.setText(Integer.toString(rStats[0]));
        losses1.setText(Integer.toString(rStats[1]));
        wl1.setText(df.format((float)rStats[0] / Math.max(1, rStats[0] + rStats[1]) * 100) + "%");
        playtime1.setText(Long.toString(time[0]) + "D " + Long.toString(time[1]) +"H " + Long.toString(time[2])+"M");
        kills2.setText(getArguments().getString("killsR"));
        deaths2.setText(getArguments().getString("deathsR"));
        kd2.setText(getArguments().getString("kdR"));
        wins2.setText(getArguments().getString("winsR"));
        losses2.setText(getArguments().getString("lossesR"));
        wl2.setText(getArguments().getString("wlR"));
        playtime2.setText(getArguments().getString("playtimeR"));
    }
    public void setCasualRankedStats(){
        levelUpLL.setVisibility(View.VISIBLE);
        lvlLL.setVisibility(View.VISIBLE);
        // Combined mode adds casual and ranked seconds before converting, so 3000 s plus 600 s
        // shows as 0D 1H 0M.
        long[] time = secondsConvert(cStats[4] + rStats[4]);
        kills1.setText(Integer.toString(cStats[2] + rStats[2]));
        deaths1.setText(Integer.toString(cStats[3] + rStats[3]));
        // The sums are recomputed before dividing. 8+2 kills over 4+1 deaths gives 2.
        kd1.setText(df.format((float) (cStats[2] + rStats[2]) / Math.max(1, cStats[3] + rStats[3])));
        wins1.setText(Integer.toString(cStats[0] + rStats[0]));
        losses1.setText(Integer.toString(cStats[1] + rStats[1]));
        wl1.setText(df.format((float) (cStats[0] + rStats[0]) / Math.max(1, cStats[0] + cStats[1] + rStats[0] + rStats[1]) * 100) + "%");
        playtime1.setText(Long.toString(time[0]) + "D " + Long.toString(time[1]) +"H " + Long.toString(time[2])+"M");
        levelUp1.setText(Integer.toString(pStats[1]));
        lvl1.setText(Integer.toString(pStats[0]));
        kills2.setText(getArguments().getString("killsB"));
        deaths2.setText(getArguments().getString("deathsB"));
        kd2.setText(getArguments().getString("kdB"));
        wins2.setText(getArguments().getString("winsB"));
        losses2.setText(getArguments().getString("lossesB"));
        wl2.setText(getArguments().getString("wlB"));
        playtime2.setText(getArguments().getString("playtimeB"));
        levelUp2.setText(getArguments().getString("level_up"));
        lvl2.setText(getArguments().getString("level"));
    }
    /**
     * The barricade to reinforcement ratio is reduced by their greatest common divisor. 6
     * barricades and 4 reinforcements give gcd 2, shown as "3 : 2".
     */
    public void setOverallStats(){
        revives1.setText(Integer.toString(oStats[0]));
        suicides1.setText(Integer.toString(oStats[1]));
        reinforcements1.setText(Integer.toString(oStats[2]));
        barricades1.setText(Integer.toString(oStats[3]));
        int gcd1 = greatestCommonDivisor(oStats[3],oStats[2]);
        String ratio1 = oStats[3] + " : " + oStats[2];
        // The gcd is 0 only when both counts are 0. The ratio then stays "0 : 0" and no division
        // is made.
        if (gcd1 != 0) {
            ratio1 = (oStats[3] / gcd1) + " : " + (oStats[2] / gcd1);
        }
        brRatio1.setText(ratio1);
        revives2.setText(getArguments().getString("revives"));
        suicides2.setText(getArguments().getString("suicides"));
        reinforcements2.setText(getArguments().getString("reinforcements"));
        barricades2.setText(getArguments().getString("barricades"));
        // The compared player's counts arrive as strings and are parsed again for the ratio. They
        // must be plain integer strings, because Integer.parseInt throws NumberFormatException on
        // anything else, including null.
        int gcd2 = greatestCommonDivisor(Integer.parseInt(getArguments().getString("barricades")),Integer.parseInt(getArguments().getString("reinforcements")));
        String ratio2 = Integer.parseInt(getArguments().getString("barricades")) + " : " + Integer.parseInt(getArguments().getString("reinforcements"));
        if (gcd2 != 0) {
            ratio2 = (Integer.parseInt(getArguments().getString("barricades")) / gcd2) + " : " + (Integer.parseInt(getArguments().getString("reinforcements")) / gcd2);
        }
        brRatio2.setText(ratio2);
    }
    //Barricades to reinforcements ratio processing
    int greatestCommonDivisor(int b, int r){
        // Euclid's algorithm by recursion. (6, 4) becomes (4, 2), then (2, 0), which returns 2.
        return r != 0 ? greatestCommonDivisor(r, b % r) : b;
    }
    public void setWeaponBasedStats(){
        meleeKills1.setText(Integer.toString(oStats[8]));
        // Accuracy is oStats[6] divided by oStats[5], times 100, in float. 300 over 1200 shows
        // 25%.
        accuracy1.setText(df.format(((float)(oStats[6]) / oStats[5]) * 100) + "%");
        headshots1.setText(Integer.toString(oStats[7]));
        // The headshot rate always uses casual plus ranked kills, whatever the filter. 50
        // headshots over 200 kills gives 25%.
        headshotPercent1.setText(df.format(((float) oStats[7] / (cStats[2] + rStats[2])) * 100) + "%");
        pKills1.setText(Integer.toString(oStats[9]));
        aKills1.setText(Integer.toString(oStats[10]));
        meleeKills2.setText(getArguments().getString("meleeKills"));
        accuracy2.setText(getArguments().getString("accuracy"));
        headshots2.setText(getArguments().getString("headshots"));
        headshotPercent2.setText(getArguments().getString("headshotPercent"));
        pKills2.setText(getArguments().getString("pKills"));
        aKills2.setText(getArguments().getString("aKills"));
    }
    //Converting seconds to d h m
    public long[] secondsConvert(int seconds){
        // Each unit is the total in that unit minus the whole larger units already counted. 90061
        // seconds gives 1 day, 25-24 = 1 hour, 1501-1500 = 1 minute and 90061-90060 = 1 second.
        long day = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day *24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)*60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) *60);
        return new long[] {day, hours, minute, second};
    }
}
