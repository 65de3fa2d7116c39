/*
 * A phone-number text field that attaches a SeparatorTextWatcher to itself and keeps optional key
 * and text-change listeners. Its fields are package-private, so other classes in the same package
 * can read and change them directly.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatorEditText extends EditText {
    /**
     * The string that stripSeparator removes from any text passed to it.
     */
    String separator = " ";
    int maxLength = 11;
    /**
     * Mutable buffer kept on the field for package-level code to fill.
     */
    StringBuilder rawText = new StringBuilder();

    KeyEventListener keyListener;
    TextChangeListener textListener;

    public SeparatorEditText(Context context) {
        super(context);
        initView();
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeparatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Phone input type, set before the watcher is attached.
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Created with this field, so it can reach the package-private state above.
        SeparatorTextWatcher separatorTextWatcher = new SeparatorTextWatcher(this);
        addTextChangedListener(separatorTextWatcher);
    }

    public String stripSeparator(CharSequence text) {
        // Removes every occurrence of the separator, so "12 34 5" becomes "12345"; a null text
        // throws.
        return text.toString().replace(separator, "");
    }

    /**
     * Overloads TextView's setKeyListener by parameter type and only stores the callback.
     */
    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setTextListener(TextChangeListener textListener) {
        this.textListener = textListener;
    }

    /**
     * The return value reports whether the key press was handled.
     */
    public interface KeyEventListener {
        boolean onKeyPressed(int keyCode);
    }

    public interface TextChangeListener {
        /**
         * Receives the text as a String.
         */
        void onTextChanged(String rawText);
    }
}
