/*
 * Plays a fullscreen splash of four images, each with its own alpha animation loaded from
 * resources. Only the first image is made visible and started here. Each of the four listener
 * classes receives this activity and is attached to one animation, so whatever follows each
 * animation is handled in those listeners.
 */
package com.my.profileborder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.listener.SplashFirstAnimListener;
import app.listener.SplashSecondAnimListener;
import app.listener.SplashThirdAnimListener;
import app.listener.SplashFinishListener;

import com.great.instaprofile.snack.R;

public class SplashActivity extends Activity {
    public Animation firstAnimation;
    public Animation fourthAnimation;
    public ImageView firstImage;
    public ImageView fourthImage;
    public Animation secondAnimation;
    public Animation thirdAnimation;
    public ImageView secondImage;
    public ImageView thirdImage;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.firstImage = findViewById(R.id.ivImg1);
        this.secondImage = findViewById(R.id.ivImg2);
        this.thirdImage = findViewById(R.id.ivImg3);
        this.fourthImage = findViewById(R.id.ivImg4);
        this.firstAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        this.secondAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        this.thirdAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        this.fourthAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_4);
        this.firstImage.setVisibility(View.VISIBLE);
        // The listener is attached after startAnimation but still receives the start, because the
        // animation begins on a later frame, after onCreate has returned.
        this.firstImage.startAnimation(this.firstAnimation);
        this.firstAnimation.setAnimationListener(new SplashFirstAnimListener(this));
        this.secondAnimation.setAnimationListener(new SplashSecondAnimListener(this));
        this.thirdAnimation.setAnimationListener(new SplashThirdAnimListener(this));
        this.fourthAnimation.setAnimationListener(new SplashFinishListener(this));
    }
}
