/*
 * An EditText that adds tinting for its background and for its compound drawables, working through
 * a background tint helper and a text helper. The constructor has each helper read its tint
 * attributes from the layout. After that, every method that replaces a drawable, changes drawable
 * state or applies a text appearance hands off to the matching helper so the tint is applied
 * again. The tint getters and setters keep no state of their own and simply delegate.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SelreLorTextHelper;
import android.util.AttributeSet;
import android.widget.EditText;

public class SelreLorEditText extends EditText implements TintableBackgroundView {
    private final AppCompatDrawableManager mDrawableManager;
    private final SelreLorBackgroundTintHelper mBackgroundTintHelper;

    private final SelreLorTextHelper mTextHelper;

    public SelreLorEditText(Context context) {
        this(context, null);
    }

    public SelreLorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The shorter constructors pass editTextStyle as the default style, so the superclass and both
     * helpers read attributes against the same style.
     */
    public SelreLorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // AppCompat's shared drawable manager, the one the background helper tints from.
        mDrawableManager = AppCompatDrawableManager.get();
        // The helpers are created only after super returns. Any override below that the superclass
        // constructor calls runs while these final fields are still null, which is why each
        // override checks for null.
        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);

        mTextHelper = new SelreLorTextHelper(this);
        mTextHelper.loadFromAttributes(attrs, defStyle);
        // Compound drawables declared in the layout are set inside the superclass constructor,
        // while mTextHelper is still null and the overrides skip tinting. This explicit call tints
        // them once the attributes are loaded.
        mTextHelper.applyCompoundDrawablesTints();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                     Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);

        // The superclass has already stored the new drawables, so the tint is applied to the
        // drawables now in place rather than the old ones.
        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end,
                                             Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);

        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);

        // Reapplies the stored background tint to whichever drawable was just set, so the tint
        // follows the background across replacements.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (mBackgroundTintHelper != null)
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        // Yields null only before the helper exists, which is during superclass construction.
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
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        if (mTextHelper != null) {
            // Runs after super, so the helper acts on a view whose appearance has already been
            // changed.
            mTextHelper.onSetTextAppearance(context, resid);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A state change such as focus or press can select a different color from a ColorStateList
        // tint. Both tints are therefore reapplied after the superclass has updated the drawable
        // state.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }

        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    /**
     * The compound drawable tint accessors are public methods of this class, not interface
     * overrides. Each delegates to the text helper and returns null if that helper is absent.
     */
    public ColorStateList getSupportCompoundDrawableTintList() {
        return mTextHelper != null ? mTextHelper.getCompoundDrawableTintList() : null;
    }

    public PorterDuff.Mode getSupportCompoundDrawableTintMode() {
        return mTextHelper != null ? mTextHelper.getCompoundDrawableTintMode() : null;
    }

    public void setSupportCompoundDrawableTintList(ColorStateList tint) {
        // Silently ignored while the helper is null.
        if (mTextHelper != null)
            mTextHelper.setCompoundDrawableTintList(tint);
    }

    public void setSupportCompoundDrawableTintMode(PorterDuff.Mode tintMode) {
        if (mTextHelper != null)
            mTextHelper.setCompoundDrawableTintMode(tintMode);
    }

}
