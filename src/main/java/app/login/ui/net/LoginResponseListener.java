/*
 * Volley success callback for the login request: it closes the waiting dialog, then either saves
 * the credentials, whose stored passcode later redirects LoginFragment to verification, and opens
 * the login activity, or flags the password field.
 */
package app.login.ui.net;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.dipl.davefintech.app.login;

public class LoginResponseListener implements Response.Listener<String> {

    public final LoginFragment fragment;
    public final ProgressDialog progressDialog;

    public LoginResponseListener(LoginFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        // Only a body that is exactly "success" after trimming counts, so "success\n" passes but
        // "Success" does not.
        if (response.trim().equals("success")) {
            fragment.prefsEditor.putString("username", fragment.username).putString("passcode", fragment.password).commit();
            fragment.activity.startActivity(new Intent(fragment.activity, login.class));
            fragment.activity.finish();
        } else {
            fragment.passwordLayout.setError("Invalid Username or Password");
        }
    }

}
