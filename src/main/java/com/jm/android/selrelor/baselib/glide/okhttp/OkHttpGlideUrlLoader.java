package com.jm.android.selrelor.baselib.glide.okhttp;

import com.bumptech.glide.load.b.g;
import com.bumptech.glide.load.b.n;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.r;
import com.bumptech.glide.load.f;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideUrlLoader implements n<g, InputStream> {

    private final OkHttpClient client;

    /**
     * Accepts every input, so this loader never refuses a model.
     */
    @Override
    public boolean a(g url) {
        return true;
    }

    public OkHttpGlideUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public n.a_2<InputStream> a(g url, int width, int height, f options) {
        return new n.a_2<>(url, new OkHttpStreamFetcher(client, url));
    }

    public static class OkHttpUrlLoaderFactory implements o<g, InputStream> {
        /**
         * volatile is required by the double-checked locking below, so other threads never see a
         * partly published client.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = OkHttpClientFactory.createClient();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * Every factory built with this constructor shares the one lazily created client.
         */
        public OkHttpUrlLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public n<g, InputStream> a(r multiFactory) {
            return new OkHttpGlideUrlLoader(client);
        }
    }

}
