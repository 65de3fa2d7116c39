/*
 * Draws an image tag as a round dot with white connector lines leading to up to three rows of
 * shadowed white text. setLabel fills the text views from a BlogLabel, counts the filled pieces,
 * and picks a layout id from that count plus the label's stored layout offset. updateLayout then
 * works out the dot's centre, each row's position and the view size, and dispatchDraw draws the
 * dot and lines for that layout before the text children paint over them. A tap on the dot steps
 * to the next layout for the same piece count, writes the offset back into the label and notifies
 * the type-change listener; a tap elsewhere goes to the click listener. The widths, centre and
 * layout id are shared state, so bindLabelData must run before updateLayout, and updateLayout
 * before drawing.
 */
package com.jm.android.selrelor.social.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.BlogLabel;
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

    /**
     * Horizontal run lengths: long is used by every run drawn to the left of the dot and short by
     * every run to the right. updateLayout overwrites them from measured text widths, so these
     * starting values only last until the first layout.
     */
    float longLineLength = 300;
    float shortLineLength = 200;

    private BlogLabel label;

    /**
     * Measured widths and views of the filled rows, in priority order brand/product, then
     * currency/price, then address, as assigned by bindLabelData; layouts 5 to 12 size and place
     * rows from these.
     */
    private int primaryWidth;
    private int secondaryWidth;
    private int tertiaryWidth;
    private View primaryView;
    private View secondaryView;
    private View tertiaryView;


    private TextView labelTextView;

    private TextView addressView;
    private LinearLayout brandProductRow;
    private TextView brandView;
    private TextView productView;
    private TextView currencyView;

    /**
     * Measured widths of the three product rows, read by layouts 1 to 4; a row not filled in the
     * latest bind keeps its width from an earlier bind.
     */
    private int addressWidth;
    private int brandWidth;
    private int currencyWidth;

    //bitmap中心点坐标
    private float centerX;
    private float centerY;

    //中心圆点图片
    private Bitmap ovalBitmap;
    //bitmap的半径
    private int bitmapRadius ;

    //画笔粗细
    private float strokeWidth ;
    //斜边长度
    private float hypotenuseLength ;
    //斜角的一条边长
    private float legLength;
    /**
     * Vertical offset from the centre to the row where a connector turns; it starts as
     * max(legLength, bitmapRadius) and updateLayout raises it to at least rowHeight.
     */
    private float elbowLength;
    //文字行高度
    private int rowHeight;
    //label样式
    public int layoutType = Integer.MAX_VALUE;
    private GestureDetector gestureDetector;

    /**
     * When true, a tap on the dot cycles the layout; the constructor turns it on.
     */
    private boolean layoutChangeable;
    /**
     * Default tap handler; it only reports the click to the instrumentation hooks until
     * setOnViewClickListener replaces it.
     */
    private OnClickListener defaultClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * No-op default so handleTouch can notify without a null check.
     */
    private OnTypeChangeListener typeChangeListener = new OnTypeChangeListener() {
        @Override
        public void onTypeChanged(LabelView label) {

        }
    };
    /**
     * Maps a piece count to its four layout ids: 3 pieces to 1-4, 2 to 5-8, 1 to 9-12; the lists
     * are static and shared by every LabelView.
     */
    private static Map<Integer, List<Integer>> layoutIdsByColumnCount;
    private static List<Integer> columnIdsFor3 = new ArrayList<>();
    private static List<Integer> columnIdsFor2 = new ArrayList<>();
    private static List<Integer> columnIdsFor1 = new ArrayList<>();
    static {
        columnIdsFor3.add(1);
        columnIdsFor3.add(2);
        columnIdsFor3.add(3);
        columnIdsFor3.add(4);

        columnIdsFor2.add(5);
        columnIdsFor2.add(6);
        columnIdsFor2.add(7);
        columnIdsFor2.add(8);

        columnIdsFor1.add(9);
        columnIdsFor1.add(10);
        columnIdsFor1.add(11);
        columnIdsFor1.add(12);

        layoutIdsByColumnCount = new HashMap<>();
        layoutIdsByColumnCount.put(3, columnIdsFor3);
        layoutIdsByColumnCount.put(2, columnIdsFor2);
        layoutIdsByColumnCount.put(1, columnIdsFor1);
    }
    /**
     * Number of filled text rows from the last bindLabelData, from 0 to 3; it selects the list in
     * layoutIdsByColumnCount.
     */
    private int pieceCount = 0;


    /**
     * Shadow applied to every connector line paint.
     */
    private float shadowRadius = 0.01f;
    private float shadowDx = 0f;
    private float shadowDy = 0.1f;
    private int shadowColor = 0x88000000;

    /**
     * Loads the dot bitmap and the size resources, derives the elbow geometry, and builds the text
     * views once; later binds only change their text and visibility.
     */
    @SuppressLint("NewApi")
    public LabelView(Context context) {
        super(context);
        ovalBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.label_oval);
        bitmapRadius = ovalBitmap.getWidth() / 2;
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.image_label_stroke_width);
        hypotenuseLength = getResources().getDimensionPixelSize(R.dimen.image_label_hypotenuse_length);
        // Side of a 45-degree right triangle with the given hypotenuse, h divided by root 2; a
        // hypotenuse of 10 px gives about 7.07.
        legLength = (float)Math.sqrt(Math.pow(hypotenuseLength, 2) / 2);
        elbowLength = Math.max(legLength, bitmapRadius);
        // Software layer so the Paint shadow layers on the drawn lines show up; hardware
        // acceleration on older platform versions ignores shadows on non-text drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setLayoutChangeable(true);

        brandProductRow = new LinearLayout(context);
        brandProductRow.setOrientation(LinearLayout.HORIZONTAL);
        addressView = new TextView(context);
        productView = new TextView(context);
        brandView = new TextView(context);
        currencyView = new TextView(context);
        labelTextView = new TextView(context);
        // Each row is one line, capped in ems and ended with an ellipsis, so long text cannot
        // widen the label without limit; the caps are 15 ems except 8 for product and 7 for brand.
        addressView.setSingleLine(true);
        addressView.setMaxEms(15);
        addressView.setEllipsize(TextUtils.TruncateAt.END);
        productView.setSingleLine(true);
        productView.setMaxEms(8);
        productView.setEllipsize(TextUtils.TruncateAt.END);
        brandView.setSingleLine(true);
        brandView.setMaxEms(7);
        brandView.setEllipsize(TextUtils.TruncateAt.END);
        currencyView.setSingleLine(true);
        currencyView.setMaxEms(15);
        currencyView.setEllipsize(TextUtils.TruncateAt.END);
        labelTextView.setSingleLine(true);
        labelTextView.setMaxEms(15);
        labelTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Semi-transparent black shadow offset 2 px down, so the white text stays readable on
        // light images.
        addressView.setShadowLayer(4, 0, 2, 0x88000000);
        productView.setShadowLayer(4, 0, 2,0x88000000);
        brandView.setShadowLayer(4, 0, 2,0x88000000);
        currencyView.setShadowLayer(4, 0, 2,0x88000000);
        labelTextView.setShadowLayer(4, 0, 2,0x88000000);
        int textPadding = getResources().getDimensionPixelSize(R.dimen.image_label_text_spacing);
        // Horizontal padding is three times the vertical. The brand row is padded as a whole,
        // while its two children are not, so brand and product sit together inside one padded box.
        addressView.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        brandProductRow.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        currencyView.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        labelTextView.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);

        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        float textSize = getResources().getDimensionPixelSize(R.dimen.image_label_text_size );
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        currencyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        addressView.setTextColor(0xFFFFFFFF);
        productView.setTextColor(0xFFFFFFFF);
        brandView.setTextColor(0xFFFFFFFF);
        currencyView.setTextColor(0xFFFFFFFF);
        labelTextView.setTextColor(0xFFFFFFFF);

        // Brand and product sit side by side in one row so they measure and move as a single
        // piece.
        brandProductRow.addView(brandView);
        brandProductRow.addView(productView);
        addView(addressView);
        addView(brandProductRow);
        addView(currencyView);
        addView(labelTextView);
    }

    //按比例调整文字最大宽度
    public void setWidth(float ratio){
        addressView.setMaxEms((int)(ratio * 15));
        productView.setMaxEms((int)(ratio * 8));
        brandView.setMaxEms((int)(ratio * 7));
        currencyView.setMaxEms((int)(ratio * 15));
        labelTextView.setMaxEms((int)(ratio * 15));
    }

    /**
     * Dot centre in this view's coordinates, valid after updateLayout.
     */
    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Draws the dot and connectors first, then the children, so the text rows paint on top of the
     * lines. With no label bound, nothing is drawn, not even the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(label == null){
            return;
        }
        switch (layoutType) {
        case 0:
            drawOvalOnly(canvas);
            break;
        case 1:
            drawLayout1(canvas);
            break;
        case 2:
            drawLayout2(canvas);
            break;
        case 3:
            drawLayout3(canvas);
            break;
        case 4:
            drawLayout4(canvas);
            break;
        case 5:
            drawLayout5(canvas);
            break;
        case 6:
            drawLayout6(canvas);
            break;
        case 7:
            drawLayout7(canvas);
            break;
        case 8:
            drawLayout8(canvas);
            break;
        case 9:
            drawLayout9(canvas);
            break;
        case 10:
            drawLayout10(canvas);
            break;
        case 11:
            drawLayout11(canvas);
            break;
        case 12:
            drawLayout12(canvas);
            break;
        default:

            break;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Resizes this view to the bitmap on every draw; setLabel and advanceLayout only pick ids 1 to
     * 12, so this case is reached only by setting the public layoutType to 0.
     */
    private void drawOvalOnly(Canvas canvas){
        LayoutParams params = new RelativeLayout.LayoutParams(ovalBitmap.getWidth(), ovalBitmap.getHeight());
        this.setLayoutParams(params);
        drawCenterBitmap(canvas);
    }

    /**
     * Mirror of layout 1: brand row up-left, currency straight left, address down-left.
     */
    private void drawLayout2(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawStepLine(canvas, brandWidth, true, true);
        drawHorizontalLine(canvas, currencyWidth, true);
        drawStepLine(canvas, addressWidth, true, false);

    }

    /**
     * Three pieces on the right: a step up to the brand row, a straight line to currency, and a
     * step down to address.
     */
    private void drawLayout1(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawStepLine(canvas, brandWidth, false, true);
        drawHorizontalLine(canvas, currencyWidth, false);
        drawStepLine(canvas, addressWidth, false, false);

    }

    /**
     * Three pieces with diagonal connectors: brand up-left, address down-left, currency
     * down-right.
     */
    private void drawLayout4(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, brandWidth, true, true);
        drawElbowLine(canvas, addressWidth, true, false);
        drawElbowLine(canvas, currencyWidth, false, false);

    }

    /**
     * Currency down-left, brand up-right and address down-right, all with diagonal connectors.
     */
    private void drawLayout3(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, currencyWidth, true, false);
        drawElbowLine(canvas, brandWidth, false, true);
        drawElbowLine(canvas, addressWidth, false, false);

    }

    /**
     * Two pieces to the left: primary row above, secondary row below.
     */
    private void drawLayout6(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawStepLine(canvas, primaryWidth, true, true);
        drawStepLine(canvas, secondaryWidth, true, false);
    }

    /**
     * Two pieces to the right: primary row above, secondary row below.
     */
    private void drawLayout5(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawStepLine(canvas, primaryWidth, false, true);
        drawStepLine(canvas, secondaryWidth, false, false);
    }

    /**
     * Diagonal connectors to the left, primary up and secondary down.
     */
    private void drawLayout8(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, primaryWidth, true, true);
        drawElbowLine(canvas, secondaryWidth, true, false);

    }

    /**
     * Diagonal connectors to the right, primary up and secondary down.
     */
    private void drawLayout7(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, primaryWidth, false, true);
        drawElbowLine(canvas, secondaryWidth, false, false);

    }

    /**
     * One piece, with a straight line leftwards under the text.
     */
    private void drawLayout10(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawHorizontalLine(canvas, longLineLength, true);
    }

    /**
     * One piece, with a straight line rightwards under the text.
     */
    private void drawLayout9(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawHorizontalLine(canvas, shortLineLength, false);
    }

    /**
     * One piece, with a diagonal down-left then a horizontal run under the text.
     */
    private void drawLayout12(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, longLineLength, true, false);
    }

    /**
     * One piece, with a diagonal down-right then a horizontal run under the text.
     */
    private void drawLayout11(Canvas canvas) {
        drawCenterBitmap(canvas);
        drawElbowLine(canvas, shortLineLength, false, false);
    }


    private void drawCenterBitmap(Canvas canvas){
        // Offsets both axes by half the bitmap width so the dot is drawn around (centerX,
        // centerY).
        canvas.drawBitmap(ovalBitmap, centerX - bitmapRadius, centerY - bitmapRadius, null);
    }


    /**
     * True for lineDirection draws from the centre to the left and false draws to the right;
     * drawLine needs only the stroke width, not a stroke style.
     */
    private void drawHorizontalLine(Canvas canvas, float lineLength, boolean lineDirection) {
        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);
        p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        p.setAntiAlias(true);
        p.setStrokeWidth(strokeWidth);


        if (lineDirection) {
            canvas.drawLine(centerX, centerY, centerX - lineLength, centerY, p);
        } else {
            canvas.drawLine(centerX, centerY, centerX + lineLength, centerY, p);
        }
    }

    //先斜线到拐点，再水平延伸
    private void drawElbowLine(Canvas canvas, float horizontalLineLength, boolean toLeft, boolean upward){
        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);
        p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        p.setAntiAlias(true);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        // A single path keeps the corner joined, rather than leaving two overlapping line caps.
        Path path = new Path();
        path.moveTo(centerX, centerY);
        float verticalLineLength = elbowLength;
        float elbowY;
        if(upward){
            elbowY = centerY - verticalLineLength + strokeWidth;
        }else{
            elbowY = centerY + verticalLineLength - strokeWidth;
        }

        if(toLeft){
            float elbowX = centerX - verticalLineLength;
            path.lineTo(elbowX, elbowY);
            path.lineTo(elbowX - horizontalLineLength, elbowY);
        }else{
            float elbowX = centerX + verticalLineLength;
            path.lineTo(elbowX, elbowY);
            path.lineTo(elbowX + horizontalLineLength, elbowY);
        }

        canvas.drawPath(path, p);
    }

    //先竖直到拐点，再水平延伸
    private void drawStepLine(Canvas canvas, float horizontalLineLength, boolean toLeft, boolean upward) {
        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);
        p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        p.setAntiAlias(true);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(centerX, centerY);
        float verticalLineLength = elbowLength;
        float stepY;
        if(upward){
            stepY = centerY - verticalLineLength + strokeWidth;
        }else{
            stepY = centerY + verticalLineLength;
        }
        path.lineTo(centerX, stepY);

        if (toLeft) {
            path.lineTo(centerX - horizontalLineLength, stepY);
        } else {
            path.lineTo(centerX + horizontalLineLength, stepY);
        }

        canvas.drawPath(path, p);
    }

    public GestureDetector getDetector() {
        return gestureDetector;
    }

    /**
     * Stores a gesture detector for callers to read back through getDetector.
     */
    public void setDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    public BlogLabel getLabel() {
        return label;
    }



    //设置节点
    public void setLabel(final BlogLabel label) {
        this.label = label;
        bindLabelData(label);
        List<Integer> list = layoutIdsByColumnCount.get(pieceCount);
        if (list != null && list.size() > 0) {
            layoutType = layoutIdsByColumnCount.get(pieceCount).get(0);
        } else {
            layoutType = Integer.MAX_VALUE;
        }
        // Only offsets 0 to 3 are added; any other stored value is reset to 0 in the label itself,
        // so the caller's BlogLabel is changed.
        if (label.layout >= 0 && label.layout <= 3) {
            layoutType += label.layout;
        } else {
            label.layout = 0;
        }
        // Positions and size must be recomputed before invalidate, or the redraw would use the
        // previous layout's centre.
        updateLayout();
        invalidate();
    }

    //根据样式计算中心点、尺寸及文字位置
    @SuppressLint("NewApi")
    private void updateLayout(){
        // Max with itself, so elbowLength only grows across calls; this keeps the turn at least
        // one text row away from the centre, so upper and lower rows do not overlap the middle
        // one.
        elbowLength = Math.max(elbowLength, rowHeight);
        int width = 0, height = 0;
        switch (layoutType) {
        case 0:
            // The view is just the dot, with the centre at its radius.
            centerX = bitmapRadius;
            centerY = bitmapRadius;
            width = ovalBitmap.getWidth();
            height = ovalBitmap.getHeight();

            break;
        case 1:
            // Worked example: elbow 20, rowHeight 30 and stroke 2 give centerY 52 and height 74.
            // The brand row sits at y 0, currency at 22, ending on the centre line, and address at
            // 42.
            shortLineLength = Math.max(Math.max(brandWidth, currencyWidth), addressWidth);
            centerX = bitmapRadius;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int) Math.ceil(bitmapRadius + shortLineLength);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);

            brandProductRow.setX(centerX);
            brandProductRow.setY(0);
            currencyView.setX(centerX);
            currencyView.setY(centerY - rowHeight);
            addressView.setX(centerX);
            addressView.setY(height - rowHeight - strokeWidth);
            break;
        case 2:
            longLineLength = Math.max(Math.max(brandWidth, currencyWidth), addressWidth);
            // The dot sits at the right end of the longest row, so every row ends where its
            // connector ends.
            centerX = longLineLength;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int) Math.ceil(bitmapRadius +  longLineLength + strokeWidth);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            brandProductRow.setX(longLineLength - brandWidth);
            brandProductRow.setY(0);
            currencyView.setX(longLineLength - currencyWidth);
            currencyView.setY(centerY - rowHeight);
            addressView.setX(longLineLength - addressWidth);
            addressView.setY(height - rowHeight - strokeWidth);
            break;
        case 3:
            // Only currency goes left, so the long run is its width and the short run is the wider
            // of brand and address; the centre is pushed right by the left run plus one elbow.
            longLineLength = currencyWidth;
            shortLineLength = Math.max(brandWidth, addressWidth);
            centerX = Math.max(bitmapRadius, longLineLength) + elbowLength;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int)(longLineLength + shortLineLength + elbowLength * 2);
            height = (int)Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            currencyView.setX(longLineLength - currencyWidth);
            currencyView.setY(height - rowHeight - strokeWidth);
            // Right-side rows start one elbow past the centre, where the diagonal turns.
            brandProductRow.setX(centerX + elbowLength);
            brandProductRow.setY(0);
            addressView.setX(centerX + elbowLength);
            addressView.setY(height - rowHeight - strokeWidth);

            break;
        case 4:
            // Brand and address go left, so the long run is the wider of the two, and currency
            // alone sets the right-hand short run.
            longLineLength = Math.max(brandWidth, addressWidth);
            shortLineLength = currencyWidth;
            centerX = Math.max(bitmapRadius, longLineLength) + elbowLength;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int)(longLineLength + shortLineLength + elbowLength * 2);
            height = (int)Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            brandProductRow.setX(longLineLength - brandWidth);
            brandProductRow.setY(0);
            addressView.setX(longLineLength - addressWidth);
            addressView.setY(height - rowHeight - strokeWidth);
            currencyView.setX(centerX + elbowLength);
            currencyView.setY(height - rowHeight - strokeWidth);
            break;
        case 5:
            // Same geometry as layout 1, but with the primary row above and the secondary row
            // below, and no middle row.
            shortLineLength = Math.max(primaryWidth, secondaryWidth);
            centerX = bitmapRadius;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int) Math.ceil(bitmapRadius + shortLineLength);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);

            primaryView.setX(centerX);
            primaryView.setY(0);
            secondaryView.setX(centerX);
            secondaryView.setY(height - rowHeight - strokeWidth);

            break;
        case 6:
            // Same geometry as layout 2, with two rows right-aligned to the dot.
            longLineLength = Math.max(primaryWidth, secondaryWidth);
            centerX = longLineLength;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int) Math.ceil(bitmapRadius +  longLineLength + strokeWidth);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            primaryView.setX(longLineLength - primaryWidth);
            primaryView.setY(0);
            secondaryView.setX(longLineLength - secondaryWidth);
            secondaryView.setY(height - rowHeight - strokeWidth);


            break;
        case 7:
            shortLineLength = Math.max(primaryWidth, secondaryWidth);
            centerX = bitmapRadius;
            centerY = elbowLength + rowHeight + strokeWidth;
            // Adds the larger of radius and elbow so the diagonal fits before the horizontal run
            // starts.
            width = (int) (bitmapRadius + Math.max(bitmapRadius, elbowLength) + shortLineLength);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            primaryView.setX(centerX + elbowLength);
            primaryView.setY(0);
            secondaryView.setX(centerX + elbowLength);
            secondaryView.setY(height - rowHeight - strokeWidth);

            break;
        case 8:
            longLineLength = Math.max(primaryWidth, secondaryWidth);
            // Rows sit to the left, right-aligned at longLineLength, and the centre is one elbow
            // further right so the diagonals meet the row ends.
            centerX = Math.max(bitmapRadius, longLineLength) + elbowLength;
            centerY = elbowLength + rowHeight + strokeWidth;
            width = (int)(longLineLength + elbowLength * 2);
            height = (int) Math.ceil(elbowLength * 2 + rowHeight + strokeWidth * 2);
            primaryView.setX(longLineLength - primaryWidth);
            primaryView.setY(0);
            secondaryView.setX(longLineLength - secondaryWidth);
            secondaryView.setY(height - rowHeight - strokeWidth);

            break;
        case 9:
            shortLineLength = primaryWidth;
            centerX = bitmapRadius;
            // The centre is one row height down, so the line runs along the bottom edge of the
            // text; the height adds room for the lower half of the dot or the stroke.
            centerY = rowHeight;
            width = (int) (bitmapRadius + shortLineLength);
            height = (int) Math.ceil(rowHeight + Math.max(bitmapRadius, strokeWidth));

            primaryView.setX(centerX);
            primaryView.setY(0);

            break;
        case 10:
            longLineLength = primaryWidth;
            // Text starts at x 0 and the dot sits at its right end.
            centerX = longLineLength;
            centerY = rowHeight;
            width = (int) (bitmapRadius + longLineLength);
            height = (int) Math.ceil(rowHeight + Math.max(bitmapRadius, strokeWidth));
            primaryView.setX(0);
            primaryView.setY(0);

            break;
        case 11:
            shortLineLength = primaryWidth;
            centerX = bitmapRadius;
            // Chooses centerY so the lower row fits. For example, elbow 20, radius 8 and rowHeight
            // 30 give max(28, 30) - 20 = 10, a corner at 10 + 20 - 2 = 28, height 2 + 30 = 32, and
            // the text at y 0.
            centerY = Math.max(elbowLength + bitmapRadius, rowHeight) - elbowLength;
            width =  (int) Math.ceil(bitmapRadius + elbowLength + shortLineLength);
            height = (int) Math.ceil(strokeWidth + Math.max(elbowLength + bitmapRadius, rowHeight));

            primaryView.setX(bitmapRadius + elbowLength);
            primaryView.setY(height - rowHeight - strokeWidth);

            break;
        case 12:
            longLineLength = primaryWidth;
            // Mirror of layout 11: the run and text are on the left, so the centre is one elbow
            // past the text's right end.
            centerX = elbowLength + longLineLength;
            centerY = Math.max(elbowLength + bitmapRadius, rowHeight) - elbowLength;
            width = (int) Math.ceil(bitmapRadius + elbowLength + longLineLength);
            height = (int) Math.ceil(strokeWidth + Math.max(elbowLength + bitmapRadius, rowHeight));

            primaryView.setX(0);
            primaryView.setY(height - rowHeight - strokeWidth);

            break;
        // For an unknown id the size stays 0 by 0, which hides the view.
        default:
            break;
        }
        // Replaces this view's layout params with the computed size; the positions set above are
        // relative to that box.
        LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        setLayoutParams(params);
    }

    /**
     * The event must be in this view's coordinates. Only a touch inside the square box of side
     * twice the radius around the dot, and only while layoutChangeable is set, cycles the layout;
     * every other touch runs the click listener.
     */
    public void handleTouch(MotionEvent event) {
        if (layoutChangeable) {
            if (event.getX() >= centerX - bitmapRadius
                    && event.getX() <= centerX + bitmapRadius
                    && event.getY() >= centerY - bitmapRadius
                    && event.getY() <= centerY + bitmapRadius) {
                // Order matters: the id and offset change first, then the geometry is recomputed,
                // then the view redraws, and the listener is told last so it sees the new layout.
                advanceLayout(label);
                updateLayout();
                invalidate();
                typeChangeListener.onTypeChanged(this);
                return;
            }
        }
        defaultClickListener.onClick(this);
    }

    public void setTypeChangeListener(OnTypeChangeListener typeChangeListener) {
        this.typeChangeListener = typeChangeListener;
    }

    /**
     * Maps null to an empty string so the length checks and appends below need no null checks.
     */
    private String nonNullText(String text) {
        if (text == null) {
            return "";
        }
        return text;
    }

    /**
     * Sets text and visibility on the row views, counts the filled pieces, and records each row's
     * measured width. It then assigns primary and secondary slots in priority order and takes
     * rowHeight from the primary row.
     */
    private void bindLabelData(BlogLabel label) {
        // Reset so pieces from an earlier label are not counted again.
        pieceCount = 0;
        if (label.type == 1) {//产品
            labelTextView.setVisibility(View.GONE);
            boolean brandIsSeted = false;
            boolean currencyIsSeted = false;
            boolean addressIsSeted = false;
            StringBuilder builder;
            // A row counts when either half is non-empty; the other half may be null and becomes
            // an empty string.
            if (!TextUtils.isEmpty(label.brand_name) || !TextUtils.isEmpty(label.product_name)) {
                brandIsSeted = true;
                pieceCount++;
                String brandText = nonNullText(label.brand_name);
                String productText = nonNullText(label.product_name);
                builder = new StringBuilder(brandText);
                // A separating space is added only when both halves have text, so a lone brand or
                // lone product shows no stray space.
                if (builder.length() > 0 && productText.length() > 0) {
                    builder.append(" ");
                }
                brandView.setText(builder);
                brandView.setTag(label.brand_id);
                brandView.setVisibility(View.VISIBLE);
                productView.setText(productText);
                productView.setTag(label.product_id);
                productView.setVisibility(View.VISIBLE);
                // measure(0, 0) passes UNSPECIFIED in both directions, so the width is the text's
                // natural width up to the ems cap, plus padding.
                brandProductRow.measure(0, 0);
                brandWidth = brandProductRow.getMeasuredWidth();
                primaryWidth = brandWidth;
                primaryView = brandProductRow;
            } else {
                brandView.setVisibility(View.GONE);
                productView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(label.currency_name) || !TextUtils.isEmpty(label.price)) {
                currencyIsSeted = true;
                pieceCount++;
                String currencyText = nonNullText(label.currency_name);
                String priceText = nonNullText(label.price);
                builder = new StringBuilder();
                builder.append(currencyText);
                if (builder.length() > 0 && priceText.length() > 0) {
                    builder.append(" ");
                }
                builder.append(priceText);
                currencyView.setText(builder);
                currencyView.setVisibility(View.VISIBLE);
                currencyView.measure(0, 0);
                currencyWidth = currencyView.getMeasuredWidth();
                primaryWidth = currencyWidth;
                primaryView = currencyView;
            } else {
                currencyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(label.country_name) || !TextUtils.isEmpty(label.address)) {
                addressIsSeted = true;
                pieceCount++;
                String countryText = nonNullText(label.country_name);
                String addressText = nonNullText(label.address);
                builder = new StringBuilder();
                builder.append(countryText);
                if (builder.length() > 0 && addressText.length() > 0) {
                    builder.append(" ");
                }
                builder.append(addressText);
                addressView.setText(builder);
                addressView.setVisibility(View.VISIBLE);
                addressView.measure(0, 0);
                addressWidth = addressView.getMeasuredWidth();
                primaryView = addressView;
                primaryWidth = addressWidth;
            } else {
                addressView.setVisibility(View.GONE);
            }
            // Overrides the slots set while binding, because each filled row above wrote itself
            // into primary, leaving the last one there. Here brand comes first, then currency,
            // then address.
            if (brandIsSeted) {
                primaryWidth = brandWidth;
                primaryView = brandProductRow;
                if (currencyIsSeted) {
                    secondaryWidth = currencyWidth;
                    secondaryView = currencyView;
                    if (addressIsSeted) {
                        tertiaryWidth = addressWidth;
                        tertiaryView = addressView;
                    }
                } else if (addressIsSeted) {
                    secondaryWidth = addressWidth;
                    secondaryView = addressView;
                }
            } else if (currencyIsSeted) {
                primaryWidth = currencyWidth;
                primaryView = currencyView;
                if (addressIsSeted) {
                    secondaryWidth = addressWidth;
                    secondaryView = addressView;
                }
            } else if (addressIsSeted) {
                primaryWidth = addressWidth;
                primaryView = addressView;
            }
        } else {//标签
            brandView.setVisibility(View.GONE);
            productView.setVisibility(View.GONE);
            currencyView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            if (label.type == 0) {
                if (!TextUtils.isEmpty(label.label_name)) {
                    pieceCount++;
                    labelTextView.setText(label.label_name);
                    labelTextView.setVisibility(View.VISIBLE);
                    labelTextView.measure(0, 0);
                    primaryWidth = labelTextView.getMeasuredWidth();
                    primaryView = labelTextView;
                }
            }
        }
        // rowHeight comes from the primary row. If nothing was filled, primaryView and rowHeight
        // keep their values from an earlier bind.
        if (primaryView != null) {
            rowHeight = primaryView.getMeasuredHeight();
        }

    }

    /**
     * Returns the layout ids a label could use, without binding it. A label with no filled piece
     * gives null, and the list returned is the shared static list.
     */
    public List<Integer> getColumnIds(BlogLabel label) {
        int columnNum = countPieces(label);
        return layoutIdsByColumnCount.get(columnNum);
    }

    /**
     * Counts pieces with the same tests as bindLabelData but touches no views.
     */
    private int countPieces(BlogLabel label) {
        int ret = 0;
        if (label.type == 1) {//产品
            if (!TextUtils.isEmpty(label.brand_name) || !TextUtils.isEmpty(label.product_name)) {
                ret++;
            }
            if (!TextUtils.isEmpty(label.currency_name) || !TextUtils.isEmpty(label.price)) {
                ret++;
            }
            if (!TextUtils.isEmpty(label.country_name) || !TextUtils.isEmpty(label.address)) {
                ret++;
            }
        } else {//标签
            if (label.type == 0) {
                if (!TextUtils.isEmpty(label.label_name)) {
                    ret++;
                }
            }
        }
        return ret;
    }

    /**
     * Steps to the next id and wraps within the piece count's list. For example, with 2 pieces, 8
     * becomes 9, which is not in {5, 6, 7, 8}, so it wraps to 5. The label's offset wraps the same
     * way, 3 becoming 0, so the offset saved in the label stays in step with the id.
     */
    private void advanceLayout(BlogLabel label) {
        layoutType++;
        List<Integer> typeList = layoutIdsByColumnCount.get(pieceCount);
        if(!typeList.contains(layoutType)) {
            layoutType = typeList.get(0);
        }
        label.layout++;
        if (label.layout > 3) {
            label.layout = 0;
        }
    }

    /**
     * Turns dot-tap layout cycling on or off.
     */
    public void setLayoutChangeable(boolean layoutChangeable) {
        this.layoutChangeable = layoutChangeable;
    }

    /**
     * Replaces the handler for taps outside the dot.
     */
    public void setOnViewClickListener(OnClickListener l) {
        this.defaultClickListener = l;
    }
    /**
     * The setters below attach listeners directly to single rows, so a brand tap can be told apart
     * from a product tap although both sit in the same row.
     */
    public void setBrandTextOnTouchListener(OnTouchListener l) {
        this.brandView.setOnTouchListener(l);
    }
    public void setProductTextOnTouchListener(OnTouchListener l) {
        this.productView.setOnTouchListener(l);
    }
    public void setCurrencyTextOnTouchListener(OnTouchListener l) {
        this.currencyView.setOnTouchListener(l);
    }
    public void setAddressTextOnTouchListener(OnTouchListener l) {
        this.addressView.setOnTouchListener(l);
    }
    public void setBrandTextOnClickListener(OnClickListener l) {
        this.brandView.setOnClickListener(l);
    }
    public void setProductTextOnClickListener(OnClickListener l) {
        this.productView.setOnClickListener(l);
    }
    public void setCurrencyTextOnClickListener(OnClickListener l) {
        this.currencyView.setOnClickListener(l);
    }
    public void setAddressTextOnClickListener(OnClickListener l) {
        this.addressView.setOnClickListener(l);
    }
    public void setLabelTextOnClickListener(OnClickListener l) {
        this.labelTextView.setOnClickListener(l);
    }
    public void setLabelTextOnTouchListener(OnTouchListener l) {
        this.labelTextView.setOnTouchListener(l);
    }
    /**
     * Called after a dot tap has changed the layout, with the view already updated.
     */
    public interface OnTypeChangeListener {
        public void onTypeChanged(LabelView label);
    }
}
