/*
 * A ViewPager with no added behaviour; the constructor taking an AttributeSet lets layouts inflate
 * it from XML.
 */
package com.my.profileborder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The category pager of the Home and editor layouts.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
