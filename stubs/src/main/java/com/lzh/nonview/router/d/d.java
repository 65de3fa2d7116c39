// Stand-in for Router (com.lzh.nonview.router): builds the Intent that starts a routed activity.
package com.lzh.nonview.router.d;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class d {
    Class<?> target;
    Bundle extras;

    /** Called by the router before {@link #createIntent}. */
    public void set(Class<?> target, Bundle extras) {
        this.target = target;
        this.extras = extras;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
