/*
 * Animation listener that forms one link of the splash sequence: when its animation ends, it makes
 * the second image visible and starts the activity's second animation on it. Start and repeat
 * callbacks are ignored.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.my.profileborder.activity.SplashActivity;

public class SplashFirstAnimListener implements Animation.AnimationListener {
    public final SplashActivity splashActivity;
    public SplashFirstAnimListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        splashActivity.secondImage.setVisibility(View.VISIBLE);
        splashActivity.secondImage.startAnimation(splashActivity.secondAnimation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
