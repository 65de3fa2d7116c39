package com.android.jm.rn.base.config;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * The image pipeline the RN hosts use when the biz config brings none: downloads go through
 * OkHttp (the given client, or a plain one), with the given request listeners if any.
 */
public class FrescoConfig {

    public static ImagePipelineConfig getDefaultConfig(Context context, OkHttpClient client, Set<RequestListener> listeners) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setNetworkFetcher(new OkHttpNetworkFetcher(client != null ? client : new OkHttpClient()));
        if (listeners != null) {
            builder.setRequestListeners(listeners);
        }
        return builder.build();
    }
}
