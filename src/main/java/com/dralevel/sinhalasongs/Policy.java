/*
 * Shows a remote policy page in a WebView inside a pull-to-refresh layout, with a progress bar and
 * a cache fallback for when no network is connected. onCreate chooses the cache mode from
 * Connection(), starts the load, and then installs the clients that handle that load. The
 * WebViewClient replaces a failed page with a locally built HTML message and stops the refresh
 * spinner when any page finishes. The WebChromeClient drives the progress bar while online. The
 * back key steps through the WebView's history before leaving the activity.
 */
package com.dralevel.sinhalasongs;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class Policy extends AppCompatActivity {
    /**
     * The spinner is turned on in onRefresh and turned off in onPageFinished, so the two must stay
     * paired.
     */
    private SwipeRefreshLayout swipeContainer;
    private ProgressBar loadingProgressBar;
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener runs only after a user swipe, by which time myWebView has been
                // assigned below. After an error, getUrl gives the failing URL, because the error
                // page is stored under it.
                swipeContainer.setRefreshing(true);
                // load URL.
                myWebView.loadUrl(myWebView.getUrl());
            }
        });

        swipeContainer.setColorSchemeResources(R.color.progress_start_colour, R.color.progress_middle_colour, R.color.progress_end_colour);

        myWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        // Both clients are replaced further down in onCreate. Loading is asynchronous and
        // callbacks reach the UI thread only after onCreate returns, so the replacements handle
        // the first load.
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);

        // When offline, LOAD_CACHE_ELSE_NETWORK shows a previously cached copy if one exists. When
        // online, LOAD_DEFAULT lets the HTTP cache headers decide.
        if (!Connection()) {
            myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        //Load the Webpage
        myWebView.loadUrl("https://www.songsite.example/free-sinhala-mp3/policy.php");

        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The bar stays hidden until the first progress callback arrives while online.
        loadingProgressBar.setVisibility(View.GONE);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // For any code not listed, message stays null and the error page reads "Sorry!"
                // followed by "null".
                String message = null;
                // Each known code maps to one message. For example, going offline with no cached
                // copy usually gives ERROR_HOST_LOOKUP, and the page then reads "Server or proxy
                // hostname lookup failed".
                if (errorCode == WebViewClient.ERROR_AUTHENTICATION)
                    message = "User authentication failed on server";

                else if (errorCode == WebViewClient.ERROR_TIMEOUT)
                    message = "The server is taking too much time to communicate. Try again later.";

                else if (errorCode == WebViewClient.ERROR_TOO_MANY_REQUESTS)
                    message = "Too many requests during this load";

                else if (errorCode == WebViewClient.ERROR_UNKNOWN)
                    message = "Generic error";

                else if (errorCode == WebViewClient.ERROR_BAD_URL)
                    message = "Check entered URL..";

                else if (errorCode == WebViewClient.ERROR_CONNECT)
                    message = "Failed to connect to the server";

                else if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE)
                    message = "Failed to perform SSL handshake";

                else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP)
                    message = "Server or proxy hostname lookup failed";

                else if (errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION)
                    message = "User authentication failed on proxy";

                else if (errorCode == WebViewClient.ERROR_REDIRECT_LOOP)
                    message = "Too many redirects";

                else if (errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME)
                    message = "Unsupported authentication scheme (not basic or digest)";

                else if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME)
                    message = "Unsupported URI scheme";

                else if (errorCode == WebViewClient.ERROR_FILE)
                    message = "Generic file error";

                else if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND)
                    message = "File not found";

                else if (errorCode == WebViewClient.ERROR_IO)
                    message = "The server failed to communicate. Try again later.";

                // The message is inserted as raw HTML between the "Sorry!" line and the closing
                // tags.
                String summary = "<html><body style=\"background-color:#e9ecf1\"><div align=\"center\"><font face=\"Tahoma, Verdana;\"><br/><br/><br/><br/>Sorry!<br/><br/>" + message + "</font></div></body></html>";
                // The failed page is replaced in place by a locally built HTML page, kept under the
                // failed URL so that a refresh loads that URL again.
                myWebView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", failingUrl);
                // The base class is called only after the replacement page has been queued, so the
                // error page is not delayed.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is cleared only when a swipe started it, and this also happens when
                // the page that finished is the local error page.
                if (swipeContainer.isRefreshing())
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so tapped links stay
                // inside this activity rather than opening another app.
                return false;
            }
        });
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // While offline, only the cache mode changes, and that affects later loads. The
                // progress bar is not updated, so it stays as it was.
                if (!Connection())
                {
                    myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }

                else {
                    super.onProgressChanged(view, progress);
                    loadingProgressBar.setProgress(progress);
                    // At 100 the bar is hidden; any lower value shows it and sets its position.
                    if(progress == 100){
                        loadingProgressBar.setVisibility(View.GONE);
                    }else{
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and leaves the activity only when there is
        // nothing left to go back to.
        if(myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                // This menu item calls the superclass directly and skips the history check in
                // onBackPressed, so it leaves the activity even when the page has history.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs only when the activity is recreated with saved state, after onCreate has
        // already started loading the policy page.
        myWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView must not be used again, so nothing may touch myWebView once
        // this has run.
        myWebView.destroy();
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, and false
     * when no network is active.
     */
    public boolean Connection()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isConnected = ni != null && ni.isConnectedOrConnecting();

        if(isConnected == false)
        {
            return false;
        }

        else{
            return true;
        }
    }

    public void ClearCache(){
        // Passing true also deletes the cached files on disk, so a later offline visit has no copy
        // to fall back on.
        myWebView.clearCache(true);
        SpannableString text= new SpannableString("Offline file Cache Cleared!");
        // Indices 13 to 18 (end exclusive) cover the word "Cache" in the message, so only that
        // word is coloured.
        text.setSpan(new ForegroundColorSpan(Color.rgb(6, 151, 209)), 13, 18, 0);

        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
