/*
 * Plugs OkHttp into Glide as the loader that turns a GlideUrl into an InputStream. A Factory holds
 * one OkHttpClient and hands it to each OkHttpUrlLoader it builds. Each loader creates a new
 * OkHttpStreamFetcher per request with that same client.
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

class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are not used; the fetcher requests the URL as given.
        return new OkHttpStreamFetcher(client, model);
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Shared by every Factory made with the no-argument constructor; volatile so the
         * double-checked read in getDefaultClient sees a fully built client.
         */
        private static volatile OkHttpClient defaultClient;
        private OkHttpClient client;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            this(getDefaultClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         */
        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Returns a lazily initialized global {@link OkHttpClient}.
         */
        private static OkHttpClient getDefaultClient() {
            // The outer check skips the lock once the client exists; the inner one, under the
            // lock, stops two threads that both saw null from each building a client.
            if (defaultClient == null) {
                synchronized (Factory.class) {
                    if (defaultClient == null) {

                        defaultClient = new OkHttpClient();
                    }
                }
            }
            return defaultClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context,
                                                        GenericLoaderFactory factories) {
            // Every loader from this factory shares the same client instance.
            return new OkHttpUrlLoader(client);
        }

        /**
         * No-op.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
