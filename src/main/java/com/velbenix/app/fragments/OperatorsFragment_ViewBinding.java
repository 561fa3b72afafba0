/*
 * Binds the RecyclerView, ImageView and TextView fields of an OperatorsFragment from its root view
 * and clears them on unbind. FavoritesFragment_ViewBinding uses the same ids recycler_view, iv and
 * tv, but each binding searches only its own root view.
 */
package com.velbenix.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class OperatorsFragment_ViewBinding implements Unbinder {
    private OperatorsFragment target;

    public OperatorsFragment_ViewBinding(OperatorsFragment op, View view) {
        this.target = op;

        op.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        op.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        op.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        OperatorsFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.iv = null;
        target.tv = null;
    }
}
