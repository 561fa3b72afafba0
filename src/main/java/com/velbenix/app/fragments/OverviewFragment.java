/*
 * Shows a player's casual, ranked, overall and seasonal statistics on one screen, taking them from
 * SharedPreferences while a saved refresh deadline lies ahead and otherwise fetching them over
 * HTTP. On view creation the fragment binds its views, sets up the toolbar, and either draws at
 * once through setStats or starts getData. getData's callback saves the parsed JSON, then either
 * chains getSeasonsData when the seasonal_stats remote flag is on or returns to the UI thread to
 * draw. Network callbacks run off the main thread and post every UI change, including closing the
 * shared progress dialog, through runOnUiThread. Drawing reads back from SharedPreferences into
 * five int arrays that the set*Stats methods index by position; on failure the code falls back to
 * those saved values, or opens UsernameActivity when the saved casual array starts with -1.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.activities.UsernameActivity;
import com.velbenix.app.data.SeasonsRankData;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound fields are package-private so the binder in this package can assign them; they are null
 * before onCreateView binds them.
 */
public class OverviewFragment extends Fragment {
    @Bind(R.id.kills) TextView kills;
    @Bind(R.id.deaths) TextView deaths;
    @Bind(R.id.kd) TextView kd;
    @Bind(R.id.revives) TextView revives;
    @Bind(R.id.suicides) TextView suicides;
    @Bind(R.id.wins) TextView wins;
    @Bind(R.id.losses) TextView losses;
    @Bind(R.id.wl) TextView wl;
    @Bind(R.id.wins_ranked) TextView winsR;
    @Bind(R.id.losses_ranked) TextView lossesR;
    @Bind(R.id.wl_ranked) TextView wlR;
    @Bind(R.id.level) TextView lvl;
    @Bind(R.id.lvlUp) TextView lvlUp;
    @Bind(R.id.playtime) TextView playtime;
    @Bind(R.id.CardView_ranked) CardView ranked;
    @Bind(R.id.kills_ranked) TextView killsR;
    @Bind(R.id.deaths_ranked) TextView deathsR;
    @Bind(R.id.kd_ranked) TextView kdR;
    @Bind(R.id.playtime_ranked) TextView playtimeR;
    @Bind(R.id.bDeployed) TextView bDeployed;
    @Bind(R.id.rDeployed) TextView rDeployed;
    @Bind(R.id.brRatio) TextView brRatio;
    @Bind(R.id.meleeKills) TextView melee;
    @Bind(R.id.accuracy) TextView accuracy;
    @Bind(R.id.headShots) TextView headShots;
    @Bind(R.id.headshotPercent) TextView headshotsP;
    @Bind(R.id.pKills) TextView pKills;
    @Bind(R.id.aKills) TextView aKills;
    @Bind(R.id.xp_ranked) TextView xpR;
    @Bind(R.id.rank) TextView rank;
    @Bind(R.id.xp_label_ranked) TextView xpR_label;
    @Bind(R.id.rank_label) TextView rank_label;
    @Bind(R.id.rank_divider1) View rd1;
    @Bind(R.id.rank_divider2) View rd2;
    /**
     * Read from SharedPreferences on every view creation; an empty name skips both the cache and
     * the network.
     */
    String username;
    /**
     * Snapshots of the saved stat arrays, refilled by setStats before any set*Stats method reads
     * them; each of those methods relies on fixed index positions.
     */
    int cStats[], rStats[], pStats[], oStats[], sStats[];
    /**
     * Shared by both requests and all their callbacks; it is created in onViewCreated, so getData
     * must not run before that.
     */
    private ProgressDialog pDialog;

    /**
     * Limited to two fraction digits in onViewCreated, so 2.3333 prints as 2.33; every ratio and
     * percentage on the screen goes through it.
     */
    DecimalFormat df = new DecimalFormat();

    // Create a new OkHttpClient instance
    private final OkHttpClient client = new OkHttpClient();

    public OverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        // Fills every @Bind field from the inflated view; nothing below may touch a view field
        // before this.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        toolbar();

