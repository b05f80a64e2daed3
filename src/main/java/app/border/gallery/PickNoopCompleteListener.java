package app.border.gallery;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class PickNoopCompleteListener implements b.c.c_2 {
    public PickNoopCompleteListener(PickAdapter outer) {
    }

    @Override
    public void a() {
    }
}
