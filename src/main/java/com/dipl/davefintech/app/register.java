/*
 * Shows the registration page in a WebView that is itself the content view, with no layout around
 * it. Its address is fixed and does not follow the advisor.server property used by
 * MainActivity.advisor.
 */
package com.dipl.davefintech.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

// the advisor's registration page, with its links kept inside the WebView
public class register extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.advisor.example/mobileapp/register.asp");
        setContentView(webView);
    }
}
