/*
 * Bridges PublishVideoActivity and an Android Bundle for the Parceler library: toBundle and
 * toEntity cast the target and hand off to writeToBundle and fillEntity. Each of those first
 * passes the entity and bundle to Parceler.a(PublishVideoActivity.class), then pairs six activity
 * fields with fixed string keys, such as mMajorImgPath with "video_image_path" and musicId with
 * "music_id". Both methods use the same key for each field, so a key changed in one must be
 * changed in the other.
 */
package com.jm.android.selrelor.social.publish;

import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PublishVideoActivityBundleInjector implements ParcelInjector {
    @Override
    public void toBundle(Object target, Bundle bundle) {
        // The cast throws ClassCastException when the target is not a PublishVideoActivity;
        // toEntity casts the same way.
        this.writeToBundle((PublishVideoActivity) target, bundle);
    }

    @Override
    public void toEntity(Object target, Bundle bundle) {
        this.fillEntity((PublishVideoActivity) target, bundle);
    }

    public void fillEntity(PublishVideoActivity entity, Bundle bundle) {
        Parceler.a(PublishVideoActivity.class).toEntity(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Object obj;
        Type type = CacheManager.a("mMajorImgPath", PublishVideoActivity.class);
        factory.a(null);
        Object obj2 = factory.a("video_image_path", type);
        // A field is assigned only when the lookup returns non-null, so a key absent from the
        // bundle leaves the field's current value untouched; the other five keys follow the same
        // pattern.
        if (obj2 != null) {
            obj = Utils.a(obj2);
            entity.mMajorImgPath = (String) obj;
        }
        type = CacheManager.a("mVideoLocalPath", PublishVideoActivity.class);
        factory.a(null);
        obj2 = factory.a("video_url_path", type);
        if (obj2 != null) {
            obj = Utils.a(obj2);
            entity.mVideoLocalPath = (String) obj;
        }
        type = CacheManager.a("mFromPage", PublishVideoActivity.class);
        factory.a(null);
        obj = factory.a("key_page_name", type);
        if (obj != null) {
            obj = Utils.a(obj);
            entity.mFromPage = (String) obj;
        }
        type = CacheManager.a("mInputString", PublishVideoActivity.class);
        factory.a(null);
        obj = factory.a("publish_text", type);
        if (obj != null) {
            obj = Utils.a(obj);
            entity.mInputString = (String) obj;
        }
        type = CacheManager.a("isOrig", PublishVideoActivity.class);
        factory.a(null);
        obj = factory.a("key_original", type);
        if (obj != null) {
            obj = Utils.a(obj);
            // isOrig is written as a boxed Boolean in writeToBundle and read back through this
            // Boolean cast.
            entity.isOrig = (Boolean) obj;
        }
        type = CacheManager.a("musicId", PublishVideoActivity.class);
        factory.a(null);
        obj = factory.a("music_id", type);
        if (obj != null) {
            obj = Utils.a(obj);
            entity.musicId = (String) obj;
        }
    }

    /**
     * Writes the fields under the same keys fillEntity reads, in the same order.
     */
    public void writeToBundle(PublishVideoActivity entity, Bundle bundle) {
        Parceler.a(PublishVideoActivity.class).toBundle(entity, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        factory.a(null);
        factory.a("video_image_path", entity.mMajorImgPath);
        factory.a(null);
        factory.a("video_url_path", entity.mVideoLocalPath);
        factory.a(null);
        factory.a("key_page_name", entity.mFromPage);
        factory.a(null);
        factory.a("publish_text", entity.mInputString);
        factory.a(null);
        factory.a("key_original", Boolean.valueOf(entity.isOrig));
        factory.a(null);
        factory.a("music_id", entity.musicId);
    }
}
