/*
 * Loads a fixed start URL into the WebView it was built with whenever an observed LiveData posts a
 * drawer item id, and then marks that a navigation happened.
 */
package app.home;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import xyz.draralor.android.R;
import xyz.draralor.android.ui.home.HomeFragment;

public class HomeNavItemObserver implements Observer {
    public final WebView webView;

    public HomeNavItemObserver(HomeFragment homeFragment, WebView webView) {
        this.webView = webView; }

    /**
     * Loads the start page for the chosen drawer item. An id not listed loads nothing, but still
     * sets the shared navigated flag below.
     */
    @Override
    public void onChanged(Object o) {
        // Switching on the unboxed value throws for null, so the flag below is then left
        // unchanged.
        switch ((Integer) o) {
            case R.id.nav_home:
                this.webView.loadUrl("http://www.epochtimes.com/");
                break;
            case R.id.nav_djy_en:
                this.webView.loadUrl("http://m.theepochtimes.com/");
                break;
            case R.id.nav_ntd_en:
                this.webView.loadUrl("http://mb.ntd.com/");
                break;
            case R.id.nav_ntd_cn:
                this.webView.loadUrl("http://cn.ntdtv.com/");
                break;
            case R.id.nav_tuidang:
                // navigated is reached through the class, so it is static and shared by every
                // HomeViewModel. It is set after whichever case ran, including the last case,
                // which has no break.
                this.webView.loadUrl("http://tuidang.epochtimes.com/"); } HomeViewModel.navigated = true; } }
