/*
 * Lets the user log in or sign up through two bottom sheets laid over a background that fades back
 * and forth, then opens the next screen. signup posts the form and, on success, calls login(1),
 * which reuses the signup email and password. login saves the returned token and username, and for
 * id 0 goes on to getLinkedAccounts, whose verified accounts choose between MainActivity and
 * UsernameActivity. Requests run on OkHttp callback threads, and the callbacks post their UI
 * changes back with runOnUiThread. progressDialog is shared state: login and signup create it, and
 * getLinkedAccounts reuses the one login made.
 */
package com.velbenix.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velbenix.app.R;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignupActivity extends AppCompatActivity{
    @Bind(R.id.button_login) AppCompatButton button_login;
    @Bind(R.id.button_signup) AppCompatButton button_signup;
    @Bind(R.id.imageTransition) CoordinatorLayout image;
    @Bind(R.id.login_sheet) View bottomSheetLogin;
    @Bind(R.id.signup_sheet) View bottomSheetSignup;
    @Bind(R.id.button_login_sheet) AppCompatButton loginButton;
    @Bind(R.id.button_signup_sheet) AppCompatButton signupButton;
    @Bind(R.id.skip) AppCompatButton skip;
    @Bind(R.id.nsv) NestedScrollView nsv;
    @Bind(R.id.input_email_login) EditText loginEmailText;
    @Bind(R.id.input_password_login) EditText loginPasswordText;
    @Bind(R.id.input_name_signup) EditText signupNameText;
    @Bind(R.id.input_email_signup) EditText signupEmailText;
    @Bind(R.id.input_password_signup) EditText signupPasswordText;
    /**
     * One client serves the login, register and linked-accounts requests.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Replaced by each login or signup call; getLinkedAccounts and every callback dismiss
     * whichever dialog is stored here at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Taken from the background of image in onCreate and flipped by the runnable posted in
     * change1.
     */
    private TransitionDrawable trans;
    /**
     * Runs the background fades; onDestroy removes the pending one, which ends the loop.
     */
    private final Handler hand = new Handler();
    /**
     * Both behaviors are assigned near the end of onCreate, yet the touch, click and back handlers
     * read them safely because those events only arrive after onCreate returns.
     */
    BottomSheetBehavior behaviorLogin;
    BottomSheetBehavior behaviorSignup;
    /**
     * true means the next fade runs forward with startTransition, and false means it runs in
     * reverse.
     */
    private boolean transitionFlag = true;
    /**
     * getLinkedAccounts fills accounts with the usernames of verified accounts; platforms only
     * gets a "0" or "1" code when the platform string matches one of the two names it checks.
     */
    ArrayList<String> accounts = new ArrayList<>();
    ArrayList<String> platforms = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // Must follow setContentView, because the binder looks the ids up in the layout that call
        // inflates.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The cast throws ClassCastException unless the layout gives this view a
        // TransitionDrawable background.
        trans = (TransitionDrawable)image.getBackground();

        // Starts the background fade, which runs until onDestroy; the first fade begins 2 seconds
        // after creation.
        change1();

        // Uses the login sheet's fields; any exception is only printed, so the user sees no error
        // from this handler.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    login(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any exception from signup is printed and otherwise ignored.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    signup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // finish removes this screen, so going back from UsernameActivity does not return here.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginSignupActivity.this, UsernameActivity.class);
                intent.putExtra("use", "skip");
                startActivity(intent);
                finish();
            }
        });

        // Touching the scroll content collapses an expanded sheet, trying signup first. Returning
        // false leaves the touch unconsumed, so the scroll view still handles it.
        nsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(behaviorSignup.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    behaviorSignup.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if (behaviorLogin.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    behaviorLogin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                return false;
            }
        });

        // BottomSheetBehavior.from requires the view to be a child of a CoordinatorLayout that has
        // a BottomSheetBehavior attached, and throws otherwise.
        behaviorLogin = BottomSheetBehavior.from(bottomSheetLogin);
        behaviorLogin.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
                // This callback only logs state changes; no other code depends on it.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_HIDDEN");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Called repeatedly while the sheet moves, so it logs once for each slide step.
                Log.i("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });

        // Same logging callback as the login sheet, attached to the signup sheet.
        behaviorSignup = BottomSheetBehavior.from(bottomSheetSignup);
        behaviorSignup.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_HIDDEN");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.i("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });

        // handle the login button click of the sheet
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheets are kept exclusive: before the login sheet toggles, an expanded
                // signup sheet is collapsed.
                if(behaviorSignup.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    behaviorSignup.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // expand the sheet if it's collapsed
                if (behaviorLogin.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behaviorLogin.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // otherwise collapse the sheet
                else {
                    behaviorLogin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // handle the signup button click of the sheet
        button_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the login toggle: an expanded login sheet is collapsed first.
                if(behaviorLogin.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    behaviorLogin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // expand the sheet if it's collapsed
                if (behaviorSignup.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behaviorSignup.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // otherwise collapse the sheet
                else {
                    behaviorSignup.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    /**
     * Each call posts one fade to run 2000 ms later, and that fade calls change1 again, so the
     * loop continues without growing the stack. Because each fade also lasts 2000 ms, a new one
     * starts as the last ends: forward at 2 s, reverse at 4 s, forward at 6 s, and so on.
     */
    public void change1() {
        // hand is bound to the main thread's looper, where the activity is created, so all fades
        // run on the main thread.
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                change();
            }
            private void change() {
                // Flipping the flag after each fade makes the directions alternate.
                if (transitionFlag) {
                    trans.startTransition(2000);
                    transitionFlag = false;
                } else {
                    trans.reverseTransition(2000);
                    transitionFlag = true;
                }
                change1();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable on hand, which stops the fade loop and keeps
        // it from touching trans after the activity is destroyed.
        hand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On a press outside the focused text field, focus is cleared and the keyboard hidden; the
     * event is still passed to super, so the tap is also handled normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The raw event position is truncated to int and tested against the field's
                // visible rectangle.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    /**
     * Back first collapses an expanded sheet, signup before login. Otherwise moveTaskToBack keeps
     * the activity alive instead of finishing it, so onDestroy is not called and the fade loop
     * continues.
     */
    @Override
    public void onBackPressed() {
        if(behaviorSignup.getState() == BottomSheetBehavior.STATE_EXPANDED){
            behaviorSignup.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else if (behaviorLogin.getState() == BottomSheetBehavior.STATE_EXPANDED){
            behaviorLogin.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            moveTaskToBack(true);
        }
    }

    /**
     * id 0 sends the login sheet's credentials after validating them; id 1 sends the signup
     * sheet's credentials without validating again, since signup has already checked them. Only
     * these two ids fill in the email and password.
     */
    public void login(final int id) throws Exception {
        // When validation fails, validate has already set the field errors, and no request is
        // sent.
        if(id == 0 && !validate(0)) {

        }
        else{
            // A new dialog is built on each call; touching outside it does not dismiss it.
            progressDialog = new ProgressDialog(LoginSignupActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.Authenticating));
            progressDialog.show();

            String email = null;
            String password = null;

            if(id == 0) {
                // The button of the sheet in use stays disabled while the request runs; each
                // failure path below re-enables that same button.
                loginButton.setEnabled(false);
                email = loginEmailText.getText().toString();
                password = loginPasswordText.getText().toString();
            }
            else if(id == 1) {
                signupButton.setEnabled(false);
                email = signupEmailText.getText().toString();
                password = signupPasswordText.getText().toString();
            }

            RequestBody formBody = new FormBody.Builder()
                    .add("login", email)
                    .add("password", password)
                    .build();
            Request request = new Request.Builder()
                    .url(getString(R.string.login_url))
                    .addHeader("User-Agent", "R6 Stats Android")
                    .post(formBody)
                    .build();
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is
            // why every UI change below goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Toast.makeText(LoginSignupActivity.this, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            if(id == 0) {
                                loginButton.setEnabled(true);
                            }
                            else if(id == 1) {
                                signupButton.setEnabled(true);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A non-2xx body is closed unread so the connection is released. Only a 401
                    // shows a message; other codes just close the dialog and re-enable the button.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (response.code() == 401) {
                                    Toast.makeText(LoginSignupActivity.this, R.string.Incorrect_login, Toast.LENGTH_LONG).show();
                                }
                                if(id == 0) {
                                    loginButton.setEnabled(true);
                                }
                                else if(id == 1) {
                                    signupButton.setEnabled(true);
                                }
                            }
                        });
                    } else {
                        try {
                            // Expects a body such as
                            // {"payload":{"token":"…","user":{"username":"…"}}}. A missing key
                            // throws JSONException and leads to the Invalid_response branch.
                            JSONObject jsonData = new JSONObject(response.body().string());
                            JSONObject payload = jsonData.getJSONObject("payload");
                            JSONObject user = payload.getJSONObject("user");
                            final String token = payload.getString("token");
                            final String R6Username = user.getString("username");

                            // Both values are saved on the worker thread before navigation is
                            // posted, so the token is already stored when getLinkedAccounts reads
                            // it.
                            SaveSharedPreference.setR6Username(LoginSignupActivity.this, R6Username);
                            SaveSharedPreference.setToken(LoginSignupActivity.this, token);

                            runOnUiThread(new Runnable(){
                                @Override
                                public void run(){
                                    // For id 0 the dialog stays open, and getLinkedAccounts
                                    // changes its message. For id 1 the linked-account lookup is
                                    // skipped and UsernameActivity opens directly.
                                    if(id == 0) {
                                        try {
                                            getLinkedAccounts();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else if(id == 1) {
                                        Intent intent = new Intent(LoginSignupActivity.this, UsernameActivity.class);
                                        intent.putExtra("use", "login");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(LoginSignupActivity.this, R.string.Invalid_response, Toast.LENGTH_LONG).show();
                                    if(id == 0) {
                                        loginButton.setEnabled(true);
                                    }
                                    else if(id == 1) {
                                        signupButton.setEnabled(true);
                                    }
                                }
                            });
                            // Only a JSON parse failure lands here; other exceptions from the body
                            // read propagate out of onResponse.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Validates the name, email and password together, then posts them to the register URL. On a
     * 2xx reply it calls login(1) with the same email and password.
     */
    public void signup() throws Exception {

        if(!validate(1)) {

        }
        else {
            // The button is disabled before the dialog appears; every failure path below
            // re-enables it.
            signupButton.setEnabled(false);
            progressDialog = new ProgressDialog(LoginSignupActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.Creating_Account));
            progressDialog.show();

            String name = signupNameText.getText().toString();
            String email = signupEmailText.getText().toString();
            String password = signupPasswordText.getText().toString();

            RequestBody formBody = new FormBody.Builder()
                    .add("username", name)
                    .add("email", email)
                    .add("password", password)
                    .build();
            Request request = new Request.Builder()
                    .url(getString(R.string.register_url))
                    .addHeader("User-Agent", "R6 Stats Android")
                    .post(formBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Toast.makeText(LoginSignupActivity.this, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            signupButton.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The error body is read here on the worker thread, because string() reads
                    // from the network, and it is then parsed on the UI thread.
                    if (!response.isSuccessful()) {
                        final String body = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                try {
                                    JSONObject jsonErrors = new JSONObject(body);
                                    JSONArray errorArray = jsonErrors.getJSONArray("errors");
                                    // Only the first error is shown, with underscores turned into
                                    // spaces and the text upper-cased; for example, "name_taken"
                                    // becomes "NAME TAKEN". If the body is not in this shape, no
                                    // message appears, but the button is still re-enabled.
                                    String error = errorArray.getString(0).replaceAll("_", " ").toUpperCase();
                                    Toast.makeText(LoginSignupActivity.this, error, Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                signupButton.setEnabled(true);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                try {
                                    // Posted to the UI thread because login builds a dialog and
                                    // reads the signup fields.
                                    login(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * GETs the accounts URL with the saved token as the Authorization header. progressDialog must
     * already have been created by login, or the first line throws.
     */
    public void getLinkedAccounts() throws Exception {
        // Reuses login's open dialog and only changes its message.
        progressDialog.setMessage(getString(R.string.Getting_linked_accounts));
        progressDialog.show();

        Request request = new Request.Builder()
                .url(getString(R.string.accounts_url))
                .addHeader("Authorization", SaveSharedPreference.getToken(LoginSignupActivity.this))
                .addHeader("User-Agent", "R6 Stats Android")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginSignupActivity.this, R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        loginButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply closes the dialog and re-enables the login button without
                // showing a message.
                if (!response.isSuccessful()) {
                    response.body().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            loginButton.setEnabled(true);
                        }
                    });
                } else {
                    try {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        // Expects
                        // {"linked_accounts":[{"verified":…,"username":"…","platform":"…"}, …]}. A
                        // missing key in any item aborts the whole parse and goes to the
                        // JSONException branch.
                        JSONArray linked_accounts = jsonData.getJSONArray("linked_accounts");

                        boolean verified;

                        // No verified account leads to UsernameActivity. Verified accounts are
                        // saved and lead to MainActivity.
                        if (linked_accounts.length() != 0) {
                            // Only verified items are kept. For example, with one verified item
                            // and one unverified item, accounts gets one username, and platforms
                            // gets a code only if that item's platform matches one of the two
                            // names checked.
                            for (int i = 0; i < linked_accounts.length(); i++) {
                                JSONObject item = linked_accounts.getJSONObject(i);
                                verified = item.getBoolean("verified");
                                if (verified) {
                                    String username = item.getString("username");
                                    String platform = item.getString("platform");
                                    accounts.add(username);
                                    if (platform.equalsIgnoreCase("ps4")) {
                                        platforms.add("0");
                                    } else if (platform.equalsIgnoreCase("xone")) {
                                        platforms.add("1");
                                    }
                                }
                            }
                        }
                        // The account and platform lists and the linked-accounts flag are saved on
                        // the worker thread; setup is set to 1 on the UI thread just before
                        // MainActivity opens.
                        if (!accounts.isEmpty()) {
                            SaveSharedPreference.setAccounts(LoginSignupActivity.this, accounts.toArray(new String[0]));
                            SaveSharedPreference.setPlatforms(LoginSignupActivity.this, platforms.toArray(new String[0]));
                            SaveSharedPreference.setContainsLinkedAccounts(LoginSignupActivity.this, true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SaveSharedPreference.setSetup(LoginSignupActivity.this, 1);
                                    Intent intent = new Intent(LoginSignupActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(LoginSignupActivity.this, UsernameActivity.class);
                                    intent.putExtra("use", "login");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(LoginSignupActivity.this, R.string.Invalid_response, Toast.LENGTH_LONG).show();
                                loginButton.setEnabled(true);
                            }
                        });
                        e.printStackTrace();
                    }
                    // runOnUiThread from a worker thread queues runnables in order, so this
                    // dismiss runs after the navigation or error runnable posted above, in both
                    // the success and the parse-error cases.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * id 0 checks the login fields and id 1 checks the signup fields; any other id returns true
     * without checking. Each field is checked on its own, so all its errors appear at once, and a
     * passing field has its error cleared with null.
     */
    public boolean validate(int id) {
        boolean valid = true;

        if(id == 0) {
            String email = loginEmailText.getText().toString();
            String password = loginPasswordText.getText().toString();

            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                loginEmailText.setError(getString(R.string.enter_a_valid_email_address));
                valid = false;
            } else {
                loginEmailText.setError(null);
            }

            if (password.isEmpty()) {
                loginPasswordText.setError(getString(R.string.enter_a_password));
                valid = false;
            } else {
                loginPasswordText.setError(null);
            }
        }
        else if(id == 1) {
            String name = signupNameText.getText().toString();
            String email = signupEmailText.getText().toString();
            String password = signupPasswordText.getText().toString();

            // The username only has to be non-empty; no other rule is applied to it here.
            if (name.isEmpty()) {
                signupNameText.setError(getString(R.string.enter_a_username));
                valid = false;
            } else {
                signupNameText.setError(null);
            }

            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                signupEmailText.setError(getString(R.string.enter_a_valid_email_address));
                valid = false;
            } else {
                signupEmailText.setError(null);
            }

            if (password.isEmpty()) {
                signupPasswordText.setError(getString(R.string.enter_a_password));
                valid = false;
            } else {
                signupPasswordText.setError(null);
            }
        }

        return valid;
    }
}
