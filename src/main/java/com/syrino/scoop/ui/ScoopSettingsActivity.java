package com.syrino.scoop.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.ScoopIds;
import e.a.a.ScoopItem;
import e.a.a.ScoopLayouts;
import e.a.a.ScoopStrings;
import e.a.a.Scoop;

/**
 * The Activity that is shown when a user wants to manage their scoop settings like the theme they've selected
 */
public class ScoopSettingsActivity extends AppCompatActivity implements ScoopSettingsAdapter.OnItemClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private ScoopSettingsAdapter adapter;

    private String title;

    /**
     * Create a new intent to display scoop settings
     * @param context the context to leave
     * @return the new intent
     */
    public static Intent newIntent(Context context){
        return newTitledIntent(context, null);
    }

    /**
     * Create a new intent to display scoop settings with a custom title
     * @param context the context to leave
     * @param title the title to display in toolbar
     * @return the new intent
     */
    public static Intent newTitledIntent(Context context, String title) {
        Intent intent = new Intent(context, ScoopSettingsActivity.class);
        // A null or empty title is not stored, so readTitle yields null and setupToolbar falls
        // back to the default string.
        if(!TextUtils.isEmpty(title))
            intent.putExtra("com.syrino.scoop.intent.EXTRA_TITLE", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so anything it sets on this activity's theme is already in
        // place when the layout inflates.
        Scoop.getInstance().apply(this);

        // Inflate view heirarchy
        setContentView(ScoopLayouts.activity_scoop_settings);

        readTitle(savedInstanceState);
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // just finish activity
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.syrino.scoop.intent.EXTRA_TITLE", title);
    }

    @Override
    public void onItemClick(View v, ScoopItem item, int position) {
        // Set the mode
        Scoop.getInstance().setCurrentItem(item);

        // update the adapter
        adapter.setSelectedItem(item);

        // change the theme
        Intent intent = new Intent(this, ScoopSettingsActivity.class);
        // Applying a new item restarts this screen. RESULT_OK is set before finish so the caller
        // receives it. A fresh instance is started so the new item takes effect, and the 0,0
        // transition hides the swap. The new intent carries no title extra, so the restarted
        // screen shows the default title.
        setResult(Activity.RESULT_OK);
        finish();
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Read args
     * @param savedInstanceState
     */
    private void readTitle(Bundle savedInstanceState){
        if(getIntent() != null)
            title = getIntent().getStringExtra("com.syrino.scoop.intent.EXTRA_TITLE");
        // A title restored from saved state takes precedence over the launching intent's extra.
        if(savedInstanceState != null)
            title = savedInstanceState.getString("com.syrino.scoop.intent.EXTRA_TITLE");
    }

    /**
     * setup the toolbar
     */
    private void setupToolbar(){
        // The layout's toolbar is installed only when the theme provides no action bar.
        if(getSupportActionBar() == null){
            toolbar = (Toolbar) findViewById(ScoopIds.appbar);
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Null or empty title shows the default settings string.
        if(TextUtils.isEmpty(title))
            getSupportActionBar().w(ScoopStrings.activity_settings);
        else
            getSupportActionBar().x(title);
        getSupportActionBar().s(true);
    }

    /**
     * Setup the recycler view
     */
    private void setupRecyclerView(){
        recyclerView = (RecyclerView) findViewById(ScoopIds.recycler);

        adapter = new ScoopSettingsAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setItems(Scoop.getInstance().getItems());
        adapter.setSelectedItem(Scoop.getInstance().getCurrentItem());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

}
