package b.b.k;

import android.app.Activity;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in for the shrunk AppCompat activity: a framework activity with one delegate and its view models.
 */
public class h extends Activity implements ViewModelStoreOwner {
    /**
     * Unlike the library's activity, this store is neither kept across recreation nor cleared on
     * destroy.
     */
    private final ViewModelStore e = new ViewModelStore();
    private k c;

    public k q() {
        if (c == null) {
            c = new k(this);
        }
        return c;
    }

    /** The activity's view models, one per class. */
    @Override
    public ViewModelStore getViewModelStore() {
        return e;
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
