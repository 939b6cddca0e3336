/*
 * Compares the typed passcode with the one saved under "passcode" in loginref. A match opens the
 * login screen and finishes this one, so back does not return here; anything else marks the field
 * with an error.
 */
package com.dipl.davefintech.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.login.ui.FinishClickListener;

// asks a user whose passcode is saved for it before the signed-in screen
public class verify_passcode extends AppCompatActivity implements View.OnClickListener {
    public EditText passcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_passcode);
        passcode = findViewById(R.id.passcode);
        findViewById(R.id.verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View verify) {
        // With no saved passcode the lookup gives null, and equals(null) is false, so every try
        // fails, an empty field included.
        if (passcode.getText().toString().equals(getSharedPreferences("loginref", MODE_PRIVATE).getString("passcode", null))) {
            startActivity(new Intent(this, login.class));
            finish();
        } else {
            passcode.setError("Wrong Passcode");
        }
    }

    @Override
    public void onBackPressed() {
        // No listener for "No": that button just closes the dialog and the screen stays.
        login.ask(this, "Do you want to exit?", new FinishClickListener(this), null);
    }
}
