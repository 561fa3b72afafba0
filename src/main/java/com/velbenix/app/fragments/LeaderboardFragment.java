/*
 * Shows a sortable table of leaderboard players and lets the user open a player's profile,
 * operator stats or a stat comparison. Leaderboard data arrives as three pages fetched in parallel
 * with OkHttp; each page's player array is cached in its own private file, and the table is always
 * built by reading those files back, so a fresh fetch and a cached start end in the same path. The
 * cat field and the filter dialog's remembered spinner positions decide what is fetched and how
 * W/L and K/D are computed. A comparison fetches one player, stores the stats in four
 * index-ordered lists, then packs them into arguments for a comparison fragment. Network callbacks
 * run off the main thread and use runOnUiThread before touching views or dialogs.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.adapters.LeaderboardDataAdapter;
import com.velbenix.app.comparators.LeaderboardComparators;
import com.velbenix.app.data.LeaderboardData;
import com.velbenix.app.utils.SaveSharedPreference;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFragment extends Fragment {
    /**
     * Shared by the leaderboard and comparison requests; each path shows it and then dismisses it
     * from its callbacks.
     */
    private ProgressDialog pDialog;
    @Bind(R.id.tableView)
    SortableTableView<LeaderboardData> tableView;
    AlertDialog selectDialog;
    /**
     * Category text from the filter spinner, starting as "general". It is lowercased into the
     * request URL and matched case-insensitively in readTableData, so only general, casual and
     * ranked produce W/L and K/D values; any other text leaves both null.
     */
    String cat = "general";
    /**
     * The cast assumes NumberFormat.getInstance returns a DecimalFormat for Locale.US; any other
     * subclass would throw ClassCastException when the fragment is constructed.
     */
    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
    /**
     * Spinner positions from the last confirmed filter: [0] is the category and [1] is the
     * platform. Both start at 0, and the dialog reopens at these choices.
     */
    int[] lastLocations = new int[2];
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Filled by getCompareStatsData and read by index in compareStats. cStats and rStats hold
     * wins, losses, kills, deaths and playtime seconds, pStats holds level then xp, and oStats
     * follows the order set where it is filled.
     */
    ArrayList<Integer> cStats = new ArrayList<>();
    ArrayList<Integer> rStats = new ArrayList<>();
    ArrayList<Integer> pStats = new ArrayList<>();
    ArrayList<Integer> oStats = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Sets tableView through LeaderboardFragment$$ViewBinder; onViewCreated relies on the
        // field being set.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Text of the page file most recently read by readTableData, overwritten for each page.
     */
    String json;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        // Only page 1's file is checked. Pages 2 and 3 are read if present, and a missing one is
        // skipped in readTableData.
        File file = getActivity().getFileStreamPath("1" + getString(R.string.leaderboard_file));
        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        // The stored value is used as an expiry time. While it is still ahead of now and the cache
        // exists, the table is built from files with no request; otherwise all three pages are
        // fetched for the current category and platform index 0.
        if (SaveSharedPreference.getTimeLeaderboard(getActivity()) > System.currentTimeMillis()) {
            if (file.exists()) {
                createTable();
            } else {
                try {
                    getTableData(cat, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                getTableData(cat, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setHasOptionsMenu(true);
        // Attached in both branches, including before an asynchronous fetch has filled the table.
        tableView.addDataClickListener(new TableClickListener());

        // Reports a screen view through the Google Analytics tracker that MainActivity holds
        // statically.
        MainActivity.mTracker.setScreenName("Leaderboard");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Requests pages 1 to 3 in parallel for the category and platform index. Each page's "players"
     * array is written to its own file, and the table is built once all three are written. The
     * platform index must be valid for platforms_short_leaderboard.
     */
    public void getTableData(String category, final int platform) throws Exception {
        pDialog.setMessage(getString(R.string.Getting_leaderboard_data));
        pDialog.show();
        // Captured before the requests so the callbacks keep a reference for runOnUiThread and
        // file access. Each callback first returns if the fragment no longer has an activity.
        final FragmentActivity activity = getActivity();
        // Shared by all three callbacks. written counts pages whose file was saved. failed lets
        // only the first failure pop the back stack and show a toast, because later failures get
        // true from getAndSet and return.
        final AtomicInteger written = new AtomicInteger();
        final AtomicBoolean failed = new AtomicBoolean();
        for (int i = 1; i < 4; i++) {
            // The index selects from the short platform array, but the filter dialog passes a
            // position from platforms_leaderboard, so both arrays must list platforms in the same
            // order.
            final String params = "?platform=" + getResources().getStringArray(R.array.platforms_short_leaderboard)[platform] + "&page=" + i;
            final Request request = new Request.Builder()
                    .url(getString(R.string.leaderboards_url) + category.toLowerCase() + params)
                    .addHeader("User-Agent", "R6 Stats Android")
                    .build();
            // Copies the loop counter into a final local so the callback can name its file after
            // the page it fetched.
            final int page = i;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Runs on an OkHttp worker thread, so all dialog and fragment work is posted
                    // to the main thread.
                    if (getActivity() == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every failing page dismisses the dialog, but only one reaches the
                            // back-stack pop and the toast.
                            pDialog.dismiss();
                            if (failed.getAndSet(true)) return;
                            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                            // The first failing page pops the back stack and leaves this screen.
                            activity.getSupportFragmentManager().popBackStack();
                            ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                            Toast.makeText(activity, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (getActivity() == null) return;
                    // A non-success status is handled like a network failure. The body is closed
                    // before throwing so the connection is released.
                    if (!response.isSuccessful()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                if (failed.getAndSet(true)) return;
                                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                                activity.getSupportFragmentManager().popBackStack();
                                ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                                Toast.makeText(activity, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                            }
                        });

                        response.body().close();
                        throw new IOException("Unexpected code " + response.code());
                    }

                    try {
                        // string() reads the whole body and closes it.
                        final JSONObject obj = new JSONObject(response.body().string());
                        // A missing players array throws JSONException here, before any file is
                        // opened.
                        final JSONArray leaderboard = obj.getJSONArray("players");
                        // Private mode replaces any earlier file, so each fetch
                        // overwrites the page cache. The name "page + leaderboard_file" must match
                        // readTableData and the "1"-prefixed existence check.
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(activity.openFileOutput(page + activity.getString(R.string.leaderboard_file), Context.MODE_PRIVATE));
                        outputStreamWriter.write(leaderboard.toString());
                        outputStreamWriter.close();
                        // The last page written records the fetch time and builds the table; the
                        // others only write their files.
                        if (written.incrementAndGet() == 3) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The time is stored only after all three pages are saved. A
                                    // partial fetch keeps the previous value, so the next visit
                                    // fetches again once that value has passed.
                                    SaveSharedPreference.setTimeLeaderboard(activity);
                                    createTable();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Malformed JSON leaves the screen with an invalid-response toast. This
                        // page's file is not written, so written never reaches 3 and no table is
                        // built from this fetch.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (failed.getAndSet(true)) return;
                                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                                activity.getSupportFragmentManager().popBackStack();
                                ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                                Toast.makeText(activity, R.string.Invalid_response, Toast.LENGTH_LONG).show();
                            }
                        });
                        e.printStackTrace();
                    }
                    // Reached after success or a parse error, so the dialog closes however this
                    // page ended. With other pages still pending, it can close before they arrive.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the filter item from being added on top of items already in the
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets the activity's shared chrome for this screen: an animated title, collapsing turned off,
     * a flat toolbar on Lollipop and later (where setElevation exists), the drawer unlocked, and
     * the third navigation item checked.
     */
    public void toolbar() {
        MainActivity.animateTitle(2, MainActivity.animateBack, getString(R.string.Leaderboard));
        MainActivity.disableCollapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().findViewById(R.id.toolbar).setElevation(0);
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);
        MainActivity.navigationView.getMenu().getItem(2).setChecked(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here. Every item still goes to the superclass, and its
        // result is returned.
        switch (item.getItemId()) {
            case R.id.filter:
                AlertDialog.Builder filterDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getLayoutInflater(null);
                filterDialog.setTitle(getString(R.string.Filter_Leaderboard));
                final View DialogView = inflater.inflate(R.layout.dialog_filter, null);
                filterDialog.setView(DialogView);

                final Spinner categorySpinner = (Spinner) DialogView.findViewById(R.id.categorySpinner);
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, getResources()
                        .getStringArray(R.array.category_leaderboard));
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);
                // Preselects the last confirmed choices so the dialog shows the active filter.
                categorySpinner.setSelection(lastLocations[0]);

                final Spinner platformsSpinner = (Spinner) DialogView.findViewById(R.id.platformsSpinner);
                ArrayAdapter<String> platformAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, getResources()
                        .getStringArray(R.array.platforms_leaderboard));
                platformAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                platformsSpinner.setAdapter(platformAdapter);
                platformsSpinner.setSelection(lastLocations[1]);

                filterDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions are stored only on OK; dismissing the dialog leaves the
                        // previous filter in place.
                        lastLocations[0] = categorySpinner.getSelectedItemPosition();
                        lastLocations[1] = platformsSpinner.getSelectedItemPosition();
                        // The spinner's display text becomes the category, so that text is what
                        // goes into the URL and what readTableData compares.
                        cat = categorySpinner.getSelectedItem().toString();
                        try {
                            // Fetching again overwrites the three page files and rebuilds the
                            // table when all three have been saved.
                            getTableData(cat, lastLocations[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                filterDialog.create();
                filterDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per player from the three page files, in page order. If a file cannot be read
     * or parsed, that page's rows are skipped.
     */
    public List<LeaderboardData> readTableData() {
        List<LeaderboardData> users = new ArrayList<>();
        for (int fileIndex = 1; fileIndex < 4; fileIndex++) {
            try {
                // File names are the page number followed by the leaderboard_file string, matching
                // what getTableData writes. The buffer is sized from available() and filled with
                // one read.
                InputStream is = getActivity().openFileInput(fileIndex + getString(R.string.leaderboard_file));
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                // A missing or unreadable page is skipped and the next page is still tried, so the
                // list can hold rows from fewer than three pages.
                continue;
            }
            try {
                final JSONArray obj = new JSONArray(json);
                // Caps output at two decimals, so 1.23456 becomes "1.23". Grouping and the decimal
                // sign follow Locale.US, which the comparators parse.
                df.setMaximumFractionDigits(2);
                // Rows are appended as they parse. If an entry fails part way through, rows
                // already added from this page stay, and the rest of the page is dropped.
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject item = obj.getJSONObject(i);
                    JSONObject stats = item.getJSONObject("stats");
                    JSONObject ranked = stats.getJSONObject("ranked");
                    JSONObject casual = stats.getJSONObject("casual");
                    String username = item.getString("username");
                    String platform = item.getString("platform");
                    String wl = null;
                    String kd = null;
                    // W/L is wins over all games times 100, and K/D is kills over deaths; general
                    // sums ranked and casual. For ranked, 30 wins and 10 losses give 30/40*100,
                    // shown as "75", and 123 kills with 45 deaths give 2.733, shown as "2.73". The
                    // float cast makes each division fractional, and a zero denominator yields
                    // Infinity or NaN rather than an exception.
                    if (cat.equalsIgnoreCase("general")) {
                        wl = df.format(((float) ranked.getInt("wins") + casual.getInt("wins")) / (ranked.getInt("wins") + ranked.getInt("losses") + casual.getInt("wins") + casual.getInt("losses")) * 100);
                        kd = df.format(((float) ranked.getInt("kills") + casual.getInt("kills")) / (ranked.getInt("deaths") + casual.getInt("deaths")));
                    } else if (cat.equalsIgnoreCase("casual")) {
                        wl = df.format((float) casual.getInt("wins") / (casual.getInt("wins") + casual.getInt("losses")) * 100);
                        kd = df.format((float) casual.getInt("kills") / casual.getInt("deaths"));
                    } else if (cat.equalsIgnoreCase("ranked")) {
                        wl = df.format((float) ranked.getInt("wins") / (ranked.getInt("wins") + ranked.getInt("losses")) * 100);
                        kd = df.format((float) ranked.getInt("kills") / ranked.getInt("deaths"));
                    }
                    // Positions run on across pages: page 1 gives i+1, page 2 gives i+26 and page
                    // 3 gives i+51, so the third row of page 2 (i = 2) becomes 28. These offsets
                    // hold when pages 1 and 2 each contain 25 players.
                    int userPos = i + 1;
                    if (fileIndex == 2) {
                        userPos = i + 26;
                    } else if (fileIndex == 3) {
                        userPos = i + 26 + 25;
                    }
                    // The rank is stored as text; sorting by it relies on the number comparator
                    // set in createTable.
                    LeaderboardData userStats = new LeaderboardData(Integer.toString(userPos), username, platform, wl, kd);
                    users.add(userStats);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return users;
    }

    /**
     * Runs on the main thread, both from onViewCreated and from getTableData's last callback. It
     * reads every page file synchronously before setting the adapter.
     */
    public void createTable() {
        // Header order is rank, username, platform, W/L, K/D. The comparator indexes below and the
        // adapter's columns must follow the same order.
        SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(getActivity(), new String[]{getString(R.string.number), getString(R.string.Username), getString(R.string.Platform), getString(R.string.WL), getString(R.string.KD)});
        simpleTableHeaderAdapter.setTextColor(getResources().getColor(R.color.primary_text));
        tableView.setHeaderAdapter(simpleTableHeaderAdapter);
        // Gives the username and platform columns weight 2.
        tableView.setColumnWeight(1, 2);
        tableView.setColumnWeight(2, 2);
        tableView.setHeaderElevation(6);
        tableView.setColumnComparator(0, LeaderboardComparators.getNumComparator());
        tableView.setColumnComparator(1, LeaderboardComparators.getUsernameComparator());
        tableView.setColumnComparator(2, LeaderboardComparators.getPlatformComparator());
        tableView.setColumnComparator(3, LeaderboardComparators.getWLComparator());
        tableView.setColumnComparator(4, LeaderboardComparators.getKDComparator());
        tableView.setDataAdapter(new LeaderboardDataAdapter(getActivity(), readTableData()));
    }

    public void getCompareStatsData(final String name, String plat) throws Exception {
        // Replaces the {USERNAME} placeholder in the message with the clicked name.
        pDialog.setMessage(getString(R.string.Getting_stats_for_comparing).replaceAll("\\{USERNAME\\}", name));
        pDialog.show();
        // plat is the raw platform value from the clicked row.
        final String params = "?platform=" + plat;
        final Request request = new Request.Builder()
                .url(getString(R.string.players_url) + name + params)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the leaderboard fetch, a failure here only dismisses the dialog and shows
                // a toast, and the leaderboard stays on screen.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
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
                            ft.setCustomAnimations(R.anim.back1, R.anim.back2);
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });

                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }

                try {
                    final JSONObject obj = new JSONObject(response.body().string());
                    JSONObject player = obj.getJSONObject("player");
                    JSONObject stats = player.getJSONObject("stats");
                    // Drop values left over from an earlier comparison
                    cStats.clear();
                    rStats.clear();
                    oStats.clear();
                    pStats.clear();
                    JSONObject casual = stats.getJSONObject("casual");
                    cStats.add(casual.getInt("wins"));
                    cStats.add(casual.getInt("losses"));
                    cStats.add(casual.getInt("kills"));
                    cStats.add(casual.getInt("deaths"));
                    cStats.add(casual.getInt("playtime"));
                    JSONObject ranked = stats.getJSONObject("ranked");
                    rStats.add(ranked.getInt("wins"));
                    rStats.add(ranked.getInt("losses"));
                    rStats.add(ranked.getInt("kills"));
                    rStats.add(ranked.getInt("deaths"));
                    rStats.add(ranked.getInt("playtime"));
                    JSONObject overall = stats.getJSONObject("overall");
                    // Index order read by compareStats: 0 revives, 1 suicides, 2 reinforcements, 3
                    // barricades, 4 holds -1, 5 bullets fired, 6 bullets hit, 7 headshots, 8 melee
                    // kills, 9 penetration kills, 10 assists. Adding or moving an entry shifts
                    // every later index.
                    oStats.add(overall.getInt("revives"));
                    oStats.add(overall.getInt("suicides"));
                    oStats.add(overall.getInt("reinforcements_deployed"));
                    oStats.add(overall.getInt("barricades_built"));
                    oStats.add(-1);
                    oStats.add(overall.getInt("bullets_fired"));
                    oStats.add(overall.getInt("bullets_hit"));
                    oStats.add(overall.getInt("headshots"));
                    oStats.add(overall.getInt("melee_kills"));
                    oStats.add(overall.getInt("penetration_kills"));
                    oStats.add(overall.getInt("assists"));
                    JSONObject progression = stats.getJSONObject("progression");
                    pStats.add(progression.getInt("level"));
                    pStats.add(progression.getInt("xp"));
                    // Reached only when every field parsed. A JSONException skips it, so
                    // compareStats never reads lists that this response left partly filled.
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
                // Dismisses the dialog after both success and a parse error.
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
     * Expects all four lists to be filled by getCompareStatsData, and runs on the main thread once
     * that response has parsed.
     */
    public void compareStats(String name) {
        // Index 4 of cStats and rStats is playtime in seconds. Values with the B suffix add casual
        // and ranked together.
        long[] timeC = secondsConvert(cStats.get(4));
        long[] timeR = secondsConvert(rStats.get(4));
        long[] timeB = secondsConvert(cStats.get(4) + rStats.get(4));
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fr = new CompareFragment();
        // A local formatter in the default locale, so separators here follow the device, unlike
        // the Locale.US formatter used for the table.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        Bundle args = new Bundle();
        args.putString("username", name);

        args.putString("killsC", Integer.toString(cStats.get(2)));
        args.putString("deathsC", Integer.toString(cStats.get(3)));
        args.putString("kdC", df.format((float) cStats.get(2) / cStats.get(3)));
        args.putString("winsC", Integer.toString(cStats.get(0)));
        args.putString("lossesC", Integer.toString(cStats.get(1)));
        // W/L as a percent: 60 wins and 40 losses give 60/100*100, shown as "60%".
        args.putString("wlC", df.format((float) cStats.get(0) / (cStats.get(1) + cStats.get(0)) * 100) + "%");
        // Only days, hours and minutes from secondsConvert are shown, so 90061 seconds appears as
        // "1D 1H 1M".
        args.putString("playtimeC", Long.toString(timeC[0]) + "D " + Long.toString(timeC[1]) + "H " + Long.toString(timeC[2]) + "M");

        args.putString("killsR", Integer.toString(rStats.get(2)));
        args.putString("deathsR", Integer.toString(rStats.get(3)));
        args.putString("kdR", df.format((float) rStats.get(2) / rStats.get(3)));
        args.putString("winsR", Integer.toString(rStats.get(0)));
        args.putString("lossesR", Integer.toString(rStats.get(1)));
        args.putString("wlR", df.format((float) rStats.get(0) / (rStats.get(1) + rStats.get(0)) * 100) + "%");
        args.putString("playtimeR", Long.toString(timeR[0]) + "D " + Long.toString(timeR[1]) + "H " + Long.toString(timeR[2]) + "M");

        args.putString("killsB", Integer.toString(cStats.get(2) + rStats.get(2)));
        args.putString("deathsB", Integer.toString(cStats.get(3) + rStats.get(3)));
        args.putString("kdB", df.format((float) (cStats.get(2) + rStats.get(2)) / (cStats.get(3) + rStats.get(3))));
        args.putString("winsB", Integer.toString(cStats.get(0) + rStats.get(0)));
        args.putString("lossesB", Integer.toString(cStats.get(1) + rStats.get(1)));
        args.putString("wlB", df.format((float) (cStats.get(0) + rStats.get(0)) / (cStats.get(0) + cStats.get(1) + rStats.get(0) + rStats.get(1)) * 100) + "%");
        args.putString("playtimeB", Long.toString(timeB[0]) + "D " + Long.toString(timeB[1]) + "H " + Long.toString(timeB[2]) + "M");

        // The level_up key receives the xp value.
        args.putString("level_up", Integer.toString(pStats.get(1)));
        args.putString("level", Integer.toString(pStats.get(0)));
        args.putString("revives", Integer.toString(oStats.get(0)));
        args.putString("suicides", Integer.toString(oStats.get(1)));
        args.putString("reinforcements", Integer.toString(oStats.get(2)));
        args.putString("barricades", Integer.toString(oStats.get(3)));
        args.putString("meleeKills", Integer.toString(oStats.get(8)));
        // Accuracy is hits over shots fired, so 400 hits from 1000 shots give "40%". Headshot
        // percent divides headshots by casual plus ranked kills.
        args.putString("accuracy", df.format((float) oStats.get(6) / oStats.get(5) * 100) + "%");
        args.putString("headshots", Integer.toString(oStats.get(7)));
        args.putString("headshotPercent", df.format((float) oStats.get(7) / (cStats.get(2) + rStats.get(2)) * 100) + "%");
        args.putString("pKills", Integer.toString(oStats.get(9)));
        args.putString("aKills", Integer.toString(oStats.get(10)));

        fr.setArguments(args);
        ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
        // Replaces the leaderboard in the container and adds the change to the back stack, so Back
        // returns here.
        ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Compare));
        ft.commit();
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, each the remainder below the next
     * larger unit. For 90061 it returns day 1, hours 25-24 = 1, minutes 1501-1500 = 1 and seconds
     * 90061-90060 = 1.
     */
    public long[] secondsConvert(int seconds) {
        long day = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        return new long[]{day, hours, minute, second};
    }

    /**
     * A row click opens a three-choice dialog, and the chosen position picks the action, so the
     * item order must match the branches below.
     */
    private class TableClickListener implements TableDataClickListener<LeaderboardData> {
        @Override
        public void onDataClicked(int rowIndex, final LeaderboardData data) {
            final CharSequence[] items = {getString(R.string.View_stats), getString(R.string.View_operator_stats), getString(R.string.Compare_stats)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // selectDialog holds the dialog created for this click, so the choice callback
                    // can close it before acting.
                    selectDialog.dismiss();
                    String username = data.getUsername();
                    // The raw platform value, not the display text, is passed on to the next
                    // screen or request.
                    String platform = data.getPlatformRaw();
                    if (item == 0) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fr = new ProfileFragment();
                        Bundle args = new Bundle();
                        args.putString("username", username);
                        args.putString("platform", platform);
                        fr.setArguments(args);
                        ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                        ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Profile));
                        ft.commit();
                    } else if (item == 1) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fr = new OperatorsFragment();
                        Bundle args = new Bundle();
                        args.putString("username", username);
                        args.putString("platform", platform);
                        fr.setArguments(args);
                        ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                        ft.replace(R.id.container, fr).addToBackStack(getString(R.string.Operators));
                        ft.commit();
                    } else if (item == 2) {
                        try {
                            // Choosing compare does not navigate at once; the comparison screen
                            // opens only after getCompareStatsData's response parses.
                            getCompareStatsData(username, platform);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            selectDialog = builder.create();
            selectDialog.show();
        }
    }
}
