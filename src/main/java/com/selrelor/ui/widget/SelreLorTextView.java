/*
 * A TextView that tints its background and its four compound drawables by handing each job to a
 * helper. The constructor reads tint attributes into both helpers and then applies the compound
 * drawable tint once. After that, drawable setters, text appearance changes and drawable state
 * changes call back into the helpers to reapply tint. Java runs the superclass constructor before
 * these fields are assigned, so overridden setters it calls see null helpers, which is why every
 * override checks for null.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.SelreLorTextHelper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持背景和复合 drawable 着色的 TextView
 */

public class SelreLorTextView extends TextView implements TintableBackgroundView {


    private AppCompatDrawableManager mDrawableManager;
    private SelreLorBackgroundTintHelper mBackgroundTintHelper;
    private SelreLorTextHelper mTextHelper;

    public SelreLorTextView(Context context) {
        this(context,null);
    }

    public SelreLorTextView(Context context, AttributeSet attrs) {
        // Passing the theme's textViewStyle as the default style attribute lets the theme's text
        // view style apply when the layout gives no explicit style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelreLorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDrawableManager = AppCompatDrawableManager.get();

        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        // Background tint attributes are read with the same attrs and defStyleAttr that the
        // superclass constructor used.
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        //工具类
        mTextHelper = new SelreLorTextHelper(this);
        //拿到属性集合
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
        // Compound drawables set while the superclass constructor ran were not tinted, because the
        // helper was still null, so tint is applied here once.
        mTextHelper.applyCompoundDrawablesTints();

    }


    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // This is null while the superclass constructor runs, so drawables set then are tinted
        // later by the constructor.
        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);

        // The new background picks up the stored tint; this is skipped during construction, and
        // the helper's own loading covers that case.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }

    }

    //support 包的
    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        // Calls made before the helper exists are dropped, and the matching getters return null.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }

    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }

    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintMode() : null;

    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        // The new appearance resource may carry attributes that the text helper reads in addition
        // to what TextView applies.
        if (mTextHelper != null) {
            mTextHelper.onSetTextAppearance(context, resid);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A ColorStateList tint picks a color per drawable state, such as pressed or focused, so
        // both tints are reapplied on each state change.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }

        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }

    }

    //复合drawable
    public ColorStateList getSupportCompoundDrawableTintList() {
        // These compound drawable tint accessors mirror the background ones, and they return null
        // or do nothing until the text helper exists.
        return mTextHelper != null
                ? mTextHelper.getCompoundDrawableTintList() : null;
    }

    public PorterDuff.Mode getSupportCompoundDrawableTintMode() {
        return mTextHelper != null
                ? mTextHelper.getCompoundDrawableTintMode() : null;
    }

    public void setSupportCompoundDrawableTintList(ColorStateList tint) {
        if (mTextHelper != null) {
            mTextHelper.setCompoundDrawableTintList(tint);
        }
    }

    public void setSupportCompoundDrawableTintMode(PorterDuff.Mode tintMode) {
        if (mTextHelper != null) {
            mTextHelper.setCompoundDrawableTintMode(tintMode);
        }
    }
}
