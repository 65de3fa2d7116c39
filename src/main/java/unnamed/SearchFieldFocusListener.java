/*
 * Restores the product search prompt as the hint when the search input loses focus while still
 * empty. Focus changes never alter text the user has already typed.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;

public class SearchFieldFocusListener implements View.OnFocusChangeListener {

    final NewSearchActivity activity;

    public SearchFieldFocusListener(NewSearchActivity activity) {
        this.activity = activity;
    }
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (NewSearchActivity.getSearchInput(activity).getText().toString().length() == 0) {
                NewSearchActivity.getSearchInput(activity).setText("");
            }
        } else {
            if (NewSearchActivity.getSearchInput(activity).getText().toString().length() == 0) {
                NewSearchActivity.getSearchInput(activity).setHint("搜索商品名称、品牌、功效");
            }
        }
    }

}
