/*
 * Builds the home screen's WebView, shares the activity's HomeViewModel and subscribes four
 * observers to its LiveData fields, then loads a local start page. Once the activity exists, it
 * posts whether a proxy server is running, and that value drives the next load. While the proxy
 * runs, ProxyClient fetches http resources through it and hands them to the WebView, and
 * main-frame load errors go to the model's status.
 */
package xyz.draralor.android.ui.home;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.home.HomeActionObserver;
import app.home.HomeNavItemObserver;
import app.home.HomeProxyObserver;
import app.home.HomeStatusObserver;
import app.home.HomeViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

/**
 * The home screen: a WebView that reaches the sites through the local proxy.
 */
public class HomeFragment extends Fragment {
    private HomeViewModel homeViewModel;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity must be a ViewModelStoreOwner. Scoping to it yields the same HomeViewModel
        // that the activity and the tests read.
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(HomeViewModel.class);
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ProxyClient());
        // observeForever keeps each observer active whatever the fragment's lifecycle state. All
        // four must be registered before onActivityCreated sets proxyReady.
        homeViewModel.navItemId.observeForever(new HomeNavItemObserver(this, webView));
        homeViewModel.actionId.observeForever(new HomeActionObserver(this, webView));
        homeViewModel.proxyReady.observeForever(new HomeProxyObserver(this, webView));
        homeViewModel.status.observeForever(new HomeStatusObserver(this, webView));
        // The start page is loaded before proxyReady is posted, so it is the current URL when that
        // value arrives.
        webView.loadUrl("file:///android_asset/index.html");
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setValue notifies the observers at once, even when the value is unchanged. The value is
        // true only when a proxy server exists.
        homeViewModel.proxyReady.setValue(homeViewModel.proxyServer != null);
    }

    /** Sends the WebView's http requests through the local proxy while it runs. */
    class ProxyClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView load the resource itself, both when no proxy is
            // running and for https, file and other non-http URLs.
            if (homeViewModel.proxyServer == null || !"http".equals(request.getUrl().getScheme())) {
                return null;
            }
            try {
                Proxy proxy = new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(homeViewModel.localHost, Integer.parseInt(homeViewModel.localPort)));
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl().toString()).openConnection(proxy);
                connection.setRequestMethod(request.getMethod());
                for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                // Error statuses still pass their body on, so a 403 from the proxy reaches the
                // page as a response.
                InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                // Splits off a charset: "text/html; charset=UTF-8" gives mime text/html with
                // encoding UTF-8, plain text/html gives a null encoding, and a missing type
                // becomes application/octet-stream. The match on "charset" is case-sensitive.
                String[] type = Objects.toString(connection.getContentType(), "application/octet-stream").split(";\\s*charset=");
                return new WebResourceResponse(type[0], type.length > 1 ? type[1] : null, code,
                        connection.getResponseMessage(), null, body);
            } catch (IOException e) {
                // On any fetch failure, returning null falls back to the WebView's own direct
                // load.
                return null;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame errors reach status, so a failed image or script is not reported
            // here.
            if (request.isForMainFrame()) {
                homeViewModel.status.setValue(error.getDescription().toString());
            }
        }
    }
}
