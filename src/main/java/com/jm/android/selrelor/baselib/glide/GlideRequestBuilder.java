/*
 * Wraps Glide's RequestBuilder so that a chain of calls keeps the
 * GlideRequestBuilder<TranscodeType> type. Where this class reuses a library method's name for its
 * own purpose, the library method is overridden to forward to a renamed typed method. Every typed
 * method calls the superclass method and casts the result. Control therefore goes from the caller
 * to the override, then to the typed method, then to super, and back through a cast. Instances
 * come only from code in this package, such as GlideRequestManager.asType, which passes itself as
 * the request manager.
 */
package com.jm.android.selrelor.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Typed wrapper over RequestBuilder. It pairs the inherited methods with named ones that return
 * GlideRequestBuilder<TranscodeType>, so calls can be chained without casts.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Library overrides delegate to the typed methods below.

    @Override
    public RequestBuilder<TranscodeType> set(Option option, Object o) {
        // Option arrives raw, so the Option<Y>/Y pairing of setOption is not checked on this path;
        // any Object value reaches super.set with the given option.
        return setOption(option, o);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation transformation) {
        // The raw Transformation reaches bitmapTransform unchecked, so callers using the library
        // signature are not held to the Bitmap type.
        return bitmapTransform(transformation);
    }

    @Override
    public RequestBuilder<TranscodeType> decode(Class aClass) {
        return decodeType(aClass);
    }

    @Override
    public RequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean b) {
        // The library's flag method maps to setFlag, and the boolean passes through unchanged:
        // true stays true.
        return setFlag(b);
    }

    @Override
    public RequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height keep their order: override(100, 50) becomes overrideSize(100, 50) and
        // then super.override(100, 50).
        return overrideSize(width, height);
    }

    @Override
    public RequestBuilder<TranscodeType> clone() {
        // Both clone() overloads return copyBuilder().
        return copyBuilder();
    }

    @Override
    public RequestBuilder<TranscodeType> transition(TransitionOptions transitionOptions) {
        // Routes to transitionOptions, whose signature states the transcode type that the raw
        // parameter here leaves open.
        return transitionOptions(transitionOptions);
    }

    @Override
    public RequestBuilder<TranscodeType> load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Object object) {
        // The overload is chosen by static type: a String held in an Object variable comes here
        // and ends at super.load(Object), not at the String overload.
        return loadObject(object);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Integer id) {
        // The Integer overload stays apart from load(Object), so resource IDs keep reaching
        // super.load(Integer) through loadResourceId.
        return loadResourceId(id);
    }

    @Override
    public RequestBuilder<TranscodeType> load(File file) {
        return loadFile(file);
    }

    /**
     * Package-private, so builders are created from this package, for example by
     * GlideRequestManager.asType with its inherited glide and context fields.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The named method calls super: calling the unqualified inherited method from a named
        // method would loop without end. The unchecked cast holds only while the superclass
        // returns a GlideRequestBuilder; any other builder throws ClassCastException at this line.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> setFlag(boolean flag) {
        // Forwards the boolean as the pool flag; this is the named target of the
        // useUnlimitedSourceGeneratorsPool override above.
        return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    public <Y> GlideRequestBuilder<TranscodeType> setOption(Option<Y> option, Y value) {
        // Y ties the value to the option, so direct callers of this method get the compile-time
        // match that the raw set override lacks.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    public GlideRequestBuilder<TranscodeType> decodeType(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    public GlideRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    public GlideRequestBuilder<TranscodeType> bitmapTransform(Transformation<Bitmap> bitmapTransform) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(bitmapTransform);
    }

    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        // The array goes unchanged to the varargs overload of super.transform; this is the
        // multi-transformation counterpart of bitmapTransform.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Accepts any BaseRequestOptions, including a GlideRequestOptions, and returns this
        // builder type for further chaining.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public GlideRequestBuilder<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> options) {
        // The ? super bound lets a transition written for a supertype be used, for example one
        // typed for Object on a GlideRequestBuilder<Bitmap>.
        return (GlideRequestBuilder<TranscodeType>) super.transition(options);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object o) {
        // super.load(o) binds to the Object overload because o is declared Object, whatever its
        // runtime class.
        return (GlideRequestBuilder<TranscodeType>) super.load(o);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    public GlideRequestBuilder<TranscodeType> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        // This is the single copy path for the builder, since clone() forwards here; the copy goes
        // through the same unchecked cast as the other typed methods.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
