/*
 * Decides whether the tab pre-show data is incomplete: the count text must parse to a non-zero
 * integer, and both tab names must be non-empty.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

public class TabInvalidCard extends PreShowCard {
    @Override
    public boolean isPreShowIncomplete() {
        boolean isPreShowIncomplete = false;
        // Stays 0 when the text is empty or not an integer; for example, "abc" throws, is caught
        // and leaves 0, which marks the data incomplete, while "-1" parses and counts as present.
        int tabPreShowNum=0;
        try {
            // A null preShowObject throws here; the catch absorbs it, and the null check below
            // then returns true.
            String tabPreShowNumStr = preShowObject.tab_preshow_num;
            if (!TextUtils.isEmpty(tabPreShowNumStr)) {
                tabPreShowNum = Integer.parseInt(tabPreShowNumStr);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (preShowObject == null || tabPreShowNum == 0 || TextUtils.isEmpty(preShowObject.tab_online_name) || TextUtils.isEmpty(preShowObject.tab_preshow_name)) {
            isPreShowIncomplete = true;
        }
        return isPreShowIncomplete;
    }
}
