/*
 * Volley error callback for the login request: it closes the waiting dialog shown by LoginFragment
 * and tells the user, with a long toast on the fragment's activity, that the server could not be
 * reached.
 */
package app.login.ui.net;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoginErrorListener implements Response.ErrorListener {
    public final LoginFragment fragment;
    public final ProgressDialog progressDialog;

    public LoginErrorListener(LoginFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.activity, "Could not reach the server", Toast.LENGTH_LONG).show();
    }

}
