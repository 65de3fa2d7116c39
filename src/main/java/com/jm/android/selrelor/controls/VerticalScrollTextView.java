/*
 * Draws a list of text lines that scrolls upward one pixel at a time. setList turns each input
 * string into two display lines cut to the available width, so listString holds pairs. updateUI
 * starts a background updateThread that moves positionIndex every 30 ms and posts mUpdateResults
 * to mHandler, which invalidates the view on the Handler's thread. After two line spacings of
 * movement the thread advances listPosition by one pair, wrapping to 0. onDraw places the line at
 * index at middleY minus positionIndex, then draws neighbours above and below, wrapping past the
 * end. stopRunning, or a newer updateUI thread replacing runner, ends the loop.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

public class VerticalScrollTextView extends TextView {
    Context context;
    public DisplayMetrics metrics;
    /**
     * Position in listString of the line drawn at the middle, set from the scroll thread through
     * updateIndex; -1 makes onDraw draw nothing.
     */
    int index;
    /**
     * Baseline of the middle line, half the view height plus 7 pixels, set in onSizeChanged.
     */
    float middleY;
    float mX;
    /**
     * View height in pixels; the downward drawing loop stops once a line passes mY + DY.
     */
    float mY;
    Paint mPaint, mPathPaint;
    /**
     * Line spacing, given in dp and converted to pixels in init; with density 2 it becomes 38 px.
     */
    float DY = 19;
    float textSize = 14;
    boolean isRunnable = false;
    int startX = 0;
    /**
     * Left text position in pixels, derived from startX in dp; with startX 0 it is 0.
     */
    int start = 0;
    /**
     * Screen width from the display metrics, not the view width, so text is cut to the screen.
     */
    int width;
    //播放的文字
    ArrayList<String> listString;

    /**
     * Scroll steps per pair of lines, 2 * DY; at 38 px spacing that is 76 steps of 30 ms each,
     * plus the pause at step 15.
     */
    int maxlength = 0;

    /**
     * Pixels the text has moved up, from 0 to maxlength - 1.
     */
    int positionIndex = 0;

    /**
     * Volatile so a running thread sees a replacement and stops once runner is no longer itself.
     */
    private volatile updateThread runner;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VerticalScrollTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Created on the constructing thread's looper, so invalidate runs there and not on the scroll
     * thread.
     */
    Handler mHandler = new Handler();

    private void init(Context context) {
        this.context = context;
        //设置可以获取焦点
        setFocusable(true);
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        start = (int) (startX * metrics.density);
        // Gives onDraw a blank line to draw before setList is called.
        if (listString == null || listString.size() == 0) {
            listString = new ArrayList<String>();
            listString.add("  ");
        }
        //画笔颜色
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize * metrics.density);
        mPaint.setColor(Color.BLACK);
        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setColor(Color.RED);
        mPathPaint.setTextSize(textSize * metrics.density);
        mPathPaint.setTypeface(Typeface.SANS_SERIF);
        // Converts spacing to pixels before maxlength is derived from it.
        DY = DY * metrics.density;
        maxlength = (int) (DY * 2);
    }


    Runnable mUpdateResults = new VerticalScrollRedrawRunnable(this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x0efeffff);
        Paint mPaint = this.mPaint;
        Paint mPathPaint = this.mPathPaint;
        if (index == -1) {
            return;
        }
        mPathPaint.setTextAlign(Paint.Align.CENTER);
        if (listString == null || listString.size() == 0) {
            listString = new ArrayList<String>();
            listString.add("  ");
        }
        // Moving the baseline up by positionIndex makes the whole list scroll upward as the thread
        // counts.
        float y = middleY - positionIndex;
        String text = null;
        // An out-of-range index leaves text null, and getStringForPoint then returns an empty
        // string.
        try {
            text = listString.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String aaa = getStringForPoint(text);
        canvas.drawText(aaa, start, y, mPaint);
        float tmpY = middleY - positionIndex;
        //往上重绘
        for (int i = index - 1; i >= 0; i--) {
            tmpY = tmpY - DY;
            // Stops once a line would sit more than one spacing above the top edge.
            if (tmpY < -DY) {
                break;
            }
            if (i < listString.size()) {
                canvas.drawText(getStringForPoint(listString.get(i)), start, tmpY, mPaint);
            }
        }
        //往下重绘
        tmpY = middleY - positionIndex;
        // Running the bound to size + 1 and resetting i to 0 makes the list wrap; the loop ends
        // only through the height check below, as tmpY grows by DY each pass.
        for (int i = index + 1; i < listString.size() + 1; i++) {
            if (i == listString.size()) {
                i = 0;
            }
            tmpY = tmpY + DY;
            if (tmpY > mY + DY) {
                return;
            }
            canvas.drawText(getStringForPoint(listString.get(i)), start, tmpY, mPaint);
        }
    }

    /**
     * Cuts text to what fits in screen width minus start minus 60 dp and appends "..." if any was
     * dropped; null or empty gives "".
     */
    public String getStringForPoint(String text) {
        String newText = text;
        if (TextUtils.isEmpty(newText)) {
            return "";
        }
        int realWidth = this.width-start-(int) (60 * metrics.density);
        int retLen = mPaint.breakText(newText, true, realWidth, null);
        if (retLen < newText.length()) {
            newText = newText.substring(0, retLen) + "...";
        }
        return newText;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mX = w * 0.5f;
        mY = h;
        // The 7 pixels shift the baseline below the exact centre.
        middleY = h * 0.5f + 7;
    }

    /**
     * Returns -1 without touching index, which makes the scroll thread exit.
     */
    private long updateIndex(int i) {
        if (i == -1) {
            return -1;
        } else {
            index = i;
            return i;
        }
    }

    public void updateUI() {
        // Starts at most one thread while isRunnable is set; stopRunning must be called before a
        // restart.
        if (!isRunnable) {
            isRunnable = true;
            updateThread t = new updateThread();
            runner = t;
            new Thread(t).start();
        }
    }

    /**
     * Replaces the list with two lines per entry; a null or empty list yields two blank lines.
     * Example: if 10 characters fit and an entry has 25, the lines are characters 1–10 and
     * characters 11–20 followed by "...".
     */
    public void setList(ArrayList<String> list) {
        listString = new ArrayList<String>();
        if (list == null || list.size() == 0) {
            listString.add("  ");
            listString.add("  ");
            return;
        }
        int len = list.size();
        for (int i = 0; i < len; i++) {
            String province = list.get(i);
            String strName = province;
            String testStr = "";
            int realWidth=width-start-(int) (60 * metrics.density);
            int retLen = mPaint.breakText(province, true, realWidth, null);
            // The second line holds only the remainder, and it is ellipsized too if it still does
            // not fit.
            if (retLen < province.length()) {
                strName = province.substring(0, retLen);
                testStr = province.substring(retLen);
                int retLen2 = mPaint.breakText(testStr, true, realWidth, null);
                if (retLen2 < testStr.length()) {
                    testStr = testStr.substring(0, retLen2) + "...";
                }
            } else {
                // A short entry gets a blank second line, keeping the list in pairs.
                testStr = " ";
            }
            listString.add(strName);
            listString.add(testStr);
        }
    }

    /**
     * Background loop that drives the scroll; it only changes counters and posts redraws to the
     * Handler.
     */
    class updateThread implements Runnable {
        long time = 30;
        int listPosition = 0;

        public void run() {
            // Exits when stopped or when a newer updateUI thread has replaced runner.
            while (isRunnable && runner == this) {
                long tmp = updateIndex(listPosition);
                mHandler.post(mUpdateResults);
                if (tmp == -1) {
                    break;
                }

                try {
                    Thread.sleep(time);
                    // At 15 pixels of movement it waits 30 × 30 = 900 ms more before moving on.
                    if (positionIndex == 15) {
                        Thread.sleep(time * 30);
                    }
                    positionIndex++;
                    // After a full pair of lines it resets the offset and moves to the next pair;
                    // an odd or shrunken list still wraps to 0 through the >= check.
                    if (positionIndex == maxlength) {
                        positionIndex = 0;
                        listPosition = listPosition + 2;
                        // The wrap uses >=, so a shorter or odd-sized listString still returns
                        // to 0.
                        if (listPosition >= listString.size()) {
                            listPosition = 0;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running while the exit condition
                    // holds.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The thread sees the cleared flag on its next loop check, so one more redraw may still be
     * posted.
     */
    public void stopRunning() {
        isRunnable = false;
    }

    /**
     * INVISIBLE and GONE both give false.
     */
    public boolean isVisible() {
        if ((getVisibility()) == View.VISIBLE)
            return true;
        return false;
    }
}
