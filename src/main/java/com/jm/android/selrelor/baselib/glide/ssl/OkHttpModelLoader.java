/*
 * Plugs an OkHttpClient into Glide's model-loader scheme: a factory hands its client to each
 * loader it builds, and each loader creates one OkHttpStreamFetcher per GlideUrl with that same
 * client. Factories made with no argument all share one lazily created client from
 * UnsafeOkHttpClients.
 */
package com.jm.android.selrelor.baselib.glide.ssl;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are not used; the fetcher gets only the client and the URL.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * volatile so the double-checked lock in getSharedClient hands other threads a fully built
         * client.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        // 懒加载所有工厂共用的 OkHttpClient
        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (sharedClient == null) {
                        // The second null check inside the lock keeps two racing threads from each
                        // building a client.
                        sharedClient = UnsafeOkHttpClients.createClient();
                    }
                }
            }
            return sharedClient;
        }

        public OkHttpModelLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpModelLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
