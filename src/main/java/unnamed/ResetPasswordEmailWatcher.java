/*
 * Rebuilds the reset page's email suggestions after each edit. The clear button follows whether
 * there is text. The adapter's items are replaced by the activity's suffixes that contain the
 * typed tail from '@' onward, each prefixed with the text before '@'. The drop-down height is then
 * readjusted against the title layout.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ResetPasswordActivity;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

// 重置密码页面邮箱输入框监视器
public class ResetPasswordEmailWatcher implements TextWatcher {

	/**
	 * 外部类的引用
	 */
	final ResetPasswordActivity activity;
	
	/**
	 * 邮箱联想列表的Adapter
	 */
	final SuggestionAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public ResetPasswordEmailWatcher(ResetPasswordActivity actvt, SuggestionAdapter adp) {
		activity = actvt;
		adapter = adp;
	}

	// 事件触发函数
	@Override
	public void afterTextChanged(Editable e) {
		String prefix = null;
		String temp = e.toString();

		// 根据输入长度显示或隐藏清除按钮
		if (temp.length() > 0) {
			ResetPasswordActivity.getClearButton(activity).setVisibility(View.VISIBLE);
		} else {
			// Besides hiding the button, empty text moves focus from the email input to the switch
			// button.
			ResetPasswordActivity.getClearButton(activity).setVisibility(View.INVISIBLE);
			activity.emailInput.clearFocus();
			ResetPasswordActivity.getSwitchButton(activity).requestFocus();
		}

		int index = temp.indexOf('@');

		if (index != -1) {
			// Without '@' the prefix stays null and no suggestions are added; "ab@x" gives "ab".
			prefix = temp.substring(0, index);
		}

		adapter.items.clear();

		if (e.length() > 0) {
			for (int i = 0; i < ResetPasswordActivity.getEmailSuffixes(activity).length; i++) {
				if (prefix != null) {
					if (ResetPasswordActivity.getEmailSuffixes(activity)[i].contains(e.toString()
							.substring(index, e.length()))) {
						adapter.items
								.add(prefix + ResetPasswordActivity.getEmailSuffixes(activity)[i]);
					}
				}
			}
		}

		adapter.notifyDataSetChanged();

		// 自动联想框的高度自适应
		RelativeLayout mImageView = (RelativeLayout) activity
				.findViewById(R.id.reset_password_account_title);
		SelreLorAdjustTool.adjustAutoCompDropDownList(activity, mImageView,
				activity.emailInput);
	}

	// 事件触发之前
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 文本改变时
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
