/*
 * A labelled input field. It inflates a title, an edit box, a clear button and a
 * password-visibility toggle, configures them from the cell_input attributes, and then serves as
 * the edit box's text, focus, click and editor-action listener. The clear button follows the text
 * length while the box has focus. The toggle appears only for password input types and switches
 * the password variation bits. An optional first-delete mode raises the length limit by one on
 * focus, lets the first edit replace the existing content, and then restores the limit. Losing
 * focus or calling refreshState re-arms that mode.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带标题的输入框效果
 */
@NBSInstrumented
public class JmCellInputView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private TextView mTitle;
    private EditText mEdit;
    private ImageButton mClearInput;
    private ImageButton mPasswordVisible;


    private boolean isInNestTextChangeListener;
    /**
     * Read from attribute index 0. It enables the first-edit replacement.
     */
    private boolean enableFirstDeleteFunction;
    /**
     * True while the next edit should replace the whole content. It starts true, the first edit
     * clears it, and losing focus or calling refreshState sets it again.
     */
    private boolean needClearOrign = true;

    private OnTextChangeLister mOnTextChangeListener;
    private OnFocusChangedLister mOnFocusChangeListener;

    /**
     * Holds the last type passed to setInputType. The password toggle restores it, or strips bits
     * from it.
     */
    private int mInputTypeBackup;
    /**
     * The maximum length from the attributes, or 0 when none is given. At 0, setTempLength and
     * setInitLength do nothing.
     */
    private int mInitLength;

    public JmCellInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hides the soft keyboard for any editor action. Returning false lets the EditText also
        // run its default handling.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    public JmCellInputView(Context context) {
        this(context, null);
    }

    public JmCellInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.selrelor_layout_cell_input, this);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mEdit = (EditText) findViewById(R.id.et_input);
        mClearInput = (ImageButton) findViewById(R.id.clearInput);
        mPasswordVisible = (ImageButton) findViewById(R.id.passwordVisible);

        // Values are read by index into the styleable array, so the indexes must match the order
        // of the declared attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.cell_input);
        String title = array.getString(5);
        String hint = array.getString(1);
        String digitsString = array.getString(3);
        // -1 marks an absent attribute for both the input type and the maximum length.
        int inputType = array.getInt(6, -1);
        int maxLength = array.getInt(2, -1);
        enableFirstDeleteFunction = array.getBoolean(0, false);
        boolean cellSingleLine = array.getBoolean(4, false);
        boolean cellTypeText = array.getBoolean(4, false);
        array.recycle();
        mTitle.setText(title);
        mEdit.setHint(hint);
        if (!TextUtils.isEmpty(digitsString)) {
            mEdit.setKeyListener(DigitsKeyListener.getInstance(digitsString));
        }
        if (cellSingleLine) {
            mEdit.setSingleLine();
        }
        if (inputType != -1) {
            // Goes through this class's setInputType so the toggle's visibility is set as well.
            setInputType(inputType);
        }

        if (maxLength != -1) {
            mInitLength = maxLength;
            // The length filter replaces any filters already on the box. The digits key listener
            // set above is separate and is unaffected.
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (cellTypeText) {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        mClearInput.setOnClickListener(this);
        mPasswordVisible.setOnClickListener(this);
        mEdit.addTextChangedListener(this);
        mEdit.setOnFocusChangeListener(this);
        // 编辑器动作时收起软键盘
        mEdit.setOnEditorActionListener(this);
    }

    /**
     * 刷新状态
     */
    public void refreshState (){
        // Re-arms the first-edit replacement in the same way losing focus does. It has an effect
        // only when enableFirstDeleteFunction is true.
        this.needClearOrign =true;
    }

    public void setTitle(String titleText) {
        mTitle.setText(titleText);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public void setTextHint(String textHint) {
        mEdit.setHint(textHint);
    }

    public EditText getEditText() {
        return mEdit;
    }

    public void setFilters(InputFilter[] filters) {
        mEdit.setFilters(filters);
    }

    public void setHintText(String hintText) {
        mEdit.setHint(hintText);
    }

    public void setInputType(int inputType) {
        mInputTypeBackup = inputType;
        mEdit.setInputType(inputType);
        // Only a text or number password type (class and variation together) shows the toggle.
        int classAndVariation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        mPasswordVisible.setVisibility(classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                ? VISIBLE : GONE);
    }

    /**
     * set inputLength + 1 for clear orign data
     */
    private void setTempLength(){
        // The extra character lets the user type even when the existing content already fills the
        // limit, so onTextChanged sees that first edit. Nothing happens when no limit is set.
        if (mInitLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInitLength + 1)});
        }
    }

    /**
     * set orign inputLength
     */
    private void setInitLength(){
        // Puts back the exact limit from the attributes after the first edit.
        if (mInitLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInitLength)});
        }
    }

    @Override
    @SensorsDataInstrumented

    public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewID = v.getId();
        if (viewID == R.id.clearInput) {
            // Clearing notifies through onTextChanged, except while the first-edit replacement is
            // pending.
            boolean pendingFirstClear = needClearOrign && enableFirstDeleteFunction;
            mEdit.getText().clear();
            // INVISIBLE keeps the button's space in the layout. The next text change or focus gain
            // sets it to GONE or VISIBLE again.
            v.setVisibility(View.INVISIBLE);
            if (pendingFirstClear && mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChanged();
            }
        } else if (viewID == R.id.passwordVisible) {
            // The toggle's selected state records that the password is currently shown. When it is
            // selected, the saved type is restored to hide the text again.
            if (v.isSelected()) {
                mEdit.setInputType(mInputTypeBackup);
            } else {
                // Clearing the password variation bits shows plain text. For example, 0x81 & ~0x90
                // = 0x01, which is plain text.
                mEdit.setInputType(mInputTypeBackup & ~(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
            }
            v.setSelected(!v.isSelected());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (isInNestTextChangeListener) return;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isInNestTextChangeListener) {
            // The mode is disarmed before the text is modified, so the nested onTextChanged fired
            // by clear or replace takes the else branch. That branch refreshes the clear button
            // and notifies the listener.
            if (needClearOrign && enableFirstDeleteFunction){
                needClearOrign = false;
                // count - before is the net number of characters added. A deletion, or a
                // replacement of the same length, gives 0 or less and empties the field.
                int length = count - before;
                if (length<=0){
                    mEdit.getText().clear();
                }else{
                    CharSequence replaceCS = s.subSequence(start,start+length-1);
                    mEdit.getText().replace(0,s.length() -1,replaceCS);
                }
                // Restores the original limit once the first edit has been handled.
                setInitLength();
            }else{
                // On the normal path, the clear button is refreshed and the text listener is
                // notified on every change.
                invalidateClear();
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onTextChanged();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (isInNestTextChangeListener) {
            isInNestTextChangeListener = false;
        }
    }

    private void invalidateClear() {
        // The clear button is visible only when the box holds at least one character.
        mClearInput.setVisibility(mEdit.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEdit) {
            if (hasFocus) {
                if(enableFirstDeleteFunction){
                    // Raises the limit before any typing starts, so the first keystroke fits even
                    // when the box is full.
                    setTempLength();
                }
                invalidateClear();
            } else {
                mClearInput.setVisibility(GONE);
                // Losing focus hides the clear button and re-arms the first-edit replacement for
                // the next focus.
                this.needClearOrign =true;
            }

            // The focus listener is told about both gaining and losing focus.
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChanged(hasFocus);
            }
        }
    }

    public void setTextChangeListener(OnTextChangeLister lister) {
        mOnTextChangeListener = lister;
    }

    public void setFocusChangeListener(OnFocusChangedLister lister) {
        mOnFocusChangeListener = lister;
    }

    public interface OnFocusChangedLister {
        void onFocusChanged(boolean hasFocus);
    }

    public interface OnTextChangeLister {
        void onTextChanged();
    }

}
