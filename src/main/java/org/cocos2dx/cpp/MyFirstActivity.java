/*
 * Launcher activity that forwards its create, resume and new-intent events to TwAPI. It then hands
 * off to AppActivity after a 100 ms delay and finishes itself so it does not stay in the back
 * stack. appendAnimation offers another hand-off: a two-second fade-in of the splash image whose
 * end triggers the same jump.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.eltator.gamesdk.TwAPI;

public class MyFirstActivity extends Activity{
    private void jumpMain() {
        // 跳转主画面
        Intent intent = new Intent(MyFirstActivity.this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When started inside an existing task rather than as its root, it finishes at once
        // without calling TwAPI or scheduling the jump, so the running game is left as it is.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        TwAPI.getInstance().onLauncherCreate(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpMain();
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwAPI.getInstance().onLauncherResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwAPI.getInstance().onLauncherNewIntent(intent);
    }

    private void appendAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        // It fades from fully transparent to opaque over 2000 ms with a repeat count of zero, so
        // it plays once and the REVERSE mode has no effect.
        alphaAnimation.setDuration(2000);
        ImageView splashView = (ImageView) this.findViewById(getResources().getIdentifier("tw_img_splash", "id", getPackageName()));
        splashView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jumpMain();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
