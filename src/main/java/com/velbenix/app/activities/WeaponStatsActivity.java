/*
 * Shows a player's weapon stats in tabbed pages and refreshes them from socket events. onCreate
 * registers an "update" listener, reads the player's uuid and starts loadWeapons. loadWeapons
 * fetches stats on a background thread, builds the pager on success, then sends "subscribe" with
 * the loaded player id. Each "update" event carries an id and triggers a fresh fetch whose success
 * calls into the existing pager adapter. onDestroy calls into the socket and removes the listener.
 */
package com.velbenix.app.activities;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.velbenix.app.R;
import com.velbenix.app.adapters.WeaponPagerAdapter;
import com.velbenix.app.models.stats.weapons.WeaponGroup;
import com.velbenix.app.network.StatsRequests;
import com.velbenix.app.utils.LoadingDialog;
import com.velbenix.app.utils.UtilsApplication;

import f.b.b.a.a_2;

import io.socket.client.Socket;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeaponStatsActivity extends AppCompatActivity {

  /**
   * Static list read after each fetch; every fetch clears it first, and its element 0 supplies
   * both the pager categories and the id to subscribe with.
   */
  public static ArrayList<WeaponGroup> weapons = new ArrayList<>();
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  WeaponPagerAdapter weaponPagerAdapter;
  @BindView(R.id.tabs)
  TabLayout tabLayout;
  /**
   * Taken from the "uuid" extra and used only for the first fetch.
   */
  String playerUuid;
  Socket socket;
  private LoadingDialog loadingIndicator;
  /**
   * Handler for socket "update" events. It switches to the UI thread to show the loader, parses
   * the id from the first argument's JSON text, then fetches on a new thread. A malformed payload
   * only prints a stack trace.
   */
  private a_2 socketListener = new a_2() {
    @Override
    public void a(Object... args) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {

            loadingIndicator.show();
            String id = new JSONObject(args[0].toString()).getString("id");
            Thread getWeapons = new Thread(new Runnable() {
              @Override
              public void run() {
                weapons.clear();
                final String[] result = StatsRequests.getWeaponStats(
                    WeaponStatsActivity.this, id, false);
                if (result[0].equals("false")) {
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      loadingIndicator.hide();
                      Toast.makeText(WeaponStatsActivity.this, result[1],
                          Toast.LENGTH_LONG).show();
                    }
                  });
                } else {
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                      loadingIndicator.hide();
                      // Calls into the adapter that setupPager built instead of rebuilding the
                      // pager.
                      weaponPagerAdapter.i();
                    }
                  });
                }
              }
            });
            getWeapons.start();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

  };

  /**
   * First load for playerUuid: it shows the loader, then fetches on a background thread. A first
   * element of "false" means failure, and the second element is the toast text.
   */
  private void loadWeapons() {
    loadingIndicator.show();
    Thread getWeapons = new Thread(new Runnable() {
      @Override
      public void run() {
        weapons.clear();
        final String[] result = StatsRequests.getWeaponStats(
            WeaponStatsActivity.this, playerUuid, true);
        if (result[0].equals("false")) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              loadingIndicator.hide();
              Toast.makeText(WeaponStatsActivity.this, result[1], Toast.LENGTH_LONG).show();
            }
          });
        } else {
          // proceed to stats
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              loadingIndicator.hide();
              setupPager();
            }
          });
          // subscribe to live updates for this player
          JSONObject object = new JSONObject();
          try {
            // Runs on the background thread, possibly before setupPager has run on the UI thread.
            // The id comes from the first loaded group, not from playerUuid, and if put throws,
            // the object is sent without it.
            object.put("id", weapons.get(0).getData().getId());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          socket.a("subscribe", object);
        }
      }
    });
    getWeapons.start();
  }

  /**
   * Builds a new adapter from the first group's categories, so weapons must be non-empty when this
   * runs; the tabs follow because onCreate linked them to this pager.
   */
  private void setupPager() {
    weaponPagerAdapter = new WeaponPagerAdapter(w(), weapons.get(0).getData().getCategories());
    viewPager.setAdapter(weaponPagerAdapter);
  }

  @Override
  public boolean K() {
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    e.a.a.f_2.l().b(this);
    setContentView(R.layout.activity_weapon_stats);
    ButterKnife.bind(this);
    loadingIndicator = new LoadingDialog(this);
    socket = ((UtilsApplication) getApplication()).getSocket();
    // Attached here and detached in onDestroy with the same object, which is why socketListener is
    // kept in a field.
    socket.e("update", socketListener);
    socket.y();
    MainActivity.firebaseAnalytics.setCurrentScreen(WeaponStatsActivity.this, "Weapon Stats", null);
    playerUuid = getIntent().getExtras().getString("uuid");
    setSupportActionBar(toolbar);
    F().s(true);
    F().x(getString(R.string.Weapon_stats));
    // Starts the fetch before the tab styling; setupPager is posted to the UI thread, so it runs
    // only after onCreate returns.
    loadWeapons();
    TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.primary_text, R.attr.secondary_text});
    tabLayout.setupWithViewPager(viewPager);
    // Unselected tabs use secondary_text (index 1) and the selected tab uses primary_text (index
    // 0), both falling back to black.
    tabLayout.setTabTextColors(a.getColor(1, Color.BLACK), a.getColor(0, Color.BLACK));
    toolbar.setTitleTextColor(a.getColor(0, Color.BLACK));
    final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
    upArrow.setColorFilter(a.getColor(0, Color.BLACK), PorterDuff.Mode.SRC_ATOP);
    a.recycle();
    F().u(upArrow);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener is removed after the socket call, using the same instance that onCreate
    // registered.
    socket.A();
    socket.d("update", socketListener);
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
}
