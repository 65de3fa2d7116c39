package com.jm.android.selrelor.usercenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of PullDownScrollView's scroll container: a downward drag while the content is
 * at its top pulls the frame (negative scrollY) and the header open; releasing past the trigger
 * distance starts a refresh, otherwise the frame springs back.
 */
final class PullDownTouchListener implements View.OnTouchListener {
    private final PullDownScrollView host;
    private float lastY;
    private float downY;

    PullDownTouchListener(PullDownScrollView host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (host.touchInterceptor != null && host.touchInterceptor.onInterceptTouch(v, event)) {
            return true;
        }
        if (!host.pullEnabled2 || host.pullState == PullDownScrollView.PullState.PULL_REFRESHING
                || host.pullState == PullDownScrollView.PullState.MORE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                host.activePointerId = event.getPointerId(0);
                downY = lastY = event.getY();
                host.pullEnabled = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(host.activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = event.getY(index);
                float dy = y - lastY;
                lastY = y;
                boolean atTop = host.getContentItemCount() == 0 || host.getFirstVisibleOffset() == 0;
                if (!host.pullEnabled) {
                    if (atTop && y - downY > host.touchSlop) {
                        host.pullEnabled = true;
                    } else {
                        return false;
                    }
                }
                // Half of the finger's travel moves the header, up to the maximum pull distance.
                int offset = (int) (host.getScrollY() - dy / 2);
                offset = Math.max(-host.getMaxPullDistance(), Math.min(0, offset));
                host.scrollTo(0, offset);
                if (host.scrollCallback != null) {
                    host.scrollCallback.setHeaderOffset(-offset);
                }
                if (host.scrollObserver != null) {
                    host.scrollObserver.onScrollOffset(-offset);
                }
                if (offset == 0) {
                    host.pullEnabled = false;
                    host.setPullState(PullDownScrollView.PullState.PULL_NORMAL);
                    return false;
                }
                host.setPullState(-offset >= host.getTriggerDistance()
                        ? PullDownScrollView.PullState.PULL_RELEASE : PullDownScrollView.PullState.PULL_DOWN);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                host.activePointerId = -1;
                if (!host.pullEnabled) {
                    return false;
                }
                host.pullEnabled = false;
                int pulled = -host.getScrollY();
                if (host.scrollObserver != null) {
                    host.scrollObserver.onScrollOffsetEnd(pulled);
                }
                if (host.pullState == PullDownScrollView.PullState.PULL_RELEASE) {
                    host.setPullState(PullDownScrollView.PullState.PULL_REFRESHING);
                    host.smoothScrollToHeader();
                    if (host.refreshListener != null) {
                        host.refreshListener.onRefresh();
                    }
                } else {
                    host.setPullState(PullDownScrollView.PullState.PULL_NORMAL);
                    host.smoothScrollToTop();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
