/*
 * Turns each toolbar action id posted to an observed LiveData into a reload, back or forward call
 * on the one WebView it was built with.
 */
package app.home;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import xyz.draralor.android.R;
import xyz.draralor.android.ui.home.HomeFragment;

public class HomeActionObserver implements Observer {
    public final WebView webView;

    public HomeActionObserver(HomeFragment homeFragment, WebView webView) {
        this.webView = webView; }

    /**
     * Maps the refresh, back and forward toolbar ids to the matching WebView history calls; any
     * other id does nothing.
     */
    @Override
    public void onChanged(Object o) {
        // The value must be an Integer or the cast throws, and a null value throws when it is
        // unboxed for the first comparison.
        Integer actionId = (Integer) o;
        if (actionId == R.id.action_refresh) {
            webView.reload();
        }
        else if (actionId == R.id.action_back) {
            webView.goBack();
        }
        else if (actionId == R.id.action_forward) {
            webView.goForward();
        }
    } }
