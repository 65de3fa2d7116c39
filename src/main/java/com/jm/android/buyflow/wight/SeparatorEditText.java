/*
 * An EditText for phone-style input that regroups the characters with a separator after each edit
 * and keeps the caret in a matching place. The watcher records the edit range, trims input beyond
 * maxLength characters, rebuilds the text with separators at the indexes the SeparatorCondition
 * picks, and sets it. That programmatic change re-enters the watcher, which then places the cursor
 * and notifies the listener. A condition must be set before the first edit, since formatting calls
 * it for every character.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatorEditText extends EditText {

    /**
     * Default is a single space; setSeparator can change it, and stripSeparator removes every
     * occurrence.
     */
    String separator = " ";

    /**
     * Counted in characters without separators; the default is 11.
     */
    int maxLength = 11;


    private SeparatorCondition condition;

    public SeparatorEditText(Context context) {
        super(context);
        init();
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            private String previousText;
            //some cursor position at the time of text changed
            private int beforeCount, newCount, changeStart;
            //the calculated position of cursor
            private int cursorPos, separatorsBefore;
            //the formatted text
            private StringBuilder formattedText = new StringBuilder();
            //flag to avoid the loop callback when changing text programmatically
            private boolean selfChanging = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, final int count, final int after) {
                // The snapshot is skipped during the programmatic setText, so previousText keeps
                // the text from before the user's edit.
                if (!selfChanging) {
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (!selfChanging) {
                    changeStart = start;
                    beforeCount = before;
                    newCount = count;
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (selfChanging) {
                    //this text changing is caused by programmatic changes,just reset;
                    selfChanging = false;
                    // cursorPos counts the characters before the caret, not counting separators;
                    // adding the separators placed before it gives the position in the formatted
                    // text, clamped to its length.
                    int selection = cursorPos + separatorsBefore;
                    if (selection > s.length()) selection = s.length();
                    if (selection < 0) selection = 0;
                    setSelection(selection);

                    // The listener is called only here, on the programmatic pass, so it always
                    // gets formatted text.
                    if (null != listener) {
                        listener.onSeparatedTextChanged(s.toString());
                    }

                } else {
                    //check if the new inserted text exceeding the max the length
                    final int overLength = stripSeparator(s).length() - maxLength;
                    // Example: with maxLength 11, pasting 5 characters into 10 gives overLength 4,
                    // and the last 4 pasted characters are removed.
                    if (overLength > 0) {
                        //clip any exceeding characters
                        s.delete(changeStart + newCount - overLength, changeStart + newCount);
                    }

                    //begin to format text
                    String originalText = s.toString();
                    String slice = s.subSequence(0, changeStart).toString();
                    String strip = stripSeparator(slice);
                    final int originalBefore = strip.length();
                    // Characters before the change plus those inserted, capped at maxLength.
                    cursorPos = Math.min(maxLength, originalBefore + newCount);
                    final boolean isPureDelKey = beforeCount == 1 && newCount == 0;
                    // A one-character deletion whose removed character was the separator;
                    // previousText holds the text before the edit, so charAt(changeStart) is the
                    // removed character.
                    final boolean isPureDelSeparator = isPureDelKey && (previousText.charAt(changeStart) + "").equals(separator);
                    //deleting a separator also removes the character before it;
                    if (isPureDelSeparator) {
                        // Example with a space separator: deleting the space in "138 1"
                        // (changeStart 3) leaves "1381"; this also drops the '8' before it, giving
                        // "131" and cursorPos 2.
                        --cursorPos;
                        formattedText.delete(0, formattedText.length());
                        formattedText.append(originalText.substring(0, changeStart - 1)).append(originalText.substring(changeStart));
                        originalText = formattedText.toString();
                    }
                    separatorsBefore = 0;

                    //handling formatting
                    formattedText.delete(0, formattedText.length());
                    final String stripText = stripSeparator(originalText);
                    final int nextPos = Math.min(maxLength, stripText.length());
                    // Example: if the condition is true for indexes 2 and 6, "13812345678" becomes
                    // "138 1234 5678"; the i < nextPos - 1 check stops a separator from ending the
                    // text, so "138" gets no trailing space.
                    for (int i = 0; i < nextPos; i++) {
                        formattedText.append(stripText.charAt(i));
                        if (condition.isSeparatorPosition(i) && i < nextPos - 1) {
                            formattedText.append(separator);
                            // Only separators in front of the caret are counted, so the later
                            // selection moves past them.
                            if (i < cursorPos) {
                                ++separatorsBefore;
                            }
                        }
                    }
                    // The flag is set before setText, so the watcher callbacks it triggers take
                    // the selfChanging path.
                    selfChanging = true;
                    setText(formattedText.toString());

                }
            }
        });
    }


    public String stripSeparator(CharSequence text) {
        return text.toString().replace(separator, "");
    }

    public void setSeparator(String seperator) {
        this.separator = seperator;
    }

    public void setCondition(SeparatorCondition condition) {
        this.condition = condition;
    }

    public void setMax(int max) {
        this.maxLength = max;
    }


    OnTextChangeListener listener;

    public void setTextChangedListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * this interface is for telling the indexes to add separator to;
     */
    public interface SeparatorCondition {

        /**
         * Receives a zero-based index into the text without separators; true places the separator
         * after that character.
         */
        boolean isSeparatorPosition(int index);
    }


    /**
     * notified with the formatted text after each change;
     */
    public interface OnTextChangeListener {
        void onSeparatedTextChanged(String phoneText);
    }


}
