/*
 * Handler that spawns one heart view per message 998: it bumps counters on the LayoutAnimation,
 * builds a numbered view, tracks it in activeViews and starts its heart animation.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LayoutAnimationHandler extends Handler {
    final LayoutAnimation animation;

    LayoutAnimationHandler(LayoutAnimation animationView) {
        this.animation = animationView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 998:
                animation.heartCount++;
                // pendingCount wraps: at 100000 it still increments to 100001, and the next
                // message resets it to 0, so newViewTask receives values from 0 to 100001;
                // heartCount is never wrapped.
                if (animation.pendingCount > 100000) {
                    animation.pendingCount = 0;
                } else {
                    animation.pendingCount++;
                }

                View view = animation.newViewTask(animation.pendingCount);
                animation.activeViews.add(view);
                view.setVisibility(View.VISIBLE);
                animation.heartAnimation(view);
                break;
        }
    }
}
