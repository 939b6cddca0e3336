package app.login.ui.net;

import android.app.ProgressDialog;

import com.android.volley.Response;

public class LoginResponseListener implements Response.Listener<String> {

    public final LoginFragment fragment;
    public final ProgressDialog progressDialog;

    public LoginResponseListener(LoginFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
    }

}
