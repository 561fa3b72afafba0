/*
 * Runs the signed-in main screen. It sends users without a finished setup to LoginSignupActivity,
 * applies the stored language by restarting itself with a "stop" extra, and only in that restarted
 * instance loads the Overview fragment, the navigation drawer, the platform-filtered search box
 * and launcher-shortcut routing. Drawer items, shortcuts and searches each swap a fragment into
 * R.id.container and push it on the back stack; onBackPressed pops it and animateTitle slides the
 * header titles up or down. Linked console accounts live in two parallel lists mirrored to
 * SaveSharedPreference: linking PUTs a username and stores the returned code as a pending
 * verification, and verify GETs the account until the reply carries "meta". Several views and
 * flags are static and are filled during onCreate, so the static helpers that use them need a
 * created activity.
 */
package com.velbenix.app.activities;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quinny898.library.persistentsearch.SearchBox;
import com.velbenix.app.R;
import com.velbenix.app.fragments.AboutFragment;
import com.velbenix.app.fragments.BlogPostsFragment;
import com.velbenix.app.fragments.DailyStatsFragment;
import com.velbenix.app.fragments.FavoritesFragment;
import com.velbenix.app.fragments.LeaderboardFragment;
import com.velbenix.app.fragments.OperatorsFragment;
import com.velbenix.app.fragments.OverviewFragment;
import com.velbenix.app.fragments.ProfileFragment;
import com.velbenix.app.utils.AnalyticsApplication;
import com.velbenix.app.utils.AnimatorListener;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static com.velbenix.app.utils.SaveSharedPreference.clearData;
import static com.velbenix.app.utils.SaveSharedPreference.clearStats;
import static com.velbenix.app.utils.SaveSharedPreference.clearVerify;
import static com.velbenix.app.utils.SaveSharedPreference.getAccounts;
import static com.velbenix.app.utils.SaveSharedPreference.getContainsLinkedAccounts;
import static com.velbenix.app.utils.SaveSharedPreference.getLang;
import static com.velbenix.app.utils.SaveSharedPreference.getPlatform;
import static com.velbenix.app.utils.SaveSharedPreference.getPlatforms;
import static com.velbenix.app.utils.SaveSharedPreference.getSelectedMain;
import static com.velbenix.app.utils.SaveSharedPreference.getSetup;
import static com.velbenix.app.utils.SaveSharedPreference.getUsername;
import static com.velbenix.app.utils.SaveSharedPreference.getVerifyAccount;
import static com.velbenix.app.utils.SaveSharedPreference.saveSearch;
import static com.velbenix.app.utils.SaveSharedPreference.setAccounts;
import static com.velbenix.app.utils.SaveSharedPreference.setContainsLinkedAccounts;
import static com.velbenix.app.utils.SaveSharedPreference.setLang;
import static com.velbenix.app.utils.SaveSharedPreference.setPlatforms;
import static com.velbenix.app.utils.SaveSharedPreference.setSelectedMain;
import static com.velbenix.app.utils.SaveSharedPreference.setVerifyAccount;

