/*
 * Draws the scan overlay on each pass from the framing rectangle that CameraManager supplies: a
 * dimmed mask outside it, a thin border, a moving laser bitmap, corner marks and the candidate
 * points reported while decoding. Points arrive through addPossibleResultPoint into a set that
 * onDraw swaps out on every pass, so each batch is drawn large once and small once before it is
 * dropped. While no result bitmap is set, onDraw schedules its own redraw of the frame area every
 * 80 ms, which drives the animation; with no framing rectangle nothing is drawn.
 */
package com.jm.android.selrelor.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.zxing.camera.CameraManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
@NBSInstrumented
public final class ViewfinderView extends View
{

    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private final Paint paint;
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultColor;
    private final int possibleResultColor;
    private final int cornerColor;
    private int scanCounter;
    /**
     * Laser step index, cycling 0 to 69, advanced once per onDraw.
     */
    private int scanLinePosition;
    /**
     * Points gathered since the last draw; onDraw replaces this set each time it draws them.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * The batch drawn on the previous pass, shown again faded; null once a pass had no new points.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * When non-null the mask uses resultColor, this bitmap covers the frame and onDraw stops
     * rescheduling itself.
     */
    private Bitmap resultBitmap;
    private Bitmap laserBitmap;
    private boolean showSecondLine = false;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        cornerColor = resources.getColor(R.color.jumeired);
        // Decoded once here; onDraw centres it horizontally on the screen width, not on the frame.
        laserBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.camera_line);
        scanCounter = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Both values are read from the CameraManager singleton at every draw, so the overlay
        // follows any change to the framing rectangle; previewPoint is used only for the laser's x
        // position.
        Rect frame = CameraManager.getInstance().getFramingRect();
        Point previewPoint = CameraManager.getInstance().getScreenResolution();
        if (frame == null)
        {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        // Top, left, right and bottom strips around the frame; the code treats frame.right and
        // frame.bottom as the last inside pixel, so the masks start one past them.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null)
        {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        }
        else
        {
            paint.setColor(frameColor);
            // A 2-pixel border in frameColor: top, left, right and bottom strips.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            int pressBtnWidth = 70;
            // The line moves down in steps of frame.height()/70 using integer division. For a
            // 700-pixel frame each step is 10 px, so at step 35 the line sits at frame.top + 352;
            // a 300-pixel frame gives 4-pixel steps and its last position is frame.top + 278.
            scanLinePosition = (scanLinePosition + 1) % pressBtnWidth;
            canvas.drawBitmap(laserBitmap, (previewPoint.x - laserBitmap.getWidth())/2, frame.top + (frame.height() / pressBtnWidth) * scanLinePosition + 2, paint);
            if (showSecondLine)
            {
                // The second line moves upward from 15 dp above the bottom, mirroring the first
                // one's step size.
                canvas.drawBitmap(laserBitmap, (previewPoint.x - laserBitmap.getWidth()) / 2, frame.bottom - UiUtils.dpToPx(15.0F) - (frame.height() / pressBtnWidth) * scanLinePosition + 2, paint);
            }

            paint.setColor(cornerColor);
            // Each corner is an L of two bars 26 px long and 6 px thick, starting 3 px outside the
            // frame edge.
            canvas.drawRect(frame.left - 3, frame.top - 3, frame.left + 23, frame.top + 3, paint);
            canvas.drawRect(frame.left - 3, frame.top - 3, frame.left + 3, frame.top + 23, paint);
            canvas.drawRect(frame.right - 23, frame.top - 3, frame.right + 3, frame.top + 3, paint);
            canvas.drawRect(frame.right - 3, frame.top - 3, frame.right + 3, frame.top + 23, paint);

            canvas.drawRect(frame.left - 3, frame.bottom - 23, frame.left + 3, frame.bottom + 3, paint);
            canvas.drawRect(frame.left - 3, frame.bottom - 3, frame.left + 23, frame.bottom + 3, paint);
            canvas.drawRect(frame.right - 23, frame.bottom - 3, frame.right + 3, frame.bottom + 3, paint);
            canvas.drawRect(frame.right - 3, frame.bottom - 23, frame.right + 3, frame.bottom + 3, paint);

            // The set is swapped out before drawing, so points added during this pass land in the
            // new set and appear next pass, while the drawn set becomes the faded batch for one
            // further pass.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty())
            {
                lastPossibleResultPoints = null;
            }
            else
            {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible)
                {
                    // The code treats point coordinates as relative to the frame's top-left
                    // corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null)
            {
                paint.setAlpha(0x7F);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast)
                {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(80, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * With the bitmap cleared, invalidating makes the next onDraw take the scanning branch, which
     * schedules its own redraws again.
     */
    public void clearResultBitmap()
    {
        resultBitmap = null;
        invalidate();
    }

    /**
     * The point is drawn on the next pass at full size, then once more faded.
     */
    public void addPossibleResultPoint(ResultPoint point)
    {
        possibleResultPoints.add(point);
    }

    /**
     * Only read in onDraw, so the change shows on the next scheduled redraw.
     */
    public void setSecondLineVisible(boolean visible)
    {
        showSecondLine = visible;
    }
}
