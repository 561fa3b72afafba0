/*
 * Collects a username and a platform choice, checks them, stores them through SaveSharedPreference
 * and then opens MainActivity. onCreate binds the views, reads the "use" extra, wires the search
 * button and the spinner listener, and starts a self-repeating background transition that
 * onDestroy stops. The spinner listener writes the chosen position into platform2, which validate
 * checks and search saves minus one. A "use" of "skip" or "login" also records a setup state and
 * makes a platform choice required.
 */
package com.velbenix.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velbenix.app.R;
import com.velbenix.app.utils.SaveSharedPreference;

public class UsernameActivity extends AppCompatActivity {

    @Bind(R.id.username) EditText username;
    @Bind(R.id.search) Button btn;
    @Bind(R.id.spinner) Spinner platform;
    String use;
    int platform2;
    private ProgressDialog pDialog;
    String username2;
    private TransitionDrawable trans;
    private boolean transitionFlag = true;
    private final Handler hand = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // getExtras() must not be null, and "use" should be present, because search and validate
        // call equals on it.
        use = intent.getExtras().getString("use");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);
        platform.setOnItemSelectedListener(new ItemSelectedListener());

        ScrollView image = (ScrollView) findViewById(R.id.imageTransition);

        // The view's background must be a TransitionDrawable or this cast throws; change1 drives
        // trans for the activity's whole life.
        trans = (TransitionDrawable) image.getBackground();
        change1();
    }

    //hide keyboard when tap outside edittext
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based like the global rectangle, so only taps outside
                // the focused field's visible area clear focus and hide the keyboard.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches whatever view it landed on.
        return super.dispatchTouchEvent(event);
    }

    // alternates the background transition every 5 seconds
    public void change1(){
        // Each run schedules the next one, so the background keeps alternating until onDestroy
        // removes the pending run.
        hand.postDelayed(new Runnable() {
            public void run() {
                change();
            }
            private void change() {
                // transitionFlag picks the direction; each 5000 ms animation matches the 5000 ms
                // delay, so one finishes as the next starts.
                if (transitionFlag){
                    trans.startTransition(5000);
                    transitionFlag = false;
                } else {
                    trans.reverseTransition(5000);
                    transitionFlag = true;
                }
                change1();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Without this the runnable would keep rescheduling itself and holding the activity after
        // it is destroyed.
        hand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this screen.
        moveTaskToBack(true);
    }

    public void search(){
        if (!validate()) {
            return;
        }
        else {
            // "skip" stores setup state 3 and "login" stores 1; any other use leaves the setup
            // state untouched.
            if (use.equals("skip")){
                SaveSharedPreference.setSetup(UsernameActivity.this, 3);
            }
            else if (use.equals("login")) {
                SaveSharedPreference.setSetup(UsernameActivity.this, 1);
            }
            // Spinner position 0 means no choice, so position 2 is saved as 1; when use is neither
            // skip nor login, validate allows platform2 of 0 and -1 is saved.
            SaveSharedPreference.saveSearch(UsernameActivity.this, username2, (platform2-1));
            Intent intent = new Intent(UsernameActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing keeps this screen from staying under MainActivity in the back stack.
            finish();
        }

    }

    public boolean validate() {
        boolean valid = true;
        // username2 is set only here and read by search, so validate must run before the value is
        // saved.
        username2 = username.getText().toString();

        if (username2.isEmpty()) {
            username.setError(getString(R.string.enter_a_username));
            valid = false;
        }

        // A platform is required only for skip and login; other uses pass with no selection.
        if ((use.equals("skip")||use.equals("login"))&& platform2 == 0) {
            // The selected view must be a TextView; the error is shown by rewriting the selected
            // item's own text.
            TextView errorText = (TextView)platform.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText(R.string.Select_a_platform);//changes the selected item text to this
            valid = false;
        }
        // Both checks run before returning, so both errors can show at once.
        return valid;
    }

    public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Captured when onCreate builds the listener, so it holds the item selected at that
         * moment.
         */
        String firstItem = String.valueOf(platform.getSelectedItem());
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            // Items are matched by text, not position: picking the item selected at creation sets
            // platform2 to 0, and any other item stores its position.
            if (firstItem.equals(String.valueOf(platform.getSelectedItem()))) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                platform2= 0;
            }
            else {
                platform2 = pos;
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg) {
        }
    }
}
