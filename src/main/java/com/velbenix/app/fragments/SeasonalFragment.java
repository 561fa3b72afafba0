/*
 * Shows a player's season results as a list of cards, one card per region with nonzero wins or
 * losses. When the view is created, it sets up the toolbar and then loads season data for the
 * first entry of MainActivity.playerData on a new thread. On success it builds four parallel lists
 * that SeasonalAdapter renders through the bound RecyclerView. When the queued argument is set, it
 * also emits a subscribe event over MainActivity.socket carrying the loaded record's id.
 */
package com.velbenix.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.utils.LoadingDialog;
import com.velbenix.app.utils.SettingsStore;

import lib.stats.core.adapters.SeasonalAdapter;
import lib.stats.core.api.SeasonalLoader;
import lib.stats.core.models.player.seasons.PrimaryRegionStats;
import lib.stats.core.models.player.seasons.Season;
import lib.stats.core.models.player.seasons.SecondaryRegionStats;
import lib.stats.core.models.player.seasons.TertiaryRegionStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeasonalFragment extends Fragment {
    private LoadingDialog loadingDialog;
    @BindView(R.id.recycler_view)
    RecyclerView rv;
    List<Season> seasons;

    /**
     * Marks section 12 in MainActivity and its drawer and shows the home button.
     */
    public void setupToolbar() {
        MainActivity.selectSection(12, MainActivity.instance, getString(R.string.Seasonal));
        // setElevation exists from API 21. The toolbar is raised 6 dp converted to pixels and
        // truncated after adding 0.5, so density 2.0 gives (int) 12.5 = 12 px and density 1.5
        // gives (int) 9.5 = 9 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float scale = getResources().getDisplayMetrics().density;
            getActivity().findViewById(R.id.toolbar)
                    .setElevation((int) ((6.0f * scale) + 0.5f));
        }
        MainActivity.drawer.setSelection(12L);
        ((SettingsStore.Listener) getActivity()).setHomeEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        loadingDialog = new LoadingDialog(getActivity());
        // The fragment must have an arguments Bundle. A missing "queued" key reads as false, which
        // skips the subscribe step.
        fetchSeasonData(getArguments().getBoolean("queued"));
        MainActivity.analytics.setCurrentScreen(getActivity(), "Seasonal", null);
    }

    private void fetchSeasonData(boolean queued) {
        loadingDialog.show();
        // Cleared before loading so that index 0, read after a successful load, is not an entry
        // left from an earlier fetch.
        MainActivity.seasonalData.clear();
        new Thread(new Runnable() {
            public void run() {
                // Runs off the UI thread. A result[0] of "false" means failure, with result[1]
                // holding the message to show, and any other value counts as success.
                final String[] result = SeasonalLoader.load(getActivity(), MainActivity.playerData.get(0).getData()
                        .getPlayerId(), queued);
                // The load can end after the fragment has left its activity; getActivity() is then
                // null and the result is dropped.
                if (getActivity() == null) return;
                if (result[0].equals("false")) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            Toast.makeText(getActivity(), result[1], Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            populateSeasonList();
                        }
                    });
                    // Runs on the loading thread right after the UI work is posted, so the
                    // subscribe can go out before the list is drawn. It reads the same
                    // seasonalData entry that populateSeasonList uses.
                    if (queued) {
                        JSONObject subParams = new JSONObject();
                        try {
                            subParams.put("id", MainActivity.seasonalData.get(0).getData().getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MainActivity.socket.emit("subscribe", subParams);
                    }
                }
            }
        }).start();
    }

    /**
     * Index k of cardList, headerList, subheaderList and seasonList describes one card, so all
     * four are appended together.
     */
    public void populateSeasonList() {
        seasons = MainActivity.seasonalData.get(0).getData().getSeasons();

        // Newest first by season number: seasons 17, 20 and 19 become 20, 19, 17, and the cards
        // follow that order.
        Collections.sort(seasons, new Comparator<Season>() {
            public int compare(Season s1, Season s2) {
                return s2.getNumber() - s1.getNumber();
            }
        });
        ArrayList<Object> cardList = new ArrayList<>();
        ArrayList<String> headerList = new ArrayList<>();
        ArrayList<String> subheaderList = new ArrayList<>();
        ArrayList<Integer> seasonList = new ArrayList<>();

        int i = 0;
        while (i < seasons.size()) {
            // Seasons numbered 18 and up contribute only their primary region. Earlier seasons are
            // checked for primary, secondary and tertiary regions in that order, and only element
            // 0 of each region list is read.
            if (Integer.valueOf(seasons.get(i).getNumber()).intValue() >= 18) {
                if (((PrimaryRegionStats) seasons.get(i).getRegions().getPrimaryRegionStats().get(0)).getWins() != 0
                        || ((PrimaryRegionStats) seasons.get(i).getRegions().getPrimaryRegionStats().get(0))
                        .getLosses() != 0) {
                    seasonList.add(Integer.valueOf(seasons.get(i).getNumber()));
                    cardList.add(seasons.get(i).getRegions().getPrimaryRegionStats().get(0));
                    headerList.add(seasons.get(i).getName());
                    subheaderList.add(((PrimaryRegionStats) seasons.get(i).getRegions()
                            .getPrimaryRegionStats().get(0)).getRegion());
                }
            } else {
                // A region yields a card only if it has wins or losses. For example, season 17
                // with primary 3-2, secondary 0-0 and tertiary 0-1 gives two cards, each headed by
                // the season name and subheaded by its region.
                if (((PrimaryRegionStats) seasons.get(i).getRegions().getPrimaryRegionStats().get(0)).getWins() != 0
                        || ((PrimaryRegionStats) seasons.get(i).getRegions().getPrimaryRegionStats().get(0))
                        .getLosses() != 0) {
                    seasonList.add(Integer.valueOf(seasons.get(i).getNumber()));
                    cardList.add(seasons.get(i).getRegions().getPrimaryRegionStats().get(0));
                    headerList.add(seasons.get(i).getName());
                    subheaderList.add(((PrimaryRegionStats) seasons.get(i).getRegions()
                            .getPrimaryRegionStats().get(0)).getRegion());
                }
                if (((SecondaryRegionStats) seasons.get(i).getRegions().getSecondaryRegionStats().get(0))
                        .getWins() != 0
                        || ((SecondaryRegionStats) seasons.get(i).getRegions().getSecondaryRegionStats().get(0))
                        .getLosses() != 0) {
                    seasonList.add(Integer.valueOf(seasons.get(i).getNumber()));
                    cardList.add(seasons.get(i).getRegions().getSecondaryRegionStats().get(0));
                    headerList.add(seasons.get(i).getName());
                    subheaderList.add(((SecondaryRegionStats) seasons.get(i).getRegions()
                            .getSecondaryRegionStats().get(0)).getRegion());
                }
                if (((TertiaryRegionStats) seasons.get(i).getRegions().getTertiaryRegionStats().get(0))
                        .getWins() != 0
                        || ((TertiaryRegionStats) seasons.get(i).getRegions().getTertiaryRegionStats().get(0))
                        .getLosses() != 0) {
                    seasonList.add(Integer.valueOf(seasons.get(i).getNumber()));
                    cardList.add(seasons.get(i).getRegions().getTertiaryRegionStats().get(0));
                    headerList.add(seasons.get(i).getName());
                    subheaderList.add(((TertiaryRegionStats) seasons.get(i).getRegions()
                            .getTertiaryRegionStats().get(0)).getRegion());
                }
            }
            i++;
        }
        // A new layout manager and adapter are made on each call, so a later load replaces the
        // whole list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);
        rv.setHasFixedSize(true);
        SeasonalAdapter ga = new SeasonalAdapter(getActivity(), cardList, headerList, subheaderList, seasonList);
        rv.setAdapter(ga);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seasonal, container, false);
        // Fills rv, which populateSeasonList needs; onCreateView runs before onViewCreated, so rv
        // is set before any load starts.
        ButterKnife.bind(this, view);
        return view;
    }
}
