package com.velbenix.app.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class RandomOpFragment_ViewBinding implements Unbinder {
    public RandomOpFragment_ViewBinding(RandomOpFragment random_op, View view) {
        // vp must be a ViewPager under id view_pager, or binding throws.
        random_op.vp = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'vp'", ViewPager.class);
    }
}
