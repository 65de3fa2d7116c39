package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

/**
 * Opens AppCompat's package-private background tint helper to the UI kit's widgets, which live in
 * another package.
 */
public class SelreLorBackgroundTintHelper {
    private final AppCompatBackgroundHelper mHelper;

    public SelreLorBackgroundTintHelper(View view) {
        mHelper = new AppCompatBackgroundHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        mHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void applySupportBackgroundTint() {
        mHelper.applySupportBackgroundTint();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        mHelper.setSupportBackgroundTintList(tint);
    }

    public ColorStateList getSupportBackgroundTintList() {
        return mHelper.getSupportBackgroundTintList();
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        mHelper.setSupportBackgroundTintMode(tintMode);
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mHelper.getSupportBackgroundTintMode();
    }
}
