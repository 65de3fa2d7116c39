// Stand-in for Router (com.lzh.nonview.router): an action a route runs instead of starting an activity.
package com.lzh.nonview.router.route;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionSupport {
    public abstract void onRouteTrigger(Context context, Bundle bundle);
}
