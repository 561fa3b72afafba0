/*
 * Lets the user pick a player profile, either from profiles already saved or by searching a
 * username on a chosen platform. onCreate fills the shared static results list with the saved
 * profiles other than the main one and shows it through a SearchResultAdapter. A submitted term
 * opens a platform dialog whose PlatformClickListener starts a background PlayerSearchTask, which
 * reports back on the UI thread via ShowErrorRunnable or RefreshResultsRunnable. Tapping a result
 * saves it as a profile and opens MainActivity, with launchMode deciding whether it becomes the
 * main profile and which login mode is stored.
 */
package com.velbenix.app.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quinny898.library.persistentsearch.SearchBox;
import com.velbenix.app.R;
import com.velbenix.app.adapters.SearchResultAdapter;
import com.velbenix.app.database.R6Database;
import com.velbenix.app.database.SavedProfile;
import com.velbenix.app.models.search.ResultGroup;
import com.velbenix.app.models.search.SearchResult;
import com.velbenix.app.utils.LoadingDialog;
import com.velbenix.app.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchBox.l {

  /**
   * Static, so it outlives the activity. onCreate and each submitted search clear it, and the
   * adapter built in onCreate is given this same list.
   */
  public static ArrayList<ResultGroup> results = new ArrayList<>();
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.searchbox)
  SearchBox search;
  @BindView(R.id.recycler_view)
  RecyclerView rv;
  SearchResultAdapter adapter;
  /**
   * True while the search box is open; onBackPressed and k use it to choose between closing the
   * search and leaving the screen.
   */
  boolean searching = false;
  /**
   * Taken from the "use" intent extra. "skip" and "login" pick the main-profile save paths on tap,
   * and any other string saves a non-main profile.
   */
  String launchMode = "";
  /**
   * Platform dialog built in p; PlatformClickListener dismisses it through this field, so it is
   * set before the dialog can be tapped.
   */
  AlertDialog dialog;
  /**
   * Created in onCreate, then shown by PlatformClickListener and hidden by the result runnables.
   */
  LoadingDialog loadingIndicator;

  @Override
  public boolean K() {
    onBackPressed();
    return true;
  }

  @Override
  public void f() {

    searching = true;
  }

  /**
   * Closes the search only if it was marked open, and resets the flag so a repeated call does
   * nothing.
   */
  @Override
  public void k() {

    if (searching) {
      closeSearch();
      searching = false;
    }
  }

  @Override
  public void onBackPressed() {
    // While searching, back calls into the search box and clears the flag instead of leaving; only
    // a later back press finishes the activity.
    if (searching) {
      search.G();
      search.q();
      searching = false;
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    e.a.a.f_2.l().b(this);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    // Extras may be absent, in which case launchMode stays empty and a tap takes the default path.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      launchMode = extras.getString("use");
    }
    setSupportActionBar(toolbar);
    F().s(true);
    F().x(getString(R.string.Search));
    // Index 0 is primary_text, used for the title and to tint the back arrow, with black as the
    // fallback when the theme lacks it. The array is recycled once the last colour has been read.
    TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.primary_text, R.attr.secondary_text});
    toolbar.setTitleTextColor(a.getColor(0, Color.BLACK));
    final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
    upArrow.setColorFilter(a.getColor(0, Color.BLACK), PorterDuff.Mode.SRC_ATOP);
    a.recycle();
    F().u(upArrow);
    // Looks up the search box again by the same id, replacing the value that ButterKnife.bind
    // already set.
    search = findViewById(R.id.searchbox);
    initSearchBox();
    loadingIndicator = new LoadingDialog(this);
    // clear results list
    results.clear();
    // recyclerview layout manager
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // add layout manager
    rv.setLayoutManager(layoutManager);
    rv.setHasFixedSize(true);
    // Loads every saved profile in one call on the UI thread, during onCreate.
    List<SavedProfile> savedProfileList = R6Database.getInstance(this).accountDao().getAllProfiles();

    // A single ResultGroup and a single result list are reused for every matching profile in the
    // loop.
    ResultGroup resultGroup = new ResultGroup();
    List<SearchResult> searchResults = new ArrayList<>();
    // add saved profiles other than the main one to recyclerview
    for (SavedProfile profile : savedProfileList) {
      // The main profile is fetched again for each saved profile and compared by Ubisoft id,
      // ignoring case, so the main profile is left out of the list.
      if (!profile.getUbisoftId().equalsIgnoreCase(R6Database.getInstance(this).accountDao()
                                                .getMainProfile().getUbisoftId())) {
        Log.e("WC", "search: " + profile.getUsername());
        SearchResult searchResult = new SearchResult();
        searchResult.setUsername(profile.getUsername());
        searchResult.setPlatform(profile.getPlatform());
        searchResult.setUbisoftId(profile.getUbisoftId());
        searchResult.setUuid(profile.getUuid());
        searchResults.add(searchResult);
        resultGroup.setResults(searchResults);
        results.add(resultGroup);
      }
    }
    // The adapter is given the static results list that was just filled.
    adapter = new SearchResultAdapter(this, results);
    rv.setAdapter(adapter);
    adapter.h();
    // On tap, position indexes both the group list and that group's result list, so both need an
    // entry at that position.
    rv.k(new SearchResultAdapter.ItemClickTouchListener(this, rv,
        new SearchResultAdapter.OnItemClickListener() {

          @Override
          public void onItemClick(View view, final int position) {
            int switchVal;
            // Maps launchMode to a code: "skip" gives 0, "login" gives 1, anything else gives -1.
            switch (launchMode) {
              case "skip":
                switchVal = 0;
                break;
              case "login":
                switchVal = 1;
                break;
              default:
                switchVal = -1;
                break;
            }
            switch (switchVal) {
              // Login path: the tapped result is stored as the main profile, login mode 1 and the
              // logged-in flag are saved, and MainActivity opens in place of this screen.
              case 1:
                SavedProfile profile = new SavedProfile();
                profile.setMain(Boolean.TRUE);
                profile.setUbisoftId(results.get(position).getResults().get(position)
                                  .getUbisoftId());
                profile.setUuid(results.get(position).getResults().get(position)
                                  .getUuid());
                profile.setUsername(results.get(position).getResults().get(position)
                                  .getUsername());
                profile.setPlatform(results.get(position).getResults().get(position)
                                  .getPlatform());
                R6Database.getInstance(SearchActivity.this).accountDao().insert(profile);
                SettingsStore.setLoginMode(SearchActivity.this, 1);
                SettingsStore.setLoggedIn(SearchActivity.this, true);
                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
              // Skip path: the same save as the login path, but the stored login mode is 3.
              case 0:
                profile = new SavedProfile();
                profile.setMain(Boolean.TRUE);
                profile.setUbisoftId(results.get(position).getResults().get(position)
                                  .getUbisoftId());
                profile.setUuid(results.get(position).getResults().get(position)
                                  .getUuid());
                profile.setUsername(results.get(position).getResults().get(position)
                                  .getUsername());
                profile.setPlatform(results.get(position).getResults().get(position)
                                  .getPlatform());
                R6Database.getInstance(SearchActivity.this).accountDao().insert(profile);
                SettingsStore.setLoginMode(SearchActivity.this, 3);
                SettingsStore.setLoggedIn(SearchActivity.this, true);
                intent = new Intent(SearchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
              // Any other launch: the profile is saved as non-main, and its Ubisoft id, username
              // and platform travel to MainActivity as extras, along with main set to false.
              default:
                profile = new SavedProfile();
                profile.setMain(Boolean.FALSE);
                profile.setUbisoftId(results.get(position).getResults().get(position)
                                  .getUbisoftId());
                profile.setUuid(results.get(position).getResults().get(position)
                                  .getUuid());
                profile.setUsername(results.get(position).getResults().get(position)
                                  .getUsername());
                profile.setPlatform(results.get(position).getResults().get(position)
                                  .getPlatform());
                R6Database.getInstance(SearchActivity.this).accountDao().insert(profile);
                intent = new Intent(SearchActivity.this, MainActivity.class);
                intent.putExtra("main",
                    false);
                intent.putExtra("ubisoftID", results.get(position).getResults().get(position)
                                                 .getUbisoftId());
                intent.putExtra("username", results.get(position).getResults().get(position)
                                                .getUsername());
                intent.putExtra("platform", results.get(position).getResults().get(position)
                                                .getPlatform());
                startActivity(intent);
                finish();
                break;
            }
          }

          @Override
          public void onItemLongClick(View view, int position) {

          }
        }));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_search, menu);
    return true;
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  /**
   * For the search item, opens the search and returns false; other items go to the default
   * handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.search) {
      openSearch();
      return false;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {

    super.onPause();
  }

  @Override
  public void onResume() {

    super.onResume();
  }

  @Override
  public void onStart() {

    super.onStart();
  }

  /**
   * Handles a submitted term: the results are cleared, the term is trimmed and a platform dialog
   * is shown. The dialog cannot be closed by back or by a touch outside, so it goes away only when
   * a platform is chosen, and the listener receives the trimmed term.
   */
  @Override
  public void p(String searchTerm) {
    search.q();
    results.clear();
    searchTerm = searchTerm.trim();
    search.E(true);
    // The order of these items fixes the index that PlayerSearchTask looks up in
    // platforms_leaderboard.
    final CharSequence[] items = {"PS4", "XBOX", "PC"};
    final AlertDialog.Builder builder =
        new AlertDialog.Builder(this);
    // -1 means no item starts checked, so the listener fires only on a real tap.
    builder.setSingleChoiceItems(items, -1, new PlatformClickListener(this, searchTerm));
    dialog = builder.a();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    // The box is cleared only after the term has been captured by the listener.
    search.setSearchString("");
  }

  private void closeSearch() {
    search.s(this);
  }

  private void openSearch() {
    search.A(R.id.search, this);
  }

  /**
   * Sets the logo text, empties the box, drops its focus and makes this activity the listener;
   * onCreate calls it once.
   */
  private void initSearchBox() {

    search.setLogoText(getString(R.string.Enter_a_siege_username_to_search));
    search.setSearchString("");
    search.clearFocus();
    search.setSearchListener(this);
  }

  @Override
  public void j() {

  }
}
