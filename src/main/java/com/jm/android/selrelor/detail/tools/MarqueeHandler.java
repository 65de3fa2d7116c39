/*
 * Drives the marquee. Each message 1 moves the shown copies 5 px left and hands the lead to the
 * other copy near the end of the text. It then redraws the view and posts itself again after 50
 * ms, which is about 100 px per second.
 */
package com.jm.android.selrelor.detail.tools;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {
    final Marquee marquee;

    MarqueeHandler(Marquee marquee) {
        this.marquee = marquee;
    }

    // 根据当前滚动控件的x坐标，重新设置其位置并重绘控件
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (marquee.firstVisible) {
                marquee.firstX -= 5;
                // When the first copy has moved textWidth - 100 left, the second copy is placed at
                // viewWidth - 100 so it enters before the first one leaves; with textWidth 600
                // this happens at firstX -500, after 100 ticks.
                if (Math.abs(marquee.firstX) >= marquee.textWidth - 100 && !marquee.wrappingFirst) {
                    marquee.wrappingFirst = true;
                    marquee.secondVisible = true;
                    marquee.firstVisible = true;
                    marquee.secondX = marquee.viewWidth - 100;
                }
                // After the first copy has scrolled its full width it is hidden, and the else
                // branch moves the second copy from the next tick.
                if (Math.abs(marquee.firstX) >= marquee.textWidth) {
                    marquee.wrappingFirst = false;
                    marquee.firstVisible = false;
                    marquee.wrappingSecond = false;
                }

                if (marquee.secondVisible) {
                    marquee.secondX -= 5;
                }
            } else {
                // Same hand-off as above with the roles of the two copies swapped.
                marquee.secondX -= 5;
                if (Math.abs(marquee.secondX) >= marquee.textWidth - 100 && !marquee.wrappingSecond) {
                    marquee.wrappingSecond = true;
                    marquee.firstVisible = true;
                    marquee.secondVisible = true;
                    marquee.firstX = marquee.viewWidth - 100;
                }
                if (marquee.firstVisible) {
                    marquee.firstX -= 5;
                }
            }

            marquee.invalidate();
            marquee.scrollHandler.sendEmptyMessageDelayed(1, 50);
        }
    }
}
