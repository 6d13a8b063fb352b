package b.q.v;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the shrunk navigation library's app-bar configuration.
 */
public class c_2 {
    public final Set<Integer> a;
    public final DrawerLayout b;
    public final c_3 c;

    public c_2(Set<Integer> topLevelIds, DrawerLayout drawerLayout, c_3 fallback, Object unused) {
        a = topLevelIds;
        b = drawerLayout;
        c = fallback;
    }

    /** Fallback for up navigation. */
    public interface c_3 {
        boolean a();
    }

    public static class b_2 {
        public final Set<Integer> a = new HashSet<>();
        public DrawerLayout b;

        public b_2(int... topLevelIds) {
            for (int id : topLevelIds) {
                a.add(id);
            }
        }
    }
}
