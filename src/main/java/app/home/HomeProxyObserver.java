/*
 * On any change from the observed LiveData, loads a fixed start page in the given WebView and sets
 * the static HomeViewModel.navigated flag, which every view model instance shares.
 */
package app.home;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import xyz.draralor.android.ui.home.HomeFragment;

public class HomeProxyObserver implements Observer {
    public final WebView webView;

    public HomeProxyObserver(HomeFragment homeFragment, WebView webView) {
        this.webView = webView; }

    @Override
    public void onChanged(Object o) {
        this.webView.loadUrl("http://www.epochtimes.com/");
        HomeViewModel.navigated = true; } }
