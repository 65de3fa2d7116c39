/*
 * Wires FeedBackImageView's child fields and click handler to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor looks up each required view and casts
 * it to the field's type, failing if it is missing or of another type. The two clickable views are
 * kept in fields so that unbind can detach their listeners. Binding must happen once per target
 * before the target's setters are used, and unbind may run only once.
 */
package com.jm.android.selrelor.view.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class FeedBackImageView_ViewBinding implements Unbinder {
    private FeedBackImageView target;

    private View selectPhotoView;
    private View deletePhotoView;

    public FeedBackImageView_ViewBinding(final FeedBackImageView target, View source) {
        this.target = target;

        View view;
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'mImageContainer'", CompactImageView.class);
        // One lookup serves both as the field value and as the click source; the description
        // string names both for the error message.
        view = Utils.findRequiredView(source, R.id.ll_select_photo, "field 'mSelectContainer' and method 'opeOnClick'");
        target.mSelectContainer = Utils.castView(view, R.id.ll_select_photo, "field 'mSelectContainer'", LinearLayout.class);
        selectPhotoView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before routing to
        // opeOnClick, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.opeOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'mDeleteImgBtn' and method 'opeOnClick'");
        target.mDeleteImgBtn = Utils.castView(view, R.id.img_delete, "field 'mDeleteImgBtn'", ImageView.class);
        deletePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.opeOnClick(v);
            }
        });
        target.mImgMask = Utils.findRequiredViewAsType(source, R.id.img_container_hint, "field 'mImgMask'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FeedBackImageView target = this.target;
        // target is nulled first so that a second unbind call is detected and throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageContainer = null;
        target.mSelectContainer = null;
        target.mDeleteImgBtn = null;
        target.mImgMask = null;
        target.mProgressBar = null;

        // Removing the listeners drops the anonymous classes' reference to the target view.
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
        deletePhotoView.setOnClickListener(null);
        deletePhotoView = null;
    }
}
