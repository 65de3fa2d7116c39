/*
 * Loads a SwitchCompat's track drawable from its styled attributes and keeps separate tint
 * settings for the track and the thumb. Each setter creates its TintInfo on first use, stores the
 * value and its has-flag, and re-tints the drawable read from the view at that moment, using the
 * view's drawable state. Getters return null for a part whose tint was never set.
 */
package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableSwitch;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;

public class SelreLorSwitchHelper implements TintableSwitch {

    private AppCompatDrawableManager mDrawableManager;
    private SwitchCompat mView;
    private TintInfo mTrackTintInfo;
    private TintInfo mThumbTintInfo;

    public SelreLorSwitchHelper(SwitchCompat view, AppCompatDrawableManager drawableManager) {
        this.mDrawableManager = drawableManager;
        this.mView = view;
    }

    /**
     * Only the track is read here; the thumb drawable is not touched.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyle) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.mView.getContext(), attrs, R.styleable.SwitchCompat,
                defStyle, 0);

        try {
            Drawable track = a.getDrawableIfKnown(R.styleable.SwitchCompat_track);
            // A null result leaves the view's own track in place.
            if(track != null) {
                this.mView.setTrackDrawable(track);
            }
        } finally {
            // Recycled in finally so the typed array is released even if setTrackDrawable throws.
            a.recycle();
        }
    }

    public void applyTrackTint() {
        Drawable track = this.mView.getTrackDrawable();
        // Does nothing until a track tint has been set or while the view has no track.
        if((track != null) && mTrackTintInfo != null) {
            AppCompatDrawableManager.tintDrawable(track, mTrackTintInfo, mView.getDrawableState());
        }
    }

    public void applyThumbTint() {
        Drawable thumb = this.mView.getThumbDrawable();
        if((thumb != null) && mThumbTintInfo != null) {
            AppCompatDrawableManager.tintDrawable(thumb, mThumbTintInfo, mView.getDrawableState());
        }
    }

    @Override
    public ColorStateList getSupportThumbTintList() {
        return this.mThumbTintInfo != null ? this.mThumbTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportThumbTintMode() {
        return this.mThumbTintInfo != null ? this.mThumbTintInfo.mTintMode:null;
    }

    @Override
    public ColorStateList getSupportTrackTintList() {
        return this.mTrackTintInfo != null ? this.mTrackTintInfo.mTintList:null;
    }

    @Override
    public PorterDuff.Mode getSupportTrackTintMode() {
        return this.mTrackTintInfo != null ? this.mTrackTintInfo.mTintMode:null;
    }

    @Override
    public void setSupportThumbTintList(ColorStateList tint) {
        // The thumb setters re-tint only the thumb and the track setters only the track, each
        // using the drawable the view holds at that moment.
        if(this.mThumbTintInfo == null) {
            this.mThumbTintInfo = new TintInfo();
        }

        this.mThumbTintInfo.mTintList = tint;
        this.mThumbTintInfo.mHasTintList = true;
        this.applyThumbTint();
    }

    @Override
    public void setSupportThumbTintMode(PorterDuff.Mode tintMode) {
        if(this.mThumbTintInfo == null) {
            this.mThumbTintInfo = new TintInfo();
        }

        this.mThumbTintInfo.mTintMode = tintMode;
        this.mThumbTintInfo.mHasTintMode = true;
        this.applyThumbTint();
    }

    @Override
    public void setSupportTrackTintList(ColorStateList tint) {
        if(this.mTrackTintInfo == null) {
            this.mTrackTintInfo = new TintInfo();
        }

        this.mTrackTintInfo.mTintList = tint;
        this.mTrackTintInfo.mHasTintList = true;
        this.applyTrackTint();
    }

    @Override
    public void setSupportTrackTintMode(PorterDuff.Mode tintMode) {
        if(this.mTrackTintInfo == null) {
            this.mTrackTintInfo = new TintInfo();
        }

        this.mTrackTintInfo.mTintMode = tintMode;
        this.mTrackTintInfo.mHasTintMode = true;
        this.applyTrackTint();
    }
}
