/*
 * Copies VideoListActivity's five @Arg fields between the activity and a Bundle, using the same
 * extra keys the activity declares. fillEntity looks up each key together with the field's name
 * and class, and assigns the field only when a non-null value comes back. Absent extras therefore
 * leave the declared defaults in place. fillBundle writes every field, including null ones.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.os.Bundle;

import com.jm.component.shortvideo.pojo.VideoDetail;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;
import java.util.List;

/** Inject the value into the bundle or inject the value from the bundle.
 */
public class VideoListActivityBundleInjector implements ParcelInjector {

    /** Put the value in the bundle.
     * @see ParcelInjector#toBundle(Object, Bundle)
     */
    @Override
    public void toBundle(Object object, Bundle bundle) {
        // The cast throws ClassCastException for any object that is not a VideoListActivity, and
        // toEntity casts the same way.
        fillBundle((VideoListActivity) object,bundle);
    }

    /** Get the value from the bundle.
     * @see ParcelInjector#toEntity(Object, Bundle)
     */
    @Override
    public void toEntity(Object object, Bundle bundle) {
        fillEntity((VideoListActivity) object, bundle);
    }

    /**
     * Example: an intent without EXTRA_CURRENT_POSITION leaves mInitDataPosition at 0, and one
     * without EXTRA_DATA_FROM leaves mFromType at 0, which hides the comment bar and menu.
     */
    public void fillEntity(VideoListActivity object, Bundle bundle) {
        Parceler.a(VideoListActivity.class).toEntity(object, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);
        Type type;
        Object value;

        type = CacheManager.a("mFromType", VideoListActivity.class);
        factory.a(null);
        value = factory.a("EXTRA_DATA_FROM", type);
        if (value != null) {
            // The null check above prevents unboxing a null into the int field.
            object.mFromType = (int) Utils.a(value);
        }

        type = CacheManager.a("mOwnerUid", VideoListActivity.class);
        factory.a(null);
        value = factory.a("EXTRA_OWNER_UID", type);
        if (value != null) {
            object.mOwnerUid = (String) Utils.a(value);
        }

        type = CacheManager.a("mExtraParam", VideoListActivity.class);
        factory.a(null);
        value = factory.a("EXTRA_PARAM", type);
        if (value != null) {
            object.mExtraParam = (String) Utils.a(value);
        }

        type = CacheManager.a("mInitDataPosition", VideoListActivity.class);
        factory.a(null);
        value = factory.a("EXTRA_CURRENT_POSITION", type);
        if (value != null) {
            object.mInitDataPosition = (int) Utils.a(value);
        }

        type = CacheManager.a("mInitDataList", VideoListActivity.class);
        factory.a(null);
        value = factory.a("EXTRA_DATA_LIST", type);
        if (value != null) {
            // Unchecked cast: the element types of the list are not checked here.
            object.mInitDataList = (List<VideoDetail>) Utils.a(value);
        }
    }
    /**
     * Writes the fields in the same key order fillEntity reads them, passing null values through
     * unchanged.
     */
    public void fillBundle(VideoListActivity object, Bundle bundle) {
        Parceler.a(VideoListActivity.class).toBundle(object, bundle);
        BundleFactory factory = Parceler.a(bundle).a(true);

        factory.a(null);
        factory.a("EXTRA_DATA_FROM", object.mFromType);
        factory.a(null);
        factory.a("EXTRA_OWNER_UID", object.mOwnerUid);
        factory.a(null);
        factory.a("EXTRA_PARAM", object.mExtraParam);
        factory.a(null);
        factory.a("EXTRA_CURRENT_POSITION", object.mInitDataPosition);
        factory.a(null);
        factory.a("EXTRA_DATA_LIST", object.mInitDataList);
    }
}
