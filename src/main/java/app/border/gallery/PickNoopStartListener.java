package app.border.gallery;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class PickNoopStartListener implements b.c.e_2 {
    public PickNoopStartListener(PickAdapter outer) {
    }

    @Override
    public void a() {
    }
}
