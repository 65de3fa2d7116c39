/*
 * An ImageView that adds background tinting and image tinting through two helpers. Each helper
 * loads its tint attributes in the constructor. Afterwards, the image setters reapply the image
 * tint, and drawable state changes reapply the background tint. The tint getters and setters only
 * delegate, returning null or doing nothing while a helper is absent.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.SelreLorImageHelper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelreLorImageView extends ImageView implements TintableBackgroundView {

	/**
	 * These fields are assigned once in the constructor and read as null if the superclass
	 * constructor calls an override first.
	 */
	private SelreLorBackgroundTintHelper mBackgroundTintHelper;
	private SelreLorImageHelper mImageHelper;

	public SelreLorImageView(Context context) {
		this(context, null);
	}

	public SelreLorImageView(Context context, AttributeSet attrs) {
		// Passing 0 means no theme attribute supplies default styling; only the given attrs and
		// the view's own defaults apply.
		this(context, attrs, 0);
	}

	public SelreLorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);


		// The helpers are created after super returns, so the null checks below cover any
		// overrides that the superclass constructor triggers.
		mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
		mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);

		mImageHelper = new SelreLorImageHelper(this);
		mImageHelper.loadFromAttributes(attrs, defStyle);
	}

	@Override
	public void setImageResource(int resId) {
		// Runs after super has replaced the image, so the stored image tint is applied to the new
		// drawable. The same holds for the URI and drawable setters.
		super.setImageResource(resId);

		if (mImageHelper != null) {
			mImageHelper.applySupportImageTint();
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);

		if (mImageHelper != null) {
			mBackgroundTintHelper.applySupportBackgroundTint();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);

		if (mImageHelper != null) {
			mImageHelper.applySupportImageTint();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		if (mImageHelper != null) {
			mImageHelper.applySupportImageTint();
		}
	}

	@Override
	public void setSupportBackgroundTintList(ColorStateList tint) {
		if (mBackgroundTintHelper != null)
			mBackgroundTintHelper.setSupportBackgroundTintList(tint);
	}

	@Override
	public ColorStateList getSupportBackgroundTintList() {
		// Returns null only before the background helper has been created.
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
		// Reapplies the background tint after the superclass updates state, so a tint list
		// resolves to the color for the current state.
		super.drawableStateChanged();

		if (mBackgroundTintHelper != null) {
			mBackgroundTintHelper.applySupportBackgroundTint();
		}
	}

	/**
	 * The image tint accessors delegate to the image helper and return null before it exists.
	 */
	public PorterDuff.Mode getSupportImageTintMode() {
		return mImageHelper != null ? mImageHelper.getSupportImageTintMode() : null;
	}

	public ColorStateList getSupportImageTintList() {
		return mImageHelper != null ? mImageHelper.getSupportImageTintList() : null;
	}

	public void setSupportImageTintList(ColorStateList tint) {
		// The call is dropped if the helper is not yet created.
		if (mImageHelper != null) {
			mImageHelper.setSupportImageTintList(tint);
		}
	}

	public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
		if (mImageHelper != null) {
			mImageHelper.setSupportImageTintMode(tintMode);
		}
	}

}
