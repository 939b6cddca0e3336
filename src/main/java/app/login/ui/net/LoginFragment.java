/*
 * Login screen fragment: it validates the typed username and password, checks connectivity, then
 * posts them to the server through LoginRequest on a private Volley queue, with
 * LoginResponseListener and LoginErrorListener handling the outcome. The fields username,
 * password, activity, prefs and prefsEditor are shared state those helpers read when the reply
 * arrives. The register button also requires connectivity before opening registration. When the
 * view is created and a passcode is already stored in the same preferences file, the fragment
 * skips the form and hands over to passcode verification.
 */
package app.login.ui.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dipl.davefintech.app.MainActivity;
import com.dipl.davefintech.app.R;
import com.dipl.davefintech.app.register;
import com.dipl.davefintech.app.verify_passcode;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public class LoginFragment extends Fragment {

    public Button  registerButton,loginButton;
    public EditText usernameField,passwordField;
    public TextInputLayout usernameLayout,passwordLayout;
    public String username;
    public String password;
    public Activity activity;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;



    /**
     * Builds, but does not show, the offline dialog; its Ok button finishes the host activity, so
     * the activity field must be set first, which onCreateView does before any click can happen.
     */
    public AlertDialog.Builder buildNoInternetDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                    activity.finish();
            }
        });
        return builder;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.portfolio_fragment, container,false);

        // activity, prefs and prefsEditor are set once here and later read by the response
        // listener to save credentials and switch screens.
        activity = getActivity();
        prefs = activity.getSharedPreferences("loginref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();



        registerButton =  root.findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkAvailable(getActivity())) {
                    buildNoInternetDialog(getActivity()).show();
                }else {
                    Intent intent= new Intent(getActivity(), register.class);
                    startActivity(intent);
                }
            }
        });

        loginButton =  root.findViewById(R.id.login);
        usernameField = root.findViewById(R.id.uname);
        passwordField = root.findViewById(R.id.pass);
        usernameLayout = root.findViewById(R.id.uname_layout);
        passwordLayout = root.findViewById(R.id.pass_layout);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = usernameField.getText().toString();
                password = passwordField.getText().toString();

                  // The progress dialog is created on every click but shown only after validation
                  // and the connectivity check pass; on an early return it is simply discarded.
                  ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setMessage("Credentials Checking...");
                progressDialog.setCanceledOnTouchOutside(false);

                // Username is checked first, so with both fields empty only the username error
                // appears; each branch clears the other field's error so at most one message
                // shows.
                if (username.isEmpty()) {
                    passwordLayout.setErrorEnabled(false);
                    usernameLayout.setError("Please Enter Username");
                    return;
                }
                if (password.isEmpty()) {
                    usernameLayout.setErrorEnabled(false);
                    passwordLayout.setError("Please Enter Password");
                    return;
                }


                // Both inputs are present, so any earlier error message is cleared before the
                // network step.
                passwordLayout.setErrorEnabled(false);
                usernameLayout.setErrorEnabled(false);


                if (!isNetworkAvailable(getActivity())) {
                    buildNoInternetDialog(getActivity()).show();
                }else {
                    progressDialog.show();
                    String url = MainActivity.advisor("/checklogindetails/checklogin.aspx");
                    // The same progress dialog goes to both listeners, so whichever callback runs
                    // closes it.
                    LoginRequest loginRequest = new LoginRequest(LoginFragment.this, Request.Method.POST, url, new LoginResponseListener(LoginFragment.this, progressDialog), new LoginErrorListener(LoginFragment.this, progressDialog));
                    // A fresh queue with a disk cache under the app cache directory is built per
                    // click; the finished-listener stops it once its single request completes, so
                    // its worker threads do not linger.
                    BasicNetwork network = new BasicNetwork(new HurlStack());
                    File cacheDir = new File(activity.getCacheDir(), "volley");
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
                    queue.addRequestFinishedListener(r -> queue.stop());
                    queue.start();
                    queue.add(loginRequest);

                }


            }
        });

        // a saved passcode sends the user to passcode verification
        SharedPreferences sp = activity.getSharedPreferences("loginref", Context.MODE_PRIVATE);
        // This runs after the listeners are wired and finishes the activity at once, so a user
        // with a stored passcode never sees the form; LogoutClickListener clears that key.
        if(sp.contains("passcode")){

            Intent intent = new Intent(activity, verify_passcode.class);
            startActivity(intent);
            activity.finish();

        }


        return root;
    }
    /**
     * Returns true only when the active network is connected and the Wi-Fi or mobile network is
     * connected; an active connection of another type, such as Ethernet alone, yields false.
     */
    public boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            return (mobileNetwork != null && mobileNetwork.isConnected() || (wifiNetwork != null && wifiNetwork.isConnected()));

        }
        return false;
    }
}
