/*
 * Shows the user's favorite players in a list, and each row can open a profile, operator stats or
 * a stats comparison. onViewCreated sets up the progress dialog, the adapter and the click
 * handling, then getFavorites fetches the list over OkHttp and posts each parsed row to the UI
 * thread, where it is added to the list the adapter reads. Choosing comparison calls
 * getCompareStatsData, which fills the four stat lists on the callback thread and then posts
 * compareStats. compareStats reads those lists by fixed index and opens CompareFragment with
 * formatted strings. Request and parse failures dismiss the progress dialog and show a toast.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.adapters.FavoritesAdapter;
import com.velbenix.app.data.FavoritesData;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so they are null until the view is inflated.
     */
    @Bind(R.id.recycler_view) RecyclerView rv;
    @Bind(R.id.iv) ImageView iv;
    /**
     * iv and tv are the empty-state views, made visible only when the favorites response has an
     * empty players array.
     */
    @Bind(R.id.tv) TextView tv;
    private ProgressDialog pDialog;
    /**
     * One client serves both requests; calls are enqueued, so responses arrive on OkHttp
     * background threads, which is why every UI change below goes through runOnUiThread.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The same list instance the adapter holds; after creation it is only added to on the UI
     * thread, and tap positions index into it.
     */
    private ArrayList<FavoritesData> favorites;
    FavoritesAdapter adapter;
    /**
     * Kept as a field so the item listener, built before the dialog exists, can dismiss it; it is
     * assigned before show, so it is set by the time an item is tapped.
     */
    AlertDialog selectDialog;
    String username;
    /**
     * Buffers written by getCompareStatsData's callback and read by compareStats: cStats and
     * rStats hold wins, losses, kills, deaths and playtime in that order, oStats holds eleven
     * overall values, and pStats holds level then xp.
     */
    ArrayList<Integer> cStats = new ArrayList<>();
    ArrayList<Integer> rStats = new ArrayList<>();
    ArrayList<Integer> pStats = new ArrayList<>();
    ArrayList<Integer> oStats = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Binding must happen here, before onViewCreated touches rv, iv and tv.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        setHasOptionsMenu(true);

        // Created before getFavorites runs because that method calls setMessage and show on it;
        // with canceled-on-touch-outside off, taps outside the dialog don't close it while
        // loading.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        // Read before the request because getFavorites appends it to the URL.
        username = SaveSharedPreference.getR6Username(getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        rv.setHasFixedSize(true);

        favorites = new ArrayList<>();
        // Starts empty; rows appear as getFavorites' callback adds them.
        adapter = new FavoritesAdapter(getActivity(), favorites);
        rv.setAdapter(adapter);

        try {
            // Only errors thrown while building or enqueuing the request land here; network and
            // parse failures are handled inside the callbacks.
            getFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // RecyclerTouchListener maps a tap to a row position; a long press does nothing.
        rv.addOnItemTouchListener(new FavoritesAdapter.RecyclerTouchListener(getActivity(), rv, new FavoritesAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final CharSequence[] items = {getString(R.string.View_stats), getString(R.string.View_operator_stats),
                        getString(R.string.Compare_stats)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // -1 leaves no choice preselected, and picking any item fires this listener at
                // once.
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Dismissed first so the dialog closes whichever branch follows.
                        selectDialog.dismiss();

                        FavoritesData favorite = favorites.get(position);

                        // Options 0 and 1 open ProfileFragment or OperatorsFragment with the
                        // favorite's username and platform as arguments, replacing the container
                        // and adding a back-stack entry so Back returns here.
                        if(item == 0) {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fr = new ProfileFragment();
                            Bundle args = new Bundle();
                            args.putString("username", favorite.getUsername());
                            args.putString("platform", favorite.getPlatform());
                            fr.setArguments(args);
                            ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                            ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Profile));
                            ft.commit();
                        } else if(item == 1) {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fr = new OperatorsFragment();
                            Bundle args = new Bundle();
                            args.putString("username", favorite.getUsername());
                            args.putString("platform", favorite.getPlatform());
                            fr.setArguments(args);
                            ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                            ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Operators));
                            ft.commit();
                        } else if(item == 2) {
                            // Option 2 fetches fresh stats for this favorite; the comparison
                            // screen opens only after that request parses successfully.
                            try {
                                getCompareStatsData(favorite.getUsername(), favorite.getPlatform());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                selectDialog = builder.create();
                selectDialog.show();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Set screen name for Analytics.
        MainActivity.mTracker.setScreenName("Favorites");
        // The screen name is set before the hit is sent so the view is recorded under it.
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Adjusts shared activity chrome for this screen: title, collapse disabled, toolbar elevation,
     * drawer enabled, and the drawer item at index 3 checked.
     */
    public void toolbar() {
        MainActivity.animateTitle(3, MainActivity.animateBack, getString(R.string.Favorites));

        MainActivity.disableCollapse();

        // setElevation exists only from API 21, so older devices keep the toolbar's default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 6dp to pixels rounded to nearest: at density 2.0, 6 * 2.0 + 0.5 = 12.5,
            // cast to 12.
            int padding_6dp = (int) (6 * scale + 0.5f);
            View toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setElevation(padding_6dp);
        }

        ((SaveSharedPreference.DrawerLocker)getActivity()).setDrawerEnabled(true);

        // Relies on the navigation menu having at least four items.
        MainActivity.navigationView.getMenu().getItem(3).setChecked(true);
    }

    /**
     * Fetches one player's stats and, on success, opens the comparison through compareStats; name
     * goes into the dialog text, the URL and the comparison, while plat is only used in the query
     * string.
     */
    public void getCompareStatsData(final String name, String plat) throws Exception {
        // replaceAll takes a regex, so the braces are escaped to match the literal {USERNAME}
        // token in the string resource.
        pDialog.setMessage(getString(R.string.Getting_stats_for_comparing).replaceAll("\\{USERNAME\\}", name));
        pDialog.show();

        // With name "abc" and plat "uplay" the request URL becomes players_url +
        // "abc?platform=uplay".
        String params = "?platform=" + plat;

        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + name + params)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached, so the callback stops
                // before touching the UI.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        // On a network failure an error toast shows.
                        ft.setCustomAnimations(R.anim.back1, R.anim.back2);

                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (getActivity() == null) return;
                // For a non-2xx response it posts the toast, closes the body, then throws so the
                // parsing below never runs.
                if (!response.isSuccessful()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();

                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.back1, R.anim.back2);

                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }

                try {
                    // Expects player.stats with casual, ranked, overall and progression objects;
                    // any missing key or non-integer value throws JSONException and jumps to the
                    // invalid-response toast without calling compareStats.
                    JSONObject statsObj = new JSONObject(response.body().string()).getJSONObject("player").getJSONObject("stats");
                    JSONObject casualObj = statsObj.getJSONObject("casual");

                    // Cleared before refilling so a second comparison doesn't append to the first
                    // one's values, which would shift nothing but leave stale entries ahead of the
                    // fixed indices compareStats reads.
                    cStats.clear();
                    rStats.clear();
                    oStats.clear();
                    pStats.clear();

                    // The order matters: compareStats reads index 0 as wins, 1 losses, 2 kills, 3
                    // deaths and 4 playtime in seconds.
                    cStats.add(casualObj.getInt("wins"));
                    cStats.add(casualObj.getInt("losses"));
                    cStats.add(casualObj.getInt("kills"));
                    cStats.add(casualObj.getInt("deaths"));
                    cStats.add(casualObj.getInt("playtime"));

                    JSONObject rankedObj = statsObj.getJSONObject("ranked");

                    rStats.add(rankedObj.getInt("wins"));
                    rStats.add(rankedObj.getInt("losses"));
                    rStats.add(rankedObj.getInt("kills"));
                    rStats.add(rankedObj.getInt("deaths"));
                    rStats.add(rankedObj.getInt("playtime"));

                    JSONObject overallObj = statsObj.getJSONObject("overall");

                    // compareStats reads oStats as 0 revives, 1 suicides, 2 reinforcements, 3
                    // barricades, 5 bullets fired, 6 bullets hit, 7 headshots, 8 melee kills, 9
                    // penetration kills and 10 assists.
                    oStats.add(overallObj.getInt("revives"));
                    oStats.add(overallObj.getInt("suicides"));
                    oStats.add(overallObj.getInt("reinforcements_deployed"));
                    oStats.add(overallObj.getInt("barricades_built"));
                    oStats.add(-1); // Placeholder, not used by compareStats
                    oStats.add(overallObj.getInt("bullets_fired"));
                    oStats.add(overallObj.getInt("bullets_hit"));
                    oStats.add(overallObj.getInt("headshots"));
                    oStats.add(overallObj.getInt("melee_kills"));
                    oStats.add(overallObj.getInt("penetration_kills"));
                    oStats.add(overallObj.getInt("assists"));

                    JSONObject progressionObj = statsObj.getJSONObject("progression");

                    // compareStats sends index 1, the xp, under the "level_up" key.
                    pStats.add(progressionObj.getInt("level"));
                    pStats.add(progressionObj.getInt("xp"));

                    // Posted only after every list is filled, so compareStats on the UI thread
                    // sees complete data.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            compareStats(name);
                        }
                    });
                } catch (JSONException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                        }
                    });

                    e.printStackTrace();
                }

                // Runs after both success and parse failure; on success it is queued behind
                // compareStats, so the dialog closes after the comparison has been set up.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Precondition: the four lists hold what getCompareStatsData filled, or get() throws
     * IndexOutOfBoundsException. It builds casual (C), ranked (R) and combined (B) figures as
     * strings in the new fragment's arguments.
     */
    public void compareStats(String name) {
        long[] timeC = secondsConvert(cStats.get(4));
        long[] timeR = secondsConvert(rStats.get(4));
        // Combined playtime sums the seconds before converting, so days, hours and minutes carry
        // over correctly.
        long[] timeB = secondsConvert(cStats.get(4) + rStats.get(4));

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fr = new CompareFragment();
        // At most two fraction digits: 250 kills over 100 deaths gives 2.5 and prints "2.5", while
        // 1000 over 333 is about 3.003 and prints "3".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        Bundle args = new Bundle();
        args.putString("username", name);
        args.putString("killsC", Integer.toString(cStats.get(2)));
        args.putString("deathsC", Integer.toString(cStats.get(3)));
        // The float cast makes this a floating division; with zero deaths it yields Infinity or
        // NaN instead of throwing.
        args.putString("kdC", df.format(((float) cStats.get(2)) / cStats.get(3)));
        args.putString("winsC", Integer.toString(cStats.get(0)));
        args.putString("lossesC", Integer.toString(cStats.get(1)));
        // Win rate is wins / (wins + losses) * 100, e.g. 30 wins and 10 losses give 30 / 40 * 100
        // = 75, shown as "75%".
        args.putString("wlC", df.format(((float) cStats.get(0)) / (cStats.get(0) + cStats.get(1)) * 100) + "%");
        // Only days, hours and minutes are shown; the seconds element of secondsConvert's result
        // is not used.
        args.putString("playtimeC", Long.toString(timeC[0]) + "D " + Long.toString(timeC[1]) + "H " + Long.toString(timeC[2]) + "M");
        args.putString("killsR", Integer.toString(rStats.get(2)));
        args.putString("deathsR", Integer.toString(rStats.get(3)));
        args.putString("kdR", df.format(((float) rStats.get(2)) / rStats.get(3)));
        args.putString("winsR", Integer.toString(rStats.get(0)));
        args.putString("lossesR", Integer.toString(rStats.get(1)));
        args.putString("wlR", df.format(((float) rStats.get(0)) / (rStats.get(0) + rStats.get(1)) * 100) + "%");
        args.putString("playtimeR", Long.toString(timeR[0]) + "D " + Long.toString(timeR[1]) + "H " + Long.toString(timeR[2]) + "M");
        // B counts add casual and ranked values, and B ratios divide the summed totals rather than
        // averaging the two ratios.
        args.putString("killsB", Integer.toString(cStats.get(2) + rStats.get(2)));
        args.putString("deathsB", Integer.toString(cStats.get(3) + rStats.get(3)));
        args.putString("kdB", df.format(((float) (cStats.get(2) + rStats.get(2))) / (cStats.get(3) + rStats.get(3))));
        args.putString("winsB", Integer.toString(cStats.get(0) + rStats.get(0)));
        args.putString("lossesB", Integer.toString(cStats.get(1) + rStats.get(1)));
        args.putString("wlB", df.format(((float) (cStats.get(0) + rStats.get(0))) /
                (cStats.get(0) + cStats.get(1) + rStats.get(0) + rStats.get(1)) * 100) + "%");
        args.putString("playtimeB", Long.toString(timeB[0]) + "D " + Long.toString(timeB[1]) + "H " + Long.toString(timeB[2]) + "M");
        args.putString("level_up", Integer.toString(pStats.get(1)));
        args.putString("level", Integer.toString(pStats.get(0)));
        args.putString("revives", Integer.toString(oStats.get(0)));
        args.putString("suicides", Integer.toString(oStats.get(1)));
        args.putString("reinforcements", Integer.toString(oStats.get(2)));
        args.putString("barricades", Integer.toString(oStats.get(3)));
        args.putString("meleeKills", Integer.toString(oStats.get(8)));
        // Accuracy is bullets hit (index 6) over bullets fired (index 5), e.g. 400 / 1600 * 100 =
        // 25, shown as "25%".
        args.putString("accuracy", df.format(((float) (oStats.get(6))) / (oStats.get(5))* 100) + "%");
        args.putString("headshots", Integer.toString(oStats.get(7)));
        // Headshot share divides headshots by casual plus ranked kills, e.g. 150 headshots and 500
        // kills give "30%".
        args.putString("headshotPercent", df.format(((float) oStats.get(7)) / (cStats.get(2) + rStats.get(2)) * 100) + "%");
        args.putString("pKills", Integer.toString(oStats.get(9)));
        args.putString("aKills", Integer.toString(oStats.get(10)));
        fr.setArguments(args);
        ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
        // replace with addToBackStack lets Back return to the favorites list.
        ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Compare));
        ft.commit();
    }

    /**
     * Splits seconds into {days, hours, minutes, seconds}, each the remainder after the larger
     * unit: 93784 gives 1 day, 26 - 24 = 2 hours, 1563 - 26*60 = 3 minutes and 93784 - 1563*60 = 4
     * seconds, so {1, 2, 3, 4}.
     */
    public long[] secondsConvert(int seconds) {
        long day = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day*24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds)*60;
        long second = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.SECONDS.toMinutes(seconds)*60;
        return new long[] {day, hours, minute, second};
    }

    /**
     * Loads the favorites of the stored username and appends each one to the adapter's list;
     * pDialog and username must already be set, as onViewCreated does before calling it.
     */
    public void getFavorites() throws Exception {
        pDialog.setMessage(getString(R.string.Getting_favorites));
        pDialog.show();

        Request request = new Request.Builder()
                .url(getString(R.string.favorite_url) + username)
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
                        // Unlike the comparison request, a failure here pops the back stack,
                        // leaving this screen, and then shows the toast.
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
                }

                try {
                    // Expects a top-level "players" array whose entries each carry username,
                    // platform and stats.progression.level; otherwise JSONException sends control
                    // to the catch, which leaves this screen.
                    JSONArray players = new JSONObject(response.body().string()).getJSONArray("players");

                    if(players.length() >= 1) {
                        for (int i = 0; i < players.length(); i++) {
                            JSONObject item = players.getJSONObject(i);
                            JSONObject progression = item.getJSONObject("stats").getJSONObject("progression");
                            final String favUsername = item.getString("username");
                            final String favLevel = progression.getString("level");
                            String favPlatform = item.getString("platform");

                            // Stays 0 for any platform other than ps4, xone or uplay.
                            int favAvatar = 0;

                            if (favPlatform.equals("ps4")) {
                                favAvatar = R.drawable.ic_ps4;
                            } else if (favPlatform.equals("xone")) {
                                favAvatar = R.drawable.ic_xone;
                            } else if (favPlatform.equals("uplay")) {
                                favAvatar = R.drawable.ic_uplay;
                            }

                            // Each row gets its own object and its own posted Runnable, so rows
                            // appear one at a time in the server's order.
                            final FavoritesData favorite = new FavoritesData();
                            favorite.setUsername(favUsername);
                            favorite.setLevel(favLevel);
                            favorite.setAvatar(favAvatar);
                            favorite.setPlatform(favPlatform);

                            // Appends to the list shared with the adapter on the UI thread; the
                            // notify makes the new row visible.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    favorites.add(favorite);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        // An empty array shows the empty-state image and text instead of rows.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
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

                // Queued after every row update, so the dialog closes only once all rows have been
                // added.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu so this screen shows no option items; this
        // callback runs because onViewCreated called setHasOptionsMenu(true).
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
