/*
 * Route handler that takes the serialized PublishVideoEntity from the route's bundle under
 * "videoEntity" and starts PublishVideoService with it under the same key, so the publish runs in
 * the service instead of the calling screen.
 */
package com.jm.android.selrelor.social.publish.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.social.publish.service.PublishVideoService;
import com.lzh.nonview.router.g.b;

public class PublishVideoRouteHandler extends b {
    @Override
    public void onRouteTrigger(Context context, Bundle data) {
        PublishVideoEntity videoEntity = (PublishVideoEntity) data.getSerializable("videoEntity");

        Intent service = new Intent(context, PublishVideoService.class);
        service.putExtra("videoEntity", videoEntity);
        context.startService(service);
    }
}
