/*
 * Extends the platform ProgressBar with compat-style tinting: a background tint, plus separate
 * tints for the indeterminate, progress, secondary progress and progress background layers. Two
 * helpers hold these settings. The background helper reapplies its tint whenever the background
 * drawable changes. The progress helper reapplies its tints whenever the indeterminate or progress
 * drawable changes. The constructor loads both helpers from the XML attributes and installs a
 * built-in indeterminate drawable when no style provides one. While a helper is unassigned, its
 * getters return null and its setters do nothing.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.SelreLorProgressBarHelper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selrelor.ui.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

/**
 * Implementing TintableBackgroundView lets compat code set the background tint through the
 * interface methods below, rather than through the platform background tint API.
 */
public class SelreLorProgressBar extends ProgressBar implements
		TintableBackgroundView {
	/**
	 * A single-entry attribute set, so index 0 of the TypedArray read in the constructor is the
	 * indeterminate drawable.
	 */
	private final int ATTS[] = {
		    android.R.attr.indeterminateDrawable
	};
	/**
	 * Shared drawable manager, passed into the progress helper at construction.
	 */
	private AppCompatDrawableManager mDrawableManager;
	private SelreLorBackgroundTintHelper mBackgroundTintHelper;
	/**
	 * Owns every progress-layer tint. It is still null while the superclass constructor runs, and
	 * any override it triggers then only stores the drawable.
	 */
	private SelreLorProgressBarHelper mProgressBarHelper;
	
    /**
     * Both helpers read the same attrs and defStyle that the superclass used, so tint attributes
     * resolve from XML and the default style the same way as the rest of the view.
     */
    public SelreLorProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawableManager = AppCompatDrawableManager.get();
        mProgressBarHelper = new SelreLorProgressBarHelper(this, mDrawableManager);
        // The helper must exist before the fallback drawable is set below, so that
        // setIndeterminateDrawable also calls mProgressBarHelper.applyIndeterminateTint() for that fallback.
        mProgressBarHelper.loadFromAttributes(attrs, defStyle);
        
        // Created only after super() returns, so any setBackgroundDrawable call made by the
        // superclass constructor skips tinting through the null check.
        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
        
        // Fall back to the built-in indeterminate drawable when the style supplies none
        TypedArray a = context.obtainStyledAttributes(attrs, ATTS, defStyle, R.style.Widget_SelreLorYouPin_ProgressBar);
		// R.style.Widget_SelreLorYouPin_ProgressBar applies only when defStyle resolves to nothing in
		// the theme. A drawable from attrs or from either style skips the fallback.
		Drawable d = a.getDrawable(0);
		if(d == null){
			d = new SelreLorIndeterminateProgressDrawable(context);
			setIndeterminateDrawable(d);
		}
		// Returns the TypedArray to the framework; nothing below reads it again.
		a.recycle();
    }
    
    public SelreLorProgressBar(Context context) {
        // A null AttributeSet means only the default style and theme supply attribute values.
        this(context, null);
    }

    public SelreLorProgressBar(Context context, AttributeSet attrs) {
        // Uses the platform progressBarStyle theme attribute as defStyle, which is also what the
        // fallback lookup in the main constructor resolves against.
        this(context, attrs, android.R.attr.progressBarStyle);
    }
    
	/**
	 * Tint is applied after super stores the drawable, so it acts on the newly set background and
	 * not on the old one.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.applySupportBackgroundTint();
		}
	}

	/**
	 * Setters and getters here delegate entirely to the background helper, which stores the values
	 * and applies them.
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
	 * Runs from the superclass constructor, when the helper is null and nothing is tinted, and
	 * again from the fallback in this constructor, when the helper applies the indeterminate tint.
	 */
	@Override
	public void setIndeterminateDrawable(Drawable d) {
		super.setIndeterminateDrawable(d);
		if(mProgressBarHelper != null){
			mProgressBarHelper.applyIndeterminateTint();
		}
	}

	/**
	 * Same pattern for the progress drawable: store it first, then have the helper reapply the
	 * progress, secondary and background layer tints.
	 */
	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		if(mProgressBarHelper != null){
			mProgressBarHelper.applyProgressTint();
		}
	}
    /**
     * The getters below return null while the helper is unassigned; otherwise they return whatever
     * the helper holds.
     */
    public ColorStateList getSupportIndeterminateTintList(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportIndeterminateTintList() : null;
    }
    
    public PorterDuff.Mode getSupportIndeterminateTintMode(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportIndeterminateTintMode() : null;
    }
    
    public ColorStateList getSupportProgressBackgroundTintList(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportProgressBackgroundTintList() : null;
    }
    
    public PorterDuff.Mode getSupportProgressBackgroundTintMode(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportProgressBackgroundTintMode() : null;
    }
    

    public ColorStateList getSupportProgressTintList(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportProgressTintList() : null;
    }
    
    public PorterDuff.Mode getSupportProgressTintMode(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportProgressTintMode() : null;
    }

    public ColorStateList getSupportSecondaryProgressTintList(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportSecondaryProgressTintList() : null;
    }
    
    public PorterDuff.Mode getSupportSecondaryProgressTintMode(){
    	return mProgressBarHelper != null ?
    			mProgressBarHelper.getSupportSecondaryProgressTintMode() : null;
    }
    
    /**
     * The setters below hand each value to the helper, which applies it; a call is ignored while
     * the helper is null.
     */
    public void setSupportIndeterminateTintList(ColorStateList tint){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportIndeterminateTintList(tint);
    	}
    }
    
    public void setSupportIndeterminateTintMode(PorterDuff.Mode tintMode){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportIndeterminateTintMode(tintMode);
    	}
    }
    
    public void setSupportProgressBackgroundTintList(ColorStateList tint){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportProgressBackgroundTintList(tint);
    	}
    }
    
    public void setSupportProgressBackgroundTintMode(PorterDuff.Mode tintMode){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportProgressBackgroundTintMode(tintMode);
    	}
    }
    
    public void setSupportProgressTintList(ColorStateList tint){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportProgressTintList(tint);
    	}
    }
    
    public void setSupportProgressTintMode(PorterDuff.Mode tintMode){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportProgressTintMode(tintMode);
    	}
    }
    
    public void setSupportSecondaryProgressTintList(ColorStateList tint){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportSecondaryProgressTintList(tint);
    	}
    }
    
    public void setSupportSecondaryProgressTintMode(PorterDuff.Mode tintMode){
    	if(mProgressBarHelper != null){
    		mProgressBarHelper.setSupportSecondaryProgressTintMode(tintMode);
    	}
    }
}
