/*
 * Banner that shows a BannerGallery of images with a row of page dots drawn into one bitmap, and
 * can advance itself every 4 seconds. initBanner must run first, since it inflates the layout and
 * creates the gallery that setAdapter and the listener setters use. Two paths write the position:
 * the gallery's selection listener calls updatePosition, and the AutoScrollTimer steps
 * currentPosition and redraws the dots on each tick.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerLayout extends LinearLayout {

    private List<JumpableImage> items;
    private BannerGallery gallery;
    private ImageView pointView;
    private Bitmap normalDot;
    private Bitmap selectedDot;
    private AutoScrollTimer timer;
    private int lastPosition = 0;
    /**
     * Index of the shown image, kept in 0..size-1 by the modulo in updatePosition and by the wrap
     * in the timer.
     */
    private int currentPosition = 0;
    private BannerGalleryContainer container;
    /**
     * 计时器是否自动切换
     */
    private boolean autoPlay = true;

    /**
     * Number of images given to initBanner; updatePosition compares against it to detect the last
     * item.
     */
    int count;
    /**
     * When true, updatePosition tells the gallery which edge it is on, so drags past the first or
     * last image go to the container.
     */
    boolean edgeAware;
    /**
     * 是否采用无限滚动
     * 前提是大于1个item
     */
    boolean infinite = true;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 初始化Banner
     */
    public void initBanner(Context context, List<JumpableImage> imageUrls, boolean hasTopDivider) {
        // Inflated with no parent; addView attaches it to this layout at the end of the method.
        View bannnerView = LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
        container = (BannerGalleryContainer) bannnerView.findViewById(R.id.banner_container);
        LinearLayout bannerTopDividerLl = (LinearLayout) bannnerView.findViewById(R.id.banner_top_divider_ll);
        if (hasTopDivider) {
            bannerTopDividerLl.setVisibility(View.VISIBLE);
        } else {
            bannerTopDividerLl.setVisibility(View.GONE);
        }
        gallery = (BannerGallery) bannnerView.findViewById(R.id.banner_gallery);
        gallery.setContainer(container);
        pointView = (ImageView) bannnerView.findViewById(R.id.point);
        normalDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
        selectedDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_selected)).getBitmap();
        this.items = imageUrls;
        // A null list throws here. An empty or one-item list takes the else branch, which shows no
        // dots and stops any timer.
        count = imageUrls.size();
        if (count > 1) {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            pointView.setVisibility(View.VISIBLE);
            pointView.setImageBitmap(createDotsBitmap(imageUrls.size(), 0));
            currentPosition = 0;
            lastPosition = -1;
            if (timer == null) {
                // With infinite set, the run lasts Integer.MAX_VALUE ms, about 24.8 days.
                // Otherwise it lasts count × 4 s, so 5 images give 20000 ms. The timer is built
                // only once, so later calls reuse the first duration.
                int duration = infinite ? Integer.MAX_VALUE : Math.min(count * 4000, Integer.MAX_VALUE);
                timer = new AutoScrollTimer(duration, 4000L);
                timer.bind(this);
            }
            timer.start();
        } else {
            pointView.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            currentPosition = 0;
            lastPosition = -1;
        }
        addView(bannnerView);
        // Replaces any earlier selection listener with a fresh one whose first callback is
        // skipped.
        setItemSelectedListener(new ItemSelectedListener());
    }


    protected void selectPosition(int position) {
        this.updatePosition(position);
    }

    /**
     * 绘制图像
     */
    public Bitmap createDotsBitmap(int size, int selectedNumber) {
        // size is clamped to at least 1 so the bitmap never has zero width.
        if (size <= 0) {
            size = 1;
        }
        // Each dot takes a 15 dp slot and the strip is 10 dp high. For example, 3 dots at density
        // 2 give a 90 × 20 px bitmap with dots at x = 0, 30 and 60. A selectedNumber outside
        // 0..size-1 draws every dot as normal.
        int widthPicture = dpToPx(getContext(), 15 * (size));
        int heightPicture = dpToPx(getContext(), 10);
        Bitmap b = Bitmap.createBitmap(widthPicture, heightPicture, Bitmap.Config.ARGB_4444);
        if (b != null) {
            Canvas c = new Canvas(b);
            int left = 0;
            for (int i = 0; i < size; i++) {
                if (i == selectedNumber) {
                    c.drawBitmap(selectedDot, left, 0, null);
                } else {
                    c.drawBitmap(normalDot, left, 0, null);
                }
                left += dpToPx(getContext(), 15);
            }
            return b;
        }
        return null;

    }

    public void setItemSelectedListener(android.widget.AdapterView.OnItemSelectedListener listener) {
        gallery.setOnItemSelectedListener(listener);
    }

    public void setItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
        gallery.setOnItemClickListener(listener);
    }

    public void updatePosition(int position) {
        // items must not be empty, because modulo by zero throws. Position 7 with 5 items selects
        // index 2.
        currentPosition = position % items.size();
        pointView.setImageBitmap(createDotsBitmap(items.size(), position % items.size()));
        if (gallery != null) {
            if (edgeAware) {
                // With a single item, index 0 is also count - 1, so the last-item branch wins.
                if (currentPosition == count - 1) {
                    gallery.setScrollLimits(false, true);
                } else if (currentPosition == 0) {
                    gallery.setScrollLimits(true, false);
                } else {
                    gallery.setScrollLimits(false, false);
                }
            }
        }
        lastPosition = currentPosition;
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始自动滚动,要配合stopAutoScroll使用
     */
    public void startAutoScroll() {
        if (timer == null) {
            // Created here only when no timer exists yet; this one runs for Long.MAX_VALUE ms.
            timer = new AutoScrollTimer(Long.MAX_VALUE, 4000L);
            timer.bind(this);
        }
        timer.start();
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.gallery.setAdapter(adapter);
    }


    protected int dpToPx(Context context, float val) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5, truncated to 23.
        return (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * CounDownTimer的自动滚动计时器
     */
    static class AutoScrollTimer extends CountDownTimer {
        /**
         * Held weakly so a running timer does not keep the banner in memory; ticks after
         * collection do nothing.
         */
        private WeakReference<BannerLayout> layoutRef;

        public AutoScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void bind(BannerLayout layout) {
            layoutRef = new WeakReference<BannerLayout>(layout);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (layoutRef != null) {
                BannerLayout layout = layoutRef.get();
                if (layout != null) {
                    if (layout.autoPlay) {
                        if (layout.gallery != null) {
                            layout.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }
                        if (layout.items == null || layout.items.size() == 0) {
                        } else {
                            // The dots are drawn for the current index before it advances, and
                            // then the index wraps: with 3 items, index 2 is drawn and
                            // currentPosition becomes 0.
                            layout.pointView.setImageBitmap(layout.createDotsBitmap(layout.items.size(), layout.currentPosition % layout.items.size()));
                            if (layout.currentPosition < layout.items.size() - 1) {
                                layout.currentPosition = layout.currentPosition + 1;
                            } else {
                                layout.currentPosition = 0;
                            }
                        }
                    }
                }
            }
        }


    }

    @NBSInstrumented
    class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

        /**
         * Starts false, so the first onItemSelected after the listener is installed is ignored and
         * every later call goes to selectPosition.
         */
        protected boolean skipFirst = false;

        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The trace-engine enter and exit calls bracket the whole body, so any new early
            // return must still reach onItemSelectedExit.
            NBSEventTraceEngine.onItemSelectedEnter(view, i, this);
            if (skipFirst) {
                selectPosition(i);
            }
            skipFirst = true;
            NBSEventTraceEngine.onItemSelectedExit();
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

}
