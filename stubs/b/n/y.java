package b.n;

import android.app.Activity;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Stand-in for the shrunk lifecycle library's view-model provider: one model per activity and class.
 */
public class y {
    private static final WeakHashMap<Activity, HashMap<Class<?>, x>> c = new WeakHashMap<>();
    private final HashMap<Class<?>, x> b;

    public y(Activity activity) {
        b = c.computeIfAbsent(activity, key -> new HashMap<>());
    }

    public <T extends x> T a(Class<T> type) {
        x model = b.get(type);
        if (model == null) {
            try {
                model = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + type, e);
            }
            b.put(type, model);
        }
        return type.cast(model);
    }
}
