/*
 * Builds a single-choice alert dialog that lets the user pick which screen a quick settings tile
 * opens. It saves the picked text through SaveSharedPreference and reports OK or Cancel to a
 * listener. The nested Builder collects a Context and a listener and hands them to a new instance
 * through private setters. onCreateDialog reads both fields, so it must be called on an instance
 * made by Builder.create(). The saved value is the localized item text, which callers compare
 * against the same string resources.
 */
package com.velbenix.app.tile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.velbenix.app.R;
import com.velbenix.app.utils.SaveSharedPreference;

public class TileDialog extends DialogFragment {
    private Context context;
    private TileDialogListener listener;

    AlertDialog tileDialog;

    public interface TileDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    /**
     * Takes no arguments, so it is not the DialogFragment framework callback; the caller must show
     * the returned dialog itself.
     */
    public Dialog onCreateDialog() {
        final CharSequence[] items = {
                context.getString(R.string.Overview),
                context.getString(R.string.Operators),
                context.getString(R.string.Leaderboard),
                context.getString(R.string.Favorites),
                context.getString(R.string.Daily_stats),
                context.getString(R.string.Blog_posts)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Passing -1 starts with no row checked, and a null item listener means tapping a row only
        // moves the check until OK is pressed.
        builder.setTitle(context.getString(R.string.Select_default_action))
                .setSingleChoiceItems(items, -1 /* no default */, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onDialogNegativeClick(TileDialog.this);
                    }
                })
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog object still holds its list view after dismiss, so the
                        // checked row can be read afterwards.
                        dialog.dismiss();
                        ListView lw = ((AlertDialog) dialog).getListView();
                        // OK with no item chosen stores nothing, so the next click asks again.
                        if (lw.getCheckedItemPosition() == ListView.INVALID_POSITION) return;
                        // The adapter item at the checked position is the matching string from
                        // items, e.g. position 1 gives the Operators text.
                        Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                        SaveSharedPreference.setTileLabel(context, String.valueOf(checkedItem));
                        // The listener runs only after the label is committed, so it can read the
                        // new value straight away.
                        listener.onDialogPositiveClick(TileDialog.this);
                    }
                });
        tileDialog = builder.create();
        return tileDialog;
    }

    private TileDialog setClickListener(TileDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private TileDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public static class Builder {
        private Context context;
        private TileDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickListener(TileDialogListener listener) {
            // instanceof is false only for null here, so a null listener leaves the field
            // unchanged.
            if (listener instanceof TileDialogListener)
                this.listener = listener;

            return this;
        }
        /**
         * Package-private, so only classes in this package can obtain a configured dialog.
         */
        TileDialog create() {
            return new TileDialog().setContext(context).setClickListener(listener);
        }
    }
}
