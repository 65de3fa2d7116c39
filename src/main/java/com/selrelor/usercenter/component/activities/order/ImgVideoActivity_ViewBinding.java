/*
 * Binds the five ImgVideoActivity view fields to their layout views and clears them again in
 * unbind.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class ImgVideoActivity_ViewBinding implements Unbinder {
    private ImgVideoActivity target;


    public ImgVideoActivity_ViewBinding(ImgVideoActivity target) {
        // With no separate source view, lookups start from the window's decor view, which covers
        // the whole content.
        this(target, target.getWindow().getDecorView());
    }

    public ImgVideoActivity_ViewBinding(ImgVideoActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType fails when a view is missing or has another type, and the quoted
        // field name goes into that error message.
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FrameLayout.class);
        target.imgFirst = Utils.findRequiredViewAsType(source, R.id.iv_first_pic_video, "field 'imgFirst'", ImageView.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'imgVideo'", ImageView.class);
    }


    @Override
    public void unbind() {
        ImgVideoActivity target = this.target;
        // A second unbind throws because target is cleared on the first call; the fields are
        // nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.layoutVideo = null;
        target.img = null;
        target.video = null;
        target.imgFirst = null;
        target.imgVideo = null;
    }
}
