/*
 * Runs a one-second countdown on a TextView and then opens a URL scheme. Each tick disables the
 * button, shows the remaining seconds, stores that text in remainingText and plays a one-second
 * fade-in and scale animation. onFinish reads the text stored by the last tick and re-enables the
 * button. If that text is "0", it opens jumpUrl through URLSchemeEngine and finishes the activity.
 */
package com.jm.android.selrelor.widget.countdownview;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.jm.android.selrelor.tools.URLSchemeEngine;

public class CountDownJumpTimer extends CountDownTimer {

    private TextView button; // 显示倒计时的按钮
    private String jumpUrl; // 跳转url
    private Activity activity; // 当前activity
    private String remainingText; // 按钮上显示的内容

    public CountDownJumpTimer(Activity context, long millisInFuture, TextView btn, String url) {
        // The tick interval is fixed at 1000 ms, so each tick lines up with the one-second
        // animations below.
        super(millisInFuture, 1000);
        button = btn;
        jumpUrl = url;
        activity = context;
    }

    @Override
    public void onFinish() {
        // 按钮显示最后的倒计时内容,并设为可点击
        button.setText(remainingText);
        button.setEnabled(true);

        // The jump happens only when the last tick reached "0". Otherwise the button is just
        // re-enabled with whatever number it showed last.
        if(remainingText.equals("0")){
            // 启动跳转
            URLSchemeEngine.openScheme(activity, jumpUrl);
            // Finishing right after opening the scheme removes this screen, so the user does not
            // return to the countdown.
            activity.finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 按钮显示(倒计时秒数)
        button.setEnabled(false);
        // Shows whole seconds left minus one, so 2500 ms left displays "1" and 1500 ms displays
        // "0"; never shows less than "0".
        remainingText = Math.max(millisUntilFinished / 1000 - 1, 0)+"";
        button.setText(remainingText);

        // 透明度动画
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
        fadeIn.setDuration(1000);
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(fadeIn);

        // 按钮大小动画
        ScaleAnimation anim = new ScaleAnimation(0.5f, 2f, 0.5f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        animSet.addAnimation(anim);
        button.startAnimation(animSet);
    }

}
