/*
 * Single-row edit field with a clear button, a password show/hide toggle and hooks for outside
 * listeners. The constructor inflates the button layout, adds an inner edit field built from the
 * same attributes at index 0 with weight 1, and records its input type. Text changes refresh the
 * clear button and report the new length. Focus changes refresh or hide the clear button and are
 * then passed on. Toggling the password input type reports whether the password is now shown.
 * setEnabled passes the state to each direct child and also gates the clear button.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SelreLorCompoundEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private SelreLorEditText mEdit;

    private ImageButton mClearInput;
    private ImageButton mPasswordVisible;

    private int mInputTypeBackup;

    /**
     * These callbacks are optional and each may be null; each setter replaces any earlier
     * listener.
     */
    private OnPasswordVisibilityChangedListener mPwdVisibilityListener;
    OuterFocusChangeListener mouterFocusChangeListener;


    public SelreLorCompoundEditText(Context context) {
        this(context, null);
    }

    public SelreLorCompoundEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.selrelorCompoundEditTextStyle);
    }

    public SelreLorCompoundEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.selrelor_layout_compound_edit_text, this);
        mEdit = new SelreLorEditText(context, attrs, defStyleAttr);
        addView(mEdit, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEdit.addTextChangedListener(this);
        mEdit.setBackgroundDrawable(null);
        mEdit.setOnFocusChangeListener(this);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setPadding(0, 0, 0, 0);
        mClearInput = (ImageButton) findViewById(R.id.clearInput);
        mClearInput.setOnClickListener(this);

        mPasswordVisible = (ImageButton) findViewById(R.id.passwordVisible);
        mPasswordVisible.setOnClickListener(this);

        mInputTypeBackup = mEdit.getInputType();

        int classAndVariation = mInputTypeBackup & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // The class and variation bits must equal one of four exact password combinations for the
        // toggle to show; any other input type hides it.
        mPasswordVisible.setVisibility(classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ?
                VISIBLE : GONE);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        int id = v.getId();

        if (id == R.id.clearInput) {
            mEdit.getText().clear();

            // GONE removes the button's space until text is entered again.
            v.setVisibility(GONE);
        } else if (id == R.id.passwordVisible) {
            // Selected means the password is shown. Selecting clears the password variation bits,
            // so a text password becomes plain text; deselecting restores the recorded type.
            if (v.isSelected()) {
                mEdit.setInputType(mInputTypeBackup);
            } else {
                mEdit.setInputType(mInputTypeBackup & (~(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)));
            }
            v.setSelected(!v.isSelected());

            if (mPwdVisibilityListener != null) {
                // Reports the state after the flip, so true means the password is now visible.
                mPwdVisibilityListener.onPasswordVisibilityChanged(v.isSelected());
            }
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
        if(onEditTextLengthListener != null){
            // s is the whole current text, so this reports the full length, not the size of the
            // edit.
            onEditTextLengthListener.onEditTextLength(s.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        int childCount = getChildCount();

        // Each direct child, including the inner field, gets the same enabled state. The clear
        // button's visibility is only recomputed on the next text or focus change.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);

            if (childAt != null) {
                childAt.setEnabled(enabled);
            }
        }

    }

    public void setPasswordVisibilityChangedListener(OnPasswordVisibilityChangedListener listener) {
        mPwdVisibilityListener = listener;
    }

    public EditText getEditText() {
        return mEdit;
    }

    public Editable getText() {
        return mEdit.getText();
    }

    public View getClearView() {
        return mClearInput;
    }

    public void setText(CharSequence text) {
        mEdit.setText(text);
    }

    private void invalidateClear() {
        // A disabled field never shows the clear button, even when it has text.
        mClearInput.setVisibility(isEnabled() && mEdit.length() > 0 ? VISIBLE : GONE);
    }

    public interface OnPasswordVisibilityChangedListener {
        /**
         * 显示密码状态改变
         *
         * @param visible 密码是否显示
         */
        void onPasswordVisibilityChanged(boolean visible);
    }

    private OnEditTextLengthListener onEditTextLengthListener;

    public void setOnEditTextLengthListener(OnEditTextLengthListener onEditTextLengthListener) {
        this.onEditTextLengthListener = onEditTextLengthListener;
    }

    public interface OnEditTextLengthListener {
        void onEditTextLength(int length);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEdit) {
            if (hasFocus) {
                invalidateClear();
            } else {
                mClearInput.setVisibility(GONE);
            }
            // The outer listener runs after the clear button has been updated, and it receives the
            // inner field as v, not this wrapper.
            if (mouterFocusChangeListener != null) {
                mouterFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setOuterFocusChangeListener(OuterFocusChangeListener mouterFocusChangeListener) {
        this.mouterFocusChangeListener = mouterFocusChangeListener;
    }

    public interface OuterFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
