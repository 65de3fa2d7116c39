package com.jm.android.selrelor.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;

import java.io.File;

/**
 * Typed wrapper over g_2 that hands out GlideRequestBuilder instances in place of plain f_2.
 */
public class GlideRequestManager extends g_2 {

    @Override
    public f_2 a(Class aClass) {
        return asType(aClass);
    }

    @Override
    public f_2 c() {
        return asBitmap();
    }

    @Override
    public f_2 d() {
        return asGif();
    }

    @Override
    public f_2 e() {
        return asDrawable();
    }

    @Override
    public f_2 a(String string) {
        return loadString(string);
    }

    @Override
    public f_2 a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public f_2 a(Object object) {
        return loadObject(object);
    }

    @Override
    public f_2 a(Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    public f_2 a(File file) {
        return loadFile(file);
    }

    public GlideRequestManager(c_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Options that are not GlideRequestOptions are wrapped before being stored.
    @Override
    protected void a(f toSet) {
        // Stored options are always GlideRequestOptions after this method, so later casts to that
        // type succeed.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            // Other options are applied onto a fresh GlideRequestOptions; the caller's object is
            // not the one stored.
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Built directly, not through super, so the result is a GlideRequestBuilder whatever the
        // superclass would create.
        return new GlideRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // These casts succeed only when the inherited call returns a GlideRequestBuilder, for
        // example one made through the asType override above.
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    public GlideRequestBuilder<com.bumptech.glide.load.resource.d.c> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.d.c>) super.d();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.e();
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.a(uri);
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder<Drawable>) super.a(file);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadObject(Object o) {
        return (GlideRequestBuilder<Drawable>) super.a(o);
    }

}
