/*
 * A LinearLayout that wraps an EditText created in code from the same attributes and style as this
 * view. The clear button and password toggle come from an inflated layout. The EditText is
 * inserted at index 0 with weight 1, so it takes the width the buttons leave. This view acts as
 * the EditText's text watcher, focus listener and click listener, and forwards text changes to an
 * optional AfterChangeListener.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 增强EditText
 */
@NBSInstrumented
public class JmEnhanceEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private EditText mEdit;
    private ImageButton mClearInput;
    private ImageButton mPasswordVisible;
    private AfterChangeListener mAfterChangeListener;

    private int mInputTypeBackup;

    public JmEnhanceEditText(Context context) {
        this(context, null);
    }

    public JmEnhanceEditText(Context context, AttributeSet attrs) {
        // The editTextStyle default lets the inner EditText take the theme's edit text style. The
        // same style is also passed to the LinearLayout superclass.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public JmEnhanceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }


    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.selrelor_layout_edit_text, this);
        // Passing attrs applies the XML attributes, such as hint or inputType, to the inner
        // EditText.
        mEdit = new EditText(context, attrs, defStyle);
        addView(mEdit, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        //设置关键属性
        mEdit.addTextChangedListener(this);
        // Removes the background, minimum height and padding, so only the container's own styling
        // shows around the field.
        mEdit.setBackgroundDrawable(null);
        mEdit.setOnFocusChangeListener(this);
        mEdit.setMinimumHeight(0);
        mEdit.setPadding(0, 0, 0, 0);
        mClearInput = (ImageButton) findViewById(R.id.clearInput);
        mClearInput.setOnClickListener(this);
        mPasswordVisible = (ImageButton) findViewById(R.id.passwordVisible);
        mPasswordVisible.setOnClickListener(this);

        // Reapplies the type read from the attributes, so the toggle's visibility matches the XML
        // inputType.
        setInputType(mEdit.getInputType());

    }

    public void setInputType(int inputType) {
        mInputTypeBackup = inputType;
        mEdit.setInputType(inputType);
        int classAndVariation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        mPasswordVisible.setVisibility(classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                ? VISIBLE : GONE);
    }

    public void setHint(String str) {
        // A null or empty hint is ignored, and the previous hint is kept.
        if (!TextUtils.isEmpty(str)) {
            mEdit.setHint(str);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.clearInput) {
            mEdit.getText().clear();
            // clear() has already triggered onTextChanged, which set the button to GONE. This line
            // leaves it INVISIBLE, keeping its space in the layout.
            v.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.passwordVisible) {
            if (v.isSelected()) {
                mEdit.setInputType(mInputTypeBackup);
            } else {
                // Clearing both password variation bits shows plain text. For example, 0x81 &
                // ~0x90 = 0x01. Selecting the toggle again restores the saved type.
                mEdit.setInputType(mInputTypeBackup & ~(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
            }
            v.setSelected(!v.isSelected());

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The clear button follows the text length on every change, whether or not a listener is
        // set.
        invalidateClear();
        if (mAfterChangeListener != null) {
            mAfterChangeListener.onTextChanged(charSequence);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mAfterChangeListener != null) {
            mAfterChangeListener.afterTextChanged(editable);
        }
    }

    public void setAfterChangeListener(AfterChangeListener afterChangeListener) {
        mAfterChangeListener = afterChangeListener;
    }

    public EditText getEditText() {
        return mEdit;
    }

    /**
     * Returns the live Editable, so edits made to it change the field directly.
     */
    public Editable getText() {
        return mEdit.getText();
    }

    public void setText(CharSequence text) {
        mEdit.setText(text);
    }

    private void invalidateClear() {
        mClearInput.setVisibility(mEdit.length() > 0 ? VISIBLE : GONE);
    }

    public interface AfterChangeListener {
        void onTextChanged(CharSequence charSequence);

        void afterTextChanged(Editable editable);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEdit) {
            if (hasFocus) {
                // On focus gain the clear button shows only if there is text. On focus loss it is
                // always hidden.
                invalidateClear();
            } else {
                mClearInput.setVisibility(GONE);
            }
        }

    }
}
