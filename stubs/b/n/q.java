package b.n;

/**
 * Stand-in for the shrunk lifecycle library's observer.
 */
public interface q {
    void a(Object o);
}
