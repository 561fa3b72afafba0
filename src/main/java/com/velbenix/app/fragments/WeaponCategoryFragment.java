/*
 * Shows one weapon category's totals and, below them, a card for each weapon in that category.
 * setWeaponIndex stores an index in the arguments. onViewCreated reads the category at that index
 * and the full weapon list from the first entry of WeaponStatsActivity.weapons, then fills the
 * bound text views. It then appends a card to ll for every weapon whose category title matches the
 * category name, ignoring case.
 */
package com.velbenix.app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbenix.app.R;
import com.velbenix.app.activities.WeaponStatsActivity;

import lib.stats.core.models.player.weapons.CategoryStats;
import lib.stats.core.models.player.weapons.WeaponStats;

import java.text.NumberFormat;
import java.util.List;

public class WeaponCategoryFragment extends Fragment {
    /**
     * onViewCreated overwrites this from the arguments, so after the fragment is recreated the
     * value comes from there.
     */
    int weaponIndex;
    @BindView(R.id.kills)
    TextView kills;
    @BindView(R.id.deaths)
    TextView deaths;
    @BindView(R.id.kd)
    TextView kd;
    @BindView(R.id.headshots)
    TextView headshots;
    @BindView(R.id.headshotPercent)
    TextView headshotPercent;
    @BindView(R.id.bulletsHit)
    TextView bulletsHit;
    @BindView(R.id.timesChosen)
    TextView timesChosen;
    @BindView(R.id.ll)
    LinearLayout ll;
    NumberFormat formatter;

    /**
     * Returns this so it can be chained at creation. It must be called before the fragment is
     * added, because the index is kept in the arguments, which survive the fragment being
     * recreated, and onViewCreated reads it from there.
     */
    public Fragment setWeaponIndex(int weaponIndex) {
        this.weaponIndex = weaponIndex;
        Bundle args = new Bundle();
        args.putInt("weaponIndex", weaponIndex);
        setArguments(args);
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        weaponIndex = getArguments().getInt("weaponIndex");
        CategoryStats stats = (CategoryStats) WeaponStatsActivity.weapons.get(0).getData().getCategories()
                .get(weaponIndex);
        List<WeaponStats> weaponStats = WeaponStatsActivity.weapons.get(0).getData().getWeapons();
        // Uses the device's system locale and keeps at most two fraction digits, so a kd of
        // 1.23456 shows as 1.23 in an English locale.
        formatter = NumberFormat.getInstance(Resources.getSystem().getConfiguration().locale);
        formatter.setMaximumFractionDigits(2);
        kills.setText(String.valueOf(stats.getKills()));
        deaths.setText(String.valueOf(stats.getDeaths()));
        kd.setText(formatter.format(stats.getKd()));
        // The percentage is treated as a fraction and scaled: 0.4567 becomes 45.67 and shows as
        // 45.67%.
        headshotPercent.setText(formatter.format(stats.getHeadshotPercentage() * 100.0) + "%");
        headshots.setText(String.valueOf(stats.getHeadshots()));
        bulletsHit.setText(String.valueOf(stats.getBulletsHit()));
        timesChosen.setText(String.valueOf(stats.getTimesChosen()));
        // Cards follow the order of the weapon list; if no weapon matches, nothing is added to ll.
        for (int i = 0; i < weaponStats.size(); i++) {
            if (stats.getCategory().getName().equalsIgnoreCase(weaponStats.get(i).getWeapon().getCategory().getTitle())) {
                // Each card is inflated fresh and its lookups search only that card, so the same
                // ids as the totals do not reach the fragment's bound views.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.cardview_weapon_stats,
                        null, false);
                ((TextView) layout.findViewById(R.id.title)).setText(weaponStats.get(i)
                        .getWeapon().getName());
                ((TextView) layout.findViewById(R.id.kills)).setText(String.valueOf
                        (weaponStats.get(i).getKills()));
                ((TextView) layout.findViewById(R.id.deaths)).setText(String.valueOf
                        (weaponStats.get(i).getDeaths()));
                ((TextView) layout.findViewById(R.id.kd)).setText(formatter.format
                        (weaponStats.get(i).getKd())
                );
                ((TextView) layout.findViewById(R.id.headshotPercent)).setText(formatter
                        .format
                                (weaponStats.get(i).getHeadshotPercentage() * 100.0) + "%");
                ((TextView) layout.findViewById(R.id.headshots)).setText(String.valueOf
                        (weaponStats.get(i)
                                .getHeadshots
                                        ()));
                ((TextView) layout.findViewById(R.id.bulletsHit)).setText(String.valueOf
                        (weaponStats
                                .get(i)
                                .getBulletsHit
                                        ()));
                ((TextView) layout.findViewById(R.id.timesChosen)).setText(String.valueOf
                        (weaponStats.get(i).getTimesChosen()));
                ll.addView(layout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weapon_category, container, false);
        // Fills the fields that onViewCreated writes to; the framework calls onCreateView first,
        // so they are set in time.
        ButterKnife.bind(this, view);
        return view;
    }
}
