/*
 * Shows a side-by-side comparison of the first entry of MainActivity.players (column 1) against a
 * second player whose values arrive as string extras on the launching intent (column 2). onCreate
 * binds the views, styles the toolbar, builds the three filter labels and calls selectFilter(0).
 * The filter dialog from the menu calls selectFilter again with the chosen index. selectFilter
 * reloads the casual, ranked, overall and profile objects into fields and fills the queue rows for
 * the chosen filter. It then always fills the round, kill and level rows, which read only the
 * overall and profile data.
 */
package com.velbenix.app.activities;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbenix.app.R;

import e.a.a.Scoop;
import e.g.a.e.f.CombinedStats;
import e.g.a.e.f.PlayerStats;
import e.g.a.e.f.PlayerStatsHolder;
import e.g.a.e.f.ProfileData;
import e.g.a.e.f.RankedStats;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class CompareActivity extends AppCompatActivity {

    /**
     * Column 1 views, filled from the local player's stats objects and formatted here.
     */
    @BindView(R.id.username1) TextView username1;
    @BindView(R.id.kills1) TextView kills1;
    @BindView(R.id.deaths1) TextView deaths1;
    @BindView(R.id.kd1) TextView kd1;
    @BindView(R.id.wins1) TextView wins1;
    @BindView(R.id.losses1) TextView losses1;
    @BindView(R.id.wl1) TextView wl1;
    @BindView(R.id.playtime1) TextView playtime1;
    @BindView(R.id.levelUp1) TextView levelUp1;
    @BindView(R.id.level1) TextView lvl1;
    @BindView(R.id.revives1) TextView revives1;
    @BindView(R.id.suicides1) TextView suicides1;
    @BindView(R.id.reinforcements1) TextView reinforcements1;
    @BindView(R.id.barricades1) TextView barricades1;
    @BindView(R.id.brRatio1) TextView brRatio1;
    @BindView(R.id.meleeKills1) TextView meleeKills1;
    @BindView(R.id.headshots1) TextView headshots1;
    @BindView(R.id.headshotPercent1) TextView headshotPercent1;
    @BindView(R.id.pKills1) TextView pKills1;
    @BindView(R.id.aKills1) TextView aKills1;

    /**
     * Column 2 views, filled from the intent extras, mostly shown as the raw strings received.
     */
    @BindView(R.id.username2) TextView username2;
    @BindView(R.id.kills2) TextView kills2;
    @BindView(R.id.deaths2) TextView deaths2;
    @BindView(R.id.kd2) TextView kd2;
    @BindView(R.id.wins2) TextView wins2;
    @BindView(R.id.losses2) TextView losses2;
    @BindView(R.id.wl2) TextView wl2;
    @BindView(R.id.playtime2) TextView playtime2;
    @BindView(R.id.levelUp2) TextView levelUp2;
    @BindView(R.id.level2) TextView lvl2;
    @BindView(R.id.revives2) TextView revives2;
    @BindView(R.id.suicides2) TextView suicides2;
    @BindView(R.id.reinforcements2) TextView reinforcements2;
    @BindView(R.id.barricades2) TextView barricades2;
    @BindView(R.id.brRatio2) TextView brRatio2;
    @BindView(R.id.meleeKills2) TextView meleeKills2;
    @BindView(R.id.headshots2) TextView headshots2;
    @BindView(R.id.headshotPercent2) TextView headshotPercent2;
    @BindView(R.id.pKills2) TextView pKills2;
    @BindView(R.id.aKills2) TextView aKills2;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.levelUpLL) LinearLayout levelUpLL;
    @BindView(R.id.lvlLL) LinearLayout lvlLL;

    AlertDialog filterDialog;

    /**
     * Assigned on every selectFilter call; the fill methods read these fields, so they must run
     * only after selectFilter has set them.
     */
    CombinedStats overallStats;
    PlayerStats casualStats;
    RankedStats rankedStats;
    ProfileData levelStats;

    /**
     * Labels for the filter dialog. Their index order (0 Casual, 1 Ranked, 2 Both) matches the
     * input values selectFilter accepts.
     */
    CharSequence[] filterOptions = null;
    /**
     * Index of the last chosen filter, passed to the dialog so it opens with that option checked.
     * It starts at 0 to match the selectFilter(0) call in onCreate.
     */
    int selectedFilter = 0;

    /**
     * Used for column 1 ratios and percentages; onCreate sets it up before any fill method runs.
     */
    NumberFormat numberFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Scoop.getInstance().apply(this);
        setContentView(R.layout.activity_compare);

        // Assigns every @BindView field. It must run after setContentView, because the views are
        // looked up in the inflated layout, and before any of those fields is used.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().s(true);
        getSupportActionBar().x(getString(R.string.Compare_stats));


        // Use primary text to color back button
        TypedValue typedValue = new TypedValue();
        // Resolving with true follows theme references, so typedValue.data holds the final colour.
        // That colour is reused for the title text and the back arrow tint.
        getTheme().resolveAttribute(R.attr.primary_text, typedValue, true);
        toolbar.setTitleTextColor(typedValue.data);
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints its pixels with the resolved colour.
        upArrow.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().u(upArrow);

        filterOptions = new CharSequence[]{getString(R.string.Casual), getString(R.string.Ranked), getString(R.string.Both)};

        // Formats follow the system configuration locale, with at most two fraction digits. For
        // example, 1.23456 becomes "1.23" under an English locale and "1,23" under a German one.
        numberFormat = NumberFormat.getInstance(Resources.getSystem().getConfiguration().locale);
        numberFormat.setMaximumFractionDigits(2);

        // The first player's username fills column 1, and column 2's name comes from the
        // "username" extra. getExtras() must therefore be non-null here and in every fill method.
        username1.setText(MainActivity.players.get(0).getPlayer().getUsername());
        username2.setText(getIntent().getExtras().getString("username"));

        // Fills the screen with the casual filter first, matching the initial selectedFilter of 0;
        // a ParseException is only printed.
        try {
            selectFilter(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        MainActivity.analytics.setCurrentScreen(this, "Compare", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Only the filter item opens the dialog; the result of super is returned in every case,
        // including after the dialog is shown.
        if (id == R.id.filter){
            AlertDialog.Builder filterBuilder = new AlertDialog.Builder(this);


            filterBuilder.p(R.string.Filter_compare);

            // The listener's id is the index of the tapped option and shadows the menu id above.
            // Each case refills the screen and then records the choice, so the next dialog opens
            // with that option checked.
            filterBuilder.setSingleChoiceItems(filterOptions, selectedFilter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    switch(id) {
                        case 0:
                            try {
                                selectFilter(0);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectedFilter = 0;
                            break;
                        case 1:
                            try {
                                selectFilter(1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectedFilter = 1;
                            break;
                        case 2:
                            try {
                                selectFilter(2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectedFilter = 2;
                            break;
                        default:
                            break;
                    }
                    // The filterDialog field is read here at click time, after it has been
                    // assigned below. The dialog is dismissed even for an unexpected index.
                    filterDialog.dismiss();

                }
            });
            filterDialog = filterBuilder.a();
            filterDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    public void onDestroy(){
        super.onDestroy();
    }

    public void onResume(){
        super.onResume();
    }

    public void onPause(){
        super.onPause();
    }

    public void onStart(){
        super.onStart();
    }

    /**
     * Back finishes the activity directly; onSupportNavigateUp below routes the toolbar up arrow
     * here as well.
     */
    public void onBackPressed(){
        finish();
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    /**
     * Euclid's algorithm: gcd(12, 8) calls gcd(8, 4) and then gcd(4, 0), which returns 4. gcd(0,
     * 0) returns 0, which is why the ratio code checks for zero before dividing.
     */
    int gcd(int a, int b){
        if (b == 0){
            return a;
        } else {
            return gcd(b, a % b);
        }
    }

    /**
     * Breaks a count of seconds into days, hours, minutes and seconds, each part taking what
     * remains after the larger units. For example, 90061 gives 1 day, 1 hour (25 hours minus 24),
     * 1 minute (1501 minutes minus 25 times 60) and 1 second (90061 minus 1501 times 60).
     */
    public long[] splitSeconds(int seconds){
        long day = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        return new long[] {day, hours, minute, second};
    }

    /**
     * Column 1 uses the casual queue object and column 2 reads the extras ending in C. kd and wl
     * go through numberFormat, while counts are printed as plain integers.
     */
    public void fillCasualStats() {
        long[] playtime = splitSeconds(casualStats.getPlaytime());

        kills1.setText(String.valueOf(casualStats.getKills()));
        deaths1.setText(String.valueOf(casualStats.getDeaths()));
        kd1.setText(numberFormat.format(casualStats.getKd()));
        wins1.setText(String.valueOf(casualStats.getWins()));
        losses1.setText(String.valueOf(casualStats.getLosses()));
        wl1.setText(numberFormat.format(casualStats.getWl()));
        // Shows days, hours and minutes only; the seconds part is dropped, so 90061 seconds reads
        // "1D 1H 1M".
        playtime1.setText(Long.toString(playtime[0]) + "D " + Long.toString(playtime[1]) + "H " + Long.toString(playtime[2]) + "M");

        // String.valueOf on a null String gives the text "null", so a missing extra shows that
        // text. The playtime line passes its extra to setText directly instead.
        kills2.setText(String.valueOf(getIntent().getExtras().getString("killsC")));
        deaths2.setText(String.valueOf(getIntent().getExtras().getString("deathsC")));
        kd2.setText(String.valueOf(getIntent().getExtras().getString("kdC")));
        wins2.setText(String.valueOf(getIntent().getExtras().getString("winsC")));
        losses2.setText(String.valueOf(getIntent().getExtras().getString("lossesC")));
        wl2.setText(String.valueOf(getIntent().getExtras().getString("wlC")));
        playtime2.setText(getIntent().getExtras().getString("playtimeC"));
    }

    /**
     * Same layout as fillCasualStats, but column 1 uses the overall CombinedStats object and
     * column 2 reads the extras ending in B.
     */
    public void fillBothStats() {
        long[] playtime = splitSeconds(overallStats.getPlaytime());

        kills1.setText(String.valueOf(overallStats.getKills()));
        deaths1.setText(String.valueOf(overallStats.getDeaths()));
        kd1.setText(numberFormat.format(overallStats.getKd()));
        wins1.setText(String.valueOf(overallStats.getWins()));
        losses1.setText(String.valueOf(overallStats.getLosses()));
        wl1.setText(numberFormat.format(overallStats.getWl()));
        playtime1.setText(Long.toString(playtime[0]) + "D " + Long.toString(playtime[1]) + "H " + Long.toString(playtime[2]) + "M");

        kills2.setText(String.valueOf(getIntent().getExtras().getString("killsB")));
        deaths2.setText(String.valueOf(getIntent().getExtras().getString("deathsB")));
        kd2.setText(String.valueOf(getIntent().getExtras().getString("kdB")));
        wins2.setText(String.valueOf(getIntent().getExtras().getString("winsB")));
        losses2.setText(String.valueOf(getIntent().getExtras().getString("lossesB")));
        wl2.setText(String.valueOf(getIntent().getExtras().getString("wlB")));
        playtime2.setText(getIntent().getExtras().getString("playtimeB"));

    }

    /**
     * These rows always come from the overall stats, whatever filter is active. Each column also
     * gets a barricades-to-reinforcements ratio reduced by their gcd.
     */
    public void fillRoundStats() {
        revives1.setText(String.valueOf(overallStats.getRevives()));
        suicides1.setText(String.valueOf(overallStats.getSuicides()));
        reinforcements1.setText(String.valueOf(overallStats.getReinforcements()));
        barricades1.setText(String.valueOf(overallStats.getBarricades()));

        // For example, 12 barricades and 8 reinforcements give gcd 4 and "3 : 2". When both are
        // zero the gcd is 0, so the unreduced "0 : 0" is shown rather than dividing by zero. A
        // single zero side still reduces: 5 and 0 give "1 : 0".
        int temp = gcd(overallStats.getBarricades(), overallStats.getReinforcements());
        String brtemp = overallStats.getBarricades()+ " : "+ overallStats.getReinforcements();
        if (temp != 0) {
            brtemp = (overallStats.getBarricades() / temp)+ " : "+ (overallStats.getReinforcements() / temp);
        } else {
            brtemp = overallStats.getBarricades() + " : " + overallStats.getReinforcements();
        }

        brRatio1.setText(String.valueOf(brtemp));

        revives2.setText(String.valueOf(getIntent().getExtras().getString("revives")));
        suicides2.setText(String.valueOf(getIntent().getExtras().getString("suicides")));
        reinforcements2.setText(String.valueOf(getIntent().getExtras().getString("reinforcements")));
        barricades2.setText( String.valueOf(getIntent().getExtras().getString("barricades")) );

        // Column 2's ratio is derived the same way from the "barricades" and "reinforcements"
        // extras parsed as integers. Integer.parseInt throws NumberFormatException if either extra
        // is missing or is not a whole number, and the callers catch only ParseException.
        int temp2 = gcd(Integer.parseInt(getIntent().getExtras().getString("barricades")), Integer.parseInt(getIntent().getExtras().getString("reinforcements")));
        String brtemp2 = Integer.parseInt(getIntent().getExtras().getString("barricades"))+ " : "+ Integer.parseInt(getIntent().getExtras().getString("reinforcements"));
        if (temp2 != 0) {
            brtemp2 = (Integer.parseInt(getIntent().getExtras().getString("barricades")) / temp2)+ " : "+ (Integer.parseInt(getIntent().getExtras().getString("reinforcements")) / temp2);
        } else {
            brtemp2 = Integer.parseInt(getIntent().getExtras().getString("barricades")) + " : " + Integer.parseInt(getIntent().getExtras().getString("reinforcements"));
        }

        brRatio2.setText(String.valueOf(brtemp2));
    }

    /**
     * Ranked counterpart of fillCasualStats, reading the ranked queue object and the extras ending
     * in R.
     */
    public void fillRankedStats(){
        long[] playtime = splitSeconds(rankedStats.getPlaytime());

        kills1.setText(String.valueOf(rankedStats.getKills()));
        deaths1.setText(String.valueOf(rankedStats.getDeaths()));
        kd1.setText(numberFormat.format(rankedStats.getKd()));
        wins1.setText(String.valueOf(rankedStats.getWins()));
        losses1.setText(String.valueOf(rankedStats.getLosses()));
        wl1.setText(numberFormat.format(rankedStats.getWl()));
        playtime1.setText(Long.toString(playtime[0]) + "D " + Long.toString(playtime[1]) + "H " + Long.toString(playtime[2]) + "M");

        kills2.setText(String.valueOf(getIntent().getExtras().getString("killsR")));
        deaths2.setText(String.valueOf(getIntent().getExtras().getString("deathsR")));
        kd2.setText(String.valueOf(getIntent().getExtras().getString("kdR")));
        wins2.setText(String.valueOf(getIntent().getExtras().getString("winsR")));
        losses2.setText(String.valueOf(getIntent().getExtras().getString("lossesR")));
        wl2.setText(String.valueOf(getIntent().getExtras().getString("wlR")));
        playtime2.setText(getIntent().getExtras().getString("playtimeR"));
    }

    /**
     * On every call, reloads the four stats fields from the first player's first stats entry, cast
     * to PlayerStatsHolder, so the screen reflects the current contents of MainActivity.players.
     * The cast throws ClassCastException if that entry is of another type.
     */
    public void selectFilter(int input) throws ParseException {
        casualStats = ((PlayerStatsHolder) MainActivity.players.get(0).getPlayer().getStats().get(0)).getQueueStats().getCasual();
        levelStats = MainActivity.players.get(0).getPlayer().getProfileData();
        rankedStats = ((PlayerStatsHolder) MainActivity.players.get(0).getPlayer().getStats().get(0)).getQueueStats().getRanked();
        overallStats = ((PlayerStatsHolder) MainActivity.players.get(0).getPlayer().getStats().get(0)).getOverall();

        // 0, 1 and 2 select the casual, ranked and combined rows; any other value leaves those
        // rows as they were.
        if (input == 0) {
            fillCasualStats();
        } else if (input == 1) {
            fillRankedStats();
        } else if (input == 2) {
            fillBothStats();
        }

        // These three run for every input, since their rows depend only on the overall and profile
        // data.
        fillRoundStats();
        fillKillStats();
        setLevelTexts();

    }

    /**
     * Headshot percentage is headshots divided by kills as a double, times 100: 45 headshots over
     * 150 kills gives 30, shown as "30%". Column 2's percentage is the "headshotPercent" extra as
     * given, not recomputed.
     */
    public void fillKillStats() {
        meleeKills1.setText(String.valueOf(overallStats.getMeleeKills()));
        headshots1.setText(String.valueOf(overallStats.getHeadshots()));
        headshotPercent1.setText(numberFormat.format(((double) overallStats.getHeadshots() / overallStats.getKills()) * 100)+"%");
        pKills1.setText(String.valueOf(overallStats.getPenetrationKills()));
        aKills1.setText(String.valueOf(overallStats.getAssists()));

        meleeKills2.setText(String.valueOf(getIntent().getExtras().getString("meleeKills")));
        headshots2.setText(String.valueOf(getIntent().getExtras().getString("headshots")));
        headshotPercent2.setText(String.valueOf(getIntent().getExtras().getString("headshotPercent")));
        pKills2.setText(String.valueOf(getIntent().getExtras().getString("pKills")));
        aKills2.setText(String.valueOf(getIntent().getExtras().getString("aKills")));
    }

    /**
     * Column 1 reads the profile object loaded in selectFilter; column 2 reads the "level_up" and
     * "level" extras.
     */
    private void setLevelTexts(){
        levelUp1.setText(String.valueOf(levelStats.getLevelUp()));
        lvl1.setText(String.valueOf(levelStats.getLevel()));

        levelUp2.setText(String.valueOf(getIntent().getExtras().getString("level_up")));
        lvl2.setText(String.valueOf(getIntent().getExtras().getString("level")));
    }
}
