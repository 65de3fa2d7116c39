/*
 * Spawns floating heart views in a LayoutAnimation from handler messages. Code 998 adds one heart
 * per message with a sequential phase; 9999 adds one with a random phase and, while running is
 * true, schedules the next tick, repeating.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Random;

class LayoutAnimationHandlerCallback implements Handler.Callback {
    final LayoutAnimation animation;

    LayoutAnimationHandlerCallback(LayoutAnimation animation) {
        this.animation = animation;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 998: {
                animation.heartCount++;
                // The phase wraps after it passes 100000, e.g. 100000 becomes 100001, then 0.
                if (animation.phase > 100000) {
                    animation.phase = 0;
                } else {
                    animation.phase++;
                }
                View view = animation.createHeartView(animation.phase);
                animation.activeViews.add(view);
                view.setVisibility(View.VISIBLE);
                LayoutAnimation.floatView(animation, view);
                break;
            }
            case 9999: {
                int phase = Math.abs(new Random().nextInt());
                View view = animation.createHeartView(phase);
                animation.activeViews.add(view);
                view.setVisibility(View.VISIBLE);
                LayoutAnimation.floatView(animation, view);

                if (animation.running) {
                    animation.scheduleTick();
                }
                break;
            }
        }
        return false;
    }
}
