/*
 * Shows the order search results for a phone-number keyword taken from the launching intent. The
 * header text embeds the keyword and highlights it, and a result fragment then fills the root
 * layout. Pressing back reports RESULT_OK to the caller.
 */
package com.jm.android.selrelor.usercenter;

import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.fragment.order.PhoneSearchResultFragment;

public class PhoneSearchResultActivity extends OrderSearchResultActivity {
    @Override
    public void initPages() {

        keywords = getIntentExtra();

        // With an empty or missing keyword the page stays blank: no header text is set and no
        // result fragment is added.
        if (!TextUtils.isEmpty(keywords)) {

            content.setText(getString(R.string.uc_text_order_search_result, keywords));
            content.setHighlightColor(getResources().getColor(R.color.selrelor_gray_3));
            // The range runs from index 3 to 3 plus the keyword length, so a 4-character keyword
            // covers 3..7. It lines up only when the formatted text puts the keyword right after a
            // three-character prefix.
            content.setHighlightRange(3, 3 + keywords.length());
            content.applyHighlight();

            addFragment(R.id.root_layout, PhoneSearchResultFragment.newInstance());
        }
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the superclass call, which may finish the activity, so the
        // caller still receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
