/*
 * Runs on the UI thread after a failed player search: it hides the loading indicator and shows the
 * second element of the result array, the error message, as a long toast.
 */
package com.velbenix.app.activities;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {
    final PlayerSearchTask task;
  final String[] result;

  ShowErrorRunnable(PlayerSearchTask task, String[] result) {
    this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.listener.activity.search.E(false);
        task.listener.activity.loadingIndicator.hide();

        Toast.makeText(task.listener.activity,
                result[1],
          Toast.LENGTH_LONG).show();
    }
}
