package com.dipl.davefintech.app;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import advisor.AdvisorServer;
import app.login.ui.UpdateDialog;
import app.login.ui.net.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    AdvisorServer server;
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginref", 0);

    @Before
    public void startServer() throws Exception {
        server = new AdvisorServer(1).account("jane", "secret", "janedoe");
        System.setProperty("advisor.server", server.url());
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    static boolean waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginFragment login(MainActivity main, String username, String password) {
        LoginFragment fragment = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.usernameField.setText(username);
        fragment.passwordField.setText(password);
        fragment.loginButton.performClick();
        return fragment;
    }

    @Test
    public void startsOnPortfolioWithTheLoginForm() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(main.findViewById(R.id.uname).isShown());
        assertTrue(main.findViewById(R.id.login).isShown());
    }

    @Test
    public void calculatorTabLoadsItsPageWithASpinner() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.findViewById(R.id.webView);
        assertEquals("http://www.advisor.example/mobileapp/mcalculator.asp", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://www.advisor.example/fund.asp", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pb).getVisibility());
        client.onPageFinished(web, "http://www.advisor.example/fund.asp");
        assertEquals(View.GONE, main.findViewById(R.id.pb).getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.advisor.example/fund.asp"));
        assertEquals("http://www.advisor.example/fund.asp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void goodLoginSavesThePasscodeAndWelcomesTheUser() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        login(main, "jane", "secret");
        assertTrue(waitFor(() -> main.isFinishing(), 500));
        assertEquals("secret", prefs.getString("passcode", null));
        login screen = start(login.class, next(main, login.class));
        assertEquals("Welcome jane", ((TextView) screen.findViewById(R.id.welcome)).getText().toString());
    }

    @Test
    public void badCredentialsShowOnTheFieldsAndSaveNothing() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        LoginFragment fragment = login(main, "", "secret");
        assertEquals("Please Enter Username", fragment.usernameLayout.getError().toString());
        login(main, "jane", "");
        assertNull(fragment.usernameLayout.getError());
        assertEquals("Please Enter Password", fragment.passwordLayout.getError().toString());
        login(main, "jane", "wrong");
        assertTrue(waitFor(() -> fragment.passwordLayout.getError() != null, 500));
        assertEquals("Invalid Username or Password", fragment.passwordLayout.getError().toString());
        assertFalse(prefs.contains("passcode"));
    }

    @Test
    public void withoutNetworkLoginAndRegisterOfferOnlyToExit() {
        for (boolean register : new boolean[] {false, true}) {
            MainActivity main = start(MainActivity.class, null);
            shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            if (register) {
                main.findViewById(R.id.register).performClick();
            } else {
                login(main, "jane", "secret");
            }
            click(BUTTON_POSITIVE);
            assertTrue(main.isFinishing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void unreachableServerDismissesTheProgressAndSaysSo() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        server.http.stop(0);
        login(main, "jane", "secret");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !progress.isShowing(), 500));
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPasscodeMustBeVerified() {
        prefs.edit().putString("passcode", "1234").commit();
        MainActivity main = start(MainActivity.class, null);
        assertTrue(main.isFinishing());
        Intent verify = next(main, verify_passcode.class);
        verify_passcode screen = start(verify_passcode.class, verify);
        screen.passcode.setText("0000");
        screen.findViewById(R.id.verify).performClick();
        assertEquals("Wrong Passcode", screen.passcode.getError().toString());
        screen.passcode.setText("1234");
        screen.findViewById(R.id.verify).performClick();
        next(screen, login.class);
        assertTrue(screen.isFinishing());
        screen = start(verify_passcode.class, verify);
        screen.onBackPressed();
        click(BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerOpensTheRegistrationPage() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.register).performClick();
        WebView web = (WebView) ((ViewGroup) start(register.class, next(main, register.class)).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.advisor.example/mobileapp/register.asp", shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.advisor.example/terms.asp"));
    }

    @Test
    public void signedInScreenAsksBeforeLogoutAndExit() {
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
        assertTrue(prefs.contains("passcode"));
        screen = start(login.class, null);
        screen.findViewById(R.id.logout).performClick();
        click(BUTTON_POSITIVE);
        assertFalse(prefs.contains("passcode"));
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyANewerVersionOffersTheUpdate() throws Exception {
        start(MainActivity.class, null);
        assertFalse(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 100));
        server.version = 2;
        MainActivity main = start(MainActivity.class, null);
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
