package app.border.gallery;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class BorderNoopCompleteListener implements b.c.c_2 {
    public BorderNoopCompleteListener(BorderAdapter outer) {
    }

    @Override
    public void a() {
    }
}