        username = SaveSharedPreference.getUsername(getActivity());
        // A setup value of 0 stops any loading below; values 1 and 3 later also pick the mode
        // UsernameActivity opens in on failure.
        int setup = SaveSharedPreference.getSetup(getActivity());

        pDialog = new ProgressDialog(getActivity());
        // No progress value is shown and tapping outside does not close it; only the request
        // callbacks dismiss it.
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        df.setMaximumFractionDigits(2);

        // Needs both a username and a non-zero setup; otherwise the views keep their layout
        // defaults.
        if (!(username.isEmpty()) && setup!=0) {
            // The stored overview time acts as a deadline: while it lies ahead of now, the saved
            // stats are drawn and no request is made.
            if (SaveSharedPreference.getTimeOverview(getActivity()) > System.currentTimeMillis()) {
                setStats();
            } else {
                try {
                    // getData returns at once; results arrive later on an OkHttp thread.
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Send screen name to analytics
        MainActivity.mTracker.setScreenName("Overview");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Starts the main player request and shows the dialog until a callback ends it. check holds
     * the casual stats saved before this request; a first value of -1 is taken to mean there is
     * nothing to fall back on, and then each failure path opens UsernameActivity instead of
     * redrawing saved stats.
     */
    public void getData() throws Exception {

        pDialog.setMessage(getString(R.string.Getting_overview_stats));
        pDialog.show();

        int searchPlat = SaveSharedPreference.getPlatform(getActivity());

        final int[] check = SaveSharedPreference.getCasualStats(getActivity());

        // The saved platform number indexes the platforms_short array, so index 1 selects that
        // array's second entry as the query value.
        final String platform = "?platform=" + getResources().getStringArray(R.array.platforms_short)[searchPlat];

        // URL is players_url, then the username, then the platform query, joined as plain strings.
        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + username + platform)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        // Do an asynchronous/background GET request
        client.newCall(request).enqueue(new Callback() {
            // Runs on an OkHttp thread, so every UI step is posted to the main thread.
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing to show once the user has left the screen
                if (getActivity() == null) return;
                // If GET request fails
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close Progress Dialog
                        pDialog.dismiss();

                        // setup 1 opens UsernameActivity in login mode, 3 in skip mode, and any
                        // other value in search mode.
                        if(check[0]==-1) {
                            Intent intent = new Intent(getActivity(), UsernameActivity.class);

                            int setup = SaveSharedPreference.getSetup(getActivity());

                            if (setup==1) {
                                intent.putExtra("use", "login");
                            } else if (setup==3) {
                                intent.putExtra("use", "skip");
                            } else {
                                intent.putExtra("use", "search");
                            }

                            startActivity(intent);
                        } else {
                            // With saved stats available, they are drawn again so the screen shows
                            // the last known values along with the error toast.
                            setStats();
                        }

                        // Show error message
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Called for any HTTP status; only codes from 200 to 299 count as successful.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Nothing to show once the user has left the screen
                if (getActivity() == null) return;

                // If GET request was not successful
                if(!response.isSuccessful()) {
                    // Same fallback as onFailure, posted before the body is closed and the
                    // exception is thrown, so the user sees it even though the callback then ends
                    // with an IOException.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Close Progress Dialog
                            pDialog.dismiss();

                            if(check[0]==-1) {
                                Intent intent = new Intent(getActivity(), UsernameActivity.class);

                                int setup = SaveSharedPreference.getSetup(getActivity());

                                if (setup==1) {
                                    intent.putExtra("use", "login");
                                } else if (setup==3) {
                                    intent.putExtra("use", "skip");
                                } else {
                                    intent.putExtra("use", "search");
                                }

                                startActivity(intent);
                            } else {
                                setStats();
                            }

                            // Show error message
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                    // Closed here because on this path no string() call reads and closes the body.
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }

                try {
                    // string() reads and closes the body; any missing key or non-numeric value
                    // below throws JSONException and goes to the catch.
                    JSONObject obj = new JSONObject(response.body().string());

                    JSONObject playerObj = obj.getJSONObject("player");

                    // CASUAL //

                    JSONObject statsObj = playerObj.getJSONObject("stats");

                    JSONObject casualObj = statsObj.getJSONObject("casual");

                    // Casual values in the order setCasualStats reads them as indices 0 to 4;
                    // playtime is in seconds, as secondsConvert expects.
                    int wins = casualObj.getInt("wins");
                    int losses = casualObj.getInt("losses");
                    int kills = casualObj.getInt("kills");
                    int deaths = casualObj.getInt("deaths");
                    int playtime = casualObj.getInt("playtime");

                    // RANKED //

                    JSONObject rankedObj = statsObj.getJSONObject("ranked");

                    // Same five ranked values, read back by setRankedStats at the same indices.
                    int winsR = rankedObj.getInt("wins");
                    int lossesR = rankedObj.getInt("losses");
                    int killsR = rankedObj.getInt("kills");
                    int deathsR = rankedObj.getInt("deaths");
                    int playtimeR = rankedObj.getInt("playtime");

                    // OVERALL //

                    JSONObject overallObj = statsObj.getJSONObject("overall");

                    int revives = overallObj.getInt("revives");
                    int suicides = overallObj.getInt("suicides");
                    int reinforcements = overallObj.getInt("reinforcements_deployed");
                    int barricades = overallObj.getInt("barricades_built");
                    int bulletsFired = overallObj.getInt("bullets_fired");
                    int bulletsHit = overallObj.getInt("bullets_hit");
                    int headshots = overallObj.getInt("headshots");
                    int melee = overallObj.getInt("melee_kills");
                    int penetration = overallObj.getInt("penetration_kills");
                    int assists = overallObj.getInt("assists");


                    // PROGRESSION //

                    JSONObject progressionObj = statsObj.getJSONObject("progression");

                    int level = progressionObj.getInt("level");
                    int xp = progressionObj.getInt("xp");

                    // Arguments are positional; setStats reads the saved values back by index, so
                    // reordering them here changes which view shows which number. The refresh time
                    // is not saved yet, so a failure later still leads to a new request next time.
                    SaveSharedPreference.saveStats(getActivity(), wins, losses, kills, deaths, playtime, winsR, lossesR, killsR, deathsR, playtimeR, revives, suicides, reinforcements, barricades, -1, bulletsFired, bulletsHit, headshots, melee, penetration, assists, level, xp);

                    // With the seasonal_stats flag on, the dialog stays open and the timestamp and
                    // drawing are left to getSeasonsData; with it off, both happen here.
                    if (MainActivity.firebaseRemoteConfig.getBoolean("seasonal_stats")) {
                        try {
                            getSeasonsData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Close Progress Dialog
                                pDialog.dismiss();

                                // Set the stats
                                setStats();

                                // Save current time so we can check later if we need to pull from API again
                                SaveSharedPreference.setTimeOverview(getActivity());
                            }
                        });
                    }
                }
                catch(JSONException e) {
                    // Same fallback, but with the Invalid_response message, and the dialog is
                    // dismissed last.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(check[0]==-1) {
                                Intent intent = new Intent(getActivity(), UsernameActivity.class);

                                int setup = SaveSharedPreference.getSetup(getActivity());

                                if (setup==1) {
                                    intent.putExtra("use", "login");
                                } else if (setup==3) {
                                    intent.putExtra("use", "skip");
                                } else {
                                    intent.putExtra("use", "search");
                                }

                                startActivity(intent);
                            } else {
                                setStats();
                            }

                            // Show error message
                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();

                            // Close Progress Dialog
                            pDialog.dismiss();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    // API request for seasons data
    public void getSeasonsData() throws Exception {

        // Called from getData's callback thread; it repeats the platform lookup rather than
        // receiving it.
        int searchPlat = SaveSharedPreference.getPlatform(getActivity());

        // Read after getData saved fresh stats, so check here holds the new casual values.
        final int[] check = SaveSharedPreference.getCasualStats(getActivity());

        final String platform = "?platform=" + getResources().getStringArray(R.array.platforms_short)[searchPlat];

        // Same as the player URL but with seasons_url between the username and the platform query.
        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + username + getString(R.string.seasons_url) + platform)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        // Do an asynchronous/background GET request
        client.newCall(request).enqueue(new Callback() {
            // Failure handling mirrors the player request; it runs only after the player stats
            // were already saved.
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing to show once the user has left the screen
                if (getActivity() == null) return;
                // If GET request fails
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close Progress Dialog
                        pDialog.dismiss();

                        if(check[0]==-1) {
                            Intent intent = new Intent(getActivity(), UsernameActivity.class);

                            int setup = SaveSharedPreference.getSetup(getActivity());

                            if (setup==1) {
                                intent.putExtra("use", "login");
                            } else if (setup==3) {
                                intent.putExtra("use", "skip");
                            } else {
                                intent.putExtra("use", "search");
                            }

                            startActivity(intent);
                        } else {
                            setStats();
                        }

                        // Show error message
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // As in getData, a non-2xx status shows the fallback, closes the body and throws.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Nothing to show once the user has left the screen
                if (getActivity() == null) return;

                // If GET request was not successful
                if(!response.isSuccessful()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Close Progress Dialog
                            pDialog.dismiss();

                            if(check[0]==-1) {
                                Intent intent = new Intent(getActivity(), UsernameActivity.class);

                                int setup = SaveSharedPreference.getSetup(getActivity());

                                if (setup==1) {
                                    intent.putExtra("use", "login");
                                } else if (setup==3) {
                                    intent.putExtra("use", "skip");
                                } else {
                                    intent.putExtra("use", "search");
                                }

                                startActivity(intent);
                            } else {
                                setStats();
                            }

                            // Show error message
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }

                try {
                    JSONObject obj = new JSONObject(response.body().string());

                    JSONObject seasonsObj = obj.getJSONObject("seasons");

                    // Use the last season key
                    String seasonIDString = null;
                    // Walks every key and keeps the last one the iterator yields; for keys "4",
                    // "5", "6" in that order, season "6" is used. With no seasons, seasonIDString
                    // stays null.
                    Iterator<String> seasonIDKey = seasonsObj.keys();
                    while(seasonIDKey.hasNext()){
                        seasonIDString = seasonIDKey.next();
                    }

                    // If seasons stats data was returned, with a region in the last season
                    if (seasonIDString!=null && seasonsObj.getJSONObject(seasonIDString).length() != 0) {
                        JSONObject seasonIDObj = seasonsObj.getJSONObject(seasonIDString);

                        Iterator<String> regionKey = seasonIDObj.keys();
                        // Only the first region listed under that season is read; next() has a key
                        // to return because the length check above passed.
                        String regionKeyString = regionKey.next();

                        JSONObject rankingobj = seasonIDObj.getJSONObject(regionKeyString).getJSONObject("ranking");

                        int rank = rankingobj.getInt("rank");
                        int rating = rankingobj.getInt("rating");

                        // Saved as rank then rating.
                        SaveSharedPreference.saveSeasonsStats(getActivity(), rank, rating);
                    }

                    // Reached on success with or without a season; the timestamp is saved before
                    // drawing, so the next view creation before the deadline skips the network.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Save current time so we can check later if we need to pull from API again
                            SaveSharedPreference.setTimeOverview(getActivity());

                            // Set the stats
                            setStats();
                        }
                    });
                }
                catch(JSONException e) {
                    // This path leaves the dialog open; the dismiss after the catch closes it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(check[0]==-1) {
                                Intent intent = new Intent(getActivity(), UsernameActivity.class);

                                int setup = SaveSharedPreference.getSetup(getActivity());

                                if (setup==1) {
                                    intent.putExtra("use", "login");
                                } else if (setup==3) {
                                    intent.putExtra("use", "skip");
                                } else {
                                    intent.putExtra("use", "search");
                                }

                                startActivity(intent);
                            } else {
                                setStats();
                            }

                            // Show error message
                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
                // Runs after both the success and the JSON error path, so the dialog closes either
                // way; the non-2xx path never gets here because it throws after dismissing.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close Progress Dialog
                        pDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Reloads all five arrays from SharedPreferences before drawing, so it shows whatever was last
     * saved, fresh or not. It touches views, so it must run on the UI thread after binding.
     */
    public void setStats() {
        // Get saved stats from SharedPreferences
        cStats = SaveSharedPreference.getCasualStats(getActivity());
        rStats = SaveSharedPreference.getRankedStats(getActivity());
        pStats = SaveSharedPreference.getProgressionStats(getActivity());
        oStats = SaveSharedPreference.getOverallStats(getActivity());
        sStats = SaveSharedPreference.getSeasonsStats(getActivity());

        // Set casual stats in the cards
        setCasualStats();

        // If there is no ranked data then hide the ranked card
        if (rStats[4]==0){
            // rStats[4] is ranked playtime in seconds; zero counts as no ranked play, so the whole
            // card is hidden and setRankedStats is skipped.
            ranked.setVisibility(View.GONE);
        }
        // Otherwise set the ranked stats
        else {
            setRankedStats();
        }

        // Set overall and weapon based stats
        setOverallStats();
        setWeaponBasedStats();
    }

    /**
     * The host activity must implement SaveSharedPreference.DrawerLocker, or the cast below fails;
     * the rest works through MainActivity's static members.
     */
    public void toolbar() {
        // Don't animate the title change if returning from another fragment
        if (MainActivity.dontAnimate) {
            // Resetting the flag means only one title change skips the animation.
            MainActivity.dontAnimate = false;
        } else {
            MainActivity.animateTitle(0, MainActivity.animateBack, getString(R.string.Overview));
        }

        // Disable the AppBarLayout's collapsing
        MainActivity.disableCollapse();

        // Add some elevation to toolbar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from Lollipop, hence the version check.
            float scale = getResources().getDisplayMetrics().density;
            // Converts 6dp to pixels, rounding to the nearest whole pixel: at density 2.625, 15.75
            // + 0.5 = 16.25, cut to 16.
            int dpAsPixels = (int) (6*scale + 0.5f);
            View toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setElevation(dpAsPixels);
        }

        // Enable the drawer's ability to be swiped
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);

        // Check the proper option in the drawer
        MainActivity.navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Reads both cStats and pStats, so setStats must have filled them first.
     */
    public void setCasualStats() {
        // Convert seconds to D, H, M
        long[] time = secondsConvert(cStats[4]);

        // Set casual stats in views
        kills.setText(Integer.toString(cStats[2]));
        deaths.setText(Integer.toString(cStats[3]));
        // Dividing by at least 1 keeps zero deaths from giving Infinity: 150 kills and 0 deaths
        // show 150, while 150 and 60 show 2.5.
        kd.setText(df.format((float) cStats[2] / Math.max(1, cStats[3])));
        wins.setText(Integer.toString(cStats[0]));
        losses.setText(Integer.toString(cStats[1]));
        // Win rate over all games: 30 wins and 20 losses give 30 / 50 * 100 = 60%; with no games
        // the divisor is 1 and it shows 0%.
        wl.setText(df.format((float) cStats[0] / Math.max(1, cStats[0]+cStats[1]) * 100) + "%");
        lvlUp.setText(Integer.toString(pStats[1]));
        lvl.setText(Integer.toString(pStats[0]));
        // Also updates the level text in MainActivity's header.
        MainActivity.lvl.setText(getString(R.string.Level) + ": " + Integer.toString(pStats[0]));
        // Seconds are dropped from the display: 93784 shows as 1D 2H 3M.
        playtime.setText(Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
    }

    /**
     * Each step removes the larger unit already counted: 93784 gives 1 day, 26 - 24 = 2 hours,
     * 1563 - 1560 = 3 minutes and 93784 - 93780 = 4 seconds.
     */
    public long[] secondsConvert(int seconds) {
        long day = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day*24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)*60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds)*60);

