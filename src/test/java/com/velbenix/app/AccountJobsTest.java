/*
 * Robolectric tests that drive the entry, account and menu flows through the real activities and
 * dialogs, then check which screen was reached and what SaveSharedPreference holds. setUp calls
 * Host.start before each test. The app's own requests carry the flows, while the call helper sends
 * direct form requests to the same string-resource URLs to create and link accounts. Each screen
 * change is followed by taking the next started intent from the shadow and passing it to
 * Host.launch. The main looper is idled after clicks so posted work has run before the next step.
 */
package com.velbenix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velbenix.app.activities.LoginSignupActivity;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.activities.UsernameActivity;
import com.velbenix.app.utils.SaveSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static, so it counts across all tests in the run; each ++n gives a new "acct" suffix, so
     * created accounts never reuse an earlier name from this run.
     */
    private static int n;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void startWithoutSetupOpensLogin() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        // With no setup saved, MainActivity started from the launcher intent hands off to
        // LoginSignupActivity and finishes itself.
        assertEquals(LoginSignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logInAndChooseMainAccount() throws Exception {
        LoginSignupActivity login = login("demo@example.com", "demo1234");
        Activity main = next(login);
        // Setup value 1 is stored once login succeeds, before any account is chosen.
        assertEquals(1, SaveSharedPreference.getSetup(ctx));
        main = next(main);
        assertEquals(Arrays.asList("PS4 - JoltYak", "Xbox One - Onyx_Lynx44"), items());
        // Index 1 picks the second listed account, which then becomes the stored username.
        choose(1);
        main = Host.toScreen(next(main));
        assertEquals("Onyx_Lynx44", SaveSharedPreference.getUsername(ctx));
        waitText(main, "8561");
        // The drawer header joins the username with the uppercased platform label.
        assertEquals("Onyx_Lynx44 XBOX ONE", header());
    }

    @Test
    public void signUpGoesToUsernameScreen() throws Exception {
        String name = "acct" + (++n);
        LoginSignupActivity a = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        a.findViewById(R.id.button_signup).performClick();
        type(a, R.id.input_name_signup, name);
        type(a, R.id.input_email_signup, name + "@example.com");
        type(a, R.id.input_password_signup, "secret1");
        a.findViewById(R.id.button_signup_sheet).performClick();
        Activity next = next(a);
        assertEquals(UsernameActivity.class, next.getClass());
        // Signup hands the username screen a "use" extra of "login" and stores the signup name
        // through setR6Username's preference.
        assertEquals("login", next.getIntent().getStringExtra("use"));
        assertEquals(name, SaveSharedPreference.getR6Username(ctx));
    }

    @Test
    public void skipThenUsernameOpensOverview() throws Exception {
        LoginSignupActivity a = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        a.findViewById(R.id.skip).performClick();
        Activity u = next(a);
        type(u, R.id.username, "StaticCrow");
        ((Spinner) u.findViewById(R.id.spinner)).setSelection(2);
        // Idling lets the spinner's selection callback run before search is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        u.findViewById(R.id.search).performClick();
        // Skipping login and searching stores setup value 3 rather than 1, and the favorites
        // drawer item ends up hidden.
        assertEquals(3, SaveSharedPreference.getSetup(ctx));
        MainActivity main = Host.toScreen(next(u));
        waitText(main, "10843");
        assertEquals("StaticCrow XBOX ONE", header());
        assertFalse(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.favorites).isVisible());
    }

    @Test
    public void languageChoiceRestartsTranslated() throws Exception {
        signedIn();
        MainActivity main = Host.launchMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.language, 0);
        // Advances 300 ms of looper time so work posted with up to that delay has run before
        // choose reads the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        choose(1);
        // Item 1 of the language list stores "fr", and the restarted main screen shows French
        // text.
        assertEquals("fr", SaveSharedPreference.getLang(ctx));
        main = Host.toScreen(next(main));
        assertTrue(Host.screen(main).contains("Aperçu"));
    }

    @Test
    public void linkVerifyAndSwitchAccount() throws Exception {
        signedIn();
        // Seeds a fresh account token plus one stored linked account on platform index "0", so the
        // switch menu opens the linked-accounts dialog.
        SaveSharedPreference.setToken(ctx, newAccount("acct" + (++n)));
        SaveSharedPreference.setAccounts(ctx, new String[]{"JoltYak"});
        SaveSharedPreference.setPlatforms(ctx, new String[]{"0"});
        SaveSharedPreference.setContainsLinkedAccounts(ctx, true);
        MainActivity main = Host.launchMain();
        menu(main, R.id.switchLinked);
        // This name is linked but never verified; after confirming, the dialog is replaced by
        // another one that shows a code view.
        link("NoSuchGuy", 0);
        final Dialog first = ShadowDialog.getLatestDialog();
        button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != first && code() != null);
        main = Host.launchMain();
        menu(main, R.id.switchLinked);
        // The unverified name is not added, so only the seeded account is offered.
        assertEquals(Arrays.asList("PS4 - JoltYak"), items());
        final Dialog switcher = ShadowDialog.getLatestDialog();
        button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != switcher && code() != null);
        final Dialog again = ShadowDialog.getLatestDialog();
        button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != again && code() != null);
        menu(main, R.id.switchLinked);
        link("StaticCrow", 1);
        // The code dialog for the second link is closed by hand; reopening the switch menu and
        // pressing positive then completes verification, shown by the verified toast.
        ShadowDialog.getLatestDialog().dismiss();
        menu(main, R.id.switchLinked);
        button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> ctx.getString(R.string.Console_account_verified).equals(ShadowToast.getTextOfLatestToast()));
        // After verification the stored pending code is reset to an empty string.
        assertEquals("", SaveSharedPreference.getVerifyAccount(ctx)[0]);
        menu(main, R.id.switchLinked);
        assertEquals(Arrays.asList("PS4 - JoltYak", "Xbox One - StaticCrow"), items());
        choose(1);
        waitText(main, "10843");
        assertEquals("StaticCrow XBOX ONE", header());
    }

    @Test
    public void shareAndSignOut() throws Exception {
        signedIn();
        MainActivity main = Host.launchMain();
        menu(main, R.id.share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share chooser wraps a send intent whose text is share_url followed by the platform
        // path and the username.
        assertEquals(ctx.getString(R.string.share_url) + "ps4/JoltYak", send.getStringExtra(Intent.EXTRA_TEXT));
        menu(main, R.id.signout);
        assertEquals(LoginSignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Signing out resets setup to 0 and the username to "", and returns to login.
        assertEquals(0, SaveSharedPreference.getSetup(ctx));
        assertEquals("", SaveSharedPreference.getUsername(ctx));
    }

    @Test
    public void loginAndSignupFieldsShowErrors() throws Exception {
        LoginSignupActivity a = login("", "");
        assertEquals(ctx.getString(R.string.enter_a_valid_email_address), error(a, R.id.input_email_login));
        assertEquals(ctx.getString(R.string.enter_a_password), error(a, R.id.input_password_login));
        a = login("not-an-email", "x");
        assertEquals(ctx.getString(R.string.enter_a_valid_email_address), error(a, R.id.input_email_login));
        // With an invalid email but a non-empty password, only the email field gets an error.
        assertNull(error(a, R.id.input_password_login));
        a.findViewById(R.id.button_signup).performClick();
        a.findViewById(R.id.button_signup_sheet).performClick();
        assertEquals(ctx.getString(R.string.enter_a_username), error(a, R.id.input_name_signup));
        assertEquals(ctx.getString(R.string.enter_a_valid_email_address), error(a, R.id.input_email_signup));
        assertEquals(ctx.getString(R.string.enter_a_password), error(a, R.id.input_password_signup));
        // No activity starts while any field is invalid.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndTakenEmailShowServerErrors() throws Exception {
        login("demo@example.com", "wrong");
        Host.waitFor(() -> ctx.getString(R.string.Incorrect_login).equals(ShadowToast.getTextOfLatestToast()));
        LoginSignupActivity a = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        a.findViewById(R.id.button_signup).performClick();
        type(a, R.id.input_name_signup, "acct" + (++n));
        type(a, R.id.input_email_signup, "demo@example.com");
        type(a, R.id.input_password_signup, "secret1");
        a.findViewById(R.id.button_signup_sheet).performClick();
        // The server's error text is expected to appear in the toast unchanged.
        Host.waitFor(() -> "EMAIL TAKEN".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginWithoutVerifiedAccountGoesToUsernameScreen() throws Exception {
        String none = "acct" + (++n);
        newAccount(none);
        String pending = "acct" + (++n);
        // The second account gets a pending link through a PUT sent with its token; neither
        // account has a verified link, so both logins lead to the username screen.
        call(ctx.getString(R.string.accounts_url) + "/ps4/NoSuchGuy", "PUT", newAccount(pending));
        for (String name : new String[]{none, pending}) {
            Activity next = next(login(name + "@example.com", "secret1"));
            assertEquals(UsernameActivity.class, next.getClass());
            assertEquals("login", next.getIntent().getStringExtra("use"));
        }
        assertFalse(SaveSharedPreference.getContainsLinkedAccounts(ctx));
    }

    @Test
    public void usernameScreenNeedsNameAndPlatform() throws Exception {
        Activity u = Robolectric.buildActivity(UsernameActivity.class, new Intent(ctx, UsernameActivity.class).putExtra("use", "skip")).setup().get();
        u.findViewById(R.id.search).performClick();
        assertEquals(ctx.getString(R.string.enter_a_username), error(u, R.id.username));
        TextView selected = (TextView) ((Spinner) u.findViewById(R.id.spinner)).getSelectedView();
        // With no platform chosen the spinner still shows its placeholder, and that view carries
        // an error.
        assertEquals(ctx.getString(R.string.Select_a_platform), selected.getText().toString());
        assertTrue(selected.getError() != null);
        assertNull(shadowOf(u).getNextStartedActivity());
    }

    @Test
    public void closedEntryScreensStopTheirBackgroundFades() throws Exception {
        Robolectric.buildActivity(LoginSignupActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(UsernameActivity.class, new Intent(ctx, UsernameActivity.class).putExtra("use", "skip")).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A zero next-task time after idling 10 s means nothing is left scheduled on the main
        // looper once both screens are destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Marks setup as done and saves a search for the seeded account on platform 0, so MainActivity
     * opens straight to the signed-in screens.
     */
    private void signedIn() {
        SaveSharedPreference.setSetup(ctx, 1);
        SaveSharedPreference.saveSearch(ctx, "JoltYak", 0);
    }

    private static Activity next(final Activity a) throws Exception {
        // Peeking checks without consuming; getNextStartedActivity then takes the intent, so a
        // later call sees the one after it.
        Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Host.launch(shadowOf(a).getNextStartedActivity());
    }

    private static LoginSignupActivity login(String email, String password) {
        LoginSignupActivity a = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        // Opens the login sheet first so its fields are on screen, fills them and submits; the
        // caller reads the outcome.
        a.findViewById(R.id.button_login).performClick();
        type(a, R.id.input_email_login, email);
        type(a, R.id.input_password_login, password);
        a.findViewById(R.id.button_login_sheet).performClick();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Null means the field shows no error.
        return e == null ? null : e.toString();
    }

    private static void waitText(final Activity a, final String text) throws Exception {
        Host.waitFor(() -> Host.screen(a).contains(text));
    }

    private static String header() {
        return ((TextView) MainActivity.navigationView.getHeaderView(0).findViewById(R.id.name)).getText().toString();
    }

    private static void menu(MainActivity main, int id) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Idling before lets the toolbar menu finish building; idling after runs any work the
        // handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        main.onOptionsItemSelected(menu.findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void link(String name, int platform) throws Exception {
        // The neutral button opens the add-account dialog; the code text expected afterwards is
        // the template with the stored code and the platform's link label filled in.
        button(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = latest();
        ((EditText) d.findViewById(R.id.username)).setText(name);
        ((Spinner) d.findViewById(R.id.spinner)).setSelection(platform);
        shadowOf(Looper.getMainLooper()).idle();
        button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> code() != null);
        String text = ctx.getString(R.string.Message_Verification_code_to_VelbeNix_on)
                .replace("{CODE}", SaveSharedPreference.getVerifyAccount(ctx)[0])
                .replace("{PLATFORM}", ctx.getResources().getStringArray(R.array.platforms_link)[platform]);
        assertEquals(text, code());
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String code() {
        TextView tv = ShadowDialog.getLatestDialog().findViewById(R.id.code);
        // Null when the latest dialog has no code view, which lets the waits tell a code dialog
        // from the others.
        return tv == null ? null : tv.getText().toString();
    }

    private static void button(int which) {
        latest().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items() {
        ListView lv = latest().getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            items.add(lv.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private static void choose(int pos) {
        ListView lv = latest().getListView();
        // Clicks the row with position and id both set to pos, e.g. choose(1) sends 1 and 1, then
        // idles so the click handler's posted work runs.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers with the shared password secret1, logs in with the same name, and returns the
     * token found at payload.token.
     */
    private static String newAccount(String name) throws Exception {
        call(RuntimeEnvironment.getApplication().getString(R.string.register_url), "POST", null,
                "username", name, "email", name + "@example.com", "password", "secret1");
        String body = call(RuntimeEnvironment.getApplication().getString(R.string.login_url), "POST", null,
                "login", name, "password", "secret1");
        return new org.json.JSONObject(body).getJSONObject("payload").getString("token");
    }

    private static String call(String url, String method, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form takes alternating key/value pairs: ("login", "a", "password", "b") adds two
        // fields, and an odd count would index past the end.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder r = new Request.Builder().url(url).method(method, body.build());
        if (token != null) {
            // The token is sent as the Authorization header exactly as given, and only when it is
            // not null.
            r.header("Authorization", token);
        }
        // Runs synchronously on the test thread and returns the body text whatever the status
        // code.
        return new OkHttpClient().newCall(r.build()).execute().body().string();
    }
}
