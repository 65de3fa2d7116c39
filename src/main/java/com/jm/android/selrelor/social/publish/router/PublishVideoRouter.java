/*
 * A route handler that reads a serialized PublishVideoEntity from the route bundle under
 * "videoEntity" and forwards it under the same key to PublishVideoService, which does the
 * publishing.
 */
package com.jm.android.selrelor.social.publish.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.social.publish.service.PublishVideoService;
import com.jm.component.shortvideo.activities.entity.PublishVideoEntity;
import com.lzh.nonview.router.g.b;

/**
 * 接收发布视频的参数，通过Service发布视频
 */
public class PublishVideoRouter extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        // If the key is absent this yields null, which is passed to the service as is.
        PublishVideoEntity videoEntity = (PublishVideoEntity) bundle.getSerializable("videoEntity");
        Intent publishVideoIntent = new Intent(context, PublishVideoService.class);
        publishVideoIntent.putExtra("videoEntity", videoEntity);
        context.startService(publishVideoIntent);
    }
}
