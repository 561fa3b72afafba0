/*
 * Robolectric tests that drive the signed-in app through Host, as a user would. Each test first
 * calls signIn, which seeds preferences and fills the shared `main` field; every helper that opens
 * drawer items, finds the current fragment or reads files goes through that field. Screens load
 * over the network on other threads, so the tests poll with Host.waitFor before reading any views.
 * The leaderboard helpers rely on a fixed table layout: a header row, then a ScrollView holding
 * the data rows. The cache tests overwrite or delete files in the app's private storage and check
 * the expiry times kept in SaveSharedPreference.
 */
package com.velbenix.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.fragments.CompareFragment;
import com.velbenix.app.fragments.ProfileFragment;
import com.velbenix.app.utils.SaveSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
    /**
     * Milliseconds per day (24·60·60·1000); dividing then multiplying by it truncates a time to
     * midnight UTC.
     */
    private static final long DAY = 86400000L;
    /**
     * A single leaderboard entry in the shape of the page files; written as page 1 so the table's
     * first row shows Cache_Mark.
     */
    private static final String ROW = "{\"username\":\"Cache_Mark\",\"platform\":\"ps4\",\"stats\":{\"ranked\":{\"wins\":1,\"losses\":1,\"kills\":1,\"deaths\":1},\"casual\":{\"wins\":1,\"losses\":1,\"kills\":1,\"deaths\":1}}}";
    /**
     * A single operator entry in the shape of operators.json; when written as that file, the
     * list's first row shows Cache_Op.
     */
    private static final String OP = "{\"operator\":{\"name\":\"Cache_Op\"},\"stats\":{\"played\":1,\"wins\":1,\"losses\":1,\"kills\":1,\"deaths\":1,\"playtime\":60}}";
    /**
     * Set by signIn, so every test must call signIn before using any helper that reads it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void leaderboardFiltersPagesAndRowActions() throws Exception {
        signIn("en");
        final ViewGroup table = leaderboard();
        // 75 rows come from the three page files checked in the cache test; the first three cells
        // are rank, name and platform.
        assertEquals(75, rows(table).getChildCount());
        assertEquals("[1, Nova_Owl, PS4]", cells(table, 0).subList(0, 3).toString());
        assertEquals("75", cells(table, 74).get(0));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        // The filter dialog is the latest one shown; the test expects the server data for spinner
        // positions 2 and 3 to give 25 PC rows.
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.categorySpinner)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.platformsSpinner)).setSelection(3);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The filtered page arrives on another thread, so the table is polled rather than read at
        // once.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(table).getChildCount() == 25;
            }
        });
        assertEquals("[1, Moss_Raven, PC]", cells(table, 0).subList(0, 3).toString());
        assertEquals("PC", cells(table, 24).get(2));

        int shown = ShadowDialog.getShownDialogs().size();
        // Tapping a row opens a dialog of actions, so the count of shown dialogs grows by exactly
        // one.
        tapRow(table, 0);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        choose(0);
        assertTrue(current() instanceof ProfileFragment);
        // idle runs inside the poll so that the profile's delayed posts get their 300 ms each time
        // it checks.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                idle();
                return text(R.id.title).equals("MOSS_RAVEN UPLAY");
            }
        });

        main.onBackPressed();
        idle();
        // The fragment is rebuilt by Back, so its table is looked up again instead of reusing
        // `table`.
        tapRow((ViewGroup) current().getView().findViewById(R.id.tableView), 0);
        choose(2);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current() instanceof CompareFragment;
            }
        });
        // Here item 2 opens the comparison, and the row's player fills the second column.
        idle();
        assertEquals("Moss_Raven", text(R.id.username2));
        assertEquals("5917", text(R.id.levelUp2));
    }

    @Test
    public void headerTapsSortEachColumnBothWaysInFrench() throws Exception {
        signIn("fr");
        ViewGroup table = leaderboard();
        for (int col = 0; col < 5; col++) {
            // Two taps per column: the first is expected to sort ascending (way 1), the second
            // descending (way −1).
            for (int way = 1; way >= -1; way -= 2) {
                ((ViewGroup) table.getChildAt(0)).getChildAt(col).performClick();
                for (int r = 1; r < 75; r++) {
                    String a = cells(table, r - 1).get(col);
                    String b = cells(table, r).get(col);
                    // Names compare ignoring case, platforms as plain strings, and the rest as
                    // numbers with % removed; comparing "2" with "10" gives −1 as floats but a
                    // positive result as strings. Float.parseFloat throws on a comma decimal, so
                    // French cells must use a dot.
                    int c = col == 1 ? a.compareToIgnoreCase(b) : col == 2 ? a.compareTo(b)
                            : Float.compare(Float.parseFloat(a.replace("%", "")), Float.parseFloat(b.replace("%", "")));
                    // Ascending needs c ≤ 0, and descending flips the sign: a=5, b=3 gives c=1,
                    // and 1·−1 ≤ 0 passes.
                    assertTrue(col + ": " + a + " then " + b, c * way <= 0);
                }
            }
        }
    }

    @Test
    public void leaderboardServesThePageFilesForTwoHours() throws Exception {
        signIn("en");
        leaderboard();
        for (int page = 1; page <= 3; page++) {
            // Pages are cached as "1leaderboard.json" to "3leaderboard.json".
            assertTrue(main.getFileStreamPath(page + "leaderboard.json").exists());
        }
        long left = SaveSharedPreference.getTimeLeaderboard(main) - System.currentTimeMillis();
        // An expiry of 7,200,000 ms ahead; the lower bound allows up to a minute to pass since the
        // fetch.
        assertTrue(left > 2 * 3600000L - 60000 && left <= 2 * 3600000L);

        // While the expiry has not passed, reopening reads the files: 1 row from page 1 plus 25 +
        // 25 gives 51.
        write("1leaderboard.json", "[" + ROW + "]");
        ViewGroup table = (ViewGroup) open(R.id.leaderboard).getView().findViewById(R.id.tableView);
        assertEquals(51, rows(table).getChildCount());
        assertEquals("Cache_Mark", cells(table, 0).get(1));
        // With page 2's file gone, the test expects it to add no rows: 1 + 25 = 26.
        main.deleteFile("2leaderboard.json");
        table = (ViewGroup) open(R.id.leaderboard).getView().findViewById(R.id.tableView);
        assertEquals(26, rows(table).getChildCount());

        // After clearStats the test expects the server's data again, with Nova_Owl first.
        SaveSharedPreference.clearStats(main);
        table = leaderboard();
        assertEquals("Nova_Owl", cells(table, 0).get(1));
    }

    @Test
    public void dailyStatsChartsShowDatedAxisAndMarker() throws Exception {
        signIn("en");
        LineChart[] charts = charts(open(R.id.daily_stats));
        List<String> days = new ArrayList<>();
        // Seven days, oldest first; adding DAY/2 moves each time to noon UTC, so the date shown in
        // any zone within ±12 hours stays on that calendar day.
        for (int i = 6; i >= 0; i--) {
            days.add(new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() / DAY * DAY + DAY / 2 - i * DAY)));
        }
        for (LineChart chart : charts) {
            // Views have no size until measured and laid out, and drawnTexts needs a non-zero size
            // for its bitmap; 3000 px leaves room for all seven axis labels.
            chart.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 3000, 300);
            assertEquals(days, drawnTexts(chart).subList(0, 7));
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and up near the right edge (x 2988 of 3000) selects the last point, index 6.
            charts[0].dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2988, 0, 0));
        }
        Entry last = charts[0].getData().getDataSetByIndex(0).getEntryForIndex(6);
        TextView marker = (TextView) charts[0].getMarkerView().findViewById(R.id.tvContent);
        // The marker's text is expected to match that point's y to within 0.006.
        assertEquals(last.getY(), Float.parseFloat(marker.getText().toString()), 0.006f);

        // The rebuilt screen must still have seven entries per data set, not data added twice.
        for (LineChart chart : charts(backFromAbout())) {
            for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                assertEquals(7, chart.getData().getDataSetByIndex(i).getEntryCount());
            }
        }
        SaveSharedPreference.saveSearch(main, "GaleIbis", 0);
        // After switching the stored player, the kd chart's second data set is expected to have x
        // 6 at index 5.
        Entry ranked = charts(backFromAbout())[1].getData().getDataSetByIndex(1).getEntryForIndex(5);
        assertEquals(6f, ranked.getX(), 0f);
    }

    @Test
    public void leavingLeaderboardOrDailyStatsBeforeTheRepliesKeepsTheAppRunning() throws Exception {
        signIn("en");
        for (final int item : new int[]{R.id.leaderboard, R.id.daily_stats}) {
            // Opening a screen and leaving it before the held replies arrive must leave nothing
            // thrown on other threads.
            assertNull(Host.holdReplies(() -> {
                open(item);
                main.onBackPressed();
            }));
        }
    }

    @Test
    public void operatorsFromDrawerAndFromLeaderboardRow() throws Exception {
        signIn("en");
        List<String> mine = operators(open(R.id.operators));
        assertTrue(mine.contains("Thermite"));
        // Kept so the test can show that loading another player's operators leaves the main
        // player's cache file unchanged.
        String cache = read("operators.json");

        tapRow(leaderboard(), 0);
        choose(1);
        // Action 1 opens operators for the tapped row's player, passed as the "username" argument.
        assertEquals("Nova_Owl", current().getArguments().getString("username"));
        List<String> theirs = operators(current());
        assertTrue(theirs.get(1).startsWith("Played: "));
        assertNotEquals(mine, theirs);
        assertEquals(cache, read("operators.json"));
    }

    @Test
    public void operatorsServeTheMainPlayersFileForTwoHours() throws Exception {
        signIn("en");
        operators(open(R.id.operators));
        // The operators expiry is set about two hours ahead, less up to a minute for elapsed time.
        assertTrue(SaveSharedPreference.getTimeOperators(main) > System.currentTimeMillis() + 2 * 3600000L - 60000);

        // A written file is served in place of the server until the expiry passes or the stats are
        // cleared.
        write("operators.json", "[" + OP + "]");
        assertEquals("Cache_Op", operators(open(R.id.operators)).get(0));

        SaveSharedPreference.clearStats(main);
        assertNotEquals("Cache_Op", operators(open(R.id.operators)).get(0));
    }

    @Test
    public void blogPostsListSkipsDraftsAndShowsDates() throws Exception {
        signIn("en");
        final Fragment blog = open(R.id.blog_posts);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                idle();
                // Three posts are expected; the draft "Operators coming soon" must not be among
                // them.
                return ((ViewGroup) blog.getView().findViewById(R.id.recycler_view)).getChildCount() == 3;
            }
        });
        List<String> screen = Host.screen(main);
        assertTrue(screen.containsAll(Arrays.asList("Welcome to the new app", "admin", "Wednesday, March 1, 2017",
                "Leaderboards arrive", "Link your console account", "Friday, January 20, 2017")));
        assertFalse(screen.contains("Operators coming soon"));

        // Once the rebuilt screen's latest dialog is dismissed, the list must still hold three
        // posts, not six.
        final RecyclerView list = (RecyclerView) backFromAbout().getView().findViewById(R.id.recycler_view);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutScreenShowsAppText() throws Exception {
        signIn("en");
        open(R.id.about);
        List<String> screen = Host.screen(main);
        assertTrue(screen.contains(main.getString(R.string.About_version)));
        assertTrue(screen.contains(main.getString(R.string.About_credits)));
        // The tracker's screen name is expected to change when About is opened.
        assertEquals("About", MainActivity.mTracker.getScreenName());
    }

    private void signIn(String lang) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Setup done, a stored player and a language are set before launch, so startup goes
        // through to MainActivity.
        SaveSharedPreference.setSetup(ctx, 1);
        SaveSharedPreference.saveSearch(ctx, "JoltYak", 0);
        SaveSharedPreference.setLang(ctx, lang);
        main = Host.launchMain();
    }

    private Fragment open(int item) {
        // Selects the item through the drawer's menu, as a tap on it would, and lets the fragment
        // change run.
        MainActivity.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
        return current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        // idleFor moves the looper clock 300 ms ahead, which also runs delayed messages; a plain
        // idle runs only messages that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private ViewGroup leaderboard() throws Exception {
        final ViewGroup table = (ViewGroup) open(R.id.leaderboard).getView().findViewById(R.id.tableView);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three pages must be in before the table is used.
                return rows(table).getChildCount() == 75;
            }
        });
        return table;
    }

    private static ViewGroup rows(ViewGroup table) {
        // Child 0 is the header row (its cells are tapped to sort); child 1 is a ScrollView whose
        // only child holds the data rows.
        return (ViewGroup) ((ScrollView) table.getChildAt(1)).getChildAt(0);
    }

    private static List<String> cells(ViewGroup table, int row) {
        // A row's texts in depth-first view order.
        return texts(rows(table).getChildAt(row), new ArrayList<String>());
    }

    private static void tapRow(ViewGroup table, int row) {
        rows(table).getChildAt(row).performClick();
    }

    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The screen's three charts, once their data has arrived. */
    private static LineChart[] charts(Fragment f) throws Exception {
        // Index 0 is playtime, 1 is kd and 2 is wl; only the wl chart's data is awaited.
        final LineChart[] charts = {(LineChart) f.getView().findViewById(R.id.playtime_graph),
                (LineChart) f.getView().findViewById(R.id.kd_graph), (LineChart) f.getView().findViewById(R.id.wl_graph)};
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return charts[2].getData() != null;
            }
        });
        return charts;
    }

    /** Goes to About and back with the Back key, to the rebuilt screen. */
    private Fragment backFromAbout() {
        open(R.id.about);
        // Back returns to a new fragment instance, which current() then finds.
        main.onBackPressed();
        idle();
        return current();
    }

    private static List<String> drawnTexts(View view) {
        // A zero width or height would make createBitmap throw, so the view must be laid out
        // first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // ShadowCanvas records every drawText call in order, so the first entries are the first
        // labels drawn.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The first row's texts, once the list has loaded. */
    private List<String> operators(final Fragment f) throws Exception {
        final ViewGroup list = (ViewGroup) f.getView().findViewById(R.id.recycler_view);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Idling inside the poll lets the adapter's posted updates run.
                idle();
                return list.getChildCount() > 0;
            }
        });
        return texts(list.getChildAt(0), new ArrayList<String>());
    }

    private static List<String> texts(View view, List<String> texts) {
        // Unlike Host.screen, this keeps empty texts and views that are not shown, so indexes
        // match the view order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private void write(String file, String text) throws Exception {
        // MODE_PRIVATE replaces any existing file in the same directory that getFileStreamPath and
        // read use.
        FileOutputStream out = main.openFileOutput(file, Context.MODE_PRIVATE);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private String read(String file) throws Exception {
        return new String(Files.readAllBytes(main.getFileStreamPath(file).toPath()), "UTF-8");
    }
}
