package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the drawer layout: a FrameLayout whose children with a start or end layout_gravity
 * are drawers, closed (gone) until opened.
 */
public class DrawerLayout extends FrameLayout {
    /**
     * This layout extends FrameLayout, while the library's DrawerLayout extends ViewGroup.
     */
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    /** The child's absolute horizontal gravity, 0 when it has none. */
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : absolute(gravity);
    }

    private int absolute(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The drawer with that gravity, or null. */
    public View d(int gravity) {
        int wanted = absolute(gravity);
        for (int index = 0; index < getChildCount(); index++) {
            if (side(getChildAt(index)) == wanted) {
                return getChildAt(index);
            }
        }
        return null;
    }

    public static String i(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens the drawer. */
    public void o(View drawerView, boolean animate) {
        // animate is ignored and no drawer listener is called; the library's layout slides the
        // drawer in when asked to animate.
        drawerView.setVisibility(VISIBLE);
    }

    /** Closes the drawer. */
    public void b(View drawerView, boolean animate) {
        // animate is ignored here too, so the drawer hides at once.
        drawerView.setVisibility(GONE);
    }
}
