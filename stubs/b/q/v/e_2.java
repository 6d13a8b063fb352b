package b.q.v;

import a.a.a.a.a_2;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;

import b.q.i;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Stand-in for the shrunk navigation library's listener that checks the current destination's
 * drawer item.
 */
public class e_2 implements NavController.OnDestinationChangedListener {
    private final WeakReference<NavigationView> c;

    public e_2(WeakReference<NavigationView> view, NavController controller) {
        c = view;
    }

    @Override
    public void onDestinationChanged(NavController controller, i destination) {
        NavigationView view = c.get();
        if (view == null) {
            // Stays registered after the view goes, unlike the library.
            return;
        }
        Menu menu = view.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            if (a_2.v0(destination, Collections.singleton(item.getItemId()))) {
                // Unlike the library, items are never unchecked.
                item.setChecked(true);
            }
        }
    }
}
