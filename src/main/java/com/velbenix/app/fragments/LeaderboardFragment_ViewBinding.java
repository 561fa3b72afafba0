/*
 * Binds the single SortableTableView field of a LeaderboardFragment from its root view and nulls
 * it on unbind. A missing or wrongly typed view throws, naming the field tableView.
 */
package com.velbenix.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

import de.codecrafters.tableview.SortableTableView;

public class LeaderboardFragment_ViewBinding implements Unbinder {
    private LeaderboardFragment target;

    public LeaderboardFragment_ViewBinding(LeaderboardFragment leaderboard, View view) {
        this.target = leaderboard;

        leaderboard.tableView = Utils.findRequiredViewAsType(view, R.id.tableView, "field 'tableView'", SortableTableView.class);
    }

    @Override
    public void unbind() {
        LeaderboardFragment target = this.target;
        // A repeated unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableView = null;
    }
}
