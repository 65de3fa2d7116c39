/*
 * Lays out a fixed number of horizontal rows and animates each chat item from the right edge to
 * past the left edge along one of them. Rows are spaced on every layout pass, and the first pass
 * after a listener is set marks the view ready. A caller claims a row with acquireRow, which
 * raises that row's occupancy, then calls drawItem on the main thread. A row is freed in two
 * steps: an update listener marks it available once a play-time limit passes, and the end or
 * cancel listener removes the view and lowers the occupancy.
 */
package com.jm.android.jmav.danmu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.views.UserInfoPane;
import com.jm.android.selrelor.R;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends RelativeLayout {
    private final Context context;
    private int rowCount = 1;
    private int baseDuration = 1000;
    private int rowOffset = 1;
    /**
     * Holds the width of the item drawn most recently. drawItem sets it and DanmakuAnimator.start
     * reads it for the end position, so the two must run in that order for each item.
     */
    private int itemWidth = 370;

    private List<DanmakuRow> rows;

    private int rowHeight;

    private DanmakuAnimator animator;

    private DanmakuListener listener;

    private boolean ready;

    private int showDuration = 7600;

    private int rowSpace = 5;

    /**
     * Play time in ms after which a row is marked available for a following item while the current
     * item is still moving.
     */
    private int overLimitTime = 2000;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        TypedArray a =
                this.context.obtainStyledAttributes(attrs, R.styleable.DanmakuView, 0, 0);

        // Attributes are read by index within the styleable: 0 is row count, 1 is row offset, 2 is
        // base duration, and 3 is row space in dp. Each falls back to the field's default when
        // absent.
        rowCount = a.getInteger(0, 1);
        rowSpace = a.getInteger(3, 5);
        baseDuration = a.getInteger(2, 1000);
        rowOffset = a.getInteger(1, 1);

        a.recycle();

        animator = new DanmakuAnimator();
    }

    public void setAnimationDuration(int mItemShowDuration) {
        this.showDuration = mItemShowDuration;
        // Integer division by three, with a floor of 2000. For example, 7600 gives 2533, which is
        // kept, and 4500 gives 1500, which is raised to 2000.
        this.overLimitTime = mItemShowDuration / 3;
        if (overLimitTime < 2000) {
            overLimitTime = 2000;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Rows are recomputed on every layout so that row height follows the current view height.
        // The ready flag and the callback fire once, and only if a listener was already set.
        resetLayout();

        if (listener != null && !ready) {
            ready = true;
            listener.onLayoutReady();
        }
    }

    public void resetLayout() {
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        layoutRows();
    }

    private int toNonNegative(final float diameter) {
        final int preliminary = (int) diameter;
        return (preliminary < 0 ? 0 : preliminary);
    }


    private void layoutRows() {
        // The row list is created once with rowCount rows. Later layouts only move the rows, so
        // each row's occupancy survives a relayout.
        if (rows == null) {
            rows = new ArrayList<DanmakuRow>();

            for (int i = 1; i <= rowCount; i++) {
                rows.add(new DanmakuRow());
            }
        }

        int topOffset = 0;
        int space = dpToPx(rowSpace);
        int totalHeight = getHeight();
        // The height is split evenly after the gaps. A 300-pixel view with 3 rows and 15-pixel
        // gaps gives (300 - 30) / 3 = 90, with rows at 0, 105 and 210. The integer division
        // happens before the float cast, and a view shorter than its gaps yields 0.
        rowHeight = toNonNegative((float) ((totalHeight - ((rowCount - 1) * space)) / rowCount));
        if (rowHeight < 0) {
            rowHeight = 0;
        }

        for (int index = 0; index < rowCount; index++) {
            rows.get(index).setTopOffset(topOffset + (rowHeight + space) * index);
        }
    }

    private int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 3.0 gives 15.5, which truncates to 15
        // pixels.
        int pixels = (int) (dp * scale + 0.5f);
        if (pixels < 0) {
            pixels = 0;
        }
        return pixels;
    }

    private int measureText(Paint paint, String text) {
        int textWidth = 0;
        if (text == null || text.length() <= 0) {
            return textWidth;
        }
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        for (int i = 0; i < length; i++) {
            // Each character's width is rounded up before summing, so this total can exceed the
            // width of the whole run. Null or empty text gives 0.
            textWidth += (int) Math.ceil(widths[i]);
        }
        return textWidth;
    }

    public void drawItem(final int index, final DanmuItem item, int initialStartDelay) {
        JavLogger.debug("DanmakuView", "start draw! index is: " + index);
        UserInfoPane danmuContainer = item.getOrCreateView();
        // getOrCreateView must come first, because prepareView binds content only to an existing
        // view and returns null otherwise.
        final UserInfoPane prepareView = item.prepareView();

        //计算字数布局
        int textWidth = measureText(prepareView.userText.getPaint(), prepareView.userText.getText().toString());
        // The message must be an IMHeader whose last body is an IMBarrageMsg, or these casts
        // throw.
        IMHeader imHeader = (IMHeader) item.getMessage();
        IMBarrageMsg imBarrageMsg = (IMBarrageMsg) item.getMessage().getLastBody();
        // The width is 45 dp plus the text width. Non-HTML messages whose header has a live grade
        // get 32 dp more. At density 2 with 200 pixels of text, this gives 290 or 354 pixels.
        if (imBarrageMsg.isHtml) {
            itemWidth = dpToPx(45) + textWidth;
        } else if (TextUtils.isEmpty(imHeader.liveGrade)) {
            itemWidth = dpToPx(45) + textWidth;
        } else {
            itemWidth = dpToPx(45 + 32) + textWidth;
        }

        int widthPixels = itemWidth;
        LayoutParams lp = new LayoutParams(widthPixels, rowHeight);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        // A negative right margin equal to the width pins the item just past the right edge, and
        // topMargin puts it on the claimed row.
        lp.rightMargin = -widthPixels;
        lp.topMargin = rows.get(index).topOffset;

        addView(danmuContainer, lp);
        // The animation length is driven by the number of characters, not by the pixel width.
        animator.start(danmuContainer, index, initialStartDelay, prepareView.userText.getText().toString().length());
    }

    public int acquireRow(final DanmuItem item) {
        int index;
        if (!ready) {
            index = -1;
        } else {
            try {
                index = findVacantRow(item);

                // A row is claimed only after layout has given rows a non-zero height. On any
                // failure -1 is returned and no row is occupied, and the controller then retries
                // after 100 ms.
                if (index >= 0 && rowHeight > 0) {
                    rows.get(index).occupy();
                } else {
                    index = -1;
                    JavLogger.debug("DanmakuView", "draw fail!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                JavLogger.debug("DanmakuView", "draw error!");
                index = -1;
            }

        }

        return index;
    }

    private int findVacantRow(DanmuItem item) {
        int index;
        if (rows == null || rows.isEmpty()) {
            index = -1;
        } else {
            try {
                // Rows are scanned from the highest index down. The first scan looks for a row
                // with no items; the second looks for one whose latest item has passed its limit.
                // A free row is therefore always preferred over an available one, and ties go to
                // the highest index.
                for (index = rows.size() - 1; index >= 0; index--) {
                    if (rows.get(index).isFree()) {
                        return index;
                    }
                }
                for (index = rows.size() - 1; index >= 0; index--) {
                    if (rows.get(index).isAvailable()) {
                        return index;
                    }
                }
            } catch (Exception e) {
                JavLogger.warn("DanmakuView", "findVacant,Exception:" + e.toString());
            }
            index = -1;
        }
        return index;
    }

    private class DanmakuRow {
        int topOffset;
        /**
         * Counts the items currently moving in this row. occupy adds one, and the end or cancel of
         * an item's animation removes one.
         */
        int occupancy;
        /**
         * False from the moment an item is placed until that item's play time passes its limit,
         * after which a second item may follow on the same row.
         */
        boolean available;

        void setTopOffset(int offset) {
            topOffset = offset;
        }

        void occupy() {
            occupancy++;
            available = false;
        }

        void release() {
            occupancy--;
        }

        void markAvailable() {
            available = true;
        }

        boolean isFree() {
            return occupancy == 0;
        }

        boolean isAvailable() {
            return available;
        }
    }

    private class DanmakuAnimator {
        void start(final View child, final int index, int startDelay, int strLength) {
            child.setVisibility(View.VISIBLE);

            int offset = itemWidth;

            // The X property runs from the view's width to minus the item width, so the item
            // enters fully from the right and leaves fully on the left.
            ObjectAnimator anim = ObjectAnimator.ofFloat(child, "X", getWidth(), -offset);

            int duration = showDuration;
            int currentOverLimitTime = overLimitTime;
            if (strLength > 12) {  //文字超过12个时延长动画时长
                // For example, 15 characters with the default 7600 ms give 7600 + 3 * 800 = 10000
                // ms, and a limit of 2000 + 2400 = 4400 ms.
                duration = showDuration + (strLength - 12) * 800;
                currentOverLimitTime = overLimitTime + (strLength - 12) * 800;
            }

            anim.setDuration(duration);
            anim.addUpdateListener(new OverLimitListener(child, index, currentOverLimitTime));
            anim.addListener(new AnimationEndListener(child, index));
            child.setTag(anim);
            anim.setStartDelay(startDelay);
            anim.start();
        }

        private class OverLimitListener implements ValueAnimator.AnimatorUpdateListener {
            private boolean overLimitReached;
            private View view;
            private int row;
            private int limitTime;

            public OverLimitListener(View view, int row, int limitTime) {
                this.view = view;
                this.row = row;
                this.limitTime = limitTime;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null && animation.getCurrentPlayTime() > limitTime) {
                    // Updates arrive every frame, so this flag makes markAvailable run once per
                    // item.
                    if (!overLimitReached) {
                        rows.get(row).markAvailable();
                        overLimitReached = true;
                    }
                }
            }
        }

        private class AnimationEndListener implements Animator.AnimatorListener {
            private View view;
            private int row;

            public AnimationEndListener(View child, int index) {
                view = child;
                row = index;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                recycleView(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                recycleView(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            /**
             * Listeners are removed before cancel, so cancel cannot call back into this method.
             * Setting view to null afterwards makes any later call a no-op, so each item lowers
             * its row's occupancy once.
             */
            private void recycleView(Animator animation) {
                if (view != null) {
                    view.setVisibility(GONE);
                    view.setAnimation(null);

                    animation.removeAllListeners();
                    animation.cancel();
                    removeView(view);

                    try {
                        JavLogger.debug("DanmakuView", "channel " + row + " end");
                        rows.get(row).release();
                    } catch (Exception e) {
                        JavLogger.debug("DanmakuView", "view end error!");
                        JavLogger.debug("DanmakuView", "error message: " + e.getMessage());
                    }
                    view = null;
                }
            }
        }
    }

    public interface DanmakuListener {
        void onLayoutReady();
    }

    public void setListener(DanmakuListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

}
