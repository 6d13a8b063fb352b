package androidx.navigation;

import android.app.Activity;
import android.content.Context;

import b.q.i;
import b.q.j;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Stand-in for the navigation library's controller: a graph and a back stack of its destinations.
 */
public class NavController {
    public final Context a;
    public final Activity b_4;
    public final j d;
    private final ArrayDeque<i> c = new ArrayDeque<>();
    private final ArrayList<OnDestinationChangedListener> f = new ArrayList<>();

    /**
     * The library's controller is built from a Context alone and gets its graph later, but here
     * the graph and start destination come in together.
     */
    public NavController(Activity activity, j graph, i start) {
        a = activity;
        b_4 = activity;
        d = graph;
        c.push(start);
    }

    /** The current destination. */
    public i d() {
        return c.peek();
    }

    /** The number of destinations on the back stack. */
    public int e() {
        return c.size();
    }

    /** Pops one destination; false when one is left. */
    public boolean h() {
        if (c.size() <= 1) {
            return false;
        }
        c.pop();
        for (OnDestinationChangedListener listener : f) {
            listener.onDestinationChanged(this, d());
        }
        return true;
    }

    /** Adds a destination listener and tells it the current destination. */
    public void a(OnDestinationChangedListener listener) {
        f.add(listener);
        listener.onDestinationChanged(this, d());
    }

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, i destination);
    }
}
