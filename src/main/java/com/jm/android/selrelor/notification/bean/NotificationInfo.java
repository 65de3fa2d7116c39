/*
 * Carries the notification content from the server: texts, icons, click link, importance level,
 * layout style and an on/off marker.
 */
package com.jm.android.selrelor.notification.bean;

import android.app.NotificationManager;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class NotificationInfo extends BaseRsp {

    public String logo;
    public String title;
    public String content;
    public String button;
    public String url;
    /**
     * Defaults to IMPORTANCE_DEFAULT (3), so a reply without a level maps to importance DEFAULT on
     * O and above.
     */
    public int level = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * The value -1 makes the manager ignore this reply and show its built-in content.
     */
    public int open = 0;
    /**
     * The value 2 selects the two-view layout and the benefit_icon picture; any other value
     * selects the normal layout and logo.
     */
    public int style;
    public String benefit_icon;

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", button='" + button + '\'' +
                ", url='" + url + '\'' +
                ", level=" + level +
                ", open=" + open +
                ", style=" + style +
                ", benefit_icon='" + benefit_icon + '\'' +
                '}';
    }
}
