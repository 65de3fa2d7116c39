package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.aa;
import android.support.v7.widget.ac;
import android.support.v7.widget.af;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Adds support-library tinting to SeekBar, including the thumb. Setters are ignored and getters
 * return null while mSeekBarHelper or mBackgroundTintHelper is still null.
 */
public class SelreLorSeekBar extends SeekBar implements TintableBackgroundView {
    /**
     * This initializer runs only after super(...) returns. The constructor assigns the field again
     * before either helper is created.
     */
    private ac mDrawableManager = ac.a();
    private aa mBackgroundTintHelper;
    private af mSeekBarHelper;
    
    public SelreLorSeekBar(Context context) {
        this(context, null);
    }

    public SelreLorSeekBar(Context context, AttributeSet attrs) {
        // seekBarStyle is the theme attribute looked up for defaults, matching the platform
        // SeekBar.
        this(context, attrs, android.R.attr.seekBarStyle);
    }
    
    public SelreLorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        // Fields are still null while super(...) runs, so any override it calls skips the helper
        // step.
        super(context, attrs, defStyle);
        mDrawableManager = ac.a();
        mBackgroundTintHelper = new aa(this, mDrawableManager);
        // The background helper is set up first, then mSeekBarHelper. Both read the same attrs and
        // defStyle.
        mBackgroundTintHelper.a(attrs, defStyle);
        
		mSeekBarHelper = new af(this, mDrawableManager);
		mSeekBarHelper.a(attrs, defStyle);
    }
    
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Super runs first so the helper works on the background just set.
		super.setBackgroundDrawable(background);
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.a();
		}
	}

	@Override
	public void setSupportBackgroundTintList(ColorStateList tint) {
		if(mBackgroundTintHelper != null){
			mBackgroundTintHelper.setSupportBackgroundTintList(tint);
		}
	}

	@Override
	public ColorStateList getSupportBackgroundTintList() {
		// Returns null until the helper is assigned.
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


	@Override
	public void setIndeterminateDrawable(Drawable d) {
		// The helper step runs after super so it acts on the drawable now held by the widget.
		super.setIndeterminateDrawable(d);
		if(mSeekBarHelper != null){
			mSeekBarHelper.a();
		}
	}

	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		if(mSeekBarHelper != null){
			mSeekBarHelper.b();
		}
	}
	
    public ColorStateList getSupportIndeterminateTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.c() : null;
    }
    
    public PorterDuff.Mode getSupportIndeterminateTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.d() : null;
    }
    
    public ColorStateList getSupportProgressBackgroundTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.e() : null;
    }
    
    public PorterDuff.Mode getSupportProgressBackgroundTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.f() : null;
    }
    

    public ColorStateList getSupportProgressTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.g() : null;
    }
    
    public PorterDuff.Mode getSupportProgressTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.h() : null;
    }

    public ColorStateList getSupportSecondaryProgressTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.i() : null;
    }
    
    public PorterDuff.Mode getSupportSecondaryProgressTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.j() : null;
    }
    
    public void setSupportIndeterminateTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.a(tint);
    	}
    }
    
    public void setSupportIndeterminateTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.a(tintMode);
    	}
    }
    
    public void setSupportProgressBackgroundTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.b(tint);
    	}
    }
    
    public void setSupportProgressBackgroundTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.b(tintMode);
    	}
    }
    
    public void setSupportProgressTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.c(tint);
    	}
    }
    
    public void setSupportProgressTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.c(tintMode);
    	}
    }
    
    public void setSupportSecondaryProgressTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.d(tint);
    	}
    }
    
    public void setSupportSecondaryProgressTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.d(tintMode);
    	}
    }
    
    @Override
    public void setThumb(Drawable thumb) {
    	// Super runs first. The helper is also given the thumb itself rather than reading it back.
    	super.setThumb(thumb);
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.a(thumb);
    	}
    }
    
    public void setSupportThumbTintList(ColorStateList tint){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.e(tint);
    	}
    }
    
    public void setSupportThumbTintMode(PorterDuff.Mode tintMode){
    	if(mSeekBarHelper != null){
    		mSeekBarHelper.e(tintMode);
    	}
    }
    
    public ColorStateList getSupportThumbTintList(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.k() : null;
    }
    
    public PorterDuff.Mode getSupportThumbTintMode(){
    	return mSeekBarHelper != null ?
    			mSeekBarHelper.l() : null;
    }
}
