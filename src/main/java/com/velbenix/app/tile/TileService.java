/*
 * Quick settings tile that, when clicked, either asks for a default screen or opens MainActivity
 * on the screen already chosen. The choice is the tile label preference: an empty string means
 * unset. onTileRemoved clears the preference, so adding the tile again asks once more. updateTile
 * reads the same preference to set the tile icon and label.
 */
package com.velbenix.app.tile;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;

import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.utils.SaveSharedPreference;

@TargetApi(Build.VERSION_CODES.N)
public class TileService extends android.service.quicksettings.TileService {
    @Override
    public void onTileAdded() {

    }

    @Override
    public void onTileRemoved() {
        // Removing the stored label makes the next click on a re-added tile show the chooser
        // again.
        SaveSharedPreference.removeTileLabel(getApplicationContext());
    }

    @Override
    public void onStartListening() {}

    @Override
    public void onStopListening() {}

    @Override
    public void onClick() {
        String selection = SaveSharedPreference.getTileLabel(getApplicationContext());
        // An empty label means no default has been picked yet, so the chooser dialog is shown
        // instead of launching anything.
        if (selection.equals("")) {
            TileDialog.Builder builder = new TileDialog.Builder(getApplicationContext());
            TileDialog tileDialog = builder.setClickListener(new TileDialog.TileDialogListener() {
                @Override
                public void onDialogPositiveClick(DialogFragment dialog) {
                    updateTile();
                }

                @Override
                public void onDialogNegativeClick(DialogFragment dialog) {

                }
            }).create();

            // showDialog attaches the dialog to the tile so it can appear over the quick settings
            // panel.
            showDialog(tileDialog.onCreateDialog());
            // This runs right after showing the dialog, before any choice, so with nothing saved
            // the label is just the prefix. The positive callback refreshes the tile again once a
            // choice is stored.
            updateTile();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // The Overview text matches no branch, so the intent keeps no action and MainActivity
            // opens without one.
            if (selection.equals(getString(R.string.Operators)))
                intent.setAction("com.velbenix.app.Operators");
            else if (selection.equals(getString(R.string.Leaderboard)))
                intent.setAction("com.velbenix.app.Leaderboard");
            else if (selection.equals(getString(R.string.Favorites)))
                intent.setAction("com.velbenix.app.Favorites");
            else if (selection.equals(getString(R.string.Daily_stats)))
                intent.setAction("com.velbenix.app.DailyStats");
            else if (selection.equals(getString(R.string.Blog_posts)))
                intent.setAction("com.velbenix.app.BlogPosts");
            // Launches the activity and collapses the quick settings panel.
            startActivityAndCollapse(intent);
        }
    }

    public void updateTile() {
        String selection = SaveSharedPreference.getTileLabel(getApplicationContext());
        Tile tile = getQsTile();

        // A label matching none of the six strings leaves the tile's current icon unchanged.
        if (selection.equals(getString(R.string.Overview)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_overview));
        else if (selection.equals(getString(R.string.Operators)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_operators));
        else if (selection.equals(getString(R.string.Leaderboard)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_leaderboard));
        else if (selection.equals(getString(R.string.Favorites)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_favorite));
        else if (selection.equals(getString(R.string.Daily_stats)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_daily_stats));
        else if (selection.equals(getString(R.string.Blog_posts)))
            tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_blog_posts));

        // The label is a fixed prefix plus the stored text, e.g. "R6 Stats " followed by the
        // localized Leaderboard string.
        tile.setLabel("R6 Stats " + selection);
        // Pushes the icon and label changes to the system UI; without this call the edits above
        // are not shown.
        tile.updateTile();
    }

}
