/*
 * Binds the ViewPager field vp of a RandomOpFragment to view_pager in its root view. unbind nulls
 * it, so the fragment holds no pager after unbinding.
 */
package com.velbenix.app.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class RandomOpFragment_ViewBinding implements Unbinder {
    private RandomOpFragment target;

    public RandomOpFragment_ViewBinding(RandomOpFragment random_op, View view) {
        this.target = random_op;

        random_op.vp = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RandomOpFragment target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
    }
}
