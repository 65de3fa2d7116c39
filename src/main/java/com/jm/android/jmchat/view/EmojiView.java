/*
 * Paints a grid of emoji strings, seven per row, into one cached bitmap and turns single taps into
 * a cell index for a listener. setEmojis converts each emoji's content through EmojiStore and keys
 * the text by position. renderEmojis paints those texts onto the bitmap, and onDraw copies the
 * bitmap to the screen. Painting needs the cell width that onLayout derives from the measured
 * width, so nothing is painted before the first layout with changed bounds. Taps go through a
 * GestureDetector and come out as a row-major cell index.
 */
package com.jm.android.jmchat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.util.EmojiStore;
import com.jm.android.selrelor.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends RelativeLayout implements GestureDetector.OnGestureListener {
    private Paint bitmapPaint;
    /**
     * Created on the first render at the measured width and layoutHeight, then reused; later
     * renders draw into the same size even if the width changes.
     */
    private Bitmap cacheBitmap;
    private List<ChatIMEmojiRsp.Emoji> emojis;
    /**
     * Converted text for each emoji, keyed by its index in emojis; renderEmojis reads one entry
     * per list index.
     */
    private SparseArray<String> emojiTexts;
    private EmojiSelectListener selectListener;

    private GestureDetector gestureDetector;
    private Paint textPaint;
    private Rect textBounds;

    /**
     * lineSpacing, emojiSize, areaHeight, topMargin and layoutHeight are pixel sizes read from
     * resources in the constructor; the other three are set in onLayout from the measured width.
     */
    float lineSpacing;
    float emojiSize;
    float measuredWidth;
    float cellWidth;
    float horizontalPadding;
    float areaHeight;
    float topMargin;
    float layoutHeight;

    public interface EmojiSelectListener {
        void onEmojiSelected(int position);
    }

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.emojis = new ArrayList<>();
        this.emojiTexts = new SparseArray<>();
        this.bitmapPaint = new Paint();
        setWillNotDraw(false);
        lineSpacing = getResources().getDimensionPixelSize(R.dimen.emoji_line_spacing);
        emojiSize = getResources().getDimensionPixelSize(R.dimen.emoji_size);
        areaHeight = getResources().getDimensionPixelSize(R.dimen.emoji_area_height);
        topMargin = getResources().getDimensionPixelSize(R.dimen.emoji_top_margin);
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.emoji_layout_height);
        gestureDetector = new GestureDetector(context, this);

        textPaint = new Paint();
        textPaint.setTextSize(emojiSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            measuredWidth = getMeasuredWidth();
            // Example: a width of 700 gives cells of 100, and an emojiSize of 60 gives a left
            // padding of 20 inside each cell.
            cellWidth = measuredWidth / 7.0f;
            horizontalPadding = (cellWidth - emojiSize) / 2.0f;
            // Renders only when bounds change; an unchanged layout keeps the existing bitmap.
            renderEmojis();
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
        super.onDraw(canvas);
    }

    // Draws all emojis into the cached bitmap, seven per row.
    private void renderEmojis() {
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap((int)measuredWidth, (int)layoutHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(cacheBitmap);
        // Filling white first clears the previous render, so a shorter list leaves no old emojis
        // behind.
        canvas.drawColor(Color.WHITE);

        for (int i = 0; i < emojis.size(); i++) {
            int columnIndex = i % 7;
            // The row index has no upper bound; rows below layoutHeight fall outside the bitmap
            // and are clipped.
            int rowIndex = i / 7;
            String content = emojiTexts.get(i);
            textPaint.getTextBounds(content, 0, content.length(), textBounds);

            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // The row top is the row times (areaHeight plus lineSpacing), plus topMargin;
            // subtracting the negative ascent puts the glyph top on it. Example: 80, 10, 12 and an
            // ascent of -50 give a row 1 baseline of 152.
            float baseline = rowIndex * (areaHeight + lineSpacing) + topMargin - metrics.ascent;
            canvas.drawText(content, columnIndex * cellWidth + horizontalPadding, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the detector, and its result is returned, so a consumed
        // down event keeps the rest of the gesture coming here.
        boolean result = gestureDetector.onTouchEvent(event);
        return result;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true on down lets the detector see the whole gesture and report single taps.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        float posX = event.getX();
        float posY = event.getY();
        // Uses the view's current size split into 7 columns and 3 rows with integer division, not
        // the drawing metrics. Example: width 700 and height 300 make 100 by 100 cells, so a tap
        // at 250, 150 is column 2, row 1, index 9.
        int columnIndex = (int)(posX / (this.getWidth() / 7));
        int rowIndex = (int) (posY / (this.getHeight() / 3));
        int cellIndex = rowIndex * 7 + columnIndex;

        // The index is passed as computed, even for a cell past the last emoji.
        if (selectListener != null) {
            selectListener.onEmojiSelected(cellIndex);
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setEmojis(List<ChatIMEmojiRsp.Emoji> emojis) {
        // Replaces the current list, then rebuilds every text from index 0.
        this.emojis.clear();
        this.emojis.addAll(emojis);
        emojiTexts.clear();

        for (int i = 0; i < this.emojis.size(); i++) {
            // Each emoji's content is converted once here, not on every render.
            String content = EmojiStore.parseEmoji(this.emojis.get(i).content);
            emojiTexts.put(i, content);
        }

        // A view already laid out repaints its cache now, as a layout pass with unchanged bounds
        // would not; otherwise the first layout pass paints it.
        if (cacheBitmap != null) {
            renderEmojis();
            invalidate();
        }
        // Also asks for a layout, which repaints through onLayout only if the bounds change.
        requestLayout();
    }

    public void setOnEmojiSelectListener(EmojiSelectListener listener) {
        selectListener = listener;
    }
}
