// Stand-in for the JPush SDK (cn.jpush.android): the notification layout JPush would use; kept but never shown without the service.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public final Context context;
    public final int layout;
    public final int layoutIconId;
    public final int layoutTitleId;
    public final int layoutContentId;
    public int statusBarDrawable;
    public int layoutIconDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public CustomPushNotificationBuilder(Context context, int layout, int layoutIconId, int layoutTitleId,
            int layoutContentId) {
        this.context = context;
        this.layout = layout;
        this.layoutIconId = layoutIconId;
        this.layoutTitleId = layoutTitleId;
        this.layoutContentId = layoutContentId;
    }
}
