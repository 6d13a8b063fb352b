package b.b.k;

/**
 * Stand-in for the shrunk AppCompat window-decor action bar; the app only tests for it.
 */
public abstract class u extends a_2 {
}
