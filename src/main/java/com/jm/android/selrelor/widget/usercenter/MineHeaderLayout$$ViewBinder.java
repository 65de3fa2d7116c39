/*
 * Connects each annotated view field of MineHeaderLayout to a child of the inflated header, and
 * later drops those links. ButterKnife.bind(this, view) in MineHeaderLayout.createHeaderView
 * reaches this binder with the inflated mine_top_layout tree as source. bind looks up each id in
 * that tree through the finder and writes the result straight into the target's field. unbind
 * writes null back into the same 28 fields. The field list here must stay in step with the @Bind
 * declarations in MineHeaderLayout, or a field is left unset or an assignment fails to compile.
 */
package com.jm.android.selrelor.widget.usercenter;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

/**
 * T is bounded by MineHeaderLayout, so subclasses can reuse this binder; fields are assigned
 * directly, so they must stay non-private and in this package.
 */
public class MineHeaderLayout$$ViewBinder<T extends MineHeaderLayout> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which throws if the id is not found in source, so
     * a layout that lacks any of these ids fails here instead of with a later
     * NullPointerException; the quoted string only names the field in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // mTitleIndex is declared as a plain View, so the found view is stored as is, without
        // castView.
        target.mTitleIndex = finder.findRequiredView(source,R.id.title_index,"field 'mTitleIndex'");
        // For typed fields, castView converts the found View to the field's declared type,
        // UrlImageView here; if the layout holds a different widget type under this id, it throws
        // an error that names the id and field.
        target.mTopBgImageView = finder.castView(finder.findRequiredView(source,R.id.mine_top_bg_uiv,"field 'mTopBgImageView'"),R.id.mine_top_bg_uiv,"field 'mTopBgImageView'");
        target.mOuterLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_outer_rl,"field 'mOuterLayout'"),R.id.mine_top_outer_rl,"field 'mOuterLayout'");
        target.mTopSettingImageView = finder.castView(finder.findRequiredView(source,R.id.mine_top_setting_iv,"field 'mTopSettingImageView'"),R.id.mine_top_setting_iv,"field 'mTopSettingImageView'");
        target.mArrowImageView = finder.castView(finder.findRequiredView(source,R.id.mine_top_arrow_iv,"field 'mArrowImageView'"),R.id.mine_top_arrow_iv,"field 'mArrowImageView'");
        target.mTopPortraitLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_portrait_rl,"field 'mTopPortraitLayout'"),R.id.mine_top_portrait_rl,"field 'mTopPortraitLayout'");
        target.mTopPortraitImageView = finder.castView(finder.findRequiredView(source,R.id.mine_top_portrait_civ,"field 'mTopPortraitImageView'"),R.id.mine_top_portrait_civ,"field 'mTopPortraitImageView'");
        target.mTopVipImageView = finder.castView(finder.findRequiredView(source,R.id.mine_top_svip_uiv,"field 'mTopVipImageView'"),R.id.mine_top_svip_uiv,"field 'mTopVipImageView'");
        // The logged-out block (register and login texts) and the logged-in block below are both
        // required, so the layout must contain both of them at once.
        target.mTopUnLoginedLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_unLogined_ll,"field 'mTopUnLoginedLayout'"),R.id.mine_top_unLogined_ll,"field 'mTopUnLoginedLayout'");
        target.mRegisterTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_register_tv,"field 'mRegisterTextView'"),R.id.mine_top_register_tv,"field 'mRegisterTextView'");
        target.mLoginTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_login_tv,"field 'mLoginTextView'"),R.id.mine_top_login_tv,"field 'mLoginTextView'");
        target.mTopLoginedLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_logined_ll,"field 'mTopLoginedLayout'"),R.id.mine_top_logined_ll,"field 'mTopLoginedLayout'");
        // The ids from here through mContentView use the more_top_ prefix, not mine_top_, and must
        // exist under exactly these names in the inflated layout.
        target.mNickNameTextView = finder.castView(finder.findRequiredView(source,R.id.more_top_nick_name_tv,"field 'mNickNameTextView'"),R.id.more_top_nick_name_tv,"field 'mNickNameTextView'");
        target.mVipImageView = finder.castView(finder.findRequiredView(source,R.id.more_top_vip_uiv,"field 'mVipImageView'"),R.id.more_top_vip_uiv,"field 'mVipImageView'");
        target.mTagTextView = finder.castView(finder.findRequiredView(source,R.id.more_top_tag_tv,"field 'mTagTextView'"),R.id.more_top_tag_tv,"field 'mTagTextView'");
        target.mContentView = finder.castView(finder.findRequiredView(source,R.id.more_top_content_tv,"field 'mContentView'"),R.id.more_top_content_tv,"field 'mContentView'");
        // Each of the four stat groups that follow (fine, attention, topic, praise) binds a
        // container RelativeLayout and then two TextViews, in the same order.
        target.mTopFineLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_fine_rl,"field 'mTopFineLayout'"),R.id.mine_top_fine_rl,"field 'mTopFineLayout'");
        target.mTopFineTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_fine_tv,"field 'mTopFineTextView'"),R.id.mine_top_fine_tv,"field 'mTopFineTextView'");
        target.mTopFineNameTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_fine_name_tv,"field 'mTopFineNameTextView'"),R.id.mine_top_fine_name_tv,"field 'mTopFineNameTextView'");
        target.mTopAttentionLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_attention_rl,"field 'mTopAttentionLayout'"),R.id.mine_top_attention_rl,"field 'mTopAttentionLayout'");
        target.mTopAttentionTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_attention_tv,"field 'mTopAttentionTextView'"),R.id.mine_top_attention_tv,"field 'mTopAttentionTextView'");
        target.mTopAttentionNameTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_attention_name_tv,"field 'mTopAttentionNameTextView'"),R.id.mine_top_attention_name_tv,"field 'mTopAttentionNameTextView'");
        target.mTopTopicLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_topic_rl,"field 'mTopTopicLayout'"),R.id.mine_top_topic_rl,"field 'mTopTopicLayout'");
        target.mTopTopicTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_topic_tv,"field 'mTopTopicTextView'"),R.id.mine_top_topic_tv,"field 'mTopTopicTextView'");
        target.mTopTopicNameTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_topic_name_tv,"field 'mTopTopicNameTextView'"),R.id.mine_top_topic_name_tv,"field 'mTopTopicNameTextView'");
        target.mTopPraiseLayout = finder.castView(finder.findRequiredView(source,R.id.mine_top_praise_rl,"field 'mTopPraiseLayout'"),R.id.mine_top_praise_rl,"field 'mTopPraiseLayout'");
        target.mTopPraiseTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_praise_tv,"field 'mTopPraiseTextView'"),R.id.mine_top_praise_tv,"field 'mTopPraiseTextView'");
        target.mTopPraiseNameTextView = finder.castView(finder.findRequiredView(source,R.id.mine_top_praise_name_tv,"field 'mTopPraiseNameTextView'"),R.id.mine_top_praise_name_tv,"field 'mTopPraiseNameTextView'");
    }

    /**
     * Clears every field set in bind so the target no longer references the inflated views; any
     * use of these fields after this call reads null.
     */
    @Override
    public void unbind(T target) {
        // The order matches bind one to one, which makes a missed field easy to spot when adding
        // or removing a binding.
        target.mTitleIndex = null;
        target.mTopBgImageView = null;
        target.mOuterLayout = null;
        target.mTopSettingImageView = null;
        target.mArrowImageView = null;
        target.mTopPortraitLayout = null;
        target.mTopPortraitImageView = null;
        target.mTopVipImageView = null;
        target.mTopUnLoginedLayout = null;
        target.mRegisterTextView = null;
        target.mLoginTextView = null;
        target.mTopLoginedLayout = null;
        target.mNickNameTextView = null;
        target.mVipImageView = null;
        target.mTagTextView = null;
        target.mContentView = null;
        target.mTopFineLayout = null;
        target.mTopFineTextView = null;
        target.mTopFineNameTextView = null;
        target.mTopAttentionLayout = null;
        target.mTopAttentionTextView = null;
        target.mTopAttentionNameTextView = null;
        target.mTopTopicLayout = null;
        target.mTopTopicTextView = null;
        target.mTopTopicNameTextView = null;
        target.mTopPraiseLayout = null;
        target.mTopPraiseTextView = null;
        target.mTopPraiseNameTextView = null;
    }
}
