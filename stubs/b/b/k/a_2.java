package b.b.k;

/**
 * Stand-in for the shrunk AppCompat action bar.
 */
public abstract class a_2 {
    /** Drops this bar when another replaces it. */
    public abstract void h();

    public abstract void q(CharSequence title);
}
