package com.velbenix.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

import de.codecrafters.tableview.SortableTableView;

public class LeaderboardFragment_ViewBinding implements Unbinder {
    /**
     * tableView must be a SortableTableView in the layout, or binding throws.
     */
    public LeaderboardFragment_ViewBinding(LeaderboardFragment leaderboard, View view) {
        leaderboard.tableView = Utils.findRequiredViewAsType(view, R.id.tableView, "field 'tableView'", SortableTableView.class);
    }
}
