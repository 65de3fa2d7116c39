/*
 * Provides an EditText whose constructors each store the context and attach a NoEmojiTextWatcher
 * built around this view, which handles edits as they happen. The static containsEmoji check scans
 * a string char by char against a whitelist and needs no view instance.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 过滤emoji
 *
 * */
public class NoEmojiEditText extends EditText {

    private Context context;

    boolean editing;
    String lastText;
    int inputLimit;

    public NoEmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiFilter();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        NoEmojiTextWatcher textChangedListener = new NoEmojiTextWatcher(this);
        addTextChangedListener(textChangedListener);
    }

    /**
     * Stops at the first disallowed char and returns true; an empty string gives false. For "a😀",
     * 'a' passes, then the high surrogate 0xD83D is rejected, so the result is true.
     */
    public static boolean containsEmoji(String text)
    {
        boolean containsEmoji = false;
        int codePointsAsciiLength = text.length();
        for(int i=0;i<codePointsAsciiLength;i++)
        {
            char codePoint = text.charAt(i);
            if (!isAllowedChar(codePoint) ) {
                containsEmoji = true;
                break;
            }
        }
        return containsEmoji;
    }

    /**
     * Since a char is one UTF-16 unit, surrogate halves 0xD800 to 0xDFFF match no range, so any
     * character above 0xFFFF is rejected.
     */
    private static boolean isAllowedChar(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                (( codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
