/*
 * Checks MainActivity's visible behaviour under Robolectric: the action bar, the toolbar and its
 * menu, the drawer and its items, and what reaches the home WebView. Each test gets a fresh, fully
 * set-up activity that is destroyed afterwards. The drawer counts as open when VISIBLE and closed
 * when GONE.
 */
package xyz.draralor.android;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.draralor.android.Start.webView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The layout's toolbar is read as the framework Toolbar, which the androidx Toolbar class here
     * extends.
     */
    private final Toolbar toolbar = activity.findViewById(R.id.toolbar);
    /**
     * The drawer's children are its items, and the drawer test clicks them directly.
     */
    private final ViewGroup drawer = activity.findViewById(R.id.nav_view);

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void startShowsToolbarMenuClosedDrawerAndHomeScreen() {
        assertNotNull(activity.getActionBar());
        assertEquals("Home", toolbar.getTitle());
        List<CharSequence> titles = new ArrayList<>();
        Menu menu = toolbar.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            titles.add(menu.getItem(index).getTitle());
        }
        assertEquals(List.of("Back", "Forward", "Refresh", "Settings", "Exit"), titles);
        assertEquals(View.GONE, drawer.getVisibility());
        // Setup must end with the home page loaded after the start page.
        assertEquals("http://www.epochtimes.com/", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void drawerItemOpensItsSiteAndClosesDrawer() {
        // In the drawer layout here, o only makes the drawer visible and ignores animate.
        activity.drawerLayout.o(drawer, false);
        drawer.getChildAt(1).performClick();
        assertEquals("The Epoch Times (English)", toolbar.getTitle());
        assertEquals("http://m.theepochtimes.com/", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, drawer.getVisibility());

        activity.drawerLayout.o(drawer, false);
        // A MenuItem cannot be built directly, so one with id 42 comes from a PopupMenu. An id
        // with no site must still be handled, load nothing and close the drawer.
        MenuItem other = new PopupMenu(activity, drawer).getMenu().add(0, 42, 0, "Other");
        assertTrue(activity.onNavigationItemSelected(other));
        assertEquals("http://m.theepochtimes.com/", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void toolbarMenuReachesWebViewAndExitFinishes() {
        ShadowWebView web = shadowOf(webView(activity));
        // Two history entries give back and then forward an entry to move to. The shadow counts
        // each call.
        web.pushEntryToHistory("http://mb.ntd.com/");
        web.pushEntryToHistory("http://cn.ntdtv.com/");
        Menu menu = toolbar.getMenu();
        menu.performIdentifierAction(R.id.action_back, 0);
        menu.performIdentifierAction(R.id.action_forward, 0);
        menu.performIdentifierAction(R.id.action_refresh, 0);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());

        // Settings is handled but neither finishes the activity nor reloads, as the unchanged
        // reload count shows.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        assertFalse(activity.isFinishing());
        assertEquals(1, web.getReloadInvocations());
        menu.performIdentifierAction(R.id.action_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationButtonOpensDrawer() {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description, "Navigate up".
        // Clicking it must open the drawer.
        toolbar.findViewsWithText(buttons, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
    }

    @Test
    public void backKeyMovesTaskToBack() {
        // Back must send the task to the background and leave the activity running.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
