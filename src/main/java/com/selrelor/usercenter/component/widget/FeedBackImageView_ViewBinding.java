/*
 * Connects FeedBackImageView's annotated fields and its click handler to the views in its inflated
 * layout. The constructor finds each required view by id, casts it, and stores it into the
 * target's fields. The add tile and the delete button both get a debouncing listener that calls
 * opeOnClick. unbind clears those fields and listeners and can be called only once.
 */
package com.selrelor.usercenter.component.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class FeedBackImageView_ViewBinding implements Unbinder {
    private FeedBackImageView target;

    /**
     * Kept so unbind can detach the click listeners set on these two views.
     */
    private View view2131690709;
    private View view2131690710;

    @UiThread
    public FeedBackImageView_ViewBinding(FeedBackImageView target) {
        // With a single argument the view is both the object bound and the tree searched.
        this(target, target);
    }

    @UiThread
    public FeedBackImageView_ViewBinding(final FeedBackImageView target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at once if the layout lacks the id or the view has another type,
        // so the layout must contain all five ids.
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'mImageContainer'", CompactImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_photo, "field 'mSelectContainer' and method 'opeOnClick'");
        target.mSelectContainer = Utils.castView(view, R.id.ll_select_photo, "field 'mSelectContainer'", LinearLayout.class);
        view2131690709 = view;
        // The debouncing listener drops taps that arrive too soon after the previous one, so a
        // double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.opeOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'mDeleteImgBtn' and method 'opeOnClick'");
        target.mDeleteImgBtn = Utils.castView(view, R.id.img_delete, "field 'mDeleteImgBtn'", ImageView.class);
        view2131690710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.opeOnClick(p0);
            }
        });
        target.mImgMask = Utils.findRequiredViewAsType(source, R.id.img_container_hint, "field 'mImgMask'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackImageView target = this.target;
        // A second unbind finds the target already cleared and throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageContainer = null;
        target.mSelectContainer = null;
        target.mDeleteImgBtn = null;
        target.mImgMask = null;
        target.mProgressBar = null;

        // Removing the listeners breaks the references from the views back to the target, so the
        // target is not kept alive through them.
        view2131690709.setOnClickListener(null);
        view2131690709 = null;
        view2131690710.setOnClickListener(null);
        view2131690710 = null;
    }
}
