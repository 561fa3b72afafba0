/*
 * Shows one player's statistics, using the 'username' and 'platform' strings taken from the
 * fragment arguments. onViewCreated sets up the toolbar and a progress dialog and installs the
 * activity's follow, share and compare buttons, then getData fetches the player over HTTP with
 * OkHttp. The JSON is unpacked into five integer lists by position. When the remote-config flag is
 * on, getSeasonsData then fetches season rank data. Network callbacks run off the UI thread and
 * hand back through runOnUiThread, where setStats fills the bound views from the lists. The
 * compare and follow buttons only act once those lists and followID have been filled.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.data.SeasonsRankData;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires string arguments 'username' and 'platform', and a host activity that implements
 * SaveSharedPreference.DrawerLocker. MainActivity's static widgets must exist before onViewCreated
 * runs.
 */
public class ProfileFragment extends Fragment {

    /**
     * Shared by every ratio and percentage on screen and on the compare screen. onViewCreated
     * limits it to two fraction digits, so 7 kills over 3 deaths shows as 2.33.
     */
    DecimalFormat df = new DecimalFormat();

    /**
     * Casual stats by position: 0 wins, 1 losses, 2 kills, 3 deaths, 4 playtime in seconds.
     * getData appends them in that order.
     */
    ArrayList<Integer> cStats = new ArrayList<Integer>();
    /**
     * Ranked stats in the same layout as cStats. setStats tests index 4, the ranked playtime, to
     * decide whether the ranked card is shown.
     */
    ArrayList<Integer> rStats = new ArrayList<Integer>();
    /**
     * Progression: 0 level, 1 xp. getData appends these after the other three lists, which the
     * compare listener uses to tell that parsing is complete.
     */
    ArrayList<Integer> pStats = new ArrayList<Integer>();
    /**
     * Overall stats: 0 revives, 1 suicides, 2 reinforcements, 3 barricades, 4 filler, 5 bullets
     * fired, 6 bullets hit, 7 headshots, 8 melee kills, 9 penetration kills, 10 assists.
     */
    ArrayList<Integer> oStats = new ArrayList<Integer>();
    /**
     * Season data as [rank, rating]. It stays empty when the flag is off or when the last season
     * has no region.
     */
    ArrayList<Integer> sStats = new ArrayList<Integer>();

    /**
     * The player's ubisoft_id, set while getData parses the response. follow returns early while
     * it is null.
     */
    String followID;

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind. These fields are
     * package-private so that the binder in this package can assign them.
     */
    @Bind(R.id.kills) TextView kills;
    @Bind(R.id.deaths) TextView deaths;
    @Bind(R.id.kd) TextView kd;
    @Bind(R.id.playtime) TextView playtime;
    @Bind(R.id.wins) TextView wins;
    @Bind(R.id.losses) TextView losses;
    @Bind(R.id.wl) TextView wl;
    @Bind(R.id.lvlUp) TextView lvlUp;
    @Bind(R.id.level) TextView lvl;

    @Bind(R.id.kills_ranked) TextView killsR;
    @Bind(R.id.deaths_ranked) TextView deathsR;
    @Bind(R.id.kd_ranked) TextView kdR;
    @Bind(R.id.playtime_ranked) TextView playtimeR;
    @Bind(R.id.wins_ranked) TextView winsR;
    @Bind(R.id.losses_ranked) TextView lossesR;
    @Bind(R.id.wl_ranked) TextView wlR;
    @Bind(R.id.xp_ranked) TextView xpR;
    @Bind(R.id.rank) TextView rank;
    @Bind(R.id.xp_label_ranked) TextView xpR_label;
    @Bind(R.id.rank_label) TextView rank_label;
    @Bind(R.id.rank_divider1) View rd1;
    @Bind(R.id.rank_divider2) View rd2;

    @Bind(R.id.revives) TextView revives;
    @Bind(R.id.suicides) TextView suicides;
    @Bind(R.id.rDeployed) TextView rDeployed;
    @Bind(R.id.bDeployed) TextView bDeployed;
    @Bind(R.id.brRatio) TextView brRatio;

