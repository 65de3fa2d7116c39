/*
 * Runs a falling-image burst over the view. start adds two images every loopDelay ms for
 * clearDelay ms, then adds one last pair whose animation end hides the view. Each image is an
 * ImageView placed by hand with layout calls and moved by a ValueAnimator from above the top edge
 * to the bottom over animDuration ms, drifting sideways each frame. The running flag switches the
 * ticks from adding to finishing. The stopped flag, set by dismiss or cancel, halts new ticks and
 * frame updates. Every created item is kept in items so that recycleItems can remove the views and
 * recycle their bitmaps.
 */
package com.jm.android.selrelor.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.android.selrelor.home.bean.ImageInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 图片从上往下飘落的动画效果
 */
public class FestivalAnimViewGroup extends FrameLayout {

    private List<ImageInfo2> items;
    private Context context;
    private Bitmap mainBitmap;
    /**
     * Optional second image; when it is null, each pair uses the main bitmap twice.
     */
    private Bitmap assistBitmap;

    /**
     * Type codes passed from addItem to createItem to choose the bitmap and its scale range.
     */
    private final int mainType = 100;
    private final int assistType = 101;

    private int animDuration = 2000;
    private int clearDelay = 2500; // 持续添加图片的时长
    private int loopDelay = 110; // 循环间隔
    /**
     * True while the add phase lasts; the delayed runnable posted in start clears it.
     */
    private boolean running = false;

    /**
     * Once true, scheduled ticks and frame updates return early, and a further dismiss does
     * nothing.
     */
    private boolean stopped = false;

    private Random random;

    public FestivalAnimViewGroup(Context context) {
        super(context);
        this.context = context;
        initState();
    }

    public FestivalAnimViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initState();
    }

    public FestivalAnimViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initState();
    }

    private void initState() {
        random = new Random();
        items = new ArrayList<>();
    }

    /**
     * Left empty so that FrameLayout never repositions the children, which keeps the positions set
     * by view.layout in addItem.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void start() {
        running = true;
        stopped = false;
        recycleItems();
        // When this fires, the next tick sees running as false and adds the final pair instead of
        // continuing the loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                running = false;
            }
        }, clearDelay);
        addInitialItems();
        scheduleNext();
    }

    public void dismiss() {
        // A second call, or a call after cancel, neither recycles again nor changes visibility.
        if (stopped) {
            return;
        }

        stopped = true;
        running = false;
        recycleItems();
        setVisibility(View.GONE);
    }

    /**
     * Same as dismiss, except the view stays visible and the stopped guard is not checked.
     */
    public void cancel() {
        stopped = true;
        running = false;
        recycleItems();
    }

    /**
     * Every item holds the shared main or assist bitmap, so recycling items recycles those bitmaps
     * too. Items created afterwards get no bitmap and are dropped in addItem, so fresh bitmaps
     * must be set before starting again.
     */
    private void recycleItems() {
        if (items != null && items.size() > 0) {
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).bitmap != null && !items.get(i).bitmap.isRecycled()) {
                    items.get(i).bitmap.recycle();
                }
            }
            items.clear();
        }
    }

    private void scheduleNext() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                // Each tick reschedules itself only while running; the final tick adds the closing
                // pair and posts nothing further.
                if (running) {
                    addInitialItems();
                    scheduleNext();
                } else {
                    addItems(true);
                }
            }
        }, loopDelay);
    }

    /**
     * 每次添加两个图片
     */
    private void addInitialItems() {
        addItem(mainType, false);
        if (assistBitmap != null) {
            addItem(assistType, false);
        } else {
            addItem(mainType, false);
        }
    }

    private void addItems(boolean stopAnimation) {
        addItem(mainType, false);
        if (assistBitmap != null) {
            addItem(assistType, stopAnimation);
        } else {
            addItem(mainType, stopAnimation);
        }
    }

    /**
     * The image starts above the top edge at x entity.width and, once the view has a height, falls
     * to y = height. If getHeight is 0, the image is added but not animated and no end listener is
     * attached, so that image never triggers dismiss.
     */
    private void addItem(int type, boolean stopAnimation) {
        final ImageView view = new ImageView(context);
        final ImageInfo2 entity = createItem(type);

        if (entity.bitmap == null || entity.bitmap.isRecycled()) {
            return;
        }

        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.layout(entity.width, -entity.bitmap.getHeight(),
                (int) (entity.ratio * entity.bitmap.getWidth()),
                (int) (entity.ratio * entity.bitmap.getHeight()));
        view.setImageBitmap(entity.bitmap);
        addView(view);

        int height = getHeight();
        if (height > 0) {
            ValueAnimator valueAnim = ValueAnimator.ofInt(-entity.bitmap.getHeight(), height);
            valueAnim.setDuration(animDuration);
            valueAnim.setInterpolator(new LinearInterpolator());
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (stopped) {
                        return;
                    }
                    int top = (int) animation.getAnimatedValue();
                    // entity.height is the sideways drift of -1, 0 or 1 px added to the x position
                    // on every frame.
                    entity.width = entity.width + entity.height;
                    if (view != null && entity.bitmap != null && !entity.bitmap.isRecycled()) {
                        view.layout(entity.width, top, (int) (entity.ratio * entity.bitmap.getWidth()) + entity.width,
                                (int) (entity.ratio * entity.bitmap.getHeight()) + top);
                    }
                }
            });
            valueAnim.start();

            // Only the last item of the final pair carries this listener, so its end hides the
            // view through dismiss.
            if (stopAnimation) {
                valueAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    /**
     * mainBitmap must be set before start, because isRecycled is called on it here; the assist
     * type is requested only when assistBitmap is non-null. The main image is scaled by 0.40 to
     * 1.19 and the assist image by 0.20 to 0.79. The left position is random in [0, getWidth()
     * minus the bitmap width), so the view must be wider than the bitmap, since nextInt needs a
     * positive bound. The item is added to items even when it ends up with no bitmap.
     */
    private ImageInfo2 createItem(int type) {
        ImageInfo2 entity = new ImageInfo2();
        if (type == mainType && !mainBitmap.isRecycled()) {
            entity.bitmap = mainBitmap;
            entity.ratio = (random.nextInt(80) + 40) / 100f;
        } else if (type == assistType && !assistBitmap.isRecycled()) {
            entity.bitmap = assistBitmap;
            entity.ratio = (random.nextInt(60) + 20) / 100f;
        }
        if (entity.bitmap != null && !entity.bitmap.isRecycled()) {
            entity.width = random.nextInt(getWidth() - entity.bitmap.getWidth());
        }
        entity.height = random.nextInt(3) - 1;
        items.add(entity);
        return entity;
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public Bitmap getAssistBitmap() {
        return assistBitmap;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public void setAssitBitmap(Bitmap assitBitmap) {
        this.assistBitmap = assitBitmap;
    }
}
