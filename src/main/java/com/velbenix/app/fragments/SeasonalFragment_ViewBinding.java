/*
 * Sets the fragment's rv field to the recycler_view view of the inflated root; the lookup throws
 * if that view is missing or is not a RecyclerView, and unbind releases nothing.
 */
package com.velbenix.app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class SeasonalFragment_ViewBinding implements Unbinder {
    public SeasonalFragment_ViewBinding(SeasonalFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
