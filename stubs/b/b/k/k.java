package b.b.k;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

/**
 * Stand-in for the shrunk AppCompat delegate of one activity.
 */
public class k {
    public final Object d;
    public final Window f_2;
    public final Window.Callback g_3;
    public final CharSequence k;
    public a_2 i_2;
    public MenuInflater j_2;

    k(Activity activity) {
        d = activity;
        f_2 = activity.getWindow();
        g_3 = activity;
        k = activity.getTitle();
    }

    /** Makes sure the window's decor exists. */
    public void F() {
        f_2.getDecorView();
    }

    /** Makes the installed toolbar bar the activity's action bar and refreshes the options menu. */
    public void g() {
        Activity activity = (Activity) d;
        activity.setActionBar(i_2 instanceof r ? ((r) i_2).b : null);
        activity.invalidateOptionsMenu();
    }
}
