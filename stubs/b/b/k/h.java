package b.b.k;

import android.app.Activity;

/**
 * Stand-in for the shrunk AppCompat activity: a framework activity with one delegate.
 */
public class h extends Activity {
    private k c;

    public k q() {
        if (c == null) {
            c = new k(this);
        }
        return c;
    }

    public a_2 r() {
        return q().i_2;
    }

    /** Up navigation; the toolbar's navigation button comes here. */
    public boolean u() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return u();
    }
}
