/*
 * Drives a stretchable header background. It loads a bitmap into the current image view and paints
 * a copy, blurred when enabled, as that view's background. On pull-down it resizes the current and
 * hui views together and scales their shared image matrix from the top centre. The constructor
 * loads a bundled default image and, after the first layout, records the resting height, width and
 * matrix that resetSize restores. While isInScale is set, repainting is skipped; resetSize clears
 * it and repaints.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.usercenter.util.BlurBitmapUtil;
import com.jm.android.selrelor.usercenter.util.ImageLoaderCompactBlur;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;

public class ScaleBgControl implements HeaderImageStretcher {
    CompactImageView mCurrent;
    private CompactImageView mHui;
    private CompactImageView mBase;
    int mHeaderBgHeight;
    int mHeaderBgWidth;
    private Matrix matrix=new Matrix();
    private boolean isInScale;
    Matrix mOriginalMatrix;
    private boolean isBlur = true;
    MineHeaderLayout2 mHeaderLayout;
    private Context mContext;

    /**
     * Last loaded bitmap waiting to be painted; addBitmapToBg recycles it and sets it to null once
     * used.
     */
    Bitmap currentBitmap;

    public ScaleBgControl(CompactImageView current,CompactImageView hui,CompactImageView base,MineHeaderLayout2 headerLayout2){
        mHeaderLayout=headerLayout2;
        mCurrent=current;
        mHui=hui;
        mBase=base;
        mBase.setVisibility(View.GONE);
        mContext =mBase.getContext();
        String bgData=Uri.parse("res://"+ mContext.getPackageName()+"/"+R.drawable.mine_bg).toString();
        ImageLoaderCompactBlur.setImageUriForMineHeader(bgData, mCurrent, new ImageLoaderCompactBlur.OnProcessListener() {
            @Override
            public void onProcessSuccess(Bitmap bitmap) {
                currentBitmap=bitmap;
                addBitmapToBg();
                BlurBitmapUtil.blur(mCurrent,mHeaderLayout.getIvBlurBg(), 12, 8);
            }
        });
        // Size and matrix are read after the first layout because the view has no size before it.
        // The listener removes itself, so later layouts cannot overwrite the resting values while
        // stretched.
        final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                addBitmapToBg();
                BlurBitmapUtil.blur(mCurrent,mHeaderLayout.getIvBlurBg(), 12, 8);
              mHeaderBgHeight =mCurrent.getHeight();
              mHeaderBgWidth =mCurrent.getWidth();
                mOriginalMatrix=new Matrix(mCurrent.getImageMatrix());
                mCurrent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        this.mCurrent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
    public void setUrl(final HomeIndexResp.HomeIndexHeader resp){
        // The flag is set before loading so that the callback's addBitmapToBg blurs or not
        // accordingly.
        isBlur = resp.isGaussianBlur;
        ImageLoaderCompactBlur.setImageUriForMineHeader(resp.getBackground_img(), mCurrent, new ImageLoaderCompactBlur.OnProcessListener() {
            @Override
            public void onProcessSuccess(Bitmap bitmap) {
                currentBitmap=bitmap;
                addBitmapToBg();
                BlurBitmapUtil.blur(mCurrent,mHeaderLayout.getIvBlurBg(), 12, 8);
            }
        });
    };
    /**
     * The pull-down frame reports the absolute header offset, so the background is sized to it.
     */
    @Override
    public void setHeaderOffset(int offset) {
        scaleBySize(offset);
    }

    /**
     * Each call adds offSet to the current layout height and post-scales the current matrix, so
     * repeated calls compound rather than replace.
     */
    public void scaleByOffset(int offSet){
        isInScale=true;
        float zoom= (float) offSet;
        float height=mCurrent.getHeight();
        float width=mCurrent.getWidth();
        matrix.set(mCurrent.getImageMatrix());
        ViewGroup.LayoutParams layoutParams=mCurrent.getLayoutParams();
        layoutParams.height= (int) (zoom+layoutParams.height);
        mCurrent.setLayoutParams(layoutParams);
        mHui.setLayoutParams(layoutParams);
        // Example: height 300, offSet 60 gives x scale (300+30)/300 = 1.1 and y scale 360/300 =
        // 1.2, pivoting on the horizontal centre of the top edge.
        matrix.postScale((height+zoom/2)/height, (zoom+height)/height, width /2, 0);
        mCurrent.setImageMatrix(matrix);
        mHui.setImageMatrix(matrix);
    }

    public void scaleBySize(int offset){
        // An offset of 0 means the header has returned to rest, so the saved size and matrix are
        // restored instead of scaled.
        if(offset==0){
            resetSize();
        }else{
            isInScale=true;
            float originalHeight=mHeaderBgHeight;
            float originalWidth=mHeaderBgWidth;
            float height=mCurrent.getHeight();
            // The target height is measured from the recorded resting height, so offset is
            // absolute, not a step.
            float newSize=originalHeight+offset;
            Matrix matrix=new Matrix();
            matrix.set(mCurrent.getImageMatrix());
            float scaleWidth=newSize/height;
            float scaleHeight=newSize/height;
            ViewGroup.LayoutParams layoutParams=mCurrent.getLayoutParams();
            layoutParams.height= (int) (newSize);
            mCurrent.setLayoutParams(layoutParams);
            mHui.setLayoutParams(layoutParams);
            // Example: resting and current height 300, offset 60 gives newSize 360 and scale 1.2.
            // The x factor becomes 1.2 - 0.1 = 1.1 and y stays 1.2. Height is the view's laid-out
            // height, which may still reflect an earlier offset.
            matrix.postScale(scaleHeight- (scaleWidth-1)/2, scaleWidth, originalWidth /2, 0);
            mCurrent.setImageMatrix(matrix);
            mHui.setImageMatrix(matrix);
        }
    }
    public void resetSize(){
        isInScale=false;
        ViewGroup.LayoutParams params = mCurrent.getLayoutParams();
        params.height=mHeaderBgHeight;
        mCurrent.setLayoutParams(params);
        mCurrent.setImageMatrix(mOriginalMatrix);
        mHui.setLayoutParams(params);
        mHui.setImageMatrix(mOriginalMatrix);
        // Repaints only if a newly loaded bitmap arrived while stretched, since painting is
        // skipped during a stretch.
        addBitmapToBg();
    }


    final void addBitmapToBg() {
        if (currentBitmap != null && !isInScale) {
            // getConfig can return null for some bitmaps, so ARGB_8888 is used instead. A null
            // blur result falls back to the plain copy.
            Bitmap copy = currentBitmap.copy(currentBitmap.getConfig() != null ? currentBitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            Bitmap blurCopy = isBlur ? BlurBitmapUtil.blurBitmapToView(copy, mCurrent, 12, 8) : null;
            if (blurCopy == null) {
                mCurrent.setBackground(new BitmapDrawable(copy));
            } else {
                mCurrent.setBackground(new BitmapDrawable(blurCopy));
            }

            // Once painted, the source is recycled and cleared, so later layouts or resets skip
            // painting until another load.
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
            System.gc();// 这样释放掉了把
        }
    }

    /**
     * Both views scroll together so the overlay stays aligned with the background.
     */
    public void scrollTo(int x,int y){
        mCurrent.scrollTo(x,y);
        mHui.scrollTo(x,y);
    }

}
