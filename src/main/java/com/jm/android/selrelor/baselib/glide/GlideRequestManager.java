/*
 * Extends Glide's RequestManager so that it hands out GlideRequestBuilder objects. The library
 * as() and load overloads are overridden to forward to typed methods. asType builds the builder
 * directly, while the other typed methods call super and cast. Those casts work only when the
 * superclass reaches its builder through as(), which this class routes to asType. Options stored
 * on the manager are kept as GlideRequestOptions.
 */
package com.jm.android.selrelor.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Typed wrapper over RequestManager that hands out GlideRequestBuilder instances in place of plain
 * RequestBuilder.
 */
public class GlideRequestManager extends RequestManager {

    @Override
    public RequestBuilder as(Class aClass) {
        // The raw Class goes to asType, so as(Bitmap.class) returns a GlideRequestBuilder<Bitmap>
        // typed only as a raw RequestBuilder.
        return asType(aClass);
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder<Drawable> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder<Drawable> load(Object object) {
        // The overload is chosen by static type: an argument declared Object lands here even if it
        // is a String at runtime.
        return loadObject(object);
    }

    @Override
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    public RequestBuilder<Drawable> load(File file) {
        return loadFile(file);
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Options that are not GlideRequestOptions are wrapped before being stored.
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // A GlideRequestOptions is stored as given. Any other RequestOptions, say one set up with
        // centerCrop, is copied into a new GlideRequestOptions through apply, so the stored
        // options are always of that class.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager; passing this ties the new
        // builder to this manager.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast needs super.asBitmap to have built its builder through as(), which this class
        // sends to asType.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadObject(Object o) {
        return (GlideRequestBuilder<Drawable>) super.load(o);
    }

}
