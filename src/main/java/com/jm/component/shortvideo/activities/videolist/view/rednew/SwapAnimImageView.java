/*
 * Draws the view's bitmap and lays a translucent pie-shaped mask over only the pixels the bitmap
 * covers. The pie starts at twelve o'clock and spans greyAngle degrees counter-clockwise.
 * updateAngle shrinks the pie as the elapsed time approaches the total, and setImageGrey switches
 * it between full and empty; both make the view visible and redraw it.
 */
package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

public class SwapAnimImageView extends android.support.v7.widget.AppCompatImageView{

    public interface OnEndClickListener{

    }
    private Paint paint;
    private Bitmap sourceBitmap;
    private Bitmap maskBitmap;
    private int maskColor;
    private final String tag = "SwapAnimImageView";

    private OnEndClickListener clickListener;
    public SwapAnimImageView(Context context) {
        super(context);
        init();
    }

    public SwapAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwapAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnClickListener(OnEndClickListener listener){
        clickListener = listener;
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskColor = Color.parseColor("#884D4D4D");
        // Only a BitmapDrawable set from layout attributes is seen here. After the image changes,
        // captureSourceBitmap has to be called again, or the overlay keeps using the old bitmap.
        captureSourceBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null) {
            return;
        }

        // The offscreen layer holds just the bitmap, so SRC_ATOP tints only where the bitmap has
        // pixels, not what super.onDraw or the background drew underneath. The bitmap is drawn at
        // its own size and centred.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(sourceBitmap, (getWidth() - sourceBitmap.getWidth()) / 2 , (getHeight() - sourceBitmap.getHeight()) / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // A new mask bitmap the size of the view is allocated on every draw.
        canvas.drawBitmap(createMask(getWidth(), getHeight()), 0, 0, paint);
        // Cleared so the bitmap draw on the next frame is a plain copy into the layer.
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    boolean imageGrey = false;
    public void setImageGrey(boolean isSetGrey) {
        setVisibility(VISIBLE);
        if (isSetGrey) {
            // Minus 360 masks the whole circle and 0 masks none of it. The field starts at minus
            // 360, so the image is fully masked until told otherwise.
            greyAngle = -360f;
        } else {
            greyAngle = 0f;
        }
        invalidate();
    }

    float greyAngle = -360f;

    public Bitmap captureSourceBitmap(){
        sourceBitmap = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)getDrawable()).getBitmap() : null;
        return sourceBitmap;
    }

    public Bitmap createMask(int width, int height){
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mainChas = new Canvas(maskBitmap);
        Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(maskColor);
        // The square's half side is half the view's diagonal, so the pie reaches every corner: a
        // 300 by 400 view gives a radius of 250 and bounds from -100,-50 to 400,450. useCenter
        // makes the sweep a filled wedge.
        RectF rect = new RectF((float) (width/2 - getDiagonalRadius()),(float) (height/2 -getDiagonalRadius()),(float) (width/2 +getDiagonalRadius()),(float) (height/2 + getDiagonalRadius()));
        mainChas.drawArc(rect,-90f,greyAngle,true,redPaint);
        return maskBitmap;
    }

    private double getDiagonalRadius() {
        return Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight()) / 2;
    }

    public void updateAngle(float duration ,float totalTime){
        setVisibility(VISIBLE);
        // With 15 of 60 elapsed the angle is 270, so three quarters of the circle stay masked.
        // When the elapsed time reaches the total, the angle reaches 0 and the mask is gone.
        float angle = 360 - 360 * duration / totalTime;
        greyAngle = -angle;
        invalidate();
    }
}