public class MainActivity extends AppCompatActivity implements SearchBox.SearchListener, SaveSharedPreference.DrawerLocker {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drawer)
    DrawerLayout drawerLayout;
    @Bind(R.id.ll)
    LinearLayout linearLayout;
    @Bind(R.id.ps4)
    AppCompatButton ps4;
    @Bind(R.id.xone)
    AppCompatButton xone;
    @Bind(R.id.pc)
    AppCompatButton pc;
    /**
     * Looked up only on the restarted instance that carries the "stop" extra and null until then;
     * being public static, other classes reach them without a MainActivity reference.
     */
    public static FloatingActionButton follow, share, compare;
    /**
     * Assigned in initNavigationDrawer; setTextUpOrDown reads its menu by position to fill
     * title_hide.
     */
    public static NavigationView navigationView;
    static CollapsingToolbarLayout collapsingToolbar;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public static TextView lvl;
    ProgressBar pb;
    /**
     * Selected search platform: -1 none, 0 ps4, 1 xone, 2 pc. onSearch also uses it as an index
     * into R.array.platforms_short, and it returns to -1 after each search.
     */
    int searchFilter = -1;
    private SearchBox search;
    static TextView title, title_hide;
    /**
     * Position of the current drawer item, written at the end of animateTitle and read 50 ms later
     * by setTextUpOrDown as a menu index; -1 leaves title_hide empty.
     */
    static int currentPosition = 0;
    static ImageView imageView;
    /**
     * Set true by onBackPressed and reset to false by animateTitle, so one back press affects only
     * the next title transition.
     */
    public static boolean animateBack = false;
    public static boolean dontAnimate = true;
    /**
     * 48 dp converted to pixels in onCreate, e.g. 96 px at density 2.0; it is how far the two
     * title views slide.
     */
    private static int BASE;
    private ProgressDialog pDialog;
    /**
     * One client shared by linkPlatform and verify. Its callbacks run off the main thread, which
     * is why every UI change inside them goes through runOnUiThread.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Filled in onCreate with defaults from R.xml.remote_config_defaults before fetchRemoteConfig
     * runs, so reads return the bundled values until a fetch is activated.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    public static final String seasonalStatsConfigKey = "seasonal_stats";
    // intent actions for launcher shortcuts
    private static final String ACTION_OPERATORS = "com.velbenix.app.Operators";
    private static final String ACTION_DAILY_STATS = "com.velbenix.app.DailyStats";
    private static final String ACTION_BLOG_POSTS = "com.velbenix.app.BlogPosts";
    private static final String ACTION_FAVORITES = "com.velbenix.app.Favorites";
    private static final String ACTION_LEADERBOARD = "com.velbenix.app.Leaderboard";
    /**
     * Default tracker from AnalyticsApplication, set only on the restarted instance.
     */
    public static Tracker mTracker;
    float density;
    boolean searchopened = false;
    Spinner platformS;
    /**
     * Username typed into the link dialog; validate captures it and linkPlatform and verify with
     * id 1 send it.
     */
    String username2;
    AlertDialog accountDialog;
    /**
     * plat2 is the link spinner position and indexes both platforms_short and platforms_link, so
     * those arrays must list platforms in the same order. selectedChoice is the preselected row of
     * the language dialog, -1 when the stored code is not in language_codes.
     */
    int plat2, selectedChoice;
    TextView name;
    String username;
    EditText usernameET;
    int plat;
    /**
     * Length of each title slide in ms: 450 on Lollipop and later, 200 before.
     */
    private static final int DURATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 450 : 200;
    AlertDialog languageDialog;
    /**
     * Parallel to platformsArray: entry i of each list describes one linked account, the platform
     * kept as the string form of an index into R.array.platforms. Both are filled from preferences
     * in onCreate and grow in verify.
     */
    ArrayList<String> accountsArray = new ArrayList<>();
    ArrayList<String> platformsArray = new ArrayList<>();

    /**
     * Runs in two passes. A launch without the "stop" extra only prepares the shared views, Remote
     * Config and the sign-in check, then setLocale restarts the activity with the stored language
     * and "stop" set; the second pass does the real setup. Without that extra check every instance
     * would restart again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int setup = getSetup(this);
        ButterKnife.bind(this);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        imageView = (ImageView) findViewById(R.id.backdrop);
        title = (TextView) findViewById(R.id.title);
        title_hide = (TextView) findViewById(R.id.title_hide);
        // calculate pixel values from the screen density
        density = getResources().getDisplayMetrics().density;
        BASE = (int) ((48 * density));
        //Setting up the animations on the main screen
        title_hide.animate().y(BASE).setDuration(0);
        // The search row starts at 25 dp, the same spot closeSearch animates back to; openSearch
        // slides it down to 56 dp.
        linearLayout.animate().y(25 * density).setDuration(0);
        // One progress dialog reused by linkPlatform and verify, only its message changing;
        // touches outside it do not close it.
        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);
        // Subscribe to the devices topic so we can send messages to all devices
        FirebaseMessaging.getInstance().subscribeToTopic("velbenix_devices");
        // Initialize Firebase Remote Config.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Define Firebase Remote Config Settings.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build();
        // Define default config values. Defaults are used when fetched config values are not available.
        firebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
        // Defaults are set before any fetch, so config reads return the bundled values even on a
        // first run without network.
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // if signed out, clear the stored data
        if (setup == 2) {
            clearData(this);
        }
        // if not set up or signed out, go to the login page
        if (setup == 0 || setup == 2) {
            // finish removes this activity, so back from the login screen does not come here.
            Intent intent = new Intent(this, LoginSignupActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Present only when setLocale restarted the activity; the else branch is the first
            // pass.
            if (getIntent().getBooleanExtra("stop", false)) {
                setSupportActionBar(toolbar);
                // This is the only place the two account lists are filled at startup, so the
                // switch dialog and verify start from empty lists when no linked accounts are
                // stored.
                if (getContainsLinkedAccounts(this)) {
                    final String[] linkedPlats = getPlatforms(this);
                    final String[] linkedUsername = getAccounts(this);
                    Collections.addAll(accountsArray, linkedUsername);
                    Collections.addAll(platformsArray, linkedPlats);
                    // A main account is picked once. With more than one linked account the user
                    // must choose in a dialog that cannot be cancelled; choosing saves it as the
                    // searched account and restarts the activity, which passes through setLocale
                    // again. Otherwise the first pair is taken without asking, and a platform
                    // string that is not a number is only logged.
                    if (!getSelectedMain(this)) {
                        if (linkedPlats.length > 1 && linkedUsername.length > 1) {
                            List<String> itemsArray = new ArrayList<>();
                            for (int i = 0; i < linkedPlats.length; i++) {
                                // Each row reads "<platform name> - <username>", the platform
                                // string parsed as an index into R.array.platforms; e.g. plats
                                // {"0","2"} with users {"a","b"} give rows for platforms[0] with a
                                // and platforms[2] with b.
                                itemsArray.add(getResources().getStringArray(R.array.platforms)[Integer.parseInt(linkedPlats[i])] + " - " + linkedUsername[i]);
                            }
                            CharSequence[] items = itemsArray.toArray(new CharSequence[itemsArray.size()]);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.select_main);
                            // -1 means no row starts checked. show does not block, so the rest of
                            // onCreate still runs behind the dialog.
                            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    accountDialog.dismiss();
                                    saveSearch(MainActivity.this, linkedUsername[item], Integer.parseInt(linkedPlats[item]));
                                    setSelectedMain(MainActivity.this, true);
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            accountDialog = builder.create();
                            accountDialog.setCancelable(false);
                            accountDialog.setCanceledOnTouchOutside(false);
                            accountDialog.show();
                        } else {
                            try {
                                saveSearch(this, linkedUsername[0], Integer.parseInt(linkedPlats[0]));
                                setSelectedMain(this, true);
                            } catch (NumberFormatException e) {
                                Log.e("WC", String.valueOf(e));
                            }
                        }
                    }
                }
                //get the username and their platform from sharedpreferences
                username = getUsername(this);
                // username and plat must be read before initNavigationDrawer, which prints them in
                // the drawer header.
                plat = getPlatform(this);
                // load an Overview fragment
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Tagged with the Overview string so onBackPressed and the account switch can find
                // it by tag; it is also put on the back stack.
                ft.replace(R.id.container, new OverviewFragment(), getString(R.string.Overview))
                        .addToBackStack(getString(R.string.Overview));
                ft.commit();
                // Assigns navigationView and the drawer toggle that onOptionsItemSelected and
                // setDrawerEnabled rely on, so it must run before any menu or drawer callback.
                initNavigationDrawer();
                search = (SearchBox) findViewById(R.id.searchbox);
                setUpSearch();
                follow = (FloatingActionButton) findViewById(R.id.follow);
                share = (FloatingActionButton) findViewById(R.id.share);
                compare = (FloatingActionButton) findViewById(R.id.compare);
                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                mTracker = application.getDefaultTracker();
                fetchRemoteConfig();
                // Runs after the Overview transaction, so a shortcut fragment replaces it and back
                // returns to Overview.
                setupShortcuts();
                // Finds the stored language code in R.array.language_codes to preselect the
                // language dialog; indexOf gives -1 when the code is absent.
                selectedChoice = Arrays.asList(getResources().getStringArray(R.array.language_codes)).indexOf(getLang(this));
            } else {
                // First pass: apply the saved language and restart with "stop" set; setLocale
                // finishes this instance.
                setLocale(getLang(this), 1);
            }
        }
        // setup 3 hides the favorites entry
        if (setup == 3) {
            // Looked up directly instead of through navigationView, which is assigned only on the
            // second pass.
            NavigationView nv = (NavigationView) findViewById(R.id.navigation_view);
            Menu nvm = nv.getMenu();
            nvm.findItem(R.id.favorites).setVisible(false);
        }
    }

    /**
     * Makes code the default locale, writes it into the resource configuration and restarts
     * MainActivity, keeping the intent action so a launcher shortcut survives the restart. id 1
     * adds the "stop" extra so the new instance does the full setup; id 0, from the language
     * dialog, leaves it out, so the new instance runs setLocale once more with the saved language
     * before setting up, two restarts in all.
     */
    public void setLocale(String code, int id) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(getIntent().getAction());
        if (id == 1) {
            intent.putExtra("stop", true);
        }
        startActivity(intent);
        finish();
    }

    // Handle shortcuts
    private void setupShortcuts() {
        // Routes a launcher shortcut by intent action to its fragment, pushed on the back stack.
        // Calling equals on the constant tolerates a null action, and an unmatched action commits
        // an empty transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    if (ACTION_OPERATORS.equals(getIntent().getAction())) {
            ft.replace(R.id.container, new OperatorsFragment())
                    .addToBackStack(getString(R.string.Operators));
        } else if (ACTION_LEADERBOARD.equals(getIntent().getAction())) {
            ft.replace(R.id.container, new LeaderboardFragment())
                    .addToBackStack(getString(R.string.Leaderboard));
        } else if (ACTION_FAVORITES.equals(getIntent().getAction())) {
            ft.replace(R.id.container, new FavoritesFragment())
                    .addToBackStack(getString(R.string.Favorites));
        } else if (ACTION_DAILY_STATS.equals(getIntent().getAction())) {
            ft.replace(R.id.container, new DailyStatsFragment())
                    .addToBackStack(getString(R.string.Daily_stats));
        } else if (ACTION_BLOG_POSTS.equals(getIntent().getAction())) {
            ft.replace(R.id.container, new BlogPostsFragment())
                    .addToBackStack(getString(R.string.Blog_posts));
        }
        ft.commit();
    }

    /**
     * Cached config is reused for 3600 seconds, or fetched fresh each time while developer mode is
     * on. Fetched values take effect only through activateFetched after a successful fetch; until
     * then the defaults or earlier activated values stay in use.
     */
    private void fetchRemoteConfig() {
        long cacheExpiration = 3600;
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

    /**
     * Clears the box's logo and text, registers this activity for the open, close and search
     * callbacks further down, and wires the platform buttons.
     */
    private void setUpSearch() {
        search.setLogoText("");
        search.setSearchString("");
        search.clearFocus();
        search.setSearchListener(this);
        searchFilters();
    }

    /**
     * Makes the three platform buttons behave as one radio group: each click clears the tint left
     * by the previous choice, records its own index and tints itself grey with MULTIPLY. At most
     * one button is tinted at a time, and it matches searchFilter.
     */
    private void searchFilters() {
        ps4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No break: the cases fall through, so from 1 both xone and pc are cleared and
                // from 2 only pc. A repeat click on ps4 while at 0 clears nothing and reapplies
                // its tint.
                switch (searchFilter) {
                    case 1:
                        xone.getBackground().clearColorFilter();
                    case 2:
                        pc.getBackground().clearColorFilter();
                }
                searchFilter = 0;
                ps4.getBackground().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
            }
        });
        xone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Falls through the same way: from 0 both ps4 and pc are cleared, from 2 only pc.
                switch (searchFilter) {
                    case 0:
                        ps4.getBackground().clearColorFilter();
                    case 2:
                        pc.getBackground().clearColorFilter();
                }
                searchFilter = 1;
                xone.getBackground().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
            }
        });
        pc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From 0 both ps4 and xone are cleared, from 1 only xone.
                switch (searchFilter) {
                    case 0:
                        ps4.getBackground().clearColorFilter();
                    case 1:
                        xone.getBackground().clearColorFilter();
                }
                searchFilter = 2;
                pc.getBackground().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
            }
        });
    }

    // make the search visible by animating it
    private void openSearch() {
        // Swaps the toolbar for the search row: the row fades in while sliding from 25 dp to 56 dp
        // over 300 ms, and the box reveals from the search menu item as the slide starts.
        toolbar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setAlpha(0.0f);
        linearLayout.animate().y(56 * density).setDuration(300).alpha(1.0f).setListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                search.revealFromMenuItem(R.id.search, MainActivity.this);
            }
        });
    }

    // close the search by animating it
    private void closeSearch() {
        // Reverses openSearch: slides back to 25 dp while fading out, brings the toolbar back at
        // the start, and sets the row GONE only when the animation ends so it stays visible while
        // fading.
        linearLayout.animate().y(25 * density).setDuration(300).alpha(0.0f).setListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                search.hideCircularly(MainActivity.this);
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                linearLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The drawer toggle sees each item first so the hamburger opens the drawer. Handled items
     * break out of the switch and return false; unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.share:
                // plat indexes platforms_short for the URL segment; e.g. plat 0 with user "x"
                // shares share_url + platforms_short[0] + "/x".
                String platform = getResources().getStringArray(R.array.platforms_short)[plat];
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url) + platform + "/" + username);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
                startActivity(Intent.createChooser(intent, getString(R.string.Share)));
                break;
            case R.id.search:
                openSearch();
                break;
            case R.id.signout:
                // Sign-out wipes the stored data before leaving for the login screen.
                clearData(this);
                intent = new Intent(this, LoginSignupActivity.class);
                startActivity(intent);
                finish();
                break;
            // Builds a chooser of linked accounts. The neutral button starts linking a new one; a
            // Verify button appears only while a pending verification with a non-empty token is
            // stored.
            case R.id.switchLinked:
                List<String> itemsArray = new ArrayList<>();
                if (platformsArray.size() >= 1 && accountsArray.size() >= 1) {
                    for (int i = 0; i < platformsArray.size(); i++) {
                        itemsArray.add(getResources().getStringArray(R.array.platforms)[Integer.parseInt(platformsArray.get(i))] + " - " + accountsArray.get(i));
                    }
                }
                CharSequence[] items = itemsArray.toArray(new CharSequence[itemsArray.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.select_switch);
                builder.setNeutralButton(R.string.LINK_PSN_XBL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        addLinkedPlatform();
                    }
                });
                // Holds token, username and platform at indices 0, 1 and 2, as written by
                // setVerifyAccount in linkPlatform.
                final String[] verifyAccount = getVerifyAccount(this);
                if (!verifyAccount[0].equals("")) {
                    builder.setPositiveButton(R.string.Verify_Console, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                verify(0, verifyAccount[0], verifyAccount[1], Integer.parseInt(verifyAccount[2]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (platformsArray.size() >= 1 && accountsArray.size() >= 1) {
                    // Preselects the last account whose name contains the current username,
                    // ignoring case, or -1 when none does. Containment means a current name "ab"
                    // also matches a stored "abc".
                    int selectedAccount = -1;
                    for (int i = 0; i < accountsArray.size(); i++) {
                        if (accountsArray.get(i).toLowerCase().contains(username.toLowerCase())) {
                            selectedAccount = i;
                        }
                    }
                    // Rows are set only when accounts exist; with none the dialog shows just its
                    // title and buttons.
                    builder.setSingleChoiceItems(items, selectedAccount, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Switching clears cached stats, makes the chosen account the searched
                            // one and updates the drawer header. Detaching and reattaching the
                            // Overview found by tag recreates its view after the new account has
                            // been saved.
                            clearStats(MainActivity.this);
                            saveSearch(MainActivity.this, accountsArray.get(item), Integer.parseInt(platformsArray.get(item)));
                            username = accountsArray.get(item);
                            plat = Integer.parseInt(platformsArray.get(item));
                            name.setText(accountsArray.get(item) + " " + getResources().getStringArray(R.array.platforms)[plat].toUpperCase());
                            accountDialog.dismiss();
                            Fragment frag = getSupportFragmentManager().findFragmentByTag(getString(R.string.Overview));
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.detach(frag);
                            ft.attach(frag);
                            ft.commit();
                        }
                    });
                }
                accountDialog = builder.create();
                accountDialog.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Shows a dialog with a username field and a platform spinner. The spinner listener keeps
     * plat2 current and validate copies the text into username2; linkPlatform then reads both
     * fields.
     */
    private void addLinkedPlatform() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Link_console_account);
        View layout = getLayoutInflater().inflate(R.layout.dialog_add_linked_platform, null);
        builder.setView(layout);
        usernameET = (EditText) layout.findViewById(R.id.username);
        platformS = (Spinner) layout.findViewById(R.id.spinner);
        ArrayAdapter<String> platformAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.platforms_link));
        platformAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        platformS.setOnItemSelectedListener(new ItemSelectedListener());
        platformS.setAdapter(platformAdapter);
        builder.setPositiveButton(R.string.LINK_PSN_XBL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // replaced below so the dialog stays open on invalid input
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // getButton returns the button only after show, so the real listener is attached here.
        // Replacing the dialog's own handler keeps it open when validate fails; it is dismissed
        // only just before linkPlatform runs.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (validate()) {
                    try {
                        dialog.dismiss();
                        linkPlatform();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Mirrors the spinner position into plat2; when nothing is selected plat2 keeps its last
     * value.
     */
    public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            plat2 = pos;
        }

        public void onNothingSelected(AdapterView<?> arg) {
        }
    }

    /**
     * Copies the field into username2 as a side effect, even when it fails. Only an empty string
     * is rejected, so a name of spaces passes.
     */
    public boolean validate() {
        boolean valid = true;
        username2 = usernameET.getText().toString();
        if (username2.isEmpty()) {
            usernameET.setError(getString(R.string.enter_a_username));
            valid = false;
        }
        return valid;
    }

    /**
     * Asks the server to link username2 on platform plat2: a PUT with an empty form to
     * accounts_url/<short platform>/<username>, sending the stored token as Authorization. enqueue
     * returns at once and the callbacks run on an OkHttp thread.
     */
    public void linkPlatform() throws Exception {
        pDialog.setMessage(getString(R.string.Link_console_account));
        pDialog.show();
        RequestBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(getString(R.string.accounts_url) + "/" +
                        getResources().getStringArray(R.array.platforms_short)[plat2] + "/" + username2)
                .addHeader("Authorization", SaveSharedPreference.getToken(this))
                .addHeader("User-Agent", "R6 Stats Android")
                .put(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        pDialog.hide();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // On a non-2xx reply the progress dialog is hidden, the body closed and an
                // IOException thrown out of the callback; no message is shown.
                if (!response.isSuccessful()) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.hide();
                        }
                    });
                    response.body().close();
                    throw new IOException("Unexpected code " + response.body());
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.hide();
                        }
                    });
                    try {
                        // Expects a "linked_account" object holding a "token" string; a missing
                        // key lands in the JSONException branch with an Invalid_response toast.
                        JSONObject json = new JSONObject(response.body().string());
                        JSONObject linkedaccount = json.getJSONObject("linked_account");
                        final String token = linkedaccount.getString("token");
                        // Persisted so the Verify button in the switch dialog can resume the check
                        // later, even after a restart.
                        setVerifyAccount(MainActivity.this, token, username2, String.valueOf(plat2));
                        pDialog.dismiss();
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder linkDialog = new AlertDialog.Builder(MainActivity.this);
                                LayoutInflater inflater = MainActivity.this.getLayoutInflater();
                                linkDialog.setTitle(R.string.Awaiting_Verification);
                                View DialogView = inflater.inflate(R.layout.dialog_link_platform, null);
                                linkDialog.setView(DialogView);
                                TextView tv = (TextView) DialogView.findViewById(R.id.code);
                                final String console = getResources().getStringArray(R.array.platforms_link)[plat2];
                                // replaceAll takes a regex, so the braces are escaped; {CODE}
                                // becomes the token and {PLATFORM} the platforms_link name for
                                // plat2.
                                tv.setText(getString(R.string.Message_Verification_code_to_VelbeNix_on)
                                        .replaceAll("\\{CODE\\}", token)
                                        .replaceAll("\\{PLATFORM\\}", console));
                                linkDialog.setPositiveButton(R.string.Verify_Console, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // With id 1 verify uses username2 and plat2, so the
                                            // empty username and 0 passed here are ignored.
                                            verify(1, token, "", 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                linkDialog.create();
                                linkDialog.show();
                            }
                        });
                    } catch (JSONException e) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, R.string.Invalid_response, Toast.LENGTH_LONG).show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the linked account with a GET to the same URL linkPlatform used. A reply containing
     * "meta" counts as verified; any other JSON reopens the code dialog with the same token so the
     * user can try again.
     */
    public void verify(int id, final String token, String username, int platform) throws Exception {
        if (id == 1) {
            // id 1 ignores the passed username and platform and uses the fields set by the link
            // dialog (username2, plat2). id 0 uses the values passed in, which come from the
            // stored pending verification or from the request that reopened the code dialog.
            username = username2;
            platform = plat2;
        }
        pDialog.setMessage(getString(R.string.Verifying_console_account));
        pDialog.show();
        Request request = new Request.Builder()
                .url(getString(R.string.accounts_url) + "/" + getResources().getStringArray(R.array.platforms_short)[platform] + "/" + username)
                .addHeader("Authorization", SaveSharedPreference.getToken(this))
                .addHeader("User-Agent", "R6 Stats Android")
                .build();
        // Copies of the reassigned parameters, needed because the anonymous callbacks can only
        // capture final locals.
        final int finalPlatform = platform;
        final String finalUsername = username;
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        pDialog.hide();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.hide();
                        }
                    });
                    response.body().close();
                    throw new IOException("Unexpected code " + response.body());
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.hide();
                        }
                    });
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        // Verified: the pending entry is cleared and the account appended to both
                        // lists, which are then written back whole. There is no check for an entry
                        // already in the lists, so a second success adds the account again.
                        if (json.has("meta")) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clearVerify(MainActivity.this);
                                    Toast.makeText(MainActivity.this, getString(R.string.Console_account_verified), Toast.LENGTH_LONG).show();
                                    platformsArray.add(String.valueOf(finalPlatform));
                                    accountsArray.add(finalUsername);
                                    setPlatforms(MainActivity.this, platformsArray.toArray(new String[0]));
                                    setAccounts(MainActivity.this, accountsArray.toArray(new String[0]));
                                    setContainsLinkedAccounts(MainActivity.this, true);
                                }
                            });
                        } else {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder linkDialog = new AlertDialog.Builder(MainActivity.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    linkDialog.setTitle(getString(R.string.Awaiting_Verification));
                                    View DialogView = inflater.inflate(R.layout.dialog_link_platform, null);
                                    linkDialog.setView(DialogView);
                                    TextView tv = (TextView) DialogView.findViewById(R.id.code);
                                    // finalPlatform indexes platforms_link here and
                                    // platforms_short in the URL, the same alignment plat2 relies
                                    // on.
                                    final String console = getResources().getStringArray(R.array.platforms_link)[finalPlatform];
                                    tv.setText(getString(R.string.Message_Verification_code_to_VelbeNix_on)
                                            .replaceAll("\\{CODE\\}", token)
                                            .replaceAll("\\{PLATFORM\\}", console));
                                    linkDialog.setPositiveButton(getString(R.string.Verify_Console), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Retries pass username and platform explicitly with
                                                // id 0, so they do not depend on username2 or plat2,
                                                // which a new link dialog may have changed.
                                                verify(0, token, finalUsername, finalPlatform);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    linkDialog.create();
                                    linkDialog.show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, R.string.Invalid_response, Toast.LENGTH_LONG).show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hides the backdrop image and the collapsing title. It uses the static views set in onCreate,
     * so it works only once an instance has been created.
     */
    public static void disableCollapse() {
        imageView.setVisibility(View.GONE);
        collapsingToolbar.setTitleEnabled(false);
    }

    /**
     * Undoes disableCollapse with the same static views.
     */
    public static void enableCollapse() {
        imageView.setVisibility(View.VISIBLE);
        collapsingToolbar.setTitleEnabled(true);
    }

    /*animate title  text on fragment transitions*/
    public static void animateTitle(int position, boolean animateBack, final String titleText) {
        // Each title view snaps to a start spot with zero duration, slides one BASE over DURATION,
        // then snaps back. Forward: title moves from 0 up to -BASE while title_hide rises from
        // BASE to 0. Back: title moves down to BASE while title_hide drops from -BASE to 0. E.g.
        // with BASE 96 px going forward, title runs 0 to -96 and title_hide 96 to 0.
        if (animateBack) {
            title.animate().y(0).setDuration(0).setListener(new AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    title.animate().y(BASE).setDuration(DURATION).setListener(new AnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            title.animate().y(0).setDuration(0).setListener(null);
                        }
                    });
                }
            });
            title_hide.animate().y(-BASE).setDuration(0).setListener(new AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    title_hide.animate().y(0).setDuration(DURATION).setListener(new AnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            title_hide.animate().y(-BASE).setDuration(0).setListener(null);
                            // The text changes only after the slide ends, once title is back at 0
                            // and title_hide is parked off to the side again.
                            setTextUpOrDown(titleText);
                        }
                    });
                }
            });
        } else {
            title.animate().y(0).setDuration(0).setListener(new AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    title.animate().y(-BASE).setDuration(DURATION).setListener(new AnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            title.animate().y(0).setDuration(0).setListener(null);
                        }
                    });
                }
            });
            title_hide.animate().y(BASE).setDuration(0).setListener(new AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    title_hide.animate().y(0).setDuration(DURATION).setListener(new AnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            title_hide.animate().y(BASE).setDuration(0).setListener(null);
                            setTextUpOrDown(titleText);
                        }
                    });
                }
            });
        }
        // Written before the animations finish, so setTextUpOrDown reads the new position when it
        // runs later.
        currentPosition = position;
        // Clears the static flag, not the parameter of the same name, so the next call defaults to
        // forward unless back is pressed again.
        MainActivity.animateBack = false;
    }

    /**
     * title gets the new text now; 50 ms later title_hide takes the title of the drawer menu item
     * at currentPosition, counted by position and not by id, or empty text when it is -1. The
     * Handler is created on the calling thread, the main thread that ran the animation callback.
     */
    private static void setTextUpOrDown(final String titleText) {
        title.setText(titleText);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String title_hide_text = null;
                if (currentPosition != -1) {
                    title_hide_text = navigationView.getMenu().getItem(currentPosition).getTitle().toString();
                }
                title_hide.setText(title_hide_text);
            }
        }, 50);
    }

    /**
     * Sets up the drawer: item clicks, a header showing account and level, and the toggle behind
     * the hamburger icon. Needs username and plat already read.
     */
    @SuppressWarnings("deprecation")
    public void initNavigationDrawer() {
        // handle drawer items clicks
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        final int id = menuItem.getItemId();
                        // The drawer starts closing at once; the fragment swap runs 250 ms later
                        // in the posted runnable, on a transaction begun now.
                        drawerLayout.closeDrawers();
                        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // fragment1 and fragment2 animate the new and old fragment; back1 and
                        // back2 play when this entry is popped.
                        ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                switch (id) {
                                    case R.id.overview:
                                        ft.replace(R.id.container, new OverviewFragment(), getString(R.string.Overview))
                                                .addToBackStack(getString(R.string.Overview));
                                        break;
                                    case R.id.operators:
                                        ft.replace(R.id.container, new OperatorsFragment())
                                                .addToBackStack(getString(R.string.Operators));
                                        break;
                                    case R.id.leaderboard:
                                        ft.replace(R.id.container, new LeaderboardFragment())
                                                .addToBackStack(getString(R.string.Leaderboard));
                                        break;
                                    case R.id.favorites:
                                        ft.replace(R.id.container, new FavoritesFragment())
                                                .addToBackStack(getString(R.string.Favorites));
                                        break;
                                    case R.id.daily_stats:
                                        ft.replace(R.id.container, new DailyStatsFragment())
                                                .addToBackStack(getString(R.string.Daily_stats));
                                        break;
                                    case R.id.blog_posts:
                                        ft.replace(R.id.container, new BlogPostsFragment())
                                                .addToBackStack(getString(R.string.Blog_posts));
                                        break;
                                    case R.id.about:
                                        ft.replace(R.id.container, new AboutFragment())
                                                .addToBackStack(getString(R.string.About));
                                        break;
                                    // Language opens a dialog instead of a fragment, so the commit
                                    // below commits an empty transaction. The five hard-coded
                                    // names must follow the order of R.array.language_codes, since
                                    // the chosen row indexes it.
                                    case R.id.language:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        final CharSequence[] items = {"English", "French", "German", "Polish", "Russian"};
                                        builder.setSingleChoiceItems(items, selectedChoice, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int item) {
                                                languageDialog.dismiss();
                                                selectedChoice = item;
                                                String code = getResources().getStringArray(R.array.language_codes)[item];
                                                // Saved before setLocale because the restarted
                                                // instance, started without "stop", reads it back
                                                // through getLang.
                                                setLang(MainActivity.this, code);
                                                setLocale(code, 0);
                                            }
                                        });
                                        languageDialog = builder.create();
                                        languageDialog.show();
                                        break;
                                }
                                ft.commit();
                            }
                        }, 250);
                        return true;
                    }
                });
        // show platform and username and level in navigation drawer header
        View header = navigationView.getHeaderView(0);
        name = (TextView) header.findViewById(R.id.name);
        // Shows the username followed by the upper-cased platform name from R.array.platforms; lvl
        // and pb are left for other code to fill, the bar starting at 0 with a fixed tint.
        name.setText(username + " " + getResources().getStringArray(R.array.platforms)[plat].toUpperCase());
        lvl = (TextView) header.findViewById(R.id.lvl);
        pb = (ProgressBar) header.findViewById(R.id.pb);
        pb.setProgress(0);
        pb.getProgressDrawable().setColorFilter(
                Color.parseColor("#FBC900"), PorterDuff.Mode.SRC_IN);
        // initiate a drawerToggle
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        // syncState matches the hamburger icon to the drawer's current open or closed state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Back handles, in order: an open drawer, then an open search, then the top fragment. With the
     * Overview showing, the activity finishes. animateBack makes the next animateTitle slide the
     * titles in the back direction.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            if (searchopened) {
                search.toggleSearch();
                search.clearSearchable();
                searchopened = false;
            } else {
                OverviewFragment overviewFragment = (OverviewFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.Overview));
                if (overviewFragment != null && overviewFragment.isVisible()) {
                    finish();
                }
                animateBack = true;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack();
                ft.setCustomAnimations(R.anim.back1, R.anim.back2);
            }
        }
    }

    /**
     * Lock closed stops swipe-open and hides the hamburger; unlocked restores both. The toggle
     * comes from initNavigationDrawer, so this must not run before it.
     */
    @Override
    public void setDrawerEnabled(boolean enabled) {
        if (enabled) {
            // show drawer indicator
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            actionBarDrawerToggle.syncState();
        } else {
            // hide drawer indicator
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBarDrawerToggle.syncState();
        }
    }

    /* handle searchbox listeners*/
    public void onSearchOpened() {
        // Read by onBackPressed and onSearchClosed to know the box is open.
        searchopened = true;
    }

    public void onSearchCleared() {
    }

    /**
     * closeSearch runs only while the flag is set, so repeated close callbacks animate once.
     */
    public void onSearchClosed() {
        if (searchopened) {
            closeSearch();
            searchopened = false;
        }
    }

    public void onSearchTermChanged() {
    }

    /**
     * A search needs a platform picked first. It opens ProfileFragment with the typed text and the
     * short platform name for searchFilter; e.g. filter 2 with "x" passes username "x" and
     * platforms_short[2]. The filter then returns to -1 and all tints clear, so the next search
     * needs a new pick; the box text is emptied either way.
     */
    public void onSearch(String searchText) {
        if (searchFilter == -1) {
            Toast.makeText(this, getString(R.string.Select_a_platform), Toast.LENGTH_LONG).show();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment profileFragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putString("username", searchText);
            args.putString("platform", getResources().getStringArray(R.array.platforms_short)[searchFilter]);
            profileFragment.setArguments(args);
            ft.setCustomAnimations(R.anim.fragment1, R.anim.fragment2, R.anim.back1, R.anim.back2);
            ft.replace(R.id.container, profileFragment)
                    .addToBackStack(getString(R.string.Profile));
            ft.commit();
            searchFilter = -1;
            ps4.getBackground().clearColorFilter();
            xone.getBackground().clearColorFilter();
            pc.getBackground().clearColorFilter();
        }
        search.setSearchString("");
    }
}
