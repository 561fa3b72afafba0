/*
 * Tests how the app is entered from outside its own screens: manifest shortcuts, the quick
 * settings tile, the casual and ranked home-screen widgets and the deep link. Preferences are
 * seeded through SaveSharedPreference instead of a full sign-in, and a screen is launched only
 * where one is needed. Widget contents come from the views that Robolectric's widget manager keeps
 * for each id. They are collected as the visible TextView texts in layout order, so assertions can
 * address them by position. The tile is bound with the bind intent built from a proxy host, and
 * remote config values are cleared after each test.
 */
package com.velbenix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.service.quicksettings.IQSService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velbenix.app.activities.DeepLinkActivity;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.fragments.LeaderboardFragment;
import com.velbenix.app.tile.TileService;
import com.velbenix.app.utils.SaveSharedPreference;
import com.velbenix.app.widget.CasualWidget;
import com.velbenix.app.widget.RankedWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    /**
     * Android attribute namespace, needed to read android: attributes from the shortcuts XML.
     */
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private Application app;
    private AppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // Used through its shadow to create widget instances and to read back the views they show.
        widgets = AppWidgetManager.getInstance(app);
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>emptyMap());
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        signIn();
        // The shortcuts XML resource id comes from MainActivity's "android.app.shortcuts"
        // meta-data, so the test follows whatever the manifest declares.
        int meta = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts");
        XmlResourceParser xml = app.getResources().getXml(meta);
        String label = null;
        int opened = 0;
        // Walks start tags in order; each shortcut's short label is remembered and checked when
        // its intent tag follows, so the label must come before the intent.
        for (int t = xml.getEventType(); t != XmlPullParser.END_DOCUMENT; t = xml.next()) {
            if (t != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("shortcut")) {
                label = app.getString(xml.getAttributeResourceValue(NS, "shortcutShortLabel", 0));
            } else if (xml.getName().equals("intent")) {
                String action = xml.getAttributeValue(NS, "action");
                MainActivity main = Host.toScreen(Host.launch(new Intent(action).setClassName(
                        xml.getAttributeValue(NS, "targetPackage"), xml.getAttributeValue(NS, "targetClass"))));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The fragment must be named after the last segment of the action. An action
                // ending in ".Leaderboard" must show LeaderboardFragment.
                assertEquals(action.substring(action.lastIndexOf('.') + 1) + "Fragment", top(main).getClass().getSimpleName());
                assertTrue(Host.screen(main).contains(label));
                opened++;
            }
        }
        // Counts intent tags, so the XML must declare exactly five shortcuts with intents.
        assertEquals(5, opened);
    }

    @Test
    public void tileAsksForTheScreenThenOpensIt() throws Exception {
        signIn();
        TileService tile = bindTile();
        // No stored choice yet, so a click shows the chooser dialog with six items instead of
        // starting anything.
        tile.onClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.Select_default_action), shadowOf(dialog).getTitle());
        assertEquals(6, dialog.getListView().getCount());
        // Item 2 is confirmed; the tile is relabelled with the leaderboard label and nothing
        // starts yet.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("R6 Stats " + app.getString(R.string.Leaderboard), tile.getQsTile().getLabel());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Now that a choice is stored, the click starts MainActivity, which opens on the
        // leaderboard.
        tile.onClick();
        MainActivity main = Host.toScreen(Host.launch(shadowOf(app).getNextStartedActivity()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top(main) instanceof LeaderboardFragment);
        assertTrue(Host.screen(main).contains(app.getString(R.string.Leaderboard)));
    }

    @Test
    public void tileWithStoredChoiceStartsAtOnceUntilRemoved() throws Exception {
        SaveSharedPreference.setTileLabel(app, app.getString(R.string.Overview));
        TileService tile = bindTile();
        // A stored label makes the click start MainActivity at once, with no action and no dialog.
        tile.onClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getAction());
        assertNull(ShadowDialog.getLatestDialog());

        // After removal the choice is gone, so the dialog returns, and confirming without picking
        // stores an empty label.
        tile.onTileRemoved();
        tile.onClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SaveSharedPreference.getTileLabel(app));
    }

    @Test
    public void casualWidgetShowsNoDataThenTheStoredFigures() throws Exception {
        int id = shadowOf(widgets).createWidget(CasualWidget.class, R.layout.widget_casual);
        // Before any stats are stored, the second visible text is the No_data string.
        assertEquals(app.getString(R.string.No_data), texts(id).get(1));

        signIn();
        Host.launchMain();
        // The first casual figure reads -1 until MainActivity has fetched and stored the stats.
        Host.waitFor(() -> SaveSharedPreference.getCasualStats(app)[0] != -1);
        update(id);
        int[] c = SaveSharedPreference.getCasualStats(app);
        List<String> shown = texts(id);
        assertEquals(app.getString(R.string.Casual) + " JOLTYAK PS4", shown.get(0));
        // Figures c[2] and c[3] fill positions 1 and 2, and c[0] and c[1] fill 4 and 5; position 3
        // holds other text.
        assertEquals(Arrays.asList("" + c[2], "" + c[3]), shown.subList(1, 3));
        assertEquals(Arrays.asList("" + c[0], "" + c[1]), shown.subList(4, 6));
        assertFalse(shown.contains(app.getString(R.string.No_data)));
    }

    @Test
    public void rankedWidgetShowsRankInAProcessWithoutMainActivity() throws Exception {
        // The static field is cleared so the widget cannot use it and must read the flag set on
        // the FirebaseRemoteConfig instance below.
        MainActivity.firebaseRemoteConfig = null;
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>singletonMap("seasonal_stats", true));
        int id = shadowOf(widgets).createWidget(RankedWidget.class, R.layout.widget_ranked);
        assertEquals(app.getString(R.string.No_data), texts(id).get(1));

        storeRanked();
        SaveSharedPreference.saveSeasonsStats(app, 14, 2650);
        update(id);
        // From storeRanked: 30 and 10 give "75%" (30 of 40), 200 and 100 give "2", and 90061
        // seconds is 86400+3600+60+1, shown as "1D 1H 1M". Season index 14 shows as "Gold III"
        // with rating 2650.
        assertEquals(Arrays.asList(app.getString(R.string.Ranked) + " JOLTYAK PS4", "200", "100", "2", "30", "10", "75%",
                "1D 1H 1M", app.getString(R.string.Rating), "2650", app.getString(R.string.Rank), "Gold III"), texts(id));
    }

    @Test
    public void rankedWidgetHidesSeasonWithoutRankOrFlag() throws Exception {
        storeRanked();
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>singletonMap("seasonal_stats", true));
        int id = shadowOf(widgets).createWidget(RankedWidget.class, R.layout.widget_ranked);
        // With no season stats stored, the list stops after the eight ranked texts that end with
        // the time played.
        assertEquals(8, texts(id).size());
        assertEquals("1D 1H 1M", texts(id).get(7));

        SaveSharedPreference.saveSeasonsStats(app, 14, 2650);
        // Season stats are now stored, but with the flag off the season rows stay hidden.
        FirebaseRemoteConfig.getInstance().setActivatedValues(Collections.<String, Object>singletonMap("seasonal_stats", false));
        update(id);
        assertEquals(8, texts(id).size());
    }

    @Test
    public void deepLinkOpensAndCloses() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.share_url) + "ps4/JoltYak"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The share URL with platform and name must resolve to DeepLinkActivity through the
        // manifest's browsable filter.
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), info.activityInfo.name);
        Activity link = Host.launch(view.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // DeepLinkActivity is already finishing when launch returns.
        assertTrue(link.isFinishing());
    }

    /**
     * Seeds the same preferences that a finished sign-in leaves, without launching any activity.
     */
    private void signIn() {
        SaveSharedPreference.setSetup(app, 1);
        SaveSharedPreference.saveSearch(app, "JoltYak", 0);
        SaveSharedPreference.setR6Username(app, "demo");
    }

    private void storeRanked() {
        SaveSharedPreference.saveSearch(app, "JoltYak", 0);
        // Positional figures for saveStats; the ranked widget shows 30, 10, 200, 100 and the 90061
        // seconds.
        SaveSharedPreference.saveStats(app, 1, 1, 1, 1, 1, 30, 10, 200, 100, 90061,
                0, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 5, 0);
    }

    /**
     * The fragment currently in MainActivity's container, which is how tests tell which screen a
     * launch opened.
     */
    private static android.support.v4.app.Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Binds the tile as the system does: the bind intent carries the tile host's IQSService. */
    private TileService bindTile() {
        // The proxy answers false for boolean methods and null for all others, enough for the tile
        // to bind.
        IQSService host = (IQSService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IQSService.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        Binder binder = new Binder();
        // Attaching the proxy lets queryLocalInterface hand it back in-process, with no real
        // binder behind it.
        binder.attachInterface(host, "android.service.quicksettings.IQSService");
        Bundle extras = new Bundle();
        extras.putBinder("service", binder);
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setClass(app, TileService.class).putExtras(extras);
        // Builds the service, creates it, then binds with the intent carrying the host binder.
        return Robolectric.buildService(TileService.class, bind).create().bind().get();
    }

    /** The update the system sends to one provider (Robolectric hands a broadcast to every provider). */
    private void update(int id) {
        // Calls the provider's onReceive directly with only this id in EXTRA_APPWIDGET_IDS.
        shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    private List<String> texts(int widgetId) {
        return texts(shadowOf(widgets).getViewFor(widgetId), new ArrayList<String>());
    }

    /**
     * Depth-first in child order; an invisible or gone view is skipped with all its children, and
     * a TextView subclass such as a Button also counts.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
