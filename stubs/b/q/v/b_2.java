package b.q.v;

import a.a.a.a.a_2;

import androidx.navigation.NavController;

import b.b.k.h;
import b.q.i;

/**
 * Stand-in for the shrunk navigation library's action-bar listener: the destination's label goes in
 * the action bar, and the navigation button shows on top-level screens with a drawer and on the
 * others.
 */
public class b_2 implements NavController.OnDestinationChangedListener {
    private final h c;
    private final c_2 e;

    public b_2(h activity, c_2 configuration) {
        c = activity;
        e = configuration;
    }

    @Override
    public void onDestinationChanged(NavController controller, i destination) {
        c.r().q(destination.e);
        // The library's drawer-arrow icon is not drawn; only the button's visibility is set.
        c.getActionBar().setDisplayHomeAsUpEnabled(e.b != null || !a_2.v0(destination, e.a));
    }
}
