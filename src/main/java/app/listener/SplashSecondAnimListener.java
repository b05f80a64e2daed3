/*
 * Animation listener that forms one link of the splash sequence: when its animation ends, it makes
 * the third image visible and starts the activity's third animation on it. Start and repeat
 * callbacks are ignored.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.my.profileborder.activity.SplashActivity;

public class SplashSecondAnimListener implements Animation.AnimationListener {
    public final SplashActivity splashActivity;
    public SplashSecondAnimListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        splashActivity.thirdImage.setVisibility(View.VISIBLE);
        splashActivity.thirdImage.startAnimation(splashActivity.thirdAnimation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
