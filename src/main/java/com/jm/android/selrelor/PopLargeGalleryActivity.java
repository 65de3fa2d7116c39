/*
 * Shows product images full screen in a square gallery, beginning at the "index" extra among the
 * "imgs" URLs. A row of dots under the gallery marks the current image. Tapping the back control
 * or the surrounding layout closes the screen. onTouchEvent turns one-finger drags into clamped
 * deltaX and deltaY values and two-finger pinches into a scale between minScale and four times
 * minScale. It keeps this state in fields, and the selection, gesture and touch listener objects
 * each receive the activity.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.adapter.GalleryAdapter;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.List;

/**
 * 产品详情左右滑动图片展示
 */
public class PopLargeGalleryActivity extends SelreLorBaseActivity {
    Gallery gallery;
    private double lastDistance;
    private float scaleFactor;
    private float minScale;
    // 图片位置指示点
    ImageView pointIndicator;
    private Bitmap normalBitmap;
    private Bitmap highlightBitmap;
    // 图片URLlist
    List<String> imageUrls;
    // 当前索引
    private int currentIndex = 0;
    private Matrix matrix = new Matrix();
    private float scale;

    GestureDetector gestureDetector;
    private float deltaX;
    private float deltaY;
    private float offsetX;
    private float offsetY;
    private float maxOffsetX;
    private float maxOffsetY;
    Handler handler;
    private int imageWidth;
    private int imageHeight;
    private int touchMode;
    private RelativeLayout largeGalleryLayout;
    private float pinchCenterX;
    private float pinchCenterY;

    /**
     * Replaces the base implementation with an empty one.
     */
    @Override
    protected void setWindowTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        largeGalleryLayout = (RelativeLayout) findViewById(R.id.large_gallery);
        largeGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when no index is passed.
        currentIndex = getIntent().getIntExtra("index", 0);

        imageUrls = getIntent().getStringArrayListExtra("imgs");
        gallery = (Gallery) findViewById(R.id.product_detail_large_gallery);

        // Sized before the adapter is set, so the items are laid out in the square frame.
        resizeGallery();

