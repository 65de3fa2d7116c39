/*
 * Editor-action listener that hides the soft keyboard whenever any editor action fires on the
 * field it is attached to.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 输入完成时隐藏软键盘
 * 
 * 
 */
public class KeyboardHideListener implements TextView.OnEditorActionListener {

	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public KeyboardHideListener(WatchAddressActitvity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The phone field's window token is used whatever view fired the action; views in the same
		// window share that token.
		imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);

		// Returning false leaves the action unconsumed, so the default handling still runs.
		return false;
	}

}
