package b.q;

import java.util.ArrayList;

/**
 * Stand-in for the shrunk navigation library's graph.
 */
public class j extends i {
    /** The start destination's id. */
    public int k;
    /**
     * Unlike the library's id-keyed map, duplicate ids both stay.
     */
    public final ArrayList<i> l = new ArrayList<>();
}
