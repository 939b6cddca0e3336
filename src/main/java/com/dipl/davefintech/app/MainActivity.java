/*
 * Hosts the app's tabs, swapping the container between a CalculatorFragment for the calculator
 * item and a LoginFragment for any other item, and shows the portfolio item's fragment on a first
 * launch. Alongside, it sends one Volley GET for the server's version text, and onResponse shows
 * an UpdateDialog for the app's store page when that number is above the installed versionCode.
 */
package com.dipl.davefintech.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.login.ui.UpdateDialog;
import app.login.ui.net.CalculatorFragment;
import app.login.ui.net.LoginFragment;

public class MainActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, Response.Listener<String> {

    /**
     * Reads the server base from the advisor.server system property so a test can point the app at
     * a local server, and appends path as given, so the path carries its own leading slash.
     */
    public static String advisor(String path) {
        return System.getProperty("advisor.server", "https://www.advisor.example") + path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView nav = findViewById(R.id.nav);
        nav.setOnNavigationItemSelectedListener(this);
        // Only on a first creation: after a recreation the fragment manager restores the shown
        // fragment itself, and replacing it here would drop that state.
        if (savedInstanceState == null) {
            onNavigationItemSelected(nav.getMenu().findItem(R.id.portfolio));
        }
        RequestQueue queue = Volley.newRequestQueue(this);
        // This queue carries only the version check, so it is stopped once that request finishes,
        // whether it answered or failed.
        queue.addRequestFinishedListener(r -> queue.stop());
        // With no error listener, a failed check gives no callback and no dialog.
        queue.add(new StringRequest(advisor("/mobileapp/version.asp"), this, null));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                item.getItemId() == R.id.calculator ? new CalculatorFragment() : new LoginFragment()).commit();
        return true;
    }

    @Override
    public void onResponse(String newest) {
        try {
            // isFinishing keeps a dialog off an activity that is already closing. The reply is
            // trimmed, so "2\n" counts as 2; with an installed versionCode of 1 that shows the
            // dialog, while a reply of 1 does not.
            if (!isFinishing() && Integer.parseInt(newest.trim()) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                new UpdateDialog(this, "https://play.google.com/store/apps/details?id=" + getPackageName()).show();
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            // an answer that is no version offers no update
        }
    }
}
