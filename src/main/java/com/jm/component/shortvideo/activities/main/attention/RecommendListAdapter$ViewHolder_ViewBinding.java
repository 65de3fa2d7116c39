/*
 * Binds the four view fields of a RecommendListAdapter.ViewHolder from an inflated item view, and
 * clears them again on unbind. The constructor is marked to run on the UI thread, and unbind works
 * only once per binding.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.component.shortvideo.ShortVideoResources.ShortVideoIdResources;

public class RecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommendListAdapter.ViewHolder holder;

    @UiThread
    public RecommendListAdapter$ViewHolder_ViewBinding(RecommendListAdapter.ViewHolder target, View source) {
        holder = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view is not of the requested type.
        target.attention = Utils.findRequiredViewAsType(source, ShortVideoIdResources.attention, "field 'attention'", Button.class);
        target.head = Utils.findRequiredViewAsType(source, ShortVideoIdResources.head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, ShortVideoIdResources.name, "field 'name'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, ShortVideoIdResources.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendListAdapter.ViewHolder target = holder;
        // A second unbind throws, because the first one set holder to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        target.attention = null;
        target.head = null;
        target.name = null;
        target.title = null;
    }
}
