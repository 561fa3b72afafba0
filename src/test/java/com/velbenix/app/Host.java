package com.velbenix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.velbenix.app.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part (what Android does at process start) and lets tests act as a user would. */
public final class Host {
    private static ApiServer server;

    private Host() {
    }

    /** Creates the manifest's content provider and starts the stand-in server the URL setting points at. */
    public static void start() throws Exception {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.velbenix.app.firebaseinitprovider");
        if (server == null) {
            Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.login_url));
            if (!"127.0.0.1".equals(api.getHost())) {
                throw new IllegalStateException("Build with -Dapi.url=http://127.0.0.1:<port>/ to use the stand-in server");
            }
            server = ApiServer.start(api.getPort());
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the steps while the stand-in server holds its replies, then returns what the app threw on other threads once they came. */
    public static Throwable holdReplies(Runnable steps) throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            synchronized (server.hold) {
                steps.run();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown[0];
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows what each activity starts, as the system would, to MainActivity's instance that builds the screen. */
    public static MainActivity toScreen(Activity activity) throws Exception {
        while (!activity.getIntent().hasExtra("stop")) {
            final Activity started = activity;
            waitFor(() -> shadowOf(started).peekNextStartedActivity() != null);
            activity = launch(shadowOf(started).getNextStartedActivity());
        }
        return (MainActivity) activity;
    }

    /** Starts the launcher activity and follows it to the screen. */
    public static MainActivity launchMain() throws Exception {
        return toScreen(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
    }

    /** The texts shown on the activity's window, scrolled-away ones too unless onScreenOnly. */
    public static List<String> screen(Activity activity, boolean onScreenOnly) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, onScreenOnly);
        return texts;
    }

    public static List<String> screen(Activity activity) {
        return screen(activity, false);
    }

    private static void collect(View view, List<String> texts, boolean onScreenOnly) {
        if (!view.isShown() || onScreenOnly && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, onScreenOnly);
            }
        }
    }
}
