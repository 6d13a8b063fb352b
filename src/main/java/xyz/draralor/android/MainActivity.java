/*
 * Hosts the navigation drawer and toolbar, turns drawer and toolbar item selections into
 * HomeViewModel LiveData values, and starts and stops the local proxy server. onCreate installs
 * the toolbar as the action bar and connects the NavController to the drawer. It then gets the
 * shared HomeViewModel, starts the proxy and stores its address in the view model. onDestroy
 * closes the proxy's server socket and every open connection. u handles the up button: on a
 * top-level destination it opens the drawer; otherwise it navigates up or rebuilds the task at the
 * parent destination.
 */
package xyz.draralor.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;

import app.proxy.ProxyServer;
import app.home.HomeViewModel;

import b.b.k.h;
import b.b.k.k;
import b.b.k.r;
import b.b.k.u;
import b.h.d.f;
import b.q.i;
import b.q.j;
import b.q.j$a;
import b.q.v.c_2;
import b.q.v.d_2;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;

public class MainActivity extends h implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the top-level destination ids and the drawer; built in onCreate and read by u to
     * decide whether the up button opens the drawer.
     */
    public c_2 appBarConfiguration;
    public HomeViewModel homeViewModel;
    public DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the support action bar
        k delegate = q();
        // The toolbar is installed only when the delegate's host is an Activity; for any other
        // host this whole setup is skipped.
        if (delegate.d instanceof Activity) {
            delegate.F();
            b.b.k.a_2 actionBar = delegate.i_2;
            // Fails fast when an action bar of type u already exists, with a message naming the
            // theme settings that must change.
            if (actionBar instanceof u) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.j_2 = null;
            // Any earlier action bar has h() called on it before being replaced.
            if (actionBar != null) {
                actionBar.h();
            }
            Window window;
            Window.Callback callback;
            // With a toolbar, the window callback goes to the new toolbar action bar, which takes
            // the activity title when the host is an Activity. Without a toolbar, the action bar
            // is cleared and the delegate's own callback is used.
            if (toolbar != null) {
                Object host = delegate.d;
                r toolbarActionBar = new r(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.k, delegate.g_3);
                delegate.i_2 = toolbarActionBar;
                window = delegate.f_2;
                callback = toolbarActionBar.c;
            } else {
                delegate.i_2 = null;
                window = delegate.f_2;
                callback = delegate.g_3;
            }
            // Runs after the branch has chosen the callback, so window events reach whichever
            // action bar is now current.
            window.setCallback(callback);
            delegate.g();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // These five drawer destinations are top-level, so the up button on any of them opens the
        // drawer instead of navigating back.
        c_2.b_2 builder = new c_2.b_2(
		R.id.nav_home,
                R.id.nav_djy_en, R.id.nav_ntd_cn, R.id.nav_ntd_en,
                R.id.nav_tuidang);
        builder.b = drawerLayout;
        this.appBarConfiguration = new c_2(builder.a, builder.b, null, null);
        NavController navController = a.a.a.a.a_2.G(this, R.id.nav_host_fragment);
        navController.a(new b.q.v.b_2(this, this.appBarConfiguration));
        navigationView.setNavigationItemSelectedListener(new d_2(navController, navigationView));
        navController.a(new b.q.v.e_2(new WeakReference<>(navigationView), navController));
        // Replaces the listener set just above, so drawer selections reach
        // onNavigationItemSelected, which forwards them to HomeViewModel.
        navigationView.setNavigationItemSelectedListener(this);
        // Scoped to this activity, so any fragment that requests HomeViewModel from the activity
        // gets this same instance and its proxy fields.
        this.homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Start the local proxy on a free port
        ProxyServer proxyServer;
        try {
            // The real port is read back from the server after construction, so nothing depends on
            // a fixed port number.
            proxyServer = new ProxyServer("127.0.0.1", 0);
            this.homeViewModel.proxyServer = proxyServer;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the view model keeps a null proxyServer and no host or port; onDestroy
            // allows for this through its null check.
            return;
        }
        this.homeViewModel.localHost = "127.0.0.1";
        // When the server has a socket, its port, for example 43561, is stored as "43561"; when it
        // has none, "-1" is stored.
        this.homeViewModel.localPort = String.valueOf(proxyServer.c_4 == null ? -1 : proxyServer.c_4.getLocalPort());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        HomeViewModel viewModel = this.homeViewModel;
        ProxyServer server = viewModel.proxyServer;
        if (server != null) {
            // Stop the proxy and close all open connections
            try {
                // The server socket is closed first, so no new handler appears while the existing
                // ones are closed.
                d.a.a.a_2.e(server.c_4);
                d.a.a.a_2.g runner = server.f;
                // Iterates over a copy, so the loop is unaffected if runner.b changes while
                // handlers are being closed.
                for (d.a.a.a_2.c_2 handler : new ArrayList<>(runner.b)) {
                    d.a.a.a_2.e(handler.b);
                    d.a.a.a_2.e(handler.c);
                }
                if (server.e_4 != null) {
                    // Waits for the server thread to end, blocking the main thread until it does.
                    server.e_4.join();
                }
            } catch (Exception e) {
                // A failure is logged, and shutdown still goes on, so the view model's reference
                // is always cleared.
                d.a.a.a_2.k.log(Level.SEVERE, "Could not stop all connections", e);
            }
            // Set to null so a later onDestroy on the same view model skips the shutdown.
            viewModel.proxyServer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The selected item's text becomes the action bar title.
        String title = menuItem.toString();
        r().q(title);
        // Only the five content destinations are published; any other item just sets the title and
        // closes the drawer.
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
            case R.id.nav_djy_en:
            case R.id.nav_ntd_en:
            case R.id.nav_ntd_cn:
            case R.id.nav_tuidang:
                // setValue must run on the main thread, and drawer callbacks arrive there.
                this.homeViewModel.navItemId.setValue(menuItem.getItemId());
                break;
        }
        // The drawer closes with animation after every selection; a layout with no start-gravity
        // drawer throws here.
        View drawerView = this.drawerLayout.d(Gravity.START);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(Gravity.START));
        }
        this.drawerLayout.b(drawerView, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Back, forward and refresh are published as the item id through actionId, for
            // whatever observes it.
            case R.id.action_back:
            case R.id.action_forward:
            case R.id.action_refresh:
                this.homeViewModel.actionId.setValue(item.getItemId());
                break;
            // Exit finishes the activity and then falls through to return true, the same as
            // settings, which has no action of its own.
            case R.id.action_exit:
                finish();
            case R.id.action_settings:
                return true;
            default:
                // Returning false leaves the item to the framework's default handling.
                return false;
        }
        return true;
    }

    @Override
    public boolean u() {
        NavController navController = a.a.a.a.a_2.G(this, R.id.nav_host_fragment);
        c_2 configuration = this.appBarConfiguration;
        DrawerLayout drawer = configuration.b;
        i current = navController.d();
        Set<Integer> topLevelIds = configuration.a;
        boolean handled;
        // The drawer opens only when a drawer is configured, a destination is current, and the
        // check against the top-level ids passes.
        if (drawer != null && current != null && a.a.a.a.a_2.v0(current, topLevelIds)) {
            // On a top-level destination the up button opens the drawer
            View drawerView = drawer.d(Gravity.START);
            if (drawerView == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(Gravity.START));
            }
            drawer.o(drawerView, true);
            handled = true;
        } else {
            boolean navigatedUp;
            search: {
                if (navController.e() == 1) {
                    // Only one entry on the back stack: restart the task at the parent destination
                    i destination = navController.d();
                    int destinationId;
                    j parent;
                    // Climbs through parents while a parent's k equals the child's id. For
                    // example, a destination with id 5 whose parent also has k 5 makes the climb
                    // go on to that parent's parent. A null parent means there is nowhere to go
                    // up.
                    do {
                        destinationId = destination.d;
                        parent = destination.c_4;
                        destination = parent;
                        if (destination == null) {
                            navigatedUp = false;
                            break search;
                        }
                    } while (parent.k == destinationId);
                    Context context = navController.a;
                    Intent intent;
                    // From an Activity, relaunches that same class; otherwise uses the package's
                    // launch intent, or an empty intent when there is none.
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // NEW_TASK together with CLEAR_TASK discards the current task, so the rebuilt
                    // stack replaces it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    j graph = navController.d;
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int targetId = destination.d;
                    // Breadth-first search of the graph for the node with the parent's id; it
                    // stops as soon as a match is found.
                    ArrayDeque<i> deque = new ArrayDeque<>();
                    deque.add(graph);
                    i target = null;
                    while (!deque.isEmpty() && target == null) {
                        i node = deque.poll();
                        if (node.d == targetId) {
                            target = node;
                            continue;
                        }
                        if (node instanceof j) {
                            j$a children = new j$a((j) node);
                            while (children.hasNext()) {
                                deque.add(children.next());
                            }
                        }
                    }
                    // A parent id that is not in the graph throws, with the destination shown by
                    // name.
                    if (target == null) {
                        String name = i.d(context, targetId);
                        throw new IllegalArgumentException("navigation destination " + name
                                + " is unknown to this NavController");
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.b());
                    // Fails when target.b() put null into the intent.
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    // Each intent in the built stack carries the original intent as an extra
                    // before c() runs; the current activity is then finished.
                    f taskStack = new f(context);
                    taskStack.a(new Intent(intent));
                    for (int index = 0; index < taskStack.b_4.size(); index++) {
                        taskStack.b_4.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.c();
                    Activity activity = navController.b_4;
                    if (activity != null) {
                        activity.finish();
                    }
                    navigatedUp = true;
                } else {
                    // With more than one back-stack entry, the result of h() decides.
                    navigatedUp = navController.h();
                }
            }
            // When nothing navigated, the configuration's optional fallback decides; without a
            // fallback, the event goes to super.u().
            if (!navigatedUp) {
                c_2.c_3 fallback = configuration.c;
                handled = fallback != null ? fallback.a() : false;
            } else {
                handled = true;
            }
        }
        return (handled || super.u());
    }

    @Override
    public AssetManager getAssets() {
        // Resolves assets through the current Resources object.
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity; the task only moves to the background, so Back does
        // not trigger onDestroy or stop the proxy.
        moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
