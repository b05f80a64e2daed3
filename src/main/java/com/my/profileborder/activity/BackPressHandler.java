/*
 * Finishes the activity that owns the InstaEffectActivity.selectedImage view; that view's context
 * must be an Activity.
 */
package com.my.profileborder.activity;

import android.app.Activity;

/**
 * Back on the effects screen: it closes, so the screen that opened it shows again.
 */
public class BackPressHandler {
    public static void handle() {
        ((Activity) InstaEffectActivity.selectedImage.getContext()).finish();
    }
}
