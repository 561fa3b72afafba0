/*
 * Handles the choice of a platform in the search dialog: it closes the dialog, shows the loading
 * indicator and starts a thread that looks up the captured username, passing the tapped position
 * as the platform index.
 */
package com.velbenix.app.activities;

import android.content.DialogInterface;

class PlatformClickListener implements DialogInterface.OnClickListener {
  final SearchActivity activity;
  final String username;

  PlatformClickListener(SearchActivity activity, String username) {
    this.activity = activity;
        this.username = username;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        activity.loadingIndicator.show();
        // search for user
        Thread task = new Thread(new PlayerSearchTask(this, which));
        task.start();
    }
}
