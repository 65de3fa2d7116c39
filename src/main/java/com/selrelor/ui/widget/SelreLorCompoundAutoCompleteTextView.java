/*
 * Wraps an autocomplete text field with a clear button and a password show/hide toggle in one
 * horizontal row. The constructor inflates the layout that holds both buttons. It then builds the
 * inner field from the same attributes and style and puts it first with weight 1, so the field
 * fills the width the buttons leave. Text changes and focus changes both feed invalidateClear,
 * which shows the clear button only while there is text. The toggle swaps the field's input type
 * between the recorded original and a variant with the password bits cleared.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SelreLorCompoundAutoCompleteTextView extends LinearLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    private SelreLorAutoCompleteTextView mEdit;

    private ImageButton mClearInput;
    private ImageButton mPasswordVisible;

    private int mInputTypeBackup;

    public SelreLorCompoundAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SelreLorCompoundAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.selrelorCompoundAutoCompleteTextViewStyle);
    }

    public SelreLorCompoundAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.selrelor_layout_compound_edit_text, this);

        mEdit = new SelreLorAutoCompleteTextView(context, attrs, defStyleAttr);
        addView(mEdit, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEdit.addTextChangedListener(this);
        // The inner field drops its own background and minimum height and the wrapper drops its
        // padding, so only the wrapper's look shows. The wrapper is not focusable, so focus goes
        // to the inner field.
        mEdit.setBackgroundDrawable(null);
        mEdit.setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mEdit.setOnFocusChangeListener(this);

        mClearInput = (ImageButton) findViewById(R.id.clearInput);
        mClearInput.setOnClickListener(this);

        mPasswordVisible = (ImageButton) findViewById(R.id.passwordVisible);
        mPasswordVisible.setOnClickListener(this);

        // The input type as set from the attributes is kept so the toggle can restore it exactly.
        mInputTypeBackup = mEdit.getInputType();

        int inputClass = mInputTypeBackup & InputType.TYPE_MASK_CLASS;
        int variation = mInputTypeBackup & InputType.TYPE_MASK_VARIATION;
        // The toggle appears only for password input types: text with the password,
        // visible-password or web-password variation, or number with the password variation.
        mPasswordVisible.setVisibility((inputClass == InputType.TYPE_CLASS_TEXT &&
                (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) ||
                (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) ?
                VISIBLE : GONE);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        if (id == R.id.clearInput) {
            mEdit.getText().clear();
            // INVISIBLE keeps the button's space in the row; the next text change recomputes its
            // visibility.
            v.setVisibility(INVISIBLE);
        } else if (id == R.id.passwordVisible) {
            // Not selected means the text is masked. Clearing the password variation bits turns
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD into plain TYPE_CLASS_TEXT, so the
            // text shows. Selected means the text is shown, and selecting again restores the
            // original type.
            if (v.isSelected()) {
                mEdit.setInputType(mInputTypeBackup);
            } else {
                mEdit.setInputType(mInputTypeBackup & (~(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)));
            }
            v.setSelected(!v.isSelected());

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        invalidateClear();
    }

    private void invalidateClear() {
        mClearInput.setVisibility(mEdit.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public AutoCompleteTextView getEditText() {
        return mEdit;
    }

    public Editable getText() {
        return mEdit.getText();
    }

    public void setText(CharSequence text) {
        mEdit.setText(text);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEdit) {
            if (hasFocus) {
                invalidateClear();
            } else {
                // Losing focus always hides the clear button, even if text remains.
                mClearInput.setVisibility(GONE);
            }
        }
    }

}