        return new long[] {day, hours, minute, second};
    }

    /**
     * Called only when ranked playtime is non-zero; uses the same formulas as the casual stats.
     */
    public void setRankedStats() {
        // Convert seconds to D, H, M
        long[] time = secondsConvert(rStats[4]);

        // Set ranked stats in views
        killsR.setText(Integer.toString(rStats[2]));
        deathsR.setText(Integer.toString(rStats[3]));
        kdR.setText(df.format((float) rStats[2] / Math.max(1, rStats[3])));
        winsR.setText(Integer.toString(rStats[0]));
        lossesR.setText(Integer.toString(rStats[1]));
        wlR.setText(df.format((float) rStats[0] / Math.max(1, rStats[0]+rStats[1]) * 100) + "%");
        // The seasonal row, both labels and both dividers are hidden when the remote flag is off,
        // no seasonal values are saved, or either saved value is -1.
        if (!MainActivity.firebaseRemoteConfig.getBoolean("seasonal_stats") || sStats.length==0 || sStats[0]==-1 || sStats[1]==-1) {
            xpR.setVisibility(View.GONE);
            rank.setVisibility(View.GONE);
            xpR_label.setVisibility(View.GONE);
            rank_label.setVisibility(View.GONE);
            rd1.setVisibility(View.GONE);
            rd2.setVisibility(View.GONE);
        } else {
            xpR.setText(Integer.toString(sStats[1]));
            // The saved rank number goes through SeasonsRankData to get the text for the rank
            // view.
            rank.setText(new SeasonsRankData(sStats[0]).getRank());
        }
        playtimeR.setText(Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
    }

    public void setOverallStats() {
        // Set revives and suicides in view
        revives.setText(Integer.toString(oStats[0]));
        suicides.setText(Integer.toString(oStats[1]));

        // Set rDeployed and bDeployed in views
        rDeployed.setText(Integer.toString(oStats[2]));
        bDeployed.setText(Integer.toString(oStats[3]));

        // Set brRatio in view
        int gcd = greatestCommonDivisor(oStats[3], oStats[2]); // Find greatest common divisor
        // The unreduced form stays when gcd is 0, which happens only when both counts are 0, so
        // the view shows 0 : 0.
        String ratio = oStats[3] + " : " + oStats[2];
        if (gcd!=0) { // If we got a successful greatest common divisor then redefine the ratio
            // For example, 40 barricades and 60 reinforcements have gcd 20 and show as 2 : 3.
            ratio = (oStats[3] / gcd) + " : " + (oStats[2] / gcd);
        }
        brRatio.setText(ratio);
    }

    /**
     * Euclid's algorithm by recursion: (40, 60) → (60, 40) → (40, 20) → (20, 0) → 20. When one
     * argument is 0 the other is returned, so 0 and 5 give 5 and the ratio becomes 0 : 1.
     */
    int greatestCommonDivisor(int b, int r) {
        return r == 0 ? b : greatestCommonDivisor(r, b % r);
    }

    /**
     * Mixes arrays: the overall counts come from oStats, and the headshot rate also uses the kills
     * in cStats and rStats.
     */
    public void setWeaponBasedStats() {
        // Set melee, accuracy, headShots, and headshotsP in views
        melee.setText(Integer.toString(oStats[8]));
        // Accuracy is oStats[6] over oStats[5] as a percentage: 4500 over 18000 shows 25%.
        accuracy.setText(df.format((float) oStats[6] / oStats[5] * 100) + "%");
        headShots.setText(Integer.toString(oStats[7]));
        // The headshot rate divides by casual plus ranked kills: 300 headshots over 1000 + 200
        // kills shows 25%.
        headshotsP.setText(df.format((float) oStats[7] / (cStats[2]+rStats[2]) * 100) + "%");
        pKills.setText(Integer.toString(oStats[9]));
        aKills.setText(Integer.toString(oStats[10]));
    }
}
