/*
 * Shows a static about page: it inflates its layout, sets the shared toolbar and drawer for this
 * screen, empties the options menu and reports a screen view to analytics.
 */
package com.velbenix.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.utils.SaveSharedPreference;

/**
 * Static text about the app: name, version and credits.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        setHasOptionsMenu(true);

        MainActivity.mTracker.setScreenName("About");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void toolbar() {
        MainActivity.animateTitle(6, MainActivity.animateBack, getString(R.string.About));
        MainActivity.disableCollapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Converts 6 dp to pixels, rounded to nearest: density 2.0 gives 12.5, cast to 12;
            // density 1.5 gives 9.5, cast to 9.
            int padding_6dp = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
            getActivity().findViewById(R.id.toolbar).setElevation(padding_6dp);
        }
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);
        // Drawer item 6 is checked to match the title index 6 passed to animateTitle.
        MainActivity.navigationView.getMenu().getItem(6).setChecked(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes whatever items the menu already holds, so this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
