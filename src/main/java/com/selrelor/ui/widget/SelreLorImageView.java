package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.ax;
import android.support.v7.widget.az;
import android.support.v7.widget.bb;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that forwards background tint calls to mBackgroundTintHelper and image tint calls to
 * mImageHelper.
 */
public class SelreLorImageView extends ImageView implements TintableBackgroundView {

	private ax mBackgroundTintHelper;
	private bb mImageHelper;

	public SelreLorImageView(Context context) {
		this(context, null);
	}

	public SelreLorImageView(Context context, AttributeSet attrs) {
		// Passing 0 applies no default style attribute, only XML attributes and the theme.
		this(context, attrs, 0);
	}

	public SelreLorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Both helpers share this single az.a() instance.
		final az tMgr = az.a();

		mBackgroundTintHelper = new ax(this, tMgr);
		mBackgroundTintHelper.a(attrs, defStyle);

		mImageHelper = new bb(this, tMgr);
		mImageHelper.a(attrs, defStyle);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);

		// The super constructor may set an image before the helpers are assigned, so the field can
		// still be null here.
		if (mImageHelper != null) {
			mImageHelper.a();
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);

		if (mImageHelper != null) {
			mBackgroundTintHelper.a();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);

		if (mImageHelper != null) {
			mImageHelper.a();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		if (mImageHelper != null) {
			mImageHelper.a();
		}
	}

	@Override
	public void setSupportBackgroundTintList(ColorStateList tint) {
		// Null checks cover calls made during super construction, before the helpers exist.
		if (mBackgroundTintHelper != null)
			mBackgroundTintHelper.setSupportBackgroundTintList(tint);
	}

	@Override
	public ColorStateList getSupportBackgroundTintList() {
		return mBackgroundTintHelper != null ? mBackgroundTintHelper
				.getSupportBackgroundTintList() : null;
	}

	@Override
	public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
		if (mBackgroundTintHelper != null)
			mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
	}

	@Override
	public PorterDuff.Mode getSupportBackgroundTintMode() {
		return mBackgroundTintHelper != null ? mBackgroundTintHelper
				.getSupportBackgroundTintMode() : null;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Only the background helper reacts to drawable state changes here.
		if (mBackgroundTintHelper != null) {
			mBackgroundTintHelper.a();
		}
	}

	public PorterDuff.Mode getSupportImageTintMode() {
		// Returns null when the image helper is not yet assigned.
		return mImageHelper != null ? mImageHelper.b() : null;
	}

	public ColorStateList getSupportImageTintList() {
		return mImageHelper != null ? mImageHelper.c() : null;
	}

	public void setSupportImageTintList(ColorStateList tint) {
		if (mImageHelper != null) {
			mImageHelper.a(tint);
		}
	}

	public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
		if (mImageHelper != null) {
			mImageHelper.a(tintMode);
		}
	}

}
