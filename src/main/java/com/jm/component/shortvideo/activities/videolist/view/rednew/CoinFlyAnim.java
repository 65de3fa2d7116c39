package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The coins that rise and fade above the red packet: each child of the fly layout floats up one
 * after another.
 */
public class CoinFlyAnim {
    private LinearLayout flyLayout;
    private AnimatorSet running;

    public void setFlyLayout(LinearLayout flyLayout) {
        this.flyLayout = flyLayout;
    }

    public void start() {
        if (flyLayout == null) {
            return;
        }
        List<Animator> parts = new ArrayList<>();
        for (int i = 0; i < flyLayout.getChildCount(); i++) {
            View coin = flyLayout.getChildAt(i);
            coin.setVisibility(View.VISIBLE);
            ObjectAnimator rise = ObjectAnimator.ofFloat(coin, "translationY", 0f, -flyLayout.getHeight());
            ObjectAnimator fade = ObjectAnimator.ofFloat(coin, "alpha", 1f, 0f);
            AnimatorSet one = new AnimatorSet();
            one.playTogether(rise, fade);
            one.setStartDelay(i * 100L);
            one.setDuration(600);
            parts.add(one);
        }
        running = new AnimatorSet();
        running.playTogether(parts);
        running.start();
    }

    public void stop() {
        if (running != null) {
            running.cancel();
            running = null;
        }
        if (flyLayout != null) {
            for (int i = 0; i < flyLayout.getChildCount(); i++) {
                View coin = flyLayout.getChildAt(i);
                coin.setTranslationY(0f);
                coin.setAlpha(1f);
            }
        }
    }
}
