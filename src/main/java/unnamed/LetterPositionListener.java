/*
 * Maps a letter from the alphabet index to the first brand row whose typeName is empty and whose
 * charCode equals that letter. Only rows without a name act as section targets; -1 means no match.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.AlphabetListView;

class LetterPositionListener implements AlphabetListView.AlphabetPositionListener{
	public int getPositionForLetter(String key) {
		for (int i = 0; i < fragment.items.size(); i++) {
			if (TextUtils.isEmpty(((CurrencyType)fragment.items.get(i)).typeName) && ((CurrencyType)fragment.items.get(i)).charCode.equals(key)) {
				return i;
			}
		}
		return -1;
	}
	
	final BrandFragment fragment;
	LetterPositionListener(BrandFragment fragment){
		this.fragment=fragment;
	}
}
