/*
 * A labelled input row that inflates a title, an EditText, a clear button and a
 * password-visibility button, and configures them from the uc_cell_input XML attributes. The view
 * registers itself as the field's text watcher, focus listener, editor-action listener and button
 * click handler, and passes text and focus changes on to optional callbacks. With the firstClear
 * attribute on, the first edit after gaining focus replaces the existing content instead of
 * extending it. Focus gain loosens the length limit by one, the watcher rewrites the text and
 * restores the limit, and losing focus or refreshState arms the replacement again.
 */
package com.selrelor.usercenter.component.widget;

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

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class JmCellInputView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,TextView.OnEditorActionListener {
    private TextView mTitle;
    private EditText mEdit;
    private ImageButton mClearInput;
    private ImageButton mPasswordVisible;
    private OnTextChangeLister mOnTextChangeListener;
    private OnFocusChangedLister mOnFocusChangeListener;
    //去除第一次编辑时候清除原字符
    private boolean needClearOrign=true;
    /**
     * Read once from the firstClear attribute; while false the first-edit rewrite never runs and
     * focus never loosens the length limit.
     */
    private boolean enableFirstDeleteFunction;
    private boolean isInNestTextChangeListener;
    /**
     * Limit from the length attribute, or 0 when the attribute is absent; the temporary and
     * restored length filters act only when it is positive.
     */
    private int mInitLength;
    /**
     * Last type passed to setInputType; the visibility button derives both of its states from this
     * value, not from the EditText's current type.
     */
    private int mInputTypeBackup;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(v!=null){
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),0 );
        }
        return false;
    }


    public interface OnTextChangeLister {
        void onTextChanged();

    }

    public interface OnFocusChangedLister {
        void onFocusChanged(boolean isFocused);
    }

    public JmCellInputView(Context context) {
        this(context, null);
    }

    public JmCellInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JmCellInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.uc_selrelor_layout_cell_input, this);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mEdit = (EditText) findViewById(R.id.et_input);
        mClearInput = (ImageButton) findViewById(R.id.clearInput);
        mPasswordVisible = (ImageButton) findViewById(R.id.passwordVisible);

        // Every attribute is read before recycle, because the TypedArray must not be used after
        // it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.uc_cell_input);

        String title = array.getString(R.styleable.uc_cell_input_uc_cell_title);
        String hint = array.getString(R.styleable.uc_cell_input_uc_cell_hint);
        String limit = array.getString(R.styleable.uc_cell_input_uc_cell_limit);
        // -1 marks an absent type or length attribute, so the steps below skip it.
        int type = array.getInt(R.styleable.uc_cell_input_uc_cell_type, -1);
        int length = array.getInt(R.styleable.uc_cell_input_uc_cell_length, -1);
        enableFirstDeleteFunction=array.getBoolean(R.styleable.uc_cell_input_uc_cell_firstClear,false);
        boolean singleLine = array.getBoolean(R.styleable.uc_cell_input_uc_cell_singleLine, false);
        boolean cellTypeText = array.getBoolean(R.styleable.uc_cell_input_uc_cell_singleLine,false);
        array.recycle();
        mTitle.setText(title);

        mEdit.setHint(hint);
        if (!TextUtils.isEmpty(limit)) {
            // limit is the set of accepted characters; the key listener drops any other typed
            // character.
            mEdit.setKeyListener(DigitsKeyListener.getInstance(limit));
        }
        if (singleLine) {
            mEdit.setSingleLine();
        }
        if (type != -1) {
            setInputType(type);
        }
        if (length != -1) {
            mInitLength=length;
            // This filter replaces any filters already on the field; the same limit is kept in
            // mInitLength for the focus and first-edit handling.
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        if(cellTypeText){
            setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The view itself handles clicks on both buttons and every text, focus and editor-action
        // event of the field, so these listeners must not be replaced on the EditText directly.
        mClearInput.setOnClickListener(this);
        mPasswordVisible.setOnClickListener(this);

        mEdit.addTextChangedListener(this);
        mEdit.setOnFocusChangeListener(this);
        mEdit.setOnEditorActionListener(this);


    }

    //恢复初始状态
    public void refreshState(){
        // Only arms the first-edit rewrite; the loosened length limit is applied on the next focus
        // gain, not here.
        needClearOrign=true;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public void setTextHint(String textHint) {
        mEdit.setHint(textHint);
    }

    /**
     * Setting a focus, text or editor-action listener on this field in place of the view's own
     * would bypass the clear-button and first-edit handling.
     */
    public EditText getEditText() {
        return mEdit;
    }

    /**
     * When a length attribute was given, focus gain and the first edit replace these filters with
     * a single length filter.
     */
    public void setFilters(InputFilter[] filters) {
        mEdit.setFilters(filters);
    }

    public void setHintText(String hint) {
        mEdit.setHint(hint);
    }

    /**
     * Keeps the type for the toggle. The toggle is visible only for a text or number password
     * type.
     */
    public void setInputType(int inputType) {
        // Stored before masking, with all flags, so the visibility button can restore the exact
        // type.
        mInputTypeBackup = inputType;
        mEdit.setInputType(inputType);
        // Masking keeps only class and variation, so flags such as multi-line don't stop a match;
        // for example number class with the number-password variation plus any flag still shows
        // the button.
        int classAndVariation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        mPasswordVisible.setVisibility(classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
                classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ?
                VISIBLE : GONE);
    }


    /**
     * Example: limit 11 and a full 11-character field; the limit becomes 12, so a typed 12th
     * character passes the filter and the first-edit rewrite can reduce the text to it.
     */
    private void setTempLength(){
        if (mInitLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInitLength+1)});
        }
    }

    /**
     * Puts back the plain limit after the first edit has shrunk the text.
     */
    private void setInitLength(){
        if (mInitLength > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInitLength)});
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Clearing the text also triggers onTextChanged. The direct listener call covers a pending
        // first-edit replacement, which does not notify the listener.
        if (id == R.id.clearInput) {
            boolean pendingFirstClear = needClearOrign && enableFirstDeleteFunction;
            mEdit.getText().clear();
            view.setVisibility(INVISIBLE);
            if (pendingFirstClear && mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChanged();
            }
        } else if (id == R.id.passwordVisible) {
            // Selected means the text is shown; a click while selected restores the saved password
            // type.
            if (view.isSelected()) {
                mEdit.setInputType(mInputTypeBackup);
            } else {
                // Removing both password variation bits from the saved type turns a text-password
                // or number-password field into a visible one.
                mEdit.setInputType(mInputTypeBackup & ~InputType.TYPE_TEXT_VARIATION_PASSWORD & ~InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            view.setSelected(!view.isSelected());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(isInNestTextChangeListener){

        }else {

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!isInNestTextChangeListener) {
            if (needClearOrign && enableFirstDeleteFunction) {
                // Cleared before editing, because clear and replace below call onTextChanged
                // again; with the flag off that nested call takes the normal branch and notifies
                // the listener.
                needClearOrign=false;
                // Net characters added by this change; zero or negative means a deletion, or a
                // replacement by fewer characters.
                int inputLength = count-before;
                // A deletion as the first edit empties the whole field.
                if (inputLength <= 0) {
                    mEdit.getText().clear();
                } else {
                    // Example: "abc" becomes "abcd" by typing d at the end, so start is 3 and
                    // inputLength is 1; the subsequence is empty and replacing indices 0 to 3 with
                    // it leaves "d".
                    CharSequence inputSource=s.subSequence(start, start+inputLength-1);
                    mEdit.getText().replace(0,s.length()-1,inputSource);
                }
                // The field now holds at most the new input, so the plain limit can return.
                setInitLength();
            } else {
                // Normal edits only refresh the clear button and notify the callback.
                invalidateClear();
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onTextChanged();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(isInNestTextChangeListener){
            isInNestTextChangeListener=false;
        }
    }

    private void invalidateClear() {
        mClearInput.setVisibility(mEdit.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEdit) {
            if (hasFocus) {
                if (enableFirstDeleteFunction) {
                    // Applied on every focus gain, since the first-edit rewrite is armed again on
                    // each focus loss.
                    setTempLength();
                }
                invalidateClear();
            } else {
                // The clear button is hidden whenever the field loses focus, even if it holds
                // text.
                mClearInput.setVisibility(GONE);
                //重置
                needClearOrign=true;
            }
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChanged(hasFocus);
            }
        }
    }


    public void setTextChangeListener(OnTextChangeLister listener) {
        mOnTextChangeListener = listener;
    }

    public void setFocusChangeListener(OnFocusChangedLister listener){
        mOnFocusChangeListener=listener;
    }




    /*
     * for outside
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Extra watchers are added after the view's own one, so they see each change after the
        // first-edit rewrite has run.
        if (watcher != null) {
            mEdit.addTextChangedListener(watcher);
        }
    }

}
