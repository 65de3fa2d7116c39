/*
 * Abstract contract for starting an activity under a request key, attaching to an Activity,
 * receiving the result together with a Handler, and handling a result by activity key.
 */
package com.jm.android.jmav.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public abstract class ActivityResultHandler {

    public abstract void handleResult(String activityKey);

    public abstract void launch(Context context, int requestKey);

    public abstract void onActivityResult(int requestKey, int resultCode, Intent data, Handler handler);

    public abstract void attach(Activity ativity);
}
