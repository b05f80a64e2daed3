package com.karumi.dexter.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    public static void show(View view, String text, int duration, String actionText, final View.OnClickListener onClickListener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        ViewGroup parentGroup = null;
        // A CoordinatorLayout or the content view ends the search; otherwise the last FrameLayout passed on the way up is used
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            // Only View parents are followed, so a non-View parent such as the view root ends the
            // climb.
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            if (view == null) {
                break;
            }
        }
        // If no CoordinatorLayout or FrameLayout exists anywhere up the chain, nothing is shown
        // and the method throws.
        if (parentGroup != null) {
            final Snackbar snackbar = Snackbar.make(parentGroup, text, duration);
            // The action is configured only when both text and listener are non-null. Otherwise
            // the action view stays as inflated. Empty action text hides the action view.
            if (!(actionText == null || onClickListener == null)) {
                snackbar.setAction(actionText, onClickListener);
            }
            if (callback != null) {
                snackbar.addCallback(callback);
            }
            // Hand the snackbar to the shared manager: update it if it is already current or queued, otherwise queue it
            snackbar.show();
        } else {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }
}
