/*
 * Draws a horizontal row of numbered step markers joined by line segments: steps before
 * completingPosition show as done, the step at it is highlighted, and later steps show as pending.
 * Marker centres are computed in onSizeChanged from stepNum, radius and lineLength and kept in
 * positions, which onDraw reads and getXPositions hands to callers. After each draw an optional
 * OnDrawListener is told that drawing finished.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class StepsViewIndicator extends View {
	/**
	 * 40dp in pixels; the base unit for the default size and the line length.
	 */
	private int getPositions = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	/**
	 * 8.5dp truncated to whole pixels by the int cast, e.g. 17 px at density 2.
	 */
	private float radius = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 8.5f, getResources()
					.getDisplayMetrics());
	
	/**
	 * Steps with a lower index count as done; defaults to 0, so only the first step is
	 * highlighted.
	 */
	private int completingPosition;

	private float centerY;

	private int stepNum = 0;

	private Paint uncompletedLinePaint;
	private Paint completedLinePaint;
	private Paint textPaint;

	private float init;
	
	/**
	 * Edge-to-edge gap between neighbouring markers, 0.85 of the base unit (34dp).
	 */
	private float lineLength;
	
	private int unCompletedLineColor = ContextCompat.getColor(getContext(), R.color.cor_d2d2d2);
	private int completedLineColor = ContextCompat.getColor(getContext(), R.color.cor_fe4070);
	private Path linePath;

	private List<Float> positions;
	
	private Drawable completeIcon;
	private Drawable attentionIcon;
	private Drawable defaultIcon;
	private OnDrawListener onDrawListener;

	public void setOnDrawListener(OnDrawListener onDrawListener) {
		this.onDrawListener = onDrawListener;
	}

	public StepsViewIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StepsViewIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StepsViewIndicator(Context context) {
		this(context, null);
	}

	private void initView() {
		linePath = new Path();
		positions = new ArrayList<Float>();
		uncompletedLinePaint = new Paint();
		completedLinePaint = new Paint();
		uncompletedLinePaint.setAntiAlias(true);
		uncompletedLinePaint.setColor(unCompletedLineColor);
		uncompletedLinePaint.setStyle(Paint.Style.STROKE);
		uncompletedLinePaint.setStrokeWidth(ScreenUtils.dpToPx(4f));

		completedLinePaint.setAntiAlias(true);
		completedLinePaint.setColor(completedLineColor);
		completedLinePaint.setStyle(Paint.Style.STROKE);
		completedLinePaint.setStrokeWidth(ScreenUtils.dpToPx(4f));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(ScreenUtils.spToPx(12f));

		// FILL lets the same paint fill the halo circle behind the current step; drawLine strokes
		// regardless of style.
		completedLinePaint.setStyle(Paint.Style.FILL);

		init = 0.05f * getPositions;
		lineLength = 0.85f * getPositions;
		completeIcon = ContextCompat.getDrawable(getContext(), R.drawable.step_selected);
		attentionIcon = ContextCompat.getDrawable(getContext(), R.drawable.step_selected);
		defaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.step_unselected);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// When width is UNSPECIFIED the view asks for 80dp; any other mode takes the offered width
		// as is.
		int width = 2 * getPositions;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		// Height is 40dp, capped by the offered size in EXACTLY or AT_MOST mode, e.g. AT_MOST 30dp
		// gives 30dp.
		int height = getPositions;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerY = 0.5f * getHeight();
		// Cleared first so repeated size changes do not append duplicate centres.
		positions.clear();
		for(int i=0;i<stepNum;i++){
		    // Centres the chain: its width is stepNum*2r + (stepNum-1)*lineLength; for width 300,
		    // stepNum 3, r 17, lineLength 68 that is 238, padding 31, and centres 48, 150, 252. A
		    // chain wider than the view gets negative padding and its ends fall outside.
		    float paddingLeft = (getWidth() - stepNum * radius * 2 - (stepNum - 1) * lineLength) / 2;
            positions.add(radius + paddingLeft +i * radius * 2 + i * lineLength);
        }
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Colours are reapplied on each draw because their setters store values without touching
		// the paints or invalidating.
		uncompletedLinePaint.setColor(unCompletedLineColor);
		completedLinePaint.setColor(completedLineColor);
		// There is one segment per pair of neighbours; an empty or single-entry list draws none.
		for (int i = 0; i < positions.size() - 1; i++) {
            float preComplectedXPosition = positions.get(i);
            float afterComplectedXPosition = positions.get(i + 1);
            // Segment i joins step i and i+1, from the right edge of one marker to the left edge
            // of the next, and counts as done when it leads up to the current step.
            if(i < completingPosition){//小于完成位置直接画线
                canvas.drawLine(preComplectedXPosition + radius, centerY,
                        afterComplectedXPosition - radius, centerY, completedLinePaint);
            }else{
                linePath.reset();
                linePath.moveTo(preComplectedXPosition + radius, centerY);
                linePath.lineTo(afterComplectedXPosition - radius, centerY);
                canvas.drawPath(linePath,uncompletedLinePaint);
            }
        }

        for (int i = 0; i < positions.size(); i++) {
            float currentComplectedXPosition = positions.get(i);
            Rect rect = new Rect((int)(currentComplectedXPosition-radius), (int)(centerY-radius), (int)(currentComplectedXPosition+radius), (int)(centerY+radius));
            if(i < completingPosition){
                completeIcon.setBounds(rect);
                completeIcon.draw(canvas);
            }else if(i == completingPosition && positions.size() != 1){
                canvas.drawCircle(currentComplectedXPosition,centerY,radius*1.1f, completedLinePaint);
                attentionIcon.setBounds(rect);
                attentionIcon.draw(canvas);
            }else{
                defaultIcon.setBounds(rect);
                defaultIcon.draw(canvas);
            }

            float width = textPaint.measureText(String.valueOf(i+1));
            // The number is centred horizontally by its measured width; the baseline offset also
            // uses that width rather than font metrics.
            canvas.drawText(String.valueOf(i+1),currentComplectedXPosition - width / 2,centerY + width / 2,textPaint);
        }
		
		if (onDrawListener != null) {
			onDrawListener.onDrawFinished();
		}
	}

	/**
	 * Returns the field itself, which onSizeChanged clears and refills.
	 */
	public List<Float> getXPositions() {
		return positions;
	}

	/**
	 * The centres in positions are rebuilt from this count in onSizeChanged.
	 */
	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
		invalidate();
	}

	public void setComplectingPosition(int complectingPosition) {
		this.completingPosition = complectingPosition;
		invalidate();
	}

	public void setUnCompletedLineColor(int unCompletedLineColor) {
		this.unCompletedLineColor = unCompletedLineColor;
	}

	public void setCompletedLineColor(int completedLineColor) {
		this.completedLineColor = completedLineColor;
	}

	public void setDefaultIcon(Drawable defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public void setCompleteIcon(Drawable completeIcon) {
		this.completeIcon = completeIcon;
	}

	public void setAttentionIcon(Drawable attentionIcon) {
		this.attentionIcon = attentionIcon;
	}

	/**
	 * Read only in onSizeChanged, and not invalidated here.
	 */
	public void setLineLength(int length){
	    this.lineLength = length;
    }

	public interface OnDrawListener {
		void onDrawFinished();
	}

}
