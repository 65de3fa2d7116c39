/*
 * Draws the button's drawable masked by the alpha of a bitmap from the subclass. The drawable is
 * painted into an offscreen layer, the mask is drawn over it with DST_IN, and the layer is merged
 * back.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class MaskedImage extends ImageButton {
    /**
     * DST_IN keeps drawable pixels scaled by the mask's alpha, so transparent mask areas erase the
     * image.
     */
    private static final Xfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint paint;
    private Bitmap maskBitmap;
    
    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs,	int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Called on first draw and whenever the cached mask was recycled; drawn unscaled at the
     * origin.
     */
    public abstract Bitmap createMask();
    
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // -1 means no layer was saved, so the catch block restores only after saveLayer
            // succeeded.
            int sc = -1;
            try {
                if (paint == null) {
                    paint = new Paint();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(xferMode);
                }

                // The layer confines DST_IN to the drawable; without it the mask would also erase
                // content beneath the view.
                sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);

                if(maskBitmap == null || maskBitmap.isRecycled()) {
                	maskBitmap = createMask();
                }
                        
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                canvas.restoreToCount(sc);
            } catch (Exception e) {
                if (sc != -1) {
                    canvas.restoreToCount(sc);
                }
                // Attempting to draw with recycled bitmap
            	new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
            }
        } 
    }       
}
