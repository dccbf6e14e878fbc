package mb;

import model.MediaType;

/** The playlist's media kind (model.MediaType) under its shrunk name. */
public final class i_2 {
    public static final MediaType IMAGE = MediaType.IMAGE;

    private i_2() {
    }
}
