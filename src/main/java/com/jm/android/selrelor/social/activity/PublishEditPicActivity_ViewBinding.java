/*
 * Binds the views of PublishEditPicActivity's layout into its fields and clears them again,
 * following ButterKnife's Unbinder contract. A constructor looks up each view once by resource id
 * and stores it directly in the activity's fields. unbind() later sets the same fields back to
 * null and drops the activity reference, so it may run only once per binding.
 */
package com.jm.android.selrelor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.views.LabelImageView;

public class PublishEditPicActivity_ViewBinding implements Unbinder{
    /**
     * Activity whose fields were filled; it becomes null after unbind(), which is how a second
     * unbind() is detected.
     */
    private PublishEditPicActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups below will throw.
     */
    public PublishEditPicActivity_ViewBinding(PublishEditPicActivity publishEditPicActivity) {
        this(publishEditPicActivity, publishEditPicActivity.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing under view, naming the quoted field in the
     * message. The AsType variants also cast to the given class, so a layout element of another
     * type fails here rather than at first use. mSocialPublishBack, mUpperLayerContent and
     * mUpperLayer are kept as plain View.
     */
    public PublishEditPicActivity_ViewBinding(PublishEditPicActivity publishEditPicActivity, View view) {
        this.target = publishEditPicActivity;
        publishEditPicActivity.mSocialPublishBack = Utils.findRequiredView(view, R.id.social_publish_back, "field 'mSocialPublishBack'");
        publishEditPicActivity.mTextNum = Utils.findRequiredViewAsType(view, R.id.text_num, "field 'mTextNum'", TextView.class);
        publishEditPicActivity.mSocialPublishSubmit = Utils.findRequiredViewAsType(view, R.id.social_publish_submit, "field 'mSocialPublishSubmit'", TextView.class);
        publishEditPicActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        publishEditPicActivity.mTextAdd = Utils.findRequiredViewAsType(view, R.id.text_add, "field 'mTextAdd'", TextView.class);
        publishEditPicActivity.mTextDelete = Utils.findRequiredViewAsType(view, R.id.text_delete, "field 'mTextDelete'", TextView.class);
        publishEditPicActivity.mProductPicture = Utils.findRequiredViewAsType(view, R.id.product_picture, "field 'mProductPicture'", LabelImageView.class);
        publishEditPicActivity.mImageContainer = Utils.findRequiredViewAsType(view, R.id.image_container, "field 'mImageContainer'", LinearLayout.class);
        publishEditPicActivity.mTextTag = Utils.findRequiredViewAsType(view, R.id.text_tag, "field 'mTextTag'", TextView.class);
        publishEditPicActivity.mTextCrop = Utils.findRequiredViewAsType(view, R.id.text_crop, "field 'mTextCrop'", TextView.class);
        publishEditPicActivity.mProductInfoImg = Utils.findRequiredViewAsType(view, R.id.product_info_img, "field 'mProductInfoImg'", ImageView.class);
        publishEditPicActivity.mProductDesImg = Utils.findRequiredViewAsType(view, R.id.product_des_img, "field 'mProductDesImg'", ImageView.class);

        publishEditPicActivity.mUpperLayerContent = Utils.findRequiredView(view, R.id.add_tag_upper_layer_content, "field 'mUpperLayerContent'");
        publishEditPicActivity.mUpperLayer = Utils.findRequiredView(view, R.id.add_tag_upper_layer_view, "field 'mUpperLayer'");
    }

    @Override
    public void unbind() {
        PublishEditPicActivity publishEditPicActivity = target;
        if (publishEditPicActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        publishEditPicActivity.mSocialPublishBack = null;
        publishEditPicActivity.mTextNum = null;
        publishEditPicActivity.mSocialPublishSubmit = null;
        publishEditPicActivity.mRecyclerView = null;
        publishEditPicActivity.mTextAdd = null;
        publishEditPicActivity.mTextDelete = null;
        publishEditPicActivity.mProductPicture = null;
        publishEditPicActivity.mImageContainer = null;
        publishEditPicActivity.mTextTag = null;
        publishEditPicActivity.mTextCrop = null;
        publishEditPicActivity.mProductInfoImg = null;
        publishEditPicActivity.mProductDesImg = null;
        publishEditPicActivity.mUpperLayerContent = null;
        publishEditPicActivity.mUpperLayer = null;
    }
}
