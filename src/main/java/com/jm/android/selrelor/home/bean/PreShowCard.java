/*
 * Home card holding a pre-show object from ActivityListHandler and a "pre" flag.
 * isPreShowIncomplete tells whether that object has all the data it needs to show.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.ActivityListHandler;

public class PreShowCard extends HomeCard {

    protected boolean pre = false;

    protected ActivityListHandler.PreShowObject preShowObject;

    public boolean getPre() {
        return pre;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }

    public ActivityListHandler.PreShowObject getPreShowObject() {
        return preShowObject;
    }

    public void setPreShowObject(ActivityListHandler.PreShowObject preShowObject) {
        this.preShowObject = preShowObject;
    }

    /**
     * True when the object is missing, when either the normal or the pre-sell list is null or
     * empty, or when either tab name is null or empty. False only when all four are present.
     */
    public boolean isPreShowIncomplete() {
        if (preShowObject == null || preShowObject.preNormalList == null || preShowObject.preNormalList.size() == 0 ||
                preShowObject.preSellList == null || preShowObject.preSellList.size() == 0
                || TextUtils.isEmpty(preShowObject.tab_online_name)
                || TextUtils.isEmpty(preShowObject.tab_preshow_name)

                ) {
            return true;

        }
        return false;
    }


}
