package b.n;

import java.util.ArrayList;

/**
 * Stand-in for the shrunk lifecycle library's observable value.
 */
public class p<T> {
    private final ArrayList<q> b = new ArrayList<>();
    private T c;
    private boolean d;

    /** Sets the value and hands it to every observer. */
    public void h(T value) {
        c = value;
        d = true;
        for (q observer : new ArrayList<>(b)) {
            observer.a(value);
        }
    }

    /** Adds an observer, which gets the current value at once if one is set. */
    public void a(q observer) {
        b.add(observer);
        if (d) {
            observer.a(c);
        }
    }
}
