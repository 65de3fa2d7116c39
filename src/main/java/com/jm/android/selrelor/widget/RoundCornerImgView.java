/*
 * Rounds chosen corners of a Drawee image, using a corner type and a radius read from XML
 * attributes. Every constructor runs init3, which reads the screen density before readAttributes
 * scales the radius; applyCorners then writes the radii into the view's hierarchy and redraws.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.jm.android.selrelor.ResourceIds;
import com.jm.android.selrelor.tools.ScreenUtils;

/**
 * Custom view class for round corner image
 * Default 4dp round corner
 *
 */
public class RoundCornerImgView extends CompactImageView{

	public RoundCornerImgView(Context context) {
		super(context);
		init3(context, null, 0);
	}

	public RoundCornerImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init3(context, attrs, 0);
	}

	public RoundCornerImgView(Context context, AttributeSet attrs,
							  int defStyle) {
		super(context, attrs, defStyle);
		init3(context, attrs, defStyle);
	}



	// ===========================================================
	// Fields
	// ===========================================================

	private Paint whitePaint;
	private Paint paint;

	private float cornerRadius;
	private int cornerType;

	/**
	 * Stays 1 until initPaints reads the display density, so readAttributes must run after it or
	 * the radius is left unscaled.
	 */
	private float density = 1;

	private Context context;


	private void init3(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		initPaints();
		readAttributes(attrs);
	}


	// ===========================================================
	// Methods
	// ===========================================================


	private void initPaints() {
		density = ScreenUtils.getDisplayMetrics(getContext()).density;

		//paint
		paint = new Paint();
		paint.setAntiAlias(true);

		//white paint
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);


		whitePaint.setColor(0xFFFFFF);
	}

	private void readAttributes(AttributeSet attrs){
		if(attrs == null){
			// Defaults for a view built in code: a radius of 4 scaled by density, so 12px at
			// density 3, on all four corners.
			this.cornerRadius = 4 * density;
			this.cornerType = 0;
		}

		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.CellInputStyleable.RoundCornerImgView);

		// Index 2 of the styleable array holds the corner type and index 3 the radius; missing
		// values fall back to 0, which rounds all corners, and to 4.
		this.cornerType = a.getInt(2, 0);

		// The radius is read as a plain number and scaled here, so 5 at density 2 gives 10px.
		this.cornerRadius = a.getFloat(3, 4) * density;

		a.recycle();
		applyCorners();

	}

	private void applyCorners(){
		float topLeftCorner = 0;
		float topRightCorner = 0;
		float bottomRightCorner = 0;
		float bottomLeftCorner = 0;

		GenericDraweeHierarchy hierarchy = getHierarchy();
		// Reuses the hierarchy's existing rounding settings when present, so only the radii
		// change.
		RoundingParams rp = hierarchy.getRoundingParams();
		if(rp == null){
			rp = new RoundingParams();
		}

		// Type 1 rounds the left side, 2 the top, 3 the right and 4 the bottom; 0 and any other
		// value round all four corners.
		switch (cornerType){
			case 0:
				topLeftCorner = topRightCorner = bottomLeftCorner = bottomRightCorner = cornerRadius;
				break;
			case 1:
				topLeftCorner = bottomLeftCorner = cornerRadius;
				break;
			case 2:
				topLeftCorner = topRightCorner = cornerRadius;
				break;
			case 3:
				topRightCorner = bottomRightCorner = cornerRadius;
				break;
			case 4:
				bottomRightCorner = bottomLeftCorner = cornerRadius;
				break;
			default:
				topLeftCorner = topRightCorner = bottomLeftCorner = bottomRightCorner = cornerRadius;
				break;
		}

		// Radii go clockwise from the top left, so bottom right comes before bottom left.
		rp.setCornersRadii(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
		hierarchy.setRoundingParams(rp);
		invalidate();
	}

}
