package com.jm.android.selrelor.baselib.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.f.f;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Typed wrapper over f. Each inherited one-letter method is overridden to call a named method, and
 * each named method calls super and casts the result back.
 */
public final class GlideRequestOptions extends f implements Cloneable {

    // Library overrides delegate to the typed methods below.

    @Override
    public com.bumptech.glide.f.a_2 a(float f) {
        // The named methods call super.x, not this.x. An unqualified call would re-enter these
        // overrides and recurse until the stack overflows.
        return sizeMultiplier(f);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(int i) {
        return placeholder(i);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(Priority priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(DecodeFormat decodeFormat) {
        return format(decodeFormat);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(com.bumptech.glide.load.c key) {
        return signature(key);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(e option, Object o) {
        return setOption(option, o);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(j strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(i transformation) {
        return bitmapTransform(transformation);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(DownsampleStrategy downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(Class aClass) {
        return decodeType(aClass);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(boolean b) {
        return setFlag(b);
    }

    @Override
    public com.bumptech.glide.f.a_2 a(i[] transformations) {
        return transforms(transformations);
    }

    @Override
    public com.bumptech.glide.f.a_2 b(int i) {
        return error(i);
    }

    @Override
    public com.bumptech.glide.f.a_2 b(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.f.a_2 b(com.bumptech.glide.f.a_2 options) {
        return apply(options);
    }

    @Override
    public com.bumptech.glide.f.a_2 b(boolean b) {
        return skipMemoryCache(b);
    }

    @Override
    public com.bumptech.glide.f.a_2 c() {
        // c(), clone() and copy() all return the same copy. clone() declares
        // CloneNotSupportedException but never throws it here.
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.a_2 f() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.f.a_2 g() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.f.a_2 h() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.f.a_2 i() {
        return centerInside();
    }

    @Override
    public com.bumptech.glide.f.a_2 j() {
        return optionalFitCenter();
    }

    @Override
    public com.bumptech.glide.f.a_2 k() {
        return optionalCenterInside();
    }

    @Override
    public com.bumptech.glide.f.a_2 l() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.f.a_2 m() {
        return dontTransform();
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // This cast succeeds only if the superclass returns an object whose runtime class is
        // GlideRequestOptions; any other object throws ClassCastException.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public GlideRequestOptions setFlag(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    public GlideRequestOptions diskCacheStrategy(j diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public GlideRequestOptions signature(com.bumptech.glide.load.c signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.c();
    }

    public <Y> GlideRequestOptions setOption(e<Y> option, Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public GlideRequestOptions decodeType(Class<?> clazz) {
        return (GlideRequestOptions) super.a(clazz);
    }

    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.f();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.j();
    }

    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.k();
    }

    public GlideRequestOptions bitmapTransform(i<Bitmap> bitmapTransform) {
        return (GlideRequestOptions) super.a(bitmapTransform);
    }

    @SafeVarargs
    public final GlideRequestOptions transforms(i<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    public GlideRequestOptions apply(com.bumptech.glide.f.a_2<?> options) {
        // Options are merged through super.b here. GlideRequestBuilder.apply goes through super.a
        // instead.
        return (GlideRequestOptions) super.b(options);
    }

    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.l();
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.m();
    }

}
