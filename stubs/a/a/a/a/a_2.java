package a.a.a.a;

import android.app.Activity;

import androidx.navigation.NavController;

import b.q.i;

import java.util.Set;

/**
 * Stand-in for the shrunk navigation helpers.
 */
public class a_2 {
    /** The NavController of the navigation host view with that id. */
    public static NavController G(Activity activity, int viewId) {
        return (NavController) activity.findViewById(viewId).getTag();
    }

    /** Whether the destination or one of its parents is in the set. */
    public static boolean v0(i destination, Set<Integer> ids) {
        for (i node = destination; node != null; node = node.c_4) {
            if (ids.contains(node.d)) {
                return true;
            }
        }
        return false;
    }
}
