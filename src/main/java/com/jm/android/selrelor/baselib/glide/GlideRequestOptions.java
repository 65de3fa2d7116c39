/*
 * Wraps Glide's RequestOptions so that chained option calls keep the GlideRequestOptions type.
 * Five library methods whose names are reused here are overridden to call renamed typed methods,
 * and every typed method calls super and casts the result. GlideRequestManager copies plain
 * RequestOptions into this class through apply before storing them. The class is final, so no
 * subclass can change these forwarding paths.
 */
package com.jm.android.selrelor.baselib.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed wrapper over RequestOptions. Inherited methods under other names are overridden to call a
 * named method, and each named method calls super and casts the result back.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    // Library overrides delegate to the typed methods below.

    @Override
    public RequestOptions set(Option option, Object o) {
        // Option arrives raw, so the Option<Y>/Y pairing of setOption is not enforced on this
        // path.
        return setOption(option, o);
    }

    @Override
    public RequestOptions decode(Class aClass) {
        return decodeType(aClass);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
        // The boolean reaches super.useUnlimitedSourceGeneratorsPool unchanged through setFlag.
        return setFlag(b);
    }

    @Override
    public RequestOptions override(int width, int height) {
        // Width comes first, then height: override(200, 100) ends at super.override(200, 100).
        return overrideSize(width, height);
    }

    @Override
    public RequestOptions clone() {
        // Both clone() overloads and copy() return the same copy.
        return copy();
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The named methods call super.x, not this.x. An unqualified call would re-enter these
        // overrides and recurse until the stack overflows. This cast succeeds only if the
        // superclass returns an object whose runtime class is GlideRequestOptions; any other
        // object throws ClassCastException.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestOptions setFlag(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    public GlideRequestOptions copy() {
        // Every copy of these options, whether made through clone() or copy(), goes through
        // super.clone, and the result must still be a GlideRequestOptions for the cast to pass.
        return (GlideRequestOptions) super.clone();
    }

    public <Y> GlideRequestOptions setOption(Option<Y> option, Y value) {
        // Y ties the value to the option, so direct callers get a compile-time type match that the
        // raw set override lacks.
        return (GlideRequestOptions) super.set(option, value);
    }

    public GlideRequestOptions decodeType(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    public GlideRequestOptions transform(Transformation<Bitmap> bitmapTransform) {
        // Takes a single Bitmap transformation; transforms below passes several at once to the
        // varargs overload.
        return (GlideRequestOptions) super.transform(bitmapTransform);
    }

    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // GlideRequestManager.setRequestOptions calls this on a fresh instance to copy a plain
        // RequestOptions into this class.
        return (GlideRequestOptions) super.apply(options);
    }

    public GlideRequestOptions dontAnimate() {
        // dontAnimate and dontTransform have typed versions only here, not in GlideRequestBuilder.
        return (GlideRequestOptions) super.dontAnimate();
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

}
