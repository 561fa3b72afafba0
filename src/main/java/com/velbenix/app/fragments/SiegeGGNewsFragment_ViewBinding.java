/*
 * Sets the fragment's rv field to the recycler_view view of the inflated root; it throws if that
 * view is missing or has another type, and unbind does nothing.
 */
package com.velbenix.app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class SiegeGGNewsFragment_ViewBinding implements Unbinder {
    public SiegeGGNewsFragment_ViewBinding(SiegeGGNewsFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
