/*
 * Runs a player search off the UI thread and posts the outcome back to the search screen's UI
 * thread.
 */
package com.velbenix.app.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.velbenix.app.R;
import com.velbenix.app.network.StatsRequests;

class PlayerSearchTask implements Runnable {
    final PlatformClickListener listener;
  final int platformIndex;

  PlayerSearchTask(PlatformClickListener listener, int platformIndex) {
    this.listener = listener;
        this.platformIndex = platformIndex;
    }

    @Override
    public void run() {
    // The tapped dialog position indexes the platforms_leaderboard string array, so that array
    // must list platforms in the same order as the dialog items; an index past its end throws.
    String[] results = StatsRequests.searchPlayer(
        (AppCompatActivity) listener.activity,
        listener.username,
        listener.activity.getResources().getStringArray(
            R.array.platforms_leaderboard)[platformIndex]);
    // A first element of "false" marks failure, and the second element then carries the message
    // shown to the user.
    if (results[0].equals("false")) {
      listener.activity.runOnUiThread(new ShowErrorRunnable(this, results));
            return;
        }

    listener.activity.runOnUiThread(new RefreshResultsRunnable(this));
    }
}
