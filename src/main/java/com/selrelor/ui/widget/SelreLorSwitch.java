/*
 * A SwitchCompat subclass that adds support-library tinting for the thumb, track, background,
 * compound drawables and button drawable by handing each to one of four helper objects. The
 * constructor runs the superclass first, then has each helper read the same attribute set and
 * default style in turn. Each drawable setter calls super and then asks the matching helper to
 * tint the new drawable. drawableStateChanged re-tints the background and compound drawables. The
 * tint getters and setters forward to the helpers; the background, text and button ones return
 * null or do nothing while their helper is null.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.TintableBackgroundView;
import android.support.v4.widget.TintableCompoundButton;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.SelreLorBackgroundTintHelper;
import android.support.v7.widget.SelreLorCompoundButtonHelper;
import android.support.v7.widget.SelreLorSwitchHelper;
import android.support.v7.widget.SelreLorTextHelper;
import android.util.AttributeSet;

import com.selrelor.ui.R;

public class SelreLorSwitch extends SwitchCompat implements TintableBackgroundView, TintableCompoundButton {

    /**
     * One drawable manager is shared: the switch helper gets it, and setTrackResource uses it to
     * load drawables.
     */
    private final AppCompatDrawableManager mDrawableManager = AppCompatDrawableManager.get();
    /**
     * Java runs field initializers only after the superclass constructor returns, so this field is
     * still null while SwitchCompat's constructor runs.
     */
    private final SelreLorSwitchHelper mSwitchHelper = new SelreLorSwitchHelper(this, mDrawableManager);
    /**
     * These three final fields are assigned in the constructor body, so they are null during
     * super(...); the null checks in the overrides below depend on that.
     */
    private final SelreLorBackgroundTintHelper mBackgroundTintHelper;
    private final SelreLorTextHelper mTextHelper;
    private final SelreLorCompoundButtonHelper mCompoundButtonHelper;

    public SelreLorSwitch(Context context) {
        this(context, null);
    }

    public SelreLorSwitch(Context context, AttributeSet attrs) {
        // A two-argument inflation uses R.attr.switchStyle as the default style attribute.
        this(context, attrs, R.attr.switchStyle);
    }

    public SelreLorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every helper reads the same attrs and defStyleAttr. Each is created and loaded only
        // after super(...) has finished building the switch.
        mSwitchHelper.loadFromAttributes(attrs, defStyleAttr);

        mTextHelper = new SelreLorTextHelper(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);

        mBackgroundTintHelper = new SelreLorBackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mCompoundButtonHelper = new SelreLorCompoundButtonHelper(this);
        mCompoundButtonHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setTrackDrawable(Drawable d) {
        // Super must store the drawable first so that the helper tints the new drawable and not
        // the old one.
        super.setTrackDrawable(d);
        // If the superclass constructor calls this override, the helper is still null, and the
        // call just stores the drawable without tinting.
        if (mSwitchHelper != null) {
            mSwitchHelper.applyTrackTint();
        }
    }

    @Override
    public void setThumbDrawable(Drawable d) {
        super.setThumbDrawable(d);
        if (mSwitchHelper != null) {
            mSwitchHelper.applyThumbTint();
        }
    }

    @Override
    public void setTrackResource(int resId) {
        // mDrawableManager is null only inside the superclass constructor. At that point the
        // drawable is loaded through ContextCompat instead, and the tint is then skipped by
        // setTrackDrawable.
        setTrackDrawable(mDrawableManager != null ?
                        mDrawableManager.getDrawable(getContext(), resId) :
                        android.support.v4.content.ContextCompat.getDrawable(getContext(), resId)
        );
    }

    public ColorStateList getSupportThumbTintList() {
        return mSwitchHelper.getSupportThumbTintList();
    }

    public PorterDuff.Mode getSupportThumbTintMode() {
        return mSwitchHelper.getSupportThumbTintMode();
    }

    public ColorStateList getSupportTrackTintList() {
        return mSwitchHelper.getSupportTrackTintList();
    }

    public PorterDuff.Mode getSupportTrackTintMode() {
        return mSwitchHelper.getSupportTrackTintMode();
    }

    /**
     * The thumb and track tint accessors forward with no null check, so they rely on mSwitchHelper
     * having been set by its field initializer.
     */
    public void setSupportThumbTintList(ColorStateList tint) {
        mSwitchHelper.setSupportThumbTintList(tint);
    }

    public void setSupportThumbTintMode(PorterDuff.Mode tintMode) {
        mSwitchHelper.setSupportThumbTintMode(tintMode);
    }

    public void setSupportTrackTintList(ColorStateList tint) {
        mSwitchHelper.setSupportTrackTintList(tint);
    }

    public void setSupportTrackTintMode(PorterDuff.Mode tintMode) {
        mSwitchHelper.setSupportTrackTintMode(tintMode);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);

        // The compound drawable tint is reapplied after super has installed the new drawables; it
        // is skipped while mTextHelper is still null.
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
    public void setBackgroundDrawable(Drawable drawable) {
        // If View's constructor sets a background through this override, the helper is null and
        // the drawable stays untinted until a later state change or setter call.
        super.setBackgroundDrawable(drawable);

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        // While the helper is null, the tint list is neither applied nor stored.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        // This returns null both when no tint is set and when the helper does not exist yet.
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        if (mTextHelper != null) {
            // The same context and style resource go to the text helper, so it can react to the
            // new appearance after super has applied it.
            mTextHelper.onSetTextAppearance(context, resid);
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Super updates the drawable state first. Tints are then reapplied so that ColorStateList
        // colours follow the new state, such as checked or pressed.
        super.drawableStateChanged();

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }

        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportCompoundDrawableTintList() {
        // The compound drawable tint getters return null until mTextHelper is assigned, and the
        // setters below do nothing until then.
        return mTextHelper != null ? mTextHelper.getCompoundDrawableTintList() : null;
    }

    public PorterDuff.Mode getSupportCompoundDrawableTintMode() {
        return mTextHelper != null ? mTextHelper.getCompoundDrawableTintMode() : null;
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

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        // The helper is told about the new button drawable only after super has set it, and only
        // when the helper exists.
        super.setButtonDrawable(buttonDrawable);

        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.onSetButtonDrawable();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The left padding is super's value passed through mCompoundButtonHelper.getCompoundPaddingLeft(). Until that
        // helper exists, super's value is returned unchanged.
        int paddingLeft = super.getCompoundPaddingLeft();
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.getCompoundPaddingLeft(paddingLeft) :
                paddingLeft;
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        // The button tint list and mode go to mCompoundButtonHelper, so they have no effect until
        // the constructor has created that helper.
        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.setSupportButtonTintList(tint);
        }
    }

    public ColorStateList getSupportButtonTintList() {
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.getSupportButtonTintList() : null;
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.setSupportButtonTintMode(tintMode);
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        // This returns null while the helper is absent, as does getSupportButtonTintList.
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.getSupportButtonTintMode() : null;
    }
}
