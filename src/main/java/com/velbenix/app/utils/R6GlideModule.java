package com.velbenix.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import com.velbenix.app.R;

/**
 * Any failure while setting up the socket is either rethrown or only printed, so a null socket is
 * a state callers must handle.
 */
public final class R6GlideModule extends AppGlideModule {

    public static void initImageLoader() {
        e.e.c.t.b.d(new e.e.c.t.a() {
            /**
             * called to cancel pending loads
             *
             * @param imageView the target imageView
             */
            @Override
            public void a(ImageView imageView) {
                // Clearing the view cancels any pending request, so a reused ImageView never shows
                // an image from an earlier load.
                Glide.with(imageView.getContext()).clear(imageView);
            }

            /**
             * called to set an image into the ImageView
             *
             * @param imageView the target imageView
             * @param uri       the uri to load
             * @param placeholder placeholder drawable to show before real load
             * @param tag         identifies the kind of image
             */
            @Override
            public void b(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                // The placeholder is shown until the URI finishes loading.
                GlideApp.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            /**
             * called to get a placeholder for the ImageView
             *
             * @param ctx     the current context
             * @param tag     identifies the kind of image the placeholder is for
             * @return the placeholder drawable
             */
            @Override
            public Drawable c(Context ctx, String tag) {
                // Tags are matched against the constant's exact name. A null tag matches nothing
                // and falls through to the default.
                if (e.e.c.t.b.c_2.PROFILE.name().equals(tag)) {
                    return e.e.c.t.c_2.c(ctx);
                } else if (e.e.c.t.b.c_2.ACCOUNT_HEADER.name().equals(tag)) {
                    // A new drawable is built on every call, so no two views share one instance.
                    e.e.b.a addIcon = new e.e.b.a(ctx);
                    addIcon.s(" ");
                    addIcon.d(R.color.primary);
                    addIcon.C(56);

                    return addIcon;
                } else if ("customUrlItem".equals(tag)) {
                    e.e.b.a addIcon = new e.e.b.a(ctx);
                    addIcon.s(" ");
                    addIcon.d(R.color.md_red_500);
                    addIcon.C(56);
                    return addIcon;
                }

                // fall back to the default placeholder
                return super.c(ctx, tag);
            }
        });
    }


}
