package b.q;

import java.util.Iterator;

/**
 * Stand-in for the shrunk navigation library's iterator over a graph's children.
 */
public class j$a implements Iterator<i> {
    private final j b;
    private int c;

    public j$a(j graph) {
        b = graph;
    }

    @Override
    public boolean hasNext() {
        return c < b.l.size();
    }

    @Override
    public i next() {
        // Past the end this throws IndexOutOfBoundsException, not NoSuchElementException.
        return b.l.get(c++);
    }
}
