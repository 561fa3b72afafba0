/*
 * Shows a news list in a RecyclerView. When the view is created, it configures the toolbar and the
 * list, shows a loading dialog and loads news on a new thread. On success it gives the first entry
 * of MainActivity.newsData to a NewsAdapter. On failure it leaves the screen by popping the back
 * stack and shows the returned message. The options menu is emptied for this screen.
 */
package com.velbenix.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.utils.LoadingDialog;
import com.velbenix.app.utils.SettingsStore;

import lib.stats.core.adapters.NewsAdapter;
import lib.stats.core.api.NewsLoader;

public class SiegeGGNewsFragment extends Fragment {
    private LoadingDialog loadingDialog;
    @BindView(R.id.recycler_view)
    RecyclerView rv;
    NewsAdapter newsAdapter;

    /**
     * Marks section 13 and applies the same 6 dp toolbar elevation formula as SeasonalFragment.
     */
    public void setupToolbar() {
        MainActivity.selectSection(13, MainActivity.instance, getString(R.string.Pro_League));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float scale = getResources().getDisplayMetrics().density;
            getActivity().findViewById(R.id.toolbar)
                    .setElevation((int) ((6.0f * scale) + 0.5f));
        }
        MainActivity.drawer.setSelection(13L);
        ((SettingsStore.Listener) getActivity()).setHomeEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
        MainActivity.analytics.setCurrentScreen(getActivity(), "SiegeGG News", null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);
        rv.setHasFixedSize(true);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        new Thread(new Runnable() {
            public void run() {
                final String[] result = NewsLoader.load(getActivity());
                // getActivity() is null if the fragment left its activity during the load; the
                // result is then dropped.
                if (getActivity() == null) return;
                // A result[0] of "false" means failure, with result[1] holding the message shown.
                if (result[0].equals("false")) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            FragmentTransaction t = getActivity().getSupportFragmentManager()
                                    .beginTransaction();
                            // The screen has nothing to show, so it pops itself and the user
                            // returns to the previous entry.
                            getActivity().getSupportFragmentManager().popBackStack();
                            t.setCustomAnimations(R.anim.back1, R.anim.back2);
                            Toast.makeText(getActivity(), result[1], Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            // Reads element 0 of newsData, so a successful load must leave that
                            // list non-empty.
                            newsAdapter = new NewsAdapter(getActivity(), MainActivity.newsData.get(0).getData());
                            rv.setAdapter(newsAdapter);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or other fragments, so this screen
        // shows no menu items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_siegegg_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
