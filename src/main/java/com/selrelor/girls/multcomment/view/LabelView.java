/*
 * Draws a photo tag: a dot bitmap with white connector lines that lead to one or more single-line
 * text views, and sizes the whole view to fit through its layout params. setLabel fills the text
 * views from a PostImageLabel and measures them. It then picks a numeric layout code from the
 * column count plus the label's own layout offset, and calculateLabelDimen places the text views
 * and derives the view size and the dot's center. dispatchDraw draws the dot and lines for that
 * code, then the text children on top. actionUp, called by the owner with a touch event, moves to
 * the next layout code when the tap lands on the dot and otherwise forwards the tap to the click
 * listener. The layout code, centerX/centerY, the measured widths and actualSideLength are shared
 * state written by setLabel and calculateLabelDimen and read while drawing, so setLabel must run
 * before the tag shows anything.
 */
package com.selrelor.girls.multcomment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.PostImageLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class LabelView extends RelativeLayout {

    private TextView productText;
    private TextView brandText;
    private TextView currencyText;
    private TextView addressText;
    private TextView labelText;
    private int productTextWidth;
    private int currencyTextWidth;
    private int addressTextWidth;
    private LinearLayout productTextLayout;
    /**
     * Horizontal reach, in pixels, of the line and text block on each side of the dot. These
     * defaults are overwritten by calculateLabelDimen in most layouts, and the single-column draw
     * styles pass them straight in as the line length.
     */
    float maxLeftLength = 300;
    float maxRightLength = 200;
    /**
     * Dot bitmap drawn at the center. Half its width is radius, which positions the dot and also
     * sets the tap target in actionUp.
     */
    private Bitmap oval;
    private int radius;
    private float strokeWidth;
    private float centerX;
    private float centerY;
    /**
     * hypotenuseLength is the diagonal connector length from resources, and sideLength is its
     * horizontal and vertical extent at 45 degrees. actualSideLength is the extent the drawing
     * really uses: it is at least radius, and after calculateLabelDimen it is at least the text
     * row height.
     */
    private float hypotenuseLength;
    private float sideLength;
    private float actualSideLength;
    /**
     * Views that setUpTextView picks to sit above and below the dot; the two- and one-column
     * layouts place upperTextView and lowerTextView using upperWidth and lowerWidth.
     */
    private View upperTextView;
    private View lowerTextView;
    private View middleTextView;
    private int upperWidth;
    private int lowerWidth;
    private int middleWidth;

    private GestureDetector detector;

    /**
     * Scales each text's em cap; for example, scale 1.5 gives product 12 ems and brand 10 ems,
     * since 7 * 1.5 = 10.5 is truncated. Widths are only measured in setLabel, so a call made
     * after setLabel leaves the stored widths unchanged until setLabel runs again.
     */
    public void setWidth(float scale) {
        addressText.setMaxEms((int) (15 * scale));
        productText.setMaxEms((int) (8 * scale));
        brandText.setMaxEms((int) (7 * scale));
        currencyText.setMaxEms((int) (15 * scale));
        labelText.setMaxEms((int) (15 * scale));
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Default tap handler for taps off the dot; it only passes the click to the tracking helpers
     * and does nothing else.
     */
    private View.OnClickListener viewClickListener  = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * No-op default, so actionUp can notify without checking whether a listener was set.
     */
    private TypeChangeListener typeChangeListener = new TypeChangeListener() {
        @Override
        public void onTypeChanged(LabelView label) {

        }
    };


    public interface TypeChangeListener {
        void onTypeChanged(LabelView label);

    }

    private PostImageLabel label;

    /**
     * When false, every tap goes to viewClickListener and the layout never cycles; the constructor
     * sets it to true.
     */
    private boolean layoutChangeable;

    public void setLayoutChangeable(boolean layoutChangeable) {
        this.layoutChangeable = layoutChangeable;
    }

    public void setOnViewClickListener(OnClickListener viewClickListener2) {
        this.viewClickListener = viewClickListener2;
    }

    /**
     * Number of text rows that setUpTextView filled, used as the key into flagMap. Each call
     * resets it to 0 and raises it at most once.
     */
    private int columnCount = 0;

    /**
     * Shadow for the connector lines: a very small blur shifted 0.1 px down, in half-transparent
     * black.
     */
    private float lineShadowRadius = 0.01f;
    private float lineShadowDx = 0;
    private float lineShadowDy = 0.1f;
    private int shadowColor = 0x88000000;

    /**
     * Layout code: 0 is the bare dot, 1 to 4 are three-column layouts, 5 to 8 two-column and 9 to
     * 12 one-column. It stays Integer.MAX_VALUE until setLabel assigns a code; a code outside 0 to
     * 12 matches no case, so no dot or line is drawn and the size computes as 0 by 0.
     */
    public int layout = Integer.MAX_VALUE;

    /**
     * Measured height of upperTextView, used as the height of every text row in
     * calculateLabelDimen.
     */
    private int textViewHeight;

    /**
     * The four layout codes available for each column count; a label cycles only within the list
     * for its own count.
     */
    private static List<Integer> Type3Col = new ArrayList<Integer>();
    private static List<Integer> Type2Col = new ArrayList<Integer>();
    private static List<Integer> Type1Col = new ArrayList<Integer>();

    static {
        Type3Col.add(1);
        Type3Col.add(2);
        Type3Col.add(3);
        Type3Col.add(4);

        Type2Col.add(5);
        Type2Col.add(6);
        Type2Col.add(7);
        Type2Col.add(8);

        Type1Col.add(9);
        Type1Col.add(10);
        Type1Col.add(11);
        Type1Col.add(12);
    }

    /**
     * Maps column count to its layout list: 3 to codes 1 to 4, 2 to 5 to 8, and 1 to 9 to 12.
     * There is no entry for 0, so lookups for an empty label return null.
     */
    private static Map<Integer, List<Integer>> flagMap = new HashMap<Integer, List<Integer>>();

    static {
        flagMap.put(3, Type3Col);
        flagMap.put(2, Type2Col);
        flagMap.put(1, Type1Col);
    }

    @SuppressLint("NewApi")
    public LabelView(Context context) {
        super(context);
        oval = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.label_oval);
        // radius comes from the bitmap width only; the oval layout uses the bitmap height
        // separately.
        radius = oval.getWidth() / 2;

        strokeWidth = getResources().getDimensionPixelSize(R.dimen.gb_image_label_stroke_width);
        hypotenuseLength = getResources().getDimensionPixelSize(R.dimen.gb_image_label_hypotenuse_length);
        // sqrt(h*h/2) equals h divided by the square root of 2, the leg of a 45-degree right
        // triangle; a hypotenuse of 20 px gives a side of about 14.14 px.
        sideLength = (float) Math.sqrt(Math.pow(hypotenuseLength, 2) / 2);
        actualSideLength = Math.max(sideLength, radius);

        // Software layer so that the shadow layers set on the line Paint objects are drawn; on
        // older Android versions, hardware acceleration draws shadow layers only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setLayoutChangeable(true);
        // Brand and product share one horizontal row, so they are measured and positioned as a
        // single block.
        productTextLayout = new LinearLayout(context);
        productTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        addressText = new TextView(context);
        productText = new TextView(context);
        brandText = new TextView(context);
        currencyText = new TextView(context);
        labelText = new TextView(context);

        // Each text stays on one line and is cut with an ellipsis at the end once it passes its em
        // cap, which keeps the measured widths bounded.
        addressText.setSingleLine(true);
        addressText.setMaxEms(15);
        addressText.setEllipsize(TextUtils.TruncateAt.END);

        productText.setSingleLine(true);
        productText.setMaxEms(8);
        productText.setEllipsize(TextUtils.TruncateAt.END);

        brandText.setSingleLine(true);
        brandText.setMaxEms(7);
        brandText.setEllipsize(TextUtils.TruncateAt.END);

        currencyText.setSingleLine(true);
        currencyText.setMaxEms(15);
        currencyText.setEllipsize(TextUtils.TruncateAt.END);

        labelText.setSingleLine(true);
        labelText.setMaxEms(15);
        labelText.setEllipsize(TextUtils.TruncateAt.END);

        addressText.setShadowLayer(4.0f, 0f, 2f, 0x88000000);
        productText.setShadowLayer(4.0f, 0f, 2f, 0x88000000);
        brandText.setShadowLayer(4.0f, 0f, 2f, 0x88000000);
        currencyText.setShadowLayer(4.0f, 0f, 2f, 0x88000000);
        labelText.setShadowLayer(4.0f, 0f, 2f, 0x88000000);

        int textPadding = getResources().getDimensionPixelSize(R.dimen.gb_image_label_text_spacing);
        // Horizontal padding is three times the vertical padding. Brand and product get it on
        // their shared layout rather than on each text, so the space surrounds the pair.
        addressText.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        productTextLayout.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        currencyText.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        labelText.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);

        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid a
        // second scaling.
        float textSize = getResources().getDimensionPixelSize(R.dimen.gb_image_label_text_size);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        productText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        currencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        addressText.setTextColor(Color.WHITE);
        productText.setTextColor(Color.WHITE);
        brandText.setTextColor(Color.WHITE);
        currencyText.setTextColor(Color.WHITE);
        labelText.setTextColor(Color.WHITE);

        new ImageView(getContext());

        productTextLayout.addView(brandText);
        productTextLayout.addView(productText);
        // Children get no layout rules; calculateLabelDimen places each one with setX/setY.
        addView(addressText);
        addView(productTextLayout);
        addView(currencyText);
        addView(labelText);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no label, neither the lines nor the child texts are drawn.
        if (label != null) {
            switch (layout) {
                case 0:
                    draw_style_oval(canvas);
                    break;
                case 1:
                    draw_style_3col_vertical_right(canvas);
                    break;
                case 2:
                    draw_style_3col_vertical_left(canvas);
                    break;
                case 3:
                    draw_style_3col_1left_2right(canvas);
                    break;
                case 4:
                    draw_style_3col_2left_1right(canvas);
                    break;
                case 5:
                    draw_style_2col_vertical_right(canvas);
                    break;
                case 6:
                    draw_style_2col_vertical_left(canvas);
                    break;
                case 7:
                    draw_style_2col_2right(canvas);
                    break;
                case 8:
                    draw_style_2col_2left(canvas);
                    break;
                case 9:
                    draw_style_1col_vertical_right(canvas);
                    break;
                case 10:
                    draw_style_1col_vertical_left(canvas);
                    break;
                case 11:
                    draw_style_1col_1right_oblique(canvas);
                    break;
                case 12:
                    draw_style_1col_1left_oblique(canvas);
                    break;
            }
            // Children are drawn after the dot and lines, so the text appears on top of them.
            super.dispatchDraw(canvas);
        }

    }

    private void draw_style_oval(Canvas canvas) {
        // Sizes the view to the dot bitmap while drawing; calculateLabelDimen's case 0 sets the
        // same size.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(oval.getWidth(), oval.getHeight());
        setLayoutParams(mParams);

        drawCenterPoint(canvas);
    }

    /**
     * Product row leaves upward, currency text leaves level with the dot and address text leaves
     * downward, all toward smaller x.
     */
    private void draw_style_3col_vertical_left(Canvas canvas) {
        drawCenterPoint(canvas);
        drawBrokeLine(canvas, productTextWidth, true, true);
        drawHorizonLine(canvas, currencyTextWidth, true);
        drawBrokeLine(canvas, addressTextWidth, true, false);
    }

    private void draw_style_3col_vertical_right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawBrokeLine(canvas, productTextWidth, false, true);
        drawHorizonLine(canvas, currencyTextWidth, false);
        drawBrokeLine(canvas, addressTextWidth, false, false);
    }

    /**
     * Two oblique legs go to the left, product up and address down, and currency goes down and to
     * the right.
     */
    private void draw_style_3col_2left_1right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, productTextWidth, true, true);
        drawObliqueLine(canvas, addressTextWidth, true, false);
        drawObliqueLine(canvas, currencyTextWidth, false, false);
    }

    /**
     * Currency goes down and to the left, and product up and address down on the right side.
     */
    private void draw_style_3col_1left_2right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, currencyTextWidth, true, false);
        drawObliqueLine(canvas, productTextWidth, false, true);
        drawObliqueLine(canvas, addressTextWidth, false, false);
    }

    private void draw_style_2col_vertical_left(Canvas canvas) {
        drawCenterPoint(canvas);
        drawBrokeLine(canvas, upperWidth, true, true);
        drawBrokeLine(canvas, lowerWidth, true, false);
    }

    private void draw_style_2col_vertical_right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawBrokeLine(canvas, upperWidth, false, true);
        drawBrokeLine(canvas, lowerWidth, false, false);
    }

    private void draw_style_2col_2left(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, upperWidth, true, true);
        drawObliqueLine(canvas, lowerWidth, true, false);
    }

    private void draw_style_2col_2right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, upperWidth, false, true);
        drawObliqueLine(canvas, lowerWidth, false, false);
    }

    /**
     * In layout 10, calculateLabelDimen sets maxLeftLength to the text width, so the line runs
     * exactly under the text.
     */
    private void draw_style_1col_vertical_left(Canvas canvas) {
        drawCenterPoint(canvas);
        drawHorizonLine(canvas, maxLeftLength, true);
    }

    private void draw_style_1col_vertical_right(Canvas canvas) {
        drawCenterPoint(canvas);
        drawHorizonLine(canvas, maxRightLength, false);
    }

    private void draw_style_1col_1left_oblique(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, maxLeftLength, true, false);
    }

    private void draw_style_1col_1right_oblique(Canvas canvas) {
        drawCenterPoint(canvas);
        drawObliqueLine(canvas, maxRightLength, false, false);
    }

    private void drawCenterPoint(Canvas canvas) {
        // Offsets by radius so the bitmap's center lands on centerX/centerY.
        canvas.drawBitmap(oval, centerX - radius, centerY - radius, null);
    }

    /**
     * When leftToRight is true, the line runs from the center toward smaller x; otherwise it runs
     * toward larger x, both at the dot's height.
     */
    private void drawHorizonLine(Canvas canvas, float length, boolean leftToRight) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(lineShadowRadius, lineShadowDx, lineShadowDy, shadowColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        if (leftToRight) {
            canvas.drawLine(centerX, centerY, centerX - length, centerY, paint);
        } else {
            canvas.drawLine(centerX, centerY, centerX + length, centerY, paint);
        }
    }

    /**
     * Draws a 45-degree leg of actualSideLength followed by a horizontal run of length. For
     * example, with center (60, 52), side 20, stroke 2 and up plus left, the path goes (60,52) to
     * (40,34) to (40-length,34).
     */
    private void drawObliqueLine(Canvas canvas, float length, boolean left, boolean up) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(lineShadowRadius, lineShadowDx, lineShadowDy, shadowColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        // start of path
        path.moveTo(centerX, centerY); // used for first point
        float hypotenuseEndY;
        if (up) {
            // Both the up and the down leg end strokeWidth short of the full side in y, so the end
            // sits slightly closer to the dot's height.
            hypotenuseEndY = centerY - actualSideLength + strokeWidth;
        } else {
            hypotenuseEndY = centerY + actualSideLength - strokeWidth;
        }
        if (left) {
            float hypotenuseEndX = centerX - actualSideLength;
            path.lineTo(hypotenuseEndX, hypotenuseEndY);
            path.lineTo(hypotenuseEndX - length, hypotenuseEndY);
        } else {
            float hypotenuseEndX = centerX + actualSideLength;
            path.lineTo(hypotenuseEndX, hypotenuseEndY);
            path.lineTo(hypotenuseEndX + length, hypotenuseEndY);
        }
        canvas.drawPath(path, paint);

    }

    /**
     * Draws a vertical leg from the dot and then a horizontal run. Unlike the oblique line, only
     * the upward leg is shortened by strokeWidth. In calculateLabelDimen's layout 1 the down leg
     * ends at y = 2*side + rowHeight + stroke, which is the bottom edge of the address text.
     */
    private void drawBrokeLine(Canvas canvas, float length, boolean left, boolean up) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(lineShadowRadius, lineShadowDx, lineShadowDy, shadowColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        // start of path
        path.moveTo(centerX, centerY); // used for first point
        float hypotenuseEndX = centerX;
        float hypotenuseEndY;
        if (up) {
            hypotenuseEndY = centerY - actualSideLength + strokeWidth;
        } else {
            hypotenuseEndY = centerY + actualSideLength;
        }
        path.lineTo(hypotenuseEndX, hypotenuseEndY);

        if (left) {
            path.lineTo(hypotenuseEndX - length, hypotenuseEndY);
        } else {
            path.lineTo(hypotenuseEndX + length, hypotenuseEndY);
        }
        canvas.drawPath(path, paint);

    }

    public GestureDetector getDetector() {
        return detector;
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }

    public PostImageLabel getLabel() {
        return label;
    }

    /**
     * Call order matters: the texts must be filled and measured before the layout code is chosen,
     * because columnCount and the widths come from setUpTextView. The size is recomputed only
     * after both are known.
     */
    public void setLabel(PostImageLabel label) {
        this.label = label;
        setUpTextView(label);

        // For example, a label with one filled row gets Type1Col, so the code starts at 9; with no
        // rows there is no list and the code falls back to Integer.MAX_VALUE.
        List<Integer> list = flagMap.get(columnCount);
        if ((list != null) && (list.size() > 0)) {
            layout = flagMap.get(columnCount).get(0);

        } else {
            layout = Integer.MAX_VALUE;
        }
        // label.layout is the offset within the column's list of four. For example, an offset of 2
        // on a one-column label gives 9 + 2 = 11, the right oblique style. An offset outside 0 to
        // 3 is reset to 0 on the label itself.
        if (label.layout >= 0 && label.layout <= 3) {
            layout += label.layout;
        } else {
            label.layout = 0;
        }

        calculateLabelDimen();
        invalidate();
    }

    @SuppressLint("NewApi")
    private void calculateLabelDimen() {
        int w = 0, h = 0;
        // actualSideLength only ever grows here, and it keeps its value across calls, so a tall
        // row from an earlier label stays in effect.
        actualSideLength = Math.max(actualSideLength, textViewHeight);
        switch (layout) {
            case 0:
                centerX = radius;
                centerY = radius;
                w = oval.getWidth();
                h = oval.getHeight();
                break;
            case 1:
                // Layout 1 uses a dot at the left edge, text to its right, three rows stacked.
                // With side 20, row height 30 and stroke 2: centerY = 52, h = 94, product at y 0,
                // currency at 22, address at 62.
                maxRightLength = Math.max(Math.max(productTextWidth, currencyTextWidth), addressTextWidth);
                centerX = radius;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) Math.ceil(radius + maxRightLength);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                productTextLayout.setX(centerX);
                productTextLayout.setY(0);
                currencyText.setX(centerX);
                currencyText.setY(centerY - textViewHeight);
                addressText.setX(centerX);
                addressText.setY(h - textViewHeight - strokeWidth);
                break;
            case 2:
                maxLeftLength = Math.max(Math.max(productTextWidth, currencyTextWidth), addressTextWidth);
                // The dot sits at the right end of the widest row, and each row is right-aligned
                // against it by starting at maxLeftLength minus its own width.
                centerX = maxLeftLength;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) Math.ceil(radius + maxLeftLength + strokeWidth);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                productTextLayout.setX(maxLeftLength - productTextWidth);
                productTextLayout.setY(0);
                currencyText.setX(maxLeftLength - currencyTextWidth);
                currencyText.setY(centerY - textViewHeight);
                addressText.setX(maxLeftLength - addressTextWidth);
                addressText.setY(h - textViewHeight - strokeWidth);
                break;
            case 3:
                maxLeftLength = currencyTextWidth;
                maxRightLength = Math.max(productTextWidth, addressTextWidth);
                // The dot is pushed right by at least radius and by the left text width, plus one
                // diagonal extent, so the left oblique leg and its text fit.
                centerX = Math.max(radius, maxLeftLength) + actualSideLength;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) (maxLeftLength + maxRightLength + actualSideLength * 2);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                currencyText.setX(maxLeftLength - currencyTextWidth);
                currencyText.setY(h - textViewHeight - strokeWidth);
                // Right-side texts start one diagonal extent past the dot, where the oblique legs
                // turn horizontal.
                productTextLayout.setX(centerX + actualSideLength);
                productTextLayout.setY(0);
                addressText.setX(centerX + actualSideLength);
                addressText.setY(h - textViewHeight - strokeWidth);
                break;
            case 4:
                maxLeftLength = Math.max(productTextWidth, addressTextWidth);
                maxRightLength = currencyTextWidth;
                centerX = Math.max(radius, maxLeftLength) + actualSideLength;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) (maxLeftLength + maxRightLength + actualSideLength * 2);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                productTextLayout.setX(maxLeftLength - productTextWidth);
                productTextLayout.setY(0);
                addressText.setX(maxLeftLength - addressTextWidth);
                addressText.setY(h - textViewHeight - strokeWidth);
                currencyText.setX(centerX + actualSideLength);
                currencyText.setY(h - textViewHeight - strokeWidth);
                break;

            case 5:
                maxRightLength = Math.max(upperWidth, lowerWidth);
                centerX = radius;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) Math.ceil(radius + maxRightLength);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                upperTextView.setX(centerX);
                upperTextView.setY(0);
                lowerTextView.setX(centerX);
                lowerTextView.setY(h - textViewHeight - strokeWidth);
                break;
            case 6:
                maxLeftLength = Math.max(upperWidth, lowerWidth);
                centerX = maxLeftLength;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) Math.ceil(radius + maxLeftLength + strokeWidth);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                upperTextView.setX(maxLeftLength - upperWidth);
                upperTextView.setY(0);
                lowerTextView.setX(maxLeftLength - lowerWidth);
                lowerTextView.setY(h - textViewHeight - strokeWidth);
                break;
            case 7:
                maxRightLength = Math.max(upperWidth, lowerWidth);
                centerX = radius;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                // The width leaves room for the dot, the larger of radius and the diagonal extent,
                // and the widest row.
                w = (int) (radius + Math.max(radius, actualSideLength) + maxRightLength);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                upperTextView.setX(centerX + actualSideLength);
                upperTextView.setY(0);
                lowerTextView.setX(centerX + actualSideLength);
                lowerTextView.setY(h - textViewHeight - strokeWidth);
                break;
            case 8:
                maxLeftLength = Math.max(upperWidth, lowerWidth);
                centerX = Math.max(radius, maxLeftLength) + actualSideLength;
                centerY = actualSideLength + textViewHeight + strokeWidth;
                w = (int) (maxLeftLength + actualSideLength * 2);
                h = (int) Math.ceil(actualSideLength * 2 + textViewHeight + strokeWidth * 2);
                upperTextView.setX(maxLeftLength - upperWidth);
                upperTextView.setY(0);
                lowerTextView.setX(maxLeftLength - lowerWidth);
                lowerTextView.setY(h - textViewHeight - strokeWidth);
                break;

            case 9:
                maxRightLength = upperWidth;
                centerX = radius;
                // The row sits directly above the dot, and the line runs along the row's bottom
                // edge. With radius 10, width 100, row height 30 and stroke 2: center (10, 30),
                // size 110 by 40.
                centerY = textViewHeight;
                w = (int) (radius + maxRightLength);
                h = (int) Math.ceil(textViewHeight + Math.max(radius, strokeWidth));
                upperTextView.setX(centerX);
                upperTextView.setY(0);
                break;
            case 10:
                maxLeftLength = upperWidth;
                centerX = maxLeftLength;
                centerY = textViewHeight;
                w = (int) (radius + maxLeftLength);
                h = (int) Math.ceil(textViewHeight + Math.max(radius, strokeWidth));
                upperTextView.setX(0);
                upperTextView.setY(0);
                break;
            case 11:
                maxRightLength = upperWidth;
                centerX = radius;
                // Keeps the whole dot inside the view while the row sits at the bottom. With side
                // 20, radius 10 and row height 30: centerY = max(30, 30) - 20 = 10, h = 32, and
                // the row is at x 30, y 0.
                centerY = Math.max(actualSideLength + radius, textViewHeight) - actualSideLength;
                w = (int) Math.ceil(radius + actualSideLength + maxRightLength);
                h = (int) Math.ceil(Math.max(actualSideLength + radius, textViewHeight) + strokeWidth);
                upperTextView.setX(radius + actualSideLength);
                upperTextView.setY(h - textViewHeight - strokeWidth);
                break;
            case 12:
                maxLeftLength = upperWidth;
                // The dot sits one diagonal extent to the right of the text's right edge; the row
                // itself starts at x 0.
                centerX = actualSideLength + maxLeftLength;
                centerY = Math.max(actualSideLength + radius, textViewHeight) - actualSideLength;
                w = (int) Math.ceil(radius + actualSideLength + maxLeftLength);
                h = (int) Math.ceil(Math.max(actualSideLength + radius, textViewHeight) + strokeWidth);
                upperTextView.setX(0);
                upperTextView.setY(h - textViewHeight - strokeWidth);
                break;
        }
        // The computed size becomes this view's own layout params, replacing any set earlier,
        // including the oval size set during drawing.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(w, h);
        setLayoutParams(mParams);
    }


    public void actionUp(MotionEvent event) {
        // Hit test on the square of side 2*radius around the dot; with center (10, 30) and radius
        // 10, taps with x in 0 to 20 and y in 20 to 40 change the layout.
        if (layoutChangeable && event.getX() >= (centerX - radius) && event.getX() <= (centerX + radius) && event.getY() >= (centerY - radius)
                && event.getY() <= (centerY + radius)) {
            // The layout code is advanced first, then positions and size are recomputed and the
            // view redrawn, so the listener already sees the new layout.
            nextLayout(label);
            calculateLabelDimen();
            invalidate();
            typeChangeListener.onTypeChanged(this);
        } else {
            viewClickListener.onClick(this);
        }
    }

    public void setTypeChangeListener(TypeChangeListener typeChangeListener) {
        this.typeChangeListener = typeChangeListener;
    }

    private String defaultString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Fills the texts for a label and picks which views play the upper and lower roles. Type 1
     * uses brand and product names, and type 0 uses label_name; any other type fills nothing and
     * leaves columnCount at 0.
     */
    private void setUpTextView(PostImageLabel label) {
        columnCount = 0;
        if (label.type == 1) {
            labelText.setVisibility(View.GONE);
            boolean hasProductLabel = true;
            boolean hasCurrencyLabel = true;
            boolean hasAddressLabel = true;
            // Both names empty hides the product row and adds no column.
            if (TextUtils.isEmpty(label.brand_name) && TextUtils.isEmpty(label.product_name)) {
                hasProductLabel = false;
                brandText.setVisibility(View.GONE);
                productText.setVisibility(View.GONE);
            } else {
                columnCount++;
                String strBrandText = defaultString(label.brand_name), strProductText = defaultString(label.product_name);
                StringBuilder finalBrandText = new StringBuilder(strBrandText);
                // A separating space is added to the brand text only when both names are present,
                // so a lone brand or product carries no trailing space.
                if (finalBrandText.length() > 0 && strProductText.length() > 0) {
                    finalBrandText.append(" ");
                }
                brandText.setText(finalBrandText);
                // Ids are stored as tags on the texts, where tap listeners can read them with
                // getTag.
                brandText.setTag(label.brand_id);
                brandText.setVisibility(View.VISIBLE);
                productText.setText(strProductText);
                productText.setTag(label.product_id);
                productText.setVisibility(View.VISIBLE);
                // Measures at natural, unconstrained size, so the width reflects the text as cut
                // by its em cap plus the layout's padding.
                productTextLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                productTextWidth = productTextLayout.getMeasuredWidth();
                upperWidth = productTextWidth;
                upperTextView = productTextLayout;
            }

            // Role assignment: with a product row, that row is always upperTextView; otherwise
            // currency text and then address text take the upper role.
            if (hasProductLabel) {
                upperWidth = productTextWidth;
                upperTextView = productTextLayout;
                if (hasCurrencyLabel) {
                    lowerTextView = currencyText;
                    lowerWidth = currencyTextWidth;
                    if (hasAddressLabel) {
                        middleWidth = addressTextWidth;
                        middleTextView = addressText;
                    }
                } else if (hasAddressLabel) {
                    lowerWidth = addressTextWidth;
                    lowerTextView = addressText;
                }
            } else if (hasCurrencyLabel) {
                upperWidth = currencyTextWidth;
                upperTextView = currencyText;
                if (hasAddressLabel) {
                    lowerTextView = addressText;
                    lowerWidth = addressTextWidth;
                }
            } else if (hasAddressLabel) {
                upperTextView = addressText;
                upperWidth = addressTextWidth;
            }


        } else if (label.type == 0) {
            // Type 0 hides the product row and shows only label_name, measured the same way as the
            // product row.
            brandText.setVisibility(View.GONE);
            productText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(label.label_name)) {
                columnCount++;
                labelText.setText(label.label_name);
                labelText.setVisibility(View.VISIBLE);
                labelText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                upperWidth = labelText.getMeasuredWidth();
                upperTextView = labelText;
            }
        }

        // The upper view's measured height becomes the row height for all rows; when no upper view
        // was ever picked, the previous height stays.
        if (upperTextView != null) {
            textViewHeight = upperTextView.getMeasuredHeight();
        }
    }

    /**
     * Returns the four layout codes the given label can cycle through, or null for a label with no
     * text, since flagMap has no entry for 0.
     */
    public List<Integer> getLayoutList(PostImageLabel label) {
        int columnNum = getLabelColumnCount(label);
        return flagMap.get(columnNum);
    }

    /**
     * Counts filled rows by the same tests setUpTextView uses, without changing any view; the
     * result is 0 or 1.
     */
    private int getLabelColumnCount(PostImageLabel label) {

        int ret = 0;
        if (label.type == 1) {
            if (!TextUtils.isEmpty(label.brand_name) || !TextUtils.isEmpty(label.product_name)) {
                ret++;
            }
        } else if (label.type == 0) {
            if (!TextUtils.isEmpty(label.label_name)) {
                ret++;
            }
        }
        return ret;

    }

    private void nextLayout(PostImageLabel label) {
        // Steps to the next code within the column's list and wraps to its first entry. For
        // example, 12 becomes 13, which is not in Type1Col, so it wraps to 9. Expects columnCount
        // to be a key of flagMap.
        layout++;
        List<Integer> list = flagMap.get(columnCount);
        if (!list.contains(layout)) {
            layout = list.get(0);
        }
        // Keeps the label's offset in step with the code: 3 becomes 4 and wraps to 0, matching the
        // wrap from 12 to 9, so a later setLabel restores the same style.
        label.layout++;
        if (label.layout > 3) {
            label.layout = 0;
        }
    }

    /**
     * Brand and product are separate views inside the row, so each can get its own touch and click
     * handlers.
     */
    public void setBrandTextOnTouchListener(OnTouchListener l) {
        brandText.setOnTouchListener(l);
    }

    public void setProductTextOnTouchListener(OnTouchListener l) {
        productText.setOnTouchListener(l);
    }

    public void setCurrencyTextOnTouchListener(OnTouchListener l) {
        currencyText.setOnTouchListener(l);
    }

    public void setAddressTextOnTouchListener(OnTouchListener l) {
        addressText.setOnTouchListener(l);
    }

    public void setBrandTextOnClickListener(OnClickListener l) {
        brandText.setOnClickListener(l);
    }

    public void setProductTextOnClickListener(OnClickListener l) {
        productText.setOnClickListener(l);
    }

    public void setCurrencyTextOnClickListener(OnClickListener l) {
        currencyText.setOnClickListener(l);
    }

    public void setAddressTextOnClickListener(OnClickListener l) {
        addressText.setOnClickListener(l);
    }

    public void setLabelTextOnClickListener(OnClickListener l) {
        labelText.setOnClickListener(l);
    }

    public void setLabelTextOnTouchListener(OnTouchListener l) {
        labelText.setOnTouchListener(l);
    }
}
