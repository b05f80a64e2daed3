/*
 * Animation listener that forms one link of the splash sequence: when its animation ends, it makes
 * the fourth image visible and starts the activity's fourth animation on it. Start and repeat
 * callbacks are ignored.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.my.profileborder.activity.SplashActivity;

public class SplashThirdAnimListener implements Animation.AnimationListener {
    public final SplashActivity splashActivity;
    public SplashThirdAnimListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        splashActivity.fourthImage.setVisibility(View.VISIBLE);
        splashActivity.fourthImage.startAnimation(splashActivity.fourthAnimation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
