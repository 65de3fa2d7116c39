/*
 * Keeps an edit text formatted as digits with separators. The before and on callbacks record the
 * user's edit. afterTextChanged strips the separators, trims to maxLength, rebuilds the string
 * with separators where separatorRule marks them, and writes it back with setText. That setText
 * runs the watcher again with internalChange set, and the second pass only restores the cursor and
 * notifies the listener.
 */
package com.jm.android.buyflow.wight;

import android.text.Editable;
import android.text.TextWatcher;

class SeparatorTextWatcher implements TextWatcher {
    final SeparatorEditText editText;
    /**
     * True from the setText below until its afterTextChanged, so the callbacks it triggers don't
     * overwrite the recorded user edit.
     */
    private boolean internalChange;
    private int changeStart, changeBefore, changeCount;
    private String previousText;
    private int cursorPosition;
    private int separatorOffset;
    private final StringBuilder buffer = new StringBuilder();

    SeparatorTextWatcher(SeparatorEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!internalChange) {
            this.previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!internalChange) {
            this.changeStart = start;
            this.changeBefore = before;
            this.changeCount = count;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.internalChange) {
            internalChange = false;
            // cursorPosition counts digits only; adding separatorOffset turns it into a position
            // in the formatted text. For example, 4 digits with one separator before them puts the
            // cursor at 5.
            int newCursorPos = this.cursorPosition + this.separatorOffset;
            if (newCursorPos > s.length()) {
                newCursorPos = s.length();
            }
            if (newCursorPos < 0) {
                newCursorPos = 0;
            }
            this.editText.setSelection(newCursorPos);
            if (editText.listener != null) {
                editText.listener.onSeparatedTextChanged(s.toString());
            }
            return;
        }
        // 这个号码的长度是否已经超过最大允许长度了？
        int maxToDelete = editText.stripSeparator(s.toString()).length() - this.editText.maxLength;
        // The excess is cut from the end of the just-inserted run, which assumes that run holds at
        // least maxToDelete characters.
        if (maxToDelete > 0) {
            // 超过就删除超出的字符
            s.delete(this.changeStart + this.changeCount - maxToDelete, this.changeStart + this.changeCount);
        }
        String afterText = s.toString();

        String changedText = s.subSequence(0, this.changeStart).toString();
        changedText = editText.stripSeparator(changedText);
        // The digit index of the cursor is the digits before the edit plus the inserted count,
        // capped at maxLength. For example, typing one digit after "123 4" gives 4 + 1 = 5.
        this.cursorPosition = changedText.length();
        this.cursorPosition += this.changeCount;
        this.cursorPosition = Math.min(this.cursorPosition, this.editText.maxLength);

        // 如果是删除一个字符，删除的一个是否是分隔符？
        boolean isDeleteOneSeparator = this.changeBefore == 1 && this.changeCount == 0 && ("" + this.previousText.charAt(this.changeStart)).equals(editText.separator);
        if (isDeleteOneSeparator) {
            // 删除了分隔符需要删除分隔符前面的一个电话号码数字，同时和我们登记的光标位置少一格
            this.cursorPosition -= 1;
            // 清空缓存
            this.buffer.delete(0, this.buffer.length());
            // 删除changeStart前面的一个字符
            this.buffer.append(afterText.substring(0, this.changeStart - 1)).append(afterText.substring(this.changeStart));
            // 这个时候新的原始号码串
            afterText = this.buffer.toString();
        }
        // 重置记录分隔符偏移量的字段的值
        this.separatorOffset = 0;
        // 清除缓存，用于保存按照需要加上分隔符后的字符串(号码)
        this.buffer.delete(0, this.buffer.length());

        // 去除分隔符获取原始号码字符串
        String text = this.editText.stripSeparator(afterText);
        // 需要处理的号码位数
        int count = Math.min(this.editText.maxLength, text.length());
        // If the rule marks index 2, "1234" becomes "123", the separator, then "4". A mark on the
        // last digit adds nothing, so no trailing separator appears.
        for (int i = 0; i < count; i++) {
            // 把每个原始号码数字放进缓存里
            this.buffer.append(text.charAt(i));
            // 当前位置需要一个分隔符？
            if (this.editText.separatorRule.isSeparatorPosition(i)) {
                // 有？当前位置不是最后一位，把分隔符放进缓存
                if (i < count - 1) {
                    this.buffer.append(this.editText.separator);
                    // 如果当前位置小于光标的位置，我们设置分隔符偏移量加一
                    if (i < this.cursorPosition) {
                        this.separatorOffset++;
                    }
                }
            }
        }
        // The flag must be set before setText, because setText calls this watcher's callbacks
        // again.
        this.internalChange = true;
        // 把最终结果写进编辑框
        this.editText.setText(this.buffer.toString());
    }
}
