package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.d.a.a.n.h;
import b.d.a.a.n.i;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {
    public static void show(View view, String text, int duration, String actionText, final View.OnClickListener onClickListener, BaseTransientBottomBar.g_2<Snackbar> callback) {
        int[] styleAttrs = Snackbar.n;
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
            LayoutInflater inflater = LayoutInflater.from(parentGroup.getContext());
            TypedArray typedArray = parentGroup.getContext().obtainStyledAttributes(styleAttrs);
            // The default of -1 marks an attribute the current theme does not define.
            int resourceId = typedArray.getResourceId(0, -1);
            // The TypedArray must be recycled once read and not used afterwards.
            typedArray.recycle();
            // The mtrl layout is used only when the theme resolves the first attribute in
            // styleAttrs. Passing false keeps inflate from attaching the view to parentGroup.
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate((resourceId != -1 ? 1 : 0) != 0 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
            final Snackbar snackbar = new Snackbar(parentGroup, contentLayout, contentLayout);
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(text);
            snackbar.e = duration;
            // The action is configured only when both text and listener are non-null. Otherwise
            // the action view stays as inflated.
            if (!(actionText == null || onClickListener == null)) {
                TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
                // Empty action text hides the action view and drops its listener.
                if (!TextUtils.isEmpty(actionText)) {
                    snackbar.m = true;
                    actionView.setVisibility(0);
                    actionView.setText(actionText);
                    actionView.setOnClickListener(new h(snackbar, onClickListener));
                } else {
                    actionView.setVisibility(8);
                    actionView.setOnClickListener(null);
                    snackbar.m = false;
                }
            }
            if (callback != null) {
                // The callback list is created on the first callback only.
                if (snackbar.f == null) {
                    snackbar.f = new ArrayList();
                }
                snackbar.f.add(callback);
            }
            // Hand the snackbar to the shared manager: update it if it is already current or queued, otherwise queue it
            i manager = i.b();
            int shownDuration = snackbar.h();
            i.b_2 managerCallback = snackbar.h;
            // All checks and updates below run under one lock, so they see a consistent state.
            synchronized (manager.a) {
                if (manager.c(managerCallback)) {
                    i.c_2 record = manager.c;
                    record.b = shownDuration;
                    // Messages queued with this record as their token are dropped before the
                    // record is handled again.
                    manager.b.removeCallbacksAndMessages(record);
                    manager.g(manager.c);
                } else {
                    if (manager.d(managerCallback)) {
                        manager.d.b = shownDuration;
                    } else {
                        manager.d = new i.c_2(shownDuration, managerCallback);
                    }
                    i.c_2 currentRecord = manager.c;
                    if (currentRecord == null || !manager.a(currentRecord, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }
}
