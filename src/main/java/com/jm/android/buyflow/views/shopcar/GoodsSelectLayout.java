/*
 * A clickable vertical bar that centres a 16dp checkbox and draws a thin vertical line through its
 * middle above and below the box, each half switched by its own flag. The checkbox itself is not
 * clickable, so taps land on this layout, and its owner changes the box through getCheckBox.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class GoodsSelectLayout extends LinearLayout {

    private CheckBox checkBox;
    private Paint dividerPaint;
    private boolean showTopDivider;
    private boolean showBottomDivider;
    private int[] dividerColors;

    public GoodsSelectLayout(Context context) {
        super(context);
        initView();
    }

    public GoodsSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // A ViewGroup skips onDraw by default, so without this the dividers would never be drawn.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int padding = ScreenUtils.dpToPx(8f);
        setPadding(padding, 0, padding, 0);
        initCheckBox();
        initPaint();
    }

    private void initCheckBox() {
        checkBox = new CheckBox(getContext());
        checkBox.setClickable(false);
        checkBox.setButtonDrawable(R.drawable.bf_scf_selected_mm);
        int width = ScreenUtils.dpToPx(16f);
        LayoutParams params = new LayoutParams(width, width);
        addView(checkBox, params);
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(ScreenUtils.dpToPx(0.3f));
        // Index 0 is the visible divider colour and index 1 is transparent, used for a hidden
        // half.
        dividerColors = new int[] { getContext().getResources().getColor(R.color.bf_gift_line), getContext().getResources().getColor(android.R.color.transparent) };
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * The flag is only read in onDraw, so a change shows on the next redraw.
     */
    public void setShowTopDivider(boolean show) {
        showTopDivider = show;
    }

    public void setShowBottomDivider(boolean show) {
        showBottomDivider = show;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDivider(canvas, showTopDivider, 0, checkBox.getTop());
        drawDivider(canvas, showBottomDivider, checkBox.getBottom(), getHeight());
    }

    /**
     * A hidden half is still drawn, in the transparent colour. The x position centres the stroke:
     * a width of 100 with a 1px stroke gives 49.5.
     */
    private void drawDivider(Canvas canvas, boolean draw, float top, float bottom) {
        float left = (getWidth() - dividerPaint.getStrokeWidth()) / 2f;
        dividerPaint.setColor(draw ? dividerColors[0] : dividerColors[1]);
        canvas.drawLine(left, top, left, bottom, dividerPaint);
    }
}
