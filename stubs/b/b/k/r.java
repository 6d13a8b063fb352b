package b.b.k;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the shrunk AppCompat toolbar action bar.
 */
public class r extends a_2 {
    public final Toolbar b;
    public final Window.Callback c;

    public r(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        b = toolbar;
        c = callback;
        toolbar.setTitle(title);
    }

    @Override
    public void h() {
        b.getMenu().clear();
    }

    @Override
    public void q(CharSequence title) {
        b.setTitle(title);
    }
}
