package com.jm.android.selrelor.baselib.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.glide.okhttp.OkHttpGlideUrlLoader;

import java.io.InputStream;

public class GlideConfiguration extends AppGlideModule {

    /**
     * The result of options.format is ignored. The builder is given options itself, so that call must
     * change options in place.
     */
    @SuppressLint("CheckResult")
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions();
        // ARGB_8888 takes 4 bytes per pixel, so a 100x100 image needs 40,000 bytes, against 20,000
        // at 2 bytes per pixel.
        options.format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(options);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers the OkHttp loader factory for GlideUrl models that produce an InputStream.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.OkHttpUrlLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
