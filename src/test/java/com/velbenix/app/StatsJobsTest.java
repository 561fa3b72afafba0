/*
 * Drives MainActivity in Robolectric to check the overview, player search, profile actions,
 * comparison, favorites and error toasts. Each test stores a player and platform index through
 * SaveSharedPreference, launches the main screen with Host.launchMain and waits until an overview
 * time is stored. It then works the toolbar menu, the SearchBox, the navigation drawer and list
 * dialogs, and reads text views and toasts. The main looper only runs when idle advances it, so
 * delayed work in the app happens between those calls. Expected figures are those returned for the
 * named players. Some tests also post to the register, login and favorite URLs from string
 * resources, so those services must answer.
 */
package com.velbenix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quinny898.library.persistentsearch.SearchBox;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.activities.UsernameActivity;
import com.velbenix.app.utils.SaveSharedPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    /**
     * Robolectric's application, used as the context for every preference call so the app under
     * test reads the same stored values.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn and replaced in the unknown-player test; every view helper reads from it, so a
     * test must sign in before using them.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        // Empties the activated remote config values after each test, so a seasonal_stats flag set
        // in one test does not carry into the next.
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>emptyMap());
    }

    @Test
    public void overviewShowsMainPlayersStatsAndSeasonRank() throws Exception {
        signIn("JoltYak", 0);
        assertEquals("33001", text(R.id.kills));
        assertEquals("1.45", text(R.id.kd_ranked));
        assertEquals("Diamond", text(R.id.rank));
        assertEquals("3305", text(R.id.xp_ranked));
        // The level line is read through MainActivity's static lvl view rather than through
        // findViewById.
        assertEquals("Level: 278", MainActivity.lvl.getText().toString());
        // Drops what the first sign-in stored before a second player is loaded into the same
        // preferences.
        SaveSharedPreference.clearStats(ctx);
        signIn("GaleIbis", 0);
        assertEquals("21709", text(R.id.kills));
        // Kills are shown for this player, but the rank view stays hidden.
        assertFalse(main.findViewById(R.id.rank).isShown());
    }

    @Test
    public void searchOpensProfileOfPlayer() throws Exception {
        signIn("JoltYak", 0);
        search(R.id.xone, "StaticCrow");
        // The profile arrives after search's fixed idle, so the test polls for the rank text
        // instead of reading it at once.
        waitText(R.id.rank, "Copper II");
        // The title is the searched name upper-cased, followed by the platform of the pressed
        // button.
        assertEquals("STATICCROW XONE", text(R.id.title));
        assertEquals("10843", text(R.id.kills));
        // A second search from the profile screen replaces it; 21709 matches the kills that
        // GaleIbis showed on the overview.
        search(R.id.ps4, "GaleIbis");
        waitText(R.id.kills, "21709");
        assertFalse(main.findViewById(R.id.rank).isShown());
    }

    @Test
    public void profileFollowAddsFavoriteAndShareSendsLink() throws Exception {
        // The nanoTime suffix gives each run a new account, so registering does not clash with one
        // made earlier.
        String user = "stats" + System.nanoTime();
        post(R.string.register_url, "username=" + user + "&email=" + user + "@example.com&password=pw123456");
        String login = post(R.string.login_url, "login=" + user + "@example.com&password=pw123456");
        // The login reply's payload.token is stored so the follow below is made for this new
        // account.
        SaveSharedPreference.setToken(ctx, new JSONObject(login).getJSONObject("payload").getString("token"));
        signIn("JoltYak", 0);
        search(R.id.ps4, "HexBear90");
        waitText(R.id.kills, "5825");
        main.findViewById(R.id.follow).performClick();
        // Following reports its result as a message on the screen, which may come after the click
        // returns.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Host.screen(main).contains("HexBear90 was added to your favorites");
            }
        });
        // Reads the account's favorites straight from the service to confirm that the follow was
        // stored there and not only shown.
        Request favorites = new Request.Builder().url(ctx.getString(R.string.favorite_url) + user).build();
        assertTrue(new OkHttpClient().newCall(favorites).execute().body().string().contains("\"username\":\"HexBear90\""));
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share starts a chooser, and the SEND intent with the link text travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://velbenix.app/ps4/HexBear90", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void compareWithFilterCasualRankedBoth() throws Exception {
        signIn("JoltYak", 0);
        // Compare is pressed while the searched profile may still be loading; the block run by
        // Host.holdReplies must yield null.
        assertNull(Host.holdReplies(() -> {
            search(R.id.xone, "Talon_Seal95");
            main.findViewById(R.id.compare).performClick();
        }));
        waitText(R.id.kills, "9526");
        // With the profile loaded, compare opens the comparison view that has the filter menu.
        main.findViewById(R.id.compare).performClick();
        idle(500);
        assertEquals("Talon_Seal95", text(R.id.username2));
        // Kills expected for player 1 and player 2 per loop round; round i picks dialog item
        // (i+1)%3, so round 0 uses item 1 and round 2 uses item 0. Item 0 gives 33001 and 9526,
        // the overview and profile figures.
        String[][] shown = {{"661", "6649"}, {"33662", "16175"}, {"33001", "9526"}};
        for (int i = 0; i < 3; i++) {
            menu().performIdentifierAction(R.id.filter, 0);
            choose((i + 1) % 3);
            assertEquals(shown[i][0], text(R.id.kills1));
            assertEquals(shown[i][1], text(R.id.kills2));
            // The level views are hidden only for item 1, the choice of round 0.
            assertEquals(i != 0, main.findViewById(R.id.levelUpLL).isShown());
            assertEquals(i != 0, main.findViewById(R.id.lvlLL).isShown());
        }
    }

    @Test
    public void favoritesListViewStatsOperatorsCompare() throws Exception {
        SaveSharedPreference.setR6Username(ctx, "demo");
        signIn("Onyx_Lynx44", 1);
        // Text expected after choosing dialog item 0, 1 and 2 on the favorite's row; item 2 leaves
        // the comparison open with Moss_Raven as the second player.
        String[] shown = {"Diamond", "Played: 349", "20368"};
        for (int choice = 0; choice < 3; choice++) {
            drawer(R.id.favorites);
            final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycler_view);
            // The list fills after the drawer idle, and the stored favorites hold one row.
            Host.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return rv.getChildCount() == 1;
                }
            });
            assertTrue(Host.screen(main).contains("Level: 215"));
            View row = rv.getChildAt(0);
            // A down and up 50 ms apart at the row's centre are dispatched to the RecyclerView, so
            // its touch handling sees a tap that opens the choice dialog.
            float x = row.getWidth() / 2f, y = (row.getTop() + row.getBottom()) / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            choose(choice);
            final String expected = shown[choice];
            Host.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return Host.screen(main).contains(expected);
                }
            });
            // Back returns to the list for the next round; the last choice stays open so the
            // second username can be read.
            if (choice < 2) {
                main.onBackPressed();
            }
        }
        assertEquals("Moss_Raven", text(R.id.username2));
    }

    @Test
    public void leavingOverviewProfileOrFavoritesBeforeTheRepliesKeepsTheAppRunning() throws Exception {
        SaveSharedPreference.setSetup(ctx, 1);
        SaveSharedPreference.saveSearch(ctx, "JoltYak", 0);
        // MainActivity runs from create to destroy, with the extra "stop", inside
        // Host.holdReplies, whose result must be null.
        assertNull(Host.holdReplies(() -> Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class).putExtra("stop", true)).create().start().stop().destroy()));
        SaveSharedPreference.setR6Username(ctx, "demo");
        signIn("JoltYak", 0);
        // Leaves a profile and the favorites list at once by pressing back; the block must also
        // yield null.
        assertNull(Host.holdReplies(() -> {
            search(R.id.ps4, "HexBear90");
            main.onBackPressed();
            drawer(R.id.favorites);
            main.onBackPressed();
        }));
    }

    @Test
    public void overviewWithinTwoHoursShowsStoredFiguresAndRankNames() throws Exception {
        signIn("JoltYak", 0);
        // Pairs of stored rank index and expected rank name: 5 gives "Bronze IV" and 13 "Gold IV".
        // Index 21 shows an empty name, and -1 (null here) hides the rank view.
        Object[][] ranks = {{0, "Unranked"}, {5, "Bronze IV"}, {13, "Gold IV"}, {17, "Platinum III"}, {21, ""}, {-1, null}};
        for (Object[] r : ranks) {
            SaveSharedPreference.saveSeasonsStats(ctx, (Integer) r[0], 1777);
            // Reopening the overview shows the values just stored; the stored 1777 rating appears
            // rather than a fetched figure.
            drawer(R.id.overview);
            assertEquals(r[1] != null, main.findViewById(R.id.rank).isShown());
            if (r[1] != null) {
                assertEquals(r[1], text(R.id.rank));
                assertEquals("1777", text(R.id.xp_ranked));
            }
        }
        // The rating passed as the second argument comes back at index 1 of the stored season
        // stats.
        assertEquals(1777, SaveSharedPreference.getSeasonsStats(ctx)[1]);
    }

    @Test
    public void seasonalStatsOffHidesRankViews() throws Exception {
        // The flag must be set before signIn so the overview and profile are built with seasonal
        // stats off.
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>singletonMap("seasonal_stats", false));
        signIn("JoltYak", 0);
        assertEquals("33001", text(R.id.kills));
        assertFalse(main.findViewById(R.id.rank).isShown() || main.findViewById(R.id.rank_label).isShown());
        search(R.id.ps4, "HexBear90");
        waitText(R.id.kills, "5825");
        assertFalse(main.findViewById(R.id.xp_ranked).isShown() || main.findViewById(R.id.xp_label_ranked).isShown());
    }

    @Test
    public void unknownPlayerSearchToastsAndOverviewLeadsToUsernameScreen() throws Exception {
        signIn("JoltYak", 0);
        // Platform 0 clicks no button, so the search is refused with a toast asking for a
        // platform.
        search(0, "HexBear90");
        assertEquals("Select a platform", ShadowToast.getTextOfLatestToast());
        search(R.id.ps4, "NoSuchGuy");
        // A failed lookup adds a second toast once its reply is handled.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        idle(500);
        assertEquals("Error getting data", ShadowToast.getTextOfLatestToast());
        // The overview figures stay in place after the failed search.
        assertEquals("33001", text(R.id.kills));
        SaveSharedPreference.clearStats(ctx);
        SaveSharedPreference.saveSearch(ctx, "NoSuchGuy", 0);
        // With no stored stats and an unknown player saved, a fresh main screen sends the user to
        // UsernameActivity in login mode and shows a third toast.
        main = Host.launchMain();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UsernameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("use"));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /**
     * Marks setup as done and stores the player with a platform index before launching. Index 0
     * shows as PS4 in the widget test. The wait ends once an overview time above zero is stored.
     * The further second lets the views fill in.
     */
    private void signIn(String user, int plat) throws Exception {
        SaveSharedPreference.setSetup(ctx, 1);
        SaveSharedPreference.saveSearch(ctx, user, plat);
        main = Host.launchMain();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SaveSharedPreference.getTimeOverview(ctx) > 0;
            }
        });
        idle(1000);
    }

    private void search(int platformButton, String name) {
        // The search is opened through the toolbar menu item, and 400 ms of idle gives the
        // SearchBox time to open before it is used.
        menu().performIdentifierAction(R.id.search, 0);
        idle(400);
        // 0 means no platform button is pressed, which leads to the "Select a platform" toast.
        if (platformButton != 0) {
            main.findViewById(platformButton).performClick();
        }
        // Child 0 of the SearchBox is cast to EditText, so the cast fails if its layout changes.
        EditText et = (EditText) ((SearchBox) main.findViewById(R.id.searchbox)).getChildAt(0);
        et.setText(name);
        // The IME search action submits the query as the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(400);
    }

    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle(1000);
    }

    private void choose(int item) {
        // Idles before the click so the dialog is shown, and after it so the choice is handled;
        // item is the list position.
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        idle(500);
    }

    private android.view.Menu menu() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view shows the expected text, then idles half a second for work that follows
     * the same reply.
     */
    private void waitText(final int id, final String expected) throws Exception {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(id).equals(expected);
            }
        });
        idle(500);
    }

    /**
     * Posts a form-encoded body to the URL named by a string resource and returns the reply body
     * as a string. The call blocks the test thread.
     */
    private String post(int url, String form) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form);
        return new OkHttpClient().newCall(new Request.Builder().url(ctx.getString(url)).post(body).build()).execute().body().string();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
