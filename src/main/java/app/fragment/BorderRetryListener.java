/*
 * On a click, reruns the fragment's loadBorders, which hides the empty layout and shows progress
 * before choosing cache or fetch.
 */
package app.fragment;

import android.view.View;

public class BorderRetryListener implements View.OnClickListener {

    public final BorderFragment fragment;

    public BorderRetryListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadBorders();
    }
}
