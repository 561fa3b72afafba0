/*
 * Shows a player's recent daily stats as three line charts: playtime in hours, plus kd and wl,
 * which each have a casual and a ranked series. Once the view exists, onViewCreated sets up the
 * toolbar and a progress dialog, then getData requests the stats with OkHttp using the saved
 * username and platform. The response is parsed on OkHttp's callback thread into the entry lists
 * and the static timestamp lists, keeping at most the last seven points of each series. setData is
 * then posted to the UI thread to build each chart. Network, HTTP and JSON failures pop the back
 * stack and show a toast.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.layout.DailyStatsAxisValueFormatter;
import com.velbenix.app.layout.DailyStatsMarkerView;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyStatsFragment extends Fragment {

    /**
     * One client per fragment instance; getData enqueues its request here, so the callbacks run
     * off the UI thread.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Created in onViewCreated before getData runs, because getData sets its message and shows it
     * straight away; dismissed from the UI thread once a response or failure is handled.
     */
    private ProgressDialog pDialog;

    /**
     * The ViewBinder assigns these three fields directly, so they cannot be private; they stay
     * null until ButterKnife.bind has run in onCreateView.
     */
    @Bind(R.id.playtime_graph)
    LineChart playtime;

    @Bind(R.id.kd_graph)
    LineChart kd_graph;

    @Bind(R.id.wl_graph)
    LineChart wl_graph;

    /**
     * Public and static, so these lists are shared by every instance of this fragment. getData
     * clears them before each parse.
     */
    public static ArrayList<Long> pTimestamps = new ArrayList<>();
    /**
     * Each list holds one timestamp per casual point of its chart, at the index equal to that
     * point's x value; ranked points add none.
     */
    public static ArrayList<Long> kTimestamps = new ArrayList<>();
    public static ArrayList<Long> wTimestamps = new ArrayList<>();

    /**
     * Points for the playtime chart; each point's x value equals its index here and in
     * pTimestamps, from 0 up to at most 6.
     */
    List<Entry> playtimeEntry = new ArrayList<Entry>();

    /**
     * Casual and ranked kd series. Both are sized by the casual window, so their x values fall in
     * the same range, 0 to kLength-1.
     */
    List<Entry> kdCEntry = new ArrayList<Entry>();
    List<Entry> kdREntry = new ArrayList<Entry>();

    /**
     * Same layout as the kd lists, sized by wLength.
     */
    List<Entry> wlCEntry = new ArrayList<Entry>();
    List<Entry> wlREntry = new ArrayList<Entry>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily_stats, container, false);
        // Assigns the three LineChart fields that the set*Data methods draw into.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        // This makes onCreateOptionsMenu run, which empties the menu for this screen.
        setHasOptionsMenu(true);

        // Records one screen view through MainActivity's shared tracker each time this view is
        // created.
        MainActivity.mTracker.setScreenName("Daily Stats");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The dialog has no progress value and cannot be closed by touching outside it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        // Anything thrown before the request is enqueued, such as a saved platform index outside
        // platforms_short, is only printed.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after a successful parse and rebuilds all three charts from the entry
     * lists; each method touches only its own chart.
     */
    public void setData() {
        setPlaytimeData();

        setKDData();

        setWLData();
    }

    /**
     * Builds the kd chart from two series: casual in the accent color and ranked in the primary
     * color, both drawn as horizontal Bezier curves with intensity 0.2. The right y axis is
     * hidden, so only the left axis shows values, and the x axis sits at the bottom.
     */
    public void setKDData() {
        LineDataSet casual = new LineDataSet(kdCEntry, "Casual");

        LineDataSet ranked = new LineDataSet(kdREntry, "Ranked");

        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(casual);
        sets.add(ranked);

        casual.setColor(getResources().getColor(R.color.colorAccent));
        ranked.setColor(getResources().getColor(R.color.colorPrimary));

        casual.setValueTextColor(getResources().getColor(R.color.secondary_text));
        ranked.setValueTextColor(getResources().getColor(R.color.secondary_text));

        casual.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        casual.setCubicIntensity(0.2f);

        ranked.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        ranked.setCubicIntensity(0.2f);

        LineData data = new LineData(sets);

        kd_graph.setData(data);
        kd_graph.setDoubleTapToZoomEnabled(false);

        kd_graph.setData(data);
        kd_graph.setDoubleTapToZoomEnabled(false);

        kd_graph.setDescription("");
        kd_graph.setHardwareAccelerationEnabled(true);
        // Replays an x-axis reveal over 3000 ms each time this method sets data.
        kd_graph.animateX(3000, Easing.EasingOption.EaseInOutBack);

        YAxis yA = kd_graph.getAxisRight();
        yA.setEnabled(false);

        XAxis xAxis = kd_graph.getXAxis();
	    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	    // The formatter gets 1 here, 0 for playtime and 2 for wl; each x value it receives is an
	    // index into the matching timestamp list.
	    xAxis.setValueFormatter(new DailyStatsAxisValueFormatter(1));
	    // With granularity 1, labels appear only at whole x positions, the only places where
	    // points lie.
	    xAxis.setGranularity(1f);
        // Casual points always start at x 0, so the axis starts there too.
        xAxis.setAxisMinValue(0f);

        kd_graph.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        kd_graph.invalidate();

        // Each chart gets its own marker instance, which is shown when a point is highlighted.
        DailyStatsMarkerView mv = new DailyStatsMarkerView(getActivity(), R.layout.markview_daily_stats);
        // Set the marker to the chart
        kd_graph.setMarkerView(mv);

        kd_graph.getAxisLeft().setDrawGridLines(false);
        kd_graph.getXAxis().setDrawGridLines(false);

        kd_graph.getAxisLeft().setTextColor(getResources().getColor(R.color.secondary_text));
        kd_graph.getXAxis().setTextColor(getResources().getColor(R.color.secondary_text));

        kd_graph.getLegend().setTextColor(getResources().getColor(R.color.secondary_text));
    }

    /**
     * Same setup as setKDData, but for the wl chart, using the wl entry lists and passing 2 to the
     * formatter.
     */
    public void setWLData() {
        LineDataSet casual = new LineDataSet(wlCEntry, "Casual");

        LineDataSet ranked = new LineDataSet(wlREntry, "Ranked");

        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(casual);
        sets.add(ranked);

        casual.setColor(getResources().getColor(R.color.colorAccent));
        ranked.setColor(getResources().getColor(R.color.colorPrimary));

        casual.setValueTextColor(getResources().getColor(R.color.secondary_text));
        ranked.setValueTextColor(getResources().getColor(R.color.secondary_text));

        casual.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        casual.setCubicIntensity(0.2f);

        ranked.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        ranked.setCubicIntensity(0.2f);

        LineData data = new LineData(sets);

        wl_graph.setData(data);
        wl_graph.setDoubleTapToZoomEnabled(false);

        wl_graph.setData(data);
        wl_graph.setDoubleTapToZoomEnabled(false);

        wl_graph.setDescription("");
        wl_graph.setHardwareAccelerationEnabled(true);
        wl_graph.animateX(3000, Easing.EasingOption.EaseInOutBack);

        YAxis yA = wl_graph.getAxisRight();
        yA.setEnabled(false);

        XAxis xAxis = wl_graph.getXAxis();
	    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	    xAxis.setValueFormatter(new DailyStatsAxisValueFormatter(2));
	    xAxis.setGranularity(1f);
        xAxis.setAxisMinValue(0f);

        wl_graph.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        wl_graph.invalidate();

        DailyStatsMarkerView mv = new DailyStatsMarkerView(getActivity(), R.layout.markview_daily_stats);
        wl_graph.setMarkerView(mv);

        wl_graph.getAxisLeft().setDrawGridLines(false);
        wl_graph.getXAxis().setDrawGridLines(false);

        wl_graph.getAxisLeft().setTextColor(getResources().getColor(R.color.secondary_text));
        wl_graph.getXAxis().setTextColor(getResources().getColor(R.color.secondary_text));

        wl_graph.getLegend().setTextColor(getResources().getColor(R.color.secondary_text));
    }

    /**
     * Same setup as the other two charts, with a single series, Hours, in the accent color, and 0
     * passed to the formatter.
     */
    public void setPlaytimeData() {
        LineDataSet hours = new LineDataSet(playtimeEntry, "Hours");

        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(hours);

        hours.setColor(getResources().getColor(R.color.colorAccent));

        hours.setValueTextColor(getResources().getColor(R.color.secondary_text));

        hours.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        hours.setCubicIntensity(0.2f);

        LineData data = new LineData(sets);

        playtime.setData(data);
        playtime.setDoubleTapToZoomEnabled(false);

        playtime.setDescription("");
        playtime.setHardwareAccelerationEnabled(true);
        playtime.animateX(3000, Easing.EasingOption.EaseInOutBack);

        YAxis yA = playtime.getAxisRight();
        yA.setEnabled(false);

        XAxis xAxis = playtime.getXAxis();
	    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	    xAxis.setValueFormatter(new DailyStatsAxisValueFormatter(0));
	    xAxis.setGranularity(1f);
        xAxis.setAxisMinValue(0f);

        playtime.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        playtime.invalidate();

        DailyStatsMarkerView mv = new DailyStatsMarkerView(getActivity(), R.layout.markview_daily_stats);
        playtime.setMarkerView(mv);

        playtime.getAxisLeft().setDrawGridLines(false);
        playtime.getXAxis().setDrawGridLines(false);

        playtime.getAxisLeft().setTextColor(getResources().getColor(R.color.secondary_text));
        playtime.getXAxis().setTextColor(getResources().getColor(R.color.secondary_text));

        playtime.getLegend().setTextColor(getResources().getColor(R.color.secondary_text));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu before super runs, so this screen shows no action
        // items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Sets up the shared activity chrome through MainActivity statics: title, non-collapsing
     * toolbar, elevation, checked drawer item and enabled drawer. The host activity must implement
     * SaveSharedPreference.DrawerLocker, or the last cast throws ClassCastException.
     */
    public void toolbar() {
        //Resets current collapsing toolbar and sets title
        MainActivity.animateTitle(4, MainActivity.animateBack, getString(R.string.Daily_stats));
        MainActivity.disableCollapse();

        //Makes toolbar shadow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from Lollipop, hence the version check. The next line
            // converts 6 dp to pixels, rounded: density 2.0 gives 12.5, cast to 12; density 1.5
            // gives 9.5, cast to 9.
            final float scale = getResources().getDisplayMetrics().density;
            int shadowSize = (int) (6 * scale + 0.5f);
            View toolbarContainer = getActivity().findViewById(R.id.toolbar);
            toolbarContainer.setElevation(shadowSize);
        }

        //Sets checked NavigationDrawer item
        MainActivity.navigationView.getMenu().getItem(4).setChecked(true);

        //Enables NavigationDrawer
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);
    }

    /**
     * Shows the dialog, builds the request and enqueues it, then returns at once while the work
     * continues in the callback. The URL is players_url, the username as stored, daily_url, then a
     * platform query whose value is the platforms_short entry at the saved platform index.
     */
    public void getData() throws Exception {
        pDialog.setMessage(getString(R.string.Getting_daily_stats));
        pDialog.show();

        int playerPlatform = SaveSharedPreference.getPlatform(getActivity());
        String playerUsername = SaveSharedPreference.getUsername(getActivity());

        String parameters =
                "?platform=" + getResources().getStringArray(R.array.platforms_short)[playerPlatform];

        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + playerUsername + getString(R.string.daily_url) + parameters)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        // Both callbacks run on an OkHttp thread, so every view and dialog change is posted with
        // runOnUiThread. getActivity() is checked first because the fragment may be detached while
        // the request is in flight; in that case the result is dropped and the dialog is not
        // touched.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing can be charted, so the screen is left by popping the back stack
                        // and a toast is shown.
                        pDialog.dismiss();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        getActivity().getSupportFragmentManager().popBackStack();
                        transaction.setCustomAnimations(R.anim.back1, R.anim.back2);

                        //Displays toast if api can't be accessed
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
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            getActivity().getSupportFragmentManager().popBackStack();
                            transaction.setCustomAnimations(R.anim.back1, R.anim.back2);

                            //Displays toast if api returns an error response
                            Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        }
                    });

                    // The body is not read on this path, so it is closed before the throw. The
                    // task posted above already dismisses the dialog, because the dismiss at the
                    // end of this method is not reached.
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }

                try {
                    // Empties every list first, so a repeated fetch replaces the old points
                    // instead of appending to them; the three timestamp lists are static and
                    // shared with any other instance.
                    pTimestamps.clear();
                    kTimestamps.clear();
                    wTimestamps.clear();
                    playtimeEntry.clear();
                    kdCEntry.clear();
                    kdREntry.clear();
                    wlCEntry.clear();
                    wlREntry.clear();
                    // Expects an object holding playtime, kd and wl arrays. Each element of those
                    // arrays has a data array of pairs, with a timestamp at index 0 and the value
                    // at index 1. playtime uses element 0 only; kd and wl use element 0 for casual
                    // and element 1 for ranked. A missing key or index, or a wrong type, throws
                    // JSONException.
                    JSONObject obj = new JSONObject(response.body().string());

                    JSONArray playtime_array = obj.getJSONArray("playtime");
                    JSONObject playtime_array_obj = playtime_array.getJSONObject(0);
                    JSONArray playtime_array_obj_data = playtime_array_obj.getJSONArray("data");
                    int length;
                    // Keeps only the last seven points. With 10 points, length is 7 and i runs
                    // from 3 to 9, giving x 0 to 6. With 4 points, i runs from 0 to 3, giving x 0
                    // to 3. An empty array adds nothing.
                    if (playtime_array_obj_data.length() >= 7) {
                        length = 7;
                    } else {
                        length = playtime_array_obj_data.length();
                    }
                    for (int i = playtime_array_obj_data.length()-length; i < playtime_array_obj_data.length(); i++) {
                        JSONArray playtime_array_obj_data_array = playtime_array_obj_data.getJSONArray(i);
                        long timestamp = playtime_array_obj_data_array.getLong(0);
                        double hours = playtime_array_obj_data_array.getDouble(1);

                        // x is the offset inside the window, so the entry at a given index and
                        // pTimestamps at that index come from the same data pair.
                        playtimeEntry.add(new Entry((float) i-(playtime_array_obj_data.length()-length), (float)hours));
                        pTimestamps.add(timestamp);
                    }

                    JSONArray kd_array = obj.getJSONArray("kd");
                    JSONObject kd_array_obj_casual = kd_array.getJSONObject(0);
                    JSONArray kd_array_obj_casual_data = kd_array_obj_casual.getJSONArray("data");

                    int kLength;
                    // Same seven-point window, and kLength is also reused to size the ranked
                    // series below.
                    if (kd_array_obj_casual_data.length() >= 7) {
                        kLength = 7;
                    } else {
                        kLength = kd_array_obj_casual_data.length();
                    }

                    for (int i = kd_array_obj_casual_data.length()-kLength; i < kd_array_obj_casual_data.length(); i++) {
                        JSONArray kd_array_obj_casual_data_array = kd_array_obj_casual_data.getJSONArray(i);
                        long timestamp = kd_array_obj_casual_data_array.getLong(0);
                        double kd = kd_array_obj_casual_data_array.getDouble(1);

                        kdCEntry.add(new Entry((float) i-(kd_array_obj_casual_data.length()-kLength), (float)kd));
                        // Only casual timestamps are kept for K/D. The ranked loop reads index 1
                        // only and places its points within the x positions 0 to kLength-1.
                        kTimestamps.add(timestamp);
                    }

                    JSONObject kd_array_obj_ranked = kd_array.getJSONObject(1);
                    JSONArray kd_array_obj_ranked_data = kd_array_obj_ranked.getJSONArray("data");
                    // The ranked window reuses kLength from the casual series. With fewer ranked
                    // points the start index is held at 0, so they take the last x positions.
                    for (int i = Math.max(0, kd_array_obj_ranked_data.length()-kLength); i < kd_array_obj_ranked_data.length(); i++) {
                        JSONArray kd_array_obj_ranked_data_array = kd_array_obj_ranked_data.getJSONArray(i);
                        double kd = kd_array_obj_ranked_data_array.getDouble(1);

                        // Example with kLength 7: 5 ranked points give i 0 to 4 and x 2 to 6; 12
                        // ranked points give i 5 to 11 and x 0 to 6.
                        kdREntry.add(new Entry((float) i-(kd_array_obj_ranked_data.length()-kLength), (float)kd));
                    }

                    JSONArray wl_array = obj.getJSONArray("wl");
                    JSONObject wl_array_obj_casual = wl_array.getJSONObject(0);
                    JSONArray wl_array_obj_casual_data = wl_array_obj_casual.getJSONArray("data");

                    int wLength;
                    // Same window logic for wl, with wLength shared by both of its series.
                    if (wl_array_obj_casual_data.length() >= 7) {
                        wLength = 7;
                    } else {
                        wLength = wl_array_obj_casual_data.length();
                    }

                    for (int i = wl_array_obj_casual_data.length()-wLength; i < wl_array_obj_casual_data.length(); i++) {
                        JSONArray wl_array_obj_casual_data_array = wl_array_obj_casual_data.getJSONArray(i);

                        long timestamp = wl_array_obj_casual_data_array.getLong(0);
                        double wl = wl_array_obj_casual_data_array.getDouble(1);

                        wlCEntry.add(new Entry((float) i-(wl_array_obj_casual_data.length()-wLength), (float)wl));
                        wTimestamps.add(timestamp);
                    }

                    JSONObject wl_array_obj_ranked = wl_array.getJSONObject(1);

                    JSONArray wl_array_obj_ranked_data = wl_array_obj_ranked.getJSONArray("data");
                    // Same alignment as the ranked kd loop: with wLength 7, three ranked points
                    // land at x 4 to 6.
                    for (int i = Math.max(0, wl_array_obj_ranked_data.length()-wLength); i < wl_array_obj_ranked_data.length(); i++) {
                        JSONArray wl_array_obj_ranked_data_array = wl_array_obj_ranked_data.getJSONArray(i);

                        double wl = wl_array_obj_ranked_data_array.getDouble(1);

                        wlREntry.add(new Entry((float) i-(wl_array_obj_ranked_data.length()-wLength), (float)wl));
                    }

                    // Charts are rebuilt only when all three blocks have parsed. This task is
                    // posted before the dismiss below, so the UI thread runs them in that order.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                } catch (JSONException e) {
                    // On malformed JSON, setData is not posted and the charts are not updated;
                    // points parsed before the error stay in the lists, and the screen is left
                    // with an invalid-response toast.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            getActivity().getSupportFragmentManager().popBackStack();
                            transaction.setCustomAnimations(R.anim.back1, R.anim.back2);

                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                        }
                    });

                    e.printStackTrace();
                }
                // Reached both after success and after a JSONException, so the dialog closes on
                // either path.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                    }
                });
            }
        });
    }
}
