/*
 * Rebuilds the email suggestion list each time the email field's text changes. It shows or hides
 * the clear button, and fills the shared adapter's items with the typed local part joined to each
 * known suffix that contains the typed domain fragment. It then notifies the adapter and passes
 * the dropdown arrow and auto-complete view to a layout tool. Only afterTextChanged does work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class EmailAutoCompleteWatcher implements TextWatcher {
  private final RegisterBindActivity activity;
  private final SuggestionAdapter suggestionAdapter;

  public EmailAutoCompleteWatcher(RegisterBindActivity activity, SuggestionAdapter sugAdapter) {
    this.activity = activity;
    suggestionAdapter = sugAdapter;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    int i = 0;
    String curEmail = s.toString();
    if (curEmail.length() > 0) {
      RegisterBindActivity.getEmailClearButton(activity).setVisibility(View.VISIBLE);
    } else {
      RegisterBindActivity.getEmailClearButton(activity).setVisibility(
          View.INVISIBLE);
    }
    // Stays null until an '@' has been typed, so no suggestions are added before then.
    String frontPart = null;
    int index = curEmail.indexOf('@');
    if(index != -1){
      frontPart = curEmail.substring(0, index);
    }
    suggestionAdapter.items.clear();
    // suggest every known domain that matches the typed part after '@'
    if (curEmail.length() > 0) {
      while (i < RegisterBindActivity.getEmailSuffixes(activity).length) {
        if(frontPart != null){
          if (RegisterBindActivity.getEmailSuffixes(activity)[i]
                  .contains(curEmail.substring(
                      index, curEmail.length())))
                suggestionAdapter.items.add(
                    frontPart
                        + RegisterBindActivity.getEmailSuffixes(activity)[i]);
        }
        i++;
      }
    }
    suggestionAdapter.notifyDataSetChanged();
    ImageView emailDropdown = (ImageView) activity
            .findViewById(R.id.im_email_dropdown);

    SelreLorAdjustTool
    .adjustAutoCompDropDownList(activity, emailDropdown,
            RegisterBindActivity.getEmailAutoComplete(activity));
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
