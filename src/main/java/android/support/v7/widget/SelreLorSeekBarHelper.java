/*
 * Adds thumb loading and thumb tint to the progress bar helper, for a SeekBar. loadFromAttributes
 * runs the parent's drawable loading first and then sets the thumb when the attribute resolves.
 * The thumb tint setters re-tint the last thumb handed to applyThumbTint, so nothing is tinted
 * until that method has been called with a thumb.
 */
package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SelreLorSeekBarHelper extends SelreLorProgressBarHelper implements TintableSeekBar {
    private static final int[] TINT_ATTRS = {android.R.attr.thumb};
    /**
     * The same view as the parent's, kept with its SeekBar type so setThumb can be called.
     */
    private final SeekBar mView;
    /**
     * The last thumb passed to applyThumbTint; it is null until then, and the setters re-tint only
     * this one.
     */
    private Drawable mCurrentThumb;
    private TintInfo mThumbTintInfo;

    public SelreLorSeekBarHelper(SeekBar view, AppCompatDrawableManager drawableManager) {
        super(view, drawableManager);
        this.mView = view;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyle) {
        super.loadFromAttributes(attrs, defStyle);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.mView.getContext(), attrs, TINT_ATTRS, defStyle, 0);
        Drawable thumb = a.getDrawableIfKnown(0);
        if(thumb != null) {
            this.mView.setThumb(thumb);
        }

        a.recycle();
    }

    public void applyThumbTint(Drawable thumb) {
        // Stored even when the thumb is null or no tint is set yet, so a later setter can still
        // apply to it.
        this.mCurrentThumb = thumb;
        if((thumb != null) && mThumbTintInfo != null) {
            AppCompatDrawableManager.tintDrawable(thumb, mThumbTintInfo, mView.getDrawableState());
        }
    }

    @Override
    public void setSupportThumbTintList(ColorStateList tint) {
        if(this.mThumbTintInfo == null) {
            this.mThumbTintInfo = new TintInfo();
        }

        this.mThumbTintInfo.mTintList = tint;
        this.mThumbTintInfo.mHasTintList = true;
        this.applyThumbTint(this.mCurrentThumb);
    }

    @Override
    public void setSupportThumbTintMode(PorterDuff.Mode tintMode) {
        if(this.mThumbTintInfo == null) {
            this.mThumbTintInfo = new TintInfo();
        }

        this.mThumbTintInfo.mTintMode = tintMode;
        this.mThumbTintInfo.mHasTintMode = true;
        this.applyThumbTint(this.mCurrentThumb);
    }

    @Override
    public ColorStateList getSupportThumbTintList() {
        return this.mThumbTintInfo != null ? this.mThumbTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportThumbTintMode() {
        return this.mThumbTintInfo != null ? this.mThumbTintInfo.mTintMode:null;
    }
}
