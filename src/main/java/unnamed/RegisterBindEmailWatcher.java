/*
 * Reacts to every edit of the bind page's account input. It shows the clear button while there is
 * text, rebuilds the email suggestion list from the activity's suffix array, and then resizes the
 * drop-down. The button, suffixes and input come through the activity's static accessors, and the
 * adapter's items are replaced on each call.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

// "注册-绑定账号"页面的邮箱输入框监视器
public class RegisterBindEmailWatcher implements TextWatcher {

	final RegisterBindActivity activity;
	/**
	 * 邮箱联想列表的Adapter
	 */
	final SuggestionAdapter adapter;

	public RegisterBindEmailWatcher(RegisterBindActivity actvt, SuggestionAdapter adp) {
		activity = actvt;
		adapter = adp;
	}

	/**
	 * 事件触发函数
	 * 
	 * @param e Editable事件（关联了本监视类的EditText事件）
	 */
	@Override
	public void afterTextChanged(Editable e) {
		// Stays null when the text has no '@', which leaves the suggestion list empty.
		String prefix = null;
		String temp = e.toString();

		// 当输入值大于0时显示清空用户名输入的按钮
		// 否则隐藏该按钮
		if (temp.length() > 0) {
			RegisterBindActivity.getClearLoginAccountButton(activity).setVisibility(View.VISIBLE);
		} else {
			RegisterBindActivity.getClearLoginAccountButton(activity).setVisibility(View.INVISIBLE);
		}

		// 截取@之前的部分
		int index = temp.indexOf('@');

		if (index != -1) {
			// The text before the first '@'; for "ab@x" this is "ab".
			prefix = temp.substring(0, index);
		}

		// 清空adapter
		adapter.items.clear();

		// 显示匹配的邮箱后缀
		if (e.length() > 0) {
			for (int i = 0; i < RegisterBindActivity.getEmailSuffixes(activity).length; i++) {
				if (prefix != null) {
					if (RegisterBindActivity.getEmailSuffixes(activity)[i].contains(e.toString().substring(index, e.length()))) {
						adapter.items.add(prefix + RegisterBindActivity.getEmailSuffixes(activity)[i]);
					}
				}
			}
		}

		// Needed after the in-place edit of items so the list redraws.
		adapter.notifyDataSetChanged();

		// 自动联想框的高度自适应
		ImageView mImageView = (ImageView) activity.findViewById(R.id.register_bind_account_image);
		SelreLorAdjustTool.adjustAutoCompDropDownList(activity, mImageView, RegisterBindActivity.getLoginAccountInput(activity));
	}

	/**
	 * 事件触发之前
	 * 
	 * @param s 用户当前输入的邮箱字符
	 * @param start 开始位置
	 * @param count 将被替换的字符数
	 * @param after 新输入的字符数
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * 文本改变时
	 * 
	 * @param s 用户当前输入的邮箱字符
	 * @param start 开始位置
	 * @param before 被替换的字符数
	 * @param count 新输入的字符数
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