        gallery.setAdapter(new GalleryAdapter(this, imageUrls, gallery));
        pointIndicator = (ImageView) findViewById(R.id.product_detail_gallery_point);
        // Hides the dots when the list holds zero or one URL.
        if (imageUrls != null && imageUrls.size() <= 1) {
            pointIndicator.setVisibility(View.GONE);
        } else {
            pointIndicator.setVisibility(View.VISIBLE);
        }
        handler = new Handler(Looper.getMainLooper());
        normalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
        highlightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_highlight)).getBitmap();
        // The modulo keeps the start in range; for example, index 7 with 5 images selects 2.
        pointIndicator.setImageBitmap(createIndicatorBitmap(imageUrls.size(), currentIndex % imageUrls.size()));
        gallery.setSelection(currentIndex % imageUrls.size());
        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        gestureDetector = new GestureDetector(this, new GalleryGestureListener(this));
        gallery.setOnTouchListener(new GalleryTouchListener(this));
    }

    /**
     * -1 in both means there is no previous point. It is reset on ACTION_UP and when one of two
     * fingers lifts.
     */
    private float lastTouchX = -1, lastTouchY = -1;

    /**
     * Makes the gallery a square as wide as the screen, for example 1080 by 1080 pixels.
     */
    private void resizeGallery() {
        ViewGroup.LayoutParams params = gallery.getLayoutParams();
        int width = BaseToolsHelper2.getScreenWidth();
        params.width = width;
        params.height = width;
        gallery.setLayoutParams(params);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pop_large_gallery;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() == 1) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // The first move after a reset uses its own point as the previous one, so the
                    // delta is 0 rather than a jump measured from -1.
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                    touchMode = 4;
                    deltaX = x - lastTouchX;
                    deltaY = y - lastTouchY;
                    // A move that would cross an edge is dropped whole. For example, offsetX -10
                    // plus deltaX 15 gives 5, which is above 0, so deltaX becomes 0.
                    if (offsetX + deltaX > 0) {
                        deltaX = 0;
                    } else if (imageWidth - (offsetX + deltaX) > maxOffsetX) {
                        deltaX = 0;
                    }
                    if (offsetY + deltaY > 0) {
                        deltaY = 0;
                    } else if (imageHeight - (offsetY + deltaY) > maxOffsetY) {
                        deltaY = 0;
                    }
                    // Updated even when a delta was cleared, so the next move is measured from
                    // here.
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (motionEvent.getPointerCount() == 2) {
                    computeMidpoint(motionEvent);
                    double newDistance = getFingerDistance(motionEvent);
                    if (newDistance > lastDistance) {
                        touchMode = 2;

                    } else {
                        touchMode = 3;
                    }
                    // Scales only while there is room in the pinch direction. For example, with
                    // minScale 1 and scale 3, a distance of 200 growing to 300 gives 4.5, which is
                    // clamped to 4.
                    if (touchMode == 2 && scale < minScale * 4 || touchMode == 3 && scale > minScale) {
                        scaleFactor = (float) (newDistance / lastDistance);
                        scale *= scaleFactor;
                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        // Advances only when scaling happens, so the next ratio is taken from the
                        // last distance that was applied.
                        lastDistance = newDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (motionEvent.getPointerCount() == 2) {

                    // The distance when the second finger lands is the baseline for the first
                    // pinch ratio.
                    lastDistance = getFingerDistance(motionEvent);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
                // one finger remains; the reset makes its next drag start fresh.
                if (motionEvent.getPointerCount() == 2) {
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Draws one 25dp slot per page on a transparent strip, highlighting currentIndex. For example,
     * 3 pages with index 1 give a 75dp strip with the highlight at 25dp. A count of 0 or less
     * still draws one slot.
     */
    final Bitmap createIndicatorBitmap(int totalPage, int currentIndex) {
        if (totalPage <= 0) {
            totalPage = 1;
        }
        int width = LoginHelper.dipToPx(mContext, totalPage * 25);
        Bitmap bmp = Bitmap.createBitmap(width, // this creates a MUTABLE bitmap
                LoginHelper.dipToPxFloat(mContext, 25.0F), Bitmap.Config.ARGB_4444);
        if (bmp != null) {
            int xSeek = 0;
            Canvas canvas = new Canvas(bmp);
            for (int i = 0; i < totalPage; i++) {
                if (i == currentIndex) {
                    canvas.drawBitmap(highlightBitmap, (float) xSeek, 0, null);
                } else {
                    canvas.drawBitmap(normalBitmap, (float) xSeek, 0, null);
                }
                xSeek += LoginHelper.dipToPxFloat(mContext, 25.0F);
            }
            return bmp;
        }
        return null;
    }

    /**
     * Straight-line distance between the first two pointers; for example, (0,0) and (30,40) give
     * 50.
     */
    private double getFingerDistance(MotionEvent ev) {
        float x1 = ev.getX(0);
        float y1 = ev.getY(0);
        float x2 = ev.getX(1);
        float y2 = ev.getY(1);
        float offsetX = Math.abs(x1 - x2);
        float offsetY = Math.abs(y1 - y2);
        return Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }


    /**
     * For example, (100,200) and (300,400) give a pinch centre of (200,300).
     */
    private void computeMidpoint(MotionEvent ev) {
        float x1 = ev.getX(0);
        float y1 = ev.getY(0);
        float x2 = ev.getX(1);
        float y2 = ev.getY(1);
        pinchCenterX = (x1 + x2) / 2;
        pinchCenterY = (y1 + y2) / 2;
    }

    @Override
    protected void onClickListener(int clickId) {
    }

    @Override
    public void initPages() {
    }
}
