/*
 * Text view that, on construction, creates an AutoFitTextHelper from its attributes and default
 * style and registers itself as that helper's size-change listener. Each overridden setter applies
 * its value to the view first, then forwards it to the helper.
 */
package com.jm.android.buyflow.views.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoFitTextView extends TextView implements AutoFitTextHelper.OnTextSizeChangeListener {
    private AutoFitTextHelper textHelper;
    public AutoFitTextView(Context context) {
        super(context);
        initHelper(context, null, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor calls this after super, so the helper gets the same attribute set and
     * default style the view was built with.
     */
    private void initHelper(Context context, AttributeSet set, int defStyle) {
        textHelper = AutoFitTextHelper.create(this, set, defStyle)
                .addOnTextSizeChangeListener(this);
    }

    @Override
    public void onTextSizeChange(float newSize, float oldSize) {

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        // The field is still null while the superclass constructor runs, so a setter called from
        // there updates only the view.
        if (textHelper != null) {
            textHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);

        if (textHelper != null) {
            textHelper.setMaxWidth(maxWidth);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        // A fixed line count is passed to the helper as its maximum line count.
        if (textHelper != null) {
            textHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        if (textHelper != null) {
            textHelper.setMaxLines(maxLines);
        }
    }
}
