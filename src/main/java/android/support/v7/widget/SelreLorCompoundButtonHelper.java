package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Opens AppCompat's package-private compound button helper to the UI kit's widgets, which live in
 * another package.
 */
public class SelreLorCompoundButtonHelper {
    private final AppCompatCompoundButtonHelper mHelper;

    public SelreLorCompoundButtonHelper(CompoundButton view) {
        mHelper = new AppCompatCompoundButtonHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        mHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void onSetButtonDrawable() {
        mHelper.onSetButtonDrawable();
    }

    public int getCompoundPaddingLeft(int superValue) {
        return mHelper.getCompoundPaddingLeft(superValue);
    }

    public void setSupportButtonTintList(ColorStateList tint) {
        mHelper.setSupportButtonTintList(tint);
    }

    public ColorStateList getSupportButtonTintList() {
        return mHelper.getSupportButtonTintList();
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        mHelper.setSupportButtonTintMode(tintMode);
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return mHelper.getSupportButtonTintMode();
    }
}
