package app.gallery;

import b.n.p;
import b.n.x;

public class GalleryViewModel extends x {

    public p<String> text;

    /**
     * Starts with a fixed placeholder label for the gallery screen.
     */
    public GalleryViewModel() {
        text = new p<>();
        text.h("This is gallery fragment");
    }
}
