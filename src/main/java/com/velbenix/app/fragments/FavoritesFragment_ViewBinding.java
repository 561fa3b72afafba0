/*
 * Binds the RecyclerView, ImageView and TextView fields of a FavoritesFragment from its root view.
 * unbind nulls them again, so the fragment drops its references to that view tree. Each lookup
 * throws, naming the quoted field, when the id is absent or the view has another type.
 */
package com.velbenix.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
    private FavoritesFragment target;

    public FavoritesFragment_ViewBinding(FavoritesFragment favorites, View view) {
        this.target = favorites;

        favorites.rv = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'rv'", RecyclerView.class);
        favorites.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        favorites.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoritesFragment target = this.target;
        // Only one unbind is allowed for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.iv = null;
        target.tv = null;
    }
}
