/*
 * Animation listener whose end callback finishes the splash activity and starts the home activity,
 * so the splash screen does not stay underneath home. Start and repeat callbacks do nothing.
 */
package app.listener;

import android.content.Intent;
import android.view.animation.Animation;

import com.my.profileborder.activity.HomeActivity;
import com.my.profileborder.activity.SplashActivity;

public class SplashFinishListener implements Animation.AnimationListener {
    public final SplashActivity splashActivity;
    public SplashFinishListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        splashActivity.finish();
        Intent intent = new Intent(splashActivity, HomeActivity.class);
        splashActivity.startActivity(intent);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
