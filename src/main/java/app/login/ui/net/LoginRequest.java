/*
 * Volley string request for the login call; Volley calls getParams to build the POST form body, so
 * the credentials are read from the fragment's fields when the request is sent, not when it is
 * built.
 */
package app.login.ui.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends StringRequest {
    public final LoginFragment fragment;

    public LoginRequest(LoginFragment fragment, int method, String url,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", fragment.username);
        params.put("password", fragment.password);
        params.put("arnid", "janedoe");

        return params;
    }
}
