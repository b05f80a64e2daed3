package app.border.gallery;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class BorderNoopStartListener implements b.c.e_2 {
    public BorderNoopStartListener(BorderAdapter outer) {
    }

    @Override
    public void a() {
    }
}
