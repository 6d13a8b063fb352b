/*
 * Logs each status string it observes. It passes the status to the page's showError function, but
 * only while the WebView is showing the bundled asset page.
 */
package app.home;

import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import org.json.JSONObject;

import xyz.draralor.android.ui.home.HomeFragment;

public class HomeStatusObserver implements Observer {
    public final WebView webView;

    public HomeStatusObserver(HomeFragment homeFragment, WebView webView) {
        this.webView = webView; }

    @Override
    public void onChanged(Object o) {
        // The cast requires the observed LiveData to carry String values; any other type throws
        // ClassCastException.
        String status = (String) o;
        Log.e("HomeFragment", status);
        if (webView.getUrl().equals("file:///android_asset/index.html")) {
            // Pass the message as a fully escaped JavaScript string literal
            String script = "showError(" + JSONObject.quote(status) + ")";
            webView.evaluateJavascript(script, null); } } }
