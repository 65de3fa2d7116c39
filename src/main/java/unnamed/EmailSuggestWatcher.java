/*
 * Watches the login account field and shows the clear button only while the text is non-empty.
 * Once the text contains '@', it fills the suggestion adapter with the part before '@' joined to
 * each known suffix that contains the typed '@' part. It then re-lays out the drop-down list next
 * to the account input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class EmailSuggestWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;
    final SuggestionAdapter adapter;

    public EmailSuggestWatcher(LoginAndRegisterActivity activity, SuggestionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String curStr = s.toString();
        // 当前文本不空，显示清除按钮
        if (curStr.length() > 0) {
            LoginAndRegisterActivity.getClearLoginAccountButton(activity).setVisibility(View.VISIBLE);
        } else { // 当前文本为空，隐藏清除按钮
            LoginAndRegisterActivity.getClearLoginAccountButton(activity).setVisibility(View.INVISIBLE);
        }
        int atIndex = curStr.indexOf('@');
        String postFix = null;
        // With no '@' in the text, postFix stays null, so the loop below adds nothing and the list
        // ends up empty.
        if (atIndex != -1) {
            postFix = curStr.substring(0, atIndex);
        }
        // Items are cleared on every edit, so the list only ever reflects the current text.
        adapter.items.clear();
        if (curStr.length() > 0) {
            for (int i = 0; i < activity.emailSuffixes.length; i++) {
                if (postFix != null && activity.emailSuffixes[i].contains(curStr.substring(atIndex, curStr.length()))) {
                    adapter.items.add(postFix + activity.emailSuffixes[i]);
                }
            }
        }
        // The adapter is notified even when the list has just been emptied, so stale suggestions
        // disappear.
        adapter.notifyDataSetChanged();
        ImageView tempImageView = (ImageView) activity.findViewById(R.id.imageview_login_dividble_drop_show_list);
        SelreLorAdjustTool.adjustAutoCompDropDownList(activity, tempImageView, LoginAndRegisterActivity.getLoginAccountInput(activity));
    }
}
