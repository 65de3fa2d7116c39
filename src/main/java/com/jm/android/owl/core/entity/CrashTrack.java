/*
 * Records one step of a user's path: a time string, a page name and a view action, plus a page id
 * that fastjson leaves out of serialized output. isSameTrack treats two records as the same step
 * when page id, name and action all match, ignoring time.
 */
package com.jm.android.owl.core.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CrashTrack {
    public String time;
    public String pageName;
    public String viewAction;
    @JSONField(serialize = false)
    public String pageId;

    public enum ACTION_TYPE {
        ApplicationInForeground, ApplicationInBackground, onPageSelected, onDestory, onClicked, onItemClicked, onItemSelected
    }

    public CrashTrack(String time, String pageName, String viewAction, String pageId) {
        this.time = time;
        this.pageName = pageName;
        this.viewAction = viewAction;
        this.pageId = pageId;
    }

    public boolean isSameTrack(CrashTrack other) {

        // Throws NullPointerException if this record's pageId, pageName or viewAction is null;
        // null fields on the other record simply compare unequal.
        return other != null && pageId.equals(other.pageId) && pageName.equals(other.pageName) && viewAction.equals(other.viewAction);
    }

    @Override
    public String toString() {
        return "CrashTrack{" +
                "time='" + time + '\'' +
                ", pageName='" + pageName + '\'' +
                ", viewAction='" + viewAction + '\'' +
                ", pageId='" + pageId + '\'' +
                '}';
    }
}
