package b.q;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayDeque;

/**
 * Stand-in for the shrunk navigation library's destination.
 */
public class i {
    public int d;
    public j c_4;
    /** The label shown in the action bar. */
    public String e;
    /** The class name of the destination's fragment. */
    public String f;

    /** The ids from the root graph down to this destination. */
    public int[] b() {
        ArrayDeque<Integer> ids = new ArrayDeque<>();
        for (i node = this; node != null; node = node.c_4) {
            ids.push(node.d);
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    /** An id's display name: its resource name, else the number. */
    public static String d(Context context, int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
