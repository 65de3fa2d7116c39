/*
 * Extends the platform SeekBar with the same compat tint scheme as the progress bar in this
 * package, plus a tint for the thumb. A background helper and a seek bar helper hold the settings.
 * The overrides of setBackgroundDrawable, setIndeterminateDrawable, setProgressDrawable and
 * setThumb make the matching helper reapply its tint after the superclass stores the new drawable.
 * The constructor loads the background helper first and the seek bar helper second, from the same
 * attrs and defStyle. While a helper is unassigned, its getters return null and its setters do
 * nothing.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.SelreLorSeekBarHelper;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SelreLorSeekBar extends SeekBar implements TintableBackgroundView {
    private AppCompatDrawableManager mDrawableManager = AppCompatDrawableManager.get();
    private SelreLorBackgroundTintHelper mBackgroundTintHelper;
    /**
     * Holds the indeterminate, progress and thumb tints. It is null while the superclass
     * constructor runs, so drawables set then are stored without tint.
     */
    private SelreLorSeekBarHelper mSeekBarHelper;
    
    public SelreLorSeekBar(Context context) {
        this(context, null);
    }

    public SelreLorSeekBar(Context context, AttributeSet attrs) {
        // Uses the platform seekBarStyle theme attribute as defStyle, so the tint attributes
        // loaded below fall back to the theme's seek bar style.
        this(context, attrs, android.R.attr.seekBarStyle);
    }
    
    /**
     * Helpers are created only after super() returns. The null checks in every override below
     * exist because the superclass constructor can call those overrides first.
     */
    public SelreLorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawableManager = AppCompatDrawableManager.get();
        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
        
		// Shares the drawable manager instance fetched just above with the helper.
		mSeekBarHelper = new SelreLorSeekBarHelper(this, mDrawableManager);
		mSeekBarHelper.loadFromAttributes(attrs, defStyle);
    }
    
	/**
	 * The new background must already be stored by super before the helper tints it.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.applySupportBackgroundTint();
		}
	}

	/**
	 * The background tint accessors delegate entirely to the background helper.
	 */
	@Override
	public void setSupportBackgroundTintList(ColorStateList tint) {
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.setSupportBackgroundTintList(tint);
		}
	}

	@Override
	public ColorStateList getSupportBackgroundTintList() {
		return mBackgroundTintHelper != null ?
			mBackgroundTintHelper.getSupportBackgroundTintList() : null;
	}

	@Override
	public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
		}
	}

	@Override
	public PorterDuff.Mode getSupportBackgroundTintMode() {
		return mBackgroundTintHelper != null ?
			mBackgroundTintHelper.getSupportBackgroundTintMode() : null;
	}


	/**
	 * Tints the indeterminate drawable only after super has stored it; while the helper is null,
	 * the drawable stays untinted.
	 */
	@Override
	public void setIndeterminateDrawable(Drawable d) {
		super.setIndeterminateDrawable(d);
		if(mSeekBarHelper != null){
			mSeekBarHelper.applyIndeterminateTint();
		}
	}

	/**
	 * Reapplies the progress-layer tints to the drawable that super has just installed.
	 */
	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		if(mSeekBarHelper != null){
			mSeekBarHelper.applyProgressTint();
		}
	}
	
    /**
     * The getters below return null while the helper is unassigned; otherwise they return the
     * helper's stored value.
     */
    public ColorStateList getSupportIndeterminateTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportIndeterminateTintList() : null;
    }
    
    public PorterDuff.Mode getSupportIndeterminateTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportIndeterminateTintMode() : null;
    }
    
    public ColorStateList getSupportProgressBackgroundTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportProgressBackgroundTintList() : null;
    }
    
    public PorterDuff.Mode getSupportProgressBackgroundTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportProgressBackgroundTintMode() : null;
    }
    

    public ColorStateList getSupportProgressTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportProgressTintList() : null;
    }
    
    public PorterDuff.Mode getSupportProgressTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportProgressTintMode() : null;
    }

    public ColorStateList getSupportSecondaryProgressTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportSecondaryProgressTintList() : null;
    }
    
    public PorterDuff.Mode getSupportSecondaryProgressTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportSecondaryProgressTintMode() : null;
    }
    
    /**
     * The setters below pass each value to the helper, which applies it; a call is ignored before
     * the helper exists.
     */
    public void setSupportIndeterminateTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportIndeterminateTintList(tint);
    	}
    }
    
    public void setSupportIndeterminateTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportIndeterminateTintMode(tintMode);
    	}
    }
    
    public void setSupportProgressBackgroundTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportProgressBackgroundTintList(tint);
    	}
    }
    
    public void setSupportProgressBackgroundTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportProgressBackgroundTintMode(tintMode);
    	}
    }
    
    public void setSupportProgressTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportProgressTintList(tint);
    	}
    }
    
    public void setSupportProgressTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportProgressTintMode(tintMode);
    	}
    }
    
    public void setSupportSecondaryProgressTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportSecondaryProgressTintList(tint);
    	}
    }
    
    public void setSupportSecondaryProgressTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportSecondaryProgressTintMode(tintMode);
    	}
    }
    
    /**
     * Passes the new thumb explicitly, so the helper tints that exact drawable after super has
     * stored it.
     */
    @Override
    public void setThumb(Drawable thumb) {
    	super.setThumb(thumb);
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.applyThumbTint(thumb);
    	}
    }
    
    /**
     * Thumb tint settings live only in the helper and take effect through it.
     */
    public void setSupportThumbTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportThumbTintList(tint);
    	}
    }
    
    public void setSupportThumbTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.setSupportThumbTintMode(tintMode);
    	}
    }
    
    public ColorStateList getSupportThumbTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportThumbTintList() : null;
    }
    
    public PorterDuff.Mode getSupportThumbTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.getSupportThumbTintMode() : null;
    }
}
