package com.jm.android.selrelor.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Typed wrapper over f_2. It pairs the inherited one-letter methods with named ones that return
 * GlideRequestBuilder<TranscodeType>, so calls can be chained without casts.
 */
public class GlideRequestBuilder<TranscodeType> extends f_2 implements Cloneable {

    // Library overrides delegate to the typed methods below.

    @Override
    public com.bumptech.glide.f.a_2 a(float f) {
        // The override calls the named method, and the named method calls super. Keep that
        // direction: calling the unqualified one-letter method from a named method would loop
        // without end.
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

    /**
     * Option merging reaches apply by two routes, b(a_2) and a(a_2). The second returns f_2, not
     * a_2.
     */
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
        // c(), clone() and a() all return copyBuilder(). clone() never throws
        // CloneNotSupportedException here.
        return copyBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyBuilder();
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
    public f_2 b(com.bumptech.glide.f.e listener) {
        return addListener(listener);
    }

    @Override
    public f_2 a(h_2 transitionOptions) {
        return transitionOptions(transitionOptions);
    }

    @Override
    public f_2 a(com.bumptech.glide.f.e listener) {
        return listener(listener);
    }

    @Override
    public f_2 a(com.bumptech.glide.f.a_2 options) {
        return apply(options);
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

    /**
     * The no-argument a() is the builder copy; it is not a load call, even though the other a
     * overloads below load a model.
     */
    @Override
    public f_2 a() {
        return copyBuilder();
    }

    @Override
    public f_2 a(Integer id) {
        return loadResourceId(id);
    }

    @Override
    public f_2 a(File file) {
        return loadFile(file);
    }

    /**
     * Package-private, so only code in this package can construct the builder, as
     * GlideRequestManager.asType does.
     */
    GlideRequestBuilder(c_2 glide, g_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The unchecked cast holds only while the superclass returns a GlideRequestBuilder; any
        // other f_2 throws ClassCastException at this line.
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> setFlag(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.a(flag);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(j diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.b(skip);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
    }

    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.c signature) {
        return (GlideRequestBuilder<TranscodeType>) super.a(signature);
    }

    public <Y> GlideRequestBuilder<TranscodeType> setOption(e<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
    }

    public GlideRequestBuilder<TranscodeType> decodeType(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.a(clazz);
    }

    public GlideRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.a(format);
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.g();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    public GlideRequestBuilder<TranscodeType> bitmapTransform(i<Bitmap> bitmapTransform) {
        return (GlideRequestBuilder<TranscodeType>) super.a(bitmapTransform);
    }

    /**
     * The varargs array is passed to super.a unchanged, so an empty call passes an empty array.
     */
    public GlideRequestBuilder<TranscodeType> transforms(i<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformations);
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.a_2<?> options) {
        // With an argument of type a_2<?>, overload resolution picks the inherited a(a_2), which
        // returns f_2.
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> transitionOptions(h_2<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.e<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.f.e<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object o) {
        return (GlideRequestBuilder<TranscodeType>) super.a(o);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.a(file);
    }

    public GlideRequestBuilder<TranscodeType> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        // Every copy path funnels here, so the copy keeps the runtime type needed by the cast.
        return (GlideRequestBuilder<TranscodeType>) super.a();
    }
}
