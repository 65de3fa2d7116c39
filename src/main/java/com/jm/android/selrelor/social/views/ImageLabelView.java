/*
 * Renders a tag over an image as a bitmap dot at (centerX, centerY), white lines drawn out from
 * it, and up to four TextView children placed beside those lines. bindLabel fills and measures the
 * text views from a BlogLabel in populateFields. It then picks a layout number from a static table
 * keyed by how many field groups are non-empty, offset by label.layout. Next, updateLayout
 * computes the dot position, line lengths, child positions and the view's own size. dispatchDraw
 * draws the dot and lines for that number under the children, and a tap inside the dot steps to
 * the next layout for the same field count.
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
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws an image label: an anchor dot with lines leading to the label's
 * text fields. Tapping the dot cycles through the layouts allowed for
 * the number of non-empty fields.
 */
@NBSInstrumented
public class ImageLabelView extends RelativeLayout {

	private GestureDetector gestureDetector;
	private BlogLabel blogLabel;
	/**
	 * Dot center in this view's coordinates; only updateLayout writes it, and drawing and hit
	 * testing read it.
	 */
	private float centerX;
	private float centerY;
	/**
	 * These are only starting values; updateLayout replaces the length a layout uses with measured
	 * text widths before that layout's lines are drawn.
	 */
	float leftLineLength = 300;
	float rightLineLength = 200;
	/**
	 * Field initialisers run after super(context), so getResources() already works here; each
	 * instance decodes its own bitmap.
	 */
	private Bitmap labelBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.label_oval);
	/**
	 * Integer half of the bitmap width, used for both axes in placement, sizing and the tap box;
	 * for example, a 21 px wide bitmap gives 10.
	 */
	private int halfBitmapSize = labelBitmap.getWidth() / 2;
	private float strokeWidth = getResources().getDimensionPixelSize(R.dimen.image_label_stroke_width);
	/**
	 * Measured pixel widths of the brand row, price text and address text; populateFields writes
	 * each one only when that row has content.
	 */
	private int brandRowWidth;
	private int priceRowWidth;
	private int addressRowWidth;
	/**
	 * Measured height of firstView; it is the vertical unit for stacking rows and placing the dot.
	 */
	private int textHeight;
	private float hypotenuseLength = getResources().getDimensionPixelSize(R.dimen.image_label_hypotenuse_length);
	/**
	 * Leg of an isosceles right triangle with this hypotenuse, h divided by the square root of 2;
	 * for example, 20 gives about 14.14, so a diagonal of that length moves this far both across
	 * and down.
	 */
	private float legLength = (float) Math.sqrt(Math.pow(hypotenuseLength, 2) / 2);
	/**
	 * Distance from the dot center to where elbow and step lines turn. updateLayout raises it to
	 * at least textHeight and nothing lowers it, so it can only grow across rebinds.
	 */
	private float anchorRadius = Math.max(legLength, halfBitmapSize);
	private LinearLayout brandRow;
	private TextView brandText;
	private TextView productText;
	private TextView addressText;
	private TextView priceText;
	private TextView labelText;
	/**
	 * Default target for taps outside the dot; setFallbackClickListener replaces it.
	 */
	private View.OnClickListener clickListener = new LabelClickListener(this);
	/**
	 * Default tap listener does nothing; setTapListener replaces it.
	 */
	private OnLabelTapListener tapListener = new NoOpLabelTapListener(this);
	/**
	 * Rows for the two- and one-group layouts: firstView is the top or only row and thirdView the
	 * bottom row, chosen in populateFields with priority brand, then price, then address.
	 */
	private View firstView;
	private View secondView;
	private View thirdView;
	private int firstSectionWidth;
	private int secondSectionWidth;
	private int lastSectionWidth;
	/**
	 * The constructor sets this to true; when it is false, handleTouch sends every tap to
	 * clickListener.
	 */
	private boolean clickEnabled;
	/**
	 * Static tables shared by all instances: three non-empty groups allow layouts 1 to 4, two
	 * allow 5 to 8, one allows 9 to 12, and a count of zero has no entry.
	 */
	private static List<Integer> layoutsFor3Fields = new ArrayList<Integer>();
	private static List<Integer> layoutsFor2Fields = new ArrayList<Integer>();
	private static List<Integer> layoutsFor1Field = new ArrayList<Integer>();
	private static Map<Integer, List<Integer>> layoutsByFieldCount;
	private int fieldCount = 0;
	/**
	 * Shadow settings for the line paints: a tiny radius offset 0.1 px downward.
	 */
	private float shadowRadius = 0.01f;
	private float shadowDx = 0.0f;
	private float shadowDy = 0.1f;
	private int shadowColor = 0x88000000;

	static {
		layoutsFor3Fields.add(1);
		layoutsFor3Fields.add(2);
		layoutsFor3Fields.add(3);
		layoutsFor3Fields.add(4);
		layoutsFor2Fields.add(5);
		layoutsFor2Fields.add(6);
		layoutsFor2Fields.add(7);
		layoutsFor2Fields.add(8);
		layoutsFor1Field.add(9);
		layoutsFor1Field.add(10);
		layoutsFor1Field.add(11);
		layoutsFor1Field.add(12);
		layoutsByFieldCount = new HashMap<Integer, List<Integer>>();
		layoutsByFieldCount.put(3, layoutsFor3Fields);
		layoutsByFieldCount.put(2, layoutsFor2Fields);
		layoutsByFieldCount.put(1, layoutsFor1Field);
	}

	@SuppressLint("NewApi")
	public ImageLabelView(Context context) {
		super(context);
		// Software layer so the Paint shadow layers on lines and paths are rendered; hardware
		// rendering on older Android versions draws shadow layers only for text.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		setClickEnabled(true);

		// brandRow holds brandText and productText side by side, so brand and product are
		// measured, padded and moved as one row.
		brandRow = new LinearLayout(context);
		brandRow.setOrientation(LinearLayout.HORIZONTAL);
		addressText = new TextView(context);
		productText = new TextView(context);
		brandText = new TextView(context);
		priceText = new TextView(context);
		labelText = new TextView(context);
		addressText.setSingleLine(true);
		// maxEms caps each width before the end is ellipsized: address 15, product 8, brand 7,
		// price 15, label 15. scaleMaxEms scales these same base values.
		addressText.setMaxEms(15);
		addressText.setEllipsize(TextUtils.TruncateAt.END);
		productText.setSingleLine(true);
		productText.setMaxEms(8);
		productText.setEllipsize(TextUtils.TruncateAt.END);
		brandText.setSingleLine(true);
		brandText.setMaxEms(7);
		brandText.setEllipsize(TextUtils.TruncateAt.END);
		priceText.setSingleLine(true);
		priceText.setMaxEms(15);
		priceText.setEllipsize(TextUtils.TruncateAt.END);
		labelText.setSingleLine(true);
		labelText.setMaxEms(15);
		labelText.setEllipsize(TextUtils.TruncateAt.END);

		int shadowColor = 0x88000000;
		addressText.setShadowLayer(4, 0, 2, shadowColor);
		productText.setShadowLayer(4, 0, 2, shadowColor);
		brandText.setShadowLayer(4, 0, 2, shadowColor);
		priceText.setShadowLayer(4, 0, 2, shadowColor);
		labelText.setShadowLayer(4, 0, 2, shadowColor);

		int textSpacing = getResources().getDimensionPixelSize(R.dimen.image_label_text_spacing);
		// Horizontal padding is three times the vertical padding. brandRow takes the padding
		// instead of its two children, so the pair reads as one padded row.
		addressText.setPadding(textSpacing * 3, textSpacing, textSpacing * 3, textSpacing);
		brandRow.setPadding(textSpacing * 3, textSpacing, textSpacing * 3, textSpacing);
		priceText.setPadding(textSpacing * 3, textSpacing, textSpacing * 3, textSpacing);
		labelText.setPadding(textSpacing * 3, textSpacing, textSpacing * 3, textSpacing);
		// The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
		// second time.
		float textSize = getResources().getDimensionPixelSize(R.dimen.image_label_text_size);
		addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		productText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		brandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addressText.setTextColor(0xFFFFFFFF);
		productText.setTextColor(0xFFFFFFFF);
		brandText.setTextColor(0xFFFFFFFF);
		priceText.setTextColor(0xFFFFFFFF);
		labelText.setTextColor(0xFFFFFFFF);

		brandRow.addView(brandText);
		brandRow.addView(productText);

		// Children are positioned by setX and setY in updateLayout, not by RelativeLayout rules.
		addView(addressText);
		addView(brandRow);
		addView(priceText);
		addView(labelText);
	}

	/**
	 * Multiplies the base ems and truncates; for example, factor 0.5 gives 7, 4, 3, 7 and 7.
	 * Widths change only when bindLabel measures the views again.
	 */
	public void scaleMaxEms(float factor) {
		addressText.setMaxEms((int) (15 * factor));
		productText.setMaxEms((int) (8 * factor));
		brandText.setMaxEms((int) (7 * factor));
		priceText.setMaxEms((int) (15 * factor));
		labelText.setMaxEms((int) (15 * factor));
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	/**
	 * Current layout number. Any value outside 0 to 12, such as the initial MAX_VALUE, draws no
	 * dot or lines. It is public, so callers can set 0 (dot only), which bindLabel and
	 * advanceLayout never choose.
	 */
	public int layoutType = Integer.MAX_VALUE;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Crash avoidance
		if (blogLabel == null) {
			// It's not ready to draw
			return;
		}

		// Dot and lines are drawn before super.dispatchDraw, so the text children paint over them;
		// the early return above also skips the children.
		switch (layoutType) {
		case (0):
			drawDotOnly(canvas);
			break;
		case (1):
			drawRightBranchLabel(canvas);
			break;
		case (2):
			drawLeftBranchLabel(canvas);
			break;
		case (3):
			drawTopLeftLabel(canvas);
			break;
		case (4):
			drawTopRightLabel(canvas);
			break;
		case (5):
			drawTwoSectionRight(canvas);
			break;
		case (6):
			drawTwoSectionLeft(canvas);
			break;
		case (7):
			drawTwoSectionRightAligned(canvas);
			break;
		case (8):
			drawTwoSectionLeftAligned(canvas);
			break;
		case (9):
			drawSingleLineRight(canvas);
			break;
		case (10):
			drawSingleLineLeft(canvas);
			break;
		case (11):
			drawSingleLineOffsetRight(canvas);
			break;
		case (12):
			drawSingleLineOffsetLeft(canvas);
			break;
		}

		super.dispatchDraw(canvas);
	}

	private void drawDotOnly(Canvas canvas) {
		// Shrinks the view to the bitmap's size, the same size updateLayout sets for case 0.
		setLayoutParams(new LayoutParams(labelBitmap.getWidth(), labelBitmap.getHeight()));
		drawAnchorDot(canvas);
	}

	private void drawLeftBranchLabel(Canvas canvas) {
		drawAnchorDot(canvas);
		// Three-row left layout: the brand line steps up, the price line runs level through the
		// center, and the address line steps down, each under its row.
		drawStepLine(canvas, brandRowWidth, true, true);
		drawHorizontalLine(canvas, priceRowWidth, true);
		drawStepLine(canvas, addressRowWidth, true, false);
	}

	private void drawRightBranchLabel(Canvas canvas) {
		drawAnchorDot(canvas);
		drawStepLine(canvas, brandRowWidth, false, true);
		drawHorizontalLine(canvas, priceRowWidth, false);
		drawStepLine(canvas, addressRowWidth, false, false);
	}

	private void drawTopRightLabel(Canvas canvas) {
		drawAnchorDot(canvas);
		// Brand and address elbows go left (up and down) and the price elbow goes right and down,
		// matching the row positions of case 4 in updateLayout.
		drawElbowLine(canvas, brandRowWidth, true, true);
		drawElbowLine(canvas, addressRowWidth, true, false);
		drawElbowLine(canvas, priceRowWidth, false, false);
	}

	private void drawTopLeftLabel(Canvas canvas) {
		drawAnchorDot(canvas);
		// Price elbows left and down while brand and address go right (up and down), matching case
		// 3.
		drawElbowLine(canvas, priceRowWidth, true, false);
		drawElbowLine(canvas, brandRowWidth, false, true);
		drawElbowLine(canvas, addressRowWidth, false, false);
	}

	private void drawTwoSectionLeft(Canvas canvas) {
		drawAnchorDot(canvas);
		// First section's line steps up and second's steps down, matching the top and bottom
		// placement of firstView and thirdView.
		drawStepLine(canvas, firstSectionWidth, true, true);
		drawStepLine(canvas, secondSectionWidth, true, false);
	}

	private void drawTwoSectionRight(Canvas canvas) {
		drawAnchorDot(canvas);
		drawStepLine(canvas, firstSectionWidth, false, true);
		drawStepLine(canvas, secondSectionWidth, false, false);
	}

	// Two sections joined to the dot by diagonal lines
	private void drawTwoSectionLeftAligned(Canvas canvas) {
		drawAnchorDot(canvas);
		drawElbowLine(canvas, firstSectionWidth, true, true);
		drawElbowLine(canvas, secondSectionWidth, true, false);
	}

	// Two sections joined to the dot by diagonal lines
	private void drawTwoSectionRightAligned(Canvas canvas) {
		drawAnchorDot(canvas);
		drawElbowLine(canvas, firstSectionWidth, false, true);
		drawElbowLine(canvas, secondSectionWidth, false, false);
	}

	private void drawSingleLineLeft(Canvas canvas) {
		drawAnchorDot(canvas);
		// Level line from the dot under the single row, as placed by case 10.
		drawHorizontalLine(canvas, leftLineLength, true);
	}

	private void drawSingleLineRight(Canvas canvas) {
		drawAnchorDot(canvas);
		drawHorizontalLine(canvas, rightLineLength, false);
	}

	private void drawSingleLineOffsetLeft(Canvas canvas) {
		drawAnchorDot(canvas);
		// A single elbow down and left, matching case 12, where the row sits below the dot's
		// level.
		drawElbowLine(canvas, leftLineLength, true, false);
	}

	private void drawSingleLineOffsetRight(Canvas canvas) {
		drawAnchorDot(canvas);
		drawElbowLine(canvas, rightLineLength, false, false);
	}

	private void drawAnchorDot(Canvas canvas) {
		// The bitmap's top-left corner is offset by halfBitmapSize on both axes so its center
		// lands on (centerX, centerY).
		canvas.drawBitmap(labelBitmap, centerX - halfBitmapSize, centerY - halfBitmapSize, null);
	}

	private void drawHorizontalLine(Canvas canvas, float length, boolean goLeft) {
		Paint paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		if (goLeft) {
			// The line starts at the dot's center, so the dot drawn first sits under its start.
			canvas.drawLine(centerX, centerY, centerX - length, centerY, paint);
		} else {
			canvas.drawLine(centerX, centerY, centerX + length, centerY, paint);
		}
	}

	private void drawElbowLine(Canvas canvas, float horizontalLength, boolean goLeft, boolean goUp) {
		Paint paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		// Diagonal from the center to (centerX ± anchorRadius, lineVertEnd), then level outward.
		// With center (100, 62), anchorRadius 30, stroke 2, going right and up with length 80, the
		// path runs to (130, 34) and then (210, 34).
		path.moveTo(centerX, centerY);
		float lineVertEnd = 0f;
		if (goUp) {
			// The vertical offset is anchorRadius minus one stroke width in both directions, so
			// the bend sits a stroke inside the square of side anchorRadius.
			lineVertEnd = centerY - anchorRadius + strokeWidth;
		} else {
			lineVertEnd = centerY + anchorRadius - strokeWidth;
		}
		float lineHorizStart = 0f;
		if (goLeft) {
			lineHorizStart = centerX - anchorRadius;
			path.lineTo(lineHorizStart, lineVertEnd);
			path.lineTo(lineHorizStart - horizontalLength, lineVertEnd);
		} else {
			lineHorizStart = centerX + anchorRadius;
			path.lineTo(lineHorizStart, lineVertEnd);
			path.lineTo(lineHorizStart + horizontalLength, lineVertEnd);
		}
		canvas.drawPath(path, paint);
	}

	private void drawStepLine(Canvas canvas, float horizontalLineLength, boolean goLeft, boolean goUp) {
		Paint paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		// Vertical segment from the center to lineVertEnd, then level from centerX. Up stops one
		// stroke short of anchorRadius and down runs the full radius; with center y 62, radius 30
		// and stroke 2, these give 34 and 92.
		path.moveTo(centerX, centerY);

		float lineVertEnd = 0f;
		if (goUp) {
			lineVertEnd = centerY - anchorRadius + strokeWidth;
		} else {
			lineVertEnd = centerY + anchorRadius;
		}

		path.lineTo(centerX, lineVertEnd);

		if (goLeft) {
			path.lineTo(centerX - horizontalLineLength, lineVertEnd);
		} else {
			path.lineTo(centerX + horizontalLineLength, lineVertEnd);
		}
		canvas.drawPath(path, paint);
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public BlogLabel getBlogLabel() {
		return blogLabel;
	}

	/**
	 * populateFields must run first because it sets fieldCount, the widths and the row views that
	 * updateLayout reads. For example, a product label with brand and price gives fieldCount 2 and
	 * base 5; label.layout 2 then gives layoutType 7.
	 */
	public void bindLabel(BlogLabel label) {
		this.blogLabel = label;
		populateFields(label);
		List<Integer> layoutsForCount = layoutsByFieldCount.get(fieldCount);
		if (layoutsForCount != null && layoutsForCount.size() > 0) {
			layoutType = layoutsByFieldCount.get(fieldCount).get(0);
		} else {
			layoutType = Integer.MAX_VALUE;
		}
		// A label.layout outside 0 to 3 is written back to the label as 0, so the label and the
		// base layout agree.
		if (label.layout >= 0 && label.layout <= 3) {
			layoutType += label.layout;
		} else {
			label.layout = 0;
		}
		// Positions and size are set before invalidate so the redraw uses them.
		updateLayout();
		invalidate();
	}

	@SuppressLint("NewApi")
	private void updateLayout() {
		// Ensure anchor circle is at least as big as text height
		anchorRadius = Math.max(anchorRadius, textHeight);

		int layoutWidth = 0;
		int layoutHeight = 0;
		// Cases outside 0 to 12 leave width and height at 0.
		switch (layoutType) {
		case (0):
			// Set label dimensions
			centerX = halfBitmapSize;
			centerY = halfBitmapSize;
			layoutWidth = labelBitmap.getWidth();
			layoutHeight = labelBitmap.getHeight();
			break;
		case (1):
			// Measure and set horizontal line length
			rightLineLength = Math.max(Math.max(brandRowWidth, priceRowWidth), addressRowWidth);

			// Set label dimensions
			centerX = halfBitmapSize;
			// Rows stack as brand, price, address. With anchorRadius 30, textHeight 30, stroke 2,
			// halfBitmapSize 10 and widest row 120, centerY is 62, width 130 and height 94. Rows
			// sit at y 0, 32 and 62, and the lines sit at y 34, 62 and 92, just under each row.
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) Math.ceil(halfBitmapSize + rightLineLength);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);

			// Place text views
			brandRow.setX(centerX);
			brandRow.setY(0);
			priceText.setX(centerX);
			priceText.setY(centerY - textHeight);
			addressText.setX(centerX);
			addressText.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (2):
			// Measure and set horizontal line length
			leftLineLength = Math.max(Math.max(brandRowWidth, priceRowWidth), addressRowWidth);

			// Set label dimensions
			centerX = leftLineLength;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) Math.ceil(halfBitmapSize + leftLineLength + strokeWidth);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);

			// Place text views
			brandRow.setX(leftLineLength - brandRowWidth);
			brandRow.setY(0);
			priceText.setX(leftLineLength - priceRowWidth);
			priceText.setY(centerY - textHeight);
			addressText.setX(leftLineLength - addressRowWidth);
			addressText.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (3):
			// Measure and set horizontal line length
			leftLineLength = priceRowWidth;
			rightLineLength = Math.max(brandRowWidth, addressRowWidth);

			// Set label dimensions
			centerX = Math.max(halfBitmapSize, leftLineLength) + anchorRadius;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) (leftLineLength + rightLineLength + 2 * anchorRadius);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);

			// Place text views
			priceText.setX(leftLineLength - priceRowWidth);
			priceText.setY(layoutHeight - textHeight - strokeWidth);
			// Right-hand rows start where the elbow lines turn level.
			brandRow.setX(centerX + anchorRadius);
			brandRow.setY(0);
			addressText.setX(centerX + anchorRadius);
			addressText.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (4):
			// Measure and set horizontal line length
			leftLineLength = Math.max(brandRowWidth, addressRowWidth);
			rightLineLength = priceRowWidth;

			// Set label dimensions
			centerX = Math.max(halfBitmapSize, leftLineLength) + anchorRadius;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) (leftLineLength + rightLineLength + 2 * anchorRadius);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);

			// Place text views
			brandRow.setX(leftLineLength - brandRowWidth);
			brandRow.setY(0);
			addressText.setX(leftLineLength - addressRowWidth);
			addressText.setY(layoutHeight - textHeight - strokeWidth);
			priceText.setX(centerX + anchorRadius);
			priceText.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (5):
			// Measure and set horizontal line length
			rightLineLength = Math.max(firstSectionWidth, secondSectionWidth);

			// Set label dimensions
			centerX = halfBitmapSize;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) Math.ceil(halfBitmapSize + rightLineLength);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);

			// Place text views
			firstView.setX(centerX);
			firstView.setY(0);
			thirdView.setX(centerX);
			thirdView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (6):
			// Measure and set horizontal line length
			leftLineLength = Math.max(firstSectionWidth, secondSectionWidth);

			// Set label dimensions
			centerX = leftLineLength;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) Math.ceil(halfBitmapSize + leftLineLength + strokeWidth);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);
			// Place text views
			firstView.setX(leftLineLength - firstSectionWidth);
			firstView.setY(0);
			thirdView.setX(leftLineLength - secondSectionWidth);
			thirdView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (7):
			// Measure and set horizontal line length
			rightLineLength = Math.max(firstSectionWidth, secondSectionWidth);

			// Set label dimensions
			centerX = halfBitmapSize;
			centerY = anchorRadius + textHeight + strokeWidth;
			// Width adds the larger of half the dot and anchorRadius to cover the diagonal before
			// the rows begin.
			layoutWidth = (int) (halfBitmapSize + Math.max(halfBitmapSize, anchorRadius) + rightLineLength);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);
			// Place text views
			firstView.setX(centerX + anchorRadius);
			firstView.setY(0);
			thirdView.setX(centerX + anchorRadius);
			thirdView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (8):
			// Measure and set horizontal line length
			leftLineLength = Math.max(firstSectionWidth, secondSectionWidth);

			// Set label dimensions
			centerX = Math.max(halfBitmapSize, leftLineLength) + anchorRadius;
			centerY = anchorRadius + textHeight + strokeWidth;
			layoutWidth = (int) (leftLineLength + 2 * anchorRadius);
			layoutHeight = (int) Math.ceil(2 * anchorRadius + textHeight + 2 * strokeWidth);
			// Place text views
			firstView.setX(leftLineLength - firstSectionWidth);
			firstView.setY(0);
			thirdView.setX(leftLineLength - secondSectionWidth);
			thirdView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (9):
			// Measure and set horizontal line length
			rightLineLength = firstSectionWidth;

			// Set label dimensions
			centerX = halfBitmapSize;
			// centerY equals textHeight, so the level line runs along the bottom of the single
			// row; height adds the lower half of the dot or the stroke, whichever is larger.
			centerY = textHeight;
			layoutWidth = (int) (halfBitmapSize + rightLineLength);
			layoutHeight = (int) Math.ceil(textHeight + Math.max(halfBitmapSize, strokeWidth));
			// Place text view
			firstView.setX(centerX);
			firstView.setY(0);
			break;
		case (10):
			// Measure and set horizontal line length
			leftLineLength = firstSectionWidth;

			// Set label dimensions
			centerX = leftLineLength;
			centerY = textHeight;
			layoutWidth = (int) (halfBitmapSize + leftLineLength);
			layoutHeight = (int) Math.ceil(textHeight + Math.max(halfBitmapSize, strokeWidth));
			// Place text view
			firstView.setX(0);
			firstView.setY(0);
			break;
		case (11):
			// Measure and set horizontal line length
			rightLineLength = firstSectionWidth;

			// Set label dimensions
			centerX = halfBitmapSize;
			// When anchorRadius plus halfBitmapSize is at least textHeight, the dot's top touches
			// y 0. With radius 30, half 10 and textHeight 30, centerY is 10, the elbow ends at y
			// 38, height is 42 and the row spans y 10 to 40.
			centerY = Math.max(anchorRadius + halfBitmapSize, textHeight) - anchorRadius;
			layoutWidth = (int) Math.ceil(halfBitmapSize + anchorRadius + rightLineLength);
			layoutHeight = (int) Math.ceil(Math.max(anchorRadius + halfBitmapSize, textHeight) + strokeWidth);
			// Place text view
			firstView.setX(halfBitmapSize + anchorRadius);
			firstView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		case (12):
			// Measure and set horizontal line length
			leftLineLength = firstSectionWidth;

			// Set label dimensions
			centerX = leftLineLength + anchorRadius;
			centerY = Math.max(anchorRadius + halfBitmapSize, textHeight) - anchorRadius;
			layoutWidth = (int) Math.ceil(halfBitmapSize + anchorRadius + leftLineLength);
			layoutHeight = (int) Math.ceil(Math.max(anchorRadius + halfBitmapSize, textHeight) + strokeWidth);
			// Place text view
			firstView.setX(0);
			firstView.setY(layoutHeight - textHeight - strokeWidth);
			break;
		default:
		}
		// LayoutParams resolves to RelativeLayout.LayoutParams through the superclass.
		setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
	}

	public void handleTouch(MotionEvent event) {
		// The hit box is the bitmap's square around the center, edges included. The tap listener
		// runs only after the new layout is applied and invalidated.
		if (clickEnabled && event.getX() >= centerX - halfBitmapSize && event.getX() <= centerX + halfBitmapSize && event.getY() >= centerY - halfBitmapSize
				&& event.getY() <= centerY + halfBitmapSize) {
			// User clicked on anchor dot,
			// so change to next layout.
			advanceLayout(blogLabel);
			updateLayout();
			invalidate();
			tapListener.onLabelTapped(this);
		} else {
			// Otherwise pass the tap on to the click listener.
			clickListener.onClick(this);
		}
	}

	public void setTapListener(OnLabelTapListener listener) {
		this.tapListener = listener;
	}

	/**
	 * Lets null fields be concatenated and length-checked as empty strings.
	 */
	private String nonNullText(String text) {
		return text == null ? "" : text;
	}

	// Measures the fields of the label and sets the text in the TextViews
	private void populateFields(BlogLabel label) {
		// Counts groups, not strings: brand or product is one group, currency or price another,
		// and country or address a third. A type 0 label with a name counts one; other types count
		// zero and change no views.
		fieldCount = 0;
		boolean brand = false;
		boolean price = false;
		boolean country = false;
		if (label.type == 1) {
			// Product label
			labelText.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(label.brand_name) || !TextUtils.isEmpty(label.product_name)) {
				// There is at least brand or product name text to display
				fieldCount++;
				String brandName = nonNullText(label.brand_name);
				String productName = nonNullText(label.product_name);
				// A space separates the two only when both exist; for example, brand "Acme" and
				// product "Shoe" give brandText "Acme " and productText "Shoe".
				StringBuilder text = new StringBuilder(brandName);
				if (text.length() > 0 && productName.length() > 0) {
					// Both brand and product are present
					text.append(" ");
				}
				brandText.setText(text);
				// Tags carry the ids for whoever reads the tapped view.
				brandText.setTag(label.brand_id);
				brandText.setVisibility(View.VISIBLE);
				productText.setText(productName);
				productText.setTag(label.product_id);
				productText.setVisibility(View.VISIBLE);
				brand = true;
				// An UNSPECIFIED measure gives the natural width, bounded by maxEms.
				brandRow.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				brandRowWidth = brandRow.getMeasuredWidth();
				firstSectionWidth = brandRowWidth;
				firstView = brandRow;
			} else {
				brandText.setVisibility(View.GONE);
				productText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(label.currency_name) || !TextUtils.isEmpty(label.price)) {
				fieldCount++;
				// There is at least currency or price text to display
				String currencyName = nonNullText(label.currency_name);
				// This local shadows the field inside this branch; this.priceText is the view.
				String priceText = nonNullText(label.price);
				StringBuilder text = new StringBuilder();
				text.append(currencyName);
				if (text.length() > 0 && priceText.length() > 0) {
					// There is a currency name and a price
					text.append(" ");
				}
				text.append(priceText);
				this.priceText.setText(text);
				this.priceText.setVisibility(View.VISIBLE);
				price = true;
				this.priceText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				priceRowWidth = this.priceText.getMeasuredWidth();
				firstSectionWidth = priceRowWidth;
				firstView = this.priceText;
			} else {
				priceText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(label.country_name) || !TextUtils.isEmpty(label.address)) {
				// There is at least address text to display
				fieldCount++;
				String countryName = nonNullText(label.country_name);
				String addressText = nonNullText(label.address);
				StringBuilder text = new StringBuilder();
				text.append(countryName);
				if (text.length() > 0 && addressText.length() > 0) {
					// There is a country name and an address
					text.append(" ");
				}
				text.append(addressText);
				this.addressText.setText(text);
				this.addressText.setVisibility(View.VISIBLE);
				country = true;
				this.addressText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				addressRowWidth = this.addressText.getMeasuredWidth();
				firstView = this.addressText;
				firstSectionWidth = addressRowWidth;
			} else {
				this.addressText.setVisibility(View.GONE);
			}
			// The priority pass overrides the provisional firstView set in each branch. For
			// example, with price and address only, firstView is priceText and thirdView is
			// addressText.
			if (brand) {
				firstSectionWidth = brandRowWidth;
				firstView = brandRow;
				if (price) {
					secondSectionWidth = priceRowWidth;
					thirdView = priceText;
					if (country) {
						lastSectionWidth = addressRowWidth;
						// Three-group layouts place brandRow, priceText and addressText by name
						// instead of through these.
						secondView = addressText;
					}
				} else if (country) {
					secondSectionWidth = addressRowWidth;
					thirdView = addressText;
				}
			} else if (price) {
				firstSectionWidth = priceRowWidth;
				firstView = priceText;
				if (country) {
					secondSectionWidth = addressRowWidth;
					thirdView = addressText;
				}
			} else if (country) {
				firstSectionWidth = addressRowWidth;
				firstView = addressText;
			}
		} else if (label.type == 0 && !TextUtils.isEmpty(label.label_name)) {
			// Text-only label
			fieldCount++;
			// Product rows are hidden so only labelText shows.
			brandText.setVisibility(View.GONE);
			productText.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			addressText.setVisibility(View.GONE);
			labelText.setText(label.label_name);
			labelText.setVisibility(View.VISIBLE);
			labelText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			firstSectionWidth = labelText.getMeasuredWidth();
			firstView = labelText;
		}
		// When no group is present, firstView and textHeight keep their values from an earlier
		// bind.
		if (firstView != null) {
			textHeight = firstView.getMeasuredHeight();
		}
	}

	/**
	 * Provides a list containing the integer layout type of each permitted
	 * layout for the label's combination of non-empty fields.
	 * 
	 * @param label
	 *            The image label that the layout will apply to.
	 * @return The integer layout type of each permitted layout, or null if
	 *         the label has no non-empty fields.
	 */
	public List<Integer> getLayoutOptions(BlogLabel label) {
		// Counts without touching any views and returns the shared static list itself; it returns
		// null for zero groups.
		int fieldCount = countFields(label);
		return layoutsByFieldCount.get(fieldCount);
	}

	/**
	 * Counts how many fields will be visible
	 * 
	 * @param label
	 *            The label with possibly empty fields
	 * @return The number of non-empty fields
	 */
	private int countFields(BlogLabel label) {
		// Must follow the same rules as populateFields, or the options offered would differ from
		// the layouts bindLabel and taps use.
		int fieldCount = 0;
		if (label.type == 1) {
			if (!TextUtils.isEmpty(label.brand_name) || !TextUtils.isEmpty(label.product_name)) {
				fieldCount++;
			}
			if (!TextUtils.isEmpty(label.currency_name) || !TextUtils.isEmpty(label.price)) {
				fieldCount++;
			}
			if (!TextUtils.isEmpty(label.country_name) || !TextUtils.isEmpty(label.address)) {
				fieldCount++;
			}
		} else if (label.type == 0 && !TextUtils.isEmpty(label.label_name)) {
			fieldCount++;
		}
		return fieldCount;
	}

	private void advanceLayout(BlogLabel label) {
		// For example, fieldCount 3 at layout 4 steps to 5, which is not allowed, so it wraps to
		// 1. label.layout wraps from 3 to 0, staying equal to layoutType minus the first option.
		layoutType++;
		List<Integer> options = layoutsByFieldCount.get(fieldCount);
		if (!options.contains(layoutType)) {
			layoutType = options.get(0);
		}
		label.layout++;
		if (label.layout > 3) {
			label.layout = 0;
		}
	}

	public static interface OnLabelTapListener {
		void onLabelTapped(ImageLabelView labelView);
	}
	
	public void setClickEnabled(boolean enabled){
		clickEnabled = enabled;
	}
	
	public void setFallbackClickListener(View.OnClickListener listener){
		this.clickListener = listener;
	}
}