    @Bind(R.id.meleeKills) TextView melee;
    @Bind(R.id.accuracy) TextView accuracy;
    @Bind(R.id.headShots) TextView headShots;
    @Bind(R.id.headshotPercent) TextView headshotsP;
    @Bind(R.id.pKills) TextView pKills;
    @Bind(R.id.aKills) TextView aKills;

    @Bind(R.id.CardView_ranked) CardView ranked;
    @Bind(R.id.rl) RelativeLayout rl;

    /**
     * Created in onViewCreated before getData shows it. Whichever callback ends the loading
     * dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * One client serves the player, season and follow requests of this fragment.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        toolbar();
        // The dialog has to exist before getData, which sets its message and shows it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);

        df.setMaximumFractionDigits(2);
        // The listeners are installed now, but the compare listener reads the stat lists by index,
        // so it does nothing until getData has filled them.
        fabClick();

        // With a saved setup value of 3, the follow button is hidden.
        if (SaveSharedPreference.getSetup(getActivity()) == 3){
            MainActivity.follow.setVisibility(View.GONE);
        }

        // Failures thrown before the request is queued, such as a missing argument, are only
        // printed. In that case the screen stays without stats and the dialog may stay open.
        try {
            getData();
        } catch (Exception e) { e.printStackTrace(); }

        // Records a screen view named "Profile" with the activity's analytics tracker on each view
        // creation.
        MainActivity.mTracker.setScreenName("Profile");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Builds the title from the upper-cased username and platform, so both arguments must be
     * non-null. The cast makes disabling the drawer depend on the host activity implementing
     * DrawerLocker.
     */
    public void toolbar(){
        MainActivity.animateTitle(-1, MainActivity.animateBack, getArguments().getString("username").toUpperCase() + " " + getArguments().getString("platform").toUpperCase());
        MainActivity.enableCollapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 6 dp to pixels, rounding to the nearest pixel. At density 2.75, 16.5 + 0.5
            // truncates to 17.
            int px = (int) (6 * scale + 0.5f);
            View toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setElevation(px);
        }
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(false);
    }

    /**
     * Runs on the UI thread once the data is in. It needs cStats and rStats with five entries,
     * oStats with eleven and pStats with two; otherwise a get throws IndexOutOfBoundsException.
     */
    public void setStats(){

        setCasualStats();

        // A ranked playtime of 0 seconds is taken as no ranked play, so the whole ranked card is
        // hidden and setRankedStats is skipped.
        if(rStats.get(4) == 0) {
            ranked.setVisibility(View.GONE);
        } else {
            setRankedStats();
        }

        setOverallStats();
        setWeaponBasedStats();

    }

    /**
     * Replaces the click listeners on MainActivity's shared static buttons, so these buttons act
     * for this fragment's player until another screen sets its own.
     */
    public void fabClick(){

        MainActivity.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or queueing the request is printed and the click
                // does nothing else.
                try {
                    follow();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        MainActivity.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text made of share_url followed by platform, "/" and username
                // through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url) + getArguments().getString("platform") + "/" + getArguments().getString("username"));
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.Share)));
            }
        });

        MainActivity.compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pStats.isEmpty()) return;

                // The combined time is converted from summed seconds rather than from summed
                // parts, so hours and minutes carry over correctly: 20h + 5h gives 1D 1H 0M.
                long[] timeC = secondsConvert(cStats.get(4));
                long[] timeR = secondsConvert(rStats.get(4));
                long[] timeB = secondsConvert(cStats.get(4) + rStats.get(4));

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fr = new CompareFragment();
                Bundle args = new Bundle();

                args.putString("username", getArguments().getString("username"));

                args.putString("killsC", Integer.toString(cStats.get(2)));
                args.putString("deathsC", Integer.toString(cStats.get(3)));
                // The division is in float, so zero deaths gives Infinity, or NaN when kills are
                // also 0, instead of an exception. DecimalFormat prints these as its infinity or
                // NaN symbol.
                args.putString("kdC", df.format(cStats.get(2) / (float) cStats.get(3)));
                args.putString("winsC", Integer.toString(cStats.get(0)));
                args.putString("lossesC", Integer.toString(cStats.get(1)));
                // Win rate is wins / (wins + losses) * 100. For 3 wins and 1 loss this is 0.75 *
                // 100, shown as "75%".
                args.putString("wlC", df.format(cStats.get(0) / (float) (cStats.get(0) + cStats.get(1)) * 100) + "%");
                args.putString("playtimeC",  Long.toString(timeC[0]) + "D " + Long.toString(timeC[1]) + "H " + Long.toString(timeC[2]) + "M");

                args.putString("killsR", Integer.toString(rStats.get(2)));
                args.putString("deathsR", Integer.toString(rStats.get(3)));
                args.putString("kdR", df.format(rStats.get(2) / (float) rStats.get(3)));
                args.putString("winsR", Integer.toString(rStats.get(0)));
                args.putString("lossesR", Integer.toString(rStats.get(1)));
                args.putString("wlR", df.format(rStats.get(0) / (float) (rStats.get(0) + rStats.get(1)) * 100) + "%");
                args.putString("playtimeR",  Long.toString(timeR[0]) + "D " + Long.toString(timeR[1]) + "H " + Long.toString(timeR[2]) + "M");

                // The values ending in B are casual and ranked added together.
                args.putString("killsB", Integer.toString(cStats.get(2) + rStats.get(2)));
                args.putString("deathsB", Integer.toString(cStats.get(3) + rStats.get(3)));
                args.putString("kdB", df.format((cStats.get(2) + rStats.get(2))/(float)(cStats.get(3) + rStats.get(3))));
                args.putString("winsB", Integer.toString(cStats.get(0) + rStats.get(0)));
                args.putString("lossesB", Integer.toString(cStats.get(1) + rStats.get(1)));
                // Combined win rate pools all games: casual 3W 1L plus ranked 1W 3L gives 4 / 8,
                // shown as "50%".
                args.putString("wlB", df.format(((cStats.get(0) + rStats.get(0)) / (float) (cStats.get(0) + cStats.get(1) + rStats.get(0) + rStats.get(1))) * 100) + "%");
                args.putString("playtimeB",   Long.toString(timeB[0]) + "D " + Long.toString(timeB[1]) + "H " + Long.toString(timeB[2]) + "M");

                args.putString("level_up", Integer.toString(pStats.get(1)));
                args.putString("level", Integer.toString(pStats.get(0)));

                args.putString("revives", Integer.toString(oStats.get(0)));
                args.putString("suicides", Integer.toString(oStats.get(1)));
                args.putString("reinforcements", Integer.toString(oStats.get(2)));
                args.putString("barricades", Integer.toString(oStats.get(3)));
                args.putString("meleeKills", Integer.toString(oStats.get(8)));
                // Accuracy is bullets hit over bullets fired. 300 hits from 1200 shots gives
                // "25%".
                args.putString("accuracy", df.format((oStats.get(6)/(float)oStats.get(5)) * 100) + "%");
                args.putString("headshots", Integer.toString(oStats.get(7)));
                // Headshot percent divides headshots by casual plus ranked kills. 50 headshots
                // over 200 kills gives "25%".
                args.putString("headshotPercent", df.format((oStats.get(7)/(float)(cStats.get(2) + rStats.get(2)))*100) + "%");
                args.putString("pKills", Integer.toString(oStats.get(9)));
                args.putString("aKills", Integer.toString(oStats.get(10)));

                // CompareFragment replaces the container content with custom enter and back
                // animations. The back-stack entry named by the Compare string lets back return
                // here.
                fr.setArguments(args);
                ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Compare));
                ft.commit();
            }
        });
    }

    /**
     * Sends a PUT to the favorite URL with followID appended, authorized by the saved token. Does
     * nothing until getData has set followID.
     */
    public void follow() throws Exception {
        if (followID == null) return;

        // OkHttp requires a body for PUT, so an empty form is sent.
        RequestBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(getString(R.string.favorite_url) + followID)
                .addHeader("Authorization", SaveSharedPreference.getToken(getActivity()))
                .addHeader("User-Agent", "R6 Stats Android")
                .put(body)
                .build();

        // Callbacks run on an OkHttp worker thread, so the failure toast and the snackbar are
        // posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity, so the callback stops instead of showing a
                // toast.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is used, so the body is closed right away, before the
                // detach check and the success test.
                response.body().close();
                if (getActivity() == null) return;
                // On a non-success code the callback raises an IOException and no snackbar is
                // shown.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response.code());
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // {USERNAME} in the string is replaced with the username. The snackbar
                            // is indefinite and stays until OK is pressed.
                            final Snackbar snackBar = Snackbar.make(rl, getString(R.string.Added_to_favorites).replaceAll("\\{USERNAME\\}", getArguments().getString("username")), Snackbar.LENGTH_INDEFINITE);
                            snackBar.setAction(R.string.OK, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackBar.dismiss();
                                }
                            });
                            snackBar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
                            snackBar.show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the dialog, then queues GET players_url + username + "?platform=" + platform. On
     * success it fills the stat lists. Then it either hands off to getSeasonsData or calls
     * setStats itself. On network failure, a non-success code or bad JSON, it pops the top
     * back-stack entry and shows a toast.
     */
    public void getData() throws Exception {

        pDialog.setMessage(getString(R.string.Getting_stats).replaceAll("\\{USERNAME\\}", getArguments().getString("username")));
        pDialog.show();

        String params = "?platform=" + getArguments().getString("platform");

        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + getArguments().getString("username") + params)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        // Failure pops the top back-stack entry to leave this screen. The
                        // transaction begun above is never committed, so its animations take no
                        // part.
                        getActivity().getSupportFragmentManager().popBackStack();
                        ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stops when the fragment is detached, because every path below needs
                // getActivity().
                if (getActivity() == null) return;

                if (!response.isSuccessful()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            getActivity().getSupportFragmentManager().popBackStack();
                            ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                    // The body is closed before the IOException is raised, since it is never read
                    // on this path.
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                } else {
                    try {
                        JSONObject response_body;
                        // string() reads the whole body once; it is parsed here and not read
                        // again.
                        response_body = new JSONObject(response.body().string());
                        JSONObject player = response_body.getJSONObject("player");
                        JSONObject statsObj = player.getJSONObject("stats");
                        // Setting followID here is what lets follow send its request.
                        followID = player.getString("ubisoft_id");
                        JSONObject casual = statsObj.getJSONObject("casual");
                            // The order of these add calls fixes the indices that every reader of
                            // cStats uses; the same holds for the other lists below.
                            cStats.add(casual.getInt("wins"));
                            cStats.add(casual.getInt("losses"));
                            cStats.add(casual.getInt("kills"));
                            cStats.add(casual.getInt("deaths"));
                            cStats.add(casual.getInt("playtime"));
                        JSONObject ranked = statsObj.getJSONObject("ranked");
                            rStats.add(ranked.getInt("wins"));
                            rStats.add(ranked.getInt("losses"));
                            rStats.add(ranked.getInt("kills"));
                            rStats.add(ranked.getInt("deaths"));
                            rStats.add(ranked.getInt("playtime"));
                        JSONObject overall = statsObj.getJSONObject("overall");
                            oStats.add(overall.getInt("revives"));
                            oStats.add(overall.getInt("suicides"));
                            oStats.add(overall.getInt("reinforcements_deployed"));
                            oStats.add(overall.getInt("barricades_built"));
                            // The filler keeps bullets_fired at index 5 and the later entries at
                            // the indices that setWeaponBasedStats and the compare listener read.
                            oStats.add(-1); // placeholder, index 4 is not shown
                            oStats.add(overall.getInt("bullets_fired"));
                            oStats.add(overall.getInt("bullets_hit"));
                            oStats.add(overall.getInt("headshots"));
                            oStats.add(overall.getInt("melee_kills"));
                            oStats.add(overall.getInt("penetration_kills"));
                            oStats.add(overall.getInt("assists"));
                        JSONObject progression = statsObj.getJSONObject("progression");
                            // Progression is added last, so a non-empty pStats means the casual,
                            // ranked and overall lists are complete.
                            pStats.add(progression.getInt("level"));
                            pStats.add(progression.getInt("xp"));
                        // With the flag on, the season request takes over dismissing the dialog
                        // and calling setStats. Otherwise both happen here on the UI thread.
                        if(MainActivity.firebaseRemoteConfig.getBoolean("seasonal_stats")) {
                            try {
                                getSeasonsData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    setStats();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        // On a missing key or a wrong type, the screen is left with an "invalid
                        // response" toast. Lists added to before the error keep those entries.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override public void run() {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                getActivity().getSupportFragmentManager().popBackStack();
                                ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                                Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called from getData's success path when the seasonal flag is on. It queues GET players_url +
     * username + seasons_url + "?platform=" + platform. It ends by calling setStats or leaving the
     * screen, and it dismisses the dialog on each of its paths.
     */
    public void getSeasonsData() throws Exception {
        String params = "?platform=" + getArguments().getString("platform");

        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + getArguments().getString("username") + getString(R.string.seasons_url) + params)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same detach guard and failure handling as in getData.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        getActivity().getSupportFragmentManager().popBackStack();
                        ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (getActivity() == null) return;

                if (!response.isSuccessful()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            getActivity().getSupportFragmentManager().popBackStack();
                            ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                } else {
                    try {
                        JSONObject responseBody = new JSONObject(response.body().string());
                        JSONObject season = responseBody.getJSONObject("seasons");

                        // take the last season key
                        Iterator<String> seasonIDKey = season.keys();
                        String seasonIDString = null;

                        // Only the last key survives the loop. With no keys, or no region in the
                        // last season, sStats stays empty and the rank views are hidden later.
                        while (seasonIDKey.hasNext()) {
                            seasonIDString = seasonIDKey.next();
                        }

                        // A last season with no keys is skipped, so the first-key lookup below
                        // only runs when a region exists.
                        if (seasonIDString != null && season.getJSONObject(seasonIDString).length() != 0) {

                            JSONObject seasonIDObj = season.getJSONObject(seasonIDString);

                            Iterator<String> regionKey = seasonIDObj.keys();
                            // Uses the first region key; the check above makes sure there is one.
                            String regionKeyString = regionKey.next();

                            JSONObject regionObj = seasonIDObj.getJSONObject(regionKeyString);
                            // Reads the rank and rating of that region's ranking and appends them,
                            // making sStats [rank, rating].
                            JSONObject rankingobj = regionObj.getJSONObject("ranking");

                            int rank = rankingobj.getInt("rank");
                            int rating = rankingobj.getInt("rating");

                            sStats.add(rank);
                            sStats.add(rating);
                        }

                        // setStats runs even when sStats stayed empty; setRankedStats then hides
                        // the rank views.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override public void run() {
                                setStats();
                            }
                        });

                    } catch (JSONException e) {
                        // On malformed season JSON, setStats is not called and the screen is left
                        // with a toast. The dialog is dismissed just below.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                getActivity().getSupportFragmentManager().popBackStack();
                                ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                                Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();

                            }
                        });
                        e.printStackTrace();
                    }
                    // Runs after both the success path and the JSON error path, so the dialog
                    // closes either way.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu, so this screen shows no menu actions.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Besides casual numbers this also fills level and xp from pStats: index 1 (xp) goes to lvlUp
     * and index 0 to lvl.
     */
    public void setCasualStats(){
        long[] time = secondsConvert(cStats.get(4));
        kills.setText(Integer.toString(cStats.get(2)));
        deaths.setText(Integer.toString(cStats.get(3)));
        kd.setText(df.format(cStats.get(2) / (float) cStats.get(3)));
        wins.setText(Integer.toString(cStats.get(0)));
        losses.setText(Integer.toString(cStats.get(1)));
        wl.setText(df.format(cStats.get(0) / (float) (cStats.get(0) + cStats.get(1)) * 100) + "%");
        lvlUp.setText(Integer.toString(pStats.get(1)));
        lvl.setText(Integer.toString(pStats.get(0)));
        playtime.setText( Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
    }

    /**
     * Splits seconds into whole days, hours, minutes and seconds by subtracting the larger units.
     * 90061 gives days 1, hours 25 - 24 = 1, minutes 1501 - 1500 = 1, seconds 90061 - 90060 = 1.
     * Callers print only the first three.
     */
    public long[] secondsConvert(int seconds){
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secondsLocal = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        return new long[] {days, hours, minutes, secondsLocal};
    }

    /**
     * Only called when the ranked playtime is non-zero. The rank row depends on season data as
     * well as on the flag.
     */
    public void setRankedStats(){

        long[] time = secondsConvert(rStats.get(4));

        killsR.setText(Integer.toString(rStats.get(2)));
        deathsR.setText(Integer.toString(rStats.get(3)));
        kdR.setText(df.format(rStats.get(2) / (float) rStats.get(3)));
        winsR.setText(Integer.toString(rStats.get(0)));
        lossesR.setText(Integer.toString(rStats.get(1)));
        wlR.setText(df.format(rStats.get(0) / (float) (rStats.get(0) + rStats.get(1)) * 100) + "%");

        // The rank row is shown only when the flag is on, sStats was filled, and neither rank nor
        // rating is -1. The rank number is turned into text by SeasonsRankData.
        if(MainActivity.firebaseRemoteConfig.getBoolean("seasonal_stats") && sStats.size() != 0 && (sStats.get(0) != -1) && (sStats.get(1) != -1)){

            xpR.setText(Integer.toString(sStats.get(1)));
            rank.setText(new SeasonsRankData(sStats.get(0)).getRank());

        } else {
            // Hides both values, their labels and both dividers together, so no empty row remains.
            xpR.setVisibility(View.GONE);
            rank.setVisibility(View.GONE);
            xpR_label.setVisibility(View.GONE);
            rank_label.setVisibility(View.GONE);
            rd1.setVisibility(View.GONE);
            rd2.setVisibility(View.GONE);
        }

        playtimeR.setText( Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
    }

    /**
     * Shows barricades to reinforcements as a ratio reduced by their greatest common divisor.
     */
    public void setOverallStats(){

        revives.setText(Integer.toString(oStats.get(0)));
        suicides.setText(Integer.toString(oStats.get(1)));
        rDeployed.setText(Integer.toString(oStats.get(2)));
        bDeployed.setText(Integer.toString(oStats.get(3)));
        // Arguments are barricades then reinforcements. 12 and 8 give 4, so the ratio shows "3 :
        // 2".
        int gcd = greatestCommonDivisor(oStats.get(3), oStats.get(2));
        String ratio = "" + oStats.get(3) + " : " + oStats.get(2);
        // The divisor is 0 only when both counts are 0, and then "0 : 0" is kept unreduced. 5 and
        // 0 give 5, which shows "1 : 0".
        if (gcd != 0) {
            ratio = oStats.get(3) / gcd + " : " + oStats.get(2) / gcd;
        }
        brRatio.setText(ratio);

    }

    /**
     * Euclid's algorithm by recursion. (12, 8) calls (8, 4), then (4, 0), which returns 4.
     * Negative inputs can give a negative result.
     */
    int greatestCommonDivisor(int b, int r) {
        return r != 0 ? greatestCommonDivisor(r, b % r) : b;
    }

    /**
     * Reads oStats by position, so it relies on the filler at index 4 keeping these indices in
     * place.
     */
    public void setWeaponBasedStats(){
        melee.setText(Integer.toString(oStats.get(8)));
        accuracy.setText(df.format((oStats.get(6)/(float)oStats.get(5)) * 100) + "%");
        headShots.setText(Integer.toString(oStats.get(7)));
        // Headshots are taken over all kills, casual plus ranked, as on the compare screen. With
        // no kills the float division gives NaN or Infinity.
        headshotsP.setText(df.format((oStats.get(7)/(float)(cStats.get(2) + rStats.get(2)))*100) + "%");
        pKills.setText(Integer.toString(oStats.get(9)));
        aKills.setText(Integer.toString(oStats.get(10)));
    }

}
