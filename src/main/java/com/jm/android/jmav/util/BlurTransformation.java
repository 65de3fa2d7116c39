/*
 * Picasso transformation that blurs each loaded bitmap, either with FastBlur or with
 * BlurProcessor's RenderScript path plus a colour overlay. The constructors pick the mode, the
 * overlay colour and the radius, and key() folds all three into Picasso's cache key.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.selrelor.tools.FastBlur;
import com.squareup.picasso.Transformation;

public class BlurTransformation  implements Transformation {
	
	private Context context;
	
	private int color;
	
	private int radius;

	private boolean useFastBlur;
	
    public BlurTransformation(Context context) {
    	// Delegating sets the default overlay 0x47000000 and turns fast mode off; the radius is
    	// then set to 25 again.
    	this(context, false);
    	this.radius = 25;
    }

	public BlurTransformation(Context context, boolean useFastBlur) {
		this.context = context;
		this.color = 0x47000000;
		this.radius = 25;
		this.useFastBlur = useFastBlur;
	}

    public BlurTransformation(Context context, int color) {
    	this.context = context;
    	this.color = color;
    	this.radius = 25;
    	this.useFastBlur = false;
    }

	public BlurTransformation(Context context, int color, int radius) {
    	this.context = context;
    	this.color = color;
    	this.radius = radius;
    	this.useFastBlur = false;
    }

	@Override
    public Bitmap transform(Bitmap source) {
    	Bitmap result = null;
    	if(useFastBlur) {
    		result = FastBlur.blur(source, radius, false);
		} else {
			BlurProcessor blurryUtil = new BlurProcessor();
			blurryUtil = blurryUtil.setRadius(radius).setColor(color);
			result = blurryUtil.blur(context, source);
		}
		// Picasso requires the input to be recycled when a different bitmap is returned; when the
		// blur hands back the source itself, it must stay alive.
		if (source != result) {
            source.recycle();
        }
        return result;
    }

	@Override
	public String key() {
		// Key includes radius, colour and mode, so Picasso's cache tells the variants apart.
		return "blur(radius=" + radius + ",color=" + color + ",fast=" + useFastBlur + ")";
	}

}
