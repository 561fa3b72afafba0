/*
 * Shows ranked stats and seasonal XP and rank from SharedPreferences on a home-screen widget,
 * redrawing every widget id passed to onUpdate. The main stats block swaps for an alternative
 * block when the stored wins are -1. The seasonal XP and rank rows, with their labels, appear only
 * when a Firebase Remote Config boolean is on and both stored season values differ from -1. A tap
 * rebroadcasts the update action to this provider, which rereads the stored values and redraws.
 */
package com.velbenix.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.data.SeasonsRankData;
import com.velbenix.app.utils.SaveSharedPreference;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of App Widget functionality.
 */
public class RankedWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {

        // Decimals format
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        // Retrieve data from SharedPreferences
        int[] rStats = SaveSharedPreference.getRankedStats(context);
        // Index 4 of the ranked stats is seconds played, shown as days, hours and minutes.
        long[] time = secondsConvert(rStats[4]);
        int[] sStats = SaveSharedPreference.getSeasonsStats(context);
        String username = SaveSharedPreference.getUsername(context);
        int plat = SaveSharedPreference.getPlatform(context);
        // The stored platform number indexes the short platform names array, so it must lie within
        // that array's bounds.
        String platform = context.getResources().getStringArray(R.array.platforms_short)[plat];

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_ranked);

            views.setViewVisibility(R.id.ll2, rStats[0] == -1 ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.ll3, rStats[0] == -1 ? View.VISIBLE : View.GONE);

            views.setTextViewText(R.id.ranked, context.getString(R.string.Ranked) + " " + username.toUpperCase() + " " + platform.toUpperCase());
            views.setTextViewText(R.id.kills, Integer.toString(rStats[2]));
            views.setTextViewText(R.id.deaths, Integer.toString(rStats[3]));
            // The float cast keeps the fraction, and at most two decimals print; 7 kills over 3 deaths
            // show "2.33".
            views.setTextViewText(R.id.kd, df.format((float)rStats[2] / Math.max(1, rStats[3])));
            views.setTextViewText(R.id.wins, Integer.toString(rStats[0]));
            views.setTextViewText(R.id.losses, Integer.toString(rStats[1]));
            // Win rate is wins over all games times 100: 2 wins and 6 losses give "25%"; zero
            // games use a divisor of 1 and give "0%".
            views.setTextViewText(R.id.wl, df.format((float) rStats[0] / Math.max(1, rStats[0] + rStats[1])*100) + "%");
            views.setTextViewText(R.id.playtime, Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
            views.setTextViewText(R.id.xp, Integer.toString(sStats[1]));
            views.setTextViewText(R.id.rank, new SeasonsRankData(sStats[0]).getRank());

            // Both the remote flag and valid season values are needed; if either fails, XP, rank
            // and their labels are removed from the layout with GONE rather than left blank.
            if (FirebaseRemoteConfig.getInstance().getBoolean(MainActivity.seasonalStatsConfigKey) == true && sStats.length != 0 && sStats[0] != -1 && sStats[1] != -1) {
                views.setTextViewText(R.id.xp, Integer.toString(sStats[1]));
                views.setTextViewText(R.id.rank, new SeasonsRankData(sStats[0]).getRank());
                views.setViewVisibility(R.id.xp, View.VISIBLE);
                views.setViewVisibility(R.id.xp_label, View.VISIBLE);
                views.setViewVisibility(R.id.rank, View.VISIBLE);
                views.setViewVisibility(R.id.rank_label, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.xp, View.GONE);
                views.setViewVisibility(R.id.xp_label, View.GONE);
                views.setViewVisibility(R.id.rank, View.GONE);
                views.setViewVisibility(R.id.rank_label, View.GONE);
            }

            // Tapping the widget broadcasts an update request for all its instances
            Intent intent = new Intent(context, RankedWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 plus FLAG_UPDATE_CURRENT means all instances share one PendingIntent
            // whose extras hold the full id array, so one tap refreshes every widget.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll, pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Each unit is the total in that unit minus the larger unit's whole count: 3700 seconds give 0
     * days, 1 hour, 61 minus 60 = 1 minute and 3700 minus 3660 = 40 seconds.
     */
    public long[] secondsConvert(int sec) {
        long days = TimeUnit.SECONDS.toDays(sec);
        long hours = TimeUnit.SECONDS.toHours(sec) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(sec) - TimeUnit.SECONDS.toHours(sec) * 60;
        long seconds = TimeUnit.SECONDS.toSeconds(sec) - TimeUnit.SECONDS.toMinutes(sec) * 60;
        return new long[] {days, hours, minutes, seconds};
    }
}
