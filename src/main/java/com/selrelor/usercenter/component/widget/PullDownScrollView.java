package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.selrelor.usercenter.component.activities.mine.ScaleBgControl;

/**
 * Pull-to-refresh frame around a scroll view. Dragging down while the scroll view is at its top
 * stretches the header background (through ScaleBgControl) and moves the content down by half the
 * drag; releasing past the threshold starts a refresh, which lasts until notifyRefreshComplete.
 */
public class PullDownScrollView extends FrameLayout {

    public enum EPullStatus {
        PULL_NORMAL, PULL_DOWN, PULL_RELEASE, PULL_REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnHeaderViewStateChangeListener {
        void onStateChange(View headView, EPullStatus status);
    }

    private final int touchSlop;
    private final int refreshOffset;
    private ScaleBgControl bgControl;
    private OnRefreshListener onRefreshListener;
    private OnHeaderViewStateChangeListener onHeaderViewStateChangeListener;
    private EPullStatus status = EPullStatus.PULL_NORMAL;
    private float downY;
    private boolean dragging;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshOffset = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    public void init(ScaleBgControl bgControl) {
        this.bgControl = bgControl;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnHeaderViewStateChangeListener(OnHeaderViewStateChangeListener listener) {
        this.onHeaderViewStateChangeListener = listener;
    }

    public EPullStatus getStatus() {
        return status;
    }

    /** Ends a refresh: the content springs back and the state returns to PULL_NORMAL. */
    public void notifyRefreshComplete() {
        reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (status == EPullStatus.PULL_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isContentAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, (event.getY() - downY) / 2);
                moveContent(offset);
                setStatus(offset >= refreshOffset ? EPullStatus.PULL_RELEASE
                        : offset > 0 ? EPullStatus.PULL_DOWN : EPullStatus.PULL_NORMAL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (status == EPullStatus.PULL_RELEASE) {
                    moveContent(refreshOffset);
                    setStatus(EPullStatus.PULL_REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isContentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content instanceof ScrollView) {
            return content.getScrollY() <= 0;
        }
        return content == null || !content.canScrollVertically(-1);
    }

    private void moveContent(int offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
        if (bgControl != null) {
            if (offset > 0) {
                bgControl.scaleByOffset(offset);
            } else {
                bgControl.resetSize();
            }
        }
    }

    private void reset() {
        moveContent(0);
        setStatus(EPullStatus.PULL_NORMAL);
    }

    private void setStatus(EPullStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        if (onHeaderViewStateChangeListener != null) {
            onHeaderViewStateChangeListener.onStateChange(this, newStatus);
        }
    }
}
