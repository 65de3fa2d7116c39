/*
 * Wires a MineHeaderLayout2 to its layout by finding each bound field's id inside a source view
 * and assigning the result straight into the header's package-private fields. Unbinding nulls
 * every one of those fields and detaches the header, so each binding instance can be unbound only
 * once.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.AdaptionSizeTextView;

public class MineHeaderLayout2_ViewBinding implements Unbinder {
    private MineHeaderLayout2 target;

    /**
     * source must already hold every id below, so it should be the inflated content view, as
     * passed by createContentView.
     */
    public MineHeaderLayout2_ViewBinding(MineHeaderLayout2 target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field in the given text, when the id is absent;
        // mTitleIndex is a plain View, so no cast is needed.
        target.mTitleIndex = Utils.findRequiredView(source, R.id.title_index, "field 'mTitleIndex'");
        // Like findRequiredView, but also casts to the given class, so a view of the wrong type in
        // the layout fails here rather than later in a setter.
        target.mOuterLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_outer_rl, "field 'mOuterLayout'", ViewGroup.class);
        target.mArrowImageView = Utils.findRequiredViewAsType(source, R.id.mine_top_arrow_iv, "field 'mArrowImageView'", CompactImageView.class);
        target.mTopPortraitLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_portrait_rl, "field 'mTopPortraitLayout'", ViewGroup.class);
        target.mTopPortraitImageView = Utils.findRequiredViewAsType(source, R.id.mine_top_portrait_civ, "field 'mTopPortraitImageView'", CompactImageView.class);
        target.mTopVipImageView = Utils.findRequiredViewAsType(source, R.id.mine_top_svip_uiv, "field 'mTopVipImageView'", CompactImageView.class);
        target.mTopUnLoginedLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_unLogined_ll, "field 'mTopUnLoginedLayout'", ViewGroup.class);
        target.mRegisterTextView = Utils.findRequiredViewAsType(source, R.id.mine_top_register_tv, "field 'mRegisterTextView'", TextView.class);
        target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.mine_top_login_tv, "field 'mLoginTextView'", TextView.class);
        target.mTopLoginedLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_logined_ll, "field 'mTopLoginedLayout'", ViewGroup.class);
        target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.more_top_nick_name_tv, "field 'mNickNameTextView'", AdaptionSizeTextView.class);
        target.mLabelGradeLayout = Utils.findRequiredViewAsType(source, R.id.more_top_label_grade_ll, "field 'mLabelGradeLayout'", LinearLayout.class);
        target.mLabelGradeImageView = Utils.findRequiredViewAsType(source, R.id.more_top_label_grade_iv, "field 'mLabelGradeImageView'", CompactImageView.class);
        target.mLabelGradeTextView = Utils.findRequiredViewAsType(source, R.id.more_top_label_grade_tv, "field 'mLabelGradeTextView'", TextView.class);
        target.mVipImageView = Utils.findRequiredViewAsType(source, R.id.more_top_vip_uiv, "field 'mVipImageView'", CompactImageView.class);
        target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.more_top_tag_tv, "field 'mTagTextView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.more_top_content_tv, "field 'mContentView'", TextView.class);
        target.mLiveLevelLayout = Utils.findRequiredViewAsType(source, R.id.re_user_grade, "field 'mLiveLevelLayout'", RelativeLayout.class);
        target.mLiveLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'mLiveLevel'", TextView.class);
        // This is the row whose children updateData pairs with the index keys, so it must exist in
        // the layout even when no counts are shown.
        target.mTopItemLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_item_ll, "field 'mTopItemLayout'", LinearLayout.class);
        target.mIvBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'mIvBlurBg'", ImageView.class);
        target.mIvMemberEntry = Utils.findRequiredViewAsType(source, R.id.iv_member_entry, "field 'mIvMemberEntry'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the view fields are
        // nulled.
        MineHeaderLayout2 target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the header's references to every bound view; after this, calling the header's
        // setters would dereference null.
        target.mTitleIndex = null;
        target.mOuterLayout = null;
        target.mArrowImageView = null;
        target.mTopPortraitLayout = null;
        target.mTopPortraitImageView = null;
        target.mTopVipImageView = null;
        target.mTopUnLoginedLayout = null;
        target.mRegisterTextView = null;
        target.mLoginTextView = null;
        target.mTopLoginedLayout = null;
        target.mNickNameTextView = null;
        target.mLabelGradeLayout = null;
        target.mLabelGradeImageView = null;
        target.mLabelGradeTextView = null;
        target.mVipImageView = null;
        target.mTagTextView = null;
        target.mContentView = null;
        target.mLiveLevelLayout = null;
        target.mLiveLevel = null;
        target.mTopItemLayout = null;
        target.mIvBlurBg = null;
        target.mIvMemberEntry = null;
    }
}
