/*
 * Builds MainActivity from a launcher intent and follows each activity it starts through
 * Host.launch until none is pending. It then prints the final activity's simple name and each
 * string Host.screen gives for it.
 */
package com.velbenix.app;

import android.app.Activity;
import android.content.Intent;

import com.velbenix.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The start command (README): launches the launcher activity and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent next;
        // Taking a started intent removes it from the shadow's queue, and the check runs on the
        // newest activity, so the loop ends at the first screen that starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Host.launch(next);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Host.screen(activity, true)) {
            System.out.println(text);
        }
    }
}
