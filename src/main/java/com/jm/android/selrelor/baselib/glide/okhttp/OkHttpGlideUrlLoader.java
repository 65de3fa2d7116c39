/*
 * Glide model loader that turns each GlideUrl into an InputStream fetched over OkHttp. Glide asks
 * the nested factory to build loaders, and each loader hands its client to a new
 * OkHttpStreamFetcher per request. The no-argument factory reuses one lazily created client across
 * every factory built that way.
 */
package com.jm.android.selrelor.baselib.glide.okhttp;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    /**
     * Claims every GlideUrl, so this loader accepts any URL model it is registered for.
     */
    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }

    public OkHttpGlideUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(url, new OkHttpStreamFetcher(client, url));
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile makes the double-checked creation below publish a fully built client to other
         * threads.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating a client.
                    if (sharedClient == null) {
                        sharedClient = OkHttpClientFactory.createClient();
                    }
                }
            }
            return sharedClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpGlideUrlLoader(client);
        }

        @Override
        public void teardown() {
            // the shared client outlives the factory
        }
    }

}
