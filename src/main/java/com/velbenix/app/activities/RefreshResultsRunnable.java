/*
 * Runs on the UI thread after a successful player search, hiding the loading indicator and calling
 * into the search box and the result adapter of the screen that started it.
 */
package com.velbenix.app.activities;

class RefreshResultsRunnable implements Runnable {
  final PlayerSearchTask task;

  RefreshResultsRunnable(PlayerSearchTask task) {
    this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.search.E(false);
        task.listener.activity.loadingIndicator.hide();
        task.listener.activity.adapter.h();
    }
}
