package com.selrelor.usercenter.component.widget.timegallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import java.util.List;

/**
 * A banner that turns its pages every few seconds while the timer runs, with a row of dots
 * marking the current image.
 */
public class TimerGallery extends FrameLayout {

    private static final long INTERVAL = 4000L;

    private final Gallery gallery;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int imageCount;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (gallery.getCount() > 1) {
                gallery.setSelection(gallery.getSelectedItemPosition() + 1, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TimerGallery(Context context) {
        this(context, null);
    }

    public TimerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gallery = new Gallery(context);
        gallery.setSpacing(0);
        gallery.setUnselectedAlpha(1f);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(6);
        addView(indicator, params);
    }

    /**
     * Builds one dot per image; a single image shows no dots.
     */
    public void init(Context context, List<JumpableImage> images) {
        indicator.removeAllViews();
        imageCount = images == null ? 0 : images.size();
        if (imageCount <= 1) {
            return;
        }
        for (int i = 0; i < imageCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        onItemSelected(0);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        gallery.setAdapter(adapter);
        if (imageCount > 1) {
            // Start in the middle of the endless adapter so both directions can be swiped.
            int middle = Integer.MAX_VALUE / 2;
            gallery.setSelection(middle - middle % imageCount);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gallery.setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        gallery.setOnItemSelectedListener(listener);
    }

    /**
     * Marks the dot of the image at position (taken modulo the image count).
     */
    public void onItemSelected(int position) {
        if (imageCount == 0) {
            return;
        }
        int selected = position % imageCount;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(drawable);
        }
    }

    public void startTimer() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(turnPage, INTERVAL);
    }

    public void cancelTimer() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
