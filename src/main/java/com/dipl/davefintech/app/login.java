/*
 * Greets the username saved in the loginref preferences and puts both the logout button and the
 * back key behind a yes/no question; the listeners passed to ask decide what each answer does.
 */
package com.dipl.davefintech.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.login.ui.ExitClickListener;
import app.login.ui.IgnoreClickListener;
import app.login.ui.LogoutClickListener;
import app.login.ui.NoopClickListener;

// the signed-in screen
public class login extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with verify_passcode; a null listener leaves that button only closing the dialog.
     */
    public static void ask(Context context, String question, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(context).setMessage(question).setPositiveButton("Yes", yes).setNegativeButton("No", no).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TextView welcome = findViewById(R.id.welcome);
        welcome.setText("Welcome " + getSharedPreferences("loginref", MODE_PRIVATE).getString("username", ""));
        // The activity is the click listener, so onClick treats any click it gets as the logout
        // button.
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View logout) {
        ask(this, "Do you want to logout?", new LogoutClickListener(this), new NoopClickListener(this));
    }

    /**
     * super.onBackPressed is not called, so back alone never leaves this screen; leaving is up to
     * the dialog's listeners.
     */
    @Override
    public void onBackPressed() {
        ask(this, "Do you want to exit?", new ExitClickListener(this), new IgnoreClickListener(this));
    }
}
