/*
 * Picks a source for a player's operator stats, turns each operator record into five preformatted
 * strings and shows them in a list. onViewCreated takes one of three paths: fetch the player named
 * in the arguments, read the main player's saved JSON while its stored time is still ahead of the
 * clock, or fetch the main player and rewrite that saved copy. The network path and the file path
 * both pass the same "operator_records" array text through readOperators and then showOperators,
 * so saved and fresh data display identically. Request and parse failures dismiss the progress
 * dialog, pop the fragment and show a toast.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a player's operator stats. Without arguments it shows the main player, cached in a private
 * file for two hours; with "username" and "platform" (short name) it fetches that player.
 */
public class OperatorsFragment extends Fragment {
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.iv) ImageView iv;
    @Bind(R.id.tv) TextView tv;
    private ProgressDialog pDialog;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One row per operator: name, played, W/L, K/D and playtime, already formatted.
     */
    private final ArrayList<String[]> operators = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operators, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        setHasOptionsMenu(true);

        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares the RecyclerView's own size independent of how many rows it holds; contents
        // change only through whole-list notifyDataSetChanged.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new OperatorsAdapter(operators));

        Bundle args = getArguments();
        // Used only to test that the saved file exists; reading goes through readFile.
        File file = getActivity().getFileStreamPath(getString(R.string.operators_file));
        try {
            // Arguments take priority: a player passed in is fetched with main false, so the saved
            // file and its time are left alone.
            if (args != null) {
                getOperators(args.getString("username"), args.getString("platform"), false);
            } else if (SaveSharedPreference.getTimeOperators(getActivity()) > System.currentTimeMillis() && file.exists()) {
                // The saved copy is used only when the stored time is still later than now and the
                // file exists; if either fails, control falls through to a fresh fetch.
                showOperators(readOperators(readFile()));
            } else {
                // The saved platform index picks the short name sent as the platform parameter, so
                // it must be a valid index into platforms_short.
                String platform = getResources().getStringArray(R.array.platforms_short)[SaveSharedPreference.getPlatform(getActivity())];
                getOperators(SaveSharedPreference.getUsername(getActivity()), platform, true);
            }
        } catch (Exception e) {
            // Any exception from these paths, including a failed file read, is only printed; the
            // list then stays as it was.
            e.printStackTrace();
        }

        MainActivity.mTracker.setScreenName("Operators");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void toolbar() {
        MainActivity.animateTitle(1, MainActivity.animateBack, getString(R.string.Operators));
        MainActivity.disableCollapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int padding_6dp = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
            getActivity().findViewById(R.id.toolbar).setElevation(padding_6dp);
        }
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);
        MainActivity.navigationView.getMenu().getItem(1).setChecked(true);
    }

    /**
     * For the main player (main true) the "operator_records" array is also written to the
     * operators file and the cache time is set.
     */
    public void getOperators(String username, String platform, final boolean main) throws Exception {
        // Fills the {USERNAME} placeholder in the progress text with the requested name.
        pDialog.setMessage(getString(R.string.Getting_stats).replaceAll("\\{USERNAME\\}", username));
        pDialog.show();

        Request request = new Request.Builder()
                .url(getString(R.string.players_url) + username + getString(R.string.operators_url) + "?sort=played&platform=" + platform)
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        getActivity().getSupportFragmentManager().popBackStack();
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Unexpected code " + response.code()));
                    return;
                }

                try {
                    // Only the "operator_records" array is kept, as text, so the saved file holds
                    // exactly what readOperators parses.
                    String records = new JSONObject(response.body().string()).getJSONArray("operator_records").toString();
                    // Rows are formatted here on the background thread; a malformed record throws
                    // before anything is written to the file.
                    final ArrayList<String[]> rows = readOperators(records);
                    if (main) {
                        // MODE_PRIVATE overwrites any earlier file, and setTimeOperators runs only
                        // after the write and close, so the copy is marked fresh only once the new
                        // data is saved.
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getActivity().openFileOutput(getString(R.string.operators_file), Context.MODE_PRIVATE));
                        outputStreamWriter.write(records);
                        outputStreamWriter.close();
                        SaveSharedPreference.setTimeOperators(getActivity());
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            showOperators(rows);
                        }
                    });
                } catch (JSONException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            getActivity().getSupportFragmentManager().popBackStack();
                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    public String readFile() throws IOException {
        InputStream is = getActivity().openFileInput(getString(R.string.operators_file));
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        return new String(buffer, "UTF-8");
    }

    public ArrayList<String[]> readOperators(String json) throws JSONException {
        ArrayList<String[]> rows = new ArrayList<>();
        // At most two fraction digits, so 2.3333 prints as 2.33 and 2.5 as 2.5.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        JSONArray records = new JSONArray(json);
        for (int i = 0; i < records.length(); i++) {
            JSONObject stats = records.getJSONObject(i).getJSONObject("stats");
            int wins = stats.getInt("wins");
            int kills = stats.getInt("kills");
            // Treated as seconds: it is split into hours by 3600 and the remainder into minutes by
            // 60.
            int playtime = stats.getInt("playtime");
            // Example: wins 30 and losses 10 give 30 / 40 * 100 = 75, shown as "75%"; kills 50 and
            // deaths 20 give 2.5; playtime 7384 gives 7384 / 3600 = 2 and 184 / 60 = 3, so "2H
            // 3M". The float casts keep the fractions, and the column order must match
            // OperatorsAdapter.IDS.
            rows.add(new String[]{records.getJSONObject(i).getJSONObject("operator").getString("name"),
                    getString(R.string.Played) + ": " + stats.getInt("played"),
                    getString(R.string.WL) + ": " + df.format((float) wins / (wins + stats.getInt("losses")) * 100) + "%",
                    getString(R.string.KD) + ": " + df.format((float) kills / stats.getInt("deaths")),
                    (playtime / 3600) + "H " + (playtime % 3600 / 60) + "M"});
        }
        return rows;
    }

    public void showOperators(ArrayList<String[]> rows) {
        // Replaces rather than appends, so a repeated load never duplicates rows; both callers run
        // it on the UI thread.
        operators.clear();
        operators.addAll(rows);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty-state views appear only when the records array had no entries.
        if (operators.isEmpty()) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    static class OperatorsAdapter extends RecyclerView.Adapter<OperatorsAdapter.ViewHolder> {
        /**
         * The id order must match the order of the strings readOperators puts in each row: name,
         * played, W/L, K/D, playtime.
         */
        private static final int[] IDS = {R.id.op_name, R.id.op_played, R.id.op_wl, R.id.op_kd, R.id.op_playtime};
        private ArrayList<String[]> rows;

        OperatorsAdapter(ArrayList<String[]> rows) {
            this.rows = rows;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * One TextView per id, looked up once per holder instead of on every bind.
             */
            TextView[] texts = new TextView[IDS.length];

            ViewHolder(View view) {
                super(view);
                for (int i = 0; i < IDS.length; i++)
                    texts[i] = (TextView) view.findViewById(IDS[i]);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_operator, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Column i of the row goes to the view for IDS[i], so every row needs at least
            // IDS.length strings.
            for (int i = 0; i < IDS.length; i++)
                holder.texts[i].setText(rows.get(position)[i]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
