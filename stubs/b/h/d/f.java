package b.h.d;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the shrunk core library's task stack builder.
 */
public class f {
    public final ArrayList<Intent> b_4 = new ArrayList<>();
    private final Context d;

    public f(Context context) {
        d = context;
    }

    public void a(Intent intent) {
        b_4.add(intent);
    }

    public void c() {
        // Intents start unchanged, without the library's new-task flags.
        d.startActivities(b_4.toArray(new Intent[0]));
    }
}
