/*
 * Drives the app's screens under Robolectric against a local AdvisorServer, whose address reaches
 * the app through the advisor.server system property. Before each test, a fresh server with one
 * account and a first-launch MainActivity are started, and the server is stopped afterwards. The
 * loginref preferences are read and written directly to set up or check saved state. Replies come
 * in on other threads, so tests poll with waitFor, which also drains the main looper, and answer
 * dialogs through click.
 */
package com.dipl.davefintech.app;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

import advisor.AdvisorServer;
import app.login.ui.UpdateDialog;
import app.login.ui.net.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Prefix the WebView pages are expected at; these pages are not fetched from the local server.
     */
    static final String SITE = "http://www.advisor.example/";
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginref", Context.MODE_PRIVATE);
    AdvisorServer server;
    MainActivity main;

    @Before
    public void startServerAndApp() throws Exception {
        // Version 1 and one account: username jane, password secret, arnid janedoe.
        server = new AdvisorServer(1, "jane", "secret", "janedoe");
        // Set before start, since onCreate builds the version URL from this property at once.
        System.setProperty("advisor.server", server.url());
        main = start(MainActivity.class, null);
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    /**
     * Polls up to tries times, 10 ms apart, idling the main looper each time so posted replies
     * run; 500 tries wait about 5 seconds, and the final check is returned either way.
     */
    static boolean waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the returned activity is on
     * screen.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the intent the activity last started and checks its target; with none started,
     * getComponent fails on null.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idling afterwards lets the click's work run before the next assertion.
     */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On a fresh start the container holds the LoginFragment shown for the portfolio item.
     */
    LoginFragment login(String username, String password) {
        LoginFragment fragment = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.usernameField.setText(username);
        fragment.passwordField.setText(password);
        fragment.loginButton.performClick();
        return fragment;
    }

    @Test
    public void startsOnPortfolioWithTheLoginForm() {
        assertTrue(main.findViewById(R.id.uname).isShown());
    }

    @Test
    public void calculatorTabLoadsItsPageWithASpinner() {
        main.findViewById(R.id.calculator).performClick();
        // Idling lets the fragment transaction commit before the WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.findViewById(R.id.webView);
        assertEquals(SITE + "mobileapp/mcalculator.asp", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web).getWebViewClient();
        View spinner = main.findViewById(R.id.pb);
        // Robolectric's WebView loads no page, so the client's callbacks are called by hand to
        // check the spinner.
        client.onPageStarted(web, SITE, null);
        assertTrue(spinner.isShown());
        client.onPageFinished(web, SITE);
        assertFalse(spinner.isShown());
        // A followed link is loaded in the same WebView rather than leaving the app.
        client.shouldOverrideUrlLoading(web, SITE + "fund.asp");
        assertEquals(SITE + "fund.asp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void goodLoginWelcomesTheUserAndAsksForThePasscodeNextTime() throws Exception {
        login("jane", "secret");
        // A good login finishes MainActivity; the intent it started is then launched by hand, as
        // Robolectric does not start it.
        assertTrue(waitFor(main::isFinishing, 500));
        TextView welcome = start(login.class, next(main, login.class)).findViewById(R.id.welcome);
        assertEquals("Welcome jane", welcome.getText().toString());
        // A second launch, now with the passcode saved, should lead to verify_passcode.
        main = start(MainActivity.class, null);
        verify_passcode screen = start(verify_passcode.class, next(main, verify_passcode.class));
        screen.passcode.setText("0000");
        screen.findViewById(R.id.verify).performClick();
        assertEquals("Wrong Passcode", screen.passcode.getError().toString());
        screen.passcode.setText("secret");
        screen.findViewById(R.id.verify).performClick();
        next(screen, login.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badCredentialsShowOnTheFieldsAndSaveNothing() throws Exception {
        // Empty fields fail before any request, while the wrong password needs the server's
        // "failed" reply, hence the wait.
        LoginFragment fragment = login("", "secret");
        assertEquals("Please Enter Username", fragment.usernameLayout.getError().toString());
        login("jane", "");
        assertEquals("Please Enter Password", fragment.passwordLayout.getError().toString());
        login("jane", "wrong");
        assertTrue(waitFor(() -> fragment.passwordLayout.getError() != null, 500));
        assertEquals("Invalid Username or Password", fragment.passwordLayout.getError().toString());
        assertFalse(prefs.contains("passcode"));
    }

    @Test
    public void withoutNetworkLoginAndRegisterOfferOnlyToExit() {
        // Null network info makes the device look offline; login and register then each offer a
        // dialog whose yes button finishes the activity without starting another.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login("jane", "secret");
        click(BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        main = start(MainActivity.class, null);
        main.findViewById(R.id.register).performClick();
        click(BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableServerDismissesTheProgressAndSaysSo() throws Exception {
        // With the server stopped the request cannot connect, so the progress dialog must close
        // and a toast explain.
        server.http.stop(0);
        login("jane", "secret");
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 500));
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerOpensTheRegistrationPage() {
        main.findViewById(R.id.register).performClick();
        // register sets a bare WebView as content, so it is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) start(register.class, next(main, register.class)).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(SITE + "mobileapp/register.asp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signedInScreenAsksBeforeLogoutAndExit() {
        // Order: No to logout and No to exit keep the screen; Yes to exit finishes it; on a new
        // screen Yes to logout clears the passcode and returns to MainActivity.
        prefs.edit().putString("passcode", "secret").commit();
        login screen = start(login.class, null);
        screen.findViewById(R.id.logout).performClick();
        click(BUTTON_NEGATIVE);
        screen.onBackPressed();
        click(BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        click(BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        screen = start(login.class, null);
        screen.findViewById(R.id.logout).performClick();
        click(BUTTON_POSITIVE);
        assertFalse(prefs.contains("passcode"));
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyANewerVersionOffersTheUpdate() throws Exception {
        // At version 1 no UpdateDialog may appear within about a second; the next MainActivity
        // then sees version 2.
        assertFalse(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 100));
        server.version = 2;
        main = start(MainActivity.class, null);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 500));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        update.updateButton.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dipl.davefintech.app", store.getDataString());
        update.noThanksButton.performClick();
        assertFalse(update.isShowing());
    }
}
