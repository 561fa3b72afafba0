/*
 * Shows casual and progression stats stored in SharedPreferences on a home-screen widget: a name
 * and platform header, kills, deaths, K/D, wins, losses, win rate, playtime, XP and level. Each
 * onUpdate builds identical RemoteViews for every widget id and wires a tap to rebroadcast the
 * update action, so tapping redraws the widget from the latest stored values.
 */
package com.velbenix.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.velbenix.app.R;
import com.velbenix.app.utils.SaveSharedPreference;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of App Widget functionality.
 */
public class CasualWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {

        // Decimals format
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        // Retrieve data from SharedPreferences
        int[] cStats = SaveSharedPreference.getCasualStats(context);
        int[] pStats = SaveSharedPreference.getProgressionStats(context);
        // Index 4 of the casual stats holds seconds played; only the days, hours and minutes from
        // the result are shown.
        long[] time = secondsConvert(cStats[4]);
        String username = SaveSharedPreference.getUsername(context);
        int plat = SaveSharedPreference.getPlatform(context);
        String platform = context.getResources().getStringArray(R.array.platforms_short)[plat];

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_casual);
            views.setTextViewText(R.id.casual, context.getString(R.string.Casual) + " " + username.toUpperCase() + " " + platform.toUpperCase());
            views.setTextViewText(R.id.kills, Integer.toString(cStats[2]));
            views.setTextViewText(R.id.deaths, Integer.toString(cStats[3]));
            // The float cast keeps the fraction, and trailing zeros are dropped; 150 kills and 100
            // deaths show "1.5".
            views.setTextViewText(R.id.kd, df.format((float) cStats[2] / Math.max(1, cStats[3])));
            views.setTextViewText(R.id.wins, Integer.toString(cStats[0]));
            views.setTextViewText(R.id.losses, Integer.toString(cStats[1]));
            // Win rate is wins over wins plus losses, times 100: 3 wins and 1 loss give "75%";
            // with no games the divisor becomes 1, giving "0%".
            views.setTextViewText(R.id.wl, df.format((float) cStats[0] / Math.max(1, cStats[0] + cStats[1])*100) + "%");
            views.setTextViewText(R.id.playtime, Long.toString(time[0]) + "D " + Long.toString(time[1]) + "H " + Long.toString(time[2]) + "M");
            views.setTextViewText(R.id.xp, Integer.toString(pStats[1]));
            views.setTextViewText(R.id.level, Integer.toString(pStats[0]));

            // A wins value of -1 hides the stats group ll2 and shows the alternative group ll3 in
            // its place, so these two lines must flip together.
            views.setViewVisibility(R.id.ll2, cStats[0] == -1 ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.ll3, cStats[0] == -1 ? View.VISIBLE : View.GONE);

            Intent intent = new Intent(context, CasualWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent, so every
            // widget's tap carries the full id array and refreshes all instances.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll, pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Splits seconds into days, hours, minutes and seconds by subtracting each larger unit's whole
     * count: 90061 gives 1 day, 25 hours minus 24 = 1 hour, 1501 minutes minus 1500 = 1 minute,
     * and 1 second.
     */
    public long[] secondsConvert(int sec) {
        long days = TimeUnit.SECONDS.toDays(sec);
        long hours = TimeUnit.SECONDS.toHours(sec) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(sec) - TimeUnit.SECONDS.toHours(sec) * 60;
        long seconds = TimeUnit.SECONDS.toSeconds(sec) - TimeUnit.SECONDS.toMinutes(sec) * 60;
        return new long[] {days, hours, minutes, seconds};
    }
}
