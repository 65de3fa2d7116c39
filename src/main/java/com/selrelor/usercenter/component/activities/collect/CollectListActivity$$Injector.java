/*
 * Moves a CollectListActivity's fields between the activity and a Bundle in both directions,
 * running the class-level Parceler step first and then handling rawUri under its own key.
 */
package com.selrelor.usercenter.component.activities.collect;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class CollectListActivity$$Injector implements ParcelInjector<CollectListActivity> {

    public CollectListActivity$$Injector() {
    }

    @Override
    public void toEntity(CollectListActivity activity, Bundle bundle) {
        Parceler.a(CollectListActivity.class).toEntity(activity, bundle);
        Object value = Parceler.a(bundle).a(true).a("_ROUTER_RAW_URI_KEY_", ParcelerManager.a("rawUri", CollectListActivity.class));
        // When the bundle holds nothing under the key, rawUri keeps its current value rather than
        // being cleared.
        if(value != null) {
            activity.rawUri = (Uri)Utils.a(value);
        }

    }

    @Override
    public void toBundle(CollectListActivity activity, Bundle bundle) {
        Parceler.a(CollectListActivity.class).toBundle(activity, bundle);
        // The key must match the one read in toEntity.
        Parceler.a(bundle).a(true).a("_ROUTER_RAW_URI_KEY_", activity.rawUri);
    }
}
