/*
 * Boots the app under Robolectric as a JUnit test and prints the toolbar title and menu, the
 * drawer items, the proxy address and the WebView's last URL. Its two static helpers are shared by
 * the other tests: one routes all upstream fetches to the mirror, and the other finds the home
 * WebView.
 */
package xyz.draralor.android;

import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.home.HomeViewModel;

import mirror.MirrorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen holds:
 * {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Points the proxy's upstream fetches at a mirror stand-in on this machine. */
    public static void startMirror() throws IOException {
        // The properties are JVM-wide and stay set for later tests in the same run. https uses the
        // same port, so its fetches reach the mirror as CONNECT requests.
        MirrorServer mirror = new MirrorServer();
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(mirror.getListeningPort()));
        }
    }

    /** The home screen's WebView. */
    public static WebView webView(MainActivity activity) {
        // The fragment's view, which HomeFragment returns as the WebView itself, is the
        // container's first child.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.nav_host_fragment)).getChildAt(0);
    }

    @Test
    public void start() throws IOException {
        startMirror();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar title: " + toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            System.out.println("Toolbar menu: " + menu.getItem(index).getTitle());
        }
        ViewGroup drawer = activity.findViewById(R.id.nav_view);
        for (int index = 0; index < drawer.getChildCount(); index++) {
            // Each drawer child must be a TextView, or the cast fails.
            System.out.println("Drawer item: " + ((TextView) drawer.getChildAt(index)).getText());
        }
        HomeViewModel model = activity.homeViewModel;
        System.out.println("Proxy: " + model.localHost + ":" + model.localPort);
        System.out.println("WebView: " + shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
