package b.q.v;

import a.a.a.a.a_2;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;

import java.util.Collections;

/**
 * Stand-in for the shrunk navigation library's drawer item listener: an item is handled when it is
 * the current destination or one of its parents.
 */
public class d_2 implements NavigationView.OnNavigationItemSelectedListener {
    private final NavController c;

    public d_2(NavController controller, NavigationView view) {
        c = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Unlike the library, this never navigates or closes the drawer.
        return a_2.v0(c.d(), Collections.singleton(item.getItemId()));
    }
}
