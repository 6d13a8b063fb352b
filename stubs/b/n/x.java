package b.n;

/**
 * Stand-in for the shrunk lifecycle library's view-model base.
 */
public abstract class x {
}
