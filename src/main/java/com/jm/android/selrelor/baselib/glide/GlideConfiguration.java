package com.jm.android.selrelor.baselib.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.g;
import com.jm.android.selrelor.baselib.glide.okhttp.OkHttpGlideUrlLoader;

import java.io.InputStream;

public class GlideConfiguration extends com.bumptech.glide.d.a_2 {

    /**
     * The result of options.a is ignored. The builder is given options itself, so that call must
     * change options in place.
     */
    @SuppressLint("CheckResult")
    @Override
    public void a(Context context, d_2 builder) {
        f options = new f();
        // ARGB_8888 takes 4 bytes per pixel, so a 100x100 image needs 40,000 bytes, against 20,000
        // at 2 bytes per pixel.
        options.a(DecodeFormat.PREFER_ARGB_8888);
        builder.a(options);
    }

    @Override
    public void a(Context context, c_2 glide, Registry registry) {
        // Registers the OkHttp loader factory for g models that produce an InputStream.
        glide.h().a(g.class, InputStream.class, new OkHttpGlideUrlLoader.OkHttpUrlLoaderFactory());
    }

    @Override
    public boolean c() {
        return false;
    }
}
