/*
 * Glide module that leaves builder options untouched and registers UnsafeOkHttpUrlLoader.Factory
 * as the loader from model class d to InputStream.
 */
package com.jm.android.selrelor.baselib.glide.ssl;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.b.d;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class UnsafeOkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registration replaces Glide's loader for this model/data pair.
        glide.register(d.class, InputStream.class, new UnsafeOkHttpUrlLoader.Factory());
    }

}
