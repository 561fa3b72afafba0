package com.velbenix.app.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class RandomOpFragment2_ViewBinding implements Unbinder {
    public RandomOpFragment2_ViewBinding(RandomOpFragment2 random_op, View view) {
        // Field opImage is bound from id image. The names differ, so renaming either one needs
        // this line changed.
        random_op.opImage = Utils.findRequiredViewAsType(view, R.id.image, "field 'opImage'", ImageView.class);
    }
}
