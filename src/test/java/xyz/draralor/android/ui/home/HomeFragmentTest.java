/*
 * Tests HomeFragment through its WebView's shadow and client: the order of start page and home
 * page around proxyReady, how main-frame and other load errors are handled, and whether requests
 * go through the proxy or fall back. The two helpers build minimal request and error objects,
 * which the WebView would otherwise supply.
 */
package xyz.draralor.android.ui.home;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import app.home.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import xyz.draralor.android.MainActivity;
import xyz.draralor.android.Start;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.draralor.android.Start.webView;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String START_PAGE = "file:///android_asset/index.html";

    /**
     * Every request is a GET with an "Accept: text/html" header, and never a redirect or a
     * gesture.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of("Accept", "text/html"); }
        };
    }

    static WebResourceError error(String description) {
        return new WebResourceError() {
            // The error code is fixed, and only the description varies.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return description; }
        };
    }

    @Test
    public void startPageThenHomePageOnceProxyIsKnown() {
        // The activity is not set up yet, so this observer on the same activity-scoped model is in
        // place before the fragment posts proxyReady. It records the last URL at the moment the
        // value fires.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        List<Object> atProxyReady = new ArrayList<>();
        new ViewModelProvider(controller.get()).get(HomeViewModel.class).proxyReady.observeForever(ready -> {
            atProxyReady.add(ready);
            atProxyReady.add(shadowOf(webView(controller.get())).getLastLoadedUrl());
        });
        MainActivity activity = controller.setup().get();
        // There must be exactly one notification, true, arriving while the start page is still the
        // current URL. The home page load comes after it.
        assertEquals(List.of(true, START_PAGE), atProxyReady);
        WebView web = webView(activity);
        assertEquals("http://www.epochtimes.com/", shadowOf(web).getLastLoadedUrl());

        // Even false, posted while the start page shows, must end with the home page loaded again.
        web.loadUrl(START_PAGE);
        activity.homeViewModel.proxyReady.setValue(false);
        assertEquals("http://www.epochtimes.com/", shadowOf(web).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void mainFrameErrorReachesStartPageElseLogOnly() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = webView(controller.get());
        WebViewClient client = shadowOf(web).getWebViewClient();
        web.loadUrl(START_PAGE);
        // An error outside the main frame must evaluate no script.
        client.onReceivedError(web, request("http://i.ntdtv.com/a.png", false), error("image failed"));
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        client.onReceivedError(web, request("http://www.epochtimes.com/", true), error("net::ERR \"lookup\""));
        // On the start page, the description is passed as a quoted string with its inner quotes
        // escaped, so the script that runs is showError("net::ERR \"lookup\"").
        assertEquals("showError(\"net::ERR \\\"lookup\\\"\")", shadowOf(web).getLastEvaluatedJavascript());

        web.loadUrl("http://mb.ntd.com/");
        // Off the start page, no new script may run; instead, the description must be logged under
        // the tag HomeFragment.
        client.onReceivedError(web, request("http://mb.ntd.com/", true), error("timed out"));
        assertEquals("showError(\"net::ERR \\\"lookup\\\"\")", shadowOf(web).getLastEvaluatedJavascript());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HomeFragment");
        assertEquals("timed out", logs.get(logs.size() - 1).msg);
        controller.destroy();
    }

    @Test
    public void requestsGoThroughProxyElseDirect() throws IOException {
        Start.startMirror();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = webView(controller.get());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // With the mirror set up, the intercepted home page must be the mirror's page with status
        // 200.
        WebResourceResponse page = client.shouldInterceptRequest(web, request("http://www.epochtimes.com/", true));
        assertEquals(200, page.getStatusCode());
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>djy-m.mirror.example</h1>"));
        // A forbidden host still yields a response, the proxy's 403, rather than a fallback.
        assertEquals(403, client.shouldInterceptRequest(web, request("http://example.org/", true)).getStatusCode());

        // Destroying the activity clears the proxy. Interception then returns null and the WebView
        // loads directly.
        controller.destroy();
        assertNull(client.shouldInterceptRequest(web, request("http://www.epochtimes.com/", true)));
    }
}
