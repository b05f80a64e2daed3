/*
 * Checks under Robolectric that the splash shows its first image at once, reaches the fourth, then
 * finishes and starts HomeActivity.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashFadesInFourImagesOneAfterAnotherThenOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.firstImage.getVisibility());
        // Advances the main looper clock in 100 ms steps, at most 40 steps (4 s of simulated
        // time), stopping early once the splash finishes; a slower chain fails the asserts below.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, splash.fourthImage.getVisibility());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returns the intent the splash started, so this checks that it
        // targets HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
