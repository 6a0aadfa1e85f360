/*
 * Drives the policy and about screens under Robolectric, faking WebView callbacks through its
 * shadows instead of loading real pages. The policy test walks the screen's life in order, from
 * load, error page and progress through pull-to-refresh, cache clearing and back handling, so each
 * step builds on the WebView state the previous one left.
 */
package com.dralevel.sinhalasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final String POLICY = "https://www.songsite.example/free-sinhala-mp3/policy.php";

    @Test
    public void policyLoadsShowsErrorsProgressAndRefreshes() {
        Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // setup() runs onCreate through onResume, so the first load has already been issued.
        assertEquals(POLICY, shadow.getLastLoadedUrl());

        // Calling the client callback directly stands in for a failed host lookup.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", POLICY);
        // the error page stands under the failed URL, which a refresh loads again
        assertEquals(POLICY, shadow.getLastLoadDataWithBaseURL().historyUrl);
        String page = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Sorry!") && page.contains("Server or proxy hostname lookup failed"));

        View progress = policy.findViewById(R.id.progressBar1);
        // Progress below 100 keeps the bar visible; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        SwipeRefreshLayout swipe = policy.findViewById(R.id.swiperefresh);
        web.loadUrl(POLICY + "#top");
        // SwipeRefreshLayout exposes no way to fire its listener as a gesture would, so the
        // private field is read and called.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(swipe.isRefreshing());
        assertEquals(POLICY + "#top", shadow.getLastLoadedUrl());
        // A finished page ends the refresh.
        shadow.getWebViewClient().onPageFinished(web, POLICY);
        assertFalse(swipe.isRefreshing());

        policy.ClearCache();
        assertTrue(shadow.wasClearCacheCalled());
        assertEquals("Offline file Cache Cleared!", ShadowToast.getTextOfLatestToast());

        // the back key steps back through the pages first; the back item leaves at once
        shadow.pushEntryToHistory(POLICY);
        shadow.pushEntryToHistory(POLICY + "#top");
        // With two history entries the WebView can go back, so the key steps back instead of
        // finishing.
        policy.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(policy.isFinishing());
        shadowOf(policy).clickMenuItem(R.id.action_back);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void aboutShowsTheNameAndVersionAndGoesBack() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Both strings come from resources and the build's version name, so they move with the
        // app's name and version.
        assertEquals("Melody Box", SongListTest.text(about.getWindow().getDecorView(), R.id.txtAppName));
        assertEquals("Version 3.9.1", SongListTest.text(about.getWindow().getDecorView(), R.id.txtVersion));
        shadowOf(about).clickMenuItem(R.id.action_back);
        assertTrue(about.isFinishing());
    }
}
