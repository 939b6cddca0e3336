/*
 * Shows a web calculator page inside a WebView with JavaScript enabled. onCreateView inflates the
 * layout, puts a custom indeterminate drawable on the progress bar and starts the page load; the
 * inner client keeps every followed link inside the same WebView and shows the progress bar while
 * each page loads.
 */
package app.login.ui.net;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import c.c.a.a.a.e.m;

import com.dipl.davefintech.app.R;

public class CalculatorFragment extends Fragment{

    public WebView webView;
    public ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tool_fragment, container, false);
        progressBar = root.findViewById(R.id.pb);
        m doubleBounce = new m();
        progressBar.setIndeterminateDrawable(doubleBounce);

        webView = root.findViewById(R.id.webView);
        // The client is set before loadUrl so the first page's start and finish callbacks already
        // drive the progress bar.
        webView.setWebViewClient(new CalculatorWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://www.advisor.example/mobileapp/mcalculator.asp");


        return root;
    }

    public class CalculatorWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the load was handled here, so the link is not
            // handed to another app.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
