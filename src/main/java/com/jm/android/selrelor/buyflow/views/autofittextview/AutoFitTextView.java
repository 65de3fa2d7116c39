/*
 * A TextView that first applies each change to its text size, maximum width or line limit to
 * itself and then forwards it to an AutoFitTextHelper created for it. It registers itself as the
 * helper's text size listener but does nothing on those callbacks.
 */
package com.jm.android.selrelor.buyflow.views.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.buyflow.views.autofittextview.AutoFitTextHelper;

/**
 * A {@link TextView} that passes its text size, width and line settings on to {@link AutoFitTextHelper}.
 */
public class AutoFitTextView extends TextView implements AutoFitTextHelper.OnTextSizeChangeListener{

    /**
     * Null while the TextView superclass constructor runs. That constructor may call the
     * overridden setters below, which is why each of them checks for null before forwarding.
     */
    private AutoFitTextHelper autoFitHelper;

    public AutoFitTextView(Context context) {
        super(context);

        initAutoFit(context, null, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAutoFit(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAutoFit(context, attrs, defStyleAttr);
    }

    private void initAutoFit(Context context, AttributeSet attrs, int defStyleAttr){
        // addOnTextSizeChangeListener returns the helper, so the chained result stored here is the
        // helper itself.
        autoFitHelper = AutoFitTextHelper.create(this, attrs, defStyleAttr).addOnTextSizeChangeListener(this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        if(autoFitHelper != null) {
            autoFitHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);

        if(autoFitHelper != null) {
            autoFitHelper.setMaxWidth(maxWidth);
        }
    }

    @Override
    public void setLines(int lines) {
        // A fixed line count is passed on as the helper's maximum line count.
        super.setLines(lines);

        if(autoFitHelper != null) {
            autoFitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        if(autoFitHelper != null) {
            autoFitHelper.setMaxLines(maxLines);
        }
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {

    }

}
