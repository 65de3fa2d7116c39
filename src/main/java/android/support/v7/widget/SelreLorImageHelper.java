package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Opens AppCompat's image tint helper, whose tint members are package-private, to the UI kit's
 * image widgets.
 */
public class SelreLorImageHelper {
    private final AppCompatImageHelper mHelper;

    public SelreLorImageHelper(ImageView view) {
        mHelper = new AppCompatImageHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        mHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void applySupportImageTint() {
        mHelper.applySupportImageTint();
    }

    public ColorStateList getSupportImageTintList() {
        return mHelper.getSupportImageTintList();
    }

    public void setSupportImageTintList(ColorStateList tint) {
        mHelper.setSupportImageTintList(tint);
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        return mHelper.getSupportImageTintMode();
    }

    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        mHelper.setSupportImageTintMode(tintMode);
    }
}
