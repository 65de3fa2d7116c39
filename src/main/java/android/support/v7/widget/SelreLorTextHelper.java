package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Opens AppCompat's package-private text helper to the UI kit's text widgets, and adds the tint
 * that those widgets set on their compound drawables.
 */
public class SelreLorTextHelper {
    private final TextView mView;
    private final AppCompatTextHelper mHelper;
    private ColorStateList mCompoundDrawableTint;
    private PorterDuff.Mode mCompoundDrawableTintMode;

    public SelreLorTextHelper(TextView view) {
        mView = view;
        mHelper = new AppCompatTextHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        mHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void onSetTextAppearance(Context context, int resId) {
        mHelper.onSetTextAppearance(context, resId);
    }

    /** Tints the compound drawables: AppCompat's tints, then the one set here, if any. */
    public void applyCompoundDrawablesTints() {
        mHelper.applyCompoundDrawablesTints();
        if (mCompoundDrawableTint == null && mCompoundDrawableTintMode == null) {
            return;
        }
        for (Drawable[] drawables : new Drawable[][]{mView.getCompoundDrawables(),
                mView.getCompoundDrawablesRelative()}) {
            for (Drawable drawable : drawables) {
                if (drawable == null) {
                    continue;
                }
                drawable.mutate();
                if (mCompoundDrawableTint != null) {
                    DrawableCompat.setTintList(drawable, mCompoundDrawableTint);
                }
                if (mCompoundDrawableTintMode != null) {
                    DrawableCompat.setTintMode(drawable, mCompoundDrawableTintMode);
                }
            }
        }
    }

    public ColorStateList getCompoundDrawableTintList() {
        return mCompoundDrawableTint;
    }

    public void setCompoundDrawableTintList(ColorStateList tint) {
        mCompoundDrawableTint = tint;
        applyCompoundDrawablesTints();
    }

    public PorterDuff.Mode getCompoundDrawableTintMode() {
        return mCompoundDrawableTintMode;
    }

    public void setCompoundDrawableTintMode(PorterDuff.Mode tintMode) {
        mCompoundDrawableTintMode = tintMode;
        applyCompoundDrawablesTints();
    }
}
