/*
 * Pre-show card whose completeness check also needs a nonzero tab pre-show count.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

public class PreShowCountCard extends PreShowCard {

    @Override
    public boolean isPreShowIncomplete() {
        int preShowNum = 0;
        // A null preShowObject or a non-numeric count throws inside this try and leaves preShowNum
        // at 0, so the check returns true.
        try {
            String tab_preshow_num = preShowObject.tab_preshow_num;
            if (!TextUtils.isEmpty(tab_preshow_num)) {
                preShowNum = Integer.parseInt(tab_preshow_num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preShowObject == null || preShowNum == 0
                || TextUtils.isEmpty(preShowObject.tab_online_name) ||
                TextUtils.isEmpty(preShowObject.tab_preshow_name);
    }
}
