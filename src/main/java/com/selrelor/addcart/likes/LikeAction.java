/*
 * Router action that passes the route's bundle to the shared LikesManager.
 */
package com.selrelor.addcart.likes;

import android.content.Context;
import android.os.Bundle;

import com.lzh.nonview.router.g.b;

public class LikeAction extends b {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        LikesManager.getManager().like(context, bundle);
    }
}
