/*
 * Blocks emoji pasted or inserted as two or more characters into a NoEmojiEditText. Before each
 * change it saves the text and cursor end; if the inserted span contains emoji, it restores the
 * saved text and puts the cursor at the end.
 */
package com.jm.android.selrelor.social.views;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

class NoEmojiTextWatcher implements TextWatcher {

	final NoEmojiEditText editText;

	NoEmojiTextWatcher(NoEmojiEditText e) {
		editText = e;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The editing flag skips the snapshot during the restore, so lastText keeps the pre-emoji
		// text.
		if (!editText.editing) {
			editText.inputLimit = editText.getSelectionEnd();

			editText.lastText = s.toString();
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			if (!editText.editing) {
				// Only insertions of two or more chars are checked, starting at the change start.
				if(count >= 2) {
					if (NoEmojiEditText.containsEmoji(s.subSequence(
							start, start + count)
							.toString())) {
						// setText re-enters this watcher; the flag makes that pass take the else
						// branch, which clears it.
						editText.editing = true;
						editText.setText(editText.lastText);
						CharSequence text = editText.getText();
						if (text instanceof Spannable) {
							Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
					}
				}
			} else {
				editText.editing = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
