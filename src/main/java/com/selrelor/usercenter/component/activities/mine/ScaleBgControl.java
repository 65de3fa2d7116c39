/*
 * Drives the header background of the mine screen. It loads a bitmap into a CompactImageView,
 * paints a copy of it, optionally blurred, as the view background, and stretches the view and its
 * image matrix during a pull-down. The first layout pass records the view's natural size and image
 * matrix, which scaleBySize and resetSize use as the baseline. The isInScale flag blocks repaints
 * while a stretch is under way, until resetSize clears it.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.tool.BlurBitmapUtil;
import com.selrelor.usercenter.component.tool.ImageLoaderCompactBlur;

public class ScaleBgControl {
    private Matrix matrix = new Matrix();
    private Matrix mOriginalMatrix;
    private CompactImageView mCurrent;
    private Context mContext;
    private boolean isInScale;
    private boolean isBlur = true;
    private int mHeaderBgHeight;
    private int mHeaderBgWidth;
    /**
     * Latest loaded bitmap waiting to be painted. addBitmapToBg recycles it and sets it to null,
     * so each loaded image is painted once.
     */
    private Bitmap currentBitmap;

    public ScaleBgControl(CompactImageView materialView) {
        mCurrent = materialView;
        mContext = mCurrent.getContext();
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.uc_mine_top_bg);
        // Shows the bundled default header image. On success the bitmap is painted unless a
        // stretch is under way.
        ImageLoaderCompactBlur.setImageUriForMineHeader(uri.toString(), mCurrent, new ImageLoaderCompactBlur.OnProcessListener() {
            @Override
            public void onProcessSuccess(Bitmap bitmap) {
                currentBitmap = bitmap;
                addBitmapToBg();
            }
        });
        // Runs once after the first layout, when the view has real dimensions. It removes itself
        // so later layouts do not overwrite the baseline.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addBitmapToBg();
                mHeaderBgHeight = mCurrent.getHeight();
                mHeaderBgWidth = mCurrent.getWidth();
                mOriginalMatrix = mCurrent.getImageMatrix();
                mCurrent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        mCurrent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setUrl(HomeIndexResp.HomeIndexHeader indexHeader) {
        // The blur choice is stored before loading so it applies when this image is painted.
        isBlur = indexHeader.isGaussianBlur;
        ImageLoaderCompactBlur.setImageUriForMineHeader(indexHeader.getBackground_img(), mCurrent, new ImageLoaderCompactBlur.OnProcessListener() {
            @Override
            public void onProcessSuccess(Bitmap bitmapNew) {
                currentBitmap = bitmapNew;
                addBitmapToBg();
            }
        });

    }


    /**
     * Grows the view on top of its current height and matrix, so repeated calls accumulate. For a
     * 300px view and an offset of 30, the vertical scale is 330/300 = 1.1 and the horizontal scale
     * is 315/300 = 1.05. Both pivot at the top centre.
     */
    public void scaleByOffset(int offset) {
        isInScale = true;
        float offSize = offset;
        float scaleToSizeY, scaleToSizeX;
        float currentSize = mCurrent.getHeight();
        float viewWidth = mCurrent.getWidth();
        matrix.set(mCurrent.getImageMatrix());
        scaleToSizeY = (offSize + currentSize) / currentSize;
        scaleToSizeX = (offSize / 2 + currentSize) / currentSize;
        ViewGroup.LayoutParams relativeLayout = mCurrent.getLayoutParams();
        relativeLayout.height = (int) (relativeLayout.height + offSize);
        mCurrent.setLayoutParams(relativeLayout);
        matrix.postScale(scaleToSizeX, scaleToSizeY, viewWidth / 2, 0);
        mCurrent.setImageMatrix(matrix);
    }

    /**
     * Sets an absolute stretch over the recorded natural height, and 0 restores it. With a natural
     * and current height of 300 and a value of 60, the target is 360, so the vertical scale is 1.2
     * and the horizontal scale is 1.2 - 0.1 = 1.1.
     */
    public void scaleBySize(int scaleToSize) {
        if (scaleToSize == 0) {
            resetSize();
        } else {
            float scaleToSizeY, scaleToSizeX;
            isInScale = true;
            float defaultHeight = mHeaderBgHeight;
            float viewWidth = mHeaderBgWidth;
            scaleToSize = mHeaderBgHeight + scaleToSize;
            float currentSize = mCurrent.getHeight();
            float toHeight = scaleToSize;
            Matrix matrix = new Matrix();
            matrix.set(mCurrent.getImageMatrix());

            scaleToSizeY = toHeight / currentSize;
            scaleToSizeX = scaleToSizeY - (scaleToSizeY - 1) / 2;

            ViewGroup.LayoutParams relativeLayout = mCurrent.getLayoutParams();
            relativeLayout.height = scaleToSize;
            mCurrent.setLayoutParams(relativeLayout);
            matrix.postScale(scaleToSizeX, scaleToSizeY, viewWidth / 2, 0);
            mCurrent.setImageMatrix(matrix);
        }
    }

    public void resetSize() {
        isInScale = false;
        ViewGroup.LayoutParams relativeLayout = mCurrent.getLayoutParams();
        relativeLayout.height = mHeaderBgHeight;
        mCurrent.setLayoutParams(relativeLayout);
        // Restores the matrix captured after the first layout, then repaints now that isInScale is
        // false.
        mCurrent.setImageMatrix(mOriginalMatrix);
        addBitmapToBg();
    }

    private void addBitmapToBg() {
        if (currentBitmap == null) {
            return;
        }
        if (isInScale) {
            return;
        }
        // Works on a copy so the source can be recycled below, whatever the blur helper returns.
        Bitmap blurSource = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        Bitmap bitmapNew = null;
        if (isBlur) {
            bitmapNew = BlurBitmapUtil.blurBitmapToView(blurSource, mCurrent, 12f, 8f);
        }
        // Falls back to the unblurred copy when blur is off or the helper returns null.
        if (bitmapNew == null) {
            mCurrent.setBackground(new BitmapDrawable(blurSource));
        } else {
            mCurrent.setBackground(new BitmapDrawable(bitmapNew));
        }
        if(currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        System.gc();
    }

    /**
     * @param x scrollX
     * @param y scrollY
     */
    public void scrollTo(int x, int y) {
        mCurrent.scrollTo(x, y);
    }
}
