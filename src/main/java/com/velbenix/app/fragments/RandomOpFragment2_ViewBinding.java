/*
 * Binds the opImage field of a RandomOpFragment2 to the view with id image, and nulls it on
 * unbind. The lookup throws if that view is absent or is not an ImageView.
 */
package com.velbenix.app.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class RandomOpFragment2_ViewBinding implements Unbinder {
    private RandomOpFragment2 target;

    public RandomOpFragment2_ViewBinding(RandomOpFragment2 random_op, View view) {
        this.target = random_op;

        random_op.opImage = Utils.findRequiredViewAsType(view, R.id.image, "field 'opImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        RandomOpFragment2 target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opImage = null;
    }
}
