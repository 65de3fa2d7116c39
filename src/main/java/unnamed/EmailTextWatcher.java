package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.RegisterActivity;

/**
 * Shows the e-mail clear button while the field holds text, and once an '@' is typed offers the
 * mail domains that match what follows it ("ann@q" offers "ann@qq.com").
 */
public class EmailTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    final SuggestionAdapter adapter;

    public EmailTextWatcher(RegisterActivity activity, SuggestionAdapter adapter) {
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
        String text = s.toString();
        RegisterActivity.getClearEmailButton(activity).setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        adapter.items.clear();
        int at = text.indexOf('@');
        if (at != -1) {
            String name = text.substring(0, at);
            String domain = text.substring(at);
            for (String suffix : RegisterActivity.getEmailSuffixes(activity)) {
                if (suffix.contains(domain)) {
                    adapter.items.add(name + suffix);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
